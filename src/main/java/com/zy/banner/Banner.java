package com.zy.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import showInputKeyboard.BannerClickListener;

/**
 * The app's banner: the served Banner, with a click listener that is also handed the clicked page's view.
 */
public class Banner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>>
        extends com.youth.banner.Banner<T, BA> {

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Set after the adapter, like the served listener. */
    public Banner<T, BA> setOnBannerListener(BannerClickListener listener) {
        setOnBannerListener((OnBannerListener<T>) (data, position) ->
                listener.onBannerClick(data, position, currentPageView()));
        return this;
    }

    /** The page on screen, which is the one a tap lands on. */
    private View currentPageView() {
        RecyclerView pages = (RecyclerView) getViewPager2().getChildAt(0);
        RecyclerView.LayoutManager layoutManager = pages.getLayoutManager();
        return layoutManager == null ? null : layoutManager.findViewByPosition(getCurrentItem());
    }
}

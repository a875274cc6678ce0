/*
 * Shows a matching card: a looping Banner of user head images in a gallery layout, a status label
 * and a "free" badge. initView caches the child views. bindData gives the banner a new adapter
 * from a FateMatchResponse, ties the banner to a lifecycle and sets the label and badge. The card
 * takes every touch event for itself, and slideToEdge animates it flush against either side of the
 * screen.
 */
package com.zy.gamapp.widgets;

import app.log.ViewInflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.config.ImageUrlConfig;
import com.zy.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.FateMatchResponse;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.List;

public class FateView extends RelativeLayout {

    public ImageView freeTagView;

    public static class ImageNetAdapter extends BannerAdapter<String, ImageNetAdapter.ImageHolder> {

        public ImageNetAdapter(List<String> mDatas) {
            super(mDatas);
        }

        @Override
        public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = ViewInflater.inflate(parent, R.layout.item_fate_view);
            return new ImageHolder(view);
        }

        @Override
        public void onBindView(ImageHolder holder, String data, int position, int size) {
            // Appends ImageUrlConfig.endHeadUrl to each raw string and passes the result to
            // ImageLoader2.resolveHeadUrl. The loading image shows until Glide finishes.
            Glide.with(holder.itemView)
                    .load(ImageLoader2.resolveHeadUrl(data + ImageUrlConfig.endHeadUrl))
                    .placeholder(R.mipmap.zentetec_ic_loading)
                    .into(holder.image);
        }

        public static class ImageHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public ImageHolder(@NonNull View view) {
                super(view);
                this.image = view.findViewById(R.id.image);
            }
        }
    }

    public Banner banner;
    public TextView fateTextView;

    public FateView(Context context) {
        this(context, null);
    }

    public FateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FateView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    // 初始化UI
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_fate, this);
        fateTextView = findViewById(R.id.fate_tv);
        // The size is in sp, the default unit of setTextSize.
        fateTextView.setTextSize(12);
        banner = findViewById(R.id.banner_person);
        freeTagView = findViewById(R.id.free_tag_iv);
        // Keeps up to five pages on each side of the current one built by the ViewPager2, besides
        // the one on screen.
        banner.getViewPager2().setOffscreenPageLimit(5);
        banner.setLoopTime(2000);
        // The gallery effect is set once here and not changed by bindData.
        banner.setBannerGalleryEffect(15, 15, 0, 0.75f);
    }

    public String count;

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * When not matching, the label reads "遇见Ta" and the badge shows while coupons are above zero.
     */
    public void updateStatus(boolean isMatching, int videoCouponNum) {
        if (isMatching) {
            // While matching, the badge stays hidden whatever the coupon count.
            fateTextView.setText("匹配中...");
            freeTagView.setVisibility(GONE);
        } else {
            fateTextView.setText("遇见Ta");
            if (videoCouponNum > 0) {
                freeTagView.setVisibility(VISIBLE);
            } else {
                freeTagView.setVisibility(GONE);
            }
        }
    }

    public void bindData(LifecycleOwner lifecycleOwner, FateMatchResponse fateMatch) {
        // fateMatch must not be null. Each call builds a new adapter over the response's head URL
        // list, replacing the one before.
        banner.setAdapter(new ImageNetAdapter(fateMatch.getUserHeadUrl()));
        banner.addBannerLifecycleObserver(lifecycleOwner);
        setCount(fateMatch.getCount());
        // The response's video flag is passed as the matching state.
        updateStatus(fateMatch.getVideo(), fateMatch.getVideoCouponNum());
    }

    /**
     * isLeft places the card flush with the left edge. Otherwise the card is placed flush with the
     * right edge.
     */
    public void slideToEdge(boolean isLeft) {
        if (isLeft) {
            animate().setDuration(500).x(0).start();
        } else {
            // No margin is kept: with a screen width of 1080 px and a view width of 300 px, x =
            // 780.
            animate().setDuration(500).x(ScreenUtils.getScreenWidth() - getWidth()).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends each gesture from ACTION_DOWN onward to this view's own touch
        // handling, so the banner and other children never receive touches and the pages cannot be
        // swiped.
        return true;
    }
}

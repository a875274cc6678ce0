/*
 * Stacks up to five 18 dp avatars in a FrameLayout, each shifted 15 dp right of the one before, so
 * neighbouring avatars overlap. Both setData overloads first remove every child and then build new
 * ImageViews. Mystery members get a fixed drawable instead of their avatar URL.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.family.FamilyMemberListItem;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FamilyGiftMemberHeadListView extends FrameLayout {

    public static final Log LOG = LogFactory.getLog(FamilyGiftMemberHeadListView.class);
    public List<ImageView> imageViews = new ArrayList<>();

    public FamilyGiftMemberHeadListView(@NonNull Context context) {
        super(context);
    }

    public FamilyGiftMemberHeadListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyGiftMemberHeadListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置数据（最多显示5个头像）
     */
    public void setData(ArrayList<FamilyMemberListItem> listItems) {
        removeAllViews();
        imageViews.clear();
        // A null or empty list leaves the view blank, because the children were already removed.
        if (listItems != null && !listItems.isEmpty()) {
            int size = listItems.size();
            // Only the first five entries in list order are shown; for example, eight members
            // produce five avatars.
            if (size > 5) {
                size = 5;
            } else {
                size = listItems.size();
            }

            for (int i = 0; i < size; i++) {
                // Each item must have a non-null user base, which is dereferenced here.
                String url = listItems.get(i).getUserBase().getHeadImgUrl();
                loadHeadImage(getOrCreateHeadView(i), url, listItems.get(i).isMystery());
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * 设置数据（单个头像）
     */
    public void setData(String url) {
        removeAllViews();
        imageViews.clear();
        // Always a single avatar at offset 0, never shown as a mystery member.
        loadHeadImage(getOrCreateHeadView(0), url, false);
        requestLayout();
        invalidate();
    }

    public final void loadHeadImage(ImageView view, String url, boolean isMystery) {
        // Logs every URL at error level through LogUtils.
        LogUtils.e("cp头像=" + url);
        if (isMystery) {
            ImageLoader2.loadImage(getContext(), view, R.drawable.zentetec_ic_mystery);
        } else {
            ImageLoader2.loadImage(getContext(), view, url);
        }
    }

    public final ImageView getOrCreateHeadView(int index) {
        // Both setData overloads clear imageViews before calling this, so this branch is taken and
        // a new ImageView is added on each call.
        if (index >= imageViews.size() || imageViews.get(index) == null) {
            // The left margin grows by 15 dp per index: index 3 sits at 45 dp, so with 18 dp
            // avatars each one covers 3 dp of the previous one.
            int left = AutoSizeUtils.dp2px(App.getApplicationInstance(), index * 15);
            ImageView imageView = new ImageView(getContext());
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(App.getApplicationInstance(), 18), AutoSizeUtils.dp2px(App.getApplicationInstance(), 18));
            flp.leftMargin = left;
            imageView.setLayoutParams(flp);
            addView(imageView);
            return imageView;
        }
        return imageViews.get(index);
    }

}

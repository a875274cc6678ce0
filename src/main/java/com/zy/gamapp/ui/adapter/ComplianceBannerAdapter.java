/*
 * Shows banner cover images in item_photo rows and sizes each image view to its picture once Glide
 * has loaded it. Each row keeps its pending Glide target in the view's tag, so the next bind of
 * that recycled view can cancel it first.
 */
package com.zy.gamapp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tuicore.view.RoundedCornerImageView;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.BannerBean;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ComplianceBannerAdapter  extends BaseQuickAdapter<BannerBean, BaseViewHolder> {

    public ComplianceBannerAdapter() {
        super(R.layout.item_photo);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BannerBean item) {

        RoundedCornerImageView photoView =  helper.getView(R.id.photo_view);
        // Clearing the target left by a previous bind stops an older load from landing in a view
        // that now shows another banner.
        Object previousTarget = photoView.getTag(R.id.photo_view);
        if (previousTarget instanceof SimpleTarget) {
            Glide.with(getContext()).clear((SimpleTarget<?>) previousTarget);
        }
        SimpleTarget<Drawable> target = Glide.with(getContext()).load(item.getCoverImageUrl()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                //获取图片原始宽高
                int imgWidth = resource.getIntrinsicWidth();
                int imgHeight = resource.getIntrinsicHeight();
                //获取图片控件的布局参数
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoView.getLayoutParams();
                //设置图片控件的高度
                params.height = AutoSizeUtils.dp2px(App.getAppContext(), imgHeight / 3); //把dp转换成px
                //设置图片控件的宽度
                params.width = AutoSizeUtils.dp2px(App.getAppContext(), imgWidth / 3); //把dp转换成px
                //重新设置图片控件的布局参数
                photoView.setLayoutParams(params);
                /**设置背景图片*/
                photoView.setBackground(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Runs when the load is cleared, including by the clear at the start of a later
                // bind; a null placeholder removes the background.
                photoView.setBackground(placeholder);
            }
        });
        // Stored under the view's own id as tag key, which is where the next bind looks for it.
        photoView.setTag(R.id.photo_view, target);
    }
}

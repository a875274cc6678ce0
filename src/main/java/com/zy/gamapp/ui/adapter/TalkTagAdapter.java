/*
 * Shows topic tags whose title colour and leading icon depend on whether the topic is deleted and
 * whether the adapter is in publish mode. The moment count is shown only outside publish mode. The
 * full convert binds everything, while the payload overload re-applies only colour and icon.
 * publishMode and normalColor are read at bind time, so changing them affects only rows bound
 * afterwards unless the adapter is notified.
 */
package com.zy.gamapp.ui.adapter;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.zy.gamapp.R;

import java.util.List;

public class TalkTagAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> implements LoadMoreModule {
    public boolean publishMode; //此模式为发布动态时选择话题
    /**
     * Must be in a format Color.parseColor accepts; an unparseable value throws
     * IllegalArgumentException when a non-deleted row binds.
     */
    public String normalColor = "#73141414";

    public TalkTagAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TopicBean item) {
        // setGone(true) hides the moment count while in publish mode.
        helper.setGone(R.id.hot_tv, publishMode);
        TextView titleTV = helper.getView(R.id.title_tv);
        // Non-deleted topics use normalColor with a black icon in publish mode or a gray one
        // otherwise. Deleted topics use a fixed colour with a red icon, in a style matching the
        // mode.
        if (!item.isDeleted()) {
            helper.setTextColor(R.id.title_tv, Color.parseColor(normalColor));
            if (publishMode) {
                titleTV.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.zentetec_ic_publish_tag_black), null, null, null);
            } else {
                titleTV.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.zentetec_ic_find_head_tag_publish_gray), null, null, null);
            }
        } else {
            helper.setTextColor(R.id.title_tv, Color.parseColor("#FB517A"));
            if (publishMode) {
                titleTV.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.zentetec_ic_publish_tag_red), null, null, null);
            } else {
                titleTV.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.zentetec_ic_find_head_tag_publish_red), null, null, null);
            }
        }

        helper.setText(R.id.title_tv, item.getTitle());
        // %s formats whatever type getMomentNum returns into the count text.
        helper.setText(R.id.hot_tv, String.format("%s条动态", item.getMomentNum()));
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder,TopicBean item,@NonNull List<?> payloads) {
        super.convert(holder,item,payloads);
        TextView titleTV = holder.getView(R.id.title_tv);
        if (!item.isDeleted()) {
            holder.setTextColor(R.id.title_tv, Color.parseColor(normalColor));
            if (publishMode) {
                titleTV.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.zentetec_ic_publish_tag_black), null, null, null);
            } else {
                titleTV.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.zentetec_ic_find_head_tag_publish_gray), null, null, null);
            }
        } else {
            holder.setTextColor(R.id.title_tv, Color.parseColor("#FB517A"));
            if (publishMode) {
                titleTV.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.zentetec_ic_publish_tag_red), null, null, null);
            } else {
                titleTV.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.zentetec_ic_find_head_tag_publish_red), null, null, null);
            }
        }
    }

    public void setPublishMode(boolean publishmode) {
        this.publishMode = publishmode;
    }

    public void setNormalColor(String normal)
    {
        this.normalColor = normal;
    }
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter adapter) {
        return LoadMoreModule.super.addLoadMoreModule(adapter);
    }

}

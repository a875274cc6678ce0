/*
 * Base view holder for banner rows: subclasses override bind to fill their views from a
 * BannerBean, and the shared clickListener field lets them report clicks back through the banner
 * adapter's listener.
 */
package com.zy.gamapp.ui.adapter.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.ui.adapter.ConversationBannerAdapter;

public class BaseConversationHolder extends RecyclerView.ViewHolder {
    public ConversationBannerAdapter.BannerClickListener clickListener;

    public BaseConversationHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Does nothing here; each subclass calls super.bind first and then fills its own views.
     */
    public void bind(BannerBean bean, int position) {

    }

    public void setClickListener(ConversationBannerAdapter.BannerClickListener listener) {
        this.clickListener = listener;
    }
}

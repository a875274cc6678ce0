/*
 * Shows phrase strings in item_chat_words rows of a RecyclerView and hands the tapped phrase to a
 * WordsPagerAdapter.OnWordsClickListener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import org.jetbrains.annotations.NotNull;

import android.view.View;

import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.R;

public class ChatWordsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private WordsPagerAdapter.OnWordsClickListener onWordsClickListener;

    public ChatWordsAdapter() {
        super(R.layout.item_chat_words);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String bean) {
        helper.setText(R.id.content_tv, bean);


        // The debouncing listener drops rapid repeat taps. The listener field is read at tap time,
        // so a listener set after binding still gets clicks, and taps are ignored while it is
        // null.
        helper.findView(R.id.rlMessage).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (onWordsClickListener != null) {
                    onWordsClickListener.onClick(bean);
                }
            }

        });
    }

    public void setOnWordsClickListener(WordsPagerAdapter.OnWordsClickListener onWordsClickListener) {
        this.onWordsClickListener = onWordsClickListener;
    }
}

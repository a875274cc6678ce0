package com.zy.gamapp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.zy.gamapp.R;

import org.jetbrains.annotations.NotNull;

/** The conversations of the conversation manager screen, each with its check state for a batch delete. */
public class ConversationManagerAdapter extends BaseQuickAdapter<ConversationInfo, BaseViewHolder> {
    public ConversationManagerAdapter() {
        super(R.layout.item_conversation_manager);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ConversationInfo item) {
        holder.setText(R.id.conversation_title, item.getTitle());
        holder.getView(R.id.check_iv).setSelected(item.isSelect());
    }
}

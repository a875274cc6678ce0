package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/** A row of the conversation list: it finds its views under rootView and binds one conversation. */
public abstract class ConversationBaseHolder extends RecyclerView.ViewHolder {

    protected View rootView;

    public ConversationBaseHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public abstract void layoutViews(ConversationInfo conversationInfo, int position);
}

/*
 * Footer row of the conversation list; it binds no data and only hands the given view to
 * RecyclerView.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ConversationFootHolder extends RecyclerView.ViewHolder {


    public ConversationFootHolder(@NonNull View itemView) {
        super(itemView);
    }
}

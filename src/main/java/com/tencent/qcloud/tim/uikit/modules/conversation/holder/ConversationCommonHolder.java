package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Ordinary row of the conversation list. userInvisible holds the ids of users whose online state is
 * hidden; the server's invisible list replaces it on each poll and rows show no online badge for them.
 */
public class ConversationCommonHolder extends RecyclerView.ViewHolder {

    public static final Set<String> userInvisible = Collections.synchronizedSet(new HashSet<>());

    public ConversationCommonHolder(@NonNull View itemView) {
        super(itemView);
    }
}

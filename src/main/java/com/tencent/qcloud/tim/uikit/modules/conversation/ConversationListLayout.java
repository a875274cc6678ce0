/*
 * A RecyclerView for the conversation list that lays its rows out vertically with a
 * LinearLayoutManager. It keeps the click and long-click listeners that ConversationListAdapter
 * reads on each tap. setAdapter links the adapter back to this view, so the listeners may be set
 * before or after it and apply from the next tap.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/** The list of the conversation screen: its rows come from a ConversationListAdapter, taps go to the listeners. */
public class ConversationListLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }

    /**
     * Package-visible so the adapter reads them directly; while null, that kind of tap is dropped.
     */
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * This overloads RecyclerView.setAdapter rather than overriding it. A call made through a
     * plain RecyclerView reference runs the base method and leaves the adapter's listLayout unset.
     */
    public void setAdapter(ConversationListAdapter adapter) {
        adapter.listLayout = this;
        super.setAdapter(adapter);
    }

    @Override
    public ConversationListAdapter getAdapter() {
        // The cast throws if an adapter of another class was set through the base RecyclerView
        // method.
        return (ConversationListAdapter) super.getAdapter();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }
}

package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;

import java.util.List;

/**
 * A row of the chat's message list that a custom message kind draws itself: its root view, the
 * list's click listener, and {@link #layoutViews} binding a message to it. {@link Factory} makes
 * the row of a message type, or null where the list's plain row shows it.
 */
public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public MessageLayout.OnItemClickListener onItemClickListener;
    protected MessageListAdapter mAdapter;
    protected LifecycleOwner lifecycleOwner;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public void setAdapter(MessageListAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public abstract void layoutViews(MessageInfo msg, int position);

    /** A partial rebind with the adapter's payloads; a row without its own redraws whole. */
    public void layoutViews(MessageInfo msg, int position, List payloads) {
        layoutViews(msg, position);
    }

    /** The screen whose lifecycle the row's timers and players follow. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    /** Whether the message carries a custom payload to read. */
    protected boolean validateMessage(MessageInfo msg) {
        V2TIMMessage message = msg == null ? null : msg.getTimMessage();
        return message != null && message.getCustomElem() != null && message.getCustomElem().getData() != null;
    }

    /** The message's payload as a tip message; null when it is not that JSON. */
    protected TipCustomMessage parseCustomMessage(MessageInfo msg) {
        if (!validateMessage(msg)) return null;
        try {
            return new Gson().fromJson(new String(msg.getTimMessage().getCustomElem().getData()), TipCustomMessage.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static class Factory {

        /** The row of a custom message type: a bubble beside the avatar (content) or a centred card (empty). */
        public static MessageBaseHolder getInstance(ViewGroup parent, MessageListAdapter adapter, int viewType) {
            MessageBaseHolder holder;
            switch (viewType) {
                case MessageInfoUtil.MSG_TYPE_GIFT:
                    holder = new MessageGiftHolder(inflate(parent, R.layout.message_adapter_item_content));
                    break;
                case MessageInfoUtil.MSG_TYPE_FINGER_GUESSING:
                    holder = new MessageGuessTheBox(inflate(parent, R.layout.message_adapter_item_content));
                    break;
                case MessageInfoUtil.MSG_TYPE_ASK_GIFT:
                    holder = new MessageAskGiftHolder(inflate(parent, R.layout.message_adapter_item_empty));
                    break;
                case MessageInfoUtil.MSG_TYPE_AFFINITY:
                    holder = new MessageAffinityHolder(inflate(parent, R.layout.message_adapter_item_content));
                    break;
                case MessageInfoUtil.MSG_TYPE_MINI_GAME:
                    holder = new MessageMiniGameHolder(inflate(parent, R.layout.message_adapter_item_content));
                    break;
                case MessageInfoUtil.MSG_TYPE_AIRDROP:
                    holder = new MessageFamilyAirdropHolder(inflate(parent, R.layout.message_adapter_item_content));
                    break;
                default:
                    return null;
            }
            holder.setAdapter(adapter);
            return holder;
        }

        private static View inflate(ViewGroup parent, int layout) {
            return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
    }
}

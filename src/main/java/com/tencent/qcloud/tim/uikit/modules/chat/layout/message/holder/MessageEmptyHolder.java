package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.zy.gamapp.utils.ThemeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A row with the message's time above a frame that the subclass fills with its own layout
 * ({@link #getVariableLayout}, its views found in {@link #initVariableViews}).
 */
public abstract class MessageEmptyHolder extends MessageBaseHolder {

    private static final long TIME_GAP_SECONDS = 5 * 60;

    public TextView chatTimeText;
    public FrameLayout msgContentFrame;
    /** Whether the chat behind the row shows a background picture (rows then draw a darker card). */
    protected boolean hasChatBg;

    public MessageEmptyHolder(View itemView) {
        super(itemView);
        chatTimeText = itemView.findViewById(R.id.chat_time_tv);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
        initVariableViews();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    /**
     * Shows the time when the message comes over five minutes after the one before it; notes whether
     * the chat shows a background picture (a private chat shows the peer's avatar unless switched off).
     */
    @Override
    public void layoutViews(MessageInfo msg, int position) {
        hasChatBg = !msg.isGroup() && ThemeUtils.isChatBackgroundEnabled();
        MessageInfo previous = mAdapter == null ? null : mAdapter.getItem(position - 1);
        boolean show = msg.getMsgTime() > 0 && (previous == null || msg.getMsgTime() - previous.getMsgTime() > TIME_GAP_SECONDS);
        chatTimeText.setVisibility(show ? View.VISIBLE : View.GONE);
        chatTimeText.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msg.getMsgTime() * 1000)));
    }
}

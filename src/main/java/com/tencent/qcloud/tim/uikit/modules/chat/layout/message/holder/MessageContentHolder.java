/*
 * Binding runs in three steps. MessageEmptyHolder's constructor inflates the subclass's layout
 * into the content frame and calls initVariableViews before this constructor assigns the avatar,
 * name and content fields, so those four fields are still null inside initVariableViews.
 * layoutViews then sets the time line, fills the avatar, name and click handlers here, and finally
 * hands over to layoutVariableViews.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A message in a bubble beside the sender's avatar (left for the peer, right for own messages),
 * with the sender's name in group chats; a tap on the bubble is the list's message click; the subclass draws the bubble's content in
 * {@link #layoutVariableViews}.
 */
public abstract class MessageContentHolder extends MessageEmptyHolder {

    public ImageView leftUserIcon;
    public ImageView rightUserIcon;
    public TextView usernameText;
    public LinearLayout msgContentLinear;

    public MessageContentHolder(View itemView) {
        super(itemView);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        usernameText = itemView.findViewById(R.id.user_name_tv);
        msgContentLinear = itemView.findViewById(R.id.msg_content_ll);
    }

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        super.layoutViews(msg, position);
        boolean self = msg.isSelf();
        ImageView avatar = self ? rightUserIcon : leftUserIcon;
        // INVISIBLE rather than GONE keeps the hidden avatar's space in the row.
        leftUserIcon.setVisibility(self ? View.INVISIBLE : View.VISIBLE);
        rightUserIcon.setVisibility(self ? View.VISIBLE : View.INVISIBLE);
        Glide.with(avatar).load(msg.getHeadUrl()).into(avatar);
        // The handler is set again on every bind because it captures this position and message; a
        // recycled row would otherwise report the message it showed before.
        avatar.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onUserIconClick(v, position, msg);
        });
        msgContentLinear.setGravity(self ? Gravity.END : Gravity.START);
        String name = msg.getGroupNameCard();
        usernameText.setVisibility(msg.isGroup() && !self ? View.VISIBLE : View.GONE);
        // When the group name card is empty, the sender's id is shown instead; the name is visible
        // only for other people's messages in group chats.
        usernameText.setText(TextUtils.isEmpty(name) ? msg.getFromUser() : name);
        msgContentFrame.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onMessageClick(v, position, msg);
        });
        msgContentFrame.setOnLongClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onMessageLongClick(v, position, msg);
            // Returning true consumes the long press, so the frame's click does not also fire
            // after it.
            return true;
        });
        // This runs last, so the subclass can override anything set above.
        layoutVariableViews(msg, position);
    }
}

/*
 * Shows a tip line for a member message. For status 275 it first writes a notice text into the
 * message's extra field, chosen by whether the message is the user's own, a group message or a
 * one-to-one message. When the message body is a MemberRichText, it builds clickable rich text
 * whose two links report taps to the item click listener with the tags "0" and "1".
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import click.ThrottleClickListener;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MemberRichText;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.ext.KtxBridge;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

public class FamilyMemberInfoHolder extends MessageEmptyHolder {

    public String userId;
    public TextView mChatTipsTv;

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        super.layoutViews(msg, position);
        if (msg.getStatus() == 275) {
            if (msg.isSelf()) {
                msg.setExtra(TUIKit.getAppContext().getString(R.string.revoke_tips_you));
            } else {
                if (msg.isGroup()) {
                    // In groups the name card is used, with the sender id as fallback when the
                    // card is empty. It is passed through covert2HTMLString before the revoke
                    // suffix is added.
                    msg.setExtra(TUIKitConstants.covert2HTMLString(TextUtils.isEmpty(msg.getGroupNameCard()) ?
                            msg.getFromUser() : msg.getGroupNameCard()) + TUIKit.getAppContext().getString(R.string.revoke_tips));
                } else {
                    msg.setExtra(TUIKit.getAppContext().getString(R.string.revoke_tips_other));
                }
            }
        }
        V2TIMMessage message = msg.getTimMessage();
        if (message == null) {
            return;
        }
        Object body = msg.body;
        // When the body is anything else, the text view is not updated and keeps the text it
        // already had.
        if (body != null && body instanceof MemberRichText) {
            MemberRichText richText = (MemberRichText) body;
            // Clickable spans only get taps while a LinkMovementMethod is set. It is set once and
            // kept for later binds.
            if(mChatTipsTv.getMovementMethod() == null){
                mChatTipsTv.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Each link is throttled to 500 ms. The listener is read when the tap happens, so a
            // listener set after binding is still used.
            SpannableStringBuilder text = KtxBridge.INSTANCE.richText(richText, new ThrottleClickListener(500, view -> {
                MessageLayout.OnItemClickListener listener = onItemClickListener;
                if (listener != null) {
                    listener.onMessageContentClick(msg, "0", "");
                }
                return null;
            }), new ThrottleClickListener(500, view -> {
                MessageLayout.OnItemClickListener listener = onItemClickListener;
                if (listener != null) {
                    listener.onMessageContentClick(msg, "1", "");
                }
                return null;
            }));
            mChatTipsTv.setText(text);
        }
    }

    public FamilyMemberInfoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_family_tips;
    }

    @Override
    public void initVariableViews() {
        mChatTipsTv = rootView.findViewById(R.id.chat_tips_tv);
    }
}

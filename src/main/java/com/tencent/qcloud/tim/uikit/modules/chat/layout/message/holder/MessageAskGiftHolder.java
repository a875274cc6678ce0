/*
 * Shows a gift request message. The gift image comes from the content field of the parsed
 * TipCustomMessage. The sender sees the tip text in the layout's default colour with no click
 * action. The receiver sees a prefixed, highlighted request in a secondary colour, and tapping the
 * gift area reports a message click.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;

public class MessageAskGiftHolder extends MessageEmptyHolder {

    private ImageView ivGift;
    private TextView tvDescribe, tvManHide;
    private SpannableStringBuilder spannableStringBuilder;
    private ColorStateList defaultDescribeColors;

    private ConstraintLayout clGift;

    public MessageAskGiftHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_ask_gift;
    }

    @Override
    public void initVariableViews() {
        // The image view is looked up by the id tvGift as it stands in the layout.
        ivGift = rootView.findViewById(R.id.tvGift);
        tvDescribe = rootView.findViewById(R.id.tvDescribe);
        // The layout's original text colours are saved once, so that a recycled view can be reset
        // after it was bound as a received message.
        defaultDescribeColors = tvDescribe.getTextColors();
        tvManHide = rootView.findViewById(R.id.tvManHide);
        clGift = rootView.findViewById(R.id.clGift);
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        super.layoutViews(msg, position);

        V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
        if (customElem == null) {
            return;
        }
        byte[] data = customElem.getData();
        String dataJson = new String(data);
        Gson gson = new Gson();
        TipCustomMessage tipCustomMessage = gson.fromJson(dataJson, TipCustomMessage.class);
        if (tipCustomMessage == null) {
            return;
        }
        GlideEngine.loadImage(ivGift, tipCustomMessage.getContent());

        // Messages are sent by the current user when the TIM sender equals the logged-in user id.
        if (msg.getTimMessage().getSender().equals(UserInfo.getInstance().getUserId())) {
            tvManHide.setVisibility(View.VISIBLE);
            tvDescribe.setTextColor(defaultDescribeColors);
            tvDescribe.setText(tipCustomMessage.getTipMessage());
            // Clearing the listener stops a recycled view from keeping the receiver's click
            // action.
            clGift.setOnClickListener(null);
        } else {
            tvManHide.setVisibility(View.GONE);
            // The receiver's colour is set in this branch; the sender branch restores the
            // layout's default colour.
            tvDescribe.setTextColor(tvDescribe.getResources().getColor(R.color.textSecondTip));
            // The describe text is added after a fixed prefix, and only that describe part is
            // coloured with text_tip. For example, a describe of "roses" yields the prefix
            // followed by "roses", with "roses" highlighted. The builder is kept in a field but is
            // only used within this bind.
            spannableStringBuilder = ColorTextUtils.setSignalSpanClick("对方想要"
                    + tipCustomMessage.getDescribe(), tipCustomMessage.getDescribe(), R.color.text_tip, null);
            tvDescribe.setText(spannableStringBuilder);
            // The click listener is attached only for received messages; the sender branch
            // clears it.
            clGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
        }
    }
}

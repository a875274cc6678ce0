/*
 * Renders a friend-love invitation card whose title and tip come from a Gson-parsed
 * TipCustomMessage in the message's custom element. A non-empty local custom data string on the
 * message marks the invitation as accepted, which turns the confirm button grey and disables it.
 * The button and its divider appear only when the current user's isMan() is true. Taps on the
 * button go to the item click listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;

public class MessageFriendLoveHolder extends MessageEmptyHolder{

    private TextView tvLoveTitle;
    private TextView tvInviteTip;
    private TextView tvSure;
    private View  view;
    /**
     * The button's original text and colours from the layout, saved once in initVariableViews so a
     * recycled row can restore them after showing the accepted style.
     */
    private CharSequence sureText;
    private ColorStateList sureColors;

    public MessageFriendLoveHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_friend_love;
    }

    @Override
    public void initVariableViews() {
        tvLoveTitle      = rootView.findViewById(R.id.tvLoveTitle);
        tvInviteTip      = rootView.findViewById(R.id.tvInviteTip);
        tvSure           = rootView.findViewById(R.id.tvSure);
        view             = rootView.findViewById(R.id.view);
        sureText         = tvSure.getText();
        sureColors       = tvSure.getTextColors();
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        super.layoutViews(msg, position);

        if (msg == null) {
            return;
        }

        V2TIMMessage imMessage = msg.getTimMessage();
        String localCustomData = imMessage.getLocalCustomData();
        V2TIMCustomElem elem = imMessage.getCustomElem();


        // Returns only when both the custom element and local data are absent.
        if (elem == null && TextUtils.isEmpty(localCustomData)){
            return;
        }

        String data = new String(elem.getData());

        TipCustomMessage customMessage = new Gson().fromJson(data, TipCustomMessage.class);

        if (customMessage == null){
            return;
        }

        // Every branch sets text, colour and enabled state, so nothing from a previously bound
        // accepted message carries over.
        if (!TextUtils.isEmpty(localCustomData)){
            tvSure.setText("已接受");
            tvSure.setTextColor(Color.parseColor("#828793"));
            tvSure.setEnabled(false);
        } else {
            tvSure.setText(sureText);
            tvSure.setTextColor(sureColors);
            tvSure.setEnabled(true);
        }

        // Both the button and the divider view are toggled together in each branch, so recycled
        // rows always match the current user.
        if (!UserInfo.getInstance().isMan()){
            tvSure.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            tvSure.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }

        tvLoveTitle.setText(customMessage.getContent() + "");
        tvInviteTip.setText(customMessage.getDescribe() + "");
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onMessageClick(v, position, msg);
            }
        });

    }
}

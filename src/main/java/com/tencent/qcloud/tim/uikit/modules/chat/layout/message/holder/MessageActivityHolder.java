/*
 * Shows an activity card from a custom message whose JSON data is parsed with Gson into a
 * TipCustomMessage. The card has an image, a main line and an optional second line. Tapping the
 * card sends the message's expand value to the item click listener as either an intent or a URL.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;

public class MessageActivityHolder extends MessageEmptyHolder {

    private ImageView ivActivity;
    private TextView tvDescribe,tvSecondDescribe;

    public MessageActivityHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_activity;
    }

    @Override
    public void initVariableViews() {
        ivActivity = rootView.findViewById(R.id.ivActivity);
        tvDescribe = rootView.findViewById(R.id.tvDescribe);
        tvSecondDescribe = rootView.findViewById(R.id.tvSecondDescribe);
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        super.layoutViews(msg, position);
        if (msg == null) return;

        // The message must have a TIM message. Only a missing custom element ends the bind early.
        V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
        if (customElem == null) {
            return;
        }
        byte[] data = customElem.getData();
        String dataJson = new String(data);
        Gson gson = new Gson();
        final TipCustomMessage tipCustomMessage = gson.fromJson(dataJson, TipCustomMessage.class);
        if(tipCustomMessage == null){
            return;
        }
        // An empty describe hides the second line. Its text is still set, so a recycled view does
        // not show stale text.
        if(StringUtils.isEmpty(tipCustomMessage.getDescribe())){
            tvSecondDescribe.setVisibility(View.GONE);
        }else{
            tvSecondDescribe.setVisibility(View.VISIBLE);
        }
        tvSecondDescribe.setText(tipCustomMessage.getDescribe());
        tvDescribe.setText(tipCustomMessage.getContent());
        GlideEngine.loadTwoRoundImg(Utils.getApp(),tipCustomMessage.getUrl(),ivActivity, SizeUtils.dp2px(10));
        // The listener is replaced on every bind and captures this bind's parsed message and
        // position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String expand = tipCustomMessage.getExpand();
                String id = tipCustomMessage.getId();
                // Without an expand value, the tap does nothing.
                if (StringUtils.isEmpty(expand)) {
                    return;
                }
                // An id of exactly "1" sends expand as an intent target. Any other id, including
                // an empty one, sends it as a URL together with the message.
                if(!StringUtils.isEmpty(id) && id.equals("1"))
                {
                    onItemClickListener.onMessageIntentClick(null, position, expand);
                }else {
                    onItemClickListener.onMessageUrlClick(null, position, msg, expand);
                }

            }
        });
    }
}

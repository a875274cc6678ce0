/*
 * Renders a gift message as one of two cards: a right card for messages the user sent and a left
 * card for received ones. The gift data is a GiftBean parsed with Gson from the custom element's
 * bytes, and it fills both cards, though only one is shown. The InteractReply flag chooses between
 * normal styling and interactive styling with a status tag. An unread incoming gift is handed to
 * an optional SVGACallBack for animation. The card body triggers the message click, and the value
 * buttons trigger the send-gift click.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.gift.GiftBean;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 礼物消息
 */

public class MessageGiftHolder extends MessageContentHolder {

    private FrameLayout messageLayout;
    private RelativeLayout rightLayout;
    private ImageView giftIcon;
    private TextView giftDescription;
    private TextView giftValue;
    /**
     * Optional hook set from outside; when null, unread incoming gifts are shown without
     * animation.
     */
    private SVGACallBack svgaCallBack;
    private RelativeLayout leftLayout;
    private ImageView leftGiftIcon;
    private TextView leftGiftDescription;
    private TextView leftGiftValue;
    /**
     * Status tag images for each side; cleared at the start of every bind and set again only in
     * the interactive branches.
     */
    private ImageView tvLeftInteractionTag,tvRightInteractionTag;
    private TextView tvSendTextLeft,tvSendTextRight;

    public MessageGiftHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_gift_layout;
    }

    @Override
    public void initVariableViews() {
        messageLayout = rootView.findViewById(R.id.gift_message_layout);
        rightLayout = rootView.findViewById(R.id.right_layout);
        // giftIcon takes the left_gift_icon view and leftGiftIcon takes right_gift_icon; both get
        // the same gift image below, so each side shows the icon.
        giftIcon = rootView.findViewById(R.id.left_gift_icon);
        giftDescription = rootView.findViewById(R.id.right_gift_description_tv);
        giftValue = rootView.findViewById(R.id.right_gift_value_tv);
        leftLayout = rootView.findViewById(R.id.left_layout);
        leftGiftIcon = rootView.findViewById(R.id.right_gift_icon);
        leftGiftDescription = rootView.findViewById(R.id.left_gift_description_tv);
        leftGiftValue = rootView.findViewById(R.id.left_gift_value_tv);
        tvLeftInteractionTag = rootView.findViewById(R.id.tv_left_interaction_tag);
        tvRightInteractionTag = rootView.findViewById(R.id.tv_right_interaction_tag);
        tvSendTextLeft = rootView.findViewById(R.id.tv_send_text_left);
        tvSendTextRight = rootView.findViewById(R.id.tv_send_text_right);

    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {

        // Clears the shared bubble frame's background and padding so the gift card's own
        // backgrounds are drawn edge to edge.
        msgContentFrame.setBackgroundResource(0);
        msgContentFrame.setPadding(0, 0, 0, 0);

        tvLeftInteractionTag.setImageResource(0);
        tvRightInteractionTag.setImageResource(0);

        messageLayout.setOnClickListener(view -> onItemClickListener.onMessageClick(view, position, msg));
        V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
        Gson gson = new Gson();
        LogUtils.e("customElem",customElem.toString());
        // Removes every '[' and ']' from the payload so a one-element array such as [{...}] parses
        // as a single GiftBean object.
        String data = new String(customElem.getData()).replace("[","").replace("]","");
        LogUtils.e("customElem",data);

        GiftBean giftCustomMessage = gson.fromJson(data, GiftBean.class);
        GlideEngine.loadImage(giftIcon, giftCustomMessage.getGiftIconPath());
        giftDescription.setText(giftCustomMessage.getDesc() + " ×" + giftCustomMessage.getGiftNumber());
        giftValue.setText("继续送礼");
        GlideEngine.loadImage(leftGiftIcon, giftCustomMessage.getGiftIconPath());
        leftGiftDescription.setText(giftCustomMessage.getDesc() + " ×" + giftCustomMessage.getGiftNumber());
        leftGiftValue.setText("回赠礼物");


        // Animates only gifts that came from the other side and are still unread, so scrolling
        // back over read or self-sent gifts does not replay them.
        if (!msg.getTimMessage().isRead() && !msg.isSelf()) {
            if (svgaCallBack != null) {
                svgaCallBack.playSvga(giftCustomMessage);
            }
        }


        if (msg.isSelf()) {
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            // InteractReply has three states: null gives the normal pink button with the send text
            // visible, and true or false give interactive styling with the send text hidden.
            if (giftCustomMessage.getInteractReply() == null){
                tvRightInteractionTag.setImageResource(0);
                rightLayout.setBackgroundResource(R.drawable.shape_normal_gift_bg_right);
                giftValue.setTextColor(Color.parseColor("#FB517A"));
                giftValue.setBackgroundResource(R.drawable.shape_normal_gift_button_bg);
                tvSendTextRight.setVisibility(View.VISIBLE);

            } else if (giftCustomMessage.getInteractReply()){
                tvRightInteractionTag.setImageResource(R.drawable.zentetec_send_status3);
                rightLayout.setBackgroundResource(R.drawable.shape_interact_gift_bg_right);
                giftValue.setTextColor(Color.WHITE);
                giftValue.setBackgroundResource(R.drawable.shape_interact_gift_button_bg);
                tvSendTextRight.setVisibility(View.GONE);

            } else {
                tvRightInteractionTag.setImageResource(R.drawable.zentetec_send_status1);
                rightLayout.setBackgroundResource(R.drawable.shape_interact_gift_bg_right);
                giftValue.setTextColor(Color.WHITE);
                giftValue.setBackgroundResource(R.drawable.shape_interact_gift_button_bg);
                tvSendTextRight.setVisibility(View.GONE);
            }
        } else {
            rightLayout.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);
            if (giftCustomMessage.getInteractReply() == null){
                tvLeftInteractionTag.setImageResource(0);
                leftLayout.setBackgroundResource(R.drawable.shape_normal_gift_bg_left);
                leftGiftValue.setTextColor(Color.parseColor("#FB517A"));
                leftGiftValue.setBackgroundResource(R.drawable.shape_normal_gift_button_bg);
                tvSendTextLeft.setVisibility(View.VISIBLE);

            } else if (giftCustomMessage.getInteractReply()){
                tvLeftInteractionTag.setImageResource(R.drawable.zentetec_send_status3);
                leftLayout.setBackgroundResource(R.drawable.shape_interact_gift_bg_left);
                leftGiftValue.setTextColor(Color.WHITE);
                leftGiftValue.setBackgroundResource(R.drawable.shape_interact_gift_button_bg);
                tvSendTextLeft.setVisibility(View.GONE);

            } else {
                tvLeftInteractionTag.setImageResource(R.drawable.zentetec_send_status2);
                leftLayout.setBackgroundResource(R.drawable.shape_interact_gift_bg_left);
                leftGiftValue.setTextColor(Color.WHITE);
                leftGiftValue.setBackgroundResource(R.drawable.shape_interact_gift_button_bg);
                tvSendTextLeft.setVisibility(View.GONE);

            }
        }

        // Both value buttons go to onMessageSendGiftClick whichever side is visible; this is
        // separate from the whole-card onMessageClick set earlier.
        leftGiftValue.setOnClickListener(view -> onItemClickListener.onMessageSendGiftClick(view,position,msg));
        giftValue.setOnClickListener(view -> onItemClickListener.onMessageSendGiftClick(view,position,msg));

    }


    /**
     * Receives the full parsed GiftBean rather than a URL, despite the parameter name, so the
     * implementer picks the animation source from it.
     */
    public interface SVGACallBack{
        void playSvga(GiftBean svgUrl);
    }

    public SVGACallBack getSvgaCallBack() {
        return svgaCallBack;
    }

    public void setSvgaCallBack(SVGACallBack svgaCallBack) {
        this.svgaCallBack = svgaCallBack;
    }
}

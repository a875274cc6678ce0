/*
 * Renders a custom chat message as one of three guess-result images, chosen by the id field of the
 * JSON in the message's custom element. On binding, the holder either shows the still image at
 * once or first plays a frame animation in a second view and swaps to the still image when it
 * ends. When the animation ends, the message is flagged as animated, and the stored copy is looked
 * up by id and given local custom int 1. Either mark makes later bindings skip the animation.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.modules.view.AnimationImageView;

import java.util.Collections;
import java.util.List;

public class MessageGuessTheBox extends MessageContentHolder {
    private AnimationImageView ivShowType;
    private AnimationImageView ivShowType2;

    /**
     * Maps the ids "1", "2" and "3" to their drawables. Any other id leaves ivShowType with
     * whatever image it had before, which can be an earlier message's image when the holder is
     * recycled.
     */
    private void changeImage(String type) {
        switch (type) {
            case "1":
                ivShowType.setImageResource(R.drawable.zentetec_game_guess1);
                break;
            case "2":
                ivShowType.setImageResource(R.drawable.zentetec_game_guess2);
                break;
            case "3":
                ivShowType.setImageResource(R.drawable.zentetec_game_guess3);
                break;

        }
    }

    public MessageGuessTheBox(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        ivShowType = rootView.findViewById(R.id.ivShowType);
        ivShowType2 = rootView.findViewById(R.id.ivShowType2);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_game_guess;
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // Drops the bubble background and click handler so the image stands alone. This runs
        // before the early returns, so it applies even to messages that fail to parse.
        msgContentFrame.setBackground(null);
        msgContentFrame.setOnClickListener(null);
        resetParentLayout();
        V2TIMMessage data = msg.getTimMessage();
        V2TIMCustomElem customElem = data.getCustomElem();
        // A message without a custom element, or one whose JSON decodes to null, returns here with
        // both image views left as they were last bound.
        if (customElem == null) return;
        Gson gson = new Gson();
        TipCustomMessage modelList = gson.fromJson(new String(customElem.getData()), TipCustomMessage.class);
        if (modelList == null) return;
        changeImage(modelList.getId());

        // Either mark counts as already animated: the stored local int of 1, or the in-memory flag
        // set in onEnd before the stored copy is updated.
        if (data.getLocalCustomInt() == 1 || msg.isAnimationStarted()) {
            ivShowType.setVisibility(View.VISIBLE);
            ivShowType2.setVisibility(View.GONE);
        } else {
            ivShowType.setVisibility(View.GONE);
            ivShowType2.setVisibility(View.VISIBLE);
            ivShowType2.loadAnimation(R.drawable.animation_guess, new AnimationImageView.OnFrameAnimationListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onEnd() {
                    ivShowType2.clearAnimation();
                    V2TIMMessage timMessage = msg.getTimMessage();
                    ivShowType.setVisibility(View.VISIBLE);
                    ivShowType2.setVisibility(View.GONE);
                    // Setting the in-memory flag first covers rebinds that happen before the
                    // asynchronous lookup below returns.
                    msg.setAnimationStarted(true);
                    msg.getTimMessage().setExcludedFromLastMessage(true);
                    // Only the first message found is marked and swapped into msg. An empty result
                    // or an error leaves only the in-memory flag set.
                    V2TIMManager.getMessageManager()
                            .findMessages(Collections.singletonList(timMessage.getMsgID()), new V2TIMValueCallback<List<V2TIMMessage>>() {
                                @Override
                                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                                    if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                                        V2TIMMessage timMessage1 = v2TIMMessages.get(0);
                                        timMessage1.setLocalCustomInt(1);
                                        msg.setTimMessage(timMessage1);
                                    }
                                }


                                @Override
                                public void onError(int code, String desc) {

                                }
                            });


                }
            });
        }

    }

    /**
     * Assumes the image view's grandparent is a FrameLayout and clears its padding so the image
     * fills the content area.
     */
    private void resetParentLayout() {
        ((FrameLayout) ivShowType.getParent().getParent()).setPadding(0, 0, 0, 0);
    }
}

/*
 * Centered popup showing chat-card and video-card counts, which are set through the chained with
 * methods before creation. onCreate hides each row whose count is empty. Both buttons dismiss
 * first and then, if the base class holds a click callback, report cancel or confirm.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.zy.gamapp.GiftBagDataBanding;
import com.zy.gamapp.R;

public class RegisterGiftBagDialog extends BaseCenterPopWindow<GiftBagDataBanding, Object> {
    public String chatCardCount;
    public String videoCardCount;

    public RegisterGiftBagDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_register_gift_bag;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A null or empty count hides its row, while "3" shows "x3" for chat cards or "视频卡x3" for
        // video cards.
        if (TextUtils.isEmpty(chatCardCount)){
            dataBinding.chatCardTv.setVisibility(View.GONE);
        }else {
            dataBinding.chatCardTv.setText("x"+chatCardCount);
        }
        if (TextUtils.isEmpty(videoCardCount)){
            dataBinding.videoCardTv.setVisibility(View.GONE);
        }else {
            dataBinding.videoCardTv.setText("视频卡x"+videoCardCount);
        }
        dataBinding.cancelBtn.setOnClickListener(v -> {
            dismiss();
            if (getClickCallBack()!=null){
                getClickCallBack().cancel();
            }
        });
        dataBinding.continueBtn.setOnClickListener(v -> {
            dismiss();
            if (getClickCallBack()!=null){
                // Confirm carries no data, so null is passed.
                getClickCallBack().confirm(null);
            }
        });
    }

    /**
     * 聊天卡
     */
    public RegisterGiftBagDialog withChatCardCount(String chatCardCount){
        this.chatCardCount = chatCardCount;
        return this;
    }

    /**
     * 视频卡
     */
    public RegisterGiftBagDialog withVideoCardCount(String videoCardCount){
        this.videoCardCount = videoCardCount;
        return this;
    }
}

/*
 * Centered confirmation popup asking whether to spend diamonds on a gift, built from the values
 * given to setRequestInfo before creation. Confirm calls the listener, if any, and then dismisses;
 * cancel only dismisses.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.utils.ImageLoader2;

public class RewardRequestGiftDialog extends CenterPopupView {
    public String diamondCount;
    public String giftImageUrl;
    public String giftName;
    public RequestConfirmListener listener;

    public RewardRequestGiftDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialogs_reward_request_gift;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageView ivGift = findViewById(R.id.tvGift);
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView confirm = findViewById(R.id.tv_confirm);
        TextView describe = findViewById(R.id.tvDescribe);
        // The text is replaced only when both count and name are non-empty. The pronoun is 她 if
        // the current user is a man, else 他, so "100" and "玫瑰" give "是否花费100钻石赠送玫瑰礼物给她" for a male
        // user.
        if (!StringUtils.isEmpty(diamondCount) && !StringUtils.isEmpty(giftName)) {
            String hisText = UserInfo.getInstance().isMan() ? "她" : "他";
            describe.setText("是否花费" + diamondCount + "钻石" + "赠送" + giftName + "礼物给" + hisText);
        }
        //加载礼物图片
        String url = giftImageUrl;
        // The image load runs whatever the url is, including when setRequestInfo was never called.
        ImageLoader2.loadImage(getContext(), ivGift, url);

        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });
    }

    public void setRequestInfo(String diamondCount, String giftImageUrl, String giftName) {
        this.diamondCount = diamondCount;
        this.giftImageUrl = giftImageUrl;
        this.giftName = giftName;
    }

    public void setOnRewardRequestGiftClickListener(RequestConfirmListener listener) {
        this.listener = listener;
    }

    public interface RequestConfirmListener {
        void onConfirm();
    }
}

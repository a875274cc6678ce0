/*
 * Centered popup that shows a gift's name, count and thumbnail over a background that spins
 * continuously, and closes itself when a named timer fires. setGiftInfo must be called before the
 * popup is created, because onCreate reads gift directly. onCreate registers the timer under the
 * token "gift_dialog" with a DialogTimerListener, and the static onTimerFinished forwards its
 * token to dismissOnTimer.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.zy.gamapp.DialogDynamicGiftBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.utils.ImageLoader2;

public class DynamicSendGiftDialog extends BaseCenterPopWindow<DialogDynamicGiftBinding,String> {
    public GiftListBean gift;
    public int giftNum;

    public DynamicSendGiftDialog(@NotNull Context ctx) {
        super(ctx);
    }

    public void setGiftInfo(GiftListBean gift, int num){
        this.gift = gift;
        this.giftNum = num;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dataBinding.ivBg.clearAnimation();
        TimerDispatchHelper.getInstance().removeTimer("gift_dialog");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dataBinding.tvGiftName.setText(gift.getTitle());
        dataBinding.tvGiftNum.setText("×"+giftNum);
        ImageLoader2.loadThumbnailWithTransform(getContext(), dataBinding.ivGift, gift.getStaticImgUrl());

        TimerDispatchHelper.getInstance().addTimer("gift_dialog", 3, new DialogTimerListener(this));
        // One full turn about the image centre every 3000 ms, repeated without end at constant
        // speed.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(3000);
        rotate.setRepeatCount(Animation.INFINITE);//循环显示
        rotate.setFillAfter(true);//显示结束后保持进度
        rotate.setInterpolator(new LinearInterpolator());//匀速进行
        dataBinding.ivBg.setAnimation(rotate);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_dynamic_send_gift;
    }

    // 由计时监听回调，转给对应弹窗处理
    public static void onTimerFinished(DynamicSendGiftDialog dialog, String token){
        dialog.dismissOnTimer(token);
    }

    private void dismissOnTimer(String token){
        // Tokens other than gift_dialog are ignored.
        if ("gift_dialog".equals(token)) {
            dismiss();
        }
    }
}

/*
 * Shows a red-packet reward popup: onCreate fills in the message and amount from fields set
 * beforehand, and tapping the open button spins it once and then claims the reward. redContent,
 * redTitle and redDiamond are read only once, in onCreate, so their setters must run before the
 * popup is created. requestCode, interfaceType, requestKey and arrayMap are read later, when the
 * spin ends. getMoney then either reveals the opened state locally or posts a request through one
 * of three NetUtils calls chosen by interfaceType, and some successful claims notify
 * rewardListener.
 */
package com.zy.gamapp.dialogs;

import animation.Rotate3dAnimation;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class FateMatchVideoEndDialog extends CenterPopupView {

    /**
     * 背景
     */
    public ImageView backgroundImage;
    /**
     * 顶部礼花图标
     */
    public ImageView topImage;
    /**
     * 红包信息
     */
    public TextView redMsgText;
    /**
     * 打开
     */
    public ImageView openImage;
    /**
     * 关闭
     */
    public ImageView closeImage;
    /**
     * 金额
     */
    public TextView moneyText;
    /**
     * 类型
     */
    public TextView unitText;
    /**
     * 赠送红包底部提示
     */
    public TextView bottomRedMsgText;

    /**
     *赠送的钻石
     */
    public String redDiamond;
    /**
     * 赠送信息
     */
    public String redContent;
    /**
     * 赠送头条
     */
    public String redTitle;
    /**
     *请求code
     */
    public int requestCode;
    /**
     * 请求接口type
     */
    public int interfaceType;
    /**
     * 请求接口key
     */
    public String requestKey;
    /**
     * 请求参数
     */
    public ArrayMap<String, Object> arrayMap;

    /**
     * Called after a successful claim only for interface types one and three; when null, nothing
     * is notified.
     */
    public OnRewardListener rewardListener;


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_fate_match_video_end;
    }

    public FateMatchVideoEndDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Views are looked up here, so they stay null until the popup is created; the setters
        // below only store values.
        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        topImage = (ImageView) findViewById(R.id.iv_top);
        redMsgText = (TextView) findViewById(R.id.tv_red_msg);
        openImage = (ImageView) findViewById(R.id.iv_open);
        closeImage = (ImageView) findViewById(R.id.iv_close);
        moneyText = (TextView) findViewById(R.id.tv_money);
        unitText = (TextView) findViewById(R.id.tv_unit);
        bottomRedMsgText = (TextView) findViewById(R.id.tv_bottom_red_msg);
        //默认是钻石
        unitText.setText("钻石");

        // A tap starts a one-second spin of the button about the Y axis; the claim is made only
        // when the spin ends.
        openImage.setOnClickListener(view -> {
            // Returns early when the helper flags a fast repeat tap, with 2000 passed as its
            // window, which is longer than the 1000 ms spin.
            if (DoubleClickUtils.isFastDoubleClickL(2000)) {
                return;
            }
            // The close button is hidden during the spin so the popup cannot be dismissed
            // mid-animation; it is shown again when the spin ends, whatever getMoney then does.
            closeImage.setVisibility(INVISIBLE);
            // The pivot is half the button's measured width and height, so a 120x80 view spins
            // about (60, 40).
            Animation rotate = new Rotate3dAnimation(0, 360, openImage.getWidth() / 2f, openImage.getHeight() / 2f, 0f, Rotate3dAnimation.AXIS_Y, true);
            //动画时长
            rotate.setDuration(1000);
            rotate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    closeImage.setVisibility(VISIBLE);
                    getMoney();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            openImage.startAnimation(rotate);
        });

        // Texts are set only when redContent is non-empty. The title wins for the main text and
        // also fills the bottom hint, so title "A" with content "B" shows "A" in both places. An
        // empty content leaves both texts at their layout defaults even if a title is set.
        if (!StringUtils.isEmpty(redContent)) {
            if(!TextUtils.isEmpty(redTitle))
            {
                redMsgText.setText(redTitle);
            } else {
                redMsgText.setText(redContent);
            }
            if(!TextUtils.isEmpty(redTitle)) {
                bottomRedMsgText.setText(redTitle);
            }
        }

        // The amount is shown as given; when it is empty, the layout's own text stays.
        if (!StringUtils.isEmpty(redDiamond)) {
            moneyText.setText(redDiamond);
        }

        closeImage.setOnClickListener(view ->{
            dismiss();
        });
    }

    /**
     * 获取红包金额
     *
     */
    private void getMoney() {
        // A request code of 0 skips the network and shows the opened state at once; rewardListener
        // is not called on this path.
        if (requestCode == 0) {
            openImage.clearAnimation();
            openImage.setVisibility(GONE);
            backgroundImage.setImageResource(R.mipmap.zentetec_ic_fate_red_bg_open);
            topImage.setVisibility(GONE);
            redMsgText.setVisibility(GONE);
            bottomRedMsgText.setVisibility(View.VISIBLE);
        } else {
            // Each type posts the same code, key and params through a different NetUtils call. Any
            // value other than 1, 2 or 3 sends nothing, leaving the unopened view with the close
            // button visible again.
            if (interfaceType == InterfaceType.TYPE_ONE) {
                // The context is cast to LifecycleOwner, so the popup must be built with a context
                // that implements it, or this throws ClassCastException.
                NetUtils.postImBaseWithParams((LifecycleOwner) getContext(), requestCode, requestKey, arrayMap, new ResultCallback<BaseResponse>() {
                    @Override
                    public void onFailure(int status, String msg) {
                        // For type one, a failure shows the server message and closes the popup.
                        ToastUtil.toastShortMessage(msg);
                        dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        // Success switches to the opened background and shows the bottom hint, and
                        // hides the button, the top icon and the main message. These are the same
                        // steps as the requestCode 0 path.
                        openImage.clearAnimation();
                        openImage.setVisibility(GONE);
                        backgroundImage.setImageResource(R.mipmap.zentetec_ic_fate_red_bg_open);
                        topImage.setVisibility(GONE);
                        redMsgText.setVisibility(GONE);
                        bottomRedMsgText.setVisibility(View.VISIBLE);
                        if (null != rewardListener) {
                            rewardListener.onReward();
                        }
                    }
                });
            } else if (interfaceType == InterfaceType.TYPE_TWO) {
                // For type two, a failure only shows a toast and leaves the popup open with the
                // open button still visible. Success does not notify rewardListener.
                NetUtils.postImWithParams((LifecycleOwner) getContext(), requestCode, requestKey, arrayMap, new ResultCallback<BaseResponse>() {
                    @Override
                    public void onFailure(int status, String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        openImage.clearAnimation();
                        openImage.setVisibility(GONE);
                        backgroundImage.setImageResource(R.mipmap.zentetec_ic_fate_red_bg_open);
                        topImage.setVisibility(GONE);
                        redMsgText.setVisibility(GONE);
                        bottomRedMsgText.setVisibility(View.VISIBLE);
                    }
                });
            }else if (interfaceType == InterfaceType.TYPE_THREE) {
                // Type three behaves like type one: a failure closes the popup, and success
                // notifies the listener.
                NetUtils.postLiveWithParams((LifecycleOwner) getContext(), requestCode, requestKey, arrayMap, new ResultCallback<BaseResponse>() {
                    @Override
                    public void onFailure(int status, String msg) {
                        ToastUtil.toastShortMessage(msg);
                        dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        openImage.clearAnimation();
                        openImage.setVisibility(GONE);
                        backgroundImage.setImageResource(R.mipmap.zentetec_ic_fate_red_bg_open);
                        topImage.setVisibility(GONE);
                        redMsgText.setVisibility(GONE);
                        bottomRedMsgText.setVisibility(View.VISIBLE);
                        if (null != rewardListener) {
                            rewardListener.onReward();
                        }
                    }
                });
            }
        }
    }


    public void setOnGetRewardListener(OnRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public interface OnRewardListener {
        void onReward();
    }

    public void setRedDiamond(String redDiamond) {
        this.redDiamond = redDiamond;
    }

    public void setRedContent(String redContent) {
        this.redContent = redContent;
    }

    public void setRedTitle(String redTitle) {
        this.redTitle = redTitle;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setArrayMap(ArrayMap<String, Object> arrayMap) {
        this.arrayMap = arrayMap;
    }

    public void setInterfaceType(int interfaceType) {
        this.interfaceType = interfaceType;
    }

    /**
     * Source-only marker whose constants are the values getMoney compares interfaceType against;
     * the field's default of 0 matches none of them.
     */
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface InterfaceType {
        int TYPE_ONE = 1;
        int TYPE_TWO = 2;
        int TYPE_THREE = 3;
    }
}

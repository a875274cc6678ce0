/*
 * Shows a centered welcome popup that lists free rewards taken from a token check result and then
 * hands control back to a dialog-sequencing helper. setTokenData must run before attachHelper,
 * because attachHelper uses the token data and the stored new-user flag to decide whether to show
 * the popup or skip it. When the popup is skipped, the callback gets onSkipped and the helper
 * proceeds. A completed dismiss instead sends onDismissed(true) and then proceeds the helper.
 */
package com.zy.gamapp.dialogs;

import android.graphics.Color;
import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.databinding.NewUserDataBing;
import com.zy.gamapp.helper.DialogTurnHelper;
import com.zy.gamapp.model.responseBean.CheckTokenBean;

public class NewUserDialog extends BaseCenterPopWindow<NewUserDataBing,String>{



    public NewUserDialog(@NonNull Context context) {
        super(context);


    }

    public String freeMoney;

    public void setFreeMoney(String freeMoney) {
        this.freeMoney = freeMoney;
    }

    public void setFreeMsg(String freeMsg) {
        this.freeMsg = freeMsg;
    }

    public void setFreeVideo(String freeVideo) {
        this.freeVideo = freeVideo;
    }

    public String freeMsg;

    /**
     * Copies the money, text-count and call-count strings from the token data; tokenData must not
     * be null, because its getters are called directly.
     */
    public void setTokenData(CheckTokenBean tokenData, SignInDialog.SignInCallback callback) {
        this.tokenBean = tokenData;
        this.listener = callback;

        setFreeMoney(tokenBean.getFreeMoney());
        setFreeMsg(tokenBean.getFreeTextNum());
        setFreeVideo(tokenBean.getFreeCallNum());
    }

    public String freeVideo;

    public CheckTokenBean tokenBean;

    public SignInDialog.SignInCallback listener;



    @Override
    public void attachHelper(@NotNull DialogTurnHelper turnHelper) {
        super.attachHelper(turnHelper);
        // Shows the popup only when token data is set, the new-user flag is 1, the guide value is
        // not 1, the token asks for the beginner popup and the popup is not already showing; if
        // any condition fails, control skips straight to the next dialog.
        if (tokenBean != null && UserInfo.getInstance().getNewUserFlag() == 1 && tokenBean.getGuide() != 1 && tokenBean.isShowBeginnerPopupWindow() && !isShow()) {
            new XPopup.Builder(getContext())
                    .popupAnimation(PopupAnimation.TranslateFromBottom)
                    .navigationBarColor(Color.BLACK)
                    .asCustom(this)
                    .show();
        } else {
            if(listener != null){
                listener.onSkipped();
            }
            if (getHelper() != null)
                getHelper().proceed();
        }
    }



    @Override
    public void dismiss() {
        // A repeated dismiss call while dismissing or after dismissal returns here, so the flag
        // update, toast, callback and helper advance happen once per showing.
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) {
            return;
        }
        super.dismiss();
        // Setting the flag to 2 makes the new-user check in attachHelper fail on later attempts.
        UserInfo.getInstance().setNewUserFlag(2);
        ToastUtils.showShort("领取成功");
        if(listener != null){
            listener.onDismissed(true);
        }
        if (getHelper() != null)
            getHelper().proceed();

    }

    @Override
    public void onCreate() {
        super.onCreate();

        dataBinding.getBtn.setOnClickListener(view -> dismiss());
        if (!TextUtils.isEmpty(freeMoney)) {
            dataBinding.tvFreeMoney.setText(freeMoney);
        }

        if (!TextUtils.isEmpty(freeMsg)) {
            dataBinding.tvFreeMsg.setText("赠送钻石 x" + freeMsg);
        }

        // A call value of exactly "2" picks the second video icon; any other value, including an
        // empty one, gets the first icon.
        if(!TextUtils.isEmpty(freeVideo) && "2".equals(freeVideo)) {
            dataBinding.tvFreeVideo.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.mipmap.zentetec_ic_chat_zentetec_video2),null,null);
        } else {
            dataBinding.tvFreeVideo.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.mipmap.zentetec_ic_chat_zentetec_video1),null,null);
        }
        // An empty call value or "0" hides both the video entry and the symbol view.
        if (!TextUtils.isEmpty(freeVideo) && !"0".equals(freeVideo)) {
            dataBinding.tvFreeVideo.setText(freeVideo + " 分钟视频卷 x1");
        }else{
            dataBinding.tvFreeVideo.setVisibility(GONE);
            dataBinding.addSymbolTv.setVisibility(GONE);
        }

    }



    @Override
    public int getImplLayoutId() {
        return R.layout.new_user_popup;
    }


}

/*
 * Centered popup confirming a VIP purchase. The name, diamond and days set beforehand are
 * formatted into its text once in onCreate, and its button only closes it.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;

/**
 * 开通会员成功弹窗
 */
public class BuyVipSuccessDialog extends CenterPopupView {
    public TextView contentTv;
    public String diamond;
    public String days;
    public TextView confirmBtn;
    public String name;

    public BuyVipSuccessDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contentTv = findViewById(R.id.content_tv);
        confirmBtn = findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(view -> dismiss());
        // Male users get the full text with the name, diamonds and number of days. Others see only
        // the name. Unset values print as "null" through String.format.
        if(UserInfo.getInstance().isMan()){
            contentTv.setText(String.format("恭喜开通%s，您已获得%s钻石，每日登录领取免费视频卡，可连续领取%s天~", name, diamond, days));
        }else{
            contentTv.setText(String.format("恭喜开通%s", name));
        }

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_buy_vip_success;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setName(String name) {
        this.name = name;
    }
}

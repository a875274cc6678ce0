/*
 * Centered tip popup with a close button and a never-tip checkbox whose state is saved per user.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;

public class FateMatchTipDialog extends CenterPopupView {
    public FateMatchTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_fate_match;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        ((CheckBox) findViewById(R.id.never_tip)).setOnCheckedChangeListener(FateMatchTipDialog::onNeverTipChanged);
    }

    /**
     * Each toggle writes the checked state at once under sp_fate_match_show plus the current user
     * id, so different users on one device keep separate settings.
     */
    public static void onNeverTipChanged(CompoundButton buttonView, boolean isChecked) {
        SPUtils.getInstance().put("sp_fate_match_show"+ UserInfo.getInstance().getUserId(), isChecked);
    }
}

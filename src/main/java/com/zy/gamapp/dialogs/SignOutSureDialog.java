/*
 * Centered confirm popup: an optional title replaces the layout's heading, cancel dismisses, and
 * the sure button calls the confirm callback. The title must be set before onCreate, which applies
 * it once, while the callback is read at each tap.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.databinding.DialogSignOutSureBinding;

public class SignOutSureDialog extends CenterPopupView {
    public DialogSignOutSureBinding binding;

    /**
     * 标题
     */
    public String titleText;

    /**
     * 回调
     */
    public ConfirmCallback callBack;

    public interface ConfirmCallback {
        void onConfirm();
    }

    public void invokeCallBack() {
        if (callBack != null) {
            callBack.onConfirm();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Binds the already inflated layout through its container view rather than inflating it
        // again.
        binding = DialogSignOutSureBinding.bind(findViewById(R.id.container));

        if (!TextUtils.isEmpty(titleText)) {
            binding.titleTv.setText(titleText);
        }

        binding.cancelBtn.setOnClickListener(v -> dismissDialog());
        // The sure button does not dismiss by itself, so the popup stays open unless onConfirm
        // closes it; with no callback the tap does nothing.
        binding.sureBtn.setOnClickListener(v -> invokeCallBack());
    }

    public SignOutSureDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_sign_out_sure;
    }

    public void dismissDialog() {
        dismiss();
    }


    public String getTitle() {
        return titleText;
    }

    public ConfirmCallback getCallBack() {
        return callBack;
    }

    public SignOutSureDialog setCallBack(ConfirmCallback confirmCallback) {
        this.callBack = confirmCallback;

        return this;
    }

    public SignOutSureDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

}

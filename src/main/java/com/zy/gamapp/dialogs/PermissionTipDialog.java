/*
 * Shows a centered permission tip with cancel and confirm buttons bound through the base class's
 * data binding. Cancel only dismisses the dialog. Confirm reports to the optional click callback
 * with an empty string and leaves the dialog open.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ClickUtils;
import com.zy.gamapp.PermissionTipDialogBinding;
import com.zy.gamapp.R;

public class PermissionTipDialog extends BaseCenterPopWindow<PermissionTipDialogBinding, String> {
    @Override
    public void onCreate() {
        super.onCreate();
        dataBinding.tvCancel.setOnClickListener(view -> {
            dismiss();
        });
        // The debouncing listener drops rapid repeat taps, so the callback is not fired several
        // times by one quick burst of clicks.
        dataBinding.tvConfirm.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if(getClickCallBack() != null){
                    getClickCallBack().onConfirm("");
                }

            }
        });

    }

    public PermissionTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_permission_tip;
    }
}

/*
 * Shows a fixed payment-success message in a dialog whose OK button closes it. The layout and
 * style come from getLayoutId and getDialogStyle, and initView wires the views.
 * showWithTransaction is an alternative to a normal show: it adds the fragment itself and allows
 * state loss.
 */
package com.zy.gamapp.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseDialog;

import java.lang.reflect.Field;

public class PaySuccessDialog extends BaseDialog {
    public TextView sureBtn;
    public TextView successTv;

    @Override
    public void initView(View view) {
        sureBtn = view.findViewById(R.id.sure_btn);
        successTv = view.findViewById(R.id.textView);
        // The %s slot is always filled with the same fixed word, so the message text never varies
        // between calls.
        successTv.setText(String.format("支付成功，您的%s已到账", "钻石"));
        sureBtn.setOnClickListener(view1 -> closeDialog());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_success;
    }


    @Override
    public int getDialogStyle() {
        return R.style.custom_dialog;
    }

    public void closeDialog() {
        dismiss();
    }

    @Override
    public void bindPresenter() {

    }

    // Sets DialogFragment's internal shown flags by reflection, then commits allowing state loss
    public void showWithTransaction(FragmentManager manager, String tag) {
        // Clearing mDismissed and setting mShownByMe copies the bookkeeping that
        // DialogFragment.show does, so a later dismiss treats this dialog as one it showed itself.
        // If either field is missing or inaccessible, the error is only printed and the
        // transaction below still runs.
        try {
            Field dismissDef = DialogFragment.class.getDeclaredField("mDismissed");
            dismissDef.setAccessible(true);
            dismissDef.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field shownByMeDef = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMeDef.setAccessible(true);
            shownByMeDef.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the add go through even after the host has saved its
        // instance state, where a plain commit would throw IllegalStateException. The cost is that
        // the dialog may not be restored after process recreation.
        ft.commitAllowingStateLoss();
    }
}

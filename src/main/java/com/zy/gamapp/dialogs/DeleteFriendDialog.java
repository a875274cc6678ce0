/*
 * Bottom sheet asking whether to delete a friend. The delete text and its tip text both fire the
 * confirm listener and then dismiss, while cancel only dismisses.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.base.MainKt;

public class DeleteFriendDialog extends BottomPopupView {
    public ConfirmListener callback;

    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }

    public DeleteFriendDialog(@NonNull Context context) {
        super(context);
    }

    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            dismiss();
        } else if (id == R.id.delete_tv || id == R.id.delete_tip_tv) {
            if (callback != null) {
                callback.onConfirm();
            }
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One helper call binds all three IDs to onClick; the lambda returns null because the
        // Kotlin helper expects a Unit-returning function.
        MainKt.setOnClickListeners(getRootView(), new int[]{R.id.delete_tv, R.id.delete_tip_tv, R.id.cancel_btn}, view -> {
            onClick(view);
            return null;
        });
    }

    @Override public int getImplLayoutId() {
        return R.layout.dialog_delete_friends;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}

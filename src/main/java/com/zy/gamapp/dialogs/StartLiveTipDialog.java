/*
 * Bottom tip popup whose title, content and button text replace the layout's defaults when set
 * before onCreate; empty values keep the defaults. Tapping the button calls NextCallback, if any,
 * and then dismisses.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zy.gamapp.R;
import com.zy.gamapp.StartLiveTipDialogDataBinding;

public class StartLiveTipDialog extends BaseBottomPopWindow<StartLiveTipDialogDataBinding, Object> {
    public String title;
    public String content;
    public String btnText;


    public StartLiveTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_start_live_tip;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        if (!TextUtils.isEmpty(title)) {
            dataBinding.titleTv.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            dataBinding.contentTv.setText(content);
        }

        if (!TextUtils.isEmpty(btnText)) {
            dataBinding.nextBtn.setText(btnText);
        }

        // The callback runs before dismiss is called.
        dataBinding.nextBtn.setOnClickListener(v -> {
            if (callback != null) {
                callback.onNextClick();
            }
            dismiss();
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBtnStr(String btnText) {
        this.btnText = btnText;
    }

    public void setCallback(NextCallback callback) {
        this.callback = callback;
    }

    /**
     * Read at tap time, so setCallback may be called after the popup is created.
     */
    public NextCallback callback;

    public interface NextCallback {
        void onNextClick();
    }

}

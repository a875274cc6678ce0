/*
 * Centered notice popup whose close text dismisses it, with its width capped relative to the
 * screen.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.zy.gamapp.R;

public class RecorderNoticeDialog extends CenterPopupView {
    public RecorderNoticeDialog(@NonNull @NotNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_recorder_notice;
    }

    @Override
    public int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth()*0.83);
    }
}

/*
 * Centered popup that offers a choice between recharging, a task action and closing. Optional
 * title, body and task-button text are supplied through fields and setters before show, since
 * onCreate reads them once. Each button reports to a single ChargeExitListener; close and recharge
 * also dismiss the popup, while the task button leaves it open.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.base.MainKt;
import com.zy.gamapp.databinding.DialogChargeExitBinding;

import kotlin.Unit;

public class ChargeExitDialog extends CenterPopupView {
    private String content;
    private String title;
    /**
     * Label for the task button; when empty, onCreate uses the default label.
     */
    public String cancelText;
    private DialogChargeExitBinding binding;
    private ChargeExitListener closeListener;

    /**
     * 初始化时绑定视图，设置按钮文本和标题，内容文字，并为各个按钮设置点击事件监听器。
     */
    @Override
    public void onCreate() {
        super.onCreate();
        binding = DialogChargeExitBinding.bind(getRootView().findViewById(R.id.container));
        if (TextUtils.isEmpty(cancelText)) {
            binding.taskBtn.setText("免费赚钻石");
        } else {
            binding.taskBtn.setText(cancelText);
        }
        // An empty title or content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            binding.titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            binding.contentTv.setText(content);
        }
        MainKt.setOnClickListeners(getRootView(),
                new int[]{R.id.close_iv, R.id.recharge_btn, R.id.task_btn}, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                ChargeExitDialog.this.onClick(view);
                return null;
            }
        });
    }

    /**
     * The listener is called before dismiss, and with no listener set, close and recharge still
     * dismiss.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                if (closeListener != null) {
                    closeListener.close();
                }
                dismiss();
                break;
            // The popup is not dismissed here, so it stays open after the task callback.
            case R.id.task_btn:
                if (closeListener != null) {
                    closeListener.onTask();
                }
                break;

            case R.id.recharge_btn:
                if (closeListener != null) {
                    closeListener.onRecharge();
                }
                dismiss();
                break;
        }
    }

    public interface ChargeExitListener {
        void close();

        void onTask();

        void onRecharge();
    }

    public ChargeExitDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_charge_exit;
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnCloseListener(ChargeExitListener listener) {
        this.closeListener = listener;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public BasePopupView show() {
        return super.show();
    }
}

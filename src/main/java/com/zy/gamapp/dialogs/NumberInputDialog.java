/*
 * Shows a bottom sheet with a single number field that reports a count to a BannedDialogCallback
 * and then closes. The text watcher clamps typed values above maxCount down to maxCount and clears
 * a zero, and the save button checks again before calling onNumberSelected. The hint is applied
 * once in onCreate, so setHint must be called before the dialog is created, while maxCount is read
 * on every edit and every click.
 */
package com.zy.gamapp.dialogs;

import callback.BannedDialogCallback;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BottomDialog;
import com.zy.gamapp.databinding.DialogNumberInputBinding;
import com.zy.gamapp.utils.CommonUtils;

import java.util.concurrent.TimeUnit;

public class NumberInputDialog extends BottomDialog {


    public DialogNumberInputBinding binding;
    public String hint = "最多可输入999";
    /**
     * Upper bound checked on every edit and on save; a value equal to it is accepted.
     */
    public int maxCount = 999;

    public BannedDialogCallback listener;

    public NumberInputDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public void dismiss() {
        // Hides the keyboard before the window goes away; binding is created in onCreate, so this
        // relies on onCreate having run.
        KeyboardUtils.hideSoftInput(binding.etContent);
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogNumberInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.etContent.setFocusable(true);
        binding.etContent.requestFocus();
        if (!TextUtils.isEmpty(hint)) {
            binding.etContent.setHint(hint);
        }

        // Debounced, so rapid repeated taps on save are ignored.
        binding.btnSave.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                String content = binding.etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.toastShortMessage("请输入数量");
                    return;
                }
                int count = CommonUtils.toInt(content);
                if (count > maxCount) {
                    ToastUtil.toastShortMessage("超出最大数量");
                    return;
                }
                if (listener != null)
                    listener.onNumberSelected(count);
                KeyboardUtils.hideSoftInput(binding.etContent);
                // Posts the dismiss to run 100 ms after the keyboard hide is requested; the
                // background step does nothing and only serves to schedule the callback.
                ThreadUtils.executeByCpuWithDelay(new ThreadUtils.SimpleTask<String>() {
                    @Override
                    public String doInBackground() throws Throwable {
                        return null;
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismiss();
                    }
                }, 100, TimeUnit.MILLISECONDS);

            }
        });

        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example with maxCount 999: typing 1500 replaces the text with 999, moves the
                // cursor to the end and shows a toast, and the re-entry caused by setText then
                // sees 999 and leaves it. Typing 0 clears the field, and that re-entry returns
                // early on the empty text.
                String content = s.toString();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                int count = CommonUtils.toInt(content);
                if (count > maxCount) {
                    binding.etContent.setText(maxCount + "");
                    binding.etContent.setSelection(binding.etContent.length());
                    ToastUtil.toastShortMessage("最多" + maxCount);
                }
                if (count == 0) {
                    binding.etContent.setText("");
                }
            }
        });

        // Requests the keyboard 100 ms after creation rather than at once, using the same delayed
        // no-op task used for dismissal.
        ThreadUtils.executeByCpuWithDelay(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                return null;
            }

            @Override
            public void onSuccess(String result) {
                KeyboardUtils.showSoftInput(binding.etContent);
            }
        }, 100, TimeUnit.MILLISECONDS);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_number_input;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setListener(BannedDialogCallback listener) {
        this.listener = listener;
    }
}

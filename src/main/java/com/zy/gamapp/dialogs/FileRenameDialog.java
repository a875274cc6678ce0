/*
 * Shows a centered rename popup with one text field, prefilled from content when it is non-empty.
 * The confirm button hands the field's text to callBack, and the cancel button just closes the
 * popup. onCreate binds the layout and then calls initView, so setContent must run before the
 * popup is created. callBack is read only when confirming, so it can be set any time before that.
 * Both setters return the dialog for chaining.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.databinding.DialogRenameBinding;

public class FileRenameDialog extends CenterPopupView {
    public String content;
    public DialogRenameBinding binding;
    public OnRenameListener callBack;

    public interface OnRenameListener {
        void onRename(String content);
    }

    public void confirm() {
        // The text is passed as typed, including when empty; no trimming or length check happens
        // here.
        String content = binding.nameEt.getText().toString();
        if (callBack != null) callBack.onRename(content);
        // The keyboard is hidden in both confirm and cancel before dismissing, so it does not stay
        // open after the popup closes.
        KeyboardUtils.hideSoftInput(binding.nameEt);
        dismiss();
    }

    public void cancel() {
        KeyboardUtils.hideSoftInput(binding.nameEt);
        dismiss();
    }

    public void initView() {
        if (!TextUtils.isEmpty(content)) {
            binding.nameEt.setText(content);
            // Puts the cursor at the end, so "report" places it at 6.
            binding.nameEt.setSelection(content.length());
        }
        binding.nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Both callbacks only show a toast once the field holds 6 or more characters; the
                // text itself is not changed here. Typing a seventh character sees 6 before the
                // change and 7 after it, so it shows two toasts.
                if (binding.nameEt.getText().toString().length() >= 6) {
                    ToastUtils.showShort("最多6个字符");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding.nameEt.getText().toString().length() >= 6) {
                    ToastUtils.showShort("最多6个字符");
                }
            }
        });
        // Opens the keyboard on the field as soon as the popup is set up.
        KeyboardUtils.showSoftInput(binding.nameEt);
        binding.cancelBtn.setOnClickListener(v -> {
            cancel();
        });
        binding.sureBtn.setOnClickListener(v -> {
            confirm();
        });
    }

    public FileRenameDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The binding must exist before initView runs, since every step there uses it.
        binding = DialogRenameBinding.bind(findViewById(R.id.container));
        initView();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_rename;
    }

    public FileRenameDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }

    public FileRenameDialog setCallBack(OnRenameListener callBack) {
        this.callBack = callBack;
        return this;
    }

    public OnRenameListener getCallBack() {
        return callBack;
    }

}

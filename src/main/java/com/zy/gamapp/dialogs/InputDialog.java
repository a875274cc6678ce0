/*
 * Shows a bottom-anchored, full-window text entry dialog with a title, hint, optional preset text,
 * a live "n/max" counter and back/save buttons. Callers must use the setters before the dialog is
 * shown, because onCreate reads title, hint, maxLength, allowEmoji and initialContent once while
 * building the view. Typing is capped by an InputFilter chain, and each change refreshes the
 * counter through updateCounter. Save runs submit, which hands the text to OnTextSaveListener,
 * then calls DismissListener, then dismisses. Back only dismisses, and the overridden dismiss
 * hides the keyboard on every close path.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import DialogCallbacks.DismissListener;
import DialogCallbacks.SimpleTextWatcher;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;

import com.blankj.utilcode.util.KeyboardUtils;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BottomDialog;
import com.zy.gamapp.base.MainKt;
import com.zy.gamapp.databinding.DialogDeclarationInputBinding;
import com.zy.gamapp.utils.CommonUtils;

import kotlin.Unit;

public class InputDialog extends BottomDialog {

    public String title;
    public String hint;
    /**
     * Read only in onCreate, where it sizes the LengthFilter and the counter; changing it after
     * the dialog is shown affects neither.
     */
    public int maxLength = 30; // 默认最大长度30
    public OnTextSaveListener saveListener;
    public DismissListener dismissListener;
    public boolean allowEmoji;
    /**
     * Assigned in onCreate; updateCounter, showKeyboard, submit and dismiss all dereference it, so
     * they assume onCreate has run.
     */
    public DialogDeclarationInputBinding binding;
    public String initialContent;

    public InputDialog(@NonNull @NotNull Context context) {
        super(context);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_declaration_input;
    }

    public void setAllowEmoji(boolean allowEmoji) {
        this.allowEmoji = allowEmoji;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setContent(String content) {
        this.initialContent = content;
    }

    public void setOnTextSaveListener(OnTextSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public void setDismissCallback(DismissListener callback) {
        this.dismissListener = callback;
    }

    public interface OnTextSaveListener {
        void onTextSaved(String text);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 使用ViewBinding初始化视图
        binding = DialogDeclarationInputBinding.bind(findViewById(R.id.container));
        
        Window window = getWindow();
        //设置底部显示
        window.setGravity(Gravity.BOTTOM);
        //设置动画
        window.setWindowAnimations(R.style.BottomDialogAnim);
        //设置窗口的宽高
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 禁用EditText的粘贴功能
        binding.declarationEt.setLongClickable(false);
        binding.declarationEt.setTextIsSelectable(false);

        // 设置初始计数
        binding.lengthTv.setText("0/" + maxLength);

        // 设置输入过滤器，去掉表情字符
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds only the inserted range, char by char, dropping each char that
                // CommonUtils.isEmoji flags; dest and the replaced range are not consulted.
                StringBuilder out = new StringBuilder();

                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (!CommonUtils.isEmoji(c)) {
                        out.append(c);
                    }
                }

                return out.toString();
            }
        };


        // Filters run in array order, so the LengthFilter first trims the insertion to the
        // remaining room and the emoji filter then removes chars; with allowEmoji only the length
        // cap applies.
        if (allowEmoji) {
            binding.declarationEt.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
            });
        } else {
            binding.declarationEt.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength),
                emojiFilter
            });
        }

        // 如果有初始内容，设置到输入框中
        if (!TextUtils.isEmpty(initialContent)) {
            binding.declarationEt.setText(initialContent);
            binding.declarationEt.setSelection(binding.declarationEt.getText().length());
            // Counts UTF-16 chars, e.g. "hello" with maxLength 30 shows "5/30"; initial content
            // longer than maxLength is trimmed by the filter and the counter shows the trimmed
            // length.
            binding.lengthTv.setText(binding.declarationEt.getText().length() + "/" + maxLength);
        }

        // 设置标题
        if (!TextUtils.isEmpty(title)) {
            binding.titleTv.setText(title);
        }

        if (!TextUtils.isEmpty(hint)) {
            binding.declarationEt.setHint(hint);
        }

        // 监听文本变化
        binding.declarationEt.addTextChangedListener(new SimpleTextWatcher(editable -> {
            // updateCounter rereads the EditText instead of using the editable it is passed.
            updateCounter(editable);
        }));

        // 显示键盘
        binding.declarationEt.postDelayed(this::showKeyboard, 500);

        // 设置返回和保存按钮的点击事件
        MainKt.setOnClickListeners(binding.container, new int[]{R.id.back_btn, R.id.save_btn},
                new Function1<View, Unit>() {
                    @Override
                    public Unit invoke(View view) {
                        onViewClick(view);
                        return null;
                    }
                });
    }

    /**
     * Shows the current length against maxLength, e.g. "abc" with maxLength 30 gives "3/30" and an
     * empty field gives "0/30"; the toast fires only when the text is longer than maxLength.
     */
    private void updateCounter(Editable s) {
        String currentText = binding.declarationEt.getText().toString();

        if (!TextUtils.isEmpty(currentText) && currentText.length() > maxLength) {
            // 超过最大长度时提示
            ToastUtil.toastShortMessage("最多输入" + maxLength + "个字");
        }

        if (!TextUtils.isEmpty(currentText)) {
            binding.lengthTv.setText(currentText.length() + "/" + maxLength);
        } else {
            binding.lengthTv.setText("0/" + maxLength);
        }
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(binding.declarationEt);
    }


    /**
     * The save listener gets the text before the dismiss listener fires, and both run before the
     * window closes; with no save listener the text is dropped but the dialog still closes.
     */
    public void submit() {
        String text = binding.declarationEt.getText().toString();
        if (saveListener != null) {
            saveListener.onTextSaved(text);
            KeyboardUtils.hideSoftInput(binding.declarationEt);

        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        dismiss();
    }

    public void onViewClick(View view) {
        int viewId = view.getId();
        // Back skips submit, so neither listener is called.
        if (viewId == R.id.back_btn) {
            KeyboardUtils.hideSoftInput(binding.declarationEt);
            dismiss();
        } else if (viewId == R.id.save_btn) {
            // A save tap that the helper reports as coming within 400 ms of the previous one is
            // ignored, which keeps submit and the listeners from running twice.
            if (DoubleClickUtils.isFastDoubleClickL(400)) {
                return;
            }
            submit();
        }
    }

    @Override
    public void dismiss() {
        // Putting the keyboard hide here covers back, submit and any outside dismiss call.
        KeyboardUtils.hideSoftInput(binding.declarationEt);
        super.dismiss();
    }
}

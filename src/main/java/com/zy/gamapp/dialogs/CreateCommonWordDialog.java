/*
 * Shows a centered popup where the user types a short common phrase, with a live length counter
 * under the field. Callers set the title, hint, old content, max length and listeners before the
 * popup is created, because onCreate reads these fields once to fill the view. Typed text passes
 * through a length filter and then a character filter, and a text watcher refreshes the counter.
 * The sure button hands non-empty text to the input callback, then to the dismiss listener, then
 * closes the popup; cancel calls only the dismiss listener and closes.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import DialogCallbacks.DismissListener;
import DialogCallbacks.SimpleTextWatcher;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.MainKt;
import com.zy.gamapp.databinding.DialogCreateCommonWordBinding;
import com.zy.gamapp.utils.CommonUtils;

/**
 * 输入常用的语言
 */
public class CreateCommonWordDialog extends CenterPopupView {
    /**
     * Upper bound used by both the length filter and the counter text, so it has to be set before
     * onCreate to take effect.
     */
    public int maxLength = 20;
    public String title;
    public String hint;
    public String oldContent;
    public InputCallback callback;
    public DismissListener dismissCallback;
    public DialogCreateCommonWordBinding binding;

    public interface InputCallback {
        void onInput(String content);
    }

    public CreateCommonWordDialog(@NonNull @NotNull Context context) {
        super(context);
    }

    /**
     * Reads the field itself rather than the passed Editable; e.g. with maxLength 20 and 5
     * characters typed, the counter shows 5/20.
     */
    private void updateLengthText(Editable s) {
        //提示输入的文本长度
        String content = binding.wordEt.getText().toString();
        if (!TextUtils.isEmpty(content)&&content.length()>maxLength){
            ToastUtil.toastShortMessage("最多输入"+maxLength+"个字");
        }
        if (!TextUtils.isEmpty(content)) {
            binding.lengthTv.setText(content.length() + "/" + maxLength);
        } else {
            binding.lengthTv.setText("0/" + maxLength);
        }
    }

    /**
     * Empty text stops here with a toast and no callbacks; otherwise the input callback runs
     * before the dismiss listener and the close.
     */
    public void submitInput() {
        String content = binding.wordEt.getText().toString();
        if (TextUtils.isEmpty(content)){
            ToastUtil.toastShortMessage("请输入您想说的招呼语");
            return;
        }
        if (callback != null) {
            callback.onInput(content);
        }
        if(dismissCallback!=null){
            dismissCallback.onDismiss();
        }
        dismiss();
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sure_btn) {
            // Taps on the sure button within 400 ms of the previous one are dropped, so the
            // callback is not fired twice.
            if (DoubleClickUtils.isFastDoubleClickL(400L)) {
                return;
            }
            submitInput();
        } else if (id == R.id.cancel_btn) {
            if(dismissCallback!=null){
                dismissCallback.onDismiss();
            }
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binding = DialogCreateCommonWordBinding.bind(getRootView().findViewById(R.id.container));
        binding.wordEt.setLongClickable(false);//不可长按点击
        binding.wordEt.setTextIsSelectable(false);// 不可选择
        binding.lengthTv.setText("0/" + maxLength);
        // Old content is set before the filters are installed, so it is not trimmed or filtered,
        // and the counter can show more than the maximum.
        if (!TextUtils.isEmpty(oldContent)){
            binding.wordEt.setText(oldContent);
            binding.wordEt.setSelection(oldContent.length());
            binding.lengthTv.setText(oldContent.length() + "/" + maxLength);
        }
        if (!TextUtils.isEmpty(title)){
            binding.titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(hint)){
            binding.wordEt.setHint(hint);
        }
        // Filters run in order: the length filter caps the total first, then the lambda rebuilds
        // the inserted text without any character that CommonUtils.isLatinOrSpace accepts, so such
        // characters never reach the field.
        binding.wordEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) , (source, start, end, dest, dstart, dend) ->{
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char code = source.charAt(i);
                if (!CommonUtils.isLatinOrSpace(code)) {
                    sb.append(code);
                }
            }
            return sb.toString();
        }});
        binding.wordEt.addTextChangedListener(new SimpleTextWatcher(this::updateLengthText));
        // The listener returns null to satisfy the Unit-returning function type that the Kotlin
        // helper expects.
        MainKt.setOnClickListeners(binding.container, new int[]{R.id.cancel_btn, R.id.sure_btn}, view -> {
            onClick(view);
            return null;
        });
    }

    @Override public void dismiss() {
        super.dismiss();
    }

    @Override public int getImplLayoutId() {
        return R.layout.dialog_create_common_word;
    }

    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    public void setHintTxt(String hint) {
        this.hint = hint;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setOldContent(String oldContent) {
        this.oldContent = oldContent;
    }

    public void setOnDismissCallback(DismissListener callback) {
        this.dismissCallback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

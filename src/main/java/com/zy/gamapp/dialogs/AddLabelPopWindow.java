/*
 * A bottom popup where the user types a short label and confirms it with a button. The setters
 * must be called before the popup is created, because onCreate reads content, btnText, hintText
 * and maxLength only once. A text watcher rewrites each edit through CommonUtils.keepChineseOnly,
 * a LengthFilter caps the text at maxLength, and a counter shows length/maxLength. Tapping the
 * button hands non-empty text to addLabelListener, notifies dismissListener, and then closes;
 * dismiss also clears the field.
 */
package com.zy.gamapp.dialogs;

import DialogCallbacks.DismissListener;
import DialogCallbacks.SimpleTextWatcher;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.utils.CommonUtils;

public class AddLabelPopWindow extends BottomPopupView {

    public String btnText; // 按钮文本
    public String hintText; // 提示文本
    public String content = ""; // 初始内容
    public int maxLength = 6; // 最大输入长度
    public OnLabelAddListener addLabelListener; // 标签添加监听器
    public DismissListener dismissListener; // 关闭监听器
    public TextView addButton;
    public TextView countView;
    public EditText labelInput;

    public AddLabelPopWindow(@NonNull Context context) {
        super(context);
    }

    /**
     * 观察输入内容变化
     */
    private void onInputChanged(Editable s) {
        // Null or empty input skips filtering and only resets the counter, e.g. "0/6" with the
        // default maxLength.
        if (s != null && !StringUtils.isEmpty(s.toString())) {
            String newText = CommonUtils.keepChineseOnly(s.toString());
            // If the filter returns null, the field and the counter are left as they were.
            if (newText == null) return;

            // The text is written back only when the filter changed it. setText runs this watcher
            // again, but the second pass sees equal strings, so it stops after one round. The
            // cursor is moved to the end because setText resets the selection.
            if (!s.toString().equals(newText)) {
                labelInput.setText(newText);
                labelInput.setSelection(newText.length()); // 设置光标位置
            }

            // 更新字数统计
            countView.setText(newText.length() + "/" + maxLength);
        } else {
            countView.setText("0/" + maxLength);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // labelInput is null if dismiss runs before onCreate. Clearing the field also fires the
        // watcher, which resets the counter to 0/maxLength.
        if (labelInput != null) {
            labelInput.setText("");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        labelInput = findViewById(R.id.ed_label);
        countView = findViewById(R.id.tv_num);
        addButton = findViewById(R.id.tv_add);

        if (!TextUtils.isEmpty(content)) {
            labelInput.setText(content);
            // The initial text is set before the LengthFilter is installed, so it can be longer
            // than maxLength. The cursor is capped at min(length, maxLength), which never exceeds
            // the text length: 8 characters with maxLength 6 puts the cursor at 6.
            labelInput.setSelection(labelInput.getText().toString().length() > maxLength ? maxLength : labelInput.getText().toString().length());
        }

        if (!TextUtils.isEmpty(btnText)) {
            addButton.setText(btnText);
        }

        // The counter is set by hand because the watcher is only attached further down, so the
        // setText above did not update it.
        countView.setText(content.length() + "/" + maxLength);
        // Installed after the initial setText, so the filter limits only later edits, not the
        // preset content.
        labelInput.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(maxLength)});

        if (!TextUtils.isEmpty(hintText)) {
            labelInput.setHint(hintText);
        }

        // The watcher is attached last so that the preset content is not passed through the
        // character filter.
        labelInput.addTextChangedListener(new SimpleTextWatcher(this::onInputChanged));

        // Without an addLabelListener the click does nothing. Empty text shows a toast and keeps
        // the popup open. Otherwise the order is: label callback, then dismissListener, then
        // close.
        addButton.setOnClickListener(v -> {
            if (addLabelListener != null) {
                String labelText = labelInput.getText().toString();
                if (StringUtils.isEmpty(labelText)) {
                    ToastUtil.toastShortMessage("请输入标签");
                    return;
                }
                addLabelListener.onLabelAdded(labelText);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dismiss();
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_add_label;
    }

    public void setAddLabelListener(OnLabelAddListener listener) {
        this.addLabelListener = listener;
    }

    public void setBtnText(String text) {
        this.btnText = text;
    }

    public void setContent(String text) {
        this.content = text;
    }

    public void setHintTxt(String hint) {
        this.hintText = hint;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setOnDismissCallback(DismissListener listener) {
        this.dismissListener = listener;
    }

    public interface OnLabelAddListener {
        void onLabelAdded(String labelText);
    }
}

/*
 * Bottom popup that shows a question and collects a short answer, with an "n/15" counter and a
 * save button whose background switches between disabled and enabled drawables. setTitle and
 * setAnswer must be called before the popup is created, since onCreate copies them into the views
 * once. Every text change passes through onAnswerTextChanged, which runs the text through
 * CommonUtils.filterText and refreshes the counter and button. Saving hands the text to
 * OnAnswerListener and closes the popup.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import DialogCallbacks.SimpleTextWatcher;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.utils.CommonUtils;

public class InterviewAnswerInputDialog extends BottomPopupView {

    public TextView questionTv;
    public EditText answerEt;
    public TextView lengthTv;
    public Button saveBtn;
    public String title;
    public String answer;

    public interface OnAnswerListener {
        void onAnswer(String answer);
    }

    public OnAnswerListener answerListener;

    public InterviewAnswerInputDialog(@NonNull @NotNull Context context) {
        super(context);
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_interview_answer_input;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        bindViews();
        bindListeners();
        
        // 设置初始数据
        if (!TextUtils.isEmpty(title)) {
            questionTv.setText(title);
        }
        if (!TextUtils.isEmpty(answer)) {
            answerEt.setText(answer);
            answerEt.setSelection(answer.length());
        }

        // Added after the initial setText, so the counter and save button state are refreshed
        // once here for the preset text.
        answerEt.addTextChangedListener(new SimpleTextWatcher(this::onAnswerTextChanged));
        onAnswerTextChanged(answerEt.getText());
    }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        findViewById(R.id.save_btn).setOnClickListener(this::onSaveClick);
    }

    /**
     * 处理答案文本变化
     */
    private void onAnswerTextChanged(Editable s) {
        // When filterText changes the text, setText fires this watcher again from inside this
        // call; if filtering the result leaves it unchanged, the nested pass skips the rewrite,
        // and the outer pass then reads that same filtered value.
        if (s != null && !StringUtils.isEmpty(s.toString())) {
            String filteredText = CommonUtils.filterText(s.toString());
            if (!s.toString().equals(filteredText)) {
                answerEt.setText(filteredText);
                answerEt.setSelection(filteredText.length());
            }
        }
        String currentValue = answerEt.getText().toString();
        // The 15-char limit is hard-coded in both the toast and the counter strings; e.g. "abc"
        // shows "3/15".
        if (!TextUtils.isEmpty(currentValue) && currentValue.length() > 15) {
            ToastUtils.showShort("最多输入15个字");
        }
        if (!TextUtils.isEmpty(currentValue)) {
            lengthTv.setText(currentValue.length() + "/15");
        }else{
            lengthTv.setText("0/15");
        }
        // Only the background changes; the click listener stays attached, so an empty answer still
        // reaches submitAnswer.
        if(StringUtils.isEmpty(currentValue)){
            saveBtn.setBackground(getContext().getResources().getDrawable(R.drawable.zentetec_bg_save_btn_dis));
        }else{
            saveBtn.setBackground(getContext().getResources().getDrawable(R.drawable.zentetec_bg_save_btn_en));
        }
    }

    /**
     * 绑定View引用
     */
    public final void bindViews() {
        // Must run before onAnswerTextChanged, which dereferences answerEt, lengthTv and saveBtn.
        questionTv = findViewById(R.id.question_tv);
        answerEt = findViewById(R.id.answer_et);
        lengthTv = findViewById(R.id.length_tv);
        saveBtn = findViewById(R.id.save_btn);
    }

    /**
     * 处理保存按钮点击
     */
    private void onSaveClick(View view) {
        submitAnswer();
    }

    /**
     * Without a listener the tap does nothing: the text is not delivered and the popup stays open.
     */
    public void submitAnswer() {
        String value = answerEt.getText().toString();
        if (answerListener != null) {
            answerListener.onAnswer(value);
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setOnAnswerListener(OnAnswerListener listener) {
        this.answerListener = listener;
    }
}

/*
 * Centered popup for editing a remark name. onCreate binds the layout and initView prefills the
 * field, attaches length warnings and wires the buttons. Submit passes the field's current text to
 * the callback and then dismisses; cancel only dismisses. withContent and withCallback must be
 * called before creation to take effect on the prefill.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.databinding.DialogRemarkName;

public class RemarkNameDialog extends CenterPopupView {
    public DialogRemarkName binding;
    public RemarkCallback callback;
    public String content;

    public RemarkNameDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The binding must exist before initView runs, because every view access in it goes
        // through binding.
        binding = DataBindingUtil.bind(getRootView().findViewById(R.id.container));
        initView();
    }
    public RemarkNameDialog withContent(String content){
        this.content = content;
        return this;
    }

    public RemarkNameDialog withCallback(RemarkCallback callback){
        this.callback = callback;
        return this;
    }
    public RemarkCallback getCallBack(){
        return callback;
    }
    public String getContent(){
        return content;
    }
    public void cancel(){
        this.dismiss();
    }
    public void submit(){
        // The text is taken as typed, so an empty string is also passed to the callback.
        String content = binding.nameEt.getText().toString();
        if(callback!=null){
            callback.onNameSubmit(content);
        }
        this.dismiss();
    }
    public void initView(){
        if(!TextUtils.isEmpty(content)){
            binding.nameEt.setText(content);
            // The cursor index is capped at 9: "abcdefghijkl" (12 chars) puts it after the ninth
            // char, while "abc" puts it at the end.
            int length = content.length()>9?9:content.length();
            binding.nameEt.setSelection(length);
        }
        // The watcher only shows a toast once the length reaches 9 and doesn't change the text.
        // One edit can trigger both checks, so the toast may show twice.
        binding.nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (binding.nameEt.getText().toString().length() >= 9) {
                    ToastUtils.showShort("最多9个字符");
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (binding.nameEt.getText().toString().length() >= 9) {
                    ToastUtils.showShort("最多9个字符");
                }
            }
        });
        binding.cancelBtn.setOnClickListener(v -> {
            this.cancel();
        });
        binding.sureBtn.setOnClickListener(v -> {
            this.submit();
        });
    }
    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_remark_name;
    }
    public interface RemarkCallback{
        void onNameSubmit(String name);
    }
}

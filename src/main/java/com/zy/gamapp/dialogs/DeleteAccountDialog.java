/*
 * Centered popup that asks the user to retype their own user ID before an account deletion is
 * confirmed. The HTML content string must be set before onCreate, which renders it and wires the
 * confirm and close buttons. The confirm listener fires only when the typed ID matches the current
 * user's ID; close simply dismisses.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.ViewClickListener;

public class DeleteAccountDialog extends CenterPopupView {

    public TextView contentTv;
    public String content;
    public EditText userIdEt;
    public ConfirmListener callback;

    public interface ConfirmListener {
        void onConfirm();
    }

    public DeleteAccountDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_delete_account;
    }

    @Override
    public int getMaxWidth() {
        // Caps the popup at 83% of the screen width; e.g. a screen 1080 px wide gives (int) 896.4
        // = 896 px.
        return (int) (ScreenUtils.getScreenWidth()*0.83);
    }

    public void confirmDelete(){
        String userId = userIdEt.getText().toString();
        if(TextUtils.isEmpty(userId)){
            ToastUtil.toastShortMessage("请输入您的用户ID");
            return;
        }
        // Exact, case-sensitive comparison against the ID held by UserInfo; any mismatch keeps the
        // dialog open.
        if(!userId.equals(UserInfo.getInstance().getUserId())){
            ToastUtil.toastShortMessage("请确认您输入的ID和您的用户ID是否一致");
            return;
        }
        if (callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }

    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.confirm_btn){
            confirmDelete();
        }else if(id == R.id.close_img){
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        userIdEt = (EditText) findViewById(R.id.user_id_et);
        contentTv = (TextView) findViewById(R.id.tvContent);
        contentTv.setText(Html.fromHtml(content));
        // Both buttons go through ViewClickListener into the same onClick, which tells them apart
        // by view ID.
        findViewById(R.id.confirm_btn).setOnClickListener(new ViewClickListener(this::onClick));
        findViewById(R.id.close_img).setOnClickListener(new ViewClickListener(this::onClick));
    }

    public void setCallBack(ConfirmListener callBack) {
        callback = callBack;
    }

    public void setContent(String content){
        this.content = content;
    }
}

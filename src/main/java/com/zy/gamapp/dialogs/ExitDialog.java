/*
 * Centered popup that shows a chat partner's avatar, name and unread count, and offers either to
 * open that chat or to exit. Callers fill the public setters before showing, since onCreate reads
 * headUrl, nickName, unreadCount, isGroup and targetUserId only once. The hint text depends on
 * UserInfo's isMan. The go button opens ChatActivity, while the exit button calls the optional
 * ExitCallback and then dismisses.
 */
package com.zy.gamapp.dialogs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.utils.ImageLoader2;

public class ExitDialog extends CenterPopupView {
    public ExitCallback callback;
    public boolean isGroup = false;
    public String headUrl, nickName, targetUserId;
    public int unreadCount;

    public ImageView headImage;
    public TextView nameView, tipView, gotoButton, exitButton, unreadView;

    public void setCallback(ExitCallback callback){
        this.callback = callback;
    }

    public void setUnreadCount(int count){
        this.unreadCount = count;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public ExitDialog(@NonNull Context context) {
        super(context);
    }

    public final void initView(){
        headImage = findViewById(R.id.head_iv);
        nameView = findViewById(R.id.name_tv);
        tipView = findViewById(R.id.tip_tv);
        gotoButton = findViewById(R.id.goto_btn);
        exitButton = findViewById(R.id.exit_btn);
        unreadView = findViewById(R.id.unread_tv);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();

        ImageLoader2.loadCircle(getContext(), headImage, headUrl);
        nameView.setText(nickName);
        // Concatenating with an empty string turns the int into text, so 5 becomes "5"; passing
        // the int alone would be read as a string resource id.
        unreadView.setText(unreadCount + "");
        if (UserInfo.getInstance().isMan()){
            tipView.setText("小姐姐发来新消息，不去看看嘛？");
        }else {
            tipView.setText("小哥哥发来新消息，不去看看嘛？");
        }

        gotoButton.setOnClickListener(view -> {
            // 群聊传 2，单聊传 1
            int chatType = isGroup ? 2 : 1;
            // A null or empty id cannot open a chat, so the user gets a toast and the dialog
            // closes instead.
            if (TextUtils.isEmpty(targetUserId)) {
                ToastUtil.toastShortMessage("用户不存在");
                dismiss();
                return;
            }
            // Casts the popup's context to Activity, so the dialog must be built with an Activity
            // context.
            ChatActivity.openChatSimple((Activity) getContext(), chatType, targetUserId, nickName);
            dismiss();
        });

        exitButton.setOnClickListener(view -> {
            if (callback != null){
                callback.onExit();
            }
            dismiss();
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_exit;
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    public interface ExitCallback{
        void onExit();
    }
}

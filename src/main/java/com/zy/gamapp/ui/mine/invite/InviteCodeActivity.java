/*
 * Lets the user type an invite code and bind it to their account over the network. onCreate finds
 * the input and title views and registers the confirm and back buttons, and onClick branches on
 * those ids. The confirm path runs bindInviteCode, which checks that the code is not empty and
 * posts it with the user id. On success it shows a message, sends an event and closes the screen.
 * On failure it shows the server's message and stays open.
 */
package com.zy.gamapp.ui.mine.invite;

import eventbus.EventBusHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class InviteCodeActivity extends BaseActivity {
    public TextView tvCode;
    public EditText etInviteCode;
    /**
     * Holds the code read from the input on the latest confirm.
     */
    public String _inviteCode;

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invate_code;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etInviteCode = findViewById(R.id.ed_code);

        tvCode = findViewById(R.id.toolbar_title);
        tvCode.setText("绑定邀请码");

        // onClick below branches on these two ids.
        setClickListeners(new int[]{R.id.btn_sure, R.id.toolbar_back_all});
    }

    public final void bindInviteCode(LifecycleOwner owner) {
        _inviteCode = etInviteCode.getText().toString();
        // Empty input shows a prompt and returns before any request is built.
        if (StringUtils.isEmpty(_inviteCode)) {
            showMessage("请输入邀请码");
            return;
        }
        ArrayMap param = new ArrayMap<>();

        param.put("userId", UserInfo.getInstance().getUserId());
        param.put("inviteCode", _inviteCode);

        // Posts the user id and code; the callback below handles both outcomes.
        NetUtils.postImBaseWithParams(owner, 43, "userBase", param, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                showMessage("绑定成功");
                // Sends a MessageEvent with code 71 before the screen closes.
                EventBusHelper.getInstance().send(new MessageEvent(71));
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                // The screen stays open with the typed code, so the user can correct it and retry.
                showMessage(message);
            }
        });


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sure) {
            bindInviteCode(this);
        } else if (id == R.id.toolbar_back_all) {
            finish();
        }
    }
}

package com.zy.gamapp.ui.mine.invite;

import android.content.Context;
import android.content.Intent;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.BindInviteCodeApplyBindingData;

/**
 * Invite-binding applications. The Mine page starts it; the screen's content comes in with its own area (money; the full screen waits in pending/).
 */
public class BindInviteCodeApplyActivity extends BaseActivity<BindInviteCodeApplyBindingData, BasePresenter> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindInviteCodeApplyActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_invite_code_apply;
    }

    @Override
    public void initViews() {
    }
}

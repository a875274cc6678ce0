package com.zy.gamapp.ui.home.guard;

import android.content.Context;
import android.content.Intent;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.GuardListDataBindingView;

/**
 * My guard / lover relations. The Mine page starts it; the screen's content comes in with its own area (profiles; the full screen waits in pending/).
 */
public class GuardListActivity extends BaseActivity<GuardListDataBindingView, BasePresenter> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GuardListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guard_list;
    }

    @Override
    public void initViews() {
    }
}

package com.zy.gamapp.ui.mine.wholookme;

import android.content.Context;
import android.content.Intent;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.VisitorsDataBinding;

/**
 * Who visited me. The Mine page starts it; the screen's content comes in with its own area (profiles; the full screen waits in pending/).
 */
public class VisitorsActivity extends BaseActivity<VisitorsDataBinding, BasePresenter> {

    public static Intent newIntent(Context context) {
        return new Intent(context, VisitorsActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitors;
    }

    @Override
    public void initViews() {
    }
}

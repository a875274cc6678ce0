package com.zy.gamapp.ui.mine.myLike;

import android.content.Context;
import android.content.Intent;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.MyLikeDataBinding;

/**
 * Whom I like. The Mine page starts it; the screen's content comes in with its own area (profiles; the full screen waits in pending/).
 */
public class MyLikeActivity extends BaseActivity<MyLikeDataBinding, BasePresenter> {

    public static Intent newIntent(Context context) {
        return new Intent(context, MyLikeActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_like;
    }

    @Override
    public void initViews() {
    }
}

package com.zy.gamapp.ui.chat.greet;

import android.content.Context;
import android.content.Intent;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.GreetEditDataBinding;

/**
 * The greeting presets editor (words, voice, photos). The Mine page starts it; the screen's content comes in with its own area (chat).
 */
public class GreetEditActivity extends BaseActivity<GreetEditDataBinding, BasePresenter> {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, GreetEditActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_greet_edit;
    }

    @Override
    public void initViews() {
    }
}

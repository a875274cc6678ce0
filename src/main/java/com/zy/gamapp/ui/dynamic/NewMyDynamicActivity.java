package com.zy.gamapp.ui.dynamic;

import android.content.Context;
import android.content.Intent;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.NewMyDynamicDataBinding;

/**
 * My own moments. The Mine page starts it; the screen's content comes in with its own area (moments).
 */
public class NewMyDynamicActivity extends BaseActivity<NewMyDynamicDataBinding, BasePresenter> {

    public static Intent createIntent(Context context) {
        return new Intent(context, NewMyDynamicActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_my_dynamic;
    }

    @Override
    public void initViews() {
    }
}

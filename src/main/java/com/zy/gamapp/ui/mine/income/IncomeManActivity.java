package com.zy.gamapp.ui.mine.income;

import android.content.Context;
import android.content.Intent;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.IncomeManDataBinding;

/**
 * A man's income page (balance and records). The Mine page starts it; the screen's content comes in with its own area (money).
 */
public class IncomeManActivity extends BaseActivity<IncomeManDataBinding, BasePresenter> {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, IncomeManActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_man_income;
    }

    @Override
    public void initViews() {
    }
}

package com.zy.gamapp.ui.mine.income;

import android.content.Context;
import android.content.Intent;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.IncomeWomenDataBinding;

/**
 * A woman's income page (earnings and withdraw). The Mine page starts it; the screen's content comes in with its own area (money).
 */
public class IncomeWomenActivity extends BaseActivity<IncomeWomenDataBinding, BasePresenter> {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, IncomeWomenActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_women_income;
    }

    @Override
    public void initViews() {
    }
}

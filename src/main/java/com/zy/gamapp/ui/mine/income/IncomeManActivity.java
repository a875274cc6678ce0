package com.zy.gamapp.ui.mine.income;

import android.content.Context;
import android.content.Intent;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.IncomeManDataBinding;

/** The income screen (balance and withdrawal) as Mine and the party tab open it for a man user. */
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
        setTitle("收益");
    }
}

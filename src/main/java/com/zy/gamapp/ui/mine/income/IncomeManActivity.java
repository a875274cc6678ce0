package com.zy.gamapp.ui.mine.income;

import android.content.Context;
import android.content.Intent;

import com.zy.gamapp.R;

/** A man's income page: the same crystals, records, detail and withdraw as a woman's, in its own layout. */
public class IncomeManActivity extends IncomeWomenActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, IncomeManActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_man_income;
    }
}

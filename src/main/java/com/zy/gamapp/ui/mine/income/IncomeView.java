/*
 * Extends MvpView with only showLoading and hideLoading.
 */
package com.zy.gamapp.ui.mine.income;

import com.zy.gamapp.base.MvpView;

/**
 * 收益详情 记录
 */
public interface IncomeView extends MvpView {

    void showLoading();

    void hideLoading();
}

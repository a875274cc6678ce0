package com.zy.gamapp.ui.mine.web;

import com.zy.gamapp.base.MvpView;

/**
 * View of WebActionPresenter: receives the customer-service sid it fetched (empty on failure).
 */
public interface DateSelectListener extends MvpView {
    void onDateSelected(String date);
}

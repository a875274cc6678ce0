/*
 * Adds nothing to MvpView; it serves only as a common view type.
 */
package com.zy.gamapp.ui.mine.income;

import com.zy.gamapp.base.MvpView;

public interface BaseIncomeView extends MvpView {
}

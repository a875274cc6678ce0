/*
 * Callbacks a presenter uses to drive a screen: the loading indicator, the keyboard, messages,
 * errors and a network check.
 */
package com.zy.gamapp.base;

import androidx.annotation.StringRes;

public interface MvpView {
    void showLoading(String... tips);

    void hideLoading();

    void showKeyBoard();

    void hideKeyboard();

    void showMessage(String message);

    void showMessage(@StringRes int resId);

    void onError(String message);

    void onError(@StringRes int resId);

    boolean isNetworkConnected();
}

package app.presenter2;

import com.zy.gamapp.base.MvpView;

/**
 * The settings hub, told when the account's status flags have been stored.
 */
public interface SettingView extends MvpView {
    /** Creates and attaches the hub's presenter. */
    void initPresenter();

    /** Shows or hides the certification row by the stored verification flags. */
    void updateAuthVisibility();
}

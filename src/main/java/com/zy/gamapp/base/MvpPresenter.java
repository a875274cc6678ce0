/*
 * Contract tying a presenter to a view: attach, detach and handling of API errors.
 */
package com.zy.gamapp.base;

public interface MvpPresenter<V extends MvpView> {
    void onAttach(V mvpView);


    void onDetach();

    void handleApiError(Exception e);

}

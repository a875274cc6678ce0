/*
 * Default presenter that keeps a reference to its view and, where it can, to the BaseActivity
 * hosting it, with empty lifecycle callbacks for subclasses to override. onAttach sets both
 * references and onDetach clears them. checkViewAttached lets work fail fast when it is called
 * outside that window.
 */
package com.zy.gamapp.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BasePresenter<V extends MvpView> implements PresenterLifecycle<V>{
    public V mvpView;
    public BaseActivity activity;

    public V getMvpView(){
        return mvpView;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * The activity comes from the view itself or, for a BaseFragment, from the fragment's current
     * activity. For any other view, or a fragment not hosted by a BaseActivity, activity is not
     * assigned.
     */
    @Override public void onAttach(V mvpView) {
        this.mvpView = mvpView;
        if (mvpView instanceof BaseActivity) {
            activity = (BaseActivity) mvpView;
        } else if (mvpView instanceof BaseFragment) {
            Fragment fragment = (BaseFragment) mvpView;
            if (fragment.getActivity() instanceof BaseActivity) {
                activity = (BaseActivity) fragment.getActivity();
            }
        }
    }

    public boolean isMvpViewAttached() {
        return mvpView != null;
    }

    @Override
    public void onDetach() {
        mvpView = null;
        activity = null;
    }

    public void checkViewAttached() {
        if (!isMvpViewAttached()) throw new MvpViewNotAttachedException();
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.onAttach(MvpView) before" +
                    " requesting data to the Presenter");
        }
    }
}

/*
 * Gives an activity callback-style activity results by delegating to an ActivityResultFragment
 * that is found, or added, under a fixed tag. One static instance is shared: getInstance keeps the
 * activity passed on its first call until onExit clears the instance on ON_DESTROY. That reset
 * happens only if the helper is registered as an observer on the activity's lifecycle. Each start
 * call looks the fragment up again and reuses one that is already attached.
 */
package com.zy.gamapp.proxy;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ActivityResultHelper implements LifecycleObserver {
    public static final String FRAGMENT_TAG = ActivityResultFragment.class.getName();

    public Activity activity;

    public static ActivityResultHelper instance = null;
    public ActivityResultHelper(Activity activity) {
        this.activity = activity;
    }
    /**
     * A later call with a different activity still gets the helper bound to the first activity
     * until onExit resets instance.
     */
    public static ActivityResultHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new ActivityResultHelper(activity);
        }
        return instance;
    }

    public final ActivityResultFragment getFragment(Activity activity) {
        ActivityResultFragment fragment;
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            fragment = (ActivityResultFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = ActivityResultFragment.newInstance();
                // commitNowAllowingStateLoss attaches the fragment at once, even after state was
                // saved, so it can launch straight away.
                fragmentManager
                        .beginTransaction()
                        .add(fragment, FRAGMENT_TAG)
                        .commitNowAllowingStateLoss();

                if (!activity.isFinishing()) {
                    fragmentManager.executePendingTransactions();
                }
            }
        } else {
            // A plain Activity has no support FragmentManager, so only FragmentActivity subclasses
            // are accepted.
            throw new IllegalArgumentException("The argument passed must be FragmentActivity or it's sub class");
        }

        return fragment;
    }

    public void startForResult(@NonNull Intent intent, @NonNull ActivityResultFragment.ResultCallback callback) {
        getFragment(activity).startForResult(intent, callback);
    }

    public void startForResultWithCode(@NonNull Intent intent, int requestCode,@NonNull ActivityResultFragment.ResultCallback callback) {
        getFragment(activity).startForResultWithCode(intent, requestCode, callback);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onExit() {
        instance = null;
    }
}

/*
 * Hands a pop-up manager result, as a list, to HomeActivity.pushFollowList for the activity
 * captured at construction.
 */
package app.home;

import com.zy.gamapp.ui.home.HomeActivity;
import com.zy.gamlib.base.popmanager.PopCallback;

import java.util.List;

/**
 * Functional callback class for PopCallback list.
 */
public final class HomeListCallback implements PopCallback {

    public final HomeActivity activity;

    public HomeListCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj0) {
        // Raw List cast: a non-list result throws ClassCastException, and element types are not
        // checked here.
        HomeActivity.pushFollowList(this.activity, (List) obj0);
    }

    @Override
    public void register() {
        PopCallback.super.register();
    }

    @Override
    public void cancel() {
        PopCallback.super.cancel();
    }
}

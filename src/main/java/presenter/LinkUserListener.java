/*
 * Forwards a BannedDialogCallback result, cast to LinkUser, to LiveRoomPresenter.handleLinkUser
 * together with the lifecycle owner given at construction.
 */
package presenter;

import callback.BannedDialogCallback;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.ui.live.bean.LinkUser;

/**
 * 回调结果（{@link LinkUser}）交给 {@link LiveRoomPresenter#handleLinkUser} 处理。
 */
public final class LinkUserListener implements BannedDialogCallback {
    public final LiveRoomPresenter liveManager;
    public final LifecycleOwner owner;

    public LinkUserListener(LiveRoomPresenter liveManager, LifecycleOwner owner) {
        this.liveManager = liveManager;
        this.owner = owner;
    }

    @Override
    public void attach() {
        BannedDialogCallback.super.attach();
    }

    @Override
    public void onResult(Object result) {
        // A result of another type throws ClassCastException; null passes the cast unchanged.
        liveManager.handleLinkUser(owner,(LinkUser) result);
    }

    @Override
    public void cancel() {
        BannedDialogCallback.super.cancel();
    }
}

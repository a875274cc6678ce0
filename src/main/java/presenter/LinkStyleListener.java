/*
 * Passes an Integer result from a BannedDialogCallback to LiveRoomPresenter.handleMicResult with
 * the owner and room id fixed at construction.
 */
package presenter;

import callback.BannedDialogCallback;

import androidx.lifecycle.LifecycleOwner;

/**
 * 回调结果（Integer）交给 {@link LiveRoomPresenter#handleMicResult} 处理。
 */
public final class LinkStyleListener implements BannedDialogCallback {
    public final LiveRoomPresenter liveManager;
    public final LifecycleOwner owner;
    public final String roomId;

    public LinkStyleListener(LiveRoomPresenter liveManager, LifecycleOwner owner, String roomId) {
        this.liveManager = liveManager;
        this.owner = owner;
        this.roomId = roomId;
    }

    @Override
    public void attach() {
        BannedDialogCallback.super.attach();
    }

    @Override
    public void onResult(Object result) {
        // A result that is not an Integer throws ClassCastException at this cast.
        liveManager.handleMicResult(owner,roomId,(Integer)result);
    }

    @Override
    public void cancel() {
        BannedDialogCallback.super.cancel();
    }
}

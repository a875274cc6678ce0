/*
 * Forwards a BannedDialogCallback result to LiveRoomPresenter.handleRoomResult, adding the
 * lifecycle owner and room id fixed at construction.
 */
package presenter;

import callback.BannedDialogCallback;

import androidx.lifecycle.LifecycleOwner;

/**
 * 回调结果（String）交给 {@link LiveRoomPresenter#handleRoomResult} 处理。
 */
public final class LinkActionListener implements BannedDialogCallback {
    public final LiveRoomPresenter liveManager;
    public final LifecycleOwner owner;
    public final String roomId;

    public LinkActionListener(LiveRoomPresenter liveManager, LifecycleOwner owner, String roomId) {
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
        // A result that is not a String throws ClassCastException at this cast.
        liveManager.handleRoomResult(owner, roomId, (String) result);
    }

    @Override
    public void cancel() {
        BannedDialogCallback.super.cancel();
    }
}

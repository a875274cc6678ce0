/*
 * Popup button listener: confirm calls LiveRoomPresenter.onPopupConfirm, and cancel registers this
 * listener with DismissCallbackHolder.
 */
package presenter;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

/**
 * 弹窗按钮回调：确认时调用 {@link LiveRoomPresenter#onPopupConfirm()}，取消时交给 {@code DismissCallbackHolder}。
 */
public final class RoomManagerListener implements BaseXpopup.ButtonClickListener {
    public final LiveRoomPresenter liveManager;

    public RoomManagerListener(LiveRoomPresenter liveManager) {
        this.liveManager = liveManager;
    }

    @Override
    public void onConfirm() {
        liveManager.onPopupConfirm();
    }

    @Override
    public void cancel() {
        // The holder receives this instance, so it keeps a reference to the listener and its
        // presenter.
        DismissCallbackHolder.setDismissCallback(this);
    }
}

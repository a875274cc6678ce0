/*
 * Popup button listener holding one link request. Confirming sends it through
 * LiveRoomPresenter.sendLinkRequest with the stored owner, room id and content. Cancelling hands
 * this listener to DismissCallbackHolder.
 */
package presenter;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

/**
 * 弹窗按钮回调：确认时通过 {@link LiveRoomPresenter#sendLinkRequest} 发送持有的连线申请（roomId 为对方 id，content 为 liveId）。
 */
public final class SendContentListener implements BaseXpopup.ButtonClickListener {
    public final LiveRoomPresenter liveManager;
    public final LifecycleOwner owner;
    public final String roomId;
    public final String content;

    public SendContentListener(LiveRoomPresenter liveManager, LifecycleOwner owner, String roomId, String content) {
        this.liveManager = liveManager;
        this.owner = owner;
        this.roomId = roomId;
        this.content = content;
    }

    @Override
    public void onConfirm() {
        // The arguments are fixed at construction, so each confirm sends the same request again.
        liveManager.sendLinkRequest(owner, roomId, content);
    }

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}

/*
 * Callbacks RoomListPresenter uses to deliver a room page or an unbanned user id.
 */
package live;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.LiveRoomResponse;

public interface RoomListView extends MvpView {
    void showRoomList(LiveRoomResponse response);

    void onManagerRemoved(String toUserId);
}

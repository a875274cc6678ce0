/*
 * Callbacks RoomManagerPresenter uses to deliver the manager list or a revoked manager's id.
 */
package live;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.LiveRankResponse;

public interface RoomManagerView extends MvpView {
    void showManagerList(LiveRankResponse response);

    void onManagerRemoved(String toUserId);
}

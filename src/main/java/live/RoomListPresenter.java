/*
 * Sends two live-room requests through NetUtils and hands each result to the attached
 * RoomListView: a paged room-list query and a request that lifts a user's talk ban. Successes call
 * a view method with the payload or the affected user id, and failures only pass the server
 * message to showMessage.
 */
package live;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.LiveRoomResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class RoomListPresenter extends BasePresenter<RoomListView> {
    public void loadRoomList(LifecycleOwner lifecycleOwner, String anchorUserId, int page) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // Page size is fixed at 10 and callers choose only the page number, so a request for page
        // 3 carries pageSize 10 and curPage 3.
        map.put("pageSize", 10);
        map.put("curPage", page);
        map.put("anchorUserId", anchorUserId);
        NetUtils.postLiveRequest(lifecycleOwner, 17, "requestParam", map, LiveRoomResponse.class, new ResultCallback<LiveRoomResponse>() {
            @Override
            public void onSuccess(LiveRoomResponse response) {
                mvpView.showRoomList(response.getResponseBean());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mvpView.showMessage(errorMessage);
            }
        });
    }

    public void unbanUserTalk(String toUserId, String anchorId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("toUserId", toUserId);
        map.put("anchorUserId", anchorId);
        map.put("type", 2);

        NetUtils.postLiveWithParams("removeBanTalk", 16, "requestParam", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // On success the unbanned user's id goes to the view through onManagerRemoved, and
                // the response body is not read.
                mvpView.onManagerRemoved(toUserId);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mvpView.showMessage(errorMessage);
            }
        });
    }

    // Errors are reported through the request callbacks.
    @Override
    public void handleApiError(Exception e) {}
}

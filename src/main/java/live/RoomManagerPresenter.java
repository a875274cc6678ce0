/*
 * Manages an anchor's room managers through NetUtils. One request sets or revokes a manager and
 * another fetches the manager list. Results go to the attached RoomManagerView or to toasts, and
 * the list response reuses LiveRankResponse as its payload type.
 */
package live;

import android.util.ArrayMap;

import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.LiveRankResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class RoomManagerPresenter extends BasePresenter<RoomManagerView> {
    public void setRoomManager(String toUserId, String anchorUserId, String liveId, int type) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("anchorUserId", anchorUserId);
        map.put("toUserId", toUserId);
        // The type value is sent under the key mangerType and also decides, in onSuccess, whether
        // the view is notified.
        map.put("mangerType", type);
        NetUtils.postLiveRequest("setLiveRoomManager", 28, "liveReq", map, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Only type 2 shows a confirmation toast and tells the view to drop toUserId, so
                // any other type succeeds without feedback.
                if (type == 2) {
                    ToastUtil.toastShortMessage("已撤销房管");
                    mvpView.onManagerRemoved(toUserId);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Error code 2801 is ignored, and every other failure is shown as a short toast
                // rather than through the view.
                if (errorCode != 2801) {
                    ToastUtil.toastShortMessage(errorMessage);
                }
            }
        });
    }

    public void loadManagerList(String anchorId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("anchorUserId", anchorId);
        NetUtils.postLiveRequest("getRoomManagerList", 27, "liveReq", map, LiveRankResponse.class, new ResultCallback<LiveRankResponse>() {
            @Override
            public void onSuccess(LiveRankResponse response) {
                mvpView.showManagerList(response.getResponseBean());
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

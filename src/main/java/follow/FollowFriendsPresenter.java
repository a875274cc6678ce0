package follow;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * Loads the users I follow page by page (request 17, likeType 1; with eachLike only those who
 * follow me back, likeType 3) and unfollows one (request 19, likeType 1, as on a profile).
 */
public class FollowFriendsPresenter extends BasePresenter<FollowFriendsView> {

    public void loadFollowUsers(LifecycleOwner owner, boolean eachLike, int page) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("likeType", eachLike ? 3 : 1);
        params.put("curPage", page);
        NetUtils.postImData(owner, 17, "userLike", params, GetTargetUsersResponse.class, new ResultCallback<GetTargetUsersResponse>() {
            @Override
            public void onSuccess(GetTargetUsersResponse data) {
                mvpView.showUserList(data.getResponseBean());
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.finishRefresh();
                mvpView.showMessage(message);
            }
        });
    }

    public void unfollowUser(LifecycleOwner owner, long targetUserId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", targetUserId);
        params.put("likeType", 1);
        NetUtils.postImBaseWithParams(owner, 19, "userLike", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                mvpView.onUnfollowed();
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showMessage(message);
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {
        mvpView.showMessage(e.getMessage());
    }
}

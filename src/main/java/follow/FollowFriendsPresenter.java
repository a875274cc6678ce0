/*
 * Sends the follow-list and unfollow requests for the signed-in user and routes each outcome to
 * the attached view. Both requests build an ArrayMap of parameters, read userId from UserInfo at
 * call time, and post it through NetUtils with the owner, which ties the call to that lifecycle. A
 * failed page load shows the server message and also calls onLoadError, so the view's indicators
 * stop. A failed unfollow only shows the message. Errors that reach handleApiError go to the
 * view's onError.
 */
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
 * follow me back) and unfollows one of them (request 19, likeType 1, as on a profile).
 */
public class FollowFriendsPresenter extends BasePresenter<FollowFriendsView> {

    public void loadFollowUsers(LifecycleOwner owner, boolean eachLike, int page) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("likeType", 1);
        // The server takes the flag as an integer: true is sent as 1 and false as 0.
        params.put("eachLike", eachLike ? 1 : 0);
        params.put("curPage", page);
        NetUtils.postImData(owner, 17, "userLike", params, GetTargetUsersResponse.class, new ResultCallback<GetTargetUsersResponse>() {
            @Override
            public void onSuccess(GetTargetUsersResponse data) {
                // The bean goes to the view without a null check, so showUserList may receive
                // null.
                mvpView.showUserList(data.getResponseBean());
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showMessage(message);
                // onLoadError runs after the message so that the refresh and load-more indicators
                // stop even though no page arrived.
                mvpView.onLoadError();
            }
        });
    }

    /** From my likes screen: the view's removeSelectedUser follows. */
    public void cancelFollow(LifecycleOwner owner, long targetUserId) {
        // This uses the same request and the same success path as unfollowUser, so both entry
        // points end in the view's onUnfollowed.
        unfollowUser(owner, targetUserId);
    }

    /** From the follow page: the view's onUnfollowed follows. */
    public void unfollowUser(LifecycleOwner owner, long targetUserId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", targetUserId);
        params.put("likeType", 1);
        NetUtils.postImBaseWithParams(owner, 19, "userLike", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // The response body is ignored; only the success of the call matters.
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
        mvpView.onError(e.getMessage());
    }
}

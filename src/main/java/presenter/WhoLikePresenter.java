/*
 * Lists and changes who likes the current user, always as the user in UserInfo. loadWhoLikeMe
 * posts request 17 and hands the response bean to the view's list. likeUser and unlikeUser both go
 * through changeLike, which differs only in request id. When the server answers, changeLike tells
 * the view which row to update, using the position the caller passed in.
 */
package presenter;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * Loads the users who like me (likeType 2; with eachLike only those I like back) page by
 * page, and likes or unlikes one of them (requests 18 / 19, likeType 1, as on a profile).
 */
public class WhoLikePresenter extends BasePresenter<LikeView> {

    @Override
    public void handleApiError(Exception e) {
        mvpView.hideLoading();
        mvpView.onError(e.getMessage());
    }

    public void loadWhoLikeMe(LifecycleOwner owner, boolean eachLike, int page) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("likeType", 2);
        // The flag goes out as 1 or 0, not as a boolean.
        params.put("eachLike", eachLike ? 1 : 0);
        // The page is sent as given; paging bounds are left to the caller and the server.
        params.put("curPage", page);
        NetUtils.postImData(owner, 17, "userLike", params, GetTargetUsersResponse.class, new ResultCallback<GetTargetUsersResponse>() {
            @Override
            public void onSuccess(GetTargetUsersResponse data) {
                mvpView.showUserList(data.getResponseBean());
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the list callback still fires, with null, before the server's
                // message, so the view hears back in both cases.
                mvpView.showUserList(null);
                mvpView.showMessage(message);
            }
        });
    }

    /**
     * The position is not sent to the server; it only comes back through the view callback.
     */
    public void likeUser(LifecycleOwner owner, long targetUserId, int position) {
        changeLike(owner, 18, targetUserId, position);
    }

    public void unlikeUser(LifecycleOwner owner, long targetUserId, int position) {
        changeLike(owner, 19, targetUserId, position);
    }

    private void changeLike(LifecycleOwner owner, int requestId, long targetUserId, int position) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", targetUserId);
        params.put("likeType", 1);
        NetUtils.postImBaseWithParams(owner, requestId, "userLike", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // requestId is captured by the callback: 18 reports a like, and any other id (19
                // from unlikeUser) reports a dislike.
                if (requestId == 18) {
                    mvpView.onLikeSuccess(position);
                } else {
                    mvpView.onDislikeSuccess(position);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed change only shows the message; the view gets no row callback, so its
                // row keeps its old state.
                mvpView.showMessage(message);
            }
        });
    }
}

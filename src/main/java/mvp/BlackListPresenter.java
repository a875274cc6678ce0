/*
 * Both requests send the signed-in user's id and likeType 4 to the "userLike" action, and both
 * report to the attached view. A loaded page goes to showUserList as the whole response body. A
 * removal produces a success message followed by onRemoveSuccess. Failures from either request,
 * and API errors, surface only as a message.
 */
package mvp;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

/**
 * The users I blocked: relation likeType 4 of "userLike", listed by request 17 page by page and
 * removed by request 19 (request 18 adds one, from a profile or a chat).
 */
public class BlackListPresenter extends BasePresenter<BlackListView> {

    public void loadBlackList(LifecycleOwner owner, int page) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("likeType", 4);
        // The page number is passed through unchanged, so the caller tracks which page to ask for
        // next.
        params.put("curPage", page);
        NetUtils.postImData(owner, 17, "userLike", params, GetTargetUsersResponse.class, new ResultCallback<GetTargetUsersResponse>() {
            @Override
            public void onSuccess(GetTargetUsersResponse response) {
                mvpView.showUserList(response.getResponseBean());
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showMessage(message);
            }
        });
    }

    public void removeFromBlacklist(LifecycleOwner owner, long targetUserId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", targetUserId);
        params.put("likeType", 4);
        NetUtils.postImData(owner, 19, "userLike", params, GetTargetUsersResponse.class, new ResultCallback<GetTargetUsersResponse>() {
            @Override
            public void onSuccess(GetTargetUsersResponse response) {
                mvpView.showMessage("已成功从黑名单中移除");
                // The removed id comes from the method's argument, not from the response. It is
                // passed back so the view can drop that row without reloading the list.
                mvpView.onRemoveSuccess(targetUserId);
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

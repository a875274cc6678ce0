/*
 * Loads pages of a user list for the close-friends view and removes a user after a server update.
 * The page field is the shared paging cursor: a refresh resets it to 1 and each successful load
 * advances it. Failed loads leave it unchanged, so the next call asks for the same page again.
 */
package app.conversation;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.CloseFriendsResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class NetizenListPresenter extends BasePresenter<CloseFriendsView> {
    // Next page to request; reset to 1 on refresh
    public int page=1;

    public void loadNetizens(LifecycleOwner owner, boolean refresh, int sortType,int onLine) {
        if (refresh){
            page=1;
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pageNum", page);
        params.put("sortType", sortType);
        params.put("onLine", onLine);
        NetUtils.postImData(owner, 50, "netizen",
                params, CloseFriendsResponse.class, new ResultCallback<CloseFriendsResponse>() {
                    @Override
                    public void onSuccess(CloseFriendsResponse response) {
                        // The counter advances only here. For example, after pages 1 and 2 load,
                        // page is 3; a refresh then sends page 1 and leaves the counter at 2.
                        page += 1;
                        mvpView.showCloseFriends(response.getResponseBean().getUserNetizen(), refresh);
                    }

                    @Override
                    public void onServerFailure(int code, String msg) {
                        // Server failures run the base handling first and then show the empty
                        // state, the same result the view gets from onFailure.
                        super.onServerFailure(code, msg);
                        mvpView.showCloseFriendsEmpty();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.showCloseFriendsEmpty();
                    }
                });
    }

    public void updateTargetUser(LifecycleOwner owner, String targetUserId, int value) {
        NetUtils.postImBaseWithParams(owner, 83, "targetUserId", targetUserId,
                new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The view receives the caller's value rather than anything from the
                        // response, and uses it to decide which entry to remove.
                        mvpView.removeFriend(value);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.showMessage(msg);
                    }
                });
    }

    @Override
    public void handleApiError(Exception e) {

    }
}

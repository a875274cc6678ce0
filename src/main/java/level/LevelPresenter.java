/*
 * Requests one page of the signed-in user's visitors and passes a non-null response bean to the
 * view. userId comes from UserInfo at call time, and the owner ties the call to its lifecycle.
 * Server failures and API errors both end in showMessage. chatInfo is only stored here, for the
 * screen to read.
 */
package level;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

/**
 * Loads the visitors of the signed-in user page by page (request 50); chatInfo is the "who saw me"
 * system conversation the screen stands for.
 */
public class LevelPresenter extends BasePresenter<LevelView> {
    /**
     * This field is public and settable; nothing in this presenter reads it.
     */
    public ChatInfo chatInfo;

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void loadTargetUsers(LifecycleOwner owner, int page) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("curPage", page);
        NetUtils.postImData(owner, 50, "userVisitor", params, GetTargetUsersResponse.class, new ResultCallback<GetTargetUsersResponse>() {
            @Override
            public void onSuccess(GetTargetUsersResponse data) {
                // A null bean is dropped silently: the view hears neither a page nor an error.
                if (data.getResponseBean() != null) {
                    mvpView.onTargetUsersLoaded(data.getResponseBean());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showMessage(message);
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {
        // Only the exception's message reaches the view, and it may be null.
        mvpView.showMessage(e.getMessage());
    }
}

/*
 * Drives the match screen by loading one page of users from the network and handing either the
 * loaded data or the error message to the view. It also records the chosen chat as the current
 * one-to-one chat.
 */
package match;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

/**
 * @文件描述: 匹配 mvp界面逻辑
 */
public class MatchPresenter extends BasePresenter<MatchView> {


    @Override
    public void handleApiError(Exception e) {

    }


    /**
     * Builds the request from the current user's id, a likeType of 3 and the requested page, then
     * posts it under "userLike" with code 17. The callback reports back asynchronously through
     * mvpView.
     */
    public void loadTargetUsers(LifecycleOwner lifecycleOwner, int curPage) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("userId", UserInfo.getInstance().getUserId());
        param.put("likeType", 3);
        param.put("curPage", curPage);
        NetUtils.postImData(lifecycleOwner, 17, "userLike",
                param, GetTargetUsersResponse.class, new ResultCallback<GetTargetUsersResponse>() {
                    @Override
                    public void onSuccess(GetTargetUsersResponse data) {
                        mvpView.showUsers(data.getResponseBean());
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // The status code is dropped, so the view only ever sees the message text.
                        mvpView.showMessage(msg);
                    }
                });


    }

    public void setCurrentChat(ChatInfo chatInfo) {
        // A null chatInfo leaves whatever chat was already current unchanged.
        if (chatInfo == null)  return;
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
    }
}

/*
 * Loads online-user notifications page by page through command 84, reads a cached online-user list
 * from SharedPreferences, and reports a login notice through command 85. The page counter lives in
 * pageNumber, and both network methods send failures to the same view callback. Neither request
 * depends on the other, and the cache read does not touch the network.
 */
package app.conversation;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.OnlineNotification;
import com.zy.gamapp.model.responseBean.OnlineNotificationResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//用户上线通知
public class OnlineNotificationPresenter extends BasePresenter<OnlineNotificationView> {
    /**
     * Starts at 1. Each successful refresh resets it to 1, and every other successful load
     * advances it.
     */
    public int pageNumber = 1;

    //获取上线的人
    public void loadOnlineNotifications(LifecycleOwner owner, boolean isRefresh) {
        ArrayMap params = new ArrayMap<>();
        // A refresh asks for page 1; otherwise it asks for the page after the last loaded one, so
        // with the starting value 1 the first non-refresh load asks for page 2, and with
        // pageNumber 3 it asks for page 4.
        final int requestedPage = isRefresh ? 1 : pageNumber + 1;
        params.put("page", requestedPage);
        params.put("userId", UserInfo.getInstance().getUserId());

        NetUtils.postImData(owner, 84, "userInfo", params, OnlineNotificationResponse.class, new ResultCallback<OnlineNotificationResponse>() {
            @Override
            public void onServerFailure(int code, String msg) {
                super.onServerFailure(code, msg);
                mvpView.showOnlineLoadFailure();
            }

            @Override
            public void onSuccess(OnlineNotificationResponse responseBean) {
                // pageNumber changes only here, so a failed request leaves it unchanged and the
                // next load asks for the same page again.
                pageNumber = requestedPage;
                // A null inner bean would throw here, since it is not checked.
                mvpView.showOnlineNotifications(responseBean.getResponseBean().getBaseData(), isRefresh);
            }

            @Override
            public void onFailure(int code, String error) {
                mvpView.showOnlineLoadFailure();
            }
        });
    }

    //获取上线数据
    public void loadOnlineUsersFromCache() {
        // 尝试从 SharedPreferences 加载上次保存的上线列表
        List<OnlineNotification.OnlineUserBean> onlineUsers = new ArrayList<>();
        // The cache key is sp_online_list followed by the user id in the default SharedPreferences
        // file, so each account reads its own list; none of the code here writes it.
        String userData = SPUtils.getInstance().getString("sp_online_list" + UserInfo.getInstance().getUserId());
        if (!StringUtils.isEmpty(userData)) {
            Type listType = new TypeToken<List<OnlineNotification.OnlineUserBean>>() {
            }.getType();
            onlineUsers = GsonUtils.fromJson(userData, listType);
        }
        // With no cached string the view still gets called, with an empty list.
        mvpView.showOnlineUsers(onlineUsers);
    }

    /**
     * 上报登录通知信息（85）
     */
    public void sendLoginInfo(LifecycleOwner owner, String conversationId, String fromUserId) {
        ArrayMap params = new ArrayMap<>();
        // The conversation id is sent as batchId, the message sender as fromUserId, and the
        // current user as toUserId.
        params.put("batchId", conversationId);
        params.put("fromUserId", fromUserId);//发送消息用户id
        params.put("toUserId", UserInfo.getInstance().getUserId());

        // Success needs no action; both kinds of failure use the online-load failure callback.
        NetUtils.postImData(owner, 85, "sendLoginInfo", params, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse responseBean) {
            }

            @Override
            public void onServerFailure(int code, String msg) {
                super.onServerFailure(code, msg);
                mvpView.showOnlineLoadFailure();
            }

            @Override
            public void onFailure(int code, String error) {
                mvpView.showOnlineLoadFailure();
            }
        });
    }


    @Override
    public void handleApiError(Exception error) {
    }
}

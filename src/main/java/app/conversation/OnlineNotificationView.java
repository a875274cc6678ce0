/*
 * Callbacks for the online-notification screen: a page of notifications with its refresh flag, the
 * cached online users, and one failure signal shared by page loads and login reports.
 */
package app.conversation;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.OnlineNotification;
import com.zy.gamapp.model.responseBean.OnlineNotificationResponse;

import java.util.List;

public interface OnlineNotificationView extends MvpView {
    void showOnlineNotifications(List<OnlineNotificationResponse.OnlineNotification> notifications, boolean isRefresh);

    void showOnlineUsers(List<OnlineNotification.OnlineUserBean> users);

    void showOnlineLoadFailure();
}

package follow;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;

/**
 * The list of users I follow (my likes screen and the messages tab's follow page). The two screens
 * name the same steps differently, so each name hands on to the other one the screen implements.
 */
public interface FollowFriendsView extends MvpView {
    /** A page of followed users; the screen tells a first page from a later one by its own page number. */
    void showUserList(GetTargetUsersResponse response);

    /** The confirmed unfollow went through: the selected row leaves the list. */
    default void onUnfollowed() {
        removeSelectedUser();
    }

    default void removeSelectedUser() {
        onUnfollowed();
    }

    /** A page could not be loaded: the refresh and load-more indicators stop. */
    default void onLoadError() {
        stopRefreshAndLoad();
    }

    default void stopRefreshAndLoad() {
        finishRefresh();
    }

    default void finishRefresh() {
        stopRefreshAndLoad();
    }
}

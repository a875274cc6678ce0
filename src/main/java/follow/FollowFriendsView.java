package follow;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;

/** The follow list of the relations page: a page of the users I follow, and an unfollow done. */
public interface FollowFriendsView extends MvpView {
    void showUserList(GetTargetUsersResponse response);

    void finishRefresh();

    void onUnfollowed();
}

/*
 * Callbacks for a close-friends list: show a batch of users with a refresh flag, show the empty
 * state, or remove one friend by list position.
 */
package app.conversation;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.CloseFriendsResponse;

import java.util.List;

public interface CloseFriendsView extends MvpView {
    void showCloseFriends(List<CloseFriendsResponse.UserNetizen> users, boolean isRefresh);

    void showCloseFriendsEmpty();

    void removeFriend(int position);
}

package presenter;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;

/**
 * The "who likes me" list: a page of users, and the result of liking or unliking the user at a row.
 */
public interface LikeView extends MvpView {
    void showUserList(GetTargetUsersResponse getTargetUsersResponse);

    void onLikeSuccess(int position);

    void onDislikeSuccess(int position);
}

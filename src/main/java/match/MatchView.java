/*
 * View contract for the match screen, which receives the users the presenter loaded.
 */
package match;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;

/**
 * @文件描述: mvp的 V
 */
public interface MatchView extends MvpView {
    void showUsers(GetTargetUsersResponse usersResponse);
}

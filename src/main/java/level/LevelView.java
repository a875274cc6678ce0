package level;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;

/** The visitors screen: a page of the users who looked at the signed-in user. */
public interface LevelView extends MvpView {
    void onTargetUsersLoaded(GetTargetUsersResponse model);
}

package mvp;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;

/** The blacklist screen: a page of blocked users, and the end of a removal. */
public interface BlackListView extends MvpView {
    void showUserList(GetTargetUsersResponse response);

    void onRemoveSuccess(long targetUserId);
}

package app.profile.presenter;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.CheckDynamicResponse;
import com.zy.gamapp.model.responseBean.UserDetailResponse;

/**
 * View driven by UserProfilePresenter; every method here is called from that presenter's network
 * or dialog callbacks.
 */
public interface UserProfileView extends MvpView {

  /**
   * True after the server removes the block, false when removal fails, the user declines the
   * dialog, or a follow or unfollow request fails otherwise.
   */
  void onBlacklistRemoved(boolean b);

  void updateView();

  void onLikeUserByOwnerSuccess();

  void onLikeUserSuccess();

  /**
   * Called at the start of every sayHello failure, before the code-specific handling runs.
   */
  void getDataFail();

  void onUserDetailLoaded(UserDetailResponse data);

  void onUserMomentsLoaded(CheckDynamicResponse response);

  void moneyNotEnough();

  void onLoginExpired(int code, String errorMsg);

  void showNoFreeDialog(String result);
}

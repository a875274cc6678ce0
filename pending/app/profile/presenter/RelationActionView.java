package app.profile.presenter;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.CheckDynamicResponse;
import com.zy.gamapp.model.responseBean.UserDetailResponse;

/**
 * Callbacks a relation screen receives from its presenter; loaded data, like and follow results,
 * and error paths each get their own method.
 */
public interface RelationActionView extends MvpView {

  public void showToast(String msg);

  void onUserMomentsLoaded(CheckDynamicResponse response);

  void onUserDetailLoaded(UserDetailResponse data);

  void onRequestError(String msg);

  void onCancelLikeSuccess();

  void onLikeUserSuccess();

  void updateView();

  void onLikeUserByOwnerSuccess();

  void onLikeStateLoaded(UserDetailResponse data,boolean isLike);

  void onFollowStateChanged(boolean b);

  /**
   * Receives the failure code along with the message, so the view can tell which failure it is
   * handling.
   */
  void onLoginExpired(int code, String errorMsg);

  void showNoFreeDialog(String result);

  void moneyNotEnough();

  void showTip(String msg);

  void openChat(String targetUserId, String targetUserNickName);
}

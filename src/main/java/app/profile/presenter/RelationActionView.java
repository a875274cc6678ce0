/*
 * Maps the callback names a presenter calls onto a smaller set of abstract screen callbacks, so an
 * implementing screen supplies only the abstract methods at the bottom plus those of MvpView. Like
 * and unlike results collapse into onFollowSuccess and onUnfollowSuccess. Detail and moment loads
 * go to showUserDetail and onDynamicChecked. Errors go to MvpView's onError or to showError.
 */
package app.profile.presenter;

import android.content.Context;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.model.responseBean.CheckDynamicResponse;
import com.zy.gamapp.model.responseBean.UserDetailResponse;

public interface RelationActionView extends MvpView {

  public default void showToast(String msg) { showMessage(msg); }

  default void onUserMomentsLoaded(CheckDynamicResponse response) { onDynamicChecked(response); }

  /**
   * Server-loaded details are always reported with fromCache false.
   */
  default void onUserDetailLoaded(UserDetailResponse data) { showUserDetail(data, false); }

  default void onRequestError(String msg) { onError(msg); }

  default void onCancelLikeSuccess() { onUnfollowSuccess(); }

  default void onLikeUserSuccess() { onFollowSuccess(); }

  /**
   * A generic refresh request is treated as a completed greeting.
   */
  default void updateView() { onSayHelloSuccess(); }

  default void onLikeUserByOwnerSuccess() { onFollowSuccess(); }

  /**
   * Shows the detail first, then applies the follow state, so the follow UI is set on the screen's
   * freshly shown data.
   */
  default void onLikeStateLoaded(UserDetailResponse data,boolean isLike) { showUserDetail(data, false); onFollowStateChanged(isLike); }

  /**
   * Reuses the follow and unfollow success callbacks, so a loaded state looks the same as a
   * completed request.
   */
  default void onFollowStateChanged(boolean b) { if (b) onFollowSuccess(); else onUnfollowSuccess(); }

  /**
   * Keeps the server code, so a screen can tell login expiry apart from other errors.
   */
  default void onLoginExpired(int code, String errorMsg) { showError(code, errorMsg); }

  void showNoFreeDialog(String result);

  void moneyNotEnough();

  default void showTip(String msg) { showFreeMsgTips(msg); }

  /** The profile screens that implement this view are activities, so they open the chat themselves. */
  default void openChat(String targetUserId, String targetUserNickName) { ChatActivity.openChatSimple((Context) this, 1, targetUserId, targetUserNickName); }

  // What ProfilePresenter reports to the profile screens.

  void onNextUserId(String data);

  void showError(int code, String msg);

  void onFollowSuccess();

  void onUnfollowSuccess();

  void onAvatarUploaded(String headImgUrl);

  void onSayHelloSuccess();

  void showFreeMsgTips(String tips);

  void showUserDetail(UserDetailResponse response, boolean fromCache);

  void onDynamicChecked(CheckDynamicResponse response);

  void onRemarkResult(String remark, String data);

  void onDiamondPaymentSuccess(UserDetailResponse response);

  void onBlacklistAdded();

  void onBlacklistRemoved(boolean blacklisted);
}

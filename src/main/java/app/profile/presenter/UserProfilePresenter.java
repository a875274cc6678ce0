/*
 * Sends profile actions for another user through NetUtils (greeting, like, detail, moments,
 * blacklist removal) and reports each outcome to the attached UserProfileView. The sayHelloEnabled
 * flag allows only one greeting request at a time, and deleteDialog allows only one unblock prompt
 * at a time. A code 100 failure from sayHello or likeUser opens that prompt. Confirming it calls
 * deleteBlacklist, and declining reports onBlacklistRemoved(false). Context arguments are cast to
 * LifecycleOwner, so callers must pass one.
 */
package app.profile.presenter;

import eventbus.EventBusHelper;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.model.responseBean.CheckDynamicResponse;
import com.zy.gamapp.model.responseBean.UserDetailResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class UserProfilePresenter extends BasePresenter<UserProfileView> {

  /**
   * Last unblock dialog created; kept so a second prompt is not stacked over one still showing.
   */
  public DeleteDialog deleteDialog;

  /** 打招呼 接口请求限制 */
  public boolean sayHelloEnabled = true;

  /**
   * Calls made while a greeting is pending are dropped. With isSayHello 1 a success posts event 74
   * with the target id and shows a toast; any other value opens the chat with a greeting message
   * instead.
   */
  public void sayHello(Context context, String targetUserId, int isSayHello) {
    if (sayHelloEnabled) {
      // Cleared before the request and set again in both callbacks, so repeated taps send one
      // request.
      sayHelloEnabled = false;
      ArrayMap<String, Object> params = new ArrayMap<>();
      params.put("formUserId", UserInfo.getInstance().getUserId());
      params.put("toUserId", targetUserId);
      params.put("isSayHello", isSayHello);
      NetUtils.postBase(
          (LifecycleOwner) context,
          3,
          "sendIM",
          params,
          new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
              sayHelloEnabled = true;
              mvpView.updateView();
              if (isSayHello == 1) {
                Map<String, Object> about_map = new HashMap<>();
                about_map.put("targetId", targetUserId);
                EventBusHelper.getInstance()
                    .post(new MessageEvent(74, about_map));
                // The toast text depends on whether the current user is male.
                ToastUtil.toastShortMessage(UserInfo.getInstance().isMan() ? "已搭讪" : "已心动");
              } else sendHiMessage(targetUserId);
            }

            @Override
            public void onFailure(int code, String msg) {
              // Runs for every failure code before the code-specific branch below.
              mvpView.getDataFail();
              sayHelloEnabled = true;
              if (code == 1001) {
                // no reaction for this code
              } else if (code == 11) {
                // Code 11 still opens the chat with a greeting, as a successful non-1 greeting
                // does.
                sendHiMessage(targetUserId);
              } else if (code == 9) {
                mvpView.moneyNotEnough();
              } else if (code == 102001) {
                mvpView.showNoFreeDialog(msg);
              } else if (code == 100) {
                // Code 100 offers to unblock the target; the string id is converted to the long
                // that deleteBlacklist sends.
                showRemoveBlackListDialog(context, CommonUtils.toLong(targetUserId));
              } else ToastUtil.toastShortMessage(msg);
            }
          });
    }
  }

  /**
   * Sends likeType 1 under request code 18. Unlike likeUserByOwner, a code 100 failure opens the
   * unblock prompt.
   */
  public void likeUser(Context context, String targetUserId) {
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("userId", UserInfo.getInstance().getUserId());
    params.put("targetUserId", targetUserId);
    params.put("likeType", 1);
    NetUtils.postImBaseWithParams(
        (LifecycleOwner) context,
        18,
        "userLike",
        params,
        new ResultCallback<BaseResponse>() {
          @Override
          public void onSuccess(BaseResponse response) {
            mvpView.onLikeUserSuccess();
            ToastUtil.toastShortMessage(response.getResultInfo());
          }

          @Override
          public void onFailure(int code, String msg) {
            if (code == 1001) {
              mvpView.onLoginExpired(code, msg);
            } else if (code == 100) {
              showRemoveBlackListDialog(context, CommonUtils.toLong(targetUserId));
            } else {
              mvpView.showMessage(msg);
              // Other failures also report onBlacklistRemoved(false), the same signal as a failed
              // unblock.
              mvpView.onBlacklistRemoved(false);
            }
          }
        });
  }

  public void getUserDetail(LifecycleOwner context, String targetUserId) {
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("userId", UserInfo.getInstance().getUserId());
    params.put("targetUserId", targetUserId);
    // Uses the userLike endpoint with request code 137 and parses the reply as UserDetailResponse.
    NetUtils.postImData(
        context,
        137,
        "userLike",
        params,
        UserDetailResponse.class,
        new ResultCallback<UserDetailResponse>() {
          @Override
          public void onServerFailure(int errorCode, String errorMsg) {
            // A server failure reaches the view through onError after the base handling runs.
            super.onServerFailure(errorCode, errorMsg);
            mvpView.onError(errorMsg);
          }

          @Override
          public void onSuccess(UserDetailResponse response) {
            mvpView.onUserDetailLoaded(response.getResponseBean());
          }

          @Override
          public void onFailure(int code, String msg) {
            mvpView.onError(msg);
          }
        });
  }

  public void getUserMoment(LifecycleOwner context, int currentPage, String targetUserId) {
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("userId", UserInfo.getInstance().getUserId());
    // Page number is passed through unchanged; the caller tracks paging.
    params.put("currentPage", currentPage);
    params.put("targetUserId", targetUserId);
    NetUtils.postImData(
        context,
        13,
        "userMoment",
        params,
        CheckDynamicResponse.class,
        new ResultCallback<CheckDynamicResponse>() {
          @Override
          public void onSuccess(CheckDynamicResponse response) {
            mvpView.onUserMomentsLoaded(response.getResponseBean());
          }

          @Override
          public void onFailure(int code, String msg) {
            mvpView.showMessage(msg);
            mvpView.getDataFail();
          }
        });
  }

  /**
   * Same parameters as likeUser but request code 19, and failures other than 1001 never open the
   * unblock prompt.
   */
  public void likeUserByOwner(LifecycleOwner context, String targetUserId) {
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("userId", UserInfo.getInstance().getUserId());
    params.put("targetUserId", targetUserId);
    params.put("likeType", 1);
    NetUtils.postImBaseWithParams(
        context,
        19,
        "userLike",
        params,
        new ResultCallback<BaseResponse>() {
          @Override
          public void onSuccess(BaseResponse response) {
            mvpView.onLikeUserByOwnerSuccess();
            ToastUtil.toastShortMessage(response.getResultInfo());
          }

          @Override
          public void onFailure(int code, String msg) {
            if (code == 1001) {
              mvpView.onLoginExpired(code, msg);
            } else {
              mvpView.showMessage(msg);
              mvpView.onBlacklistRemoved(false);
            }
          }
        });
  }

  public void deleteBlacklist(LifecycleOwner context, long targetUserId) {
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("userId", UserInfo.getInstance().getUserId());
    params.put("targetUserId", targetUserId);
    // likeType 4 on the userLike endpoint removes the block.
    params.put("likeType", 4);
    NetUtils.postImBaseWithParams(
        context,
        19,
        "userLike",
        params,
        new ResultCallback<BaseResponse>() {
          @Override
          public void onSuccess(BaseResponse response) {
            mvpView.onBlacklistRemoved(true);
            // After the view is told, the IM layer's local blacklist entry is also removed using
            // the string form of the id.
            C2CChatManagerKit.getInstance().deleteBlack(String.valueOf(targetUserId));
          }

          @Override
          public void onFailure(int code, String msg) {
            mvpView.showMessage(msg);
            mvpView.onBlacklistRemoved(false);
          }
        });
  }

  /**
   * 发送打招呼消息
   *
   * @param targetUserId 他人的id
   */
  public final void sendHiMessage(String targetUserId) {
    // The greeting message is built before the activity list is checked, and it is dropped if the
    // list is empty.
    MessageInfo messageInfo = MessageInfoUtil.buildDynamicTextMessage();
    if (ActivityUtils.getActivityList() != null && !ActivityUtils.getActivityList().isEmpty()) {
      // Starts the chat from the first activity in ActivityUtils' list, so no caller context is
      // needed.
      ChatActivity.startChat(
          ActivityUtils.getActivityList().get(0), 1, targetUserId, messageInfo);
    }
  }

  public void showRemoveBlackListDialog(Context context, long targetUserId) {
    // Leaves an open prompt in place when another code 100 failure arrives.
    if (null != deleteDialog && deleteDialog.isShow()) return;
    deleteDialog = new DeleteDialog(context);
    deleteDialog.setTitle("温馨提示");
    deleteDialog.setContent("您已将对方拉入黑名单，是否将对方移出黑名单");
    deleteDialog.setCancelTxt("否");
    deleteDialog.setSureTxt("是");
    // Confirming casts the dialog's context to LifecycleOwner for the request.
    deleteDialog.setCallBack(() -> deleteBlacklist((LifecycleOwner) context, targetUserId));
    // Declining reports false, the same as a failed removal.
    deleteDialog.setOnCancelCallBack(() -> cancelBlacklistRemoval());
    new XPopup.Builder(context).navigationBarColor(Color.BLACK).asCustom(deleteDialog).show();
  }

  private void cancelBlacklistRemoval() {
    mvpView.onBlacklistRemoved(false);
  }

  @Override
  public void handleApiError(Exception ex) {}
}

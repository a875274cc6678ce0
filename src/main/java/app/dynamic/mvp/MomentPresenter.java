/*
 * Presenter for a moment's detail screen. It sends greeting, user-like, moment like and unlike,
 * visit-record and detail requests through NetUtils, and reports each outcome to the attached
 * MomentView through mvpView. Several failure paths share one branch: status 100 opens a
 * confirmation dialog, and its confirm button calls deleteBlacklist, which on success tells the
 * view and removes the user from the chat manager's block list. Before a hi message or a
 * first-like message is sent, setCurrentChatInfo installs a one-to-one chat for the target user so
 * the message goes to that user.
 */
package app.dynamic.mvp;

import app.analytics.ChannelHelper;

import eventbus.EventBusHelper;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.model.responseBean.DeductionResponse;
import com.zy.gamapp.model.responseBean.VideoDetailsResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.utils.CommonUtils;

/**
 * 视频播放详情
 */
public class MomentPresenter extends BasePresenter<MomentView> {

    /**
     * Holds the most recent remove-from-blacklist dialog. showRemoveBlackListDialog checks it so
     * that no second dialog is built while this one is still showing.
     */
    public DeleteDialog deleteDialog;

    @Override
    public void handleApiError(Exception e) {

    }

    //打招呼
    public void sayHello(Context context, String userId, int isSayHello) {
        // The request body has the logged-in user as sender and userId as recipient. isSayHello is
        // passed through, and on success the value 2 also triggers the hi message.
        ArrayMap map = new ArrayMap();
        map.put("formUserId", UserInfo.getInstance().getUserId());
        map.put("toUserId", userId);
        map.put("isSayHello", isSayHello);
        // The context is cast to LifecycleOwner, so callers must pass one that implements it, such
        // as an AndroidX activity. Otherwise the cast throws ClassCastException before any request
        // is made.
        NetUtils.postChatRequest((LifecycleOwner) context, 3, "sendIM", map, DeductionResponse.class,
                new ResultCallback<DeductionResponse>() {
                    @Override
                    public void onSuccess(DeductionResponse response) {
                        // Only isSayHello == 2 sends the chat message and opens the chat. Other
                        // values only report the analytics event.
                        if (isSayHello == 2) {
                            sendHiMessage(userId);
                        }
                        ChannelHelper.getInstance().reportEventWithTags(App.getContext(),
                                YouMengtEventProvider.MOMENT_PHOTO_DETAIL,
                                "", "click_heartbeat", "success");
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Failure codes are routed as follows: 1001 does nothing, 11 still sends
                        // the hi message as on success, 9 calls moneyNotEnough, and 100 offers to
                        // remove the user from the blacklist. Any other code toasts the server
                        // text. The event is then reported with the code, e.g. "code=9".
                        if (statusCode == 1001) {
                            // nothing to show for this code
                        } else if (statusCode == 11) {
                            sendHiMessage(userId);
                        } else if (statusCode == 9) {
                            mvpView.moneyNotEnough();
                        } else if (statusCode == 100) {
                            showRemoveBlackListDialog(context, CommonUtils.toLong(userId));
                        } else {
                            ToastUtil.toastShortMessage(error_msg);
                        }
                        ChannelHelper.getInstance().reportEventWithTags(App.getContext(),
                                YouMengtEventProvider.MOMENT_PHOTO_DETAIL,
                                "", "click_heartbeat", "code=" + statusCode);
                    }

                    @Override
                    public void onServerFailure(int statusCode, String error_msg) {
                        super.onServerFailure(statusCode, error_msg);
                    }
                });

    }


    public void likeUser(Context context, String userId) {
        //喜欢
        NetUtils.clearSession("addLike");
        ArrayMap map = new ArrayMap();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("targetUserId", userId);
        map.put("likeType", 1);
        NetUtils.postImBaseWithParams("addLike", 18, "userLike", map, new ResultCallback<BaseResponse>() {

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Status 100 opens the blacklist dialog instead of showing the error text. All
                // other failures show the text.
                if (statusCode == 100) {
                    showRemoveBlackListDialog(context, CommonUtils.toLong(userId));
                } else {
                    mvpView.showMessage(error_msg);
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The view receives the raw result-info string, with nothing parsed here.
                mvpView.showLikeResult(response.getResultInfo());
            }
        });
    }


    /**
     * 记录访问动态
     */
    public void recordMomentVisit(LifecycleOwner lifecycleOwner, MomentData momentData) {
        // A null moment sends nothing.
        if (momentData == null) {
            return;
        }
        ArrayMap map = new ArrayMap();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("momentId", momentData.getMomentId());
        map.put("targetUserId", momentData.getUserId());
        // Both callbacks are empty, so the result of the visit record is ignored and the view is
        // never told about it.
        NetUtils.postImBaseWithParams(lifecycleOwner, 129, "userMoment", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }


    /**
     * 详情数据
     */
    public void getMomentDetail(LifecycleOwner lifecycleOwner, String momentId, String userId) {
        ArrayMap map = new ArrayMap();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("momentId", momentId);
        map.put("targetUserId", userId);
        NetUtils.postImData(lifecycleOwner, 42, "userMoment", map, VideoDetailsResponse.class,
                new ResultCallback<VideoDetailsResponse>() {
                    @Override
                    public void onSuccess(VideoDetailsResponse response) {
                        // On success the view gets only the inner response bean. On failure it
                        // gets the error text.
                        mvpView.showMomentDetail(response.getResponseBean());
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mvpView.showMessage(error_msg);
                    }
                });
    }


    public void deleteBlacklist(LifecycleOwner lifecycleOwner, long userId) {
        ArrayMap map = new ArrayMap();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("targetUserId", userId);
        map.put("likeType", 4);
        NetUtils.postImBaseWithParams(lifecycleOwner, 19, "userLike", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The view is told first. Then the long id is turned into a string for the chat
                // manager, which takes string ids as elsewhere in this class.
                mvpView.onBlacklistDeleted();
                C2CChatManagerKit.getInstance().deleteBlack(String.valueOf(userId));
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                mvpView.showMessage(error_msg);
            }
        });
    }

    /**
     * Builds the same one-to-one ChatInfo as setCurrentChatInfo (type 1, empty name, not pinned)
     * but returns it instead of installing it. An empty id returns null.
     */
    public ChatInfo getCurrentChatInfo(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        ChatInfo info = new ChatInfo();
        info.setId(userId);
        info.setChatName("");
        info.setTopChat(false);
        info.setType(1);
        return info;
    }

    /**
     * 发送打招呼的值
     */
    public final void sendHiMessage(String userId) {
        // The current chat is set before the chat screen opens. The screen is started from the
        // first entry in ActivityUtils' activity list. If that list is empty no chat opens, but
        // onSayHiSent is still called.
        MessageInfo message = MessageInfoUtil.buildDynamicTextMessage();
        setCurrentChatInfo(userId);
        if (ActivityUtils.getActivityList() != null && !ActivityUtils.getActivityList().isEmpty()) {
            ChatActivity.startChat(ActivityUtils.getActivityList().get(0), 1, userId, message);
        }
        mvpView.onSayHiSent();
    }

    public void setCurrentChatInfo(String userId) {
        // An empty id returns at once and leaves the chat that was current before unchanged.
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        ChatInfo info = new ChatInfo();
        info.setId(userId);
        info.setChatName("");
        info.setTopChat(false);
        info.setType(1);
        C2CChatManagerKit.getInstance().setCurrentChatInfo(info);
    }


    /**
     * 点赞动态
     */
    public void likeDynamic(Context context, MomentData data) {
        // data must be non-null because it is read right away for the request body.
        NetUtils.clearSession("likeDynamic");
        ArrayMap map = new ArrayMap();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("momentId", data.getMomentId());
        map.put("targetUserId", data.getUserId());
        NetUtils.postImBaseWithParams("likeDynamic", 40, "userMoment", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                //第一次点赞才发送消息
                if (!SPUtils.getInstance().getBoolean("sp_like_dynamic_" + data.getMomentId() + "_" + UserInfo.getInstance().getUserId())) {
                    sendLikeDynamicMessage(data.getUserId(), data);
                    SPUtils.getInstance().put("sp_like_dynamic_" + data.getMomentId() + "_" + UserInfo.getInstance().getUserId(), true);
                }
                mvpView.likeDynamicSuccess();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // The view gets the status code and the text. Status 100 also offers the blacklist
                // dialog.
                mvpView.onLikeError(statusCode);
                mvpView.showMessage(error_msg);
                if (statusCode == 100) {
                    showRemoveBlackListDialog(context, CommonUtils.toLong(data.getUserId()));
                }
            }
        });
    }

    /**
     * 发送点赞动态消息
     */
    public void sendLikeDynamicMessage(String userId, MomentData data) {
        // The moment owner's id from getUserBase is compared, as a string, with the current user.
        // When they are equal nothing is sent. Otherwise the whole MomentData is serialized to
        // JSON as the message payload, sent to userId.
        if (!UserInfo.getInstance().getUserId().equals("" + data.getUserBase().getUserId())) {
            String jsonString = GsonUtils.toJson(data);
            sendMessage(userId, MessageInfoUtil.buildDynamicMessage(jsonString));
        }
    }

    public void sendMessage(String userId, MessageInfo messageInfo) {
        setCurrentChatInfo(userId);
        // On success MessageEvent(2) is posted on the event bus and the result is logged. Errors
        // are only logged, so callers get no failure signal.
        C2CChatManagerKit.getInstance().sendMessage(messageInfo, false, true, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                EventBusHelper.getInstance().post(new MessageEvent(2));
                LogUtils.e("data=" + data.toString());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtils.e("errCode=" + errCode + errMsg);
            }
        });
    }


    public void showRemoveBlackListDialog(Context act, long userId) {
        // Returns while the previous dialog is still showing. Otherwise a new dialog replaces the
        // field.
        if (deleteDialog != null && deleteDialog.isShow()) return;
        deleteDialog = new DeleteDialog(act);
        deleteDialog.setTitle("温馨提示");
        deleteDialog.setContent("您已将对方拉入黑名单，是否将对方移出黑名单");
        deleteDialog.setCancelTxt("否");
        deleteDialog.setSureTxt("是");
        deleteDialog.setCallBack(() -> {
            // The cast to LifecycleOwner happens only when confirm is pressed, so a context that
            // does not implement it fails at that point rather than when the dialog opens.
            deleteBlacklist((LifecycleOwner) act, userId);
        });
        new XPopup.Builder(act).navigationBarColor(Color.BLACK).asCustom(deleteDialog).show();

    }

    /**
     * 取消点赞动态
     */
    public void unLikeDynamic(String dynamicId, String userId) {
        NetUtils.clearSession("unLikeDynamic");
        NetUtils.clearSession("unLikeDynamic");
        ArrayMap map = new ArrayMap();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("momentId", dynamicId);
        map.put("targetUserId", userId);
        // Unlike uses moment code 41 with the same body keys as likeDynamic. It reads and writes
        // no SharedPreferences flag and does not open the blacklist dialog on status 100.
        NetUtils.postImBaseWithParams("unLikeDynamic", 41, "userMoment", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.unLikeDynamicSuccess();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                mvpView.onLikeError(statusCode);
                mvpView.showMessage(error_msg);
            }
        });
    }


}

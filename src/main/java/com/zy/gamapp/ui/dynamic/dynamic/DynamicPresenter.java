/*
 * Loads and updates moment feeds for a MomentDetailView. loadDynamicList pages through lists by
 * request type, loadMomentDetail and recordMomentView fetch or log a single moment, and the like,
 * unlike and add-like calls post to the server and report back through the view. Paging state
 * lives in the public fields page, currentPage and lastMomentId. These persist across calls, only
 * successful responses advance them, and nothing in this class resets them. Likes and adds that
 * fail with code 100 open a dialog whose confirm path calls deleteBlacklist. The first successful
 * like of a moment someone else wrote also sends a chat message to its author through sendMessage
 * and setCurrentChatInfo.
 */
package com.zy.gamapp.ui.dynamic.dynamic;

import app.dynamic.mvp.MomentDetailView;

import eventbus.EventBusHelper;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.model.responseBean.CheckDynamicResponse;
import com.zy.gamapp.model.responseBean.VideoDetailsResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.utils.CommonUtils;

public class DynamicPresenter extends BasePresenter<MomentDetailView> {

    /**
     * Used only by the type 0 branch. It is sent as currentPage, incremented after each successful
     * response, and currentPage == 1 marks the first page.
     */
    public int currentPage = 1;
    /**
     * Page counter shared by type 3, types 2 and 4, and the other topic branches, which pass
     * page == 1 as the first-page flag.
     */
    public int page = 1;
    /**
     * Id of the last moment in the most recent non-empty page. Type 3 and the cursor-based topic
     * branch both send it as momentId, so the two share one cursor.
     */
    public String lastMomentId;
    /**
     * Most recent blacklist dialog, kept so that a second one is not opened while it is still
     * showing.
     */
    public DeleteDialog deleteDialog;


    /**
     * Branches on type: 3 pages by page plus cursor, 0 pages a single user's moments by
     * currentPage, 2 and 4 page topic moments by page, and any other value uses the cursor with
     * orderBy "1". Every failure path, and a success with no response bean, calls
     * finishRefreshAndLoadMore(null) so the refresh and load-more spinners always stop.
     */
    public void loadDynamicList(LifecycleOwner lifecycleOwner, String targetUserId, int type, String topicId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        if (type == 3) {
            // The first call sends no momentId because lastMomentId is still empty; later calls
            // add the cursor next to the page number.
            map.put("page", page);
            map.put("momentType", 2);
            if (!StringUtils.isEmpty(lastMomentId))
                map.put("momentId", lastMomentId);
            NetUtils.postImData(lifecycleOwner, 61, "userMoment", map,
                    CheckDynamicResponse.class, new ResultCallback<CheckDynamicResponse>() {
                        @Override
                        public void onFailure(int code, String errorMsg) {
                            mvpView.finishRefreshAndLoadMore(null);
                        }

                        @Override
                        public void onServerFailure(int code, String errorMsg) {
                            super.onServerFailure(code, errorMsg);
                            mvpView.finishRefreshAndLoadMore(null);
                        }

                        @Override
                        public void onSuccess(CheckDynamicResponse result) {
                            // The first-page flag is read before page++ below. The first success
                            // sees page 1 and passes true, then page becomes 2 and later calls
                            // pass false.
                            mvpView.showCheckDynamicResult(result.getResponseBean(), page == 1);
                            // An empty or missing list leaves lastMomentId as it was, so the next
                            // request repeats the previous cursor.
                            if (result.getResponseBean() != null && result.getResponseBean().getMomentList() != null && result.getResponseBean().getMomentList().size() > 0) {
                                MomentData data = result.getResponseBean().getMomentList().get(result.getResponseBean().getMomentList().size() - 1);
                                lastMomentId = data.getMomentId();
                            }
                            // When responseBean is null, the loading ends with no list and page
                            // stays unchanged.
                            if (result.getResponseBean() != null) {
                                mvpView.finishRefreshAndLoadMore(result.getResponseBean().getMomentList());
                                page++;
                            } else {
                                mvpView.finishRefreshAndLoadMore(null);
                            }
                        }
                    });
        } else if (type == 0) {
            // Pages are 20 items each, and the current user's id is sent alongside targetUserId.
            map.put("userId", UserInfo.getInstance().getUserId());
            map.put("currentPage", currentPage);
            map.put("targetUserId", targetUserId);
            map.put("pageSize", 20);
            map.put("momentType", 2);
            NetUtils.postImData(lifecycleOwner, 13, "userMoment", map,
                    CheckDynamicResponse.class, new ResultCallback<CheckDynamicResponse>() {
                        @Override
                        public void onFailure(int code, String errorMsg) {
                            // Only this branch shows the onFailure message; the other branches
                            // just stop the spinners.
                            mvpView.showMessage(errorMsg);
                            mvpView.finishRefreshAndLoadMore(null);
                        }

                        @Override
                        public void onServerFailure(int code, String errorMsg) {
                            super.onServerFailure(code, errorMsg);
                            mvpView.finishRefreshAndLoadMore(null);
                        }

                        @Override
                        public void onSuccess(CheckDynamicResponse result) {
                            mvpView.showCheckDynamicResult(result.getResponseBean(), currentPage == 1);
                            // currentPage advances on every success, even when the returned list
                            // is empty.
                            currentPage++;
                            mvpView.finishRefreshAndLoadMore(result.getResponseBean().getMomentList());
                        }
                    });
        } else {
            if (type == 2 || type == 4) {
                map.put("orderBy", "0");
                map.put("page", page);
            } else {
                // page is not sent on this path, but it still increments on success and still
                // decides the first-page flag, so the first cursor request counts as page 1.
                map.put("orderBy", "1");
                if (!StringUtils.isEmpty(lastMomentId))
                    map.put("momentId", lastMomentId);
            }
            // An empty or null topicId leaves the key out of the request entirely.
            if (!StringUtils.isEmpty(topicId))
                map.put("topicId", topicId);
            map.put("momentType", 2);
            NetUtils.postImData(lifecycleOwner, 128, "topicMoments", map,
                    CheckDynamicResponse.class, new ResultCallback<CheckDynamicResponse>() {
                        @Override
                        public void onFailure(int code, String errorMsg) {
                            mvpView.finishRefreshAndLoadMore(null);
                        }

                        @Override
                        public void onServerFailure(int code, String errorMsg) {
                            super.onServerFailure(code, errorMsg);
                            mvpView.finishRefreshAndLoadMore(null);
                        }

                        @Override
                        public void onSuccess(CheckDynamicResponse result) {
                            mvpView.showCheckDynamicResult(result.getResponseBean(), page == 1);
                            if (result.getResponseBean() != null && result.getResponseBean().getMomentList() != null && result.getResponseBean().getMomentList().size() > 0) {
                                MomentData data = result.getResponseBean().getMomentList().get(result.getResponseBean().getMomentList().size() - 1);
                                lastMomentId = data.getMomentId();
                            }
                            if (result.getResponseBean() != null) {
                                mvpView.finishRefreshAndLoadMore(result.getResponseBean().getMomentList());
                                page++;
                            } else {
                                mvpView.finishRefreshAndLoadMore(null);
                            }
                        }
                    });
        }
    }

    /**
     * Requests one moment's details. A success with no response bean is ignored. A failure always
     * toasts the message and, for code 1007, also switches the view to its empty state.
     */
    public void loadMomentDetail(LifecycleOwner lifecycleOwner, String momentId, String targetUserId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("momentId", momentId);
        map.put("targetUserId", targetUserId);
        NetUtils.postImData(lifecycleOwner, 42, "userMoment", map,
                VideoDetailsResponse.class, new ResultCallback<VideoDetailsResponse>() {
                    @Override
                    public void onSuccess(VideoDetailsResponse result) {
                        if (result.getResponseBean() != null)
                            mvpView.showMomentDetail(result.getResponseBean());
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        ToastUtil.toastShortMessage(errorMsg);
                        if (code == 1007) {
                            mvpView.showEmpty();
                        }
                    }
                });
    }

    /**
     * Logs a view of the given moment for its author. A null moment sends nothing, and both
     * callbacks ignore the outcome.
     */
    public void recordMomentView(LifecycleOwner lifecycleOwner, MomentData data) {
        if (data == null) return;
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("momentId", data.getMomentId());
        map.put("targetUserId", data.getUserId());
        NetUtils.postImBaseWithParams(lifecycleOwner, 129, "userMoment", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {

            }

            @Override
            public void onFailure(int code, String errorMsg) {

            }
        });
    }


    /**
     * Marks the view as liked before the request is sent, so the UI does not wait for the server.
     * A failure shows the message and, for code 100, also offers to take the author off the
     * blacklist.
     */
    public void likeDynamic(Context context, MomentData data) {
        NetUtils.clearSession("likeDynamic");
        this.mvpView.likeDynamicSuccess();
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("momentId", data.getMomentId());
        map.put("targetUserId", data.getUserId());
        NetUtils.postImBaseWithParams("likeDynamic", 40, "userMoment", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The SPUtils flag is keyed by moment and current user, for example
                // sp_like_dynamic_m1_u9 for moment m1 and user u9. It lets the chat notice go out
                // only on the first successful like of that moment by that user on this device, so
                // liking again after an unlike sends nothing.
                if (!SPUtils.getInstance().getBoolean("sp_like_dynamic_" + data.getMomentId() + "_" + UserInfo.getInstance().getUserId())) {
                    sendLikeDynamicMessage(data.getUserId(), data);
                    SPUtils.getInstance().put("sp_like_dynamic_" + data.getMomentId() + "_" + UserInfo.getInstance().getUserId(), true);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                DynamicPresenter.this.mvpView.showMessage(errorMsg);
                if (code == 100) {
                    showRemoveBlackListDialog(context, CommonUtils.toLong(data.getUserId()));
                }
            }
        });
    }

    /**
     * Like likeDynamic, marks the view as unliked before posting; a success needs no further work
     * and a failure only shows the message.
     */
    public void unLikeDynamic(String momentId, String targetUserId) {
        NetUtils.clearSession("unLikeDynamic");
        this.mvpView.unLikeDynamicSuccess();
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("momentId", momentId);
        map.put("targetUserId", targetUserId);
        NetUtils.postImBaseWithParams("unLikeDynamic", 41, "userMoment", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                DynamicPresenter.this.mvpView.showMessage(errorMessage);
            }
        });
    }


    /**
     * Posts a like of the user with likeType 1. count is not sent; after success it is only passed
     * to showCount, along with a toast of the server's resultInfo. Code 100 opens the blacklist
     * dialog instead of showing the error text.
     */
    public void addLike(Context context, String targetUserId, int count) {
        NetUtils.clearSession("addLike");
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("targetUserId", targetUserId);
        map.put("likeType", 1);
        NetUtils.postImBaseWithParams("addLike", 18, "userLike", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                ToastUtil.toastShortMessage(result.getResultInfo());
                mvpView.showCount(count);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (errorCode == 100) {
                    showRemoveBlackListDialog(context, CommonUtils.toLong(targetUserId));
                } else {
                    mvpView.showMessage(errorMessage);
                }
            }
        });
    }

    /**
     * Builds a chat info for the target with type 1 and an empty name but, unlike
     * setCurrentChatInfo, does not register it with the chat kit.
     */
    public ChatInfo getCurrentChatInfo(String targetUserId) {
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId(targetUserId);
        info.setChatName("");
        return info;
    }

    public final void sendLikeDynamicMessage(String targetUserId, MomentData momentData) {
        // Skips moments the current user wrote. Appending "" makes the author id a String so it
        // can be compared with the current user's id.
        if (!UserInfo.getInstance().getUserId().equals(momentData.getUserId() + "")) {
            // The whole moment is serialized to JSON and carried as the payload of a dynamic
            // message.
            String json = GsonUtils.toJson(momentData);
            MessageInfo messageInfo = MessageInfoUtil.buildDynamicMessage(json);
            sendMessage(targetUserId, messageInfo);

        }
    }

    public void sendMessage(String targetUserId, MessageInfo messageInfo) {
        // Points the chat kit's current chat at the target before sending.
        setCurrentChatInfo(targetUserId);
        C2CChatManagerKit.getInstance().sendMessage(messageInfo, false, true, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // On success a MessageEvent(2) is posted on the event bus; errors are only logged.
                EventBusHelper.getInstance().post(new MessageEvent(2));
                LogUtils.e("data=" + data.toString());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtils.e("errCode=" + errCode + errMsg);
            }
        });
    }

    public void setCurrentChatInfo(String targetUserId) {
        // An empty id returns early and leaves the chat kit's current chat as it was set before.
        if (StringUtils.isEmpty(targetUserId)) return;
        ChatInfo info = new ChatInfo();
        info.setId(targetUserId);
        info.setChatName("");
        info.setTopChat(false);
        info.setType(1);
        C2CChatManagerKit.getInstance().setCurrentChatInfo(info);
    }


    public void showRemoveBlackListDialog(Context context, long userId) {
        // Returns if a dialog from an earlier call is still showing, so repeated failures do not
        // stack dialogs.
        if (deleteDialog != null && deleteDialog.isShow()) return;
        deleteDialog = new DeleteDialog(context);
        deleteDialog.setTitle("温馨提示");
        deleteDialog.setContent("您已将对方拉入黑名单，是否将对方移出黑名单");
        deleteDialog.setCancelTxt("否");
        deleteDialog.setSureTxt("是");
        deleteDialog.setCallBack(() -> {
            // The confirm callback casts context to LifecycleOwner, so callers must pass a context
            // that also implements it.
            deleteBlacklist((LifecycleOwner) context, userId);
        });
        // Shown as a custom XPopup with a black navigation bar.
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(deleteDialog)
                .show();
    }

    /**
     * Posts likeType 4 for the target user. Only after the server succeeds is the view notified
     * and the user removed from the chat kit's blacklist, using the id as a string.
     */
    public void deleteBlacklist(LifecycleOwner lifecycleOwner, long userId) {
        ArrayMap<String, Object> maps = new ArrayMap<>();
        maps.put("userId", UserInfo.getInstance().getUserId());
        maps.put("targetUserId", userId);
        maps.put("likeType", 4);
        NetUtils.postImBaseWithParams(lifecycleOwner, 19, "userLike", maps,
                new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        mvpView.onBlacklistDeleted();
                        C2CChatManagerKit.getInstance().deleteBlack(String.valueOf(userId));
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        mvpView.showMessage(errorMessage);
                    }
                });
    }

    @Override
    public void handleApiError(Exception e) {

    }
}

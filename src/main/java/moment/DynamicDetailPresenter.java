/*
 * Drives a moment's detail screen. Each request method builds an ArrayMap of fields, all but
 * deleteComment starting with the signed-in user's id. It sends the map through NetUtils to
 * "userMoment" or "momentComment" with a numeric operation code, and passes the result to a
 * DynamicDetailView callback through the inherited mvpView. Error code 100 from liking, commenting
 * or replying opens a blacklist prompt whose confirm button calls deleteBlacklist. A first
 * successful like also messages the moment's author through sendLikeDynamicMessage, sendMessage
 * and setCurrentChatInfo. The only state kept between calls is the deleteDialog field and the
 * per-user like flags in SPUtils.
 */
package moment;

import eventbus.EventBusHelper;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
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
import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.model.responseBean.CommentReplyResponse;
import com.zy.gamapp.model.responseBean.DynamicDetailResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.utils.CommonUtils;

public class DynamicDetailPresenter extends BasePresenter<DynamicDetailView> {

    /**
     * Left empty, because each request handles its own errors in its callback's onFailure.
     */
    @Override
    public void handleApiError(Exception e) {

    }

    /**
     * Likes the moment as the current user, with the author's id sent as targetUserId. The context
     * is held by the callback only for the blacklist prompt, and confirming that prompt casts it
     * to LifecycleOwner, so it must be one.
     */
    public void likeDynamic(Context context, MomentData momentData) {
        // Clears any request still filed under the tag this like is sent with, so quick repeat
        // taps do not stack up like requests.
        NetUtils.cancelByTag("likeDynamic");
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("momentId", momentData.getMomentId());
        arrayMap.put("targetUserId", momentData.getUserId());

        NetUtils.requestByTag("likeDynamic", 40, "userMoment", arrayMap, new ResultCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                // Only notify the author the first time this user likes this moment
                if (!SPUtils.getInstance().getBoolean("sp_like_dynamic_" + momentData.getMomentId()
                        + "_" + UserInfo.getInstance().getUserId())) {
                    // sendLikeDynamicMessage itself skips the send when the liker is the author,
                    // but the flag below is set in either case.
                    sendLikeDynamicMessage(momentData.getUserId(), momentData);
                    // The key joins moment id and user id, so moment 88 liked by user 5 gives
                    // "sp_like_dynamic_88_5" and each account on the device is tracked per moment.
                    // The flag is stored as soon as the send starts, not in its callback, so a
                    // later like of the same moment never sends another message.
                    SPUtils.getInstance().put("sp_like_dynamic_" + momentData.getMomentId()
                            + "_" + UserInfo.getInstance().getUserId(), true);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Code 100 offers to take the moment's author off the blacklist instead of showing
                // the server message; CommonUtils.toLong turns the id into the long the dialog
                // needs.
                if (errorCode == 100) {
                    showRemoveBlackListDialog(context, CommonUtils.toLong(momentData.getUserId()));
                } else {
                    MvpView view = mvpView;
                    ((DynamicDetailView) view).showMessage(errorMessage);
                }
            }

        });
    }

    /**
     * Fetches the full moment, sending currentUserId as targetUserId, and passes the parsed bean
     * to onDetailLoaded.
     */
    public void loadDynamicDetail(LifecycleOwner lifecycleOwner, String dynamicId, String currentUserId) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("momentId", dynamicId);
        arrayMap.put("targetUserId", currentUserId);

        NetUtils.requestForBean(lifecycleOwner, 42, "userMoment",
                arrayMap, DynamicDetailResponse.class, new ResultCallback<DynamicDetailResponse>() {

                    @Override
                    public void onSuccess(DynamicDetailResponse response) {
                        MvpView view = mvpView;
                        ((DynamicDetailView) view).onDetailLoaded(response.getResponseBean());
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // Only error code 1007 reaches the view, by closing it; any other failure
                        // produces no feedback.
                        if (errorCode == 1007) {
                            MvpView view = mvpView;
                            ((DynamicDetailView) view).onClose();
                        }
                    }
                });
    }

    /**
     * Sends operation 130 with just the user and moment ids and forwards the bean to
     * onGiftsLoaded; a failure only shows a toast.
     */
    public void loadDynamicLikes(LifecycleOwner lifecycleOwner, String dynamicId) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("momentId", dynamicId);

        NetUtils.requestForBean(lifecycleOwner, 130, "userMoment",
                arrayMap, DynamicDetailResponse.class, new ResultCallback<DynamicDetailResponse>() {

                    @Override
                    public void onSuccess(DynamicDetailResponse response) {
                        MvpView view = mvpView;
                        ((DynamicDetailView) view).onGiftsLoaded(response.getResponseBean());
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        ToastUtil.toastShortMessage(errorMessage);
                    }
                });
    }

    /**
     * Withdraws the like. Success needs no view update, and only failures reach the view as a
     * message. Its tag differs from likeDynamic's, so cancelling one does not touch the other.
     */
    public void unlikeDynamic(MomentData momentData) {
        NetUtils.cancelByTag("unLikeDynamic");
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("momentId", momentData.getMomentId());
        arrayMap.put("targetUserId", momentData.getUserId());

        NetUtils.requestByTag("unLikeDynamic", 41, "userMoment", arrayMap, new ResultCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                MvpView view = mvpView;
                ((DynamicDetailView) view).showMessage(errorMessage);
            }
        });
    }

    /**
     * Posts a top-level comment: level 1, with toUserId set to the moment's author. It shares the
     * "DynamicDetailActivity" tag with addDynamicReply.
     */
    public void addDynamicComment(Context context, MomentData momentData, final String commentContent) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("momentId", momentData.getMomentId());
        arrayMap.put("momentUserId", momentData.getUserId());
        arrayMap.put("level", 1);
        arrayMap.put("toUserId", momentData.getUserId());
        arrayMap.put("content", commentContent);

        NetUtils.requestByTag("DynamicDetailActivity", 124, "momentComment", arrayMap, new ResultCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                // The new comment's id is read from the response data as a string. When the key is
                // absent, JsonUtils returns the "-1" default, so the view gets -1.
                long commentId = Long.valueOf(JsonUtils.getString(response.getData(), "commentId", "-1"));
                MvpView view = mvpView;
                ((DynamicDetailView) view).onCommentSent(commentContent, commentId);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (errorCode == 100) {
                    showRemoveBlackListDialog(context, CommonUtils.toLong(momentData.getUserId()));
                } else {
                    MvpView view = mvpView;
                    ((DynamicDetailView) view).showMessage(errorMessage);
                }
            }
        });
    }

    /**
     * Sends operation 131 with commentPageNo as currentPage and forwards the bean to
     * onLikesLoaded; errors are only toasted.
     */
    public void loadDynamicPage(LifecycleOwner lifecycleOwner, String dynamicId, int commentPageNo) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("momentId", dynamicId);
        arrayMap.put("currentPage", commentPageNo);

        NetUtils.requestForBean(lifecycleOwner, 131, "userMoment",
                arrayMap, DynamicDetailResponse.class, new ResultCallback<DynamicDetailResponse>() {

                    @Override
                    public void onSuccess(DynamicDetailResponse response) {
                        MvpView view = mvpView;
                        ((DynamicDetailView) view).onLikesLoaded(response.getResponseBean());
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        ToastUtil.toastShortMessage(errorMessage);
                    }
                });
    }

    /**
     * Loads top-level comments 20 per page, sending currentPage as the index. The plain
     * BaseResponse is used here, and its data is parsed with Gson into CommentReplyResponse in the
     * callback.
     */
    public void loadCommentList(LifecycleOwner lifecycleOwner, String dynamicId,
                                String currentUserId, int currentPage) {
        ArrayMap<String, Object> params;
        params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("momentId", dynamicId);
        params.put("momentUserId", currentUserId);
        params.put("level",1);
        params.put("index", currentPage);
        params.put("length", 20);

        NetUtils.request(lifecycleOwner, 125, "momentComment",
                params, new ResultCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse commentResponse) {
                        CommentReplyResponse response1 = GsonUtils.fromJson(commentResponse.getData(),
                                CommentReplyResponse.class);
                        MvpView view = mvpView;
                        ((DynamicDetailView) view).onCommentsLoaded(response1);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        MvpView view = mvpView;
                        ((DynamicDetailView) view).showMessage(errorMessage);
                    }
                });
    }

    /**
     * Posts a second-level reply. parentId names the top-level comment, replyId names the entry
     * being answered, and toUserId is the person replied to.
     */
    public void addDynamicReply(Context context, MomentData momentData, final String replyContent, final String toUserId,
                                final String parentId, final String replyId) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("momentId", momentData.getMomentId());
        arrayMap.put("momentUserId", momentData.getUserId());
        arrayMap.put("level", 2);
        arrayMap.put("content", replyContent);
        arrayMap.put("contentType", 1);
        arrayMap.put("parentId", parentId);
        arrayMap.put("replyId", replyId);
        arrayMap.put("toUserId", toUserId);

        NetUtils.requestByTag("DynamicDetailActivity", 124, "momentComment", arrayMap, new ResultCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                // Same commentId parsing as addDynamicComment, so a missing key gives -1; this
                // local replyId shadows the parameter of the same name.
                long replyId = Long.valueOf(JsonUtils.getString(response.getData(), "commentId", "-1"));
                MvpView view = mvpView;
                ((DynamicDetailView) view).onReplySent(replyContent, toUserId, parentId, replyId);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (errorCode == 100) {
                    // On a blacklist failure, the prompt targets toUserId, the person replied to,
                    // rather than the moment's author.
                    showRemoveBlackListDialog(context, CommonUtils.toLong(toUserId));
                } else {
                    ToastUtil.toastShortMessage(errorMessage);
                }
            }
        });
    }

    /**
     * Pages replies under one comment five at a time, with commentId sent as parentId. position is
     * not sent; it is handed back unchanged to onCommentRepliesLoaded with the result.
     */
    public void loadCommentReplies(LifecycleOwner lifecycleOwner, MomentData momentData, String commentId,
                                   int currentPage, int position) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("momentId", momentData.getMomentId());
        arrayMap.put("momentUserId", momentData.getUserId());
        arrayMap.put("parentId", commentId);
        arrayMap.put("level",2);
        arrayMap.put("index", currentPage);
        arrayMap.put("length", 5);

        NetUtils.requestForBean(lifecycleOwner, 125, "momentComment",
                arrayMap, CommentReplyResponse.class, new ResultCallback<CommentReplyResponse>() {

                    @Override
                    public void onSuccess(CommentReplyResponse response) {
                        MvpView view = mvpView;
                        ((DynamicDetailView) view).onCommentRepliesLoaded(response.getResponseBean(), position);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        ToastUtil.toastShortMessage(errorMessage);
                    }
                });
    }

    /**
     * Fires operation 129 and ignores both outcomes, so the caller gets no feedback either way.
     */
    public void likeUser(LifecycleOwner lifecycleOwner, String momentId, String targetUserId) {
        ArrayMap<String, Object> aArrayMap = new ArrayMap<>();
        aArrayMap.put("userId", UserInfo.getInstance().getUserId());
        aArrayMap.put("momentId", momentId);
        aArrayMap.put("targetUserId", targetUserId);

        NetUtils.request(lifecycleOwner, 129, "userMoment", aArrayMap, new ResultCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Sends likeType 4 to "userLike" for the given user. On success it also calls the chat kit's
     * deleteBlack with the id as a string, then calls onBlacklistCleared.
     */
    public void deleteBlacklist(LifecycleOwner lifecycleOwner, long userId) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("targetUserId", userId);
        arrayMap.put("likeType", 4);

        NetUtils.request(lifecycleOwner, 19, "userLike", arrayMap,
                new ResultCallback<BaseResponse>() {


                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        C2CChatManagerKit.getInstance().deleteBlack(String.valueOf(userId));
                        MvpView view = mvpView;
                        ((DynamicDetailView) view).onBlacklistCleared();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        MvpView view = mvpView;
                        ((DynamicDetailView) view).showMessage(message);
                    }
                });
    }

    /**
     * Sends only the moment id and the comment id (as "id"). position and commentReply are not
     * sent; they are just handed back to onCommentDeleted.
     */
    public void deleteComment(LifecycleOwner lifecycleOwner, String momentId, String commentId,
                              int position, CommentReplyResponse.Reply commentReply) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("momentId", momentId);
        arrayMap.put("id", commentId);

        NetUtils.request(lifecycleOwner, 126, "momentComment", arrayMap, new ResultCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                MvpView view = mvpView;
                ((DynamicDetailView) view).onCommentDeleted(position, commentReply);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtil.toastShortMessage(errorMessage);
            }
        });
    }

    /**
     * Builds a ChatInfo with the same fields as setCurrentChatInfo but returns it instead of
     * registering it. A null or empty id gives null.
     */
    public ChatInfo getCurrentChatInfo(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return null;
        }

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(userId);
        chatInfo.setChatName("");
        chatInfo.setTopChat(false);
        chatInfo.setType(1);
        return chatInfo;
    }

    /**
     * Prepending "" makes the author id compare as a string whatever type getUserId returns. The
     * whole moment, serialized to JSON, becomes the message body.
     */
    public final void sendLikeDynamicMessage(String userId, MomentData momentData) {
        if (!UserInfo.getInstance().getUserId().equals("" + momentData.getUserId())) {
            MessageInfo msg = MessageInfoUtil.buildDynamicMessage(GsonUtils.toJson(momentData));
            sendMessage(userId, msg);
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(String id, MessageInfo messageInfo) {
        // The chat kit's sendMessage takes no recipient, so the target is registered as the
        // current chat before sending.
        setCurrentChatInfo(id);
        C2CChatManagerKit.getInstance().sendMessage(
                messageInfo, false, true,
                new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Each successful send posts MessageEvent(2) on the app's event bus, then
                        // logs the result.
                        EventBusHelper.getInstance().post(new MessageEvent(2));
                        LogUtils.e("data=" + data.toString());
                    }

                    @Override
                    public void onError(String module, final int errCode, String errMsg) {
                        LogUtils.e("errCode=" + errCode + errMsg);
                    }
                });
    }


    /**
     * 设置当前正在聊天的对象信息
     *
     * @param id c2c 的单聊对象是 c2cUserID
     */
    public void setCurrentChatInfo(String id) {
        // StringUtils.isEmpty is true for both null and "", so either one returns without touching
        // the chat kit.
        if (StringUtils.isEmpty(id)) {
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(id);
        chatInfo.setChatName("");
        chatInfo.setTopChat(false);
        chatInfo.setType(1);
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
    }

    /**
     * Kept so that a new blacklist prompt is not stacked over one still showing. It is replaced by
     * a fresh dialog on each prompt that does get shown.
     */
    public DeleteDialog deleteDialog;

    /**
     * Precondition: context must be a LifecycleOwner, because the confirm callback casts it to one
     * when calling deleteBlacklist.
     */
    public void showRemoveBlackListDialog(Context context, long targetUserId) {
        if (deleteDialog != null && deleteDialog.isShow()) {
            return;
        }
        deleteDialog = new DeleteDialog(context);
        // The title and text ask whether to take the other user off the blacklist, with no and yes
        // buttons.
        deleteDialog.setTitle("温馨提示");
        deleteDialog.setContent("您已将对方拉入黑名单，是否将对方移出黑名单");
        deleteDialog.setCancelTxt("否");
        deleteDialog.setSureTxt("是");
        deleteDialog.setCallBack(() -> {
            deleteBlacklist((LifecycleOwner) context, targetUserId);
        });
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(deleteDialog)
                .show();


    }
}

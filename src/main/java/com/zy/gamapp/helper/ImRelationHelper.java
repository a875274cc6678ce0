/*
 * Wraps four asynchronous calls to the Tencent IM friendship manager (set a friend's remark, send
 * a one-way add request, delete a one-way friend, check a two-way relation) and turns each outcome
 * into an Android Message. Each method returns at once. The SDK later calls back, and the callback
 * logs the code and description under LOG_TAG. When a Handler was passed, the callback then posts
 * a Message whose what field is one of the constants below and whose obj holds the remark, reason
 * or error description. No state is shared between calls, so they may be made in any order.
 */
package com.zy.gamapp.helper;

import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zy.gamapp.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ImRelationHelper {
    public static final String LOG_TAG = "bbBbbbAB";

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * The what codes sent to callers run from 4097 to 4105, so a Handler should switch on these
     * values. The add-friend failure path reports 4098 rather than a code of its own.
     */
    public static final int ADD_FRIEND_SUCCESS = 4099;
    public static final int MODIFY_REMARK_ERROR = 4100;
    public static final int MODIFY_REMARK_SUCCESS = 4101;
    public static final int DELETE_FRIEND_ERROR = 4102;
    public static final int DELETE_FRIEND_SUCCESS = 4103;
    public static final int CHECK_FRIEND_IS_FRIEND = 4104;
    public static final int CHECK_FRIEND_NOT_FRIEND = 4105;
    public static final int CHECK_FRIEND_ERROR = 4097;
    public static final int CHECK_FRIEND_ERROR_UNUSED = 4098;

    /**
     * 修改好友备注
     */
    public static void modifyRemark(final String friendId, final String remark, final Handler replyHandler) {
        V2TIMFriendInfo friendInfo = new V2TIMFriendInfo();
        friendInfo.setUserID(friendId);
        friendInfo.setFriendRemark(remark);
        // The call only queues the request and the result arrives later in one of the two
        // callbacks, so the caller learns the outcome only through replyHandler.
        V2TIMManager.getFriendshipManager().setFriendInfo(friendInfo, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {

                AppLogger.logInfo(LOG_TAG + "/" + "modifyRemark err code = " + i + ", desc = " + s);

                // A null handler is allowed; the outcome is then only logged and nothing is sent.
                if (replyHandler != null) {
                    Message message = replyHandler.obtainMessage();
                    message.what = MODIFY_REMARK_ERROR;
                    message.obj = s;
                    replyHandler.sendMessage(message);
                }
            }

            @Override
            public void onSuccess() {

                AppLogger.logInfo(LOG_TAG + "/" + "modifyRemark success");
                if (replyHandler != null) {
                    Message message = Message.obtain();
                    message.what = MODIFY_REMARK_SUCCESS;
                    // The remark that was set is echoed back so the receiver can show it without
                    // querying the SDK again.
                    message.obj = remark;
                    replyHandler.sendMessage(message);
                }

            }
        });
    }

    /**
     * 发起加好友请求
     */
    public static void addFriend2(final String recommendUserId, final String recommendReason, final Handler replyHandler) {
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(recommendUserId);
        // The reason text is stored as the remark the new friend will carry, and the single type
        // asks for a one-way addition.
        application.setFriendRemark(recommendReason);
        application.setAddType(V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE);
        V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {

                if (replyHandler != null) {
                    Message message = Message.obtain();
                    message.what = ADD_FRIEND_SUCCESS;
                    message.obj = recommendReason;
                    replyHandler.sendMessage(message);
                }

                String logText = LOG_TAG + "/" + "addFriend success ";
                AppLogger.logInfo(logText);
            }

            @Override
            public void onError(int code, String desc) {

                String logText = LOG_TAG + "/" + "addFriend err code = " + code + ", desc = " + desc;
                AppLogger.logInfo(logText);
                if (replyHandler != null) {
                    Message message = Message.obtain();
                    // Failure is reported with code 4098 and the SDK description as obj.
                    message.what = CHECK_FRIEND_ERROR_UNUSED;
                    message.obj = desc;
                    replyHandler.sendMessage(message);
                }

            }
        });
    }

    /**
     * 删除好友
     */
    public static void deleteFriend(final String friendUserId, final Handler replyHandler) {
        // The SDK deletes by list, so the single id is wrapped in a one-element list.
        List<String> deleteUserList = new ArrayList<>();
        deleteUserList.add(friendUserId);

        V2TIMManager.getFriendshipManager().deleteFromFriendList(deleteUserList, V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {

                AppLogger.logError(LOG_TAG + "/" + "deleteFriend success ");

                if (replyHandler != null) {
                    Message message = Message.obtain();
                    message.what = DELETE_FRIEND_SUCCESS;
                    // Success carries no obj, so the receiver has only the what code to go on.
                    replyHandler.sendMessage(message);
                }

            }

            @Override
            public void onError(int i, String s) {

                AppLogger.logError(LOG_TAG + "/" + "deleteFriend err code = " + i + ", desc = " + s);

                if (replyHandler != null) {
                    Message message = Message.obtain();
                    message.what = DELETE_FRIEND_ERROR;
                    message.obj = s;
                    replyHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 验证好友关系
     */
    public static void checkFriend2(final String userId, final String recommendReason, final Handler replyHandler) {
        List<String> checkFriendList = new ArrayList<>();
        checkFriendList.add(userId);

        // The check uses the two-way type so that the result type can tell a one-sided relation
        // from a mutual one.
        V2TIMManager.getFriendshipManager().checkFriend(checkFriendList, V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {

                AppLogger.logInfo(LOG_TAG + " /" + "checkFriend success " + GsonUtils.toJson(v2TIMFriendCheckResults));

                // The message is obtained before the loop so the matching entry can set its code.
                // If no entry's user id equals userId, what keeps the default 0 that
                // Message.obtain gives, which matches none of the constants.
                Message message = Message.obtain();

                for (int i = 0; i < v2TIMFriendCheckResults.size(); i++) {
                    String tempUserId = v2TIMFriendCheckResults.get(i).getUserID();
                    int resultType = v2TIMFriendCheckResults.get(i).getResultType();
                    // Only the entry for the requested id decides the answer. For example, result
                    // type 3 gives 4104, while any other type, such as 2, gives 4105.
                    if (tempUserId.equals(userId)) {
                        // 1：在我的好友列表中，3：互为好友
                        if (resultType == 1 || resultType == 3) {
                            message.what = CHECK_FRIEND_IS_FRIEND;
                        } else {
                            message.what = CHECK_FRIEND_NOT_FRIEND;
                        }
                        // The loop stops at the first match, so any later entry with the same id
                        // is ignored.
                        break;
                    }

                }

                if (replyHandler != null) {
                    // obj carries recommendReason back unchanged, so the receiver gets the reason
                    // together with the answer.
                    message.obj = recommendReason;
                    replyHandler.sendMessage(message);
                }

            }

            @Override
            public void onError(int i, String s) {
                String logText = LOG_TAG + "/" + "checkFriend err code = " + i + ", desc = " + s;
                AppLogger.logInfo(logText);

                if (replyHandler != null) {
                    Message message = Message.obtain();
                    // A failed check is reported as 4097 with the SDK description, which keeps it
                    // apart from the not-friend answer.
                    message.what = CHECK_FRIEND_ERROR;
                    message.obj = s;
                    replyHandler.sendMessage(message);
                }
            }
        });
    }
}

/*
 * Runs a once-a-day cleanup of one-to-one chat conversations for the logged-in user, and restores
 * saved pinned conversations. loadConversations pages through the IM SDK conversation list;
 * processConversations picks stale, unpinned, non-group conversations; checkNoReplyUsers asks the
 * server which of those users to drop; deleteConversations removes them, and each finished step
 * calls loadConversations again for the next page. Progress lives in mutable fields of the
 * singleton: mSize counts fetched pages, handledCount counts finished pages, and the run ends when
 * the SDK reports the list finished and both counts match. A single retryCount is shared by the
 * server requests, the list fetch and the mark call.
 */
package com.zy.gamapp.helper;

import eventbus.EventBusHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.ArrayMap;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.ChatConfigProvider;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.SetList;
import com.tencent.qcloud.tim.uikit.utils.SharedPreferenceUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.model.responseBean.ConversationResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import app.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ConversationHelper {



    public static volatile ConversationHelper instance;

    public static long launchTimeMillis;

    /**
     * Lazy double-checked singleton; the volatile field lets the unsynchronized first check see a
     * fully built object. launchTimeMillis is set once, when the instance is created, and is the
     * zero point for elapsedMillis in log lines.
     */
    public static ConversationHelper getInstance() {
        if (instance == null) {
            synchronized (ConversationHelper.class) {
                if (instance == null) {
                    instance = new ConversationHelper();
                    launchTimeMillis = System.currentTimeMillis();
                }
            }
        }
        return instance;
    }

    /**
     * Each failure handler that uses it retries while it is below 2, so a call runs at most three
     * times in a row; success handlers set it back to 0.
     */
    public int retryCount = 0;
    /**
     * Paging cursor for getConversationList: 0 starts from the top, and each successful page
     * stores the next value returned by the SDK.
     */
    public long mNextSeq = 0;
    public final int pageSize = 100;
    /**
     * Copied from the SDK result; once true, loadConversations stops fetching and only checks
     * whether every fetched page has been handled.
     */
    public boolean isFinished;
    //统计置顶成功总数
    public int pinCount = 0;
    //统计已操作总数
    public int handledCount = 0;
    //统计已拉取页数
    public int mSize = 0;
    /**
     * Filled by loadTopConversations and read by the pin success handler to know when every saved
     * pin has succeeded.
     */
    public SetList<ConversationInfo> topConversations;
    public SharedPreferences topPrefs;


    /**
     * Sends user IDs to the server under request code 98; users it returns are marked rather than
     * deleted.
     */
    public void queryNoReplyUsers(List<String> userIdList) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("userIdList", userIdList);
        NetUtils.postChatRequest(App.getContext(), 98, "noReplyMsgUser",
                param, ConversationResponse.class, new ResultCallback<ConversationResponse>() {
                    @Override
                    public void onSuccess(ConversationResponse data) {
                        retryCount = 0;
                        // A non-empty reply goes to markC2cConversations with true, so the mark
                        // success counts this step and continues loading; an empty or missing
                        // reply counts the step here without calling loadConversations.
                        if (data.getResponseBean() != null && data.getResponseBean().getUserIdList() != null && data.getResponseBean().getUserIdList().size() > 0) {
                            LogUtils.e("ConversationHelper==后台返回集合大小=" + data.getResponseBean().getUserIdList().size());
                            markC2cConversations(data.getResponseBean().getUserIdList(), true);
                        } else if (data.getResponseBean() == null || data.getResponseBean().getUserIdList() == null || data.getResponseBean().getUserIdList().size() == 0) {
                            handledCount = handledCount + 1;
                        }
                    }

                    @Override
                    public void onServerFailure(int failureCode, String message) {
                        super.onServerFailure(failureCode, message);
                        // Resends the same list while retryCount is under 2; after that no further
                        // call is made.
                        if (retryCount < 2) {
                            retryCount = retryCount + 1;
                            queryNoReplyUsers(userIdList);
                        }
                    }

                    @Override
                    public void onFailure(int failureCode, String message) {
                        // This failure path only resets the counter and does not retry.
                        retryCount = 0;
                    }
                });
    }

    /**
     * Clears paging state for a new run; retryCount and pinCount are left as they are.
     */
    public void reset() {
        mSize = 0;
        mNextSeq = 0;
        handledCount = 0;
        isFinished = false;
    }


    public final void loadTopConversations() {
        // The preferences file name joins the SDK app ID and the logged-in user, so each account
        // on each app keeps its own saved pins.
        topPrefs = TUIKit.getAppContext().getSharedPreferences(TUIKitConfigs.getConfigs().getGeneralConfig().getSDKAppId() + "-" + V2TIMManager.getInstance().getLoginUser() + "_top_conversion_list", Context.MODE_PRIVATE);
        // Reset so the success handler compares this load's successes against the list size.
        pinCount = 0;
        topConversations = SharedPreferenceUtils.getListData(topPrefs, "top_list", ConversationInfo.class);
        if (topConversations != null && topConversations.size() > 0) {
            for (ConversationInfo info : topConversations) {
                // tip is false, so a pin-limit error shows no toast during this restore.
                pinConversation2(info.getConversationId(), true, false);
            }
        }
    }

    /**
     * 接口方式检查未回复消息的用户，删除列表中存在的会话
     */
    public void checkNoReplyUsers(List<String> userIdList) {
        // Sends the stale candidates to the server under request code 106; the user IDs in its
        // reply are deleted. An empty reply counts the page as handled and goes straight on to the
        // next page.
        LogUtils.e("ConversationHelper==" + UserInfo.getInstance().getUserId() + "==传入集合=" + userIdList.toString());
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("userIdList", userIdList);
        NetUtils.postChatRequest(ProcessLifecycleOwner.get(), 106, "noReplyMsgUser",
                param, ConversationResponse.class, new ResultCallback<ConversationResponse>() {
                    @Override
                    public void onSuccess(ConversationResponse data) {
                        retryCount = 0;
                        if (data.getResponseBean() != null && data.getResponseBean().getUserIdList() != null && data.getResponseBean().getUserIdList().size() > 0) {
                            LogUtils.e(elapsedMillis() + "|ConversationHelper==" + UserInfo.getInstance().getUserId() + "==后台返回集合=" + data.getResponseBean().getUserIdList().toString());
                            deleteConversations(data.getResponseBean().getUserIdList());//满足条件的直接删除
                        } else if (data.getResponseBean() == null || data.getResponseBean().getUserIdList() == null || data.getResponseBean().getUserIdList().size() == 0) {
                            handledCount = handledCount + 1;
                            LogUtils.e(elapsedMillis() + "|ConversationHelper==" + UserInfo.getInstance().getUserId() + "后台返回集合大小=0");
                            loadConversations(false);
                        }
                    }

                    @Override
                    public void onServerFailure(int failureCode, String message) {
                        super.onServerFailure(failureCode, message);
                        // Resends the same list while retryCount is under 2; when retries run out
                        // nothing continues the page loop.
                        if (retryCount < 2) {
                            retryCount = retryCount + 1;
                            checkNoReplyUsers(userIdList);
                        }
                    }

                    @Override
                    public void onFailure(int failureCode, String message) {
                        retryCount = 0;
                    }
                });
    }


    /**
     * Drives the paged cleanup; pass true only to start a new run, since later calls from the
     * callbacks pass false to continue with the current cursor and counts.
     */
    public void loadConversations(boolean isFirst) {
        if (isFirst) {
            reset();
        }
        //今天是否清理过会话
        long time = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getLong("sp_delete_conversation_time", 0);
        if (TimeUtils.isToday(time)) {
            LogUtils.e(elapsedMillis() + "|ConversationHelper==" + UserInfo.getInstance().getUserId() + "今天清理过了");
            return;
        }
        if (isFinished) {
            //同步完成
            if (mSize == handledCount) {
                LogUtils.e(elapsedMillis() + "|ConversationHelper==" + UserInfo.getInstance().getUserId() + "会话删除同步完成");
                EventBusHelper.getInstance().post(new MessageEvent(87));
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_delete_conversation_time", System.currentTimeMillis());
            }
            return;
        }
        // Requests up to pageSize conversations starting at the saved cursor; the result drives
        // the next step asynchronously.
        V2TIMManager.getConversationManager().getConversationList(mNextSeq, pageSize, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                // Counted before processing so mSize already includes this page when its handler
                // increments handledCount.
                mSize = mSize + 1;
                retryCount = 0;
                mNextSeq = v2TIMConversationResult.getNextSeq();
                isFinished = v2TIMConversationResult.isFinished();
                List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
                processConversations(conversationList);
                LogUtils.e(elapsedMillis() + "|ConversationHelper==success, mNextSeq = " + mNextSeq + ", isFinished = " + isFinished + ", size = " + v2TIMConversationResult.getConversationList().size());
            }

            @Override
            public void onError(int code, String desc) {
                // Retries the fetch with the unchanged cursor while retryCount is under 2.
                if (retryCount < 2) {
                    retryCount = retryCount + 1;
                    loadConversations(false);
                }
                LogUtils.e(elapsedMillis() + "|ConversationHelper==error, code = " + code + ", desc = " + desc);
            }
        });
    }

    public long elapsedMillis() {
        return (System.currentTimeMillis() - launchTimeMillis);
    }


    /**
     * Filters one page on a background task and then either asks the server about the candidates
     * or counts the page and fetches the next.
     */
    public void processConversations(List<V2TIMConversation> conversations) {
        ThreadUtils.execute(new ThreadUtils.ThreadTask<List<String>>() {
            @Override
            public List<String> doInBackground() throws Throwable {
                // The filter is skipped only while handledCount is 0 and the page holds fewer than
                // 5 conversations. Example: a first page of 3 returns null, so the page is counted
                // and loading continues; every later page is scanned.
                if (handledCount != 0 || conversations.size() >= 5) {
                    List<String> list = new ArrayList<>();
                    for (V2TIMConversation conversation : conversations) {
                        if (conversation.getType() != V2TIMConversation.V2TIM_GROUP) {
                            // The message timestamp is in seconds, so it is scaled to milliseconds
                            // before adding one day. Example: timestamp 1,000,000 s gives
                            // 1,000,000,000 ms plus 86,400,000, and the conversation counts as
                            // stale once now passes 1,086,400,000 ms.
                            if (conversation.getLastMessage() == null || TimeUtils.getNowMills() > conversation.getLastMessage().getTimestamp() * 1000L + 24 * 60 * 60 * 1000L) {
                                if (!ChatConfigProvider.isWhoSeeMessage(conversation.getUserID()) && !ChatConfigProvider.isSystemMessage(conversation.getUserID())) {
                                    if(!conversation.isPinned()){
                                        //超过一天未聊天的非置顶会话
                                        list.add(conversation.getUserID());
                                    }
                                }
                            }
                        }
                    }
                    return list;
                }
                return null;
            }

            @Override
            public void onSuccess(List<String> data) {
                // Both null from the skipped filter and an empty list land in the else branch.
                if (data != null && data.size() > 0) {
                    checkNoReplyUsers(data);
                } else {
                    handledCount = handledCount + 1;
                    loadConversations(false);
                }
            }
        });
    }

    /**
     * 标记会话单聊
     */
    public void markConversations(List<String> data, boolean pin) {
        // Marks the given conversation IDs with mark type 0x100000000L, always setting the mark.
        // Only when pin is true does success count a handled step and fetch the next page; with
        // false, success only logs.
        V2TIMManager.getConversationManager().markConversation(data, 0x100000000L, true, new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {

            @Override
            public void onSuccess(List<V2TIMConversationOperationResult> v2TIMConversationOperationResults) {

                LogUtils.e("ConversationHelper==标记会话成功：" + data.toString());
                if (pin) {
                    handledCount = handledCount + 1;
                    retryCount = 0;
                    loadConversations(false);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("ConversationHelper==" + data.toString() + "标记会话失败：" + code + desc);
                // Retries with the same IDs and flag while retryCount is under 2.
                if (retryCount < 2) {
                    retryCount = retryCount + 1;
                    markConversations(data, pin);
                }
            }
        });
    }

    /**
     * 删除会话
     */
    public void deleteConversations(List<String> conversations) {
        // Turns bare user IDs into conversation IDs on a background task, then posts the batch
        // through ThreadUtils.post for deletion by ConversationManagerKit.
        ThreadUtils.execute(new ThreadUtils.ThreadTask<List<String>>() {
            @Override
            public List<String> doInBackground() throws Throwable {
                List<String> ids = new ArrayList<>();
                for (String id : conversations) {
                    // For example, user ID 123 becomes conversation ID c2c_123.
                    ids.add("c2c_" + id);
                }
                return ids;
            }

            @Override
            public void onSuccess(List<String> list) {
                LogUtils.e(elapsedMillis() + "|ConversationHelper==准备删除==" + UserInfo.getInstance().getUserId() + "===" + list.size() + list.toString());
                ThreadUtils.post(() -> deleteBatch(list));
            }

            private void deleteBatch(List ids) {
                ConversationManagerKit.getInstance().deleteConversationList(ids, new ConversationManagerKit.DeleteConversationCallBack() {
                    @Override
                    public void success() {
                        // A successful batch counts the current page and continues with the next
                        // fetch.
                        handledCount = handledCount + 1;
                        LogUtils.e(elapsedMillis() + "|ConversationHelper==会话管理----删除成功" + UserInfo.getInstance().getUserId() + "===" + ids.size() + ids.toString());
                        loadConversations(false);
                    }

                    @Override
                    public void fail(int code) {
                        // On failure only a log line is written; the page is not counted and
                        // loadConversations is not called from here.
                        LogUtils.e(elapsedMillis() + "|ConversationHelper==会话管理----删除失败==" + code);
                    }
                });
            }
        });
    }


    /**
     * 加上c2c_前缀后标记会话
     */
    public void markC2cConversations(List<String> data, boolean isPin) {
        // Same c2c_ prefixing as deleteConversations, then the IDs go to markConversations with
        // the caller's flag.
        ThreadUtils.execute(new ThreadUtils.ThreadTask<List<String>>() {
            @Override
            public List<String> doInBackground() throws Throwable {
                List<String> ids = new ArrayList<>();
                for (String id : data) {
                    ids.add("c2c_" + id);
                }
                return ids;
            }

            @Override
            public void onSuccess(List<String> list) {
                markConversations(list, isPin);
            }
        });
    }


    /**
     * 置顶会话
     */

    public void pinConversation2(String conversationId, boolean pin, boolean tip) {
        // Pins or unpins one conversation; loadTopConversations calls it once per saved entry, and
        // each success counts toward clearing the saved list.
        V2TIMCallback callback = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e("ConversationHelper==置顶" + conversationId + "success");
                pinCount = pinCount + 1;
                if(topConversations!=null&& topPrefs!=null){
                    // The saved list is cleared only when the success count equals the list size;
                    // a single failure leaves it stored so the pins are retried on the next load.
                    // pinCount is reset at the start of each load, so each load compares against
                    // its own tally.
                    if(topConversations.size()==pinCount){
                        LogUtils.e("ConversationHelper==完成全部置顶");
                        SharedPreferenceUtils.putListData(topPrefs, "top_list",new SetList<>());
                    }
                }

            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("ConversationHelper==置顶" + conversationId + "失败");
                // Only error code 51012 with tip set shows a toast; any other failure is just
                // logged, and no failure increments pinCount.
                if (code == 51012) {
                    if(tip){
                        ToastUtil.toastShortMessage("置顶失败，置顶数量已达上限");
                    }
                }
            }
        };
        // The SDK call returns at once; the outcome arrives later in the callback above.
        V2TIMManager.getConversationManager().pinConversation(conversationId, pin, callback);
    }
}

/*
 * Runs the server side of a video call screen: it posts call messages through NetUtils under
 * numeric message types and hands results to the view. It also runs two self-rescheduling loops
 * through TimerDispatchHelper. The heartbeat loop goes sendCallRoomId, then startHeartbeatCheck on
 * success, whose "call_heart" timer calls sendCallRoomId again. The content-check loop goes
 * startYellowPolling, a "call_video_yellow" timer, checkYellowSnapshot, a scaled Base64 snapshot,
 * a signed form post in checkImageSafety, and reportCheckResult when a hit is found. Rule lookups
 * pick the polling interval, cover time and rule id from the current call duration, and
 * stopAllTimers removes the timers, clears the heartbeat sessions and dismisses the shared
 * violation popup.
 */
package app.videocall;

import android.graphics.Color;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.utils.MD5Utils;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.AnswerResponse;
import com.zy.gamapp.model.responseBean.CallDetailsResponse;
import com.zy.gamapp.model.responseBean.FateOpenFaceResponse;
import com.zy.gamapp.model.responseBean.GiftResourceResponse;
import com.zy.gamapp.model.responseBean.RoomResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import app.util.ThreadUtils;
import com.zy.gamapp.utils.BitmapEncoder;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import videocall.VideoCallView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频通话页的 presenter, 负责通话相关的网络请求、心跳、视频内容安全检测轮询和违规弹框.
 */
public class VideoCallPresenter extends BasePresenter<VideoCallView> {

    /**
     * 请求房间号的重试次数, 请求成功后归零
     */
    public int retryCount;

    /**
     * 首次轮询使用 view 提供的间隔
     */
    public boolean firstPoll = true;

    /**
     * 违规弹框单例引用, 未关闭时新违规不会重复弹
     */
    public BaseXpopup popup;

    /**
     * 视频检测上报重试次数, 连续失败达到上限后停止重试
     */
    public int pollRetryCount;

    // ==================== 通话相关 ====================

    /**
     * 请求接通参数
     *
     * @param owner LifecycleOwner
     * @param userId 对端用户 id
     * @param roomId 房间id
     * @param gType 通话类型
     */
    public void requestAnswerParams(final LifecycleOwner owner, String userId, final int roomId, final int gType) {
        // The "getAnswerParams" session tag is cleared before the post below reuses the same tag.
        NetUtils.clearSession("getAnswerParams");
        final ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("formUserId", userId);
        map.put("toUserId", UserInfo.getInstance().getUserId());
        map.put("type", gType);
        map.put("roomId", roomId);
        // The SDK app id is a fixed constant, and requestServerRoom sends the same value.
        map.put("sdkAppId", 1400430558);

        NetUtils.postImWithMap("getAnswerParams", 11, "sendIM", map, AnswerResponse.class, new ResultCallback<AnswerResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                // Failure codes map to UI actions. Code 9 calls moneyNotEnough, and code 13 shows
                // a long toast and then onRoomError. Codes 120210 through 120217 inclusive show a
                // dialog on the top activity. Any other code shows only a short toast; for
                // example, 120215 gets the dialog and 120218 gets the toast.
                if (code == 9) {
                    mvpView.moneyNotEnough();
                } else if (code == 13) {
                    ToastUtil.toastLongMessage(msg);
                    mvpView.onRoomError();
                } else if (code >= 120210 && code <= 120217) {
                    DialogHelper.getInstance().showTipMessageDialog(ActivityUtils.getTopActivity(), msg);
                } else {
                    ToastUtil.toastShortMessage(msg);
                }
            }

            @Override
            public void onSuccess(AnswerResponse response) {
                // The bean is forwarded with no null check, unlike fetchCallDetails, so
                // showAnswerResult must accept null.
                mvpView.showAnswerResult(response.getResponseBean());
            }
        });
    }

    /**
     * 请求房间号, 服务端失败时重试, 最多共请求 3 次
     *
     * @param owner LifecycleOwner
     * @param userId 对端用户
     * @param gType 房间号
     * @param callBackState 房间分配回调
     */
    public void requestServerRoom(final LifecycleOwner owner, final String userId, final int gType, final TRTCAVCallImpl.OnGetServerRoomIdCallBackState callBackState) {
        final ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("formUserId", UserInfo.getInstance().getUserId());
        map.put("toUserId", userId);
        map.put("roomId", gType);
        map.put("sdkAppId", 1400430558);

        ResultCallback callback = new ResultCallback<RoomResponse>() {
            @Override
            public void onSuccess(RoomResponse response) {
                retryCount = 0; //当请求房间号成功,重试次数需要被重置
                // A null bean or an empty roomId is reported as a failure with the "无房间号" message.
                // Otherwise roomId goes through Integer.parseInt, so it must be a decimal int
                // string such as "1024", or NumberFormatException is thrown inside the callback.
                if (response.getResponseBean() == null || StringUtils.isEmpty(response.getResponseBean().roomId)) {
                    callBackState.onFail("无房间号");
                } else {
                    callBackState.onSuccess(Integer.parseInt(response.getResponseBean().roomId), response.getResponseBean().sdkAppId, response.getResponseBean().sinVal, response.getResponseBean().privateMapKey);
                }
            }

            @Override
            public void onServerFailure(int code, String msg) {
                super.onServerFailure(code, msg);
                callBackState.onFail(msg);
                // The failure is passed to the callback before each retry, so callers can receive
                // onFail several times for one request. With the counter starting at 0 there are
                // at most three requests, and success or giving up resets it to 0.
                retryCount++;
                if (retryCount < 3) {
                    requestServerRoom(owner, userId, gType, callBackState);
                } else {
                    retryCount = 0;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Client-side failures report once and are never retried; only onServerFailure
                // retries.
                callBackState.onFail(msg);
            }
        };
        // Each retry reuses the same owner, peer id, type and callBackState, so every attempt
        // reports to the same callback.
        NetUtils.postImSimple(owner, 72, "sendIM", map, RoomResponse.class, callback);
    }

    /**
     * 发送房间id
     *
     * @param owner LifecycleOwner
     * @param roomId 房间id
     */
    public void sendCallRoomId(final LifecycleOwner owner, final String roomId) {
        final ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("roomId", roomId);
        // Posted as message type 23. On success the heartbeat timer is added again, so each
        // successful send schedules the next one, and a failure ends the chain until
        // sendCallRoomId is called again. Only code 13 is surfaced to the user; other failures are
        // silent.
        NetUtils.postImSimple(owner, 23, "sendIM", map, FateOpenFaceResponse.class, new ResultCallback<FateOpenFaceResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                if (code == 13) {
                    ToastUtil.toastLongMessage(msg);
                    mvpView.onRoomError();
                }
            }

            @Override
            public void onSuccess(FateOpenFaceResponse response) {
                startHeartbeatCheck(owner, roomId);
            }
        });
    }

    /**
     * 发送通话过程中的状态信息
     *
     * @param owner LifecycleOwner
     * @param userId 对端用户 id
     * @param isUser 是否由自己发出
     * @param gType 房间类型
     * @param roomId 房间id
     */
    public void sendCallStatus(LifecycleOwner owner, String userId, boolean isUser, int gType, long roomId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // isUser sets the direction. True sends from the local user to userId, and false sends
        // from userId to the local user. fetchCallDetails uses the same swap.
        map.put("formUserId", isUser ? UserInfo.getInstance().getUserId() : userId);
        map.put("toUserId", !isUser ? UserInfo.getInstance().getUserId() : userId);
        map.put("type", gType);
        map.put("roomId", roomId);
        // Uses the same message type 94 and map as fetchCallDetails. This variant forwards the
        // bean to showSendCallStatus without a null check and ignores failures.
        NetUtils.postImSimple(owner, 94, "sendIM", map, CallDetailsResponse.class, new ResultCallback<CallDetailsResponse>() {
            @Override
            public void onSuccess(CallDetailsResponse response) {
                mvpView.showSendCallStatus(response.getResponseBean());
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 上报通话结束
     *
     * @param owner LifecycleOwner
     * @param roomId 房间id
     * @param userId 对端用户
     * @param type 类型
     * @param reasonCode 结束原因码
     */
    public void sendCallEnd(LifecycleOwner owner, String roomId,  String userId, int type, int reasonCode) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("formUserId", UserInfo.getInstance().getUserId());
        map.put("toUserId", userId);
        map.put("type", type);
        map.put("roomId", roomId);
        // endType carries reasonCode. onCallEnded runs only after a server success and failures
        // are ignored, so the view hears nothing when the report fails.
        map.put("endType", reasonCode);
        NetUtils.postImWithParams(owner, 70, "sendIM", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.onCallEnded();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    // ==================== 心跳和视图检测 ====================

    /**
     * 开始聊天时的心跳检测
     *
     * @param owner LifecycleOwner
     * @param roomId 房间id
     */
    public void startHeartbeatCheck(final LifecycleOwner owner, final String roomId) {
        // The "call_heart" tag names both the timer and its event, and stopAllTimers removes the
        // timer by that tag. A renamed tag must change in both places. The interval 50 is in
        // TimerDispatchHelper's units.
        TimerDispatchHelper.getInstance().addTimer("call_heart", 50, new TimerDispatchHelper.TimerDispatchEvent("call_heart") {
            @Override
            public void OnTimeDispatch() {
                onHeartbeatTimer(owner, roomId, "call_heart");
            }
        });
    }

    /**
     * 心跳定时触发时重新发送房间id
     */
    private void onHeartbeatTimer(LifecycleOwner owner, String roomId, String type) {
        // startHeartbeatCheck always passes "call_heart", so every heartbeat event sends the room
        // id again.
        if (type.equals("call_heart")) {
            sendCallRoomId(owner, roomId);
        }
    }

    /**
     * 截图并执行内容安全检测, 之后继续轮询
     */
    private void checkYellowSnapshot(final String path, final LifecycleOwner owner, final String type) {
        if (type.equals("call_video_yellow")) {
            // The snapshot runs inside a ThreadUtils task. The next poll is scheduled from the
            // task's onSuccess, not from the snapshot callback, so the polling pace does not
            // depend on the safety check finishing.
            ThreadUtils.execute(new ThreadUtils.ThreadTask<Object>() {
                @Override
                public Object doInBackground() throws Throwable {
                    // With no call object the task returns without taking a snapshot or running
                    // any check.
                    ITRTCAVCall call = mvpView.getAvCall();
                    if (call == null)
                        return null;

                    mvpView.getAvCall().snapshotVideo(path, 0, bitmap -> {
                        if (bitmap != null) {
                            if (call != null) {
                                LogUtils.e("进来了==截图");
                                // The frame is scaled to 360x480 before Base64 encoding to keep
                                // the request small. At 4 bytes per pixel, a 720x1280 frame of
                                // 3,686,400 bytes becomes 691,200 bytes, and the two log lines
                                // print these counts.
                                Bitmap b = ImageUtils.compressByScale(bitmap, 360, 480);
                                LogUtils.e("原始bitmap大小=="+bitmap.getByteCount());
                                LogUtils.e("转换后bitmap大小=="+b.getByteCount());
                                final String base64Str = BitmapEncoder.toBase64(b);
                                // The room id comes from the call object and only feeds the image
                                // name sent to the check.
                                checkImageSafety(owner, base64Str, path, call.getCurRoomID());
                            }
                        }
                    });
                    return null;
                }

                @Override
                public void onSuccess(Object result) {
                    startYellowPolling(owner, path);
                }
            });
        }
    }

    /**
     * 移除通话中的定时任务和心跳请求, 并关闭违规弹框
     */
    public void stopAllTimers() {
        // Seven timer tags are removed here. A timer added elsewhere under a new tag keeps running
        // after the call unless its tag is listed here too.
        TimerDispatchHelper.getInstance().removeTimer("giftRemoveCall");
        TimerDispatchHelper.getInstance().removeTimer("call_video_yellow");
        TimerDispatchHelper.getInstance().removeTimer("clear_view");
        TimerDispatchHelper.getInstance().removeTimer("openFace");
        TimerDispatchHelper.getInstance().removeTimer("net_bad");
        TimerDispatchHelper.getInstance().removeTimer("call_not_money");
        TimerDispatchHelper.getInstance().removeTimer("call_heart");
        //移除心跳包的会话
        NetUtils.clearSession("womenHeartbeatRequest");
        NetUtils.clearSession("manHeartbeatRequest");
        // popup is set to null after dismiss, so the next showViolationPopup builds a fresh popup
        // instead of seeing an old instance.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    // ==================== 黄图检测 / 违规上报 ====================

    /**
     * 把截图提交内容安全接口检测, 命中违规时上报.
     */
    public void checkImageSafety(final LifecycleOwner owner, final String base64, final String picPath, final int roomID) {
        // Without a check config nothing is sent. Polling still continues, because the next poll
        // is scheduled separately.
        if (mvpView.getCheckConfig() == null)
            return;

        Map<String, String> params = new HashMap<>();
        params.put("secretId", mvpView.getCheckConfig().getSecretId());
        params.put("businessId", mvpView.getCheckConfig().getBusinessId());
        params.put("version", "v5");
        // The millisecond timestamp and a random int nonce, which can be negative, make each
        // request's signed parameters differ.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("nonce", String.valueOf(new Random().nextInt()));
        // withCommonParams may return a different map, so the result is reassigned.
        // signatureMethod is put afterwards, so "MD5" replaces any value the common params
        // carried.
        params = mvpView.withCommonParams(params);

        params.put("signatureMethod", "MD5");

        // images 字段是 JSON 数组, 以 JSON 字符串放进 params.
        JsonArray array = new JsonArray();
        JsonObject object = new JsonObject();
        // The image name joins path, room id and time; for example, path "/a.jpg" in room 88 gives
        // "/a.jpg_88_" followed by the current millis.
        object.addProperty("name", picPath + "_" + roomID + "_" + System.currentTimeMillis());
        object.addProperty("type", 2);
        object.addProperty("data", base64);
        array.add(object);
        params.put("images", array.toString());

        // The order matters. Filtering drops null values and any earlier signature, signParams
        // then signs exactly the remaining parameters, and the signature is added last so it is
        // not part of its own input.
        params = filterParams(params);
        params.put("signature", signParams(mvpView.getCheckConfig().getSecretKey(), params));

        // On success a report is made only when checkSpamResult finds a hit. Client failures are
        // only logged.
        NetUtils.postFormUrl(owner, "https://as.dun.163.com/v5/image/base64Check", params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (checkSpamResult(response))
                    reportCheckResult(owner, response);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("TCVideoCallActivity", "fail error=" + msg);
            }

            @Override
            public void onServerFailure(int code, String msg) {
                super.onServerFailure(code, msg);
            }

        });
    }

    public static Map<String, String> filterParams(Map<String, String> params) {
        // Copies params into a new map, skipping entries with null values and the "signature" key,
        // and leaves the input unchanged. An empty map gives an empty map.
        Map<String, String> newParams = new HashMap<>(params.size());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null || "signature".equals(entry.getKey()))
                continue;
            newParams.put(entry.getKey(), entry.getValue());
        }
        return newParams;
    }

    public static String signParams(String secretKey, Map<String, String> params) {
        // Keys are sorted in String natural order. Each key is followed directly by its value with
        // no separator, and the secret key is appended at the end. The MD5 is taken over the UTF-8
        // bytes; for example, {b=2, a=1} with key "k" hashes "a1b2k".
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        StringBuilder bui = new StringBuilder();
        for (String key : keys) {
            bui.append(key).append(params.get(key));
        }
        bui.append(secretKey);
        return MD5Utils.getMD5String(bui.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 检测接口返回结果里是否有违规内容
     */
    public final boolean checkSpamResult(String response) {
        // A missing "result" array means no hit. Otherwise the entries are scanned, and the first
        // one whose antispam.status is 2 and whose suggestion is 1 or 2 returns true. Missing
        // fields read as -1 and never match; for example, status 2 with suggestion 0 is no hit.
        JSONArray resultArray = JsonUtils.getJSONArray(response, "result", null);
        if (resultArray == null)
            return false;
        for (int i = 0; i < resultArray.length(); i++) {
            JSONObject obj = resultArray.optJSONObject(i);
            JSONObject antispamObj = JsonUtils.getJSONObject(obj, "antispam", null);
            if (antispamObj != null) {
                int status = JsonUtils.getInt(antispamObj, "status", -1);
                if (status == 2) {
                    int suggestion = JsonUtils.getInt(antispamObj, "suggestion", -1);
                    if (suggestion == 2 || suggestion == 1)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * 上报违规检测结果, 失败时按返回的 tips / toTips 提示.
     */
    public void reportCheckResult(final LifecycleOwner owner, final String response) {
        // requestList carries the raw result array as a string, and requestParam is a JSON object
        // holding only the rule id picked by getCheckRuleId. Without a "result" array the method
        // returns before posting.
        ArrayMap<String, Object> params = new ArrayMap<>();
        try {
            JSONArray array = JsonUtils.getJSONArray(response, "result", null);
            if (array == null)
                return;
            params.put("requestList", array.toString());
            JSONObject obj = new JSONObject();
            obj.put("id", getCheckRuleId());
            params.put("requestParam", obj.toString());
        } catch (Exception ignored) {
        }
        // Posted as message type 108. reportCheckResult recurses on server failure with the same
        // response string.
        NetUtils.postImMapWithClass(owner, 108, params, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                pollRetryCount = 0;
            }

            @Override
            public void onFailure(int code, String msg, String errBody) {
                super.onFailure(code, msg, errBody);
                // tips and toTips are read from the error body and fall back to "" when absent.
                String tips = JsonUtils.getString(errBody, "tips", "");
                String toTips = JsonUtils.getString(errBody, "toTips", "");
                pollRetryCount = 0;
                // Code 6 toasts msg and calls showServerTips. Code 13 toasts tips and calls
                // showViolationTips. Any other non-zero code calls showNetError and toasts msg,
                // and code 0 shows nothing.
                if (code == 6) {
                    ToastUtil.toastShortMessage(msg);
                    mvpView.showServerTips(tips, toTips);
                } else if (code == 13) {
                    ToastUtil.toastShortMessage(tips);
                    mvpView.showViolationTips(tips, toTips);
                } else if (code != 0) {
                    mvpView.showNetError();
                    ToastUtil.toastShortMessage(msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onServerFailure(int code, String msg) {
                super.onServerFailure(code, msg);
                // Starting from 0, the first and second server failures each repost the same
                // response, and the third makes the counter 3 and stops, giving three posts in
                // all. Only a success or a failure with an error body sets it back to 0, so until
                // then a later report that fails on the server is not reposted.
                pollRetryCount++;
                if (pollRetryCount <= 2) {
                    reportCheckResult(owner, response);
                }
            }
        });
    }

    /**
     * 根据已通话时长匹配服务端规则的 id.
     */
    public String getCheckRuleId() {
        // Takes the first rule whose endDuration is greater than the current call duration, or the
        // last rule if none is. For example, with end durations 60 and 300, a duration of 30 picks
        // the first rule, 100 the second, and 500 the last. A null or empty list gives "".
        List<CallDetailsResponse.CallCheckRule> ruleList = mvpView.getCheckRules();
        String id = "";
        if (ruleList != null) {
            int duration = mvpView.getCallDuration();
            for (int i = 0; i < ruleList.size(); ++i) {
                if (duration < ruleList.get(i).getEndDuration() || i == ruleList.size() - 1) {
                    id = id + ruleList.get(i).getSolution().getId();
                    break;
                }
            }
        }
        LogUtils.e("视频检测=getCheckRuleId==" + id);
        return id;
    }

    /**
     * 开始黄图轮询
     */
    public void startYellowPolling(final LifecycleOwner owner, final String path) {
        LogUtils.e("视频检测=yellowPolling");

        TimerDispatchHelper.getInstance().addTimer("call_video_yellow", getYellowPollingTime(), new TimerDispatchHelper.TimerDispatchEvent("call_video_yellow") {
            @Override
            public void OnTimeDispatch() {
                checkYellowSnapshot(path, owner, "call_video_yellow");
            }
        });
    }

    public int getYellowPollingTime() {
        List<CallDetailsResponse.CallCheckRule> ruleList = mvpView.getCheckRules();
        int interval = 20;
        // A non-zero first interval from the view is returned once while firstPoll is true, and
        // the flag is then cleared. If that interval is 0, firstPoll stays true, so a later
        // non-zero value is still used once. A null or empty rule list gives the default of 20.
        if (mvpView.getFirstPollInterval() != 0 && firstPoll) {
            firstPoll = false;
            return mvpView.getFirstPollInterval();
        }
        if (ruleList != null) {
            int duration = mvpView.getCallDuration();
            for (int i = 0; i < ruleList.size(); ++i) {
                if (duration < ruleList.get(i).getEndDuration() || i == ruleList.size() - 1) {
                    interval = ruleList.get(i).getSolution().getInterval();
                    break;
                }
            }
        }
        LogUtils.e("视频检测=getYellowPollingTime==" + interval);
        return interval;
    }

    /**
     * 获取 黄图检测 截图时间
     */
    public int getYellowCoverTime() {
        List<CallDetailsResponse.CallCheckRule> ruleList = mvpView.getCheckRules();
        // Uses the same rule lookup as getYellowPollingTime and defaults to 10 when there are no
        // rules.
        int coverDuration = 10;
        if (ruleList != null) {
            int duration = mvpView.getCallDuration();
            for (int i = 0; i < ruleList.size(); i++) {
                if (duration < ruleList.get(i).getEndDuration() || i == ruleList.size() - 1) {
                    coverDuration = ruleList.get(i).getSolution().getCoverDuration();
                    break;
                }
            }
        }
        LogUtils.e("视频检测=getYellowCoverTime==" + coverDuration);
        return coverDuration;
    }

    // ==================== 礼物 / 聊天 / 双向接口 ====================

    /**
     * 从接口里获取 通话详情
     */
    public void fetchCallDetails(LifecycleOwner owner, String s, boolean isSender, int type, long roomId) {
        // Uses the same message type 94 and direction swap as sendCallStatus, but a null bean is
        // ignored here rather than forwarded.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("formUserId", isSender ? UserInfo.getInstance().getUserId() : s);
        map.put("toUserId", !isSender ? UserInfo.getInstance().getUserId() : s);
        map.put("type", type);
        map.put("roomId", roomId);
        NetUtils.postImSimple(owner, 94, "sendIM", map, CallDetailsResponse.class, new ResultCallback<CallDetailsResponse>() {
            @Override
            public void onSuccess(CallDetailsResponse response) {
                if (response.getResponseBean() == null)
                    return;

                mvpView.showCallDetails(response.getResponseBean());
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only codes 120210 through 120217 reach the user on client failure. A server
                // failure calls onError with the message.
                if (code >= 120210 && code <= 120217) {
                    DialogHelper.getInstance().showTipMessageDialog(ActivityUtils.getTopActivity(), msg);
                }
            }

            @Override
            public void onServerFailure(int code, String msg) {
                super.onServerFailure(code, msg);
                mvpView.onError(msg);
            }

        });
    }

    /**
     * 聊天消息 type 111 上行.
     */
    public void sendChatMessage(final LifecycleOwner owner, String userId, String text) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("formUserId", UserInfo.getInstance().getUserId());
        map.put("toUserId", userId);
        map.put("content", text);
        // Posted as message type 111. A failure shows the message as a toast, and the response is
        // not used.
        NetUtils.postImSimple(owner, 111, "sendIM", map, GiftResourceResponse.class, new ResultCallback<GiftResourceResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(GiftResourceResponse response) {
            }
        });
    }

    /**
     * 开关美颜状态 (type 61 上行).
     */
    public void sendOpenFaceStatus(final LifecycleOwner owner, final boolean openFace) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // Posted as message type 61, and both outcomes are ignored.
        map.put("openFace", openFace);
        NetUtils.postImSimple(owner, 61, "sendIM", map, FateOpenFaceResponse.class, new ResultCallback<FateOpenFaceResponse>() {
            @Override
            public void onSuccess(FateOpenFaceResponse response) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 显示违规弹窗
     *
     * @param context Context
     * @param tipsMessage 提示信息
     */
    public void showViolationPopup(Context context, TipCustomMessage tipsMessage) {
        //如果上一次弹框是显示中的就不弹了
        if (popup != null && popup.isShow()) {
            // Only one popup exists at a time. A new one is built only when none exists or the
            // previous one is no longer showing, and stopAllTimers also clears it.
            return;
        }
        popup = new BaseXpopup(context);
        popup.setContent(tipsMessage.getContent());
        popup.setTitle("您疑似违规");
        popup.setConfirmText("已了解");
        // Both button handlers are empty, so the popup only closes itself.
        popup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void cancel() {

            }
        });

        // Touching outside and pressing back do not dismiss the popup. It slides in from the
        // bottom over a black navigation bar.
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(popup)
                .show();
    }

    /**
     * 向参数里填充对端昵称、账号、性别以及本机手机号、ip、用户 id
     *
     * @return 传入的 params
     */
    public Map<String, String> fillUserParams(Map<String, String> params, String prefix, CallDetailsResponse response) {
        // response.getTargetUserBase() must be non-null. Each value is added only when non-empty,
        // except gender, which is always added through string concatenation, so 1 becomes "1". For
        // example, user id "42" with prefix "vid" gives account "42_vid". The passed map is
        // changed in place and returned.
        if (!TextUtils.isEmpty(response.getTargetUserBase().getNickName())) {
            params.put("nickName", response.getTargetUserBase().getNickName());
        }
        if (!TextUtils.isEmpty(response.getTargetUserBase().getUserId())) {
            params.put("account", response.getTargetUserBase().getUserId() + "_" + prefix);
        }
        params.put("gender", response.getTargetUserBase().getGender() + "");
        if (!TextUtils.isEmpty(UserInfo.getInstance().getPhone())) {
            params.put("phone", UserInfo.getInstance().getPhone());
        }

        if (!TextUtils.isEmpty(App.ipAddress)) {
            params.put("ip", App.ipAddress);
        }
        if (!TextUtils.isEmpty(UserInfo.getInstance().getUserId())) {
            params.put("receiveUid", UserInfo.getInstance().getUserId());
        }
        return params;
    }

    @Override
    public void handleApiError(Exception exception) {

    }
}

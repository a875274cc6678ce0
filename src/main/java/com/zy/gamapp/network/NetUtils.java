package com.zy.gamapp.network;

import app.analytics.ChannelHelper;

import callback.StatusCallback;

import httpclient.RequestBuilder2;

import httpclient.ResponseCache;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.config5.RechargeConfig;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheDoubleStaticUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.network.model.requestBean.BaseBean;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamlib.base.db.dao.PointEvent;
import com.zy.gamlib.base.utils.LogUtils2;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求工具类，提供了多种请求方式，包括带缓存的请求、POST 请求、PointEvents 上报等 各种数据准备的组装和封装，配{@link ResultCallback}实现异步回调结果处理
 */
public class NetUtils {

    /**
     * Sends to the /chat module through postChatRequest and decodes the reply as BaseResponse. A
     * Map with an empty key is merged into the body, and anything else goes under key.
     */
    public static void postBase(LifecycleOwner owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        postChatRequest(owner, requestId, key, params, BaseResponse.class, callback);
    }

    /**
     * Sends a body holding only the device and user fields to the root /interface module through
     * postImData. An empty key with a non-Map params adds nothing in buildParams.
     */
    public static void postBaseRequest(LifecycleOwner owner, int requestId, ResultCallback<BaseResponse> callback) {
        postImData(owner, requestId, "", "", BaseResponse.class, callback);
    }

    /**
     * Same root-module call as postBaseRequest, but the reply is decoded into the caller's class.
     * onSuccess receives that instance only when the parallel BaseResponse parse shows resultCode
     * 0.
     */
    public static <T> void postBaseTyped(LifecycleOwner owner, int requestId, Class<T> clazz, final ResultCallback<T> callback) {
        postImData(owner, requestId, "", "", clazz, callback);
    }

    /**
     * Sends to the /im module and handles the reply within the same call. execute returns the
     * ResponseCache directly, so the callback runs on the calling thread before this method
     * returns.
     */
    public static <T> void executeBlocking(LifecycleOwner owner, int requestCode, String key, Object params, Class<T> clazz, final ResultCallback<T> callback) {
        JsonObject jsonObject;
        // Body selection shared by every keyed sender. An empty key with a Map merges each entry
        // at the top level, so params {"page": 2} adds "page": 2. A non-empty key puts params
        // under that key, so key "uid" with 5 adds "uid": 5.
        if (TextUtils.isEmpty(key) && params instanceof Map) {
            jsonObject = buildParamsFromMap((Map<String, Object>) params, requestCode);
        } else {
            jsonObject = buildParams(key, params, requestCode);
        }
        // Only url and body are set on this builder, so method and timeout stay at the builder's
        // defaults. The enqueue senders call setMethod(1) and timeout(0L, SECONDS) instead.
        ResponseCache result = RequestBuilder2.with(owner).execute(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/im/interface/v2/sdkData?requestId=" + requestCode + "&a=1&b=2&action=custom").body(toJsonString(jsonObject)).build());
        String data = result.getBody();
        // owner is dereferenced here for its class name, so it must be non-null.
        AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
        // Success here is the transport retCode 1, not the BaseResponse resultCode. The body is
        // parsed straight into clazz, so a reply with a non-zero resultCode still reaches
        // onSuccess as long as it parses.
        if (result.getRetCode() == 1) {
            if (callback != null) {
                try {
                    callback.onSuccess(GsonUtils.fromJson(data, clazz));
                } catch (Exception e) {
                    e.printStackTrace();
                    // onSuccess runs inside the try, so an exception thrown by the caller's own
                    // onSuccess is also reported as onFailure(-10000, "").
                    callback.onFailure(-10000, "");
                }
            }
        } else {
            // Any retCode other than 1 passes the transport code and raw body to onFailure. The
            // asynchronous senders use onServerFailure for this case instead.
            callback.onFailure(result.getRetCode(), result.getBody());
        }
    }

    /**
     * Posts to the /ac module through postAcRequest with a BaseResponse result.
     */
    public static void postWithParams(Object owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        postAcRequest(owner, requestId, key, params, BaseResponse.class, callback);
    }

    /**
     * /ac call with no parameters, so the body carries only device and user fields.
     */
    public static <T> void postAcNoParams(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        postAcRequest(owner, requestId, "", "", clazz, callback);
    }

    /**
     * /ac call whose Map entries are merged at the top level of the body by buildParamsFromMap,
     * because the key passed is empty.
     */
    public static <T> void postWithMap(Object owner, int requestId, Map<String, Object> params, Class<T> clazz, ResultCallback<T> callback) {
        postAcRequest(owner, requestId, "", params, clazz, callback);
    }

    /**
     * Goes to the root /interface module through postImData, not to /im. postImSimple is the
     * sender that uses the /im path.
     */
    public static void postImBase(Object owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        postImData(owner, requestId, key, params, BaseResponse.class, callback);
    }

    /**
     * Posts to the /im module through postImSimple with nothing beyond the device and user fields.
     */
    public static <T> void postIm(Object owner, int requestCode, Class<T> clazz, final ResultCallback<T> callback) {
        postImSimple(owner, requestCode, "", "", clazz, callback);
    }

    /**
     * Same request as postIm, but the owner must be a LifecycleOwner.
     */
    public static <T> void postImForOwner(LifecycleOwner owner, int requestCode, Class<T> clazz, final ResultCallback<T> callback) {
        postImSimple(owner, requestCode, "", "", clazz, callback);
    }

    /**
     * /im module call with no parameters, decoded as BaseResponse.
     */
    public static void postImBaseSimple(LifecycleOwner owner, int requestId, ResultCallback<BaseResponse> callback) {
        postImSimple(owner, requestId, "", "", BaseResponse.class, callback);
    }

    /**
     * Posts to /live with no parameters and decodes the reply as BaseResponse; behaves the same as
     * postLiveDefault.
     */
    public static void postLiveBase(Object owner, int requestId, ResultCallback<BaseResponse> callback) {
        postLiveRequest(owner, requestId, "", "", BaseResponse.class, callback);
    }

    public static void postLiveDefault(Object owner, int requestId, ResultCallback<BaseResponse> callback) {
        postLiveRequest(owner, requestId, "", "", BaseResponse.class, callback);
    }

    /**
     * /live call where params go under key, or are merged at the top level when key is empty and
     * params is a Map.
     */
    public static void postLiveWithParams(Object owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        postLiveRequest(owner, requestId, key, params, BaseResponse.class, callback);
    }

    /**
     * /live call with no parameters, decoded into the caller's class.
     */
    public static <T> void postLive(Object owner, int requestCode, Class<T> clazz, final ResultCallback<T> callback) {
        postLiveRequest(owner, requestCode, "", "", clazz, callback);
    }

    /**
     * /live call whose Map entries are merged at the top level of the body.
     */
    public static <T> void postLiveWithMap(Object owner, int requestId, Map<String, Object> params, Class<T> clazz, final ResultCallback<T> callback) {
        postLiveRequest(owner, requestId, "", params, clazz, callback);
    }

    /** postLiveRequest with a tag as its owner, so that the request can be named later (clearSession) */
    public static <T> void postLiveRequestByTag(String tag, int requestCode, String key, Object params, Class<T> clazz, ResultCallback<T> callback) {
        // The tag string becomes the owner, which is also what the failure handler compares with
        // "getDialParams". Passing exactly that tag suppresses the failure toast.
        postLiveRequest(tag, requestCode, key, params, clazz, callback);
    }

    /**
     * Core /live sender. On resultCode 9 it first updates RechargeConfig with the diamond amount
     * parsed from the reply. On any non-zero code it then calls both onFailure overloads, and the
     * second one also carries the reply's data field.
     */
    public static <T> void postLiveRequest(Object owner, int requestCode, String key, Object params, Class<T> clazz, final ResultCallback<T> callback) {
        JsonObject jsonObject;
        if (TextUtils.isEmpty(key) && params instanceof Map) {
            jsonObject = buildParamsFromMap((Map<String, Object>) params, requestCode);
        } else {
            jsonObject = buildParams(key, params, requestCode);
        }
        // The path segment chooses the module. requestCode is repeated in the query as requestId
        // next to the fixed a, b and action parameters, and the JSON body is serialized through
        // toJsonString.
        RequestBuilder2.with(owner).enqueue(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/live/interface/v2/sdkData?requestId=" + requestCode + "&a=1&b=2&action=custom").setMethod(1).body(toJsonString(jsonObject)).timeout(0L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                // This null check guards only the log line.
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    // The body is parsed twice. BaseResponse supplies resultCode, resultInfo and
                    // data for routing, and clazz gives the object handed to the caller. When
                    // clazz is BaseResponse, these are two separate instances of the same reply.
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        // Code 9 is the one failure code with a side effect.
                        // RechargeConfig.instance is updated from parseRequiredDiamond before the
                        // caller's failure callbacks run, so those callbacks can read the new
                        // value.
                        if (baseResponse.getResultCode() == 9) {
                            RechargeConfig.instance.updateDiamond(baseResponse.parseRequiredDiamond());
                        }
                        // Both overloads run in this order, so a callback that overrides both sees
                        // two calls for one failed reply.
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo(), baseResponse.getData());
                    }
                } catch (Exception e) {
                    // Catches a failed parse and also any exception thrown by the caller's
                    // onSuccess or onFailure above. Either case is then reported as
                    // onFailure(-10000, "").
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                // The failure log carries the body, the transport retCode and the HTTP code.
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody() + "--RetCode--" + result.getRetCode() + "--code--" + result.getHttpCode());
                // The toast is skipped only when owner.toString() equals "getDialParams", for
                // example a String tag with that value.
                if (!"getDialParams".equals(owner.toString())) {
                    ToastUtil.toastShortMessage(result.getBody());
                }
                if (callback != null) {
                    // Transport failures use onServerFailure, which keeps them apart from the
                    // onFailure calls made for server resultCodes.
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });

    }

    /**
     * /chat sender. Unlike postLiveRequest, it calls only the two-argument onFailure on a non-zero
     * resultCode, still doing the code-9 RechargeConfig update first.
     */
    public static <T> void postChatRequest(Object owner, int requestCode, String key, Object params, Class<T> clazz, ResultCallback<T> callback) {
        // The returned LifecycleOwner is discarded, and RequestBuilder2.with below still receives
        // the original owner.
        toLifecycleOwner(owner);
        JsonObject jsonObject;
        if (TextUtils.isEmpty(key) && params instanceof Map) {
            jsonObject = buildParamsFromMap((Map<String, Object>) params, requestCode);
        } else {
            jsonObject = buildParams(key, params, requestCode);
        }
        // Same request shape as the other enqueue senders, with /chat as the module segment.
        RequestBuilder2.with(owner).enqueue(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/chat/interface/v2/sdkData?requestId=" + requestCode + "&a=1&b=2&action=custom").setMethod(1).body(toJsonString(jsonObject)).timeout(0L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        if (baseResponse.getResultCode() == 9) {
                            RechargeConfig.instance.updateDiamond(baseResponse.parseRequiredDiamond());
                        }
                        // Only the two-argument overload is called here, so callbacks relying on
                        // the data field get nothing from this sender.
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody() + "--RetCode--" + result.getRetCode() + "--code--" + result.getHttpCode());
                if (!"getDialParams".equals(owner.toString())) {
                    ToastUtil.toastShortMessage(result.getBody());
                }
                if (callback != null) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }

    /**
     * /voice sender. Its reply handling matches postLiveRequest, including the code-9
     * RechargeConfig update and both onFailure overloads.
     */
    public static <T> void postVoiceRequest(Object owner, int requestCode, String key, Object params, Class<T> clazz, ResultCallback<T> callback) {
        JsonObject jsonObject;
        if (TextUtils.isEmpty(key) && params instanceof Map) {
            jsonObject = buildParamsFromMap((Map<String, Object>) params, requestCode);
        } else {
            jsonObject = buildParams(key, params, requestCode);
        }
        // Only the path segment differs from the request postLiveRequest builds.
        RequestBuilder2.with(owner).enqueue(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/voice/interface/v2/sdkData?requestId=" + requestCode + "&a=1&b=2&action=custom").setMethod(1).body(toJsonString(jsonObject)).timeout(0L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        if (baseResponse.getResultCode() == 9) {
                            RechargeConfig.instance.updateDiamond(baseResponse.parseRequiredDiamond());
                        }
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo(), baseResponse.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody() + "--RetCode--" + result.getRetCode() + "--code--" + result.getHttpCode());
                if (!"getDialParams".equals(owner.toString())) {
                    ToastUtil.toastShortMessage(result.getBody());
                }
                if (callback != null) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }

    /**
     * The request is sent through submit to baseUrl + path, with requestId -1 used only in the
     * log. An empty body reaches onFailure(-10000, ""), and baseResponse is null-checked in the
     * condition but still dereferenced in the else branch.
     */
    public static <T> void postToPath(Object owner, String path, String key, Object params, Class<T> clazz, final ResultCallback<T> callback) {
        JsonObject jsonObject;
        if (TextUtils.isEmpty(key) && params instanceof Map) {
            jsonObject = buildParamsFromMap((Map<String, Object>) params, -1);
        } else {
            jsonObject = buildParams(key, params, -1);
        }
        // path is appended to baseUrl as is, so it must start with a slash and carry any query
        // string itself. No requestId query parameter is added here.
        RequestBuilder2.with(owner).submit(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + path).body(GsonUtils.toJson(jsonObject)).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                if (!StringUtils.isEmpty(data)) {
                    try {
                        BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                        T response = GsonUtils.fromJson(data, clazz);
                        if (baseResponse != null && baseResponse.getResultCode() == 0) {
                            if (callback != null) {
                                callback.onSuccess(response);
                            }
                        } else {
                            callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure(-10000, "");
                    }
                } else if (callback != null) {
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody());
                // Unlike the module senders that check owner, this toast has no getDialParams
                // exemption.
                ToastUtil.toastShortMessage(result.getBody());
                if (callback != null) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }

    /**
     * Builds a body from device and user fields alone, with no caller parameters. Its device set
     * differs from buildParams: it adds the first ABI and leaves out deviceParams, imei,
     * userAgent, androidId and ouId.
     */
    public static JsonObject buildDeviceBody(int requestId) {
        BaseBean baseBean = new BaseBean();
        // The model field joins manufacturer and model with one space between them.
        baseBean.setDeviceProperties(new BaseBean.DevicePropertiesBean().setVersionCode(AppUtils.getAppVersionCode() + "").setAppId("YOUR_WECHAT_APP_ID").setVersion(CommonUtils.getVersionName()).setAppVersion(AppUtils.getAppVersionName()).setChannelId(ChannelHelper.getChannel(App.getContext())).setModel(DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()).setOsVersion(DeviceUtils.getSDKVersionName()).setIpAddr(App.ipAddress).setAbi(DeviceUtils.getABIs()[0]));
        // When UserInfo holds an empty id, the userId field is left unset.
        if (!StringUtils.isEmpty(UserInfo.getInstance().getUserId())) {
            baseBean.setUserId(UserInfo.getInstance().getUserId());
        }
        // Converting the bean to a JsonObject tree lets callers add or overwrite top-level
        // properties before serialization.
        JsonObject requestParams = GsonUtils.getGson().toJsonTree(baseBean).getAsJsonObject();
        // The requestId in this log line is the same value the URL carries, which ties each logged
        // body to its request.
        AppLogger.logDebug("NetUtils:" + requestId + ":请求参数 ===" + requestParams);

        return requestParams;
    }

    /**
     * Builds the same body as buildDeviceBody, field for field. postImDeviceInfo is the sender
     * that uses this variant.
     */
    public static JsonObject buildImDeviceBody(int requestId) {
        BaseBean baseBean = new BaseBean();
        baseBean.setDeviceProperties(new BaseBean.DevicePropertiesBean().setVersionCode(AppUtils.getAppVersionCode() + "").setAppId("YOUR_WECHAT_APP_ID").setVersion(CommonUtils.getVersionName()).setAppVersion(AppUtils.getAppVersionName()).setChannelId(ChannelHelper.getChannel(App.getContext())).setModel(DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()).setOsVersion(DeviceUtils.getSDKVersionName()).setIpAddr(App.ipAddress).setAbi(DeviceUtils.getABIs()[0]));
        if (!StringUtils.isEmpty(UserInfo.getInstance().getUserId())) {
            baseBean.setUserId(UserInfo.getInstance().getUserId());
        }
        JsonObject requestParams = GsonUtils.getGson().toJsonTree(baseBean).getAsJsonObject();
        AppLogger.logDebug("NetUtils:" + requestId + ":请求参数 ===" + requestParams);

        return requestParams;
    }

    /**
     * Sends the device-only body to the root /interface module. A non-zero resultCode calls only
     * the two-argument onFailure, with no code-9 handling.
     */
    public static <T> void postDeviceInfo(LifecycleOwner owner, int requestId, Class<T> clazz, final ResultCallback<T> callback) {
        JsonObject jsonObject = buildDeviceBody(requestId);
        RequestBuilder2.with(owner).enqueue(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/interface/v2/sdkData?requestId=" + requestId + "&a=1&b=2&action=custom").setMethod(1).body(toJsonString(jsonObject)).timeout(0L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody());
                ToastUtil.toastShortMessage(result.getBody());
                if (callback != null) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }

    /**
     * Same as postDeviceInfo, but sent to the /im module with the body from buildImDeviceBody.
     */
    public static <T> void postImDeviceInfo(LifecycleOwner owner, int requestId, Class<T> clazz, final ResultCallback<T> callback) {
        JsonObject jsonObject = buildImDeviceBody(requestId);
        RequestBuilder2.with(owner).enqueue(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/im/interface/v2/sdkData?requestId=" + requestId + "&a=1&b=2&action=custom").setMethod(1).body(toJsonString(jsonObject)).timeout(0L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody());
                ToastUtil.toastShortMessage(result.getBody());
                if (callback != null) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }

    /**
     * Goes to the root /interface module through postImData, with the map merged at the top level.
     */
    public static void postImMapBase(LifecycleOwner owner, int requestCode, Map<String, Object> params, ResultCallback<BaseResponse> callback) {
        postImData(owner, requestCode, "", params, BaseResponse.class, callback);
    }

    /**
     * Cache-first /live sender. The body stored for fileName + requestId + current user id is
     * handed to onCacheSuccess synchronously, and then the network request runs. A resultCode 0
     * reply overwrites the stored copy before onSuccess, so a caller can receive onCacheSuccess
     * and then onSuccess or a failure for one call.
     */
    public static <T> void postCachedData(Object owner, final int requestId, String key, Object params, final String fileName, final Class<T> clazz, final ResultCallback<T> callback) {
        JsonObject jsonObject;
        if (TextUtils.isEmpty(key)
                && params instanceof Map) {
            jsonObject = buildParamsFromMap((Map<String, Object>) params, requestId);
        } else {
            jsonObject = buildParams(key, params, requestId);
        }
        // Key example: fileName "gift_", requestId 12 and user id "u7" give "gift_12u7". saveCache
        // builds the same key, so the read and the write must use the same fileName.
        final String cacheData = CacheDoubleStaticUtils.getString(fileName + requestId + UserInfo.getInstance().getUserId());
        if (!StringUtils.isEmpty(cacheData)
                && null != callback) {
            try {
                // A stored body that no longer parses into clazz is only printed, and the network
                // request still goes out.
                callback.onCacheSuccess(GsonUtils.fromJson(cacheData, clazz));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RequestBuilder2.with(owner).enqueue(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/live/interface/v2/sdkData?requestId=" + requestId + "&a=1&b=2&action=custom").setMethod(1).body(toJsonString(jsonObject)).timeout(0L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        // The raw reply string is stored, so the next call parses it again with
                        // its own clazz.
                        saveCache(fileName, data, requestId);
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody() + "--RetCode--" + result.getRetCode() + "--code--" + result.getHttpCode());
                if (!"getDialParams".equals(owner.toString())) {
                    ToastUtil.toastShortMessage(result.getBody());
                }
                if (callback != null) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }

    /**
     * A parse failure, or a null BaseResponse from an empty body, reaches onFailure(-10000, "").
     * A transport failure goes to onFailure, not onServerFailure.
     */
    public static <T> void postPointEvents(Object owner, int requestCode, String key, List<PointEvent> pointEvents, Class<T> clazz, final ResultCallback<T> callback) {
        JsonObject jsonObject;
        // The events always go through buildParams under key. With an empty key the list is a
        // Collection and is left out of the body, so a non-empty key is needed to send them.
        jsonObject = buildParams(key, pointEvents, requestCode);
        // postSdkData is shared with postPointEventsMap, so both uploads handle replies the same
        // way.
        postSdkData(owner, requestCode, jsonObject, clazz, callback);
    }

    /**
     * /ac sender used by the event uploads. It calls enqueueTyped rather than enqueue and
     * null-checks callback in every branch.
     */
    private static <T> void postSdkData(Object owner, int requestCode, JsonObject jsonObject, Class<T> clazz, final ResultCallback<T> callback) {
        RequestBuilder2.with(owner).enqueueTyped(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/ac/interface/v2/sdkData?requestId=" + requestCode + "&a=1&b=2&action=custom").setMethod(1).body(toJsonString(jsonObject)).timeout(0L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(-10000, "");
                    }
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody() + "--RetCode--" + result.getRetCode() + "--code--" + result.getHttpCode());
                ToastUtil.toastShortMessage(result.getBody());
                if (callback != null) {
                    callback.onFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }

    public static <T> void postPointEventsMap(Object owner, int requestCode, Map<String, Object> params, Class<T> clazz, final ResultCallback<T> callback) {
        // Every map entry is merged at the top level of the body, with no key involved.
        JsonObject jsonObject = buildParamsFromMap(params, requestCode);
        postSdkData(owner, requestCode, jsonObject, clazz, callback);
    }


    /**
     * Core /ac sender. Like postLiveRequest, it calls both onFailure overloads on a non-zero
     * resultCode, but it has no code-9 update and shows the failure toast for every owner.
     */
    public static <T> void postAcRequest(Object owner, int requestCode, String key, Object params, Class<T> clazz, final ResultCallback<T> callback) {
        JsonObject jsonObject;
        if (TextUtils.isEmpty(key) && params instanceof Map) {
            jsonObject = buildParamsFromMap((Map<String, Object>) params, requestCode);
        } else {
            jsonObject = buildParams(key, params, requestCode);
        }
        RequestBuilder2.with(owner).enqueue(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/ac/interface/v2/sdkData?requestId=" + requestCode + "&a=1&b=2&action=custom").setMethod(1).body(toJsonString(jsonObject)).timeout(0L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                        // The three-argument overload also receives the reply's data field.
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo(), baseResponse.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody() + "--RetCode--" + result.getRetCode() + "--code--" + result.getHttpCode());
                ToastUtil.toastShortMessage(result.getBody());
                if (callback != null) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }


    /**
     * formParams are sent as the url-encoded form body, with a 2-second timeout. Success is
     * decided by HTTP 200, not by a resultCode; on a non-200 status callback is dereferenced
     * without a null check.
     */
    public static void postFormUrl(Object owner, String url, final Map<String, String> formParams, final ResultCallback<String> callback) {
        // The url is used exactly as given, without baseUrl, requestId or any device fields, so
        // only formParams reach the server.
        RequestBuilder2.with(owner).enqueue(ResponseCache.newBuilder().url(url).setMethod(1).body(toFormBody(formParams)).header("Content-Type", "application/x-www-form-urlencoded").timeout(2L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody() + "--RetCode--" + result.getRetCode() + "--code--" + result.getHttpCode());
                ToastUtil.toastShortMessage(result.getBody());
                if (callback != null) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }

            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                // The body reaches onSuccess as a raw String, with no JSON parsing.
                if (result.getHttpCode() == 200) {
                    if (null != callback) {
                        callback.onSuccess(data);
                    }
                } else {
                    callback.onFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }

    /**
     * Joins url-encoded key=value pairs with '&'. For example, a map holding name "a&b" then n "3"
     * gives "name=a%26b&n=3", in the map's iteration order. A null map gives an empty string.
     */
    private static String toFormBody(Map<String, String> formParams) {
        StringBuilder sb = new StringBuilder();
        if (formParams != null) {
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                // The separator goes only between pairs, so the result has no leading or trailing
                // '&'.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(EncodeUtils.urlEncode(entry.getKey())).append('=').append(EncodeUtils.urlEncode(entry.getValue()));
            }
        }
        return sb.toString();
    }

    /**
     * Root /interface sender; its URL has no /im segment. On resultCode 0, a RechargeResponse has
     * switchRewardStrategy applied to its bean before onSuccess. On other codes both onFailure
     * overloads run, without any code-9 RechargeConfig update.
     */
    public static <T> void postImData(Object owner, final int requestCode, String key, Object params, final Class<T> clazz, final ResultCallback<T> callback) {
        JsonObject jsonObject;
        if (TextUtils.isEmpty(key) && params instanceof Map) {
            jsonObject = buildParamsFromMap((Map<String, Object>) params, requestCode);
        } else {
            jsonObject = buildParams(key, params, requestCode);
        }
        RequestBuilder2.with(owner).enqueue(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/interface/v2/sdkData?requestId=" + requestCode + "&a=1&b=2&action=custom").setMethod(1).body(toJsonString(jsonObject)).timeout(0L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        if (null != callback) {
                            // The reward strategy is switched on the response object itself, so
                            // the caller receives the adjusted bean. Other response classes pass
                            // through unchanged.
                            if (response instanceof RechargeResponse) {
                                RechargeResponse rechargeResponse = (RechargeResponse) response;
                                if (rechargeResponse.getResponseBean() != null) {
                                    rechargeResponse.getResponseBean().switchRewardStrategy();
                                }
                            }
                            callback.onSuccess(response);
                        }
                    } else {
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo(), baseResponse.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody() + "--RetCode--" + result.getRetCode() + "--code--" + result.getHttpCode());
                ToastUtil.toastShortMessage(result.getBody());
                if (null != callback) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }

    /**
     * /chat call with no parameters, decoded into clazz.
     */
    public static <T> void postChat(LifecycleOwner owner, int requestCode, final Class<T> clazz, final ResultCallback<T> callback) {
        postChatRequest(owner, requestCode, "", "", clazz, callback);
    }

    /**
     * Cache-first /chat sender with two keys: key is only the cache suffix, and key1 is the body
     * key. The copy stored under "sp_chat_info_cache" + requestId + key goes to onCacheSuccess
     * before the request, and a resultCode 0 reply replaces it. The request goes through submit
     * with only url and body set.
     */
    public static <T> void postChatInfo(Object owner, String key, int requestId, String key1, Object params, Class<T> clazz, final ResultCallback<T> callback) {
        JsonObject jsonObject;
        if (TextUtils.isEmpty(key1) && params instanceof Map) {
            jsonObject = buildParamsFromMap((Map<String, Object>) params, requestId);
        } else {
            jsonObject = buildParams(key1, params, requestId);
        }

        // Unlike postCachedData, this key does not include the user id. With requestId 30 and key
        // "777", the entry is "sp_chat_info_cache30777".
        final String cacheData = CacheDoubleStaticUtils.getString("sp_chat_info_cache" + requestId + key);
        if (!StringUtils.isEmpty(cacheData) && null != callback) {
            try {
                callback.onCacheSuccess(GsonUtils.fromJson(cacheData, clazz));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RequestBuilder2.with(owner).submit(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/chat/interface/v2/sdkData?requestId=" + requestId + "&a=1&b=2&action=custom").body(toJsonString(jsonObject)).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();

                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        // saveCacheEntry takes the data first and the prefix second, the reverse
                        // of saveCache's fileName-then-data order.
                        saveCacheEntry(data, "sp_chat_info_cache", requestId, key);

                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody());
                ToastUtil.toastShortMessage(result.getBody());
                if (null != callback) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }

    /**
     * Forwards to putCache with the same argument order.
     */
    public static void saveCache(String fileName, String data, int requestId) {
        putCache(fileName, data, requestId);
    }

    /**
     * Writes on a ThreadUtils cached-pool thread, so the caller does not wait for the write. The
     * key is fileName + requestId + the user id read when the task runs, and the empty onSuccess
     * reports nothing back.
     */
    public static void putCache(String fileName, String data, int requestId) {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // CacheDoubleStaticUtils keeps the entry in both its memory and disk caches, so
                // later getString calls with the same key return it.
                CacheDoubleStaticUtils.put(fileName + requestId + UserInfo.getInstance().getUserId(), data);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    /**
     * Cache-first root /interface sender, built like postChatInfo. key1 is the cache suffix after
     * "sp_user_info_cache" + requestId, key3 is the body key, and the request goes through submit.
     */
    public static <T> void postUserInfo(Object owner, String key1, int requestId, String key3, Object params, Class<T> clazz, final ResultCallback<T> callback) {
        JsonObject jsonObject;
        if (TextUtils.isEmpty(key3) && params instanceof Map) {
            jsonObject = buildParamsFromMap((Map<String, Object>) params, requestId);
        } else {
            jsonObject = buildParams(key3, params, requestId);
        }
        final String cacheData = CacheDoubleStaticUtils.getString("sp_user_info_cache" + requestId + key1);
        if (!StringUtils.isEmpty(cacheData) && null != callback) {
            try {
                callback.onCacheSuccess(GsonUtils.fromJson(cacheData, clazz));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RequestBuilder2.with(owner).submit(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/interface/v2/sdkData?requestId=" + requestId + "&a=1&b=2&action=custom").body(toJsonString(jsonObject)).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        // Stores the raw reply under the same key that was read before the
                        // request.
                        saveCacheEntry(data, "sp_user_info_cache", requestId, key1);
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody() + "--RetCode--" + result.getRetCode() + "--code--" + result.getHttpCode());
                ToastUtil.toastShortMessage(result.getBody());
                if (null != callback) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }

    /**
     * Root /interface sender whose cached copy depends on the one-shot flag isDynamicInfoFirstLoad
     * and on the current user id.
     */
    public static <T> void postDynamicInfo(Object owner, int requestId, String key1, Object params, Class<T> clazz, final ResultCallback<T> callback) {
        // The cached copy is only served on the first load
        if (AppConfig.AppConstants.isDynamicInfoFirstLoad) {
            // The flag is cleared before the cache is read, so it is consumed even when no entry
            // exists or the entry fails to parse. Later calls skip the cache unless something sets
            // the flag again.
            AppConfig.AppConstants.isDynamicInfoFirstLoad = false;
            String cacheData = CacheDoubleStaticUtils.getString("sp_dynamic_info_cache" + requestId + UserInfo.getInstance().getUserId());
            if (!StringUtils.isEmpty(cacheData) && null != callback) {
                try {
                    callback.onCacheSuccess(GsonUtils.fromJson(cacheData, clazz));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        JsonObject jsonObject;
        if (TextUtils.isEmpty(key1) && params instanceof Map) {
            jsonObject = buildParamsFromMap((Map<String, Object>) params, requestId);
        } else {
            jsonObject = buildParams(key1, params, requestId);
        }
        RequestBuilder2.with(owner).enqueue(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/interface/v2/sdkData?requestId=" + requestId + "&a=1&b=2&action=custom").setMethod(1).body(toJsonString(jsonObject)).timeout(0L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        // Every successful reply is stored whatever the flag's state, so the entry
                        // keeps tracking the latest body.
                        saveCache("sp_dynamic_info_cache", data, requestId);
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo(), baseResponse.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody() + "--RetCode--" + result.getRetCode() + "--code--" + result.getHttpCode());
                ToastUtil.toastShortMessage(result.getBody());
                if (null != callback) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }


    /**
     * Core /im sender. Its reply handling matches postLiveRequest: the code-9 RechargeConfig
     * update, both onFailure overloads on a non-zero code, and no toast for the "getDialParams"
     * owner.
     */
    public static <T> void postImSimple(Object owner, int requestCode, String key, Object params, Class<T> clazz, final ResultCallback<T> callback) {
        JsonObject jsonObject;
        if (TextUtils.isEmpty(key) && params instanceof Map) {
            jsonObject = buildParamsFromMap((Map<String, Object>) params, requestCode);
        } else {
            jsonObject = buildParams(key, params, requestCode);
        }
        // Only the /im path segment sets this request apart from postLiveRequest's.
        RequestBuilder2.with(owner).enqueue(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/im/interface/v2/sdkData?requestId=" + requestCode + "&a=1&b=2&action=custom").setMethod(1).body(toJsonString(jsonObject)).timeout(0L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        if (baseResponse.getResultCode() == 9) {
                            RechargeConfig.instance.updateDiamond(baseResponse.parseRequiredDiamond());
                        }
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo(), baseResponse.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody() + "--RetCode--" + result.getRetCode() + "--code--" + result.getHttpCode());
                if (!"getDialParams".equals(owner.toString())) {
                    ToastUtil.toastShortMessage(result.getBody());
                }
                if (null != callback) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }


    /**
     * /im call where params go under key, or are merged at the top level when key is empty and
     * params is a Map.
     */
    public static void postImWithParams(LifecycleOwner owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        postImSimple(owner, requestId, key, params, BaseResponse.class, callback);
    }

    /**
     * /im call whose map entries are merged at the top level.
     */
    public static <T> void postImSimpleWithMap(LifecycleOwner lifecycleOwner, int requestId, Map<String, Object> params, Class<T> type, ResultCallback<T> callback) {
        postImSimple(lifecycleOwner, requestId, "", params, type, callback);
    }

    /**
     * Copies each top-level entry of patch into destination. JsonObject.add replaces an existing
     * key, so patch wins: destination {"userId":"a"} with patch {"userId":"b","n":1} becomes
     * {"userId":"b","n":1}.
     */
    public static void mergeJsonInto(JsonObject patch, JsonObject destination) {
        for (Map.Entry<String, JsonElement> entry : patch.entrySet()) {
            destination.add(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Root /interface sender with a cache gated by isHomeBannerFirstLoad. Its reply handling
     * matches postDynamicInfo, including both onFailure overloads.
     */
    public static <T> void postHomeBanner(Object owner, int requestId, String key, Object params, Class<T> clazz, final ResultCallback<T> callback) {
        // The cached copy is only served on the first load
        if (AppConfig.AppConstants.isHomeBannerFirstLoad) {
            // The flag is cleared before the read, so only the first call made while it is set
            // sees the cache.
            AppConfig.AppConstants.isHomeBannerFirstLoad = false;
            final String cacheData = CacheDoubleStaticUtils.getString("sp_home_banner_info_cache" + requestId + UserInfo.getInstance().getUserId());
            if (!StringUtils.isEmpty(cacheData) && null != callback) {
                try {
                    callback.onCacheSuccess(GsonUtils.fromJson(cacheData, clazz));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        JsonObject jsonObject;
        if (TextUtils.isEmpty(key) && params instanceof Map) {
            jsonObject = buildParamsFromMap((Map<String, Object>) params, requestId);
        } else {
            jsonObject = buildParams(key, params, requestId);
        }
        RequestBuilder2.with(owner).enqueue(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/interface/v2/sdkData?requestId=" + requestId + "&a=1&b=2&action=custom").setMethod(1).body(toJsonString(jsonObject)).timeout(0L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        // Every successful body is stored, so the next first-load read gets the
                        // latest banner reply.
                        saveCache("sp_home_banner_info_cache", data, requestId);
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo(), baseResponse.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody() + "--RetCode--" + result.getRetCode() + "--code--" + result.getHttpCode());
                ToastUtil.toastShortMessage(result.getBody());
                if (null != callback) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }

    /**
     * /im sender with a cache gated by isHomeListFirstLoad. A non-zero resultCode calls only the
     * two-argument onFailure, and "getDialParams" owners get no toast.
     */
    public static <T> void postHomeList(Object owner, int requestCode, String key, Object params, Class<T> clazz, final ResultCallback<T> callback) {
        // The cached copy is only served on the first load
        if (AppConfig.AppConstants.isHomeListFirstLoad) {
            // The flag is consumed here even if the cache is empty or unreadable.
            AppConfig.AppConstants.isHomeListFirstLoad = false;
            String cacheData = CacheDoubleStaticUtils.getString("sp_home_list_info_cache" + requestCode + UserInfo.getInstance().getUserId());
            if (!StringUtils.isEmpty(cacheData) && null != callback) {
                try {
                    callback.onCacheSuccess(GsonUtils.fromJson(cacheData, clazz));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        JsonObject jsonObject;
        if (TextUtils.isEmpty(key) && params instanceof Map) {
            jsonObject = buildParamsFromMap((Map<String, Object>) params, requestCode);
        } else {
            jsonObject = buildParams(key, params, requestCode);
        }
        RequestBuilder2.with(owner).enqueue(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/im/interface/v2/sdkData?requestId=" + requestCode + "&a=1&b=2&action=custom").setMethod(1).body(toJsonString(jsonObject)).timeout(0L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        // Stored under "sp_home_list_info_cache" + requestCode + user id, the key
                        // read at the top of this method.
                        saveCache("sp_home_list_info_cache", data, requestCode);
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody() + "--RetCode--" + result.getRetCode() + "--code--" + result.getHttpCode());
                if (!"getDialParams".equals(owner.toString())) {
                    ToastUtil.toastShortMessage(result.getBody());
                }
                if (callback != null) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }

    /**
     * /im sender with a cache gated by isHomeTvFirstLoad. Otherwise it works like postHomeList,
     * storing every successful body and calling only the two-argument onFailure.
     */
    public static <T> void postHomeTv(Object owner, int requestCode, String key, Object params, Class<T> clazz, final ResultCallback<T> callback) {
        // The cached copy is only served on the first load
        if (AppConfig.AppConstants.isHomeTvFirstLoad) {
            AppConfig.AppConstants.isHomeTvFirstLoad = false;
            String cacheData = CacheDoubleStaticUtils.getString("sp_home_tv_info_cache" + requestCode + UserInfo.getInstance().getUserId());
            if (!StringUtils.isEmpty(cacheData) && null != callback) {
                try {
                    callback.onCacheSuccess(GsonUtils.fromJson(cacheData, clazz));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        JsonObject jsonObject;
        if (TextUtils.isEmpty(key) && params instanceof Map) {
            jsonObject = buildParamsFromMap((Map<String, Object>) params, requestCode);
        } else {
            jsonObject = buildParams(key, params, requestCode);
        }
        RequestBuilder2.with(owner).enqueue(ResponseCache.newBuilder().url(AppConfig.AppConfigHelper.baseUrl + "/im/interface/v2/sdkData?requestId=" + requestCode + "&a=1&b=2&action=custom").setMethod(1).body(toJsonString(jsonObject)).timeout(0L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                if (owner != null) {
                    AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + ":" + result.getUrl() + "---onSuccess: " + data);
                }
                try {
                    BaseResponse baseResponse = GsonUtils.fromJson(data, BaseResponse.class);
                    T response = GsonUtils.fromJson(data, clazz);
                    if (baseResponse.getResultCode() == 0) {
                        saveCache("sp_home_tv_info_cache", data, requestCode);

                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    } else {
                        callback.onFailure(baseResponse.getResultCode(), baseResponse.getResultInfo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody() + "--RetCode--" + result.getRetCode() + "--code--" + result.getHttpCode());
                if (!"getDialParams".equals(owner.toString())) {
                    ToastUtil.toastShortMessage(result.getBody());
                }
                if (callback != null) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }

    /**
     * Posts to the root /interface module through postImData, with the map merged at the top
     * level.
     */
    public static <T> void postImWithMap(LifecycleOwner lifecycleOwner, int requestId, Map<String, Object> params, Class<T> type, ResultCallback<T> callback) {
        postImData(lifecycleOwner, requestId, "", params, type, callback);
    }

    /**
     * Serializes with GsonUtils' shared Gson, so its settings decide null handling and field
     * naming for every body sent here.
     */
    public static String toJsonString(Object requestJson) {
        return GsonUtils.toJson(requestJson);
    }

    /**
     * Builds the full device and user body, then adds each map entry as a top-level property.
     * Scalars go in with addProperty; anything else is converted with toJsonTree and kept under
     * its own key, so a nested map stays nested here, unlike in addMapToJson. A null or empty map
     * leaves only the device and user fields.
     */
    public static JsonObject buildParamsFromMap(Map<String, Object> params, int requestId) {
        BaseBean baseBean = new BaseBean();
        // deviceParams, imei, userAgent, androidId and ouId are set here and in buildParams, but
        // not in buildDeviceBody.
        baseBean.setDeviceProperties(new BaseBean.DevicePropertiesBean().setDeviceParams(CommonUtils.getUniqueDeviceId()).setVersionCode(AppUtils.getAppVersionCode() + "").setAppId("YOUR_WECHAT_APP_ID").setVersion(CommonUtils.getVersionName()).setAppVersion(AppUtils.getAppVersionName()).setChannelId(ChannelHelper.getChannel(App.getContext())).setModel(DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()).setOsVersion(DeviceUtils.getSDKVersionName()).setIpAddr(App.ipAddress).setImei(CommonUtils.getImei()).setUserAgent(CommonUtils.getUserAgent()).setAndroidId(CommonUtils.getAndroidId()).setOuId(CommonUtils.getDeviceId()));

        if (!StringUtils.isEmpty(UserInfo.getInstance().getUserId())) {
            baseBean.setUserId(UserInfo.getInstance().getUserId());
        }
        JsonObject requestParams = GsonUtils.getGson().toJsonTree(baseBean).getAsJsonObject();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {

                // addProperty overwrites, so a key matching a BaseBean field's JSON name replaces
                // that field. Example: {"page":2,"tag":"new"} adds "page":2 and "tag":"new".
                if (entry.getValue() instanceof String) {
                    requestParams.addProperty(entry.getKey(), entry.getValue().toString());
                } else if (entry.getValue() instanceof Number) {
                    requestParams.addProperty(entry.getKey(), (Number) entry.getValue());
                } else if (entry.getValue() instanceof Boolean) {
                    requestParams.addProperty(entry.getKey(), (Boolean) entry.getValue());
                } else if (entry.getValue() instanceof Character) {
                    requestParams.addProperty(entry.getKey(), (Character) entry.getValue());
                } else {
                    // A null value fails every instanceof test and lands here, where
                    // toJsonTree(null) yields a JSON null.
                    requestParams.add(entry.getKey(), GsonUtils.getGson().toJsonTree(entry.getValue()));
                }
            }
        }
        AppLogger.logDebug("NetUtils:" + requestId + ":请求参数===" + requestParams);
        return requestParams;
    }


    /**
     * Builds the same device and user body as buildParamsFromMap, then places params by key. With
     * a non-empty key, params go under it whatever their type. With an empty key, a Map is
     * flattened through addMapToJson and any other object is serialized with its top-level fields
     * merged; strings, numbers, booleans, characters, collections and null are dropped.
     */
    public static JsonObject buildParams(String key1, Object params, int requestId) {
        BaseBean baseBean = new BaseBean();
        baseBean.setDeviceProperties(new BaseBean.DevicePropertiesBean().setDeviceParams(CommonUtils.getUniqueDeviceId()).setVersionCode(AppUtils.getAppVersionCode() + "").setAppId("YOUR_WECHAT_APP_ID").setVersion(CommonUtils.getVersionName()).setAppVersion(AppUtils.getAppVersionName()).setChannelId(ChannelHelper.getChannel(App.getContext())).setModel(DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()).setOsVersion(DeviceUtils.getSDKVersionName()).setIpAddr(App.ipAddress).setImei(CommonUtils.getImei()).setUserAgent(CommonUtils.getUserAgent()).setAndroidId(CommonUtils.getAndroidId())
                .setOuId(CommonUtils.getDeviceId()));

        if (!StringUtils.isEmpty(UserInfo.getInstance().getUserId())) {
            baseBean.setUserId(UserInfo.getInstance().getUserId());
        }
        JsonObject requestParams = GsonUtils.getGson().toJsonTree(baseBean).getAsJsonObject();
        if (!StringUtils.isEmpty(key1)) {
            if (params instanceof String) {
                requestParams.addProperty(key1, params.toString());
            } else if (params instanceof Number) {
                requestParams.addProperty(key1, (Number) params);
            } else if (params instanceof Boolean) {
                requestParams.addProperty(key1, (Boolean) params);
            } else if (params instanceof Character) {
                requestParams.addProperty(key1, (Character) params);
            } else {
                // Collections, maps, beans and null all take this branch. For example, a list of
                // two PointEvent objects becomes a two-element JSON array under key1.
                requestParams.add(key1, GsonUtils.getGson().toJsonTree(params));
            }
        } else if (params != null && !(params instanceof String) && !(params instanceof Number) && !(params instanceof Boolean)
                && !(params instanceof Character) && !(params instanceof Collection)) {
            // Without a key, only maps and objects are flattened into the body
            if (params instanceof Map) {
                // A Map is flattened rather than nested, so {"a":1,"m":{"b":2}} yields top-level
                // "a" and "b".
                Map<String, Object> map = (Map<String, Object>) params;
                addMapToJson(map, requestParams);
            } else {
                JsonElement element = GsonUtils.getGson().toJsonTree(params);
                // getAsJsonObject requires params to serialize to a JSON object. Anything else
                // throws here, before any request is sent.
                JsonObject elementObject = element.getAsJsonObject();

                // Fields from params overwrite device fields of the same name.
                mergeJsonInto(elementObject, requestParams);
            }
        }
        AppLogger.logDebug("NetUtils:" + requestId + ":请求参数===" + key1 + "===" + requestParams);
        return requestParams;
    }

    /**
     * Flattens a map into json. Scalars are added under their key, null becomes JSON null, and
     * collections are serialized under their key. Nested maps and other objects have their own
     * entries merged into the same level, dropping the outer key. Example:
     * {"a":1,"m":{"b":2},"list":[3]} gives "a":1, "b":2 and "list":[3].
     */
    public static void addMapToJson(Map<String, ?> map, JsonObject json) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                json.add(key, JsonNull.INSTANCE);
            } else if (value instanceof String) {
                json.addProperty(key, (String) value);
            } else if (value instanceof Number) {
                json.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                json.addProperty(key, (Boolean) value);
            } else if (value instanceof Character) {
                json.addProperty(key, (Character) value);
            } else if (value instanceof Map) {
                Map<String, Object> subMap = (Map<String, Object>) value;
                // Recursion goes as deep as the maps nest, and a later entry with the same name
                // replaces an earlier one.
                addMapToJson(subMap, json);
            } else if (value instanceof Collection) {
                Collection<Object> collection = (Collection<Object>) value;
                json.add(key, GsonUtils.getGson().toJsonTree(collection));
            } else {
                JsonElement subElement = GsonUtils.getGson().toJsonTree(value);
                // As in buildParams, the value must serialize to a JSON object for this call to
                // succeed.
                JsonObject subObject = subElement.getAsJsonObject();
                mergeJsonInto(subObject, json);
            }
        }
    }

    /**
     * Sends the form through HttpManager rather than RequestBuilder2, wrapping callback in a
     * LifecycleNetCallback whose first argument is null.
     */
    public static void postFormDirect(LifecycleOwner owner, String url, final Map<String, String> formParams, final ResultCallback<String> callback) {
        HttpManager.instance.postFormWithCallback(owner, url, formParams, new LifecycleNetCallback<>(null, callback));
    }

    /**
     * Arguments are data, prefix, requestId and suffix, and the stored key is prefix + requestId +
     * suffix.
     */
    public static void saveCacheEntry(String cacheData, String entryKey, int requestId, String entryKey1) {
        putCacheEntry(cacheData, entryKey, requestId, entryKey1);
    }

    /**
     * Runs the write on a ThreadUtils cached-pool thread without waiting or reporting back. Unlike
     * putCache it adds no user id, so whether the entry is per user depends on entryKey1.
     */
    public static void putCacheEntry(String cacheData, String entryKey, int requestId, String entryKey1) {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                CacheDoubleStaticUtils.put(entryKey + requestId + entryKey1, cacheData);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    /**
     * A LifecycleOwner is returned as is. A String tag, any other object or null falls back to
     * ProcessLifecycleOwner, so the result is never null.
     */
    @NonNull
    public static LifecycleOwner toLifecycleOwner(Object owner) {
        LifecycleOwner ut;
        if (owner instanceof LifecycleOwner) {
            ut = (LifecycleOwner) owner;
        } else {
            ut = ProcessLifecycleOwner.get();
        }
        return ut;
    }

    public static <T> void postChatWithMap(LifecycleOwner owner, int requestId, Map<String, Object> params, Class<T> clazz, ResultCallback<T> callback) {
        postChatRequest(owner, requestId, "", params, clazz, callback);
    }

    /**
     * Posts body unchanged to the game host's createGame endpoint, with fixed gameid and platid
     * and the caller's sign appended without encoding. No device body is added and no resultCode
     * is checked: any reply that parses into type goes to onSuccess, and callback must be
     * non-null.
     */
    public static <T> void createGame(Object owner, String body, String sign, Class<T> type, ResultCallback<T> callback) {
        String url = ApiConfig.gameHost() + "/sdk/createGame?gameid=923&platid=1096&sign=" + sign;
        RequestBuilder2.with(owner).enqueue(ResponseCache
                .newBuilder().url(url)
                .setMethod(1).body(body)
                .timeout(0L, TimeUnit.SECONDS).build(), new StatusCallback() {
            @Override
            public void onSuccess(ResponseCache result) throws IOException {
                String data = result.getBody();
                LogUtils2.debug("fktest7", "data:" + data);
                try {
                    // A parse failure, or an exception from the caller's onSuccess, leads to
                    // onFailure(-10000, "").
                    T response = GsonUtils.fromJson(data, type);
                    callback.onSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-10000, "");
                }
            }

            @Override
            public void onFailure(ResponseCache result) throws IOException {
                AppLogger.logDebug("NetUtils:" + owner.getClass().getSimpleName() + "---onFailure: " + result.getBody() + "--RetCode--" + result.getRetCode() + "--code--" + result.getHttpCode());
                if (!"getDialParams".equals(owner.toString())) {
                    ToastUtil.toastShortMessage(result.getBody());
                }
                if (callback != null) {
                    callback.onServerFailure(result.getRetCode(), result.getBody());
                }
            }
        });
    }

    /**
     * Cancels in both clients: in RequestBuilder2 by the owner object itself, and in HttpManager
     * by md5Of(owner), which hashes owner.toString(). Equal strings give the same digest, so a
     * String tag reaches HttpManager calls tagged with an equal string.
     */
    public static void clearSession(Object owner) {
        RequestBuilder2.with(owner).cancel(owner);
        HttpManager.instance.cancelByTag(md5Of(owner));
    }

    /**
     * Hashes owner.toString() with EncryptUtils into a hex string. A null owner is replaced by
     * ProcessLifecycleOwner first, so null and that object give the same tag.
     */
    @NonNull
    public static String md5Of(Object owner) {
        if (owner == null) {
            owner = ProcessLifecycleOwner.get();
        }
        String md5 = EncryptUtils.encryptMD5ToString(owner.toString());
        return md5;
    }

    // ---- Named forms the callers use; each sends to the module its requests belong to ----
    // Root module (/interface): user, moment, report, recharge and banner calls.

    public static void postImBase(Object owner, int requestId, ResultCallback<BaseResponse> callback) {
        // Root /interface call carrying only device and user fields; the overload of postImBase
        // without key or params.
        postImData(owner, requestId, "", "", BaseResponse.class, callback);
    }

    /**
     * Root module call with no parameters, decoded into clazz; the Object-owner overload of
     * postBaseRequest.
     */
    public static <T> void postBaseRequest(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        postImData(owner, requestId, "", "", clazz, callback);
    }

    /**
     * Root /interface call through postImData, where key and params follow the usual rule of key
     * placement or Map merge.
     */
    public static <T> void postImWithMap(Object owner, int requestId, String key, Object params, Class<T> clazz, ResultCallback<T> callback) {
        postImData(owner, requestId, key, params, clazz, callback);
    }

    public static void postImBaseWithParams(Object owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        postImData(owner, requestId, key, params, BaseResponse.class, callback);
    }

    public static void postImBaseWithMap(Object owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        postImData(owner, requestId, key, params, BaseResponse.class, callback);
    }

    public static void requestBase(Object owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        postImData(owner, requestId, key, params, BaseResponse.class, callback);
    }

    public static void requestWithOwner(Object owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        postImData(owner, requestId, key, params, BaseResponse.class, callback);
    }

    /** The tag is the owner, so cancelByTag / cancelRequest with the same string cancels it. */
    public static void requestByTag(String tag, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        // The tag String also reaches owner.getClass() in the failure log, which gives String.
        // postImData has no getDialParams check, so the toast is shown on every failure.
        postImData(tag, requestId, key, params, BaseResponse.class, callback);
    }

    /**
     * The three request overloads differ only in defaults: this one decodes BaseResponse, the next
     * takes clazz, and the third sends no parameters.
     */
    public static void request(Object owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        postImData(owner, requestId, key, params, BaseResponse.class, callback);
    }

    public static <T> void request(Object owner, int requestId, String key, Object params, Class<T> clazz, ResultCallback<T> callback) {
        postImData(owner, requestId, key, params, clazz, callback);
    }

    public static <T> void request(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        postImData(owner, requestId, "", "", clazz, callback);
    }

    public static <T> void requestForBean(Object owner, int requestId, String key, Object params, Class<T> clazz, ResultCallback<T> callback) {
        postImData(owner, requestId, key, params, clazz, callback);
    }

    public static <T> void requestForResult(Object owner, int requestId, String key, Object params, Class<T> clazz, ResultCallback<T> callback) {
        postImData(owner, requestId, key, params, clazz, callback);
    }

    public static void postRequest(Object owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        postImData(owner, requestId, key, params, BaseResponse.class, callback);
    }

    public static <T> void postRequest(Object owner, int requestId, String key, Object params, Class<T> clazz, ResultCallback<T> callback) {
        postImData(owner, requestId, key, params, clazz, callback);
    }

    public static <T> void postRequest(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        postImData(owner, requestId, "", "", clazz, callback);
    }

    public static <T> void requestNoParams(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        postImData(owner, requestId, "", "", clazz, callback);
    }

    public static <T> void getData(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        postImData(owner, requestId, "", "", clazz, callback);
    }

    public static <T> void postAppFeature(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        postImData(owner, requestId, "", "", clazz, callback);
    }

    public static void postFragmentRequest(Object owner, int requestId, ResultCallback<BaseResponse> callback) {
        postImData(owner, requestId, "", "", BaseResponse.class, callback);
    }

    public static <T> void postImDataNoParams(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        postImData(owner, requestId, "", "", clazz, callback);
    }

    public static <T> void postImDataWithParam(Object owner, int requestId, String key, Object params, Class<T> clazz, ResultCallback<T> callback) {
        postImData(owner, requestId, key, params, clazz, callback);
    }

    public static <T> void postImMapWithClass(Object owner, int requestId, Map<String, Object> params, Class<T> clazz, ResultCallback<T> callback) {
        // Root /interface call whose map entries are merged at the top level.
        postImData(owner, requestId, "", params, clazz, callback);
    }

    public static void postMapRequest(Object owner, int requestId, Map<String, Object> params, ResultCallback<BaseResponse> callback) {
        postImData(owner, requestId, "", params, BaseResponse.class, callback);
    }

    // /im module: update check, home lists, paid chat checks, customer service.

    public static <T> void postImRequest(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        // Sends to the /im module with no parameters, decoded into clazz; the next three wrappers
        // do the same.
        postImSimple(owner, requestId, "", "", clazz, callback);
    }

    public static <T> void postImClass(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        postImSimple(owner, requestId, "", "", clazz, callback);
    }

    public static <T> void requestWithClass(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        postImSimple(owner, requestId, "", "", clazz, callback);
    }

    public static <T> void postImOwnerClass(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        postImSimple(owner, requestId, "", "", clazz, callback);
    }

    public static <T> void postNearbyWithMap(Object owner, int requestId, Map<String, Object> params, Class<T> clazz, ResultCallback<T> callback) {
        // /im call whose map entries are merged at the top level; requestWithoutKey below behaves
        // the same.
        postImSimple(owner, requestId, "", params, clazz, callback);
    }

    public static <T> void requestWithoutKey(Object owner, int requestId, Map<String, Object> params, Class<T> clazz, ResultCallback<T> callback) {
        postImSimple(owner, requestId, "", params, clazz, callback);
    }

    public static <T> void requestByKey(Object owner, int requestId, String key, Object params, Class<T> clazz, ResultCallback<T> callback) {
        // /im call with the usual key rule: params under key, or a Map merged when key is empty.
        postImSimple(owner, requestId, key, params, clazz, callback);
    }

    /** Home lists: the cached copy answers first on the first load, then the network (see postHomeList). */
    public static <T> void requestWithCache(Object owner, int requestId, String key, Object params, Class<T> clazz, ResultCallback<T> callback) {
        // The isHomeListFirstLoad flag is shared with direct postHomeList calls, so whichever runs
        // first consumes the cached answer.
        postHomeList(owner, requestId, key, params, clazz, callback);
    }

    public static void postSendImRequest(Object owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        // /im call decoded as BaseResponse; postSendImData below takes the result class instead.
        postImSimple(owner, requestId, key, params, BaseResponse.class, callback);
    }

    public static <T> void postSendImData(Object owner, int requestId, String key, Object params, Class<T> clazz, ResultCallback<T> callback) {
        postImSimple(owner, requestId, key, params, clazz, callback);
    }

    // /chat module: greetings, voice records, chat notices.

    public static void postChatBase(Object owner, int requestId, ResultCallback<BaseResponse> callback) {
        // /chat call with no parameters, decoded as BaseResponse.
        postChatRequest(owner, requestId, "", "", BaseResponse.class, callback);
    }

    public static <T> void postChatResult(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        // This wrapper and the next four send the same /chat request with no parameters, decoded
        // into clazz.
        postChatRequest(owner, requestId, "", "", clazz, callback);
    }

    public static <T> void postChatTyped(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        postChatRequest(owner, requestId, "", "", clazz, callback);
    }

    public static <T> void postTypedRequest(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        postChatRequest(owner, requestId, "", "", clazz, callback);
    }

    public static <T> void requestForType(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        postChatRequest(owner, requestId, "", "", clazz, callback);
    }

    public static <T> void postTyped(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        postChatRequest(owner, requestId, "", "", clazz, callback);
    }

    public static void postChatNotice(Object owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        // /chat call with the usual key rule, decoded as BaseResponse; postParams, sendParams and
        // sendRequest below behave the same.
        postChatRequest(owner, requestId, key, params, BaseResponse.class, callback);
    }

    public static void postParams(Object owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        postChatRequest(owner, requestId, key, params, BaseResponse.class, callback);
    }

    public static void sendParams(Object owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        postChatRequest(owner, requestId, key, params, BaseResponse.class, callback);
    }

    public static void sendRequest(Object owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        postChatRequest(owner, requestId, key, params, BaseResponse.class, callback);
    }

    public static <T> void sendRequest(Object owner, int requestId, String key, Object params, Class<T> clazz, ResultCallback<T> callback) {
        postChatRequest(owner, requestId, key, params, clazz, callback);
    }

    // /live and /ac modules.

    public static <T> void postWithoutParams(Object owner, int requestId, Class<T> clazz, ResultCallback<T> callback) {
        // /live call with no parameters, decoded into clazz.
        postLiveRequest(owner, requestId, "", "", clazz, callback);
    }

    public static <T> void postLiveWithClass(Object owner, int requestId, String key, Object params, Class<T> clazz, ResultCallback<T> callback) {
        // /live call with the usual key rule, decoded into clazz.
        postLiveRequest(owner, requestId, key, params, clazz, callback);
    }

    public static void postActivityReq(Object owner, int requestId, String key, Object params, ResultCallback<BaseResponse> callback) {
        // /ac call with the usual key rule, decoded as BaseResponse.
        postAcRequest(owner, requestId, key, params, BaseResponse.class, callback);
    }

    // Request bodies and cancelling.

    public static JsonObject getJsonObject(String key, Object params, int requestId) {
        // Always uses buildParams, even for an empty key with a Map, so nested maps are flattened
        // here. The senders route that case to buildParamsFromMap, which keeps them nested.
        return buildParams(key, params, requestId);
    }

    public static JsonObject getJsonObject(Map<String, Object> params, int requestId) {
        // Builds the map-merged body from buildParamsFromMap without sending it.
        return buildParamsFromMap(params, requestId);
    }

    /** Cancels the calls sent with this owner (or tag string) in both clients. */
    public static void cancel(Object owner) {
        // Same as clearSession; cancelRequests, cancelByTag and cancelRequest below also forward
        // to it.
        clearSession(owner);
    }

    public static void cancelRequests(Object owner) {
        clearSession(owner);
    }

    public static void cancelByTag(String tag) {
        clearSession(tag);
    }

    public static void cancelRequest(String tag) {
        clearSession(tag);
    }
}

/*
 * Exposes native app functions to JavaScript in a WebView: once an instance is registered on the
 * WebView, each @JavascriptInterface method can be called from page scripts. Calls lead to one of
 * four things: network requests whose results go back into the page through evaluateJavascript
 * under fixed callback names, event-bus messages that other screens react to, activity launches
 * and dialogs, or SharedPreferences reads and writes. The selected-photo list, its limit and the
 * title-bar flags are static, so every bridge instance shares them and they outlive any one page;
 * createList, removePhoto, removeByName, clearPhotos and uploadPhotos all work on that one list.
 * Several methods cast the stored context to LifecycleOwner, Activity or FragmentActivity, so
 * those methods throw ClassCastException unless the bridge was built with such an activity.
 */
package com.zy.gamapp.ui.mine.web;

import config.AppConfig2;
import album.AlbumHelper;
import app.album.FileUtils2;
import app.analytics.ChannelHelper;
import config.AppConfigHelper;
import com.download.library.DownloadListener;
import com.download.library.DownloadImpl;
import kotlin.jvm.functions.Function3;
import app.live.LiveLauncher;
import app.wxpay.PaymentManager;
import app.config5.RechargeConfig;
import tracking.PositionTracker;

import eventbus.EventBusHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.download.library.Extra;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuikit.tuigift.model.MessageGiftEvent;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.MainKt;
import com.zy.gamapp.business.TaskItem;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.CashierDialog;
import com.zy.gamapp.dialogs.ShareLinkDialog;
import com.zy.gamapp.dialogs.SharePosterDialog;
import com.zy.gamapp.dialogs.UpdateAppDialog;
import com.zy.gamapp.family.FamilyDataActivity;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.TRTCCallHelper;
import com.zy.gamapp.model.responseBean.LotteryResponse;
import com.zy.gamapp.model.responseBean.PositionGiftBean;
import com.zy.gamapp.network.HttpManager;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResponseCallback;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.model.requestBean.BaseBean;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.service.PhotoUploadManager;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.chat.chat.ChatSquareActivity;
import com.zy.gamapp.ui.dynamic.DynamicDetailActivity;
import com.zy.gamapp.ui.dynamic.dynamic.DynamicVideoDetailsActivity;
import com.zy.gamapp.ui.dynamic.topic.TopicDetailsActivity;
import com.zy.gamapp.ui.home.HomeActivity;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.ui.live.ShowLiveAudienceActivity;
import com.zy.gamapp.ui.live.dialog.ShareLiveDialog;
import com.zy.gamapp.ui.mine.certification.CertificationActivity;
import com.zy.gamapp.ui.mine.certification.VerifiedActivity;
import com.zy.gamapp.ui.mine.invite.InviteCodeActivity;
import com.zy.gamapp.ui.mine.recharge.RechargeActivity;
import com.zy.gamapp.ui.mine.report.SuggestActivity;
import com.zy.gamapp.ui.mine.setting.BeautySettingActivity;
import com.zy.gamapp.ui.mine.setting.XXBeautySettingActivity;
import com.zy.gamapp.ui.photo.NewDynamicPublishActivity;
import com.zy.gamapp.utils.CipherUtils;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PointReporter;
import app.util.ThreadUtils;
import com.zy.gamlib.base.BaseApplication;
import com.zy.gamlib.base.constant.AppRuntimeKt;
import com.zy.gamlib.base.ktx.CoroutineKt;
import com.zy.gamlib.base.utils.LogUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * js调用安卓工具
 */
public class JS2AndroidUtils {
    public static final String LOG_TAG = "JS2AndroidUtils";
    /**
     * Used for requests, dialogs and activity starts; NetUtils calls cast it to LifecycleOwner and
     * the update-progress dialog casts it to Activity and FragmentActivity.
     */
    public Context context;
    /**
     * The page that receives evaluateJavascript callbacks; customServer also loads a new URL into
     * it.
     */
    public WebView webView;
    /**
     * Static, so it is shared across all bridge instances and pages; it stays null until
     * createList runs, and photosToNull sets it back to null.
     */
    public static ArrayList<Photo> selectedPhotos;
    /**
     * Static maximum number of photos for the current selection, set by createList and reset to 1
     * by clearSelectedPhotos.
     */
    public static int photoLimit = 1;
    /**
     * Per-page title-bar visibility keyed by the tag the page passes to the two-argument
     * isHideTitleBar; it is cleared only by clearTitleBarHiddenMap.
     */
    public static HashMap<String, Boolean> titleBarHiddenMap = new HashMap<>();
    /**
     * Holds whichever value either isHideTitleBar overload wrote last, so it reflects the most
     * recent page call and not a particular tag.
     */
    public static boolean titleBarHidden;
    /**
     * Update-progress dialog, created on the first showUpdateProgress call and reused by later
     * progress updates and by installDownloadedApk.
     */
    public UpdateAppDialog dialog;

    public JS2AndroidUtils(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Not exposed to JavaScript; native code reads the shared static limit through it.
     */
    public int getPhotoLimit() {
        return photoLimit;
    }

    /**
     * Returns the shared static list itself, so callers see and can change the same list the page
     * edits; it is null before createList.
     */
    public ArrayList<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }

    @JavascriptInterface
    public void showToast(String msg) {
        ToastUtil.toastShortMessage(msg);
    }

    public void showToastMessage(String message) {
        ToastUtil.toastShortMessage(message);
    }

    /**
     * Clears only the per-tag map; the single titleBarHidden flag keeps its last value.
     */
    public void clearTitleBarHiddenMap() {
        titleBarHiddenMap.clear();
    }

    @JavascriptInterface
    public void bindWx() {
        PaymentManager.getInstance().sendBindAuth();
    }

    /**
     * The lottery data does not come back as the return value. The request is sent and the method
     * at once returns the app version name. When the request succeeds, the prize data reaches the
     * page later through the JavaScript function lotteryInfo.
     */
    @JavascriptInterface
    public String lotteryData() {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("userId", UserInfo.getInstance().getUserId());
        NetUtils.postImData((LifecycleOwner) context, 102, "userPrize", param, LotteryResponse.class, new ResponseCallback<LotteryResponse>() {
            @Override
            public void onSuccess(LotteryResponse lotteryInfoResponse) {
                // Each prize entry is set to inactive before serialising, so the page always
                // receives a list with no active prize and decides the highlight itself.
                List<LotteryResponse.PrizeConfig> prizeConfigList = lotteryInfoResponse.getResponseBean().getPrizeConfigList();
                LotteryResponse lotteryResponse = lotteryInfoResponse.getResponseBean();
                for (int i = 0; i < prizeConfigList.size(); i++) {
                    LotteryResponse.PrizeConfig prizeConfig = prizeConfigList.get(i);
                    prizeConfig.setActive(false);
                    prizeConfigList.set(i, prizeConfig);
                }
                // Writes the changed list back onto the response bean before it is turned into
                // JSON, so the serialised object carries the inactive flags.
                lotteryResponse.setPrizeConfigList(prizeConfigList);
                String data = GsonUtils.toJson(lotteryResponse);
                // The JSON is spliced in as an object literal, not a quoted string, so the page's
                // lotteryInfo receives a parsed object.
                String message = "javascript:lotteryInfo(" + data + ")";
                webView.evaluateJavascript(message, null);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                // On failure the page gets no callback; only a native toast shows the server
                // message.
                ToastUtil.toastShortMessage(errorMessage);
            }
        });
        return AppUtils.getAppVersionName();
    }

    @JavascriptInterface
    public String startLottery(int usedCnt) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("userId", UserInfo.getInstance().getUserId());
        param.put("usedCnt", usedCnt);
        NetUtils.postImBaseWithParams((LifecycleOwner) context, 103, "userPrize", param, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // data.getData() is concatenated as it is, so lotteryResult receives whatever text
                // form the response data has.
                String message = "javascript:lotteryResult(" + data.getData() + ")";
                webView.evaluateJavascript(message, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
        return AppUtils.getAppVersionName();
    }

    @JavascriptInterface
    public String lotteryDetails() {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("userId", UserInfo.getInstance().getUserId());
        NetUtils.postImBaseWithParams((LifecycleOwner) context, 104, "userPrize", param, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                String message = "javascript:detailResult(" + data.getData() + ")";
                webView.evaluateJavascript(message, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
        return AppUtils.getAppVersionName();
    }

    /**
     * 客服信息
     */
    @JavascriptInterface
    public String aboutUs() {
        // Needs no extra parameters; on success the page function customServerInfo receives the
        // response data, and failures produce nothing.
        NetUtils.postImBase((LifecycleOwner) context, 79, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                String message = "javascript:customServerInfo(" + data.getData() + ")";
                webView.evaluateJavascript(message, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
        return AppUtils.getAppVersionName();
    }

    @JavascriptInterface
    public void bindAli(final String account) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("userId", UserInfo.getInstance().getUserId());
        param.put("payAccount", account);
        NetUtils.postImBaseWithParams((LifecycleOwner) context, 30, "userAuthInfo", param, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                ToastUtil.toastShortMessage("绑定成功！");

                String message = "javascript:bindAliSuccess()";
                webView.evaluateJavascript(message, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * 客服
     */
    @JavascriptInterface
    public void customServer() {
        // Schedules the load through ThreadUtils.runInBackground instead of loading on the calling
        // thread.
        ThreadUtils.runInBackground(this::loadCustomServiceUrl);
    }

    private void loadCustomServiceUrl() {
        // Replaces the current page in this same WebView. The URL is built by simple
        // concatenation: service URL + user id + "&sid=" + sid. This assumes the service URL
        // already ends with a query parameter that takes the user id.
        webView.loadUrl(WebUrls.getCustomerServiceUrl() + UserInfo.getInstance().getUserId() +
                "&sid=" + WebUrls.getCustomServerSid());
    }

    @JavascriptInterface
    public void enterCustomService() {
        // Unlike customServer, this opens a separate WebActivity titled 客服, and its URL has no sid
        // parameter.
        WebActivity.start(context, WebUrls.getCustomerServiceUrl() + UserInfo.getInstance().getUserId(), "客服");
    }

    /**
     * 结束当前网页容器
     */
    @JavascriptInterface
    public void finish() {
        // Finishes every open instance of both web activity classes, not just the one hosting this
        // page.
        ActivityUtils.finishActivity(WebActivity.class);
        ActivityUtils.finishActivity(TranslucentWebActivity.class);
    }

    @JavascriptInterface
    public void finishCurrentPage() {
        // Finishes the top activity only when it is one of the two web activity classes; if
        // another screen is on top, the call does nothing.
        if (ActivityUtils.getTopActivity() instanceof WebActivity || ActivityUtils.getTopActivity() instanceof TranslucentWebActivity) {
            ActivityUtils.getTopActivity().finish();
        }
    }

    @JavascriptInterface
    public void finishLiveActivity() {
        // Finishes every ShowLiveAudienceActivity instance that ActivityUtils tracks.
        ActivityUtils.finishActivity(ShowLiveAudienceActivity.class);
    }

    /**
     * 清空选中照片
     */
    @JavascriptInterface
    public void clearPhotos() {
        // Empties the list but keeps the instance, so the page can keep adding photos without
        // calling createList again.
        if (selectedPhotos != null) {
            selectedPhotos.clear();
        }
    }

    @JavascriptInterface
    public void photosToNull() {
        // After this, getSelectedPhotos returns null and the list must be created again with
        // createList before native code adds photos to it.
        selectedPhotos = null;
    }

    /**
     * Native-side reset: empties the shared list and puts the limit back to its default of 1; the
     * list object is kept.
     */
    public void clearSelectedPhotos() {
        if (selectedPhotos != null) {
            selectedPhotos.clear();
        }
        photoLimit = 1;
    }

    @JavascriptInterface
    public void uploadPhotos() {
        // Compression and upload start through ThreadUtils.runInBackground; the result reaches the
        // page later through compressSuccess.
        ThreadUtils.runInBackground(this::compressPhotos);
    }

    /**
     * 压缩图片
     */
    private void compressPhotos() {
        // The callback is installed on the shared PhotoUploadManager before the list is submitted,
        // so progress events from this submission reach it.
        PhotoUploadManager.getInstance().setCallback(new PhotoUploadManager.UploadCallback() {
            @Override
            public void success(String file) {

            }

            @Override
            public void onError(String msg) {
                // Upload errors appear only as a native toast; the page gets no compressSuccess
                // call for them.
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onUploadDone(List<String> results) {
                // Hands the finished result list on through ThreadUtils.runInBackground before
                // serialising it.
                ThreadUtils.runInBackground(() -> sendCompressResult(results));
            }

            private void sendCompressResult(List<String> results) {
                String result = GsonUtils.toJson(results);
                // The JSON array is wrapped in single quotes, so compressSuccess receives a string
                // and must parse it; for example, results ["a","b"] become
                // compressSuccess('["a","b"]').
                String message = "javascript:compressSuccess('" + result + "')";
                webView.evaluateJavascript(message, null);
            }
        });
        // Submits the shared static list under the tag "blingBox"; if photosToNull ran last, the
        // list passed here is null.
        PhotoUploadManager.getInstance().submitPhotoList(context, "blingBox", selectedPhotos);
    }

    /**
     * 把图片保存到相册
     */
    @JavascriptInterface
    public void base64ToBitmap(String base64Str, String filename) {
        // The toast appears at once; decoding and saving run in ThreadUtils.executeAsync, and the
        // outcome is reported in onSuccess.
        ToastUtil.toastShortMessage("正在生成图片...");
        ThreadUtils.executeAsync(new ThreadUtils.ThreadTask<File>() {
            @Override
            public File doInBackground() {
                try {
                    byte[] imageBytes;
                    // Handles data-URL input: for "data:image/png;base64,XXXX" only the text after
                    // the first comma is decoded. A plain Base64 string is decoded whole.
                    if (base64Str.contains(",")) {
                        imageBytes = Base64.decode(base64Str.split(",")[1], Base64.DEFAULT);
                    } else {
                        imageBytes = Base64.decode(base64Str, Base64.DEFAULT);
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // ARGB_8888 keeps the alpha channel so the image can be saved as PNG with
                    // transparency.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888; // 转成PNG需要透明通道
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                    // A null bitmap means the bytes were not a decodable image; returning null
                    // makes onSuccess show the failure toast.
                    if (bitmap == null) return null;
                    LogUtils2.logInfo("ImageInfo", "分辨率: " + bitmap.getWidth() + "x" + bitmap.getHeight());
                    LogUtils2.logInfo("ImageInfo", "内存大小: " + bitmap.getByteCount() / 1024 + " KB");
                    // Forces a .png extension: "poster" becomes "poster.png", while "poster.png"
                    // is kept unchanged.
                    String saveFileName = filename.endsWith(".png") ? filename : filename + ".png";

                    // Saves to the system album as PNG; the final true argument lets ImageUtils
                    // recycle the bitmap once it is written.
                    return ImageUtils.save2Album(bitmap, saveFileName, Bitmap.CompressFormat.PNG, true);

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onSuccess(File file) {
                // Checks both that a file came back and that it exists on disk before reporting
                // success.
                if (file != null && file.exists()) {
                    LogUtils2.logInfo("ImageInfo", "文件大小: " + file.length() / 1024 + " KB");
                    ToastUtil.toastShortMessage("生成图片成功");
                    // Opens the share panel with the saved file path as the preview image.
                    openShare(file.getPath());
                } else {
                    ToastUtil.toastShortMessage("生成图片失败");
                }
            }
        });
    }

    /**
     * 从选中列表删除
     */
    @JavascriptInterface
    public void removePhoto(String index) {
        // The index comes in as a string from JavaScript; a non-numeric value makes
        // Integer.parseInt throw.
        int coverIndex = Integer.parseInt(index);
        // An index at or past the end is ignored; for example, with 3 photos, index "2" removes
        // the last one and "3" does nothing.
        if (selectedPhotos != null && selectedPhotos.size() > coverIndex) {
            selectedPhotos.remove(coverIndex);
        }
    }

    @JavascriptInterface
    public void removeByName(String imageName) {
        if (selectedPhotos == null) return;
        // Uses the iterator so that entries can be removed while walking the list.
        Iterator<Photo> iterator = selectedPhotos.iterator();
        while (iterator.hasNext()) {
            Photo photo = iterator.next();
            // Matching is by path suffix, and every match is removed. So "1.jpg" removes both
            // ".../a1.jpg" and ".../b1.jpg".
            if (photo.path.endsWith(imageName)) {
                iterator.remove();
            }
        }
    }

    @JavascriptInterface
    public void isHideTitleBar(boolean isHide) {
        titleBarHidden = isHide;
    }

    @JavascriptInterface
    public void isHideTitleBar(boolean isHide, String titleTag) {
        // Updates both the global flag and the per-tag entry, so a later read of either one sees
        // this call.
        titleBarHidden = isHide;
        titleBarHiddenMap.put(titleTag, isHide);
    }

    @JavascriptInterface
    public int getStateTopHeight() {
        // Lets the page pad its own header by the status-bar height, which BarUtils reports in
        // pixels.
        return BarUtils.getStatusBarHeight();
    }

    /**
     * H5调用上报埋点事件
     */
    @JavascriptInterface
    public void reportEventExposure(String dictKey) {
        // Exposure events go to recordSimpleEvent and click events to recordSimpleResultEvent; the
        // two-argument overloads below follow the same split with a parameter map.
        PointReporter.instance.recordSimpleEvent(dictKey);
    }

    @JavascriptInterface
    public void reportEventClick(String dictKey) {
        PointReporter.instance.recordSimpleResultEvent(dictKey);
    }

    @JavascriptInterface
    public void reportEventClick(String dictKey, String params) {
        // params must be a JSON object string; if it is malformed, the exception is swallowed and
        // no event is recorded at all.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
            Map map = jsonToMap(jsonObject);
            PointReporter.instance.recordResultEvent(dictKey, map);
        } catch (Exception e) {
        }

    }

    @JavascriptInterface
    public void reportEventExposure(String dictKey, String params) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
            Map map = jsonToMap(jsonObject);
            PointReporter.instance.recordEvent(dictKey, map);
        } catch (Exception e) {
        }

    }

    /**
     * A shallow conversion: nested objects and arrays stay as JSONObject and JSONArray values, and
     * a JSON null becomes JSONObject.NULL instead of Java null.
     */
    private static Map<String, Object> jsonToMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonObject.opt(key));
        }
        return map;
    }

    @JavascriptInterface
    public boolean isRestricted() {
        // True only for a user who is not a man and whose stored "sp_is_restricted" flag is set;
        // for men it is always false.
        return !UserInfo.getInstance().isMan() && SPUtils.getInstance().getBoolean("sp_is_restricted");
    }

    /**
     * 调用app中的activity
     *
     * @param activityName
     */
    @JavascriptInterface
    public void goClass(String activityName) {
        // The page names the target activity as a string, and CommonUtils resolves and starts it.
        CommonUtils.startNewTaskActivity(context, activityName);
    }


    @JavascriptInterface
    public void routeByTask(String taskJson) {
        try {
            // The page's task JSON is parsed into a TaskItem and handed to Router. Any error in
            // parsing or routing is swallowed, and then the translucent page is not closed.
            TaskItem taskItem = GsonUtils.fromJson(taskJson, TaskItem.class);
            Router.INSTANCE.taskItemJump(taskItem);
            // Closing the translucent web page is delayed by 50 ms so the jump Router starts goes
            // first; the same 50 ms pattern follows the event posts further down.
            ThreadUtils.getMainHandler().postDelayed(JS2AndroidUtils::closeTranslucentAfterTask, 50);
        } catch (Throwable th) {
        }

    }


    @JavascriptInterface
    public void goClass(String activityName, String params) {
        JSONObject jsonObject = null;
        try {
            // Parameters are flattened with jsonToMap and passed as a map; malformed JSON or a
            // failed start is silently ignored.
            jsonObject = new JSONObject(params);
            Map map = jsonToMap(jsonObject);
            CommonUtils.startActivityWithMap(context, activityName, map);
        } catch (Exception e) {
        }


    }

    /**
     * 等级说明
     */
    @JavascriptInterface
    public void goLevel() {
        // Opens the level-details page in a new WebActivity with an empty title.
        WebActivity.start(context, WebUrls.buildCommonUrl(WebUrls.levelRichDetailsUrl), "");
    }

    @JavascriptInterface
    public void showRealNameDialog() {
        // Showing the dialog is handed to ThreadUtils.runInBackground instead of running on the
        // calling thread; the same pattern recurs in the methods below.
        ThreadUtils.runInBackground(this::showRealNameDialogNow);
    }

    private void showRealNameDialogNow() {
        DialogHelper.getInstance().showRealNameDialog(context);
    }

    @JavascriptInterface
    public void showCertificationDialog() {
        ThreadUtils.runInBackground(this::showCertificationPopup);
    }

    private void showCertificationPopup() {
        DialogHelper.getInstance().showGeneralCertificationDialog(context);
    }

    @JavascriptInterface
    public void goVerify() {
        ThreadUtils.runInBackground(this::startCertificationActivity);
    }

    private void startCertificationActivity() {
        // Starts CertificationActivity; realName below starts VerifiedActivity directly, without
        // going through ThreadUtils.
        context.startActivity(CertificationActivity.getStartIntent(context));
    }

    @JavascriptInterface
    public void realName() {
        context.startActivity(VerifiedActivity.getStartIntent(context));
    }

    /**
     * 获取渠道
     */
    @JavascriptInterface
    public String getChannel() {
        // Uses the application context, not the page's context.
        return ChannelHelper.getChannel(App.getContext());
    }

    /**
     * 获取资源地址
     */
    @JavascriptInterface
    public String getCosHost() {
        // Returns the stored value; SPUtils gives an empty string when the key was never saved.
        return SPUtils.getInstance().getString("sp_url_cos_head");
    }

    /**
     * 获取source资源地址
     */
    @JavascriptInterface
    public String getCosSourceHost() {
        return SPUtils.getInstance().getString("sp_url_cos_source_head");
    }

    /**
     * 获取应用名
     */
    @JavascriptInterface
    public String getAppName() {
        return AppUtils.getAppName();
    }


    /**
     * 获取包名
     */
    @JavascriptInterface
    public String getPackageName() {
        try {
            // Falls back to an empty string if the application context cannot be read.
            return AppRuntimeKt.getApplicationContext().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 获取应用主机地址
     */
    @JavascriptInterface
    public String getAppHost() {
        // Returns a static field of AppConfigHelper, as it is when the call is made.
        return AppConfigHelper.appHost;
    }

    /**
     * 获取userId
     */
    @JavascriptInterface
    public String getUserId() {
        return UserInfo.getInstance().getUserId();
    }

    /**
     * 获取userInfo
     */
    @JavascriptInterface
    public String getUserInfo() {
        // Serialises the whole UserInfo singleton with Gson, so every field Gson sees on it
        // reaches the page.
        return GsonUtils.toJson(UserInfo.getInstance());
    }

    /**
     * 保存网络图片
     *
     * @param url
     */
    @JavascriptInterface
    public void saveWebImage(String url) {
        // The file name is taken from the last path segment of the URL; for example,
        // ".../img/a.png" gives "a.png".
        String fileName = FileUtils.getFileName(url);
        DownloadImpl.with(BaseApplication.instance)
                .url(url)
                .applyDefaults()
                .setEnableIndicator(false)
                .setTargetPath(FileUtils2.getFilesDirPath() + fileName)
                .setDownloadListener(new DownloadListener() {
                    @Override
                    public void onStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength, Extra extra) {
                    }

                    @Override
                    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                        // Only a successful download (null throwable) gives feedback; failures end
                        // silently.
                        if (throwable == null) {
                            ThreadUtils.runInBackground(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.toastShortMessage("保存成功");
                                }
                            });
                        }
                        return true;
                    }
                }).enqueue();
    }

    /**
     * web端执行的回调
     *
     * @param eventType
     */
    @JavascriptInterface
    public void postEvent(String eventType) {
        int eventId = CommonUtils.toInt(eventType);
        // The string is turned into an int event id and posted as a MessageEvent for native
        // subscribers to handle.
        EventBusHelper.getInstance().post(new MessageEvent(eventId));
    }

    /**
     * web端执行的回调
     *
     * @param eventType
     */
    @JavascriptInterface
    public void postEventBus(String eventType) {
        int eventId = CommonUtils.toInt(eventType);
        EventBusHelper.getInstance().post(new MessageEvent(eventId));
        // Same post as postEvent, but afterwards every WebActivity is finished as well.
        ActivityUtils.finishActivity(WebActivity.class);
    }

    /**
     * 创建选择图片列表
     */
    @JavascriptInterface
    public void createList(String limit) {
        // Sets the limit even when the list already exists; existing selections are kept, so
        // lowering the limit does not trim them. A non-numeric limit makes parseInt throw.
        photoLimit = Integer.parseInt(limit);
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }
    }

    @JavascriptInterface
    public void closeMiniGame() {
        EventBusHelper.getInstance().post(new MessageEvent(161));
    }

    @JavascriptInterface
    public void cashVipSuccess() {
        EventBusHelper.getInstance().post(new MessageEvent(12));
    }

    @JavascriptInterface
    public void playMp4Gift(String giftUrl, String giftName) {
        // Both strings travel in one payload joined by "#", for example "x.mp4#rose", so a
        // subscriber must split on that character.
        EventBusHelper.getInstance().post(new MessageEvent(123, giftUrl + "#" + giftName));
    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void callTel(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    @JavascriptInterface
    public String commonParam() {
        // Builds the same device and app fields the native request layer sends, so the page can
        // attach them to its own requests.
        BaseBean bean = new BaseBean();

        bean.setDeviceProperties(new BaseBean.DevicePropertiesBean()
                .setDeviceParams(CommonUtils.getUniqueDeviceId())
                .setVersionCode(AppUtils.getAppVersionCode() + "")
                .setAppId("YOUR_WECHAT_APP_ID")
                .setVersion(CommonUtils.getVersionName())
                .setAppVersion(AppUtils.getAppVersionName())
                .setChannelId(ChannelHelper.getChannel(App.getContext()))
                .setModel(DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel())
                .setOsVersion(DeviceUtils.getSDKVersionName())
                .setIpAddr(App.ipAddress)
                .setOuId(CommonUtils.getDeviceId()));
        // userId is added only when a logged-in id exists; otherwise the field is left unset on
        // the bean.
        if (!StringUtils.isEmpty(UserInfo.getInstance().getUserId())) {
            bean.setUserId(UserInfo.getInstance().getUserId());
        }
        return GsonUtils.toJson(bean);
    }

    @JavascriptInterface
    public void isOnTV(boolean value) {
        // The server takes the whole privacy config at once, so every current stored flag is read
        // and sent back unchanged, with only anonymousOnGiftTv replaced by the page's value.
        boolean hideLevel = SPUtils.getInstance().getBoolean("sp_level_hide");
        boolean hideFans = SPUtils.getInstance().getBoolean("sp_fans_hide");
        boolean disableAutoSayHi = SPUtils.getInstance().getBoolean("sp_auto_say_hi");
        boolean synAutoSayHi = SPUtils.getInstance().getBoolean("sp_sync_say_hi");
        boolean hideLocation = SPUtils.getInstance().getBoolean("sp_location_hide");
        boolean autoPlaySignature = SPUtils.getInstance().getBoolean("sp_auto_play_signature");
        // Reads the old stored value but does not use it; the request carries the new value
        // instead.
        SPUtils.getInstance().getBoolean("sp_anonymous_in_gift_tv");
        boolean fateTodayPush = SPUtils.getInstance().getBoolean("sp_today_fate");
        boolean noDisturb = SPUtils.getInstance().getBoolean("sp_matcher_aides");
        boolean coverVideo = SPUtils.getInstance().getBoolean("sp_match_video");

        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("hideLevel", hideLevel);
        map.put("hideFans", hideFans);
        map.put("disableAutoSayHi", disableAutoSayHi);
        map.put("synAutoSayHi", synAutoSayHi);
        map.put("hideLocation", hideLocation);
        map.put("autoPlaySignature", autoPlaySignature);
        map.put("anonymousOnGiftTv", value);
        map.put("fateTodayPush", fateTodayPush);
        map.put("noDisturb", noDisturb);
        map.put("coverVideo", coverVideo);

        NetUtils.postImBaseWithParams((LifecycleOwner) context, 62, "privacyConf", map, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // The local flag changes only after the server accepts it, so defaultOnTV keeps
                // the old value if the request fails.
                SPUtils.getInstance().put("sp_anonymous_in_gift_tv", value);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtil.toastShortMessage(errorMessage);
            }
        });
    }

    @JavascriptInterface
    public boolean defaultOnTV() {
        // Reports the last value the server confirmed through isOnTV.
        return SPUtils.getInstance().getBoolean("sp_anonymous_in_gift_tv");
    }

    @JavascriptInterface
    public void goRecharge() {
        // Existing recharge and web screens are finished first, so only one RechargeActivity
        // remains after the new start.
        ActivityUtils.finishActivity(RechargeActivity.class);
        ActivityUtils.finishActivity(WebActivity.class);

        context.startActivity(RechargeActivity.newIntent(context));
    }

    @JavascriptInterface
    public String getBrand() {
        return DeviceUtils.getManufacturer();
    }

    @JavascriptInterface
    public String getEncrypt(String content) {
        // getEncrypt and getDecrypt both use AppConfigHelper.secretKey, so the page can decrypt
        // what it encrypted through this bridge.
        return CipherUtils.encrypt(content, AppConfigHelper.secretKey);
    }

    @JavascriptInterface
    public String getDecrypt(String content) {
        return CipherUtils.decrypt(content, AppConfigHelper.secretKey);
    }

    @JavascriptInterface
    public void goVideoChat() {
        // Posts the event first and then closes the recharge and web screens so the native side
        // can take over.
        EventBusHelper.getInstance().post(new MessageEvent(24));
        ActivityUtils.finishActivity(RechargeActivity.class);
        ActivityUtils.finishActivity(WebActivity.class);
    }


    @JavascriptInterface
    public void vibrate() {
        // Vibrates for 100 ms when the service exists; nothing happens if getSystemService returns
        // null.
        Vibrator mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (mVibrator != null) {
            mVibrator.vibrate(100);
        }
    }

    @JavascriptInterface
    public void goConversation() {
        EventBusHelper.getInstance().post(new MessageEvent(24));
        // After posting the event, every activity except HomeActivity is finished.
        ActivityUtils.finishOtherActivities(HomeActivity.class);
    }

    @JavascriptInterface
    public void goBeautySetting() {

        // Users who are not men get XXBeautySettingActivity; men get BeautySettingActivity.
        if (!UserInfo.getInstance().isMan()) {
            context.startActivity(XXBeautySettingActivity.getStartIntent(context));
        } else {
            context.startActivity(BeautySettingActivity.getStartIntent(context));
        }
    }

    @JavascriptInterface
    public boolean getBooleanSPValue(String key) {
        // Preferences are scoped to a file named by the current user id, so the same key holds
        // separate values for each user. An unset key reads as false.
        return SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean(key);
    }

    @JavascriptInterface
    public void putBooleanSPValue(String key, boolean value) {
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put(key, value);
    }

    /**
     * Static so it can be passed as a method reference to postDelayed; the other
     * closeTranslucentAfter* helpers below have the same body.
     */
    public static void closeTranslucentAfterTask() {
        ActivityUtils.finishActivity(TranslucentWebActivity.class);
    }

    @JavascriptInterface
    public void call(String userId, int callType) {
        // The call is posted to the main handler instead of being started on the calling thread.
        ThreadUtils.getMainHandler().post(() -> startTrtcCall(userId, callType));
    }

    public static void startTrtcCall(String userId, int callType) {
        Activity activity = ActivityUtils.getTopActivity();
        // The call starts only when the top activity is a FragmentActivity; otherwise the request
        // is dropped silently.
        if (activity != null && activity instanceof FragmentActivity) {
            TRTCCallHelper.getInstance().callDirectly((FragmentActivity) activity, userId, callType);
        }
    }

    @JavascriptInterface
    public void goLive(String liveId) {
        // 快速双击判断
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        LiveLauncher.openLiveById(context, liveId);
    }

    @JavascriptInterface
    public void goLive(String liveId, int source) {
        // 快速双击判断
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        // The extra source value is passed to LiveLauncher along with the live id.
        LiveLauncher.openLiveWithSource(context, liveId, source);
    }

    @JavascriptInterface
    public void showCashierDialog(String productPackageId, int productBusinessType) {
        // 快速双击判断
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        // After passing the double-click guard, the cashier dialog is opened with the package id
        // and business type.
        ThreadUtils.runInBackground(() -> openCashier(productPackageId, productBusinessType));
    }

    @JavascriptInterface
    public void showRechargeDialog() {
        // 快速双击判断
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        ThreadUtils.runInBackground(this::showOtherRechargeDialogAlt);
    }

    @JavascriptInterface
    public void showRechargeDialog(int rechargeConfigId) {
        // The id is stored before the double-click check, so even a suppressed call updates it. A
        // value of 0 or less keeps the id stored earlier.
        if (rechargeConfigId > 0) {
            RechargeConfig.instance.setRechargeId(rechargeConfigId);
        }
        // 快速双击判断
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        // This overload and the no-argument one both show the dialog with the id currently held by
        // RechargeConfig.
        ThreadUtils.runInBackground(this::showOtherRechargeDialog);
    }

    @JavascriptInterface
    public void showGiftPanel(int tab) {
        // The tab number is sent as a string payload.
        EventBusHelper.getInstance().post(new MessageEvent(133, tab + ""));
        ThreadUtils.getMainHandler().postDelayed(JS2AndroidUtils::closeTranslucentAfterGiftPanel, 50);
    }

    public static void closeTranslucentAfterGiftPanel() {
        ActivityUtils.finishActivity(TranslucentWebActivity.class);
    }


    @JavascriptInterface
    public void sendSelectedVoucherId(int originalId, int standardId) {
        // The two ints are passed under the keys "voucherId" and "voucherNum" for the subscriber
        // to read.
        Map<String, Integer> map = new HashMap<>();
        map.put("voucherId", originalId);
        map.put("voucherNum", standardId);
        EventBusHelper.getInstance().post(new MessageEvent(124, map));
    }

    @JavascriptInterface
    public void sendFamilyMessage() {
        EventBusHelper.getInstance().post(new MessageEvent(113));
        ThreadUtils.getMainHandler().postDelayed(JS2AndroidUtils::closeTranslucentAfterFamilyMessage, 50);
    }

    public static void closeTranslucentAfterFamilyMessage() {
        ActivityUtils.finishActivity(TranslucentWebActivity.class);
    }


    @JavascriptInterface
    public void inviteUserJoinFamily() {
        EventBusHelper.getInstance().post(new MessageEvent(114));
        ThreadUtils.getMainHandler().postDelayed(JS2AndroidUtils::closeTranslucentAfterInvite, 50);
    }

    public static void closeTranslucentAfterInvite() {
        ActivityUtils.finishActivity(TranslucentWebActivity.class);
    }

    @JavascriptInterface
    public void gotoFamilyDataActivity(int tabPosition) {
        Intent intent = new Intent(context, FamilyDataActivity.class);
        intent.putExtra("extraCommon", tabPosition);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void jumpToFamilyDataPage(int type) {
        EventBusHelper.getInstance().post(new MessageEvent(115, type));
        ThreadUtils.getMainHandler().postDelayed(JS2AndroidUtils::closeTranslucentAfterFamilyData, 50);
    }

    public static void closeTranslucentAfterFamilyData() {
        ActivityUtils.finishActivity(TranslucentWebActivity.class);
    }

    @JavascriptInterface
    public void sendFamilyGift(int typePosition) {
        EventBusHelper.getInstance().post(new MessageEvent(116, typePosition));
        ThreadUtils.getMainHandler().postDelayed(JS2AndroidUtils::closeTranslucentAfterFamilyGift, 50);
    }

    public static void closeTranslucentAfterFamilyGift() {
        ActivityUtils.finishActivity(TranslucentWebActivity.class);
    }

    @JavascriptInterface
    public void sendRedPacket() {
        EventBusHelper.getInstance().post(new MessageEvent(117));
        ThreadUtils.getMainHandler().postDelayed(JS2AndroidUtils::closeTranslucentAfterRedPacket, 50);
    }

    public static void closeTranslucentAfterRedPacket() {
        ActivityUtils.finishActivity(TranslucentWebActivity.class);
    }


    @JavascriptInterface
    public void showGiftPanelV2(int tabPosition, int spendNum, String[] shouList, int autoOrder) {
        // Both web screens are closed before the gift event, so the receiving screen is visible
        // when the event arrives.
        ActivityUtils.finishActivity(WebActivity.class);
        ActivityUtils.finishActivity(TranslucentWebActivity.class);

        // The event is delayed 800 ms through PositionTracker, longer than the 50 ms used
        // elsewhere, giving the closed screens time to go away.
        PositionTracker.getInstance().postDelayed(() -> {
            postGiftEvent(tabPosition, spendNum, shouList, autoOrder);
        }, 800);
    }

    public static void postGiftEvent(int tabPosition, int spendNum, String[] shouList, int autoOrder) {
        // Arrays.asList wraps the JavaScript string array as a fixed-size list view of the same
        // array.
        EventBusHelper.getInstance().post(new MessageEvent(146, new MessageGiftEvent(tabPosition, spendNum, Arrays.asList(shouList), autoOrder)));
    }

    @JavascriptInterface
    public void sendGift(int giftId, int giftCount, String[] userIds, int specialEffectType) {
        // Posts the gift event at once and closes the translucent page 50 ms later.
        EventBusHelper.getInstance().post(new MessageEvent(140, new MessageGiftEvent(giftId, giftCount, Arrays.asList(userIds), specialEffectType)));
        ThreadUtils.getMainHandler().postDelayed(JS2AndroidUtils::closeTranslucentAfterGift, 50);
    }

    public static void closeTranslucentAfterGift() {
        ActivityUtils.finishActivity(TranslucentWebActivity.class);
    }

    @JavascriptInterface
    public void jumpPublishDynamic(String tagJson) {
        try {
            // The page's topic JSON is parsed into a TopicBean; a parse or start failure is
            // swallowed.
            TopicBean topicBean = GsonUtils.fromJson(tagJson, TopicBean.class);
            NewDynamicPublishActivity.startWithTopic(context, topicBean);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void locationGift(String shouId, String familyId, String userName, int giftId, int giftOrder, int specialEffect) {
        // If a web screen is on top, it is finished first, and then the top activity is checked
        // again.
        if (ActivityUtils.getTopActivity() instanceof WebActivity || ActivityUtils.getTopActivity() instanceof TranslucentWebActivity) {
            ActivityUtils.getTopActivity().finish();
        }
        // The event is posted only when a chat screen is on top at check time; the 2000 ms delay
        // gives that screen time to come forward. In any other screen the call does nothing.
        if (ActivityUtils.getTopActivity() instanceof ChatActivity || ActivityUtils.getTopActivity() instanceof ChatSquareActivity) {
            ThreadUtils.getMainHandler().postDelayed(() -> {
                postPositionGiftEvent(shouId, familyId, userName, giftId, giftOrder, specialEffect);
            }, 2000);

        }
    }

    public static void postPositionGiftEvent(String shouId, String familyId, String userName, int giftId, int giftOrder, int specialEffect) {
        EventBusHelper.getInstance().post(new MessageEvent(149, new PositionGiftBean(shouId, familyId, userName, giftId, giftOrder, specialEffect)));
    }

    @JavascriptInterface
    public void jumpTopicDetail(String tagJson) {
        try {
            TopicBean topicBean = GsonUtils.fromJson(tagJson, TopicBean.class);
            TopicDetailsActivity.start(context, topicBean);
        } catch (Exception e) {
        }
    }

    // 跳转动态、视频
    @JavascriptInterface
    public void jumpDynamic(String momentJson, int userType, String eventId) {
        try {
            MomentData momentData = GsonUtils.fromJson(momentJson, MomentData.class);
            // A momentType of "2" opens the video detail screen from the current top activity; any
            // other type opens DynamicDetailActivity from this context. A null type throws here
            // and is swallowed by the catch.
            if (momentData.getMomentType().equals("2")) {
                DynamicVideoDetailsActivity.launchWithVideoAndTopic(ActivityUtils.getTopActivity(), momentData, userType, eventId);
            } else {
                context.startActivity(DynamicDetailActivity.createIntentWithData(context, momentData));
            }
        } catch (Exception e) {
        }
    }

    // 分享直播间
    @JavascriptInterface
    public void shareLiveToWeChat(String image, String title, String subTitle, String url) {
        // The image is fetched as a bitmap first so it can serve as the share thumbnail; if
        // loading fails, onResourceReady never runs and nothing is shared.
        Glide.with(context)
                .asBitmap()
                .load(image)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        PaymentManager.getInstance().shareWebpageToSessionWithThumb(title, subTitle, url, resource);
                    }
                });
    }

    // 打开分享面板
    @JavascriptInterface
    public void openShare(String url) {
        // Also used by base64ToBitmap, which passes a local file path as the preview.
        ShareLiveDialog dialog = new ShareLiveDialog(context);
        dialog.setQqTitle("今日份收获！一条大鱼~");
        // 显示发送按钮
        dialog.setMsgListVisible(true);
        // 分享预览图
        dialog.setPhotoPath(url);
        // The third argument of each menu entry is a string key that the dialog uses to tell the
        // entries apart.
        dialog.addMenu(R.mipmap.zentetec_ic_share_friend, "私信好友", "friend_item");
        dialog.addMenu(R.mipmap.zentetec_ic_share_family, "我的家族", "family_item");
        dialog.addMenu(R.mipmap.zentetec_ic_share_dynamic, "动态广场", "dynamic_item");
        dialog.show();
    }

    @JavascriptInterface
    public void shareLink(String linkInfo) {
        // linkInfo is passed as it is to ShareLinkDialog, which interprets it.
        ThreadUtils.runInBackground(() -> showShareLinkDialog(linkInfo));
    }

    private void showShareLinkDialog(String linkInfo) {
        ShareLinkDialog dialog = new ShareLinkDialog(context, linkInfo);
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();

    }

    // 打开分享面板，直接生成海报
    @JavascriptInterface
    public void sharePoster(String url, String code) {
        // The URL and code go straight to SharePosterDialog, which builds the poster.
        ThreadUtils.runInBackground(() -> showSharePosterDialog(url, code));
    }

    private void showSharePosterDialog(String url, String code) {
        SharePosterDialog dialog = new SharePosterDialog(context, url, code);
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();

    }


    private void openCashier(String id, int rechargeType) {
        CashierDialog dialog = new CashierDialog(context);
        // The package id is passed to setMoney and the business type to setRechargeConfigId.
        dialog.setMoney(id);
        dialog.setRechargeConfigId(rechargeType);
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();

    }

    /**
     * Shows the recharge dialog with the "OTHER" source tag and the id currently held by
     * RechargeConfig.
     */
    private void showOtherRechargeDialog() {
        DialogHelper.getInstance().showRechargeDialog(context, "OTHER",
                RechargeConfig.instance.getRechargeId());
    }

    /**
     * Same body as showOtherRechargeDialog; the no-argument showRechargeDialog uses this one.
     */
    private void showOtherRechargeDialogAlt() {
        DialogHelper.getInstance().showRechargeDialog(context, "OTHER",
                RechargeConfig.instance.getRechargeId());
    }

    @JavascriptInterface
    public void updateApp(String url, String content) {
        // An empty URL means there is no newer build, so the user sees a toast and no dialog.
        if (StringUtils.isEmpty(url)) {
            ToastUtil.toastShortMessage("当前已经是最新版本");
            return;
        }
        showUpdateDialog(url, content);
    }

    public void showUpdateDialog(String url, String content) {
        // Checks the URL again because this method is public and may be called directly without
        // updateApp.
        if (!StringUtils.isEmpty(url)) {
            BaseXpopup xpopup = new BaseXpopup(context);
            xpopup.setContent(content);
            xpopup.setTitle("版本更新");
            xpopup.setCancelText("取消");
            xpopup.setConfirmText("更新");
            xpopup.clearTitleBold();
            xpopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                @Override
                public void onConfirm() {
                    // Confirming starts the APK download; cancelling just closes the popup.
                    downloadApk(url);
                }

                @Override
                public void cancel() {
                }
            });
            new XPopup.Builder(context)
                    .navigationBarColor(Color.BLACK)
                    .asCustom(xpopup)
                    .show();
        }
    }

    public void downloadUpdate(String url) {
        // A timestamp suffix gives each download a new name, for example "AppName_<millis>", so an
        // earlier file is never overwritten.
        String fileName = AppUtils.getAppName() + "_" + System.currentTimeMillis();
        // Both this download and the callback casts require the top activity to be an
        // AppCompatActivity and LifecycleOwner.
        HttpManager.instance.downloadFile((AppCompatActivity) ActivityUtils.getTopActivity(), url,
                FileUtils2.getAppDirectory() + "/", fileName,
                new Function3<Boolean, Integer, File, Unit>() {
                    private void onDownloadResult(Boolean success, File file) {
                        // Only on success is the file saved to the album; a failure produces no
                        // message.
                        if (success) {
                            ToastUtil.toastShortMessage("保存成功");
                            AlbumHelper.getInstance().saveToAlbum(context, file.getPath());
                        }
                    }

                    @Override
                    public Unit invoke(Boolean success, Integer progress, File file) {
                        // Each callback hops to the main thread through CoroutineKt, bound to the
                        // top activity's lifecycle.
                        CoroutineKt.launchOnMainRunnable((LifecycleOwner) ActivityUtils.getTopActivity(),
                                () -> onDownloadResult(success, file));
                        return null;
                    }
                });
    }

    public void downloadApk(String url) {
        // A fixed name means each APK download writes to the same file in the top activity's files
        // directory.
        String fileName = AppUtils.getAppName() + ".apk";
        HttpManager.instance.downloadFile((AppCompatActivity) ActivityUtils.getTopActivity(), url,
                ActivityUtils.getTopActivity().getFilesDir().getPath(), fileName,
                (success, progress, file) -> onApkDownloadCallback(success, progress, file));
    }

    private Unit onApkDownloadCallback(Boolean success, Integer progress, File file) {
        // Moves each progress or completion report to the main thread before the dialog is
        // touched.
        CoroutineKt.launchOnMainRunnable((LifecycleOwner) ActivityUtils.getTopActivity(),
                () -> onApkDownloadProgress(progress, success, file));
        return null;
    }

    private void onApkDownloadProgress(Integer progress, Boolean success, File file) {
        // Progress is shown first, then the install step is triggered once success comes with a
        // non-null file.
        showUpdateProgress(progress);
        if (success && file != null) {
            installDownloadedApk(file.getPath());
        }
    }

    public void showUpdateProgress(int progress) {
        // The first call only creates and shows the dialog and does not apply that first progress
        // value. Later calls set the progress, and no dialog is created once the activity is
        // finishing.
        if (dialog == null && !((Activity) context).isFinishing()) {
            dialog = new UpdateAppDialog((FragmentActivity) context);
            new XPopup.Builder(context)
                    .dismissOnTouchOutside(Boolean.FALSE)
                    .dismissOnBackPressed(Boolean.FALSE)
                    .navigationBarColor(Color.BLACK)
                    .asCustom(dialog)
                    .show();
        } else if (dialog != null) {
            dialog.setContent(progress);
        }
    }

    public void installDownloadedApk(String path) {
        // Takes a local copy of the field so the null check and the call use the same reference.
        UpdateAppDialog updateDialog = dialog;
        if (updateDialog != null) {
            updateDialog.onDownloadFinished(path);
        }
    }

    @JavascriptInterface
    public static boolean hasRealCertification() {
        // Men always count as certified. For any other user the stored flag decides; the extra
        // isMan check in the else branch is always true there.
        if (UserInfo.getInstance().isMan()) {
            return true;
        } else {
            return !UserInfo.getInstance().isMan() && SPUtils.getInstance().getBoolean("sp_has_real_certification");
        }
    }

    @JavascriptInterface
    public static boolean hasPhoneCertification() {
        // Reads the stored flag with no gender rule, unlike hasRealCertification.
        return SPUtils.getInstance().getBoolean("sp_is_phone_verify");
    }

    @JavascriptInterface
    public boolean hasManRealCertification() {
        // The raw stored flag, without the automatic true that hasRealCertification gives to men.
        return SPUtils.getInstance().getBoolean("sp_has_real_certification");
    }

    @JavascriptInterface
    public static boolean isRealName() {
        // Men always count as real-name verified; others depend on the stored flag. isManRealName
        // below returns the raw flag.
        return UserInfo.getInstance().isMan() || SPUtils.getInstance().getBoolean("sp_is_real_name");
    }

    @JavascriptInterface
    public boolean isMan() {
        return UserInfo.getInstance().isMan();
    }

    @JavascriptInterface
    public boolean isManRealName() {
        return SPUtils.getInstance().getBoolean("sp_is_real_name");
    }

    @JavascriptInterface
    public void reportSuggest() {
        context.startActivity(SuggestActivity.createIntent(context));
    }

    @JavascriptInterface
    public void goUserDetail(String userId) {
        // The id string must be numeric; otherwise Long.parseLong throws.
        NewUserDetailActivity.launch(context, Long.parseLong(userId));
    }

    @JavascriptInterface
    public void goGroupChatActivity(String groupId, String groupName) {
        // Three checks run in order: an empty id, no family group for the current user, and a
        // different group id. Each one stops with its own toast.
        if (TextUtils.isEmpty(groupId)) {
            ToastUtil.toastShortMessage("群不存在");
            return;
        }
        if (AppConfig2.getCurrentUser() == null || AppConfig2.getCurrentUser().getFamily() == null ||
                TextUtils.isEmpty(AppConfig2.getCurrentUser().getFamily().getGroupId())) {
            ToastUtil.toastShortMessage("您目前没有加入群聊");
            return;
        }

        // The chat opens only when the requested group is the user's own family group.
        if (!AppConfig2.getCurrentUser().getFamily().getGroupId().equals(groupId)) {
            ToastUtil.toastShortMessage("您已经加入其他群");
            return;
        }

        // Passes 2 as the chat type here, while goChatActivity passes 1 for a single conversation.
        ChatActivity.openChatSimple(context, 2, groupId, groupName);
    }

    @JavascriptInterface
    public void goChatActivity(String id, String name) {
        ChatActivity.openChatSimple(context, 1, id, name);
    }

    @JavascriptInterface
    public void goChatSquareActivity(String id) {
        // The square opens only for a non-empty id that ChatSquareMemoryCache.isNegativeTgsId
        // accepts; anything else shows the 群不存在 toast.
        if (!TextUtils.isEmpty(id) && ChatSquareMemoryCache.INSTANCE.isNegativeTgsId(id)) {
            ChatSquareActivity.Companion.startWithGroup(context, id);
        } else {
            ToastUtil.toastShortMessage("群不存在");
        }
    }

    @JavascriptInterface
    public void goBindInviteCode() {
        InviteCodeActivity.start(context);
    }

    @JavascriptInterface
    public void jumpToMyFamilyChatting() {

        // Needs a current user with a family that has a group id; otherwise it shows a toast and
        // does nothing.
        if (AppConfig2.getCurrentUser() == null || AppConfig2.getCurrentUser().getFamily() == null ||
                TextUtils.isEmpty(AppConfig2.getCurrentUser().getFamily().getGroupId())) {
            ToastUtil.toastShortMessage("您目前没有加入家族");
            return;
        }
        // Passes the family object itself; MainKt opens its chat.
        MainKt.openFamilyChat(AppConfig2.getCurrentUser().getFamily());
    }

}

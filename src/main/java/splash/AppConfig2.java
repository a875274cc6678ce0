/*
 * Drives the splash screen. checkUpdate chooses between the update dialog and the main screen,
 * then caches the file hosts and the live switch. downloadApk saves the APK and passes progress
 * and the final path to the view. The report methods post device fields to /api/deviceLog and
 * ignore the result. fetchAppFeature fills FamilyCache. Each network call is tied to the lifecycle
 * owner passed in, or to the presenter's activity.
 */
package splash;

import app.analytics.ChannelHelper;

import family.state.FamilyCache;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.AppFeatureWrap;
import com.zy.gamapp.model.responseBean.CheckUpdateResponse;
import com.zy.gamapp.model.responseBean.SplashData;
import com.zy.gamapp.network.HttpManager;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamlib.base.ktx.CoroutineKt;

import java.io.File;

import kotlin.Unit;

public class AppConfig2 extends BasePresenter<SplashView> {
    public static final String TAG = "aaAA";

    /**
     * Set only by checkUpdate; it is static, so it is shared app-wide and stays false until a
     * check returns a bean.
     */
    public static boolean liveOpen = false;

    private void handleDownloadResult(Integer progress, Boolean success, File file) {
        this.mvpView.onDownloadProgress(progress);
        // Progress reaches the view on every callback, but the path only when success is reported
        // and a file exists.
        if (success && file != null) {
            this.mvpView.onDownloadSuccess(file.getPath());
        }
    }


    @Override
    public void handleApiError(Exception exc) {
    }

    /**
     * Posts the bare device fields; success and failure are both ignored.
     */
    public void reportDeviceLog() {
        ArrayMap<String, Object> arrayMapBuildDeviceInfo = buildDeviceInfo();
        NetUtils.postToPath(this.activity, "/api/deviceLog", "", arrayMapBuildDeviceInfo, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
            }

            @Override
            public void onFailure(int i, String str) {
            }
        });
    }

    public void reportHonorJson(String str) {
        ArrayMap<String, Object> arrayMapBuildDeviceInfo = buildDeviceInfo();
        // The same report with the given JSON added under honorJson; reportHuaweiJson differs only
        // in its key.
        arrayMapBuildDeviceInfo.put("honorJson", str);
        NetUtils.postToPath(this.activity, "/api/deviceLog", "", arrayMapBuildDeviceInfo, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
            }

            @Override
            public void onFailure(int i, String str2) {
            }
        });
    }

    public void reportHuaweiJson(String str) {
        ArrayMap<String, Object> arrayMapBuildDeviceInfo = buildDeviceInfo();
        arrayMapBuildDeviceInfo.put("huaweiJson", str);
        NetUtils.postToPath(this.activity, "/api/deviceLog", "", arrayMapBuildDeviceInfo, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
            }

            @Override
            public void onFailure(int i, String str2) {
            }
        });
    }

    public void downloadApk(String str) {
        // The file is the app's display name plus .apk in getFilesDir(), e.g. <filesDir>/Name.apk,
        // so every download uses the same file name.
        String str2 = AppUtils.getAppName() + ".apk";
        HttpManager httpManager = HttpManager.instance;
        BaseActivity baseActivity = this.activity;
        httpManager.download(baseActivity, str, baseActivity.getFilesDir().getPath(), str2,
                (bool, num, file) -> onDownloadComplete(bool, num, file));
    }

    // Common device fields sent with every device log report
    public final ArrayMap<String, Object> buildDeviceInfo() {
        // A new map per call, so the key added by reportHonorJson or reportHuaweiJson does not
        // carry into later reports.
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("channelId", ChannelHelper.getChannel(App.getContext()));
        arrayMap.put("sysVer", DeviceUtils.getSDKVersionName());
        arrayMap.put("sdkVer", AppUtils.getAppVersionName());
        arrayMap.put("model", DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel());
        arrayMap.put("deviceNo", CommonUtils.getUniqueDeviceId());
        arrayMap.put("ipAddr", App.ipAddress);
        // actionType, isEmulator and userGender are fixed values, not read from the device or the
        // user.
        arrayMap.put("actionType", 0);
        arrayMap.put("isEmulator", false);
        arrayMap.put("userGender", 0);
        arrayMap.put("ouid", CommonUtils.getDeviceId());
        arrayMap.put("pkg", AppUtils.getAppPackageName());
        arrayMap.put("androidId", CommonUtils.getAndroidId());
        return arrayMap;
    }

    private Unit onDownloadComplete(Boolean bool, Integer num, File file) {
        // Note the reordering: the download callback gives (success, progress, file), and
        // handleDownloadResult takes (progress, success, file).
        CoroutineKt.launchRunnable(this.activity, () -> handleDownloadResult(num, bool, file));
        return null;
    }

    public void fetchSplash(LifecycleOwner lifecycleOwner, ResultCallback<SplashData> callback) {
        // The caller's callback is passed straight through; this presenter does not touch the
        // splash data.
        NetUtils.postBaseRequest(lifecycleOwner, 0, SplashData.class, callback);
    }

    public void checkUpdate(LifecycleOwner lifecycleOwner) {
        NetUtils.postImRequest(lifecycleOwner, 0, CheckUpdateResponse.class, new ResultCallback<CheckUpdateResponse>() {
            @Override
            public void onSuccess(CheckUpdateResponse model) {
                // Goes to the main screen when there is no bean, the download URL is empty, or
                // isLimit is nonzero. For example, a URL with isLimit 0 shows the dialog, while
                // the same URL with isLimit 1 skips it.
                if (model.getResponseBean()==null||TextUtils.isEmpty(model.getResponseBean().getDownloadUrl())||model.getResponseBean().getIsLimit()!=0) {
                    mvpView.navigateToMain();
                }else {
                    mvpView.showUpdateDialog(model.getResponseBean());
                }
                // The hosts and liveOpen are stored after the view call, so anything the view
                // reads synchronously inside navigateToMain or showUpdateDialog still sees the
                // earlier values.
                if (model.getResponseBean() != null) {
                    SPUtils.getInstance().put("sp_url_cos_head",model.getResponseBean().getCosFileHost());
                    SPUtils.getInstance().put("sp_url_cos_source_head",model.getResponseBean().getGetSourceHost());

                  liveOpen =  model.getResponseBean().isLiveOpenState();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
                // A failed request shows a toast and still moves on to the main screen.
                mvpView.navigateToMain();
            }

            @Override
            public void onServerFailure(int code, String msg) {
                // The base handling runs first, then the splash moves on as with any other
                // failure.
                super.onServerFailure(code, msg);
                mvpView.navigateToMain();
            }
        });
    }

    public void fetchAppFeature(LifecycleOwner lifecycleOwner) {
        NetUtils.postAppFeature(lifecycleOwner, 163, AppFeatureWrap.class, new ResultCallback<AppFeatureWrap>() {
            @Override
            public void onSuccess(AppFeatureWrap model) {
                // A null bean, or any failure, leaves FamilyCache as it was.
                if (model.getResponseBean() != null) {
                    FamilyCache.INSTANCE.setAppFeature(model.getResponseBean());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onServerFailure(int code, String msg) {
                super.onServerFailure(code, msg);
            }
        });
    }
}

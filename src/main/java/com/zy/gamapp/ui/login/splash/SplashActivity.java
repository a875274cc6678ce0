/*
 * Runs the launch screen. It checks teen mode and task state, asks for privacy consent, and shows
 * a cached or freshly fetched splash image with a skip countdown. It may offer an app update, then
 * sets up tracking, crash reporting and push services before opening either the login screen or
 * home. Control converges on startInit, which is reached from the "update" and "adv_banner"
 * timers, the countdown, a skip tap, a failed image load or dismissing an optional update. The
 * imageRequested, bannerShown and updatePopup state decide whether each of those calls goes ahead
 * or waits.
 */
package com.zy.gamapp.ui.login.splash;

import android.graphics.Color;
import app.analytics.LoginDialog;
import app.analytics.ShareTraceHelper;
import app.analytics.ChannelHelper;
import app.analytics.TrackingManager;

import offline.OfflineMessageParser;

import storage.KeyValueStore;

import viewhelpers.DebouncedClickListener;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ProcessLifecycleOwner;

import kotlin.jvm.functions.Function1;

import attribution.AdAttributionRegistrar;

import contract.AppConfig2;
import contract.SplashView;

import account.AccountKickHelper;

import callback.BannedDialogCallback;

import config.AppConfigHelper;
import constants.AppConstants;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chuanglan.shanyan_sdk.view.CmccLoginActivity;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.qq.gdt.action.GDTAction;
import com.tencent.bugly.idasc.crashreport.CrashReport;
import com.tencent.liteav.login.UserInfo;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.zentetec.map.choose.PrivacyChecker;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.ActivitySplashBinding;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.UpdateAppDialog;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.CheckUpdateResponse;
import com.zy.gamapp.model.responseBean.LoginResponse;
import com.zy.gamapp.model.responseBean.SplashData;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.ui.home.HomeActivity;
import com.zy.gamapp.ui.login.NewLoginActivity;
import com.zy.gamapp.ui.mine.setting.TeenModeActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamlib.base.utils.LogUtils2;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import kotlin.Unit;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动界面
 */
public class SplashActivity extends BaseActivity<ActivitySplashBinding, AppConfig2> implements SplashView, CancelAdapt {
    public static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Preferences key holding the last splash response as JSON. Both fetch paths write it, and a
     * launcher start reads it to show an image before the network answers.
     */
    public static final String SPLASH_PAGE_KEY = "splashPage_all";

    /**
     * Download progress dialog. The first showDownloadProgress call creates it, and later progress
     * and text updates reuse it.
     */
    public UpdateAppDialog updateDialog;
    /**
     * Last update response. The permission callback reads its download URL and isLimit, and
     * showCheckUpdate sets it before the popup with the confirm button exists.
     */
    public CheckUpdateResponse checkUpdateResponse;
    /**
     * While this popup is showing, goNewLogin, navigateToHome and both timer callbacks return
     * early, so navigation waits for the user's choice.
     */
    public BaseXpopup updatePopup;                   // 主页更新弹窗

    // 启动页数据
    public SplashData splashData;
    /**
     * Root of the inflated splash layout. It is non-null once the ViewStub has been inflated,
     * which a ViewStub allows only once, so showSplashBanner reuses it instead of inflating again.
     */
    public View advView;

    /**
     * 应用回到前台后继续跳转
     */
    public Utils.OnAppStatusChangedListener foregroundListener = new Utils.OnAppStatusChangedListener() {
        @Override
        public void onBackground(Activity activity) {
        }

        @Override
        public void onForeground(Activity activity) {
            // Unregistering first makes the listener fire once. advJump registers it again if the
            // app is still in the background when it runs.
            AppUtils.unregisterAppStatusChangedListener(this);
            advJump();
        }
    };

    /**
     * A true isReLogin makes startInit open the login screen even when a user id is stored.
     */
    public static void start(Context context, boolean isReLogin) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(EXTRA_IS_RE_LOGIN, isReLogin);
        context.startActivity(intent);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Read from the intent in initData. When true, startInit goes to login whatever shouldGoLogin
     * returns.
     */
    public boolean isReLogin;
    public static final String EXTRA_IS_RE_LOGIN = "isReLogin";

    /**
     * 等待检查更新结果，超时后继续初始化
     */
    public final void startUpdateTimer() {
        // Removing any earlier "update" timer keeps only one pending, so repeated calls restart
        // the wait instead of stacking timeouts. When the timer ends, init goes ahead unless the
        // update popup is on screen; the popup's own buttons then continue the flow.
        TimerDispatchHelper.getInstance().removeTimer("update");
        TimerDispatchHelper.getInstance().addTimer("update", 2, new TimerDispatchHelper.OnTimerDispatchListener() {
            @Override
            public void onTimeEnd(String key) {
                if (updatePopup != null && updatePopup.isShow()) return;
                startInit();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.v(TAG, "onCreate");
        // Registered before initData so events such as type 124 can already close the screen. It
        // is unregistered in onDestroy.
        EventBusHelper.getInstance().register(this);
        initData();
        Intent intent = getIntent();
        intent.getAction();
        intent.getData();
    }

    /**
     * Skip countdown for the splash image. It is replaced for each new banner, paused and resumed
     * with the activity, and stopped in onDestroy.
     */
    public CountdownTimer countdownTimer;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.v(TAG, "onNewIntent");
        // The new intent replaces the stored one before initData, which reads isReLogin and the
        // launcher flags from getIntent().
        setIntent(intent);
        initData();
    }

    /**
     * Shared by onCreate and onNewIntent. Each early exit returns before showProtocolDialog, so a
     * screen that finishes here starts no fetch, timer or init.
     */
    public final void initData() {
        AccountKickHelper.init();
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false).init();
        // Teen mode is read from preferences scoped by the current user id. When it is on, the
        // teen mode screen replaces the splash and nothing else runs.
        if (SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_teen_mode_open", false)) {
            startActivity(TeenModeActivity.createIntent(this));
            finish();
            return;
        }
        // A launcher start while this activity is not the task root means the task already holds
        // other screens, so the splash closes and leaves them in front.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(intent.getAction())) {
                LogUtils.eTag(TAG, "关闭启动页");
                finish();
                return;
            }
        }
        if (getIntent() != null) {
            isReLogin = getIntent().getBooleanExtra(EXTRA_IS_RE_LOGIN, false);
        }
        // Closes every other activity, so the splash, and then login or home, starts from a
        // single-activity stack.
        ActivityUtils.finishAllActivitiesExceptNewest();
        // Keeps screen-size adaptation off the one-key login screens, the same way this class opts
        // out through CancelAdapt.
        AutoSizeConfig.getInstance().getExternalAdaptManager()
                .addCancelAdaptOfActivity(ShanYanOneKeyActivity.class)
                .addCancelAdaptOfActivity(CmccLoginActivity.class)
                .addCancelAdaptOfActivity(GenLoginAuthActivity.class);
        showProtocolDialog();
    }

    @Override
    public void initViews() {
        // Creates and attaches a presenter only when none exists, so an existing one is kept.
        if (isPresenterNull()) {
            presenter = new AppConfig2();
            presenter.onAttach(this);
        }
    }

    /**
     * 更新下载所需存储权限的申请回调
     */
    public PermissionUtils2.FullPermissionCallback permissionCallback = new PermissionUtils2.FullPermissionCallback() {
        // Opens the system app details page and closes the splash, so the flow stops here until
        // the app is started again.
        private void openSettingsAndFinish() {
            PermissionUtils.launchAppDetailsSettings();
            finish();
        }

        @Override
        public void onRequestSuccess() {
            LogUtils.eTag(TAG, "权限申请成功");
            // Reached only from the update popup's confirm button, which exists only after
            // showCheckUpdate has stored checkUpdateResponse.
            presenter.downloadUpdate(checkUpdateResponse.getDownloadUrl());
        }

        @Override
        public void onExplainResult(List<String> permissions) {
            LogUtils.eTag(TAG, "权限申请被拒绝");
            // With isLimit 0 the update is mandatory, so denying storage permission closes the
            // screen. With isLimit 1 the user carries on, as when the update is cancelled.
            if (checkUpdateResponse.getIsLimit() == 0) {
                finish();
            } else {
                startInit();
            }
        }

        @Override
        public void onForwardToSettings(List<String> permissions) {
            LogUtils.eTag(TAG, "权限申请不再提醒");
            // Only a permanently denied WRITE_EXTERNAL_STORAGE brings up the settings prompt;
            // other permissions in the list are passed over. Back and outside touches cannot
            // dismiss the prompt, and its only button leaves for the settings page.
            for (String permission : permissions) {
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new XPopup.Builder(SplashActivity.this)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asConfirm("权限说明", "为了保证您正常更新以及后续正常使用，需获取存储空间权限。",
                                    "", "去设置", () -> openSettingsAndFinish(), null, true, R.layout.base_confim_popup)
                            .show();
                }
            }
        }

        @Override
        public void onRequestFail() {
            // Only logs. No init or navigation is started from this callback.
            LogUtils.eTag(TAG, "权限申请失败");
        }
    };

    public void goNewLogin() {
        if (updatePopup != null && updatePopup.isShow())
            return;
        // Marks the splash as shown in AppConfigHelper before the login screen opens. This
        // activity is not finished here.
        AppConfigHelper.splashShown = true;
        LogUtils.e("goNewLogin");
        NewLoginActivity.start(this);
    }

    public void navigateToLogin() {
        goNewLogin();
    }

    /**
     * True from the moment a banner is built until advJump runs. While it is true, navigateToHome
     * returns early, so a timer cannot cut the countdown short.
     */
    public boolean bannerShown = false;

    /**
     * Set when a splash image request starts and cleared by advJump. While it is set, startInit
     * returns at once, so timers that end during the download or the countdown wait for the skip
     * or the countdown's end.
     */
    public boolean imageRequested = false;

    /**
     * Returns the data unchanged when it passes every audience rule, otherwise null. For example,
     * visibilityStatus 1 with no token returns null at the first check, and gender 2 for a
     * logged-in male user returns null at the gender check.
     */
    public final SplashData filterSplashData(SplashData currentSplashData) {
        if (currentSplashData == null || currentSplashData.getAppSplashScreen() == null)
            return null;
        String token = UserInfo.getInstance().getToken();
        // 1 仅登录用户可见
        if (currentSplashData.getAppSplashScreen().getVisibilityStatus() == 1 && TextUtils.isEmpty(token)) {
            return null;
        }
        // 0 仅游客可见
        if (currentSplashData.getAppSplashScreen().getVisibilityStatus() == 0 && !TextUtils.isEmpty(token)) {
            return null;
        }
        // 启动页性别：0全部可见  1仅男生看到 2仅女生看到
        if (currentSplashData.getAppSplashScreen().getGender() != 0) {
            if (TextUtils.isEmpty(token)) {
                return null;
            }
            if (UserInfo.getInstance().isMan() && currentSplashData.getAppSplashScreen().getGender() != 1) {
                return null;
            }
            if (!UserInfo.getInstance().isMan() && currentSplashData.getAppSplashScreen().getGender() != 2) {
                return null;
            }
        }
        // Splash screens with auditStatus 1 are hidden from logged-in users while
        // CommonUtils.isInvalidMode() returns true.
        if (currentSplashData.getAppSplashScreen().getAuditStatus() == 1 && !TextUtils.isEmpty(token)) {
            if (CommonUtils.isInvalidMode()) {
                return null;
            }
        }
        long start = currentSplashData.getAppSplashScreen().getStartTime();
        long end = currentSplashData.getAppSplashScreen().getEndTime();
        // The time window applies only when both bounds are non-zero, in milliseconds like
        // currentTimeMillis. Both ends are inclusive. For example, start 1000 and end 2000 with
        // the clock at 2500 returns null because the clock is past the end.
        if (start != 0 && end != 0) {
            long currentTime = System.currentTimeMillis();
            if (start > currentTime) {
                return null;
            }
            if (currentTime > end) {
                return null;
            }
        }
        return currentSplashData;
    }

    public final boolean showSplashBanner(SplashData splashData, Bitmap bitmap) {
        // Returns true when no new banner was built and false once a banner and its countdown have
        // started. bannerShown makes a second ready bitmap a no-op until advJump clears it.
        if (isFinishing() || isDestroyed()) return true;
        if (bannerShown) return true;
        bannerShown = true;
        if (advView != null) {
            // When the layout already exists, nothing is rebuilt, and the flow moves on unless a
            // "bindSplashBanner" timer is still pending.
            if (TimerDispatchHelper.getInstance().getTimerTask("bindSplashBanner") == null) {
                advJump();
            }
            return true;
        }
        View view = binding.viewStub.inflate();
        advView = view.findViewById(R.id.splashAdv);
        ImageView splashTopIv = view.findViewById(R.id.splashTopIv);
        AppCompatImageView logoIv = view.findViewById(R.id.logoIv);
        splashTopIv.setImageBitmap(bitmap);
        AppCompatTextView countdownTv = view.findViewById(R.id.countdownTv);
        View illustrationContainer = view.findViewById(R.id.illustrationContainer);
        View countdownContainer = view.findViewById(R.id.countdownContainer);
        AppCompatTextView illustrationTitleTv = view.findViewById(R.id.illustrationTitle);
        View splashImageContainer = view.findViewById(R.id.splashImageContainer);

        // Widens the skip button's touch area by 100dp. The 500 ms debounce drops repeated taps so
        // advJump is not queued twice.
        ClickUtils.expandClickArea(countdownContainer, ConvertUtils.dp2px(100));
        countdownContainer.setOnClickListener(new DebouncedClickListener(500, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                advJump();
                return null;
            }
        }));
        if (TextUtils.isEmpty(splashData.getAppSplashScreen().getRedirectTitle())) {
            illustrationContainer.setVisibility(View.GONE);
        } else {
            illustrationContainer.setVisibility(View.VISIBLE);
            illustrationTitleTv.setText(splashData.getAppSplashScreen().getRedirectTitle());
        }
        splashImageContainer.setOnClickListener(new DebouncedClickListener(500, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                // A tap acts only when there is a redirect URL. advJump starts init first, and
                // then the web page is started with the redirect title.
                if (!TextUtils.isEmpty(splashData.getAppSplashScreen().getRedirectUrl())) {
                    advJump();
                    WebActivity.start(SplashActivity.this,
                            splashData.getAppSplashScreen().getRedirectUrl(), splashData.getAppSplashScreen().getRedirectTitle());
                }
                return null;
            }
        }));
        // The duration is in seconds, and 0 or a negative value falls back to 3. For example, 5
        // gives a 5000 ms countdown; each tick divides the remaining millis by 1000 with
        // truncation, so 4300 ms shows "跳过 4s".
        int duration = splashData.getAppSplashScreen().getDisplayDuration();
        if (duration <= 0) {
            duration = 3;
        }
        if (splashData.getAppSplashScreen().getIfShowLogo()) {
            logoIv.setVisibility(View.VISIBLE);
        } else {
            logoIv.setVisibility(View.GONE);
        }
        countdownTv.setText("跳过 " + duration + "s");
        // Stops any earlier countdown so only one can call advJump when it finishes.
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }
        countdownTimer = new CountdownTimer(duration * 1000, new CountdownTimer.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownTv.setText("跳过 " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                advJump();
            }
        });
        countdownTimer.start();
        return false;
    }

    /**
     * Leaves the splash image and continues init. In the background it defers by registering
     * foregroundListener, so no screen is started while the app is hidden. Otherwise it clears
     * both banner flags so startInit and navigateToHome are no longer blocked, cancels the pending
     * banner and update timers, and runs startInit.
     */
    public final void advJump() {
        LogUtils.e("advJump isAppForeground:" + AppUtils.isAppForeground());
        if (!AppUtils.isAppForeground()) {
            AppUtils.registerAppStatusChangedListener(foregroundListener);
            return;
        }
        bannerShown = false;
        imageRequested = false;
        TimerDispatchHelper.getInstance().removeTimer("bindSplashBanner");
        TimerDispatchHelper.getInstance().removeTimer("adv_banner");
        TimerDispatchHelper.getInstance().removeValueKeyOrCancelTimerKey("update");
        startInit();
    }

    private void runDelayedInit() {
        // Posted by startInit to run on the UI thread 5000 ms after init.
        presenter.loadDelayed();
    }

    public final void startInit() {
        LogUtils.eTag(TAG, "进入初始化================");
        // Returns while a splash image is loading or on screen, so the "update" and "adv_banner"
        // timers cannot leave during the banner. advJump clears the flag and calls again.
        if (imageRequested) return;
        // Everything below runs on each call that passes the guard: event reporting, tracking,
        // attribution queries, crash reporting, push and share setup, and then navigation.
        GDTAction.start();
        GDTAction.logAction("START_APP");
        TrackingManager.getInstance().init(App.getApplication());
        ThreadUtils.runOnUiThreadDelayed(this::runDelayedInit, 5000);
        AdAttributionRegistrar.INSTANCE.register(this, this);
        initHonorAttribution();
        initHuaweiAttribution();
        ChannelHelper.getInstance().refreshChannel();
        CrashReport.setIsDevelopmentDevice(getApplicationContext(), false);
        // Crash reports are tagged with the current channel, app version name, package name,
        // device id and model before initCrashReport.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppChannel(ChannelHelper.getChannel(this.getApplication()));
        strategy.setAppVersion(AppUtils.getAppVersionName());
        strategy.setAppPackageName(getPackageName());
        strategy.setDeviceID(CommonUtils.getDeviceId());
        strategy.setDeviceModel(DeviceUtils.getModel());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        CommonUtils.initPushServices();
        ShareTraceHelper.getInstance().init(App.getApplication());
        GiftEffectCache.getInstance().initCacheDir();
        // A stored user id with sp_bind_phone 0 and isReLogin false goes home. An empty user id,
        // sp_bind_phone 1 or isReLogin true goes to login.
        if (shouldGoLogin() || isReLogin)
            navigateToLogin();
        else
            navigateToHome();
    }

    public final void setCutoutMode() {
        // Uses short-edges cutout mode on API 28 and above; older versions keep the default
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 让应用主题内容占用刘海屏区域
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 显示升级提示
     */
    @Override
    public void showCheckUpdate(CheckUpdateResponse response) {
        // 停止更新超时计时
        TimerDispatchHelper.getInstance().removeValueKeyOrCancelTimerKey("update");
        // The timeout is cancelled before this check, so a null response also stops the "update"
        // timer from continuing the flow.
        if (response == null || isFinishing()) {
            return;
        }
        checkUpdateResponse = response;
        // The response is stored even when a popup is already up, so the permission callback reads
        // the newest one, and a second popup is never stacked.
        if (updatePopup != null && updatePopup.isShow()) return;
        updatePopup = new BaseXpopup(this);
        updatePopup.setContent(response.getUpdateContent());
        updatePopup.setTitle("版本更新");
        // isLimit 为 1 时可取消
        if (response.getIsLimit() == 1) {
            updatePopup.setCancelText("取消");
        }
        updatePopup.setConfirmText("更新");
        updatePopup.clearTitleBold();
        updatePopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                // Storage permission is requested first. The download starts only in
                // permissionCallback.onRequestSuccess.
                PermissionUtils2.requestWithFullCallback(SplashActivity.this, permissionCallback, PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
            }

            @Override
            public void cancel() {
                // Init goes on once the popup is gone: navigation waits while it still shows.
                updatePopup.dismissWith(() -> startInit());
            }
        });
        // Back presses and outside touches are ignored, so with isLimit 0, which adds no cancel
        // button, the only choice left is to update.
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(updatePopup).show();
    }

    @Override
    public void showDownloadProgress(int progress) {
        // The first call only creates and shows the dialog. The progress value is applied to it
        // from the next call on.
        if (updateDialog == null && !isFinishing()) {
            updateDialog = new UpdateAppDialog(this);
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .navigationBarColor(Color.BLACK)
                    .asCustom(updateDialog).show();
        } else if (updateDialog != null) {
            updateDialog.setContent(progress);
        }
    }

    @Override
    public void continueWithoutUpdate() {
        // Cancels both timeouts so neither can call startInit again, then continues at once.
        TimerDispatchHelper.getInstance().removeValueKeyOrCancelTimerKey("update");
        TimerDispatchHelper.getInstance().removeTimer("adv_banner");
        startInit();
    }

    @Override
    public void navigateToHome() {
        // Returns while the update popup shows or a banner is on screen. Those paths call init
        // again when they end.
        if (updatePopup != null && updatePopup.isShow()) {
            return;
        }
        if (bannerShown) {
            return;
        }
        // Auto-login is switched on before either destination is chosen.
        UserInfo.getInstance().setAutoLogin(true);
        // An offline push message in the launch intent takes priority. OfflineMessageParser routes
        // it and the splash finishes without opening home.
        OfflineMessageBean bean = OfflineMessageParser.parse(getIntent());
        if (bean != null) {
            OfflineMessageParser.redirect(bean);
            finish();
            return;
        }
        AppConfigHelper.splashShown = true;
        ActivityUtils.startActivity(HomeActivity.class);
    }

    /**
     * 加载启动页广告图片
     */
    public final void loadSplashBitmap(SplashData currentSplashData) {
        // filterSplashData returns null for a hidden splash. A null here skips the image and
        // leaves the timers to continue the flow.
        if (currentSplashData == null) return;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Only the first request per splash cycle goes ahead. On a launcher start, the cached data
        // and the fresh response can both reach here, and the second is ignored until advJump
        // clears the flag.
        if (imageRequested) return;
        String imageUrl = currentSplashData.getAppSplashScreen().getImageUrl();
        imageRequested = true;
        // Glide ties the request to this activity's lifecycle, so it can be cleared when the
        // activity is destroyed. onLoadCleared checks for that case and does nothing then.
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed image load, or one cleared while the screen is alive, still moves
                        // the flow on, so the splash never waits on a bad image.
                        advJump();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        if (isFinishing() || isDestroyed()) return;
                        advJump();
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A bitmap that arrives after the screen has started closing is dropped by
                        // the first guard in showSplashBanner.
                        showSplashBanner(currentSplashData, resource);
                    }
                });
    }

    /**
     * 拦截手机回退上一个界面的事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back returns true without reaching super, so it does nothing here. Every other key keeps
        // the default dispatch.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                return super.dispatchKeyEvent(event);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing with the activity stops the countdown from running out, and calling advJump,
        // while the screen is hidden.
        if (countdownTimer != null) countdownTimer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countdownTimer != null) countdownTimer.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every timer key this screen uses and the foreground listener, so none of them
        // calls back into the destroyed activity. The countdown is stopped last.
        EventBusHelper.getInstance().unregister(this);
        TimerDispatchHelper.getInstance().removeTimer("splash_loop");
        TimerDispatchHelper.getInstance().removeTimer("update");
        TimerDispatchHelper.getInstance().removeTimer("bindSplashBanner");
        TimerDispatchHelper.getInstance().removeTimer("adv_banner");
        AppUtils.unregisterAppStatusChangedListener(foregroundListener);
        if (countdownTimer != null) countdownTimer.stop();
    }

    /**
     * Type 52 shows the account-cancelled dialog, 108 carries a LoginResponse for the logging-out
     * dialog, and 124 closes the splash. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 52) {
            showAccountCancelledDialog();
        } else if (event.getType() == 108) {
            // instanceof is false for null, so a missing payload also returns here.
            if (!(event.getObjValue() instanceof LoginResponse)) {
                return;
            }
            LoginResponse loginResponse = (LoginResponse) event.getObjValue();
            if (loginResponse != null) {
                onLoginResponse(loginResponse.getClosedDate(), loginResponse);
            }
        } else if (event.getType() == 124) {
            finish();
        }
    }

    @Override
    public void showText(String text) {
        // Text is dropped when no download dialog exists yet.
        if (updateDialog != null)
            updateDialog.showText(text);
    }

    @Override
    public void onLoginResponse(String dismissTime, LoginResponse loginResponse) {
        // Clears the protocol flag, then shows the dialog on whichever activity is on top, which
        // may not be this one.
        LoginDialog.getInstance().setProtocolFlag(false);
        DialogHelper.getInstance().showLoggingOutDialog(ActivityUtils.getTopActivity(), dismissTime, new BannedDialogCallback<Object>() {
            @Override
            public void onConfirm(Object data) {
                // On confirm, the login result is copied into UserInfo and preferences. Home is
                // then opened through navigateToHome, which still keeps its popup and banner
                // guards.
                UserInfo.getInstance().setUserId(String.valueOf(loginResponse.getUserId()));
                UserInfo.getInstance().setUserSig(loginResponse.getSinVal());
                UserInfo.getInstance().setToken(loginResponse.getToken());
                UserInfo.getInstance().setRegData(loginResponse.getRegDate());
                UserInfo.getInstance().setNewUserFlag(loginResponse.getNewUserFlag());
                SPUtils.getInstance().put("sp_is_real_name", loginResponse.isRealNameAuthPassed());
                SPUtils.getInstance().put("sp_last_login", AppConstants.lastLoginTime);
                SPUtils.getInstance().put("sp_url_cos_head", loginResponse.getCosFileHost());
                SPUtils.getInstance().put("sp_url_cos_source_head", loginResponse.getGetSourceHost());
                // Gender 0 leaves the stored value as it is. 1 stores "man", and any other
                // non-zero value stores "women".
                if (loginResponse.getUserGender() != 0) {
                    UserInfo.getInstance().setGender(loginResponse.getUserGender() == 1 ? "man" : "women");
                }
                AppConfig2.liveOpenState = loginResponse.isLiveOpenState();
                SplashActivity.this.navigateToHome();
            }
        });
    }

    @Override
    public void showProtocolDialog() {
        LogUtils.v(TAG, "showProtocolDialog");
        // A missing "agree" preference reads as false, so a first launch shows the privacy dialog.
        if (!SPUtils.getInstance().getBoolean("agree")) {
            if (!isFinishing()) {
                // Confirm attaches the presenter and starts the update timeout; cancel closes the
                // splash. Either way the dialog can be shown only while the screen is not
                // finishing.
                DialogHelper.getInstance().showPrivacyDialog(this, getString(R.string.dialog_protocol_text2), false, new BannedDialogCallback<Object>() {
                    @Override
                    public void onConfirm(Object o) {
                        // Each SDK is told about consent only after the user confirms.
                        TencentLocationManager.setUserAgreePrivacy(true);
                        Application application = App.getApplication();
                        PrivacyChecker.setAgreed(application, true);
                        PrivacyChecker.setAgreedWithContext(App.getApplication(), true);
                        PrivacyChecker.initWithKey(App.getAppContext(), "YOUR_TENCENT_MAP_KEY");
                        presenter.attachView(SplashActivity.this);
                        presenter.attachLifecycle(ProcessLifecycleOwner.get());
                        startUpdateTimer();
                    }

                    @Override
                    public void cancel() {
                        SplashActivity.this.finish();
                    }
                });
            }
            // Called right after the dialog is requested, so splash data is fetched and cached
            // while the user reads it. No banner is shown on this path.
            fetchSplashData();
        } else {
            // With consent already given, the presenter is attached and the full splash flow
            // starts at once.
            TencentLocationManager.setUserAgreePrivacy(true);
            presenter.attachLifecycle(ProcessLifecycleOwner.get());
            presenter.attachView(this);
            loadSplashFlow();
        }
    }

    /**
     * 荣耀渠道，着陆归因数据
     */
    public final void initHonorAttribution() {
        LogUtils2.debug(TAG, "HonorAdAttribution");
        // The query runs on a ThreadHelper worker, and the presenter is called from that thread.
        // The app market's content provider is queried with this package name as the only
        // selection argument. Column 3 of the first row is passed on as the channel, and an empty
        // result only logs.
        ThreadHelper.INST.execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    Uri uri = Uri.parse("content://com.hihonor.appmarket.commondata/item/wisepackage");
                    String packageName = getPackageName();
                    LogUtils2.debug(TAG, "packageName=" + packageName);
                    cursor = getContentResolver().query(uri, null, null, new String[]{packageName}, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            long clicktime = cursor.getLong(0);
                            cursor.getString(1);
                            cursor.getString(2);
                            String channel = cursor.getString(3);
                            cursor.getString(4);
                            LogUtils2.info(TAG, "clickTime=" + clicktime);
                            presenter.onHonorAttribution(channel);
                        } else {
                            LogUtils2.info(TAG, "数据为空");
                        }
                    } else {
                        LogUtils2.info(TAG, "数据为空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    /**
     * 华为渠道 归因
     */
    public final void initHuaweiAttribution() {
        LogUtils2.debug(TAG, "HuaweiAdAttribution");
        // Runs off the main thread like the query above, against a different app market provider.
        // Column 5 of the first row is passed to the presenter; columns 1 to 4 are read, and only
        // the click time is logged.
        ThreadHelper.INST.execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
                    String packageName = getPackageName();
                    LogUtils2.debug(TAG, "packageName=" + packageName);
                    cursor = getContentResolver().query(uri, null, null, new String[]{packageName}, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            String clickTime = cursor.getString(1);
                            cursor.getString(2);
                            cursor.getString(3);
                            cursor.getString(4);
                            String linkdex_data = cursor.getString(5);
                            LogUtils2.info(TAG, "clickTime=" + clickTime);
                            presenter.onHuaweiAttribution(linkdex_data);
                        } else {
                            LogUtils2.info(TAG, "数据为空");
                        }
                    } else {
                        LogUtils2.info(TAG, "数据为空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    /**
     * 是否需要去登录页
     */
    public final boolean shouldGoLogin() {
        // With no stored user id the result is always login.
        if (TextUtils.isEmpty(UserInfo.getInstance().getUserId())) {
            return true;
        }
        // The bind flag lives in preferences scoped by user id, and any value other than 0 sends
        // the user to login. For example, sp_bind_phone 2 returns true.
        int bindPhone = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("sp_bind_phone", 0);
        Log.d(TAG, "isGoLogin: bindPhone=" + bindPhone);
        return bindPhone != 0;
    }

    /**
     * 初始加载启动页数据
     */
    public final void loadSplashFlow() {
        Intent intent = getIntent();
        // Only a launcher start shows a splash image. Any other intent goes straight to the update
        // timeout.
        String action = intent.getAction();
        if (Intent.ACTION_MAIN.equals(action) &&
                intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            // The cached JSON lets an image appear before the network call answers. splashData
            // keeps the unfiltered data, and the filtered copy decides whether an image loads.
            String splashJsonCache = KeyValueStore.getSharedInstance().getString(SPLASH_PAGE_KEY, "");
            if (!TextUtils.isEmpty(splashJsonCache)) {
                SplashData responseBean1 = GsonUtils.fromJson(splashJsonCache, SplashData.class);
                splashData = responseBean1;
                SplashData responseBean = filterSplashData(responseBean1);
                loadSplashBitmap(responseBean);
            }
            // The fresh response is cached before the closing check, so the next launch sees it
            // even if this screen is gone.
            presenter.fetchSplash(ProcessLifecycleOwner.get(), new ResultCallback<SplashData>() {
                @Override
                public void onSuccess(SplashData result) {
                    SplashData splashData1 = result.getResponseBean();
                    splashData = splashData1;
                    KeyValueStore.getSharedInstance().putString(SPLASH_PAGE_KEY, GsonUtils.toJson(splashData));
                    if (isFinishing() || isDestroyed()) return;
                    SplashData currentSplashData = filterSplashData(result.getResponseBean());
                    if (currentSplashData != null) {
                        loadSplashBitmap(currentSplashData);
                    } else {
                        // A splash hidden from this user is still downloaded into Glide's cache,
                        // so a later launch that passes the filter can show it quickly.
                        preloadSplashImage(result.getResponseBean());
                    }
                }

                @Override
                public void onFailure(int errorCode, String error) {
                    if (isFinishing() || isDestroyed()) return;
                    LogUtils.e("onFailure:" + errorCode, " error:" + error);
                }

                @Override
                public void onServerFailure(int errorCode, String errorMsg) {
                    super.onServerFailure(errorCode, errorMsg);
                }
            });
            // Hides the system bars for the full-screen splash.
            ImmersionBar.with(this)
                    .fullScreen(true)
                    .navigationBarEnable(false)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
            // Fallback for when no banner holds the flow. When this timer ends it calls startInit,
            // which returns while an image request is in flight, and nothing runs at all while the
            // update popup is showing.
            TimerDispatchHelper.getInstance().addTimer("adv_banner", 2, new TimerDispatchHelper.OnTimerDispatchListener() {
                @Override
                public void onTimeEnd(String key) {
                    if (updatePopup != null && updatePopup.isShow()) return;
                    startInit();
                }
            });
        } else {
            startUpdateTimer();
        }
    }

    /**
     * 预请求启动页图片
     */
    public final void preloadSplashImage(SplashData data) {
        // Returns without a request when the data or its image URL is missing.
        if (data == null || data.getAppSplashScreen() == null) return;
        if (TextUtils.isEmpty(data.getAppSplashScreen().getImageUrl())) {
            return;
        }
        // downloadOnly stores the source file in Glide's cache without decoding a bitmap.
        Glide.with(this)
                .downloadOnly()
                .load(data.getAppSplashScreen().getImageUrl())
                .submit();
    }

    /**
     * 同意协议前请求并缓存启动页数据
     */
    public final void fetchSplashData() {
        // Before consent, only caching and image preloading happen. Failures are ignored, and no
        // banner is shown.
        presenter.fetchSplash(ProcessLifecycleOwner.get(), new ResultCallback<SplashData>() {
            @Override
            public void onSuccess(SplashData result) {
                SplashData responseBean = result.getResponseBean();
                preloadSplashImage(responseBean);
                String splashJson = GsonUtils.toJson(responseBean);
                KeyValueStore.getSharedInstance().putString(SPLASH_PAGE_KEY, splashJson);
                LogUtils.e("splashDataJson:", splashJson);
            }

            @Override
            public void onFailure(int errorCode, String error) {
            }
        });
    }
}

/*
 * Exposes one process-wide object whose methods mostly forward their arguments unchanged to the
 * instance returned by AuthCore.getInstance(), so callers configure and drive authentication
 * through a single entry point. A few setters skip AuthCore and write static fields of
 * ShanYanConfig directly (fullReportEnabled, preLoginTimeout, logDisabled, debugMode), and those
 * values then apply to every reader of ShanYanConfig in the process. Token requests take a Context
 * but pass on its application context, and getOperatorType is answered by HttpClient rather than
 * AuthCore. setDebugMode stores its flag and also hands it to three other SDK classes.
 */
package app.auth;

import log.IncomePresenter;

import app.callback3.ActivityLifecycleListener;
import app.callback3.ApiErrorCallback;
import app.callback3.ApiResultCallback;
import app.callback3.CodeMessageCallback;
import callback.DataCallback;
import app.callback3.ErrorDetailCallback;
import app.callback3.FailureCallback;
import app.callback3.ProgressDetailCallback;
import app.callback3.StringPairCallback;

import android.content.Context;
import android.widget.CheckBox;

import core.AuthCore;

import tool.HttpClient;
import tool.LoginDialog;

import com.cmic.gen.sdk.auth.c_2;
import com.sdk.base.module.manager.SDKManager;
import com.unikuwei.mianmi.account.shield.UniAccountHelper;

/**
 * 闪验SDK对外入口（单例），各接口转发到内部实现 {@link AuthCore}。
 */
public class ShanYanManager {
    // ─────────────────────────────────────────────────────────────
    // 单例实现
    // ─────────────────────────────────────────────────────────────

    /** 单例持有者（延迟初始化，volatile 限定符保证可见性） */
    public static volatile ShanYanManager shanYanManager;

    /**
     * 获取闪验SDK单例实例
     * <p>
     * 采用 double-check 锁定机制，确保多线程环境下的线程安全。
     *
     * @return ShanYanManager 单例实例
     */

    public static ShanYanManager getInstance() {
        // The unsynchronized first check keeps calls lock-free once the instance exists, and the
        // volatile field ensures a thread that sees a non-null value also sees the fully
        // constructed object.
        if (shanYanManager == null) {
            synchronized (ShanYanManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance, so only the first to enter assigns the field.
                if (shanYanManager == null) {
                    shanYanManager = new ShanYanManager();

                }
            }

        }
        return shanYanManager;
    }
    /**
     * 设置全量上报状态（ShanYanConfig.fullReportEnabled）
     *
     * @param fullReportStatus true-开启全量上报；false-关闭全量上报
     */
    public void setFullReport(boolean fullReportStatus) {
        IncomePresenter.debug(ShanYanConfig.processLoggerTag,"setFullReport", fullReportStatus);
        // A plain static write with no locking, so the value applies to every later reader of
        // ShanYanConfig.fullReportEnabled, whichever instance or thread made the call.
        ShanYanConfig.fullReportEnabled = fullReportStatus;

    }

    public void setLogEnabled(boolean status) {
        AuthCore.getInstance().setLogEnabled(status);
    }

    /**
     * 设置预取号超时时间（ShanYanConfig.preLoginTimeout）
     *
     * @param second 超时时间
     */
    public void setPreLoginTimeout(int second) {
        IncomePresenter.debug(ShanYanConfig.processLoggerTag,"setTimeOutForPreLogin", second);
        // There is no range check, so zero or negative values are stored as given; until this is
        // called the field keeps its default of 4.
        ShanYanConfig.preLoginTimeout = second;
    }

    public void reset() {
        AuthCore.getInstance().reset();
    }
    /**
     * 设置 ShanYanConfig.logDisabled
     *
     * @param flag 标记值
     */

    @Deprecated

    public void setDebugFlag(boolean flag) {
        // Only logDisabled changes; unlike setDebugMode, this leaves debugMode and the logging of
        // the other SDK classes untouched.
        ShanYanConfig.logDisabled = flag;
    }

    /**
     * @param time     超时时间
     * @param callback 预取号结果回调
     */
    public void requestPreLogin(int time, ApiErrorCallback callback) {

        // The timeout goes to AuthCore unchanged; requestPreLoginCallback reaches the same
        // AuthCore method but always passes 0.
        AuthCore.getInstance().requestPreLogin(time, callback);

    }
    /**
     * 获取认证token（类型 0）
     *
     * @param context  上下文，内部使用其 ApplicationContext
     * @param appId    应用标识
     * @param callback 回调
     */
    public void requestAccessCode(Context context,String appId, DataCallback callback) {

        // The leading 0 is the only difference from requestAccessCodeAlt, which passes 1 with the
        // same arguments; a null context throws NullPointerException here, before AuthCore is
        // reached.
        AuthCore.getInstance().requestAccessCode(0, context.getApplicationContext(), appId, callback);
    }

    /**
     * 获取认证token（类型 1）
     *
     * @param mContext 上下文，内部使用其 ApplicationContext
     * @param appId    应用标识
     * @param listener 回调
     */
    public void requestAccessCodeAlt(Context mContext,String appId, DataCallback listener) {

        // Identical to requestAccessCode apart from the type argument 1.
        AuthCore.getInstance().requestAccessCode(1, mContext.getApplicationContext(), appId, listener);

    }

    /**
     * 设置token缓存回调
     *
     * @param callback 回调
     */
    public void setTokenCache(StringPairCallback callback) {
        AuthCore.getInstance().setTokenCache(callback);
    }

    public CheckBox getProtocolCheckBox() {
        return AuthCore.getInstance().getProtocolCheckBox();
    }

    public void setAgreementUiEnabled(boolean status){
        AuthCore.getInstance().setAgreementUiEnabled(status);
    }
    public void setLoginListener(ProgressDetailCallback listener) {
        AuthCore.getInstance().setLoginListener(listener);
    }

    public void setPortraitAuthTheme(LoginDialog shanYanPortraitConfig, LoginDialog shanYanLandscapeConfig) {
        // toString() runs before forwarding, so a null portrait config throws NullPointerException
        // while a null landscape config is passed on; the third theme slot is null, the reverse of
        // setAuthTheme, which fills only that slot.
        IncomePresenter.debug(ShanYanConfig.uiTaskName, "setAuthThemeConfig shanPortraitYanUIConfig", shanYanPortraitConfig.toString());

        AuthCore.getInstance().setAuthThemeConfig(shanYanPortraitConfig, shanYanLandscapeConfig, null);
    }

    /**
     * 设置是否开启缓存
     *
     * @param flag true表示开启缓存
     */

    public void setCacheEnabled(boolean flag) {
        AuthCore.getInstance().setCacheEnabled(flag);
    }

    @Deprecated
    public void setSmsListener(ErrorDetailCallback listener) {
        AuthCore.getInstance().setSmsListener(listener);
    }

    public void setOperatorDialogEnabled(boolean status) {
        AuthCore.getInstance().setOperatorDialogEnabled(status);
    }

    public void setFdrEnabled(boolean status) {
        AuthCore.getInstance().setFdrEnabled(status);
    }

    public void requestPhoneAuth(Context activity, String appId, String phoneNumber) {
        AuthCore.getInstance().requestPhoneAuth(activity, appId, phoneNumber);

    }

    public void requestFullAuth(boolean isFinish, ApiResultCallback endCallback, FailureCallback authCallback) {
        AuthCore.getInstance().requestFullAuth(isFinish, endCallback, authCallback);
    }

    /**
     * 释放资源
     */
    public void releaseResources() {
        AuthCore.getInstance().releaseResources();
    }

    /**
     * 获取当前运营商类型
     *
     * @param context 上下文
     * @return 运营商类型
     */
    public String getOperatorType(Context context) {
        IncomePresenter.debug(ShanYanConfig.processLoggerTag,"getOperatorType");
        // Unlike its neighbours, this query is answered by HttpClient.getInstance(), not AuthCore,
        // and only the call itself is logged.
        return HttpClient.getInstance().getOperatorType(context);
    }

    public void setCheckPermission(boolean status) {
        AuthCore.getInstance().setCheckPermission(status);
    }

    public void preFetchPhoneNumber(Context context) {
        AuthCore.getInstance().preFetchPhoneNumber(context);
    }

    /**
     * 预取号（超时参数为 0）
     *
     * @param callback 预取号结果回调
     */
    public void requestPreLoginCallback(ApiErrorCallback callback) {

        // The same AuthCore entry as requestPreLogin, with the timeout argument fixed at 0 instead
        // of caller-supplied.
        AuthCore.getInstance().requestPreLogin(0, callback);

    }

    public void setCodeMessageCallback(CodeMessageCallback callback) {

        AuthCore.getInstance().setCodeMessageCallback(callback);
    }
    /**
     * 设置调试模式，并同步到各运营商SDK的日志开关
     */

    public void setDebugMode(boolean flag) {
        // The flag is stored first and then passed to SDKManager, UniAccountHelper and c_2 in that
        // order, so after the call returns all four hold the same value.
        ShanYanConfig.debugMode = flag;
        SDKManager.setDebug(flag);
        UniAccountHelper.getInstance().setLogEnable(flag);
        c_2.setDebugMode(flag);
    }

    public void setAccountInitV4(boolean flag) {
        AuthCore.getInstance().setAccountInitV4(flag);

    }

    public void setOneKeyEnabled(boolean status) {

        AuthCore.getInstance().setOneKeyEnabled(status);
    }

    public void clearCacheTokens() {
        AuthCore.getInstance().clearCacheTokens();

    }

    public void startLogin() {
        AuthCore.getInstance().startLogin();
    }

    public void setDialogUiEnabled(boolean status) {
        AuthCore.getInstance().setDialogUiEnabled( status);
    }

    public boolean isAuthAvailable() {
        return AuthCore.getInstance().isAuthAvailable();
    }

    /**
     * 获取运营商相关信息
     *
     * @param context 上下文
     * @return 运营商信息
     */
    public String getOperatorInfo(Context context) {
        IncomePresenter.debug(ShanYanConfig.processLoggerTag,"getOperatorInfo");
        // Only the call is logged; neither the context nor the returned string is written to the
        // log.
        return AuthCore.getInstance().getOperatorInfo(context);
    }

    public void setPreFetchCallback(ActivityLifecycleListener listener) {

        AuthCore.getInstance().setPreFetchCallback(listener);
    }

    public void setLogInfoEnabled(boolean status) {
        AuthCore.getInstance().setLogInfoEnabled(status);
    }

    /**
     * 设置授权页面配置
     *
     * @param shanYanUIConfig 授权页面的配置信息
     */

    @Deprecated
    public void setAuthTheme(LoginDialog shanYanUIConfig) {
        // As in setPortraitAuthTheme, toString() makes a null config throw before AuthCore is
        // called; here the config travels in the third argument and the first two are null.
        IncomePresenter.debug(ShanYanConfig.uiTaskName, "setAuthThemeConfig shanYanUIConfig", shanYanUIConfig.toString());
        AuthCore.getInstance().setAuthThemeConfig(null,null, shanYanUIConfig);
    }

}

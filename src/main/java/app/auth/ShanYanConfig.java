/*
 * Holds process-wide static state shared across the SDK: log tags and task names, URL paths,
 * carrier codes and agreement labels, map keys, numeric limits, plus mutable flags, timestamps,
 * counters and callback slots. ShanYanManager writes debugMode, logDisabled, fullReportEnabled and
 * preLoginTimeout directly and reads the log tag and UI task name, so these values are global
 * rather than tied to any object. Among the mutable fields, only initUptimeMs is volatile and only
 * the Atomic fields give atomic updates; the other fields have no built-in coordination between
 * threads.
 */
package app.auth;

import app.callback3.ActivityLifecycleListener;
import app.callback3.ErrorDetailCallback;
import app.callback3.ProgressCallback;
import app.callback3.StringPairCallback;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ShanYanConfig {

    // ========== 日志标签 (String) ==========
    public static final String processLoggerTag = "ProcessShanYanLogger";          // 全流程日志
    public static final String networkLoggerTag = "NetworkShanYanLogger";           // 网络请求日志

    // ========== 任务名称 (String) ==========
    public static final String preFetchDnsTaskName = "PreFetchDnsShanYanTask";      // 预取DNS任务
    /**
     * Used as the tag in ShanYanManager's theme-setting debug logs, while processLoggerTag tags
     * its other debug calls.
     */
    public static final String uiTaskName = "UIShanYanTask";                        // UI任务
    public static final String checkAuthEnableTaskName = "CheckAuthEnableShanYanTask"; // 检查鉴权可用性任务
    public static final String checkPermissionTaskName = "CheckPermissionShanYanTask"; // 检查权限任务
    public static final String exceptionTaskName = "ExceptionShanYanTask";            // 异常处理任务
    public static final String activityLifecycleTaskName = "ActivityLifecycleShanYanTask"; // 生命周期任务
    public static final String logInfoTaskName = "LogInfoShanYanTask";              // 日志信息任务

    // ========== URL 配置 (String) ==========
    public static final String sysdkBaseUrl = "https://sdk.onekey.example/";          // SDK系统地址
    public static final String authUrlMain = "https://api.onekey.example/";              // 认证主地址
    /**
     * These paths begin with "/", and the full URL fields further down are separate literals
     * rather than built from them, so editing a path here does not change those URLs.
     */
    public static final String accountInitPathV3 = "/flash/accountInit/v3";         // 账户初始化v3路径
    public static final String fdrPathV3 = "/flash/fdr/v3";                         // FDR v3路径
    public static final String accountInitPathV4 = "/flash/accountInit/v4";         // 账户初始化v4路径

    public static final String cmccContractUrl = "https://wap.cmpassport.com/resources/html/contract.html"; // 中国移动合同地址
    public static final String telecomAgreementDetailUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"; // 中国电信协议详情地址
    public static final String oauthProtocolUrl = "https://auth.wosms.cn/html/oauth/protocol2.html"; // OAuth协议地址

    // ========== 服务名称 (String) ==========
    public static final String cmccAuthServiceName = "中国移动提供认证服务";
    public static final String cmccAuthTermsText = "中国移动认证服务条款";
    public static final String telecomAccountAuthService = "天翼账号提供认证服务";
    public static final String telecomServiceTerms = "天翼服务及隐私协议";
    public static final String chinaUnicomAuthService = "中国联通提供认证服务";
    public static final String chinaUnicomAuthAgreement = "中国联通认证服务协议";

    // ========== 运营商 (String) ==========
    public static final String cmccOperatorCode = "CMCC";
    public static final String cuccOperatorCode = "CUCC";
    public static final String ctccOperatorCode = "CTCC";
    public static final String telecomOperatorCode = "telecom";
    public static final String jcOperatorCode = "JC";
    public static final String unknownOperatorName = "Unknown_Operator";

    // ========== 业务类型 (String) ==========
    public static final String bizTypeZero = "0";
    /**
     * bizTypeOne, bizTypeOneB and bizTypeOneC all hold "1", so code that matches on the string
     * value treats them as the same case.
     */
    public static final String bizTypeOne = "1";
    public static final String bizTypeOneB = "1";
    public static final String bizTypeTwo ="2";
    public static final String bizTypeThree = "3";
    public static final String bizTypeFour = "4";
    public static final String bizTypeFive = "5";
    public static final String bizTypeSix = "6";
    public static final String bizTypeSeven = "7";
    public static final String bizTypeEight ="8";
    public static final String bizTypeOneC = "1";

    // ========== 协议 (String) ==========
    public static final String protocolNameKey = "protocolName";
    public static final String protocolUrl = "protocolUrl";

    // ========== 提示信息 (String) ==========
    public static final String agreementHintText = "请勾选协议";
    /**
     * Non-final, unlike fdrUrlV3, so these two can be reassigned at runtime; they are complete
     * literals and do not follow later changes to authUrlMain or the path constants.
     */
    public static String accountInitUrlV3 = "https://api.onekey.example//flash/accountInit/v3";
    public static String accountInitUrlV4 = "https://api.onekey.example//flash/accountInit/v4";
    public static final String fdrUrlV3 = "https://sdk.onekey.example//flash/fdr/v3";
    /**
     * Starts with the same text as unknownOperatorName but is mutable, so the two can drift apart
     * after an assignment.
     */
    public static String unknownOperator = "Unknown_Operator";

    // ========== 其他 (String/int/boolean/long) ==========
    public static final String sdkVersion = "2.3.5.3";
    /**
     * Holds the same string as SdkConstants.rsaPublicKey, and sdkVersion matches
     * SdkConstants.sdkVersionName, but as separate literals neither follows an edit to the other.
     */
    public static final String publicKey = "0MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJaqWkyQhbQ6EbYBFaxhfblDc3wmzSV27D/CncV6b1dG9DW/9rPqKLP9TvpcxA8OTgQR/WZ1YKwtcHJurR83spkCAwEAAQ==";
    /**
     * These callback slots have no initializer, so they are null until assigned, and being static
     * they keep the assigned listener and everything it references reachable for the life of the
     * process.
     */
    public static ActivityLifecycleListener cacheCallback;
    public static StringPairCallback authTokenCache;
    public static ProgressCallback smsAuthHandler;
    public static ErrorDetailCallback smsAuthCallback;

    public static final String innerCodeKey = "innerCode";
    public static final String innerDescKey = "innerDesc";
    public static final String messageKey = "message";
    public static final String deviceMacKey = "deviceMac";
    public static final String deviceImsi1Key = "deviceImsi1";
    public static final String deviceImsi2Key = "deviceImsi2";
    public static final String deviceImei1Key = "deviceImei1";
    public static final String deviceImei2Key = "deviceImei2";

    // ========== 整型常量 (int) ==========
    public static final int mobileAuthTimeoutCode = 11;
    public static final int maxRetryTwo = 2;
    public static final int maxRetryThree = 3;
    public static final int maxAttempts = 4;
    public static final int sdkModeOne = 1;

    // ========== 状态标记 (boolean) ==========
    public static boolean debugMode = false;            // 调试模式
    public static boolean logDisabled = false;          // 由已弃用的 setDebugFlag 设置
    public static boolean fullReportEnabled = true;      // 全量上报开启
    /**
     * Defaults to 4 and is overwritten by ShanYanManager.setPreLoginTimeout, which performs no
     * bounds check.
     */
    public static int preLoginTimeout = 4;              // 预取号超时
    public static int sdkState;
    /**
     * The timestamps are set when the class is first initialized: the TimeMillis fields use
     * wall-clock time, which jumps if the device clock is changed, and the UptimeMs fields use
     * SystemClock.uptimeMillis, which is monotonic since boot but does not advance in deep sleep.
     */
    public static long lastPreLoginTimeMillis = System.currentTimeMillis();
    public static long startTimeMillis = System.currentTimeMillis();
    /**
     * The only volatile scalar here, so a write on one thread becomes visible to readers on other
     * threads without locking.
     */
    public static volatile long initUptimeMs = SystemClock.uptimeMillis();
    public static long lastCacheTimeMillis = System.currentTimeMillis();
    public static long lastCallTimeMillis = System.currentTimeMillis();
    public static long preFetchUptimeMs = SystemClock.uptimeMillis();
    public static long sessionUptimeMs = SystemClock.uptimeMillis();
    public static long lastFetchUptimeMs = SystemClock.uptimeMillis();
    /**
     * A plain int, so increments from several threads need outside synchronization;
     * retryAttemptCounter is the atomic counter for that case.
     */
    public static int errorCount = 0;
    public static boolean cacheRefreshing = false;
    /**
     * initFlag starts true and the other flags start false; compareAndSet lets one thread claim a
     * transition, for example two racing compareAndSet(false, true) calls on loginRunning see
     * exactly one return true.
     */
    public static AtomicBoolean initFlag = new AtomicBoolean(true);
    public static AtomicBoolean preFetchRunning = new AtomicBoolean(false);
    public static AtomicBoolean loginRunning = new AtomicBoolean(false);
    public static AtomicBoolean fetchRunning = new AtomicBoolean(false);
    public static AtomicBoolean cacheValidFlag = new AtomicBoolean(false);
    public static AtomicBoolean authInProgress = new AtomicBoolean(false);
    public static AtomicInteger retryAttemptCounter = new AtomicInteger(0);
    /**
     * Feature switches, each true by default until code sets it otherwise.
     */
    public static boolean dnsEnabled = true;
    public static boolean uiEnabled = true;
    public static boolean permissionEnabled = true;
    public static boolean exceptionReportEnabledFlag = true;
    public static boolean lifecycleReportEnabled = true;
    public static boolean logInfoEnabled = true;
    public static boolean preFetchEnabled = true;
    public static boolean cacheEnabled = true;

    // ========== 集合 (ArrayList) ==========
    public static ArrayList<String> pendingTaskNames = new ArrayList<>();
}

/*
 * Static helpers behind the network diagnosis. startAuthWithNetworkCheck validates its inputs and
 * the WiFi permission, attaches a DialogHandle to a new i, and hands a NetworkDiagnosisTask to
 * AppUtils.execute. That task calls back into getNetworkType, describeCarrier,
 * measureCarrierLatency and buildReport, whose latency probes try pingLatency first and use
 * measureHttpLatency as the fallback. showAlert and showDialogOnUi post UI work through
 * Activity.runOnUiThread, and the WiFi toggles act only when CHANGE_WIFI_STATE is granted. The
 * class keeps no state; everything flows through arguments.
 */
package evrovia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import common.AppUtils;
import app.auth3.AuthLog;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.nirvana.tools.operation.i;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class NetworkTools {

    /**
     * 设置WiFi状态
     */
    @SuppressLint("MissingPermission")
    public static void toggleWifi(Context context, boolean enabled) {
        // Without CHANGE_WIFI_STATE this does nothing and raises no error, so callers cannot tell
        // whether the switch happened.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wm.setWifiEnabled(enabled);
        }
    }

    /**
     * 设置WiFi状态（有权限）
     */
    public static void toggleWifiIfPermitted(Context context, boolean enabled) {
        // Same permission gate; NetworkDiagnosisTask uses this method to turn WiFi off and
        // toggleWifi to turn it back on.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wm.setWifiEnabled(enabled);
        }
    }

    /**
     * 网络诊断流程执行
     */
    public static void startAuthWithNetworkCheck(PhoneNumberAuthHelper mPhoneNumberAuthHelper, final Activity mCurrentActivity, final String mAuthBaseUrlCaches, final String mPingHost) {

        // Each precondition failure ends in showAlert and returns without starting the task.
        if (mPhoneNumberAuthHelper == null) {
            NetworkTools.showAlert(mCurrentActivity, "认证参数实例为空\n" + "请检测参数后重试");
            return;
        }

        if (mCurrentActivity == null) {
            // showAlert only logs when its Activity is null, so this message reaches the log
            // alone.
            NetworkTools.showAlert(mCurrentActivity, "Activity实例为空\n" + "请检测参数后重试");
            return;
        }

        final Context applicationContext = mCurrentActivity.getApplicationContext();
        // The type is read once here and passed along; the task does not read it again after
        // switching WiFi off.
        String networkType = NetworkTools.getNetworkType(mCurrentActivity.getApplicationContext());

        // A device on WiFi or with no network needs the permission to be forced onto cellular,
        // otherwise the user is told to switch by hand; a cellular type proceeds even without it,
        // since nothing needs switching.
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mCurrentActivity.getApplicationContext(), Manifest.permission.CHANGE_WIFI_STATE) && ("WIFI".equals(networkType) || "NO_NETWORK".equals(networkType))) {
            NetworkTools.showAlert(mCurrentActivity, "当前非蜂窝网络，且无权限关闭wifi\n" + "请手动关闭wifi，开启蜂窝网络后重试");
            return;
        } else {
            final i mDialog = new i(mCurrentActivity);
            // The object returned by the chained AABa and aaBAABBaB calls gets its ABBaA set to a
            // DialogHandle wrapping mDialog; the click listeners read ABBaA from their i and
            // ignore clicks while it is null.
            mDialog.AABa("").aaBAABBaB(true).ABBaA = new DialogHandle(mDialog);
            // The task receives the application context for system services and WiFi toggling, and
            // the Activity for posting UI work.
            AppUtils.execute(new NetworkDiagnosisTask(mCurrentActivity, networkType, applicationContext, mDialog, mPhoneNumberAuthHelper, mAuthBaseUrlCaches, mPingHost));
        }
    }

    /**
     * Returns -1 when the ping times out, the SDK is below Android O, or exec throws; 0 when ping
     * finished but no time= value was parsed; otherwise the round-trip milliseconds truncated to a
     * long.
     */
    public static long pingLatency(String url) {
        long costTime = -1;
        try {
            // -c 1 sends a single echo request, so at most one time= line is expected.
            Process p = Runtime.getRuntime().exec("ping -c 1 " + url);
            // The timed Process.waitFor overload exists only from API 26, so older devices return
            // -1 without reading output, and both callers then fall back to HTTP.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean pingOk = p.waitFor(5, TimeUnit.SECONDS);
                if (!pingOk) {
                    // 失败
                    return costTime;
                }
            } else {
                return costTime;
            }
            costTime = 0;
            BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = buf.readLine()) != null) {
                String[] split = line.split("\n");
                String time = null;
                for (String str : split) {
                    if (str.contains("time=")) {
                        // "time=" is five characters, so adding 5 starts the substring right after
                        // the equals sign.
                        time = str.substring(str.indexOf("time=") + 5);
                        time = time.substring(0, time.indexOf(""));
                    }
                }

                if (time != null) {
                    time = time.trim();
                    // Parsing as a double and casting truncates toward zero, e.g. 23.9 becomes 23;
                    // if several lines match, the last one wins.
                    costTime = (long) Double.parseDouble(time);
                }
            }
        } catch (Exception e) {
            AuthLog.logError(AppUtils.format(e));
        }
        return costTime;
    }

    /**
     * Chooses a probe target by carrier name (CMCC, CTCC, CUCC), pings it, and when the ping gives
     * 0 or -1 times an HTTP GET of that target instead; whenever the chosen URL is empty, no probe
     * runs and 0 is returned. A null name makes the String switch throw NullPointerException.
     */
    public static long measureCarrierLatency(String currentCarrier) {
        long latency = 0;
        String url = "";
        switch (currentCarrier) {
            case "CMCC":
                url = "";
                break;
            case "CTCC":
                url = "";
                break;
            case "CUCC":
                url = "";
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(url)) {
            latency = NetworkTools.pingLatency(url);
            if (latency <= 0) {
                latency = measureHttpLatency("", url);
            }
        }
        return latency;
    }

    /**
     * 最终结果呈现
     */
    public static String buildReport(String mCarrierMessage, Activity mCurrentActivity, boolean mIsNeedRecoverService, String mAuthBaseUrlCaches, String mPingHost) {
        // Appends the auth-host latency to a copy of the diagnosis text; this is also where a
        // successful run turns WiFi back on.
        StringBuilder mCarrierMessageBuilder = new StringBuilder(mCarrierMessage);
        long latency = NetworkTools.pingLatency(mPingHost);
        String mAuthLatencyMills = "";
        // A positive ping time is used directly; otherwise an HTTP GET of mAuthBaseUrlCaches +
        // mPingHost is timed, and 0 from it means both probes failed.
        if (latency > 0) {
            //正常情况
            mAuthLatencyMills = "";
            mCarrierMessageBuilder.append(mAuthLatencyMills);
            mCarrierMessageBuilder.append(latency);
        } else {
            //ping失败时改用HTTP请求测量
            long costTime = measureHttpLatency(mAuthBaseUrlCaches, mPingHost);
            if (costTime != 0) {
                mAuthLatencyMills = "";
                mCarrierMessageBuilder.append(mAuthLatencyMills);
                mCarrierMessageBuilder.append(costTime);
            } else {
                //不正常结果
                String res = "";
                mAuthLatencyMills = res;
            }
        }
        mCarrierMessageBuilder.append(mAuthLatencyMills);
        // WiFi is restored only after both probes, so that they run over cellular.
        if (mIsNeedRecoverService) {
            //恢复wifi开关
            NetworkTools.toggleWifi(mCurrentActivity.getApplicationContext(), true);
        }
        return mCarrierMessageBuilder.toString();
    }

    /**
     * 蜂窝网络判断
     */
    public static String getNetworkType(Context context) {
        // Checks run in order: no manager or no available active network gives NO_NETWORK, then a
        // connected or connecting WiFi gives WIFI even if mobile is also up, then a mobile link is
        // classed by generation.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "NO_NETWORK";
        }

        String strNetworkType = "NO_NETWORK";
        android.net.NetworkInfo curNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (curNetworkInfo == null || !curNetworkInfo.isAvailable()) {
            return strNetworkType;
        }
        android.net.NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null) {
            NetworkInfo.State state = wifiNetworkInfo.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return "WIFI";
            }
        }
        android.net.NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetworkInfo != null) {
            NetworkInfo.State state = mobileNetworkInfo.getState();
            String strSubTypeName = mobileNetworkInfo.getSubtypeName();

            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                // The subtype is read from the active network while the connected check uses the
                // mobile NetworkInfo; the cases group 2G types, then 3G types (EVDO, the HSPA
                // family, eHRPD, UMTS), then LTE.
                switch (curNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "";
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return "";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "";

                    default:
                        // Unlisted subtypes are classed by subtype name, e.g. "td-scdma" matches
                        // TD-SCDMA because the comparison ignores case.
                        if (strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                || strSubTypeName.equalsIgnoreCase("")
                                || strSubTypeName.equalsIgnoreCase("")) {
                            return "";
                        } else {
                            return "";
                        }
                }
            }
        }
        // Reached when neither WiFi nor mobile is connected or connecting, for example with an
        // active Ethernet link.
        return strNetworkType;
    }

    /**
     * 弹窗呈现
     */
    public static void showAlert(Activity mCurrentActivity, String alertMessage) {
        // A null Activity cannot post to the UI thread, so the message is only logged.
        if (mCurrentActivity == null) {
            AuthLog.logError(alertMessage);
            return;
        }
        mCurrentActivity.runOnUiThread(new MessageDialogTask(mCurrentActivity, alertMessage));
    }

    /**
     * Times a GET of authBaseUrlCaches + url in milliseconds, and returns 0 on any exception, a
     * non-200 status or an empty body.
     */
    public static long measureHttpLatency(String authBaseUrlCaches, String url) {
        HttpURLConnection conn = null;
        try {
            long start = 0;
            URL urls = new URL(authBaseUrlCaches + url);
            conn = (HttpURLConnection) urls.openConnection();
            conn.setRequestMethod("GET");
            // Connect and read are each limited to 5 s, so an unreachable host fails instead of
            // hanging the diagnosis.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            // The clock starts before getInputStream, which opens the connection, so the time
            // covers connecting, the request and reading the whole body; e.g. start 1000 and end
            // 1180 return 180.
            start = System.currentTimeMillis();
            InputStream inputStream = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder buf = new StringBuilder();
            String lines;
            while ((lines = reader.readLine()) != null) {
                buf.append(lines);
            }
            // HttpURLConnection throws from getInputStream on error statuses such as 404, so those
            // land in the catch and also give 0.
            if (conn.getResponseCode() == 200 && !TextUtils.isEmpty(buf.toString())) {
                long end = System.currentTimeMillis();
                return end - start;
            }
        } catch (Exception e) {
            AuthLog.logError(AppUtils.format(e));
        } finally {
            // disconnect runs on every path, including after exceptions.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return 0;
    }

    /**
     * 当前运营商状态获取
     */
    public static String describeCarrier(PhoneNumberAuthHelper authHelper, Context context) {
        // Builds the carrier name plus the current network type, then carrier-specific text; a
        // null carrier name throws NullPointerException in the switch.
        StringBuilder msg = new StringBuilder();
        String currentCarrier = authHelper.getCurrentCarrierName();
        String networkType = getNetworkType(context);
        msg.append("").append(currentCarrier).append("").append(networkType);
        switch (currentCarrier) {
            case "CMCC":
                msg.append("");
                break;
            case "CTCC":
                msg.append("");
                break;
            case "CUCC":
                msg.append("");
                break;
            default:
                break;
        }
        // The note on lower success rates off 4G is added whenever networkType differs from the
        // literal it is compared with.
        if (!"".equals(networkType)) {
            msg.append("\n非4g网络下，成功率会略有下降");
        }
        return msg.toString();
    }

    /**
     * 网络蜂窝状态判断逻辑
     */
    public static String describeNetwork(Context mCurrentActivity) {
        // Delegates so that the report's network line and describeCarrier classify the network the
        // same way.
        return NetworkTools.getNetworkType(mCurrentActivity);
    }

    /**
     * Ui刷新变更
     */
    public static void showDialogOnUi(i dialog, String description, Activity mCurrentActivity) {
        // Posts a DialogShowTask so the i is touched only on the UI thread; mCurrentActivity must
        // be non-null.
        mCurrentActivity.runOnUiThread(new DialogShowTask(dialog, description));
    }
}

/*
 * Runs one network diagnosis and reports it through the i passed in. run may switch WiFi off so
 * that traffic goes over cellular, then waits with progress updates and builds a text report of
 * device, SIM, network, carrier, proxy and local IPv4 state. It shows that partial report, appends
 * carrier and auth-host latency using NetworkTools, and shows the final text. Every dialog update
 * is posted through NetworkTools.showDialogOnUi, so run itself can sleep and block on pings and
 * HTTP. WiFi is switched back on inside NetworkTools.buildReport on success, or in run's catch
 * block on failure.
 */
package evrovia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import common.AppUtils;
import app.auth3.AuthLog;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.utils.security.CheckRoot;
import com.mobile.auth.gatewayauth.utils.security.EmulatorDetector;
import com.nirvana.tools.operation.i;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

public final class NetworkDiagnosisTask implements Runnable {
    public final Activity activity;
    /**
     * Type read before the task started; WIFI or NO_NETWORK here means WiFi must be switched off
     * before cellular can be measured.
     */
    public final String networkType;
    public final Context context;
    public final i dialog;
    public final PhoneNumberAuthHelper helper;
    /**
     * Prepended to pingHost to form the URL that buildReport times over HTTP when the ping fails.
     */
    public final String urlPrefix;

    /**
     * Host pinged for the final latency line, and also appended to urlPrefix for the HTTP
     * fallback.
     */
    public final String pingHost;

    @Override
    public void run() {
        // Set just before WiFi is switched off, so buildReport and the catch block turn WiFi back
        // on only when this task turned it off.
        boolean mIsNeedRecoverService = false;

        try {
            // Without CHANGE_WIFI_STATE, or on a cellular type, the WiFi switch and the
            // five-second wait are skipped entirely.
            int permsionStatus = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CHANGE_WIFI_STATE);
            if (PackageManager.PERMISSION_GRANTED == permsionStatus && ("WIFI".equals(networkType) || "NO_NETWORK".equals(networkType))) {
                //关闭wifi，诊断结束后再恢复
                mIsNeedRecoverService = true;
                NetworkTools.toggleWifiIfPermitted(context, false);
                // Five one-second waits give the device time to move onto cellular; progress reads
                // cntCheckNum * 20, e.g. 3 shows 60%, with %% printing a literal percent sign.
                for (int cntCheckNum = 0; cntCheckNum < 5; cntCheckNum++) {
                    Thread.sleep(1000);
                    NetworkTools.showDialogOnUi(dialog, String.format("正在检测蜂窝网络状况,当前进度%d%%", cntCheckNum * 20), activity);
                }
            }

            // SIM readiness is read first but written only after the header and device lines,
            // because toHeaderBuilder creates the builder everything else appends to.
            boolean isSIMStateReady = checkSIMCardInfo();
            StringBuilder mCarrierMessageBuilder = toHeaderBuilder();
            applicationDeviceState(mCarrierMessageBuilder);
            applicationMobileState(mCarrierMessageBuilder, isSIMStateReady);
            mCarrierMessageBuilder.append("当前网络状态：");
            mCarrierMessageBuilder.append(NetworkTools.describeNetwork(context));
            mCarrierMessageBuilder.append("\n");
            // 无法读取移动数据开关时按已开启处理
            boolean mobileEnable = true;
            try {
                ConnectivityManager mMobileConnMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // getMobileDataEnabled is a hidden method reached by reflection; any failure,
                // including a null result that fails to unbox, is logged and leaves mobileEnable
                // unchanged.
                Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
                getMobileDataEnabledMethod.setAccessible(true);
                mobileEnable = (Boolean) getMobileDataEnabledMethod.invoke(mMobileConnMgr);
            } catch (Exception e) {
                AuthLog.logError(AppUtils.format(e));
            }
            // When mobile data reads as disabled, nothing is appended and the report simply lacks
            // this line.
            mCarrierMessageBuilder.append(mobileEnable ? "蜂窝网络检测结果：已开启\n" : "");
            mCarrierMessageBuilder.append(NetworkTools.describeCarrier(helper, context));
            mCarrierMessageBuilder.append("\n");
            applicationNetReachState(mCarrierMessageBuilder);
            // Shows the report so far before the latency probes, which can block for several
            // seconds each (the ping waits up to 5 s, and HTTP allows 5 s to connect plus 5 s to
            // read).
            NetworkTools.showDialogOnUi(dialog, mCarrierMessageBuilder.toString() + "", activity);
            // Carrier latency goes into the builder before its text is copied into buildReport, so
            // the final report holds both latency parts.
            measureCarrierLatency(mCarrierMessageBuilder);
            String carrierMessage = NetworkTools.buildReport(mCarrierMessageBuilder.toString(), activity, mIsNeedRecoverService, urlPrefix, pingHost);
            NetworkTools.showDialogOnUi(dialog, carrierMessage, activity);
        } catch (Exception e) {
            AuthLog.logError(AppUtils.format(e));
            if (mIsNeedRecoverService) {
                //恢复wifi开关
                NetworkTools.toggleWifi(activity.getApplicationContext(), true);
            }
        }
    }


    public NetworkDiagnosisTask(Activity activity, String networkType, Context context, i dialog, PhoneNumberAuthHelper helper, String urlPrefix, String pingHost) {
        this.activity = activity;
        this.networkType = networkType;
        this.context = context;
        this.dialog = dialog;
        this.helper = helper;
        this.urlPrefix = urlPrefix;
        this.pingHost = pingHost;
    }

    /**
     * Appends only a positive time; 0 from NetworkTools means that no probe target was chosen or
     * that both ping and HTTP failed.
     */
    private void measureCarrierLatency(StringBuilder mCarrierMessageBuilder) {
        long costTime = NetworkTools.measureCarrierLatency(helper.getCurrentCarrierName());
        if (costTime > 0) {
            mCarrierMessageBuilder.append("运营商地址响应时间：");
            mCarrierMessageBuilder.append(costTime);
            mCarrierMessageBuilder.append("");
        }
    }

    /**
     * Emulator and root results come from the gateway auth SDK's helpers; isEmulator is reused to
     * hold the root label.
     */
    private void applicationDeviceState(StringBuilder mCarrierMessageBuilder) {
        String isEmulator;
        isEmulator = EmulatorDetector.isEmulator(context) ? "" : "";
        mCarrierMessageBuilder.append("是否为模拟器：").append(isEmulator).append("\n");
        isEmulator = CheckRoot.isDeviceRooted() ? "" : "";
        mCarrierMessageBuilder.append("").append(isEmulator).append("\n");
    }

    /**
     * Writes the default proxy host, or the no-proxy text, then the first non-loopback IPv4
     * address found across all interfaces.
     */
    private void applicationNetReachState(StringBuilder mCarrierMessageBuilder) {

        String netPrefix;
        netPrefix = "是否使用了代理：";
        String proxyHost = Proxy.getDefaultHost();

        mCarrierMessageBuilder.append(netPrefix).append(!TextUtils.isEmpty(proxyHost) ? "代理主机地址：" + proxyHost : "没有使用代理").append("\n");

        netPrefix = "";
        try {
            Enumeration<NetworkInterface> netIfaces = NetworkInterface.getNetworkInterfaces();
            // The inner break leaves the address loop at the first IPv4 match, and the check below
            // then stops scanning interfaces; IPv6 addresses are passed over.
            while (netIfaces.hasMoreElements()) {
                NetworkInterface netIce = netIfaces.nextElement();
                Enumeration<InetAddress> inetAddress = netIce.getInetAddresses();
                while (inetAddress.hasMoreElements()) {
                    InetAddress ia = inetAddress.nextElement();
                    if (ia.isLoopbackAddress()) {
                        continue;
                    }
                    if (ia instanceof Inet4Address) {
                        netPrefix = ia.getHostAddress();
                        break;
                    }

                }

                if (!TextUtils.isEmpty(netPrefix)) {
                    break;
                }
            }
        } catch (Exception e) {
            AuthLog.logError(AppUtils.format(e));
        }

        // If enumeration threw or found nothing, the line is still appended with whatever
        // netPrefix held.
        mCarrierMessageBuilder.append("").append(netPrefix).append("\n");
    }

    /**
     * Only the ternary label depends on isSIMStateReady; the SIM state itself comes from
     * checkSIMCardInfo.
     */
    private void applicationMobileState(StringBuilder mCarrierMessageBuilder, boolean isSIMStateReady) {
        mCarrierMessageBuilder.append("").append(isSIMStateReady ? "" : "").append("\n");
    }

    /**
     * Starts the report with brand:model and the current date; style 2 (DateFormat.MEDIUM) in
     * getDateInstance formats the date only, with no time of day.
     */
    private StringBuilder toHeaderBuilder() {
        StringBuilder stringBuilder;
        stringBuilder = new StringBuilder();
        stringBuilder.append("当前设备信息：");
        stringBuilder.append(Build.BRAND + ":" + Build.MODEL);
        stringBuilder.append("\n");
        stringBuilder.append("当前系统时间：");
        stringBuilder.append(DateFormat.getDateInstance(2, Locale.CHINA).format(new Date(System.currentTimeMillis())));
        stringBuilder.append("\n");
        return stringBuilder;
    }

    /**
     * True only for SIM_STATE_READY; an absent, PIN-locked or not-yet-loaded SIM gives false.
     */
    private boolean checkSIMCardInfo() {
        boolean isSIMStateReady;
        isSIMStateReady = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY;

        return isSIMStateReady;
    }
}

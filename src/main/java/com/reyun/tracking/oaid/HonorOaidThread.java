/*
 * Fetches the device OAID and its limit-ad-tracking flag through the Honor AdvertisingIdClient on
 * a separate thread, then hands the result to the shared OaidManager. On success the value is
 * stored with setHmsOaid before notifyHonorOaid is called. A null info or any Throwable sends
 * "unknown" with false instead, so the manager is notified on every path.
 */
package com.reyun.tracking.oaid;

import com.hihonor.ads.identifier.AdvertisingIdClient;

/**
 * 荣耀设备的子线程
 */
class HonorOaidThread extends Thread {
    public final OaidManager manager;

    public HonorOaidThread(OaidManager oaidManager) {
        this.manager = oaidManager;
    }

    @Override
    public void run() {

        // 在子线程中获取荣耀设备的oaid
        try {

            // This is a blocking lookup, and doing it in run() keeps it off the thread that starts
            // this Thread.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(OaidManager.getContext(manager));
            if (info != null) {
                String OAID = info.id;
                boolean isLimitAdTrackingEnabled = info.isLimit;

                com.reyun.tracking.util.Logger.d("TrackingIO", "荣耀设备 oaid获取成功:" + OAID + " isLimitAdTrackingEnabled:" + isLimitAdTrackingEnabled + " mGetHmsOaidFinish:" + OaidManager.isHmsOaidFinished(manager));
                //保存oaid
                OaidManager.setHmsOaid(manager, OAID,isLimitAdTrackingEnabled);
                //执行通知下一流程的业务
                OaidManager.notifyHonorOaid(manager, OAID,isLimitAdTrackingEnabled);
            } else {
                com.reyun.tracking.util.Logger.d("TrackingIO", "荣耀设备 oaid获取失败 info == null");
                // A null result is reported the same way as a thrown error.
                OaidManager.notifyHonorOaid(manager, "unknown", false);
            }

        } catch (Throwable th) {
            if (com.reyun.tracking.util.Config.isDebug) {
                com.reyun.tracking.util.Logger.d("TrackingIO", "荣耀设备 获取荣耀oaid 未知错误:honor_sdk_get_unknown");
                th.printStackTrace();
            }
            OaidManager.notifyHonorOaid(manager, "unknown", false);
        }
    }
}

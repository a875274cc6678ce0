/*
 * Follows the same flow as the Honor thread but uses the HMS AdvertisingIdClient. The OAID and
 * limit flag are saved with setHuaweiOaid and then sent through notifyOaid, while a null info or
 * any Throwable sends "unknown" with false.
 */
package com.reyun.tracking.oaid;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

/**
 * 华为设备的子线程
 */
class HuaweiOaidThread extends Thread {
    public final OaidManager manager;

    public HuaweiOaidThread(OaidManager oaidManager) {
        this.manager = oaidManager;
    }

    @Override
    public void run() {

        // 在子线程中获取华为设备的oaid
        try {
            // Catching Throwable also covers errors such as NoClassDefFoundError when the
            // identifier library is absent at runtime, so each path ends in exactly one notifyOaid
            // call.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(OaidManager.getContext(manager));
            if (info != null) {
                String OAID = info.getId();
                boolean isLimitAdTrackingEnabled = info.isLimitAdTrackingEnabled();

                com.reyun.tracking.util.Logger.d("TrackingIO", "华为设备 oaid获取成功 oaid:" + OAID + " isLimitAdTrackingEnabled:" + isLimitAdTrackingEnabled);
                //保存oaid
                OaidManager.setHuaweiOaid(manager, OAID,isLimitAdTrackingEnabled);
                //执行通知下一流程的业务
                OaidManager.notifyOaid(manager, OAID,isLimitAdTrackingEnabled);
            } else {
                com.reyun.tracking.util.Logger.d("TrackingIO", "华为设备 oaid获取失败 info=null");
                OaidManager.notifyOaid(manager, "unknown",false);
            }

        } catch (Throwable th) {
            if (com.reyun.tracking.util.Config.isDebug) {
                com.reyun.tracking.util.Logger.d("TrackingIO", "华为设备 获取oaid 未知错误:hw_sdk_get_unknown");
                th.printStackTrace();
            }
            OaidManager.notifyOaid(manager, "unknown",false);
        }
    }
}

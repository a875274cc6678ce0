/*
 * Fallback Runnable that, when run, reports "unknown" with a false limit flag to the OaidManager,
 * unless a notification has already gone out.
 */
package com.reyun.tracking.oaid;

/**
 * 获取oaid的超时任务
 */
class OaidTimeoutTask implements Runnable {

    public final OaidManager manager;

    public OaidTimeoutTask(OaidManager oaidManager) {
        this.manager = oaidManager;
    }

    @Override
    public void run() {
        //如果之前已经通知过，则直接 return 掉
        com.reyun.tracking.util.Logger.e("TrackingIO", "getOaid 5秒到，通知走下一流程");

        // Prevents a second notification after a thread has already delivered a real or failed
        // result.
        if (OaidManager.isNotified(manager)) {
            com.reyun.tracking.util.Logger.e("TrackingIO", "getOaid 5秒到，通知走下一流程，发现之前已通知过 return");
            return;
        }

        com.reyun.tracking.util.Logger.d("TrackingIO", "getOaid:get timeOut");

        //什么都拿不到,拿个固定有unknown 给app层
        String oaidLeast = "unknown";
        OaidManager.notifyOaid(manager, oaidLeast, false);
    }

}

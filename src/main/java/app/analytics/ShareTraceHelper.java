/*
 * Wraps the ShareTrace SDK behind one shared instance. init must run first with the Application,
 * and it turns off clipboard reading before the SDK starts. fetchInstallTrace then asks the SDK
 * for install attribution and passes its channel and params to an InstallCallback. Errors are only
 * logged, so the callback is not invoked on failure.
 */
package app.analytics;

import android.app.Application;
import android.util.Log;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

public class ShareTraceHelper {

    public interface InstallCallback{
        void onInstall(String channel, String params);
    }

    public void init(Application application) {
        //可选，禁止SDK监控剪贴板。默认状态下SDK会获取剪贴板内容，如需禁用，可设置
        ShareTrace.disableClipboard();
        //初始app
        ShareTrace.init(application);
    }

    public void  fetchInstallTrace(InstallCallback callback) {
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                Log.i("ShareTrace", "appData=" + appData.toString());
                String channel = appData.getChannel();
                String params = appData.getParamsData();
                if(callback !=null)
                    callback.onInstall(channel, params);
            }

            @Override
            public void onError(int code, String msg) {
                Log.e("ShareTrace", "Get install trace info error. code=" + code + ",msg=" + msg);
            }
        });
    }


    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, normally on
     * the first getInstance call.
     */
    public static class ShareTraceHolder {
        public static final ShareTraceHelper INSTANCE = new ShareTraceHelper();
    }

    public static ShareTraceHelper getInstance() {
        return ShareTraceHolder.INSTANCE;
    }
}

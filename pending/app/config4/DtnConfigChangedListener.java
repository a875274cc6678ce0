/*
 * Handles the "android_dtn2" config key and applies its values to the shared HTTP client. setValue
 * passes only that key to the parent listener and logs an error for any other key. applyConfig
 * gets the client from ZHttpClientFactory and calls bAAaAABBB on it. When pendingUpdate is set, it
 * then initializes the client if DTN is enabled and preconnects if requests are enabled, with both
 * checks reading DtnConfig2's shared instance.
 */
package app.config4;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.http.zhttpclient.IZHttpClient;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

import http.shadow.ZHttpClientFactory;

public class DtnConfigChangedListener extends DtnConfigListener{


    public static DtnConfigChangedListener instance;

    public DtnConfigChangedListener(){
        this.config = DtnConfig2.getInstance();
    }

    /**
     * The outer null check skips the lock once the instance exists, and the inner check stops two
     * racing threads from each creating one.
     */
    public static DtnConfigChangedListener getInstance(){
        if(instance != null){
            return instance;
        }
        synchronized (DtnConfigChangedListener.class) {
            if (instance == null) {
                instance = new DtnConfigChangedListener();
            }
        }
        return instance;
    }

    @Override
    public void setValue(String key, String value) {
        if (!TextUtils.equals("android_dtn2", key)) {
            LogCatUtil.error("DtnConfigVersionSpecificChangedListener","wrong config key, expect key:android_dtn2, real key: " + key);
        } else {
            super.setValue(key, value);
        }
    }

    @Override
    public String getKey(){
        return "android_dtn2";
    }

    @Override
    public void applyConfig() {
        IZHttpClient zHttpClient = ZHttpClientFactory.getClient();
        if(zHttpClient != null){
            try {
                zHttpClient.bAAaAABBB();
                // bAAaAABBB runs whenever a client exists, but initialize and preconnect wait for
                // the inherited pendingUpdate flag.
                if (pendingUpdate) {
                    if (DtnStrategy.isDtnEnabled(DtnConfig2.getInstance()))
                        zHttpClient.initialize();
                    if (DtnStrategy.isRequestEnabled(DtnConfig2.getInstance()))
                        preconnect(true);
                }
            } catch (Throwable throwable) {
                // Catching Throwable means a failure while applying config is logged and never
                // reaches the caller.
                baaaBBbbb_2.aaAA("DtnConfigVersionSpecificChangedListener", "zHttpClient notifyConfigChanged error",throwable);
            }
        }else{
            LogCatUtil.warn("DtnConfigVersionSpecificChangedListener","zHttpClient is null");
        }
    }
}

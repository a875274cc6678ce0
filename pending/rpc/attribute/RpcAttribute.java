/*
 * Holds one decoded RPC attribute record, and each query first checks that it has not outlived
 * maxAge days counted from timestamp. Once expired, the getters give neutral answers: version 0,
 * no transform-scale match and elastic not disabled.
 */
package rpc.attribute;

import device.DeviceIdProvider;

import com.alipay.mobile.common.transport.utils.BBabAB_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;

import java.util.concurrent.TimeUnit;

/**
 * rpc属性
 */
public class RpcAttribute {
    public int version;
    public int maxAge;
    public int transformScale;
    public Boolean elastic;
    public long timestamp;

    public RpcAttribute(int version, int maxAge, int transformScale, Boolean elastic, long timestamp) {
        this.version = version;
        this.maxAge = maxAge;
        this.transformScale = transformScale;
        this.elastic = elastic;
        this.timestamp = timestamp;
    }

    /**
     * 超过maxAge(天)的属性视为无效
     * @return 是否有效
     */
    public final boolean isValid() {
        // Example: timestamp 1,000 and maxAge 7 give 1,000 + 604,800,000 = 604,801,000 ms; the
        // record is valid through that millisecond and invalid after it.
        long now = System.currentTimeMillis();
        long toDateMillis = timestamp + TimeUnit.DAYS.toMillis(maxAge);
        if (now > toDateMillis) {
            LogCatUtil.debug("RpcAttribute", "validate false,timestamp= " + timestamp + " ,maxAge= " + maxAge);
            return false;
        }
        return true;
    }

    public long getVersion() {
        if (!isValid()) {
            return 0;
        }
        return version;
    }

    public boolean matchesTransformScale() {
        if (!isValid()) {
            return false;
        }
        // The answer of BBabAB_2.bAAaAABBB for the device id and transformScale is returned as is.
        return BBabAB_2.bAAaAABBB(DeviceIdProvider.getDeviceId(), transformScale);
    }

    public boolean isElasticDisabled() {
        if (!isValid()) {
            return false;
        }
        // Only an explicit false disables; a null elastic counts as not disabled.
        return elastic != null && !elastic;
    }

    @Override
    public String toString() {
        return "RpcAttribute{" +
                "version=" + version +
                ", maxAge=" + maxAge +
                ", transformScale=" + transformScale +
                ", elastic=" + elastic +
                ", timestamp=" + timestamp +
                '}';
    }
}

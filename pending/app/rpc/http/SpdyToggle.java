/*
 * Static switches that pass the same config value, read through AabaB_2, to AbAAaAB_2 for turning
 * SPDY on or off.
 */
package app.rpc.http;

import com.alipay.mobile.common.transport.utils.AabaB_2;
import com.alipay.mobile.common.transport.utils.AbAAaAB_2;
import com.alipay.mobile.common.transport.utils.aaBaaAb_2;

public class SpdyToggle {
    public static final void enableSpdy() {
        AbAAaAB_2.bAAaAABBB(AabaB_2.aBBbb().aaAA(aaBaaAb_2.AABa()));
    }

    public static final void disableSpdy() {
        AbAAaAB_2.abaA(AabaB_2.aBBbb().aaAA(aaBaaAb_2.AABa()));
    }
}

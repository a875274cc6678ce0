package app.rpc.http;

import com.alipay.mobile.common.transport.utils.AaBAaABBAa_2;

public class SequenceIds {

    /**
     Returns the next value of the shared sequence.
     */
    public static synchronized int nextId() {
        return AaBAaABBAa_2.aaBAABBaB().AABa();
    }
}

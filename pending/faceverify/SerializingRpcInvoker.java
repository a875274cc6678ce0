/*
 * Invoker bound to an RPC factory that chooses serializers just as its parent does, since
 * getSerializer forwards every argument to the superclass. RpcProxyFactory installs it when
 * useSignature is false.
 */
package faceverify;

import AaAAbbBBbb.bBBbb_2;

import AbaBB.aBBbb_2;

import BAAAaaaA.bAAaAABBB_2;

import bBBBaBAbBb.abaA_2;

import com.alipay.mobile.common.rpc.AABa_2;

import java.lang.reflect.Method;

public final class SerializingRpcInvoker extends AABa_2 {

    @Override
    public final abaA_2
    getSerializer(Method method, Object[] args, String operationType, int callType
            , bAAaAABBB_2 invokeContext, aBBbb_2 responseCallback) {
        return super.getSerializer(method, args, operationType, callType, invokeContext
            , responseCallback);
    }

    public SerializingRpcInvoker(bBBbb_2 rpcFactory) {
        super(rpcFactory);
    }

}

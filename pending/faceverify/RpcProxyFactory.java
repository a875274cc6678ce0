/*
 * Builds an RPC factory for one gateway URL, app and workspace, swaps its invoker by reflection,
 * and hands out interface proxies with fixed call options. The constructor's anonymous
 * configuration takes its transport from MpaasHttpTransportSevice, turns compression on, returns
 * no app key and rewrites the AppId and WorkspaceId headers on each request. The constructor calls
 * injectInvoker as its last step, after the factory exists.
 */
package faceverify;

import AaAAbbBBbb.aaBAABBaB_2;
import AaAAbbBBbb.bBBbb_2;
import AaAAbbBBbb.bBbAAB_2;

import BAbbB.aaBaaaaabB_2;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.rpc.AABa_2;
import com.alipay.mobile.common.transport.http.HttpUrlHeader;
import com.alipay.mobile.common.transport.http.aAabAb_2;
import com.alipay.mobile.framework.service.common.impl.MpaasHttpTransportSevice;

import java.lang.reflect.Field;
import java.util.Iterator;

import org.apache.http.Header;

/**
 * RPC proxy factory
 */
public final class RpcProxyFactory {

    public bBBbb_2 client;

    /**
     * Replaces the invoker of the given RPC factory via reflection.
     */
    public static void injectInvoker(bBBbb_2 rpcFactory
                , AABa_2 invoker) {
        try {
            // The field is looked up by name on the factory class, so an SDK whose class lacks it
            // throws a RuntimeException saying the RpcInvoker cannot be overridden and the
            // integrated mPaaS baseline SDK should be checked.
            Field invokerField
                        = bBBbb_2.class.getDeclaredField("bAAaAABBB");
            invokerField.setAccessible(true);
            invokerField.set(rpcFactory, invoker);
            // Accessibility is turned off again once the invoker has been written.
            invokerField.setAccessible(false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException("无法覆盖 RpcInvoker, 请检查接入的 mPaaS 基线 SDK");
        }
    }

    public RpcProxyFactory(final Context context, final String appId
                    , final String workspaceId, final String gwUrl
                , boolean useSignature) {
        aaBAABBaB_2 temp = new aaBAABBaB_2() {

            @Override
            public final void giveResponseHeader(String operationType
                        , HttpUrlHeader httpUrlHeader) {
            }

            @Override
            public final String getAppKey() {
                return null;
            }

            @Override
            public final aaBaaaaabB_2 getTransport() {
                return MpaasHttpTransportSevice.aaBAABBaB(context);
            }

            @Override
            public final boolean isCompress() {
                return true;
            }

            @Override
            public final String getUrl() {
                return gwUrl;
            }

            @Override
            public final void addExtHeaders(aAabAb_2 request) {
                // Existing AppId and WorkspaceId headers are removed through the iterator, which
                // avoids a ConcurrentModificationException, before the constructor's values are
                // added.
                Iterator<Header> itr = request.BAAAb().iterator();
                while (itr.hasNext()) {
                    Header h = itr.next();
                    if (TextUtils.equals("WorkspaceId", h.getName())) {
                        itr.remove();
                    }
                    if (TextUtils.equals("AppId", h.getName())) {
                        itr.remove();
                    }
                }
                request.AbbaabbBbA("AppId", appId);
                request.AbbaabbBbA("WorkspaceId", workspaceId);
            }
        };
        client = new bBBbb_2(temp);
        AABa_2 invoker;

        // True selects CustomRpcInvoker and false selects SerializingRpcInvoker; both wrap the
        // same factory.
        if (useSignature) {
            invoker = new CustomRpcInvoker(client);
        } else {
            invoker = new SerializingRpcInvoker(client);
        }

        injectInvoker(client, invoker);
    }

    public final <T> T createProxy(Class<T> interfaceClass) {
        // The proxy comes from the factory, then its options handle is fetched and two flags are
        // set, false then true, before it is returned.
        T result = client.AbaBBbBbaA(interfaceClass);
        // apply the default call options to the proxy
        bBbAAB_2 rpcProxy = client.bBbAAB(result);
        rpcProxy.BAABAbBA(false);
        rpcProxy.AbBAAABaB(true);
        return result;
    }
}

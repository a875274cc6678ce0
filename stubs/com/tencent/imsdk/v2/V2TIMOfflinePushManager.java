// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMOfflinePushManager): offline push needs the vendor
// push services and the remote IM service, which cannot be had here, so each call answers onError.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    static final V2TIMOfflinePushManager INSTANCE = new V2TIMOfflinePushManager();
    private static final String NOT_AVAILABLE = "offline push is not available in the in-process IM";

    public void doForeground(V2TIMCallback callback) {
        V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_INTERFACE_NOT_SUPPORT, NOT_AVAILABLE);
    }

    public void doBackground(int unreadCount, V2TIMCallback callback) {
        V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_INTERFACE_NOT_SUPPORT, NOT_AVAILABLE);
    }
}

// Stand-in for the Tencent IM SDK (com.tencent.imsdk.manager.BaseManager): the SDK core whose unInitSDK callers use
// on sign-out; it hands on to the in-memory V2TIMManager.
package com.tencent.imsdk.manager;

import com.tencent.imsdk.v2.V2TIMManager;

public class BaseManager {
    private static final BaseManager INSTANCE = new BaseManager();

    public static BaseManager getInstance() {
        return INSTANCE;
    }

    /** Signs the user out and shuts the SDK down; initSDK must run again before the next login. The flag changes nothing here. */
    public void unInitSDK(boolean flag) {
        V2TIMManager.getInstance().unInitSDK();
    }
}

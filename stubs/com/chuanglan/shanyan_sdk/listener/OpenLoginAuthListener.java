// Stand-in for a listener of the carrier one-key login SDK (com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener): reports opening the one-key login page.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}

// Stand-in for a listener of the carrier one-key login SDK (com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener): reports the one-key login result (a token on success).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}

// Stand-in for a listener of the carrier one-key login SDK (com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener): reports the pre-login check (whether this device and network can use one-key login).
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}

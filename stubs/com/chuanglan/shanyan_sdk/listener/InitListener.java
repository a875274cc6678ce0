// Stand-in for a listener of the carrier one-key login SDK (com.chuanglan.shanyan_sdk.listener.InitListener): reports SDK initialisation.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}

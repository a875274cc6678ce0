// Stand-in for a listener of the carrier one-key login SDK (com.chuanglan.shanyan_sdk.listener.ActionListener): hears the login page's events (type 2 = the privacy checkbox, 3 = the login button).
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListn(int type, int code, String message);
}

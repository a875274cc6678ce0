// Stand-in for OkHttpUtil (com.okhttplib.bean.OkMessage): a message for the main-thread handler; build() makes the
// android.os.Message (what, obj = this).
package com.okhttplib.bean;

import android.os.Message;

public abstract class OkMessage {
    public int what;

    public Message build() {
        Message message = Message.obtain();
        message.what = what;
        message.obj = this;
        return message;
    }
}

// Stand-in for OkHttpUtil (com.okhttplib.bean.CallbackMessage): a finished request's callback, response and call.
package com.okhttplib.bean;

import httpclient.ResponseCache;
import okhttp3.Call;

public class CallbackMessage extends OkMessage {
    public Object callback;
    public ResponseCache info;
    public Call call;
    public String requestTag;

    public CallbackMessage(int what, Object callback, ResponseCache info, String requestTag, Call call) {
        this.what = what;
        this.callback = callback;
        this.info = info;
        this.requestTag = requestTag;
        this.call = call;
    }
}

// Stand-in for OkHttpUtil (com.okhttplib.bean.ProgressMessage): one progress step of an upload or download.
package com.okhttplib.bean;

import callback.DataStore;

public class ProgressMessage extends OkMessage {
    public DataStore progressCallback;
    public int percent;
    public long bytesWritten;
    public long contentLength;
    public boolean done;
    public String requestTag;

    public ProgressMessage(int what, DataStore progressCallback, int percent, long bytesWritten, long contentLength,
                           boolean done, String requestTag) {
        this.what = what;
        this.progressCallback = progressCallback;
        this.percent = percent;
        this.bytesWritten = bytesWritten;
        this.contentLength = contentLength;
        this.done = done;
        this.requestTag = requestTag;
    }
}

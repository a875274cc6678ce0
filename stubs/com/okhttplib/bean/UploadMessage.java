// Stand-in for OkHttpUtil (com.okhttplib.bean.UploadMessage): the end of an upload: file, response, listener.
package com.okhttplib.bean;

import callback.DataStore;
import httpclient.ResponseCache;

public class UploadMessage extends OkMessage {
    public DataStore progressCallback;
    public String filePath;
    public ResponseCache info;
    public String requestTag;

    public UploadMessage(int what, String filePath, ResponseCache info, DataStore progressCallback, String requestTag) {
        this.what = what;
        this.filePath = filePath;
        this.info = info;
        this.progressCallback = progressCallback;
        this.requestTag = requestTag;
    }
}

// Stand-in for OkHttpUtil (com.okhttplib.bean.DownloadMessage): the end of a download: file, response, listener.
package com.okhttplib.bean;

import callback.DataStore;
import httpclient.ResponseCache;

public class DownloadMessage extends OkMessage {
    public DataStore progressCallback;
    public String filePath;
    public ResponseCache info;
    public String requestTag;

    public DownloadMessage(int what, String filePath, ResponseCache info, DataStore progressCallback, String requestTag) {
        this.what = what;
        this.filePath = filePath;
        this.info = info;
        this.progressCallback = progressCallback;
        this.requestTag = requestTag;
    }
}

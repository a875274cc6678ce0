/*
 * Pairs an int result code with either a callback or a DownloadRequest. Each constructor sets just
 * one of the two, leaving the other null until its setter is called.
 */
package pushdownload;

import com.heytap.msp.push.callback.aaAA_2;

public class DownloadTask {
    public int resultCode;
    public aaAA_2 callback;
    public DownloadRequest request;

    public DownloadTask(int resultCode, aaAA_2 callback) {
        this.resultCode = resultCode;
        this.callback = callback;
    }

    public DownloadTask(int resultCode, DownloadRequest request) {
        this.resultCode = resultCode;
        this.request = request;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public DownloadRequest getRequest() {
        return this.request;
    }

    public aaAA_2 getCallback() {
        return this.callback;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setCallback(aaAA_2 callback) {
        this.callback = callback;
    }

    public void setRequest(DownloadRequest request) {
        this.request = request;
    }

    /**
     * Two int flag constants, 1 and 2, declared inside an annotation type.
     */
    public @interface DownloadTaskFlags {
        int FLAG_1 = 1;
        int FLAG_2 = 2;
    }

}

package callback;

import httpclient.ResponseCache;

/**
 * Listener of an upload or download: progress while the body is written or read, then the file and
 * the server's answer once it is done.
 */
public interface DataStore {

    void onProgress(int percent, long bytesWritten, long contentLength, boolean done);

    void onComplete(String filePath, ResponseCache info);
}

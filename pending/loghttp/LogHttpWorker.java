/*
 * Worker for the log HTTP path that turns the parent's before and after execute hooks into no-ops
 * and logs the target request's headers. On failure or exception it only writes log lines.
 */
package loghttp;

import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.aAabAb_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import http.HttpWorker;

public class LogHttpWorker extends HttpWorker {
    public static final String TAG = "LogHttpWorker";

    public LogHttpWorker(HttpManager httpManager, aAabAb_2 httpRequestTask) {
        super(httpManager, httpRequestTask);
        httpRequestTask.aaAB(true);
        // This is a static field, so each construction overwrites the worker type for every reader
        // of WorkerConfig.
        WorkerConfig.workerType = 5;
    }

    @Override
    public void beforeExecute() {
    }

    @Override
    public void afterExecute() {
    }



    @Override
    public void logRequestHeaders() {
        printHeaders(getTargetRequest().getAllHeaders());
    }

    @Override
    public void onExecuteFail(Throwable th) {
        LogCatUtil.error(TAG, "LogHttpWorker. Execute fail.ex=" + th.toString());
    }

    @Override
    public void flushUploadLogOnException() {
        LogCatUtil.verbose(TAG, "whenExceptionFlushUploadLog, upload log request no execute it.");
    }
}

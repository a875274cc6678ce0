// Stand-in for Tencent COS's transfer task (com.tencent.cos.xml.transfer): listeners may be set after the task started; a finished task reports at once.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public abstract class COSXMLTask {
    protected final CosXmlRequest request;
    private CosXmlResultListener resultListener;
    private CosXmlProgressListener progressListener;
    private TransferStateListener stateListener;
    private TransferState state = TransferState.WAITING;
    private CosXmlResult result;
    private CosXmlClientException clientError;
    private CosXmlServiceException serviceError;

    protected COSXMLTask(CosXmlRequest request) {
        this.request = request;
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        if (state == TransferState.COMPLETED) {
            listener.onSuccess(request, result);
        } else if (state == TransferState.FAILED) {
            listener.onFail(request, clientError, serviceError);
        }
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public synchronized void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
        listener.onStateChanged(state);
    }

    public synchronized TransferState getTaskState() {
        return state;
    }

    /** Pausing takes effect only before the upload began. */
    public synchronized boolean pauseSafely() {
        if (state != TransferState.WAITING) {
            return false;
        }
        setState(TransferState.PAUSED);
        return true;
    }

    public void resume() {
        synchronized (this) {
            if (state != TransferState.PAUSED) {
                return;
            }
            setState(TransferState.WAITING);
        }
        start();
    }

    public synchronized void cancel() {
        if (state == TransferState.WAITING || state == TransferState.PAUSED || state == TransferState.IN_PROGRESS) {
            // Only the state changes here: a write already running goes on to its end and succeed
            // or fail then drops its result, whereas the real task stops the transfer.
            setState(TransferState.CANCELED);
        }
    }

    abstract void start();

    synchronized boolean begin() {
        if (state != TransferState.WAITING) {
            return false;
        }
        setState(TransferState.IN_PROGRESS);
        return true;
    }

    void progress(long complete, long target) {
        CosXmlProgressListener l;
        synchronized (this) {
            l = progressListener;
        }
        if (l != null) {
            l.onProgress(complete, target);
        }
    }

    void succeed(CosXmlResult r) {
        CosXmlResultListener l;
        synchronized (this) {
            if (state == TransferState.CANCELED) {
                return;
            }
            result = r;
            setState(TransferState.COMPLETED);
            l = resultListener;
        }
        if (l != null) {
            l.onSuccess(request, r);
        }
    }

    void fail(CosXmlClientException client, CosXmlServiceException service) {
        CosXmlResultListener l;
        synchronized (this) {
            if (state == TransferState.CANCELED) {
                return;
            }
            clientError = client;
            serviceError = service;
            setState(TransferState.FAILED);
            l = resultListener;
        }
        if (l != null) {
            l.onFail(request, client, service);
        }
    }

    private void setState(TransferState s) {
        state = s;
        if (stateListener != null) {
            stateListener.onStateChanged(s);
        }
    }
}

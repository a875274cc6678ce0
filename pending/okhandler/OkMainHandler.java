/*
 * Delivers network results to listeners on the Android main thread, because the handler is built
 * on the main Looper. The message's what code picks the payload type held in obj. Each branch
 * first checks that a listener exists and that RequestRegistry has not marked the request tag
 * destroyed, so listeners of torn-down screens get nothing. A final response also cancels its Call
 * and removes it from the registry. Any exception thrown while handling is caught and logged, so
 * it does not escape the main loop.
 */
package okhandler;

import callback.CacheCallback;
import callback.RequestRegistry;
import callback.StatusCallback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.okhttplib.bean.CallbackMessage;
import com.okhttplib.bean.DownloadMessage;
import com.okhttplib.bean.ProgressMessage;
import com.okhttplib.bean.UploadMessage;

public class OkMainHandler extends Handler {

    /**
     * Senders must pair each code with the matching payload class in obj, because handleMessage
     * casts obj by this code alone.
     */
    public static final int MSG_CALLBACK = 1;
    public static final int MSG_PROGRESS = 2;
    public static final int MSG_UPLOAD = 3;
    public static final int MSG_DOWNLOAD = 4;

    public static OkMainHandler instance;

    /**
     * Creates the shared handler on first use; the second null check inside the lock stops two
     * threads from each building one.
     */
    public static OkMainHandler getInstance() {
        if (instance == null) {
            synchronized (OkMainHandler.class) {
                if (instance == null) {
                    instance = new OkMainHandler();
                }
            }
        }
        return instance;
    }

    public OkMainHandler() {
        // Binding to the main Looper means every callback below runs on the UI thread, whichever
        // thread sent the message.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        try {
            if (what == MSG_CALLBACK) {
                CallbackMessage callbackMessage = (CallbackMessage) msg.obj;
                if (callbackMessage.callback != null &&
                        !RequestRegistry.isDestroyed(callbackMessage.requestTag)) {
                    // CacheCallback is tested first, so a callback that is both kinds only
                    // receives onResponse and never onSuccess or onFailure.
                    if (callbackMessage.callback instanceof CacheCallback) {
                        ((CacheCallback)
                                callbackMessage.callback).onResponse(callbackMessage.info);
                    } else if (callbackMessage.callback instanceof StatusCallback) {
                        // The info object's own success flag picks between onSuccess and
                        // onFailure.
                        if (callbackMessage.info.isSuccessful()) {
                            ((StatusCallback)
                                    callbackMessage.callback).onSuccess(callbackMessage.info);
                        } else {
                            ((StatusCallback)
                                    callbackMessage.callback).onFailure(callbackMessage.info);
                        }
                    }
                }
                // This cleanup runs even when delivery was skipped for a destroyed tag or a null
                // callback, so the registry entry is still released.
                if (callbackMessage.call != null) {
                    if (!callbackMessage.call.isCanceled()) {
                        callbackMessage.call.cancel();
                    }
                    // 取消请求并从注册表中移除
                    RequestRegistry.removeCall(
                            callbackMessage.requestTag, callbackMessage.call);
                }
            } else if (what == MSG_PROGRESS) {
                ProgressMessage progressMessage = (ProgressMessage) msg.obj;
                // Progress updates can arrive many times per request; each one is dropped once the
                // tag is destroyed.
                if (progressMessage.progressCallback == null ||
                        RequestRegistry.isDestroyed(progressMessage.requestTag)) {
                    return;
                }
                progressMessage.progressCallback.onProgress(progressMessage.percent,
                        progressMessage.bytesWritten, progressMessage.contentLength, progressMessage.done);
            } else if (what == MSG_UPLOAD) {
                UploadMessage uploadMessage = (UploadMessage) msg.obj;
                if (uploadMessage.progressCallback != null &&
                        !RequestRegistry.isDestroyed(uploadMessage.requestTag)) {
                    uploadMessage.progressCallback.onComplete(uploadMessage.filePath,
                            uploadMessage.info);
                }
            } else if (what == MSG_DOWNLOAD) {
                DownloadMessage downloadMessage = (DownloadMessage) msg.obj;
                // Like the other branches, completion is skipped when there is no listener or the
                // tag is destroyed.
                if (downloadMessage != null && downloadMessage.progressCallback != null &&
                        !RequestRegistry.isDestroyed(downloadMessage.requestTag)) {
                    downloadMessage.progressCallback.onComplete(downloadMessage.filePath,
                            downloadMessage.info);
                }
            } else {
                // Codes outside the four known ones fall through to the default Handler behaviour.
                super.handleMessage(msg);
            }
        } catch (Exception e) {
            // Swallowing the exception here keeps a bad cast or a throwing listener from ending
            // message handling.
            e.printStackTrace();
            Log.i("Applogger", "OkMainHandler on error:" + e.getMessage());
        }
    }

}

/*
 * Uploads one file to object storage once a credential arrives, then reports progress, the
 * resulting URL or a failure to an optional listener. onCredentialReady hands the credential to
 * the shared manager, builds a transfer manager over that manager's service and requests the
 * upload. The three inner listeners then receive the transfer callbacks. The file path is passed
 * back on success and on failure so the listener can tell uploads apart.
 */
package app.analytics;

import android.util.Log;

import app.analytics.CosUploadManager.UploadListener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.model.CosCredential;
import com.zy.gamapp.utils.AppLogger;

import java.io.File;
import java.util.UUID;

public class AvatarUploadTask implements PositionTracker.RefreshCallback {
    File file;
    UUID uuid;

    UploadListener presenter;
    CosUploadManager loadingDialog;

    public AvatarUploadTask(CosUploadManager loadingDialog, UUID uuid, File file, UploadListener presenter) {
        this.file = file;
        this.uuid = uuid;

        this.presenter = presenter;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onCredentialReady(CosCredential credential, boolean isSameAsLast) {
        // The credential goes to the shared manager before any transfer on its service is created,
        // and isSameAsLast is passed through unchanged.
        loadingDialog.credentialManager.updateCredential(credential, isSameAsLast);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(loadingDialog.cosService, transferConfig);
        // The object key is the fixed folder, then the UUID, an underscore and the current user's
        // id, so UUID u and user 42 give the key ending "u_42".
        COSXMLTask cosxmlUploadTask = transferManager.upload("examplebucket-1250000000",
                "/zenteTec/userHeadImg/" + uuid + "_" + UserInfo.getInstance().getUserId(), file.getAbsolutePath(), null);
        // Listeners are attached to the task that upload() returned. As inner classes they read
        // this object's presenter, file and loadingDialog.
        cosxmlUploadTask.setCosXmlProgressListener(new UploadProgressListener());
        cosxmlUploadTask.setCosXmlResultListener(new UploadResultListener());
        cosxmlUploadTask.setTransferStateListener(new UploadStateListener());
    }

    @Override
    public void onFailure2() {
        // The credential could not be obtained, so no upload was made. The listener gets the file
        // path, the same value a success would report.
        if (presenter != null) {
            presenter.onFailure(file.toString());
        }
    }

    /**
     * State changes are received and ignored, so progress and result callbacks carry all
     * reporting.
     */
    private class UploadStateListener implements TransferStateListener {
        @Override
        public void onStateChanged(TransferState state) {
        }
    }


    private class UploadProgressListener implements CosXmlProgressListener {
        @Override
        public void onProgress(long complete, long target) {
            if (presenter != null) {
                // The completed and target counts are passed through unchanged.
                presenter.onProgress2(complete, target);
            }
        }
    }


    private class UploadResultListener implements CosXmlResultListener {

        @Override
        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
            // The cast expects the result of an upload task. Its accessUrl is rewritten by
            // toCdnUrl before it reaches the listener.
            COSXMLUploadTask.COSXMLUploadTaskResult cosxmlUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
            AppLogger.log("cos 上传成功回调：" + result);
            if (presenter != null) {
                presenter.onSuccess2(loadingDialog.toCdnUrl(cosxmlUploadTaskResult.accessUrl), file.toString());
            }
        }

        @Override
        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {

            Log.i("CosManager", "CosManager request == " + request);
            // When clientException is null, the else branch takes serviceException to be set.
            if (clientException != null) {
                clientException.printStackTrace();
                Log.i("CosManager", "CosManager clientException == " + clientException.toString());

            } else {
                serviceException.printStackTrace();
                Log.i("CosManager", "CosManager serviceException == " + serviceException.toString());

            }
            // Only service errors raise a toast, showing the server's message. Client errors are
            // only logged.
            if(serviceException != null){
                ToastUtil.toastShortMessage("上传失败error:" + serviceException.getErrorMessage());
            }
            // The listener hears of the failure in both cases.
            if (presenter != null) {
                presenter.onFailure(file.toString());
            }

        }
    }
}

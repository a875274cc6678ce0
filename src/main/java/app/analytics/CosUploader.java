/*
 * Uploads one file or a batch of files to a Tencent COS bucket and hands the resulting URLs,
 * rewritten onto Constants.COS_URL, to an UploadCallback. UploadBuilder fills the public fields,
 * and build2 returns the configured instance. The constructor has already run initService by then,
 * which reads the host format and the current user's stored credential from SharedPreferences and
 * builds the CosXmlService. Both upload methods first ask the PositionTracker for a credential,
 * store it with updateCredential, then start TransferManager uploads whose listeners fire the
 * callback. uploadFiles uses files and uploadDir, while uploadSingleFile uses uploadFile,
 * remoteName and uploadDir.
 */
package app.analytics;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.model.CosCredential;
import com.zy.gamapp.utils.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CosUploader {
    /**
     * Batch input for uploadFiles; each item's name becomes the object key under uploadDir.
     */
    public List<UploadItem> files;
    public File uploadFile;

    /**
     * Object key for uploadSingleFile; when empty it is generated on the first upload and then
     * kept in this field, so later calls on the same instance reuse it.
     */
    public String remoteName;
    public UploadCallback callback;
    /**
     * Directory prefix of every object key; build2 keeps this default unless setUploadDir was
     * given a non-null value.
     */
    public String uploadDir = "zenteTec/userHeadImg";
    public CosXmlService cosService;
    /**
     * Built by initService from credential and passed to CosXmlService as its credential source;
     * both upload methods request a credential from it before starting.
     */
    public PositionTracker sessionManager;
    public CosCredential credential;

    /**
     * Runs initService right away, so creating an uploader already reads preferences and needs
     * App.getContext() and the current user id to be available.
     */
    public CosUploader() {
        initService();
    }

    public String toAccessUrl(String accessUrl) {
        String url = "";
        if(accessUrl.indexOf(".com")>0){
            String temp =accessUrl.split("com/")[1];
            url = Constants.COS_URL + temp;
        }else{
            String temp =accessUrl.split("cn/")[1];
            url = Constants.COS_URL + temp;
        }

        return url;
    }

    public void initService() {
        String source = SPUtils.getInstance().getString(Constants.SP_COS_SOURCE_HEAD);
        // An empty stored source head gives the default region endpoint; a non-empty one is used
        // as the host format, and Host is then left out of the request signature.
        CosXmlServiceConfig serviceConfig = StringUtils.isEmpty(source)?
                new CosXmlServiceConfig.Builder()
                        .setRegion("ap-guangzhou")
                        .isHttps(true) //使用https
                        .builder()
                :new CosXmlServiceConfig.Builder()
                .setRegion("ap-guangzhou")
                .isHttps(true) //使用https
                .setHostFormat(source)
                .addNoSignHeaders("Host")
                .builder();
        // Credentials are stored per user: the preference file is named by the current user id.
        String credentialStr = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString(Constants.SP_COS_CREDENTIAL);
        if(!TextUtils.isEmpty(credentialStr)) {
            credential = GsonUtils.fromJson(credentialStr, CosCredential.class);
        }else {
            // With nothing stored, a placeholder with empty strings and -1 for both long fields is
            // used instead.
            credential = new CosCredential("","","","",-1L,-1L);
        }
        sessionManager = new PositionTracker(credential);

        cosService = new CosXmlService(App.getContext(), serviceConfig, sessionManager);
    }

    /**
     * Uploads every item in files once a credential is ready. The urls list is shared by all item
     * listeners and guarded by its own lock, and URLs are added in completion order, not list
     * order. cosUploadSuccess(List) fires once, when the URL count equals files.size(). Each
     * failing item calls cosUploadFail instead, and after any failure the count cannot reach the
     * size, so success is not reported.
     */
    public void uploadFiles() {

        sessionManager.requestCredential(new PositionTracker.RefreshCallback() {

            @Override
            public void onFailure2() {
                if(callback!=null){
                    callback.cosUploadFail();
                }
            }

            @Override
            public void onCredentialReady(CosCredential credential, boolean isNew) {
                // Stores the credential handed back before any upload uses it; isNew is passed
                // through unchanged.
                sessionManager.updateCredential(credential, isNew);

                String bucket = credential.getBucket();
                // Leading and trailing slashes give keys like "/zenteTec/userHeadImg/<name>" for
                // the default directory.
                String cosPath = "/"+uploadDir + "/";
                List<String> urls=new ArrayList<>();
                //判断多文件上传
                if(files != null && !files.isEmpty()) {
                    for (UploadItem item : files) {
                        File file = item.getFile();
                        TransferConfig transferConfig = new TransferConfig.Builder()
                                .build();

                        // A separate TransferManager is created for each item, all sharing
                        // cosService.
                        TransferManager transferManager = new TransferManager(cosService, transferConfig);
                        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath + UploadItem.getName(item), file.getAbsolutePath(), null);
                        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                            @Override
                            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                COSXMLUploadTask.COSXMLUploadTaskResult uploadResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                                boolean allDone;
                                synchronized (urls) {
                                    urls.add(toAccessUrl(uploadResult.accessUrl));
                                    // Computed inside the lock, so only the listener that adds the
                                    // last URL sees allDone as true.
                                    allDone = files.size() == urls.size();
                                }
                                if(allDone){
                                    if(callback!=null){
                                        callback.cosUploadSuccess(urls);
                                    }
                                }
                            }

                            @Override
                            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                                if (clientException != null) {
                                    clientException.printStackTrace();
                                } else {
                                    serviceException.printStackTrace();
                                }

                                // The toast shows only service error messages; client errors are
                                // only printed.
                                if(serviceException != null) {
                                    ToastUtil.toastShortMessage("上传失败error:"+serviceException.getErrorMessage());
                                }

                                if(callback!=null){
                                    callback.cosUploadFail();
                                }

                            }
                        });
                    }

                }else{
                    // An empty or null files list is reported as a failure, without any upload.
                    if(callback==null) return;
                    callback.cosUploadFail();
                }

            }
        });
    }


    /**
     * Uploads uploadFile to uploadDir/remoteName once a credential is ready. It reports the
     * rewritten URL through cosUploadSuccess(String), or calls cosUploadFail on a credential or
     * upload failure.
     */
    public void uploadSingleFile() {

        sessionManager.requestCredential(new PositionTracker.RefreshCallback() {

            @Override
            public void onFailure2() {
                if(callback!=null){
                    callback.cosUploadFail();
                }
            }

            @Override
            public void onCredentialReady(CosCredential credential, boolean isNew) {
                sessionManager.updateCredential(credential, isNew);

                TransferConfig transferConfig = new TransferConfig.Builder()
                        .build();

                TransferManager transferManager = new TransferManager(cosService, transferConfig);
                String bucket = credential.getBucket();
                if(TextUtils.isEmpty(remoteName)){
                    // A generated key is a random UUID, an underscore and the user id, so separate
                    // uploaders do not share a name.
                    remoteName = UUID.randomUUID() + "_" + UserInfo.getInstance().getUserId();
                }
                String cosPath = "/"+uploadDir + "/" + remoteName;//上传到腾讯cos的路径地址
                COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, uploadFile.getAbsolutePath(), null);
                cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                    @Override
                    public void onProgress(long complete, long target) {

                    }
                });

                cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        COSXMLUploadTask.COSXMLUploadTaskResult uploadResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                        AppLogger.log("cos 上传成功回调："+uploadResult);
                        if(callback!=null){
                            callback.cosUploadSuccess(toAccessUrl(uploadResult.accessUrl));
                        }

                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                        // Both exception kinds are logged here as well as printed; only service
                        // errors get a toast below.
                        AppLogger.log("CosManager request == "+request);
                        if (clientException != null) {
                            clientException.printStackTrace();
                            AppLogger.log("CosManager clientException == "+clientException.toString());
                        } else {
                            serviceException.printStackTrace();
                            AppLogger.log("CosManager serviceException == "+serviceException.toString());
                        }

                        if(serviceException != null) {
                            ToastUtil.toastShortMessage("上传失败error:"+serviceException.getErrorMessage());
                        }

                        if(callback!=null){
                            callback.cosUploadFail();
                        }
                    }
                });

                cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
                    @Override
                    public void onStateChanged(TransferState state) {
                    }

                });
            }
        });
    }



    /**
     * One batch entry: the local file and the object name appended to the upload directory.
     */
    public static class UploadItem {
        public File file;
        public String name;

        public UploadItem(File file, String name) {
            this.file = file;
            this.name = name;
        }

        /**
         * Static form of getName, used by uploadFiles to build each key.
         */
        public static String getName(UploadItem item) {
            return item.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The String overload receives the single-file URL, the List overload the batch URLs. In a
     * batch, cosUploadFail can be called once per failing item.
     */
    public interface UploadCallback {
        void cosUploadSuccess(String url);
        void cosUploadSuccess(List<String> url);

        void cosUploadFail();
    }

    /**
     * Collects settings and copies them into the CosUploader created by its constructor; build2
     * returns that same instance every time.
     */
    public static class UploadBuilder {
        public List<UploadItem> files;
        public File file;

        public String objectName;

        public String uploadDir;

        public UploadCallback callback;

        public  CosUploader uploader;

        public UploadBuilder() {
            this.uploader = new CosUploader();
        }

        /**
         * The name is filled in before the existence check. A null or missing file is dropped
         * without notice, but the list is still created, so build2 then passes an empty list and
         * uploadFiles reports failure.
         */
        public UploadBuilder addFile(File file, String name) {
            if (files == null) {
                files = new ArrayList<>();
            }
            if (TextUtils.isEmpty(name)) {
                name = UUID.randomUUID() + "_" + UserInfo.getInstance().getUserId();
            }
            //判断文件是否存在
            if(file != null && file.exists()){
                files.add(new UploadItem(file, name));
            }
            return this;
        }

        /**
         * Unlike addFile, every file is added without an existence check, each with a generated
         * name of UUID, underscore and user id.
         */
        public UploadBuilder addFiles(List<File> files) {
            if (this.files == null) {
                this.files = new ArrayList<>();
            }
            for (File file : files) {
                this.files.add(new UploadItem(file, UUID.randomUUID() + "_" + UserInfo.getInstance().getUserId()));
            }
            return this;
        }

        /**
         * Copies every field, including null ones, except that an unset uploadDir keeps the
         * default directory.
         */
        public CosUploader build2() {
            uploader.uploadFile = file;
            uploader.files = files;
            if (uploadDir != null) {
                uploader.uploadDir = uploadDir;
            }
            uploader.callback = callback;
            uploader.remoteName = objectName;
            return uploader;
        }

        public UploadBuilder setObjectName(String objectName) {
            this.objectName = objectName;
            return this;
        }

        public UploadBuilder setFile(File file) {
            this.file = file;
            return  this;
        }

        public UploadBuilder setCallback(UploadCallback callback) {
            this.callback = callback;
            return this;
        }

        public UploadBuilder setUploadDir(String uploadDir) {
            this.uploadDir = uploadDir;
            return this;
        }
    }
}

package app.analytics;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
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
import com.zy.gamlib.base.ktx.ImageUrlKt;
import com.app.data.AppDataProvider;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 腾讯云 COS 上传管理（单例）
 */
public class CosUploadManager {
    /**
     * Both values are read once, when this class is first loaded, and are not re-read afterwards.
     */
    public static final String secretId = AppDataProvider.getInstance().getSecretId();
    public static final String secretKey = AppDataProvider.getInstance().getSecretKey();

    /**
     * Built by initService(). Every upload method makes its TransferManager on top of this one
     * service.
     */
    public CosXmlService cosService;
    /**
     * Credential source handed to cosService. Each upload method asks it for a credential before
     * starting a transfer.
     */
    public PositionTracker credentialManager;
    public CosCredential credential;

    /**
     * Per-file callbacks used by uploadFile(). The file path is passed back so the caller can tell
     * which file the event belongs to.
     */
    public interface UploadListener {
        void onProgress2(long progress, long max);

        void onFailure(String filePath);

        void onSuccess2(String remoteUrl, String filePath);
    }

    /**
     * The service is ready as soon as the object exists, so no separate init call is needed before
     * uploading.
     */
    public CosUploadManager() {
        initService();
    }

    /**
     * Builds the COS config and the credential source. The config uses the custom host format from
     * "sp_url_cos_source_head" when it is set, and the default COS host otherwise.
     */
    public void initService() {
//        create CosXmlServiceConfig object
        String sp_url_cos_source_head = SPUtils.getInstance().getString("sp_url_cos_source_head");
        CosXmlServiceConfig serviceConfig;
        // An empty or missing "sp_url_cos_source_head" keeps the default COS domain. Any other
        // value is used as the host format.
        if(StringUtils.isEmpty(sp_url_cos_source_head)){
            serviceConfig =  new CosXmlServiceConfig.Builder()
                    .setRegion("ap-guangzhou")
                    .isHttps(true) // isHttps: 生成的资源路径是否使用https协议
                    .builder();
        }else {
            // With a custom host, "Host" is left out of the signed headers, so the request
            // signature does not depend on that header.
            serviceConfig =  new CosXmlServiceConfig.Builder()
                    .setRegion("ap-guangzhou")
                    .isHttps(true)
                    .setHostFormat(sp_url_cos_source_head)
                    .addNoSignHeaders("Host")
                    .builder();
        }

        // 没有缓存的临时密钥时使用空凭证
        String urlCosCredential = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("sp_cos_credential");
        // The cached credential is stored per user, under the current user id, so switching users
        // reads a different entry.
        if(!TextUtils.isEmpty(urlCosCredential)){
            credential = GsonUtils.fromJson(urlCosCredential, CosCredential.class);
        }else {
            // Placeholder with empty fields and -1 times. It keeps the manager constructible until
            // a real credential is requested.
            credential = new CosCredential("", "","", "", -1, -1);
        }

        credentialManager = new PositionTracker(credential);
        // cosService and credentialManager share the same credential object from this point on.
        cosService = new CosXmlService(App.getContext(), serviceConfig, credentialManager);
    }


    // 通过 Uri 上传
    public final void uploadUri() {
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(cosService, transferConfig);
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload("examplebucket-1250000000", "exampleobject",
                Uri.parse("exampleObject"), null);
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult cosxmlUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });
    }


    // 限速上传本地缓存文件
    public final void uploadWithTrafficLimit() {
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(cosService, transferConfig);
        String srcPath = new File(App.getContext().getCacheDir(), "exampleobject").toString();
        PutObjectRequest putObjectRequest = new PutObjectRequest("examplebucket-1250000000", "exampleobject", srcPath);
        // The limit is given in bits per second: 8 * 1024 * 1024 is 8 Mbit/s, or about 1 MB/s.
        putObjectRequest.setTrafficLimit(8 * 1024 * 1024);
        COSXMLTask cosxmlUploadTask = transferManager.upload(putObjectRequest, null);
        cosxmlUploadTask.setCosXmlProgressListener((complete, target) -> {
        });
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult putObjectResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
            }
        });
    }


    // 取消上传，暂停上传和恢复上传。
    public final void pauseAndCancelUpload() {
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        String testBucket = "examplebucket-1250000000"; // bucket名称
        String srcPath = new File(App.getContext().getCacheDir(), "exampleobject").toString();
        // transfer
        TransferManager transferManager = new TransferManager(cosService, transferConfig);
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(testBucket, "exampleobject", srcPath,
                null);
        // The upload is resumed only if pauseSafely() reports that the pause took effect. It is
        // then cancelled in every case.
        if (cosxmlUploadTask.pauseSafely()) {
            // resume upload
            cosxmlUploadTask.resume();
        }
        // cancel upload
        cosxmlUploadTask.cancel();
    }


    // 创建文件夹
    public final void createFolder() {
        // folderName 结尾需要加上 /
        PutObjectRequest putObjectRequest = new PutObjectRequest("examplebucket-1250000000", "exampleobject/", new byte[0]);
        cosService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                PutObjectResult createFolderResult = (PutObjectResult) result;
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });

    }


    /**
     * 流式上传
     */
    public final void uploadStream() {

        String bucket = "examplebucket-1250000000"; // bucket名称
        ByteArrayInputStream inputStream = new ByteArrayInputStream("this is a test"
                .getBytes(Charset.forName("UTF-8")));
        // initialize TransferConfig
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        // transfer
        TransferManager transferManager = new TransferManager(cosService, transferConfig);
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, "exampleobject",
                        inputStream);
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult cosxmlUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });
    }

    /**
     * 二进制上传
     */
    public final void uploadBytes() {
        String bucket = "examplebucket-1250000000"; // bucket名称
        // initialize TransferConfig
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        // transfer
        TransferManager transferManager = new TransferManager(cosService, transferConfig);
        byte[] bytes = "this is a test".getBytes(Charset.forName("UTF-8"));
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, "exampleobject", bytes);
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult cosxmlUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });

    }

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first loaded, which is on the first
     * getInstance() call.
     */
    public static CosUploadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static CosUploadManager getInstance() {
            return INSTANCE;
        }

        public static final CosUploadManager INSTANCE = new CosUploadManager();
    }

    /**
     * The upload itself starts in AvatarUploadTask once a credential is ready. The caller's uuid
     * becomes part of the object key.
     */
    public void uploadFile(File file, UUID uuid, UploadListener presenter) {
        credentialManager.requestCredential(new AvatarUploadTask(this, uuid, file, presenter));
    }

    /**
     * Uploads one file under "/zenteTec/userHeadImg/<random uuid>_<userId>". The random uuid keeps
     * repeated uploads from the same user from overwriting each other.
     */
    public void uploadHeadImage(File file, UploadResultCallback callback) {
        credentialManager.requestCredential(new PositionTracker.RefreshCallback() {
            @Override
            public void onCredentialReady(CosCredential credential, boolean isSameAsLast) {
                // The fresh credential is stored before the transfer starts, so the transfer signs
                // with it.
                credentialManager.updateCredential(credential, isSameAsLast);
                TransferConfig transferConfig = new TransferConfig.Builder().build();
                String testBucket = "examplebucket-1250000000"; // bucket名称
                // transfer
                TransferManager transferManager = new TransferManager(cosService, transferConfig);
                COSXMLTask cosxmlUploadTask = transferManager.upload(testBucket, "/zenteTec/userHeadImg/" + UUID.randomUUID() + "_" + UserInfo.getInstance().getUserId(), file.getAbsolutePath(), null);
                cosxmlUploadTask.setCosXmlProgressListener((complete, target) -> {
                });
                cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        COSXMLUploadTask.COSXMLUploadTaskResult cosxmlUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                        AppLogger.log("cos 上传成功回调：" + result);
                        if (callback != null) {
                            callback.cosUploadSuccess(toCdnUrl(cosxmlUploadTaskResult.accessUrl));
                        }
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {

                        AppLogger.log("CosManager request == " + request);
                        if (clientException != null) {
                            clientException.printStackTrace();
                            AppLogger.log("CosManager clientException == " + clientException.toString());

                        }
                        // A client error and a service error are each logged if present. Only a
                        // service error shows a toast.
                        if (serviceException != null) {
                            serviceException.printStackTrace();
                            AppLogger.log("CosManager serviceException == " + serviceException.toString());

                            // The failure callback runs once per failed upload, after any logging
                            // and toast.
                            ToastUtil.toastShortMessage("上传失败error:" + serviceException.getErrorMessage());
                        }
                        if (callback != null) {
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

            @Override
            public void onFailure2() {
                if (callback != null) {
                    callback.cosUploadFail();
                }
            }
        });
    }

    /**
     * Uploads every file with the bucket named in the credential. Success is reported once, with
     * all CDN URLs, after every file has succeeded.
     */
    public void uploadHeadImages(List<File> files, UploadResultCallback callback) {
        credentialManager.requestCredential(new PositionTracker.RefreshCallback() {
            @Override
            public void onCredentialReady(CosCredential credential, boolean isSameAsLast) {
                credentialManager.updateCredential(credential, isSameAsLast);
                String bucketName = credential.getBucket();
                // URLs are added in completion order, not in the order of files.
                List<String> list = new ArrayList<>();
                for (File file : files) {
                    TransferConfig transferConfig = new TransferConfig.Builder().build();

                    TransferManager transferManager = new TransferManager(cosService, transferConfig);
                    COSXMLTask cosxmlUploadTask = transferManager.upload(bucketName, "/zenteTec/userHeadImg/" + UUID.randomUUID() + "_" + UserInfo.getInstance().getUserId(), file.getAbsolutePath(), null);
                    cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                            COSXMLUploadTask.COSXMLUploadTaskResult cosxmlUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                            boolean allDone;
                            synchronized (list) {
                                list.add(toCdnUrl(cosxmlUploadTaskResult.accessUrl));
                                allDone = files.size() == list.size();
                            }
                            // The success callback fires only when the count of finished uploads
                            // equals files.size(). An empty list therefore never triggers any
                            // callback, and if any file fails, the success callback never fires.
                            if (allDone) {
                                if (callback != null) {
                                    callback.cosUploadSuccess(list);
                                }
                            }
                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                            if (clientException != null) {
                                clientException.printStackTrace();
                            } else {
                                serviceException.printStackTrace();
                            }
                            if (serviceException != null) {
                                ToastUtil.toastShortMessage("上传失败error:" + serviceException.getErrorMessage());
                            }
                            if (callback != null) {
                                // This is called for each failing file, so several failures give
                                // several cosUploadFail() calls.
                                callback.cosUploadFail();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure2() {
                if (callback != null) {
                    callback.cosUploadFail();
                }
            }
        });
    }

    /**
     * Same flow as uploadHeadImages(), but each key is "/zentetec/gif/<uuid without dashes>" plus the
     * file's extension.
     */
    public void uploadGifs(List<File> files, UploadResultCallback callback) {
        credentialManager.requestCredential(new PositionTracker.RefreshCallback() {
            @Override
            public void onCredentialReady(CosCredential credential, boolean isSameAsLast) {
                credentialManager.updateCredential(credential, isSameAsLast);
                String bucketName = credential.getBucket();
                List<String> list = new ArrayList<>();
                for (File file : files) {
                    TransferConfig transferConfig = new TransferConfig.Builder().build();

                    TransferManager transferManager = new TransferManager(cosService, transferConfig);
                    StringBuilder savePath = new StringBuilder("/zentetec/gif/" + ImageUrlKt.randomUuidNoDashes());
                    String ext = FileUtils.getFileExtension(file.getAbsolutePath());
                    // The dot is added only when the extension lacks one. "a.gif" gives
                    // "/zentetec/gif/<id>.gif", and a file with no extension gets no suffix.
                    if (!TextUtils.isEmpty(ext)) {
                        if (ext.startsWith(".")) {
                            savePath.append(ext);
                        } else {
                            savePath.append(".").append(ext);
                        }
                    }
                    COSXMLTask cosxmlUploadTask = transferManager.upload(bucketName, savePath.toString(), file.getAbsolutePath(), null);
                    cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                            COSXMLUploadTask.COSXMLUploadTaskResult cosxmlUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                            boolean allDone;
                            synchronized (list) {
                                list.add(toCdnUrl(cosxmlUploadTaskResult.accessUrl));
                                allDone = files.size() == list.size();
                            }
                            // Like uploadHeadImages(): the single success callback needs every
                            // file to succeed, and an empty list produces no callback.
                            if (allDone) {
                                if (callback != null) {
                                    callback.cosUploadSuccess(list);
                                }
                            }
                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                            if (clientException != null) {
                                clientException.printStackTrace();
                            } else {
                                serviceException.printStackTrace();
                            }
                            if (serviceException != null) {
                                ToastUtil.toastShortMessage("上传失败error:" + serviceException.getErrorMessage());
                            }
                            if (callback != null) {
                                callback.cosUploadFail();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure2() {
                if (callback != null) {
                    callback.cosUploadFail();
                }
            }
        });
    }

    public String toCdnUrl(String cloudUrl) {
        String cdnUrl = null;
        LogUtils.e("cdn===" + cloudUrl);
        // ".com" must appear after position 0 for this branch to be taken. Otherwise the URL is
        // expected to contain "cn/".
        if (cloudUrl.indexOf(".com") > 0) {
            cdnUrl = "http://" + "examplebucket-1250000000" + ".file.example/" + cloudUrl.split("com/")[1];
        } else {
            cdnUrl = "http://" + "examplebucket-1250000000" + ".file.example/" + cloudUrl.split("cn/")[1];
        }

        return cdnUrl;
    }

    /**
     * Both success overloads exist: the single-file upload calls the String one, and the list
     * uploads call the List one.
     */
    public interface UploadResultCallback {
        void cosUploadSuccess(String localUrl);

        void cosUploadSuccess(List<String> locaUrls);

        void cosUploadFail();
    }

}

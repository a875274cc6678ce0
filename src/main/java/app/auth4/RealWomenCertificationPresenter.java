/*
 * Drives a certification flow for a CertificationView. Two methods upload a local file through
 * CosUploadManager's head-image upload and hand back the resulting COS path. Three methods post to
 * the backend through NetUtils.postImData, each with its own request code. Each result arrives
 * asynchronously and goes to one CertificationView callback. Every get...View accessor returns the
 * same mvpView, so the choice of accessor does not change which view is called.
 */
package app.auth4;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import app.analytics.CosUploadManager;

import java.io.File;
import java.util.List;

public class RealWomenCertificationPresenter extends BasePresenter<CertificationView> {

    /**
     * A null or missing file is reported as "file does not exist" through onError, and the method
     * returns without uploading.
     */
    public void uploadCertifyImage(File file) {
        if (file == null || !file.exists()) {
            mvpView.onError("文件不存在");
            return;
        }
        // Uses the same head-image upload as uploadAvatar; only the callbacks differ. A single COS
        // path goes to onCertifyImageUploaded, and a failure sends a fixed "upload failed" message
        // to onCertifyImageUploadFailed.
        CosUploadManager.getInstance().uploadHeadImage(file, new CosUploadManager.UploadResultCallback() {
            @Override
            public void cosUploadSuccess(String cosPath) {
                getCertifyUploadView().onCertifyImageUploaded(cosPath);
            }

            @Override
            public void cosUploadFail() {
                getHeadUploadErrorView().onCertifyImageUploadFailed("上传认证图片失败");
            }

            @Override
            public void cosUploadSuccess(List<String> list) {

            }
        });
    }

    /**
     * Shows loading, then sends the face ID, order number, the SDK's WbFaceVerifyResult object and
     * the head image URL to "tencentFacial" under request code 165.
     */
    public void verifyFace(LifecycleOwner lifecycleOwner, WbFaceVerifyResult result, String faceId, String orderNo, String headImgUrl) {
        mvpView.showLoading();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("faceId", faceId);
        params.put("orderNo", orderNo);
        params.put("wbFaceVerifyResult", result);
        params.put("headImgUrl", headImgUrl);
        NetUtils.postImData(lifecycleOwner, 165, "tencentFacial", params, BaseResponse.class, new ResultCallback<BaseResponse>() {
            /**
             * 请求失败
             *
             */
            @Override
            public void onFailure(int code, String desc) {
                // On failure the description is shown as a short toast and loading is hidden; no
                // CertificationView result callback runs.
                ToastUtil.toastShortMessage(desc);
                getCertifyErrorView().hideLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // On success the response data string goes to onFaceVerifySuccess before loading
                // is hidden.
                getFaceVerifyErrorView().onFaceVerifySuccess(response.getData());
                getFaceVerifyView().hideLoading();
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {

    }

    /**
     * Same file check and upload as uploadCertifyImage, but the results go to onAvatarUploaded and
     * onAvatarUploadFailed.
     */
    public void uploadAvatar(File file) {
        if (file == null || !file.exists()) {
            mvpView.onError("文件不存在");
            return;
        }
        CosUploadManager.getInstance().uploadHeadImage(file, new CosUploadManager.UploadResultCallback() {
            @Override
            public void cosUploadSuccess(String cosPath) {
                getCertifyUploadErrorView().onAvatarUploaded(cosPath);
            }

            @Override
            public void cosUploadFail() {
                getRealityView().onAvatarUploadFailed("上传头像失败");
            }

            @Override
            public void cosUploadSuccess(List<String> list) {

            }
        });
    }

    /**
     * Sends the base64 head image with adType 1 to "tencentFacial" under request code 164. A
     * failure shows the description as a message; a success passes the response data to
     * onHeadVerified. Both paths then hide loading.
     */
    public void verifyHeadFace(LifecycleOwner lifecycleOwner, String headImgBase64) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("adType", 1);
        params.put("headImgBase64", headImgBase64);
        NetUtils.postImData(lifecycleOwner, 164, "tencentFacial", params, BaseResponse.class, new ResultCallback<BaseResponse>() {
            /**
             * 请求失败
             *
             */
            @Override
            public void onFailure(int code, String desc) {
                getRealityErrorView().showMessage(desc);
                getCertifyLoadingView().hideLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                getHeadVerifyView().onHeadVerified(response.getData());
                getHeadUploadView().hideLoading();
            }
        });
    }

    /**
     * Posts the caller-built params unchanged to "userRealityAuthRecords" under request code 68.
     * Success calls onAuthPassed, and failure forwards the state and message to
     * onRealityAuthFailed. This method neither shows nor hides loading.
     */
    public void submitRealityRecords(LifecycleOwner lifecycleOwner, ArrayMap<String, Object> params) {
        NetUtils.postImData(lifecycleOwner, 68, "userRealityAuthRecords", params, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                getCertifyUploadView().onAuthPassed();
            }

            /**
             * 请求失败
             *
             */
            @Override
            public void onFailure(int state, String msg) {
                getHeadLoadingView().onRealityAuthFailed(state, msg);
            }

        });
    }

    /**
     * This accessor and all those after it return mvpView itself, so every one of them reaches the
     * same view.
     */
    public CertificationView getCertifyUploadView() {
        return mvpView;
    }

    public CertificationView getFaceVerifyView() {
        return mvpView;
    }

    public CertificationView getHeadUploadView() {
        return mvpView;
    }

    public CertificationView getHeadUploadErrorView() {
        return mvpView;
    }

    public CertificationView getFaceVerifyErrorView() {
        return mvpView;
    }

    public CertificationView getHeadVerifyView() {
        return mvpView;
    }

    public CertificationView getHeadLoadingView() {
        return mvpView;
    }

    public CertificationView getCertifyErrorView() {
        return mvpView;
    }

    public CertificationView getHeadVerifyErrorView() {
        return mvpView;
    }

    public CertificationView getRealityView() {
        return mvpView;
    }

    public CertificationView getRealityErrorView() {
        return mvpView;
    }

    public CertificationView getCertifyUploadErrorView() {
        return mvpView;
    }

    public CertificationView getCertifyLoadingView() {
        return mvpView;
    }
}

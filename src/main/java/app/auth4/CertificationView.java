/*
 * Callbacks through which RealWomenCertificationPresenter reports avatar and certification image
 * uploads, head and face verification results, and the outcome of submitting reality records.
 */
package app.auth4;

import com.zy.gamapp.base.MvpView;

public interface CertificationView extends MvpView {

    void onAvatarUploaded(String cosPath);

    void onAvatarUploadFailed(String msg);

    void onHeadVerified(String msg);

    void onFaceVerifySuccess(String msg);

    void onCertifyImageUploaded(String cosPath);

    void onCertifyImageUploadFailed(String msg);

    void onRealityAuthFailed(int state, String msg);

    void onAuthPassed();
}

/*
 * Runs an identity-check screen in two modes, chosen by realityAuthType from the launching bundle.
 * In mode 1 the user crops a head photo and shoots a certification photo; submitting uploads
 * whichever local files exist through the presenter, one after another, and each upload callback
 * moves the chain on until submitCertification sends both URLs. In mode 2 the head image is
 * scaled, Base64-encoded and sent for head verification, and the reply starts a face-verification
 * session whose result goes back to the presenter. The activity's fields carry the shared state:
 * pending local files, uploaded URLs, an error marker, and the two "unqualified" markers, whose
 * visibility decides whether submission may proceed.
 */
package com.zy.gamapp.ui.mine.certification;

import app.auth4.CertificationView;
import app.auth4.RealWomenCertificationPresenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.album.ImagePicker;

import kotlin.jvm.functions.Function1;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.view.RoundedCornerImageView;
import com.yalantis.ucrop.UCrop;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.TIMFaceVerifyHelper;
import com.zy.gamapp.ui.camera.ShootingActivity;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.BitmapEncoder;
import com.zy.gamapp.utils.ImageCompressor;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.PointReporter;

import java.io.File;
import java.util.List;

import kotlin.Unit;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Real person certification page.
 */
public class RealWomenCertificationActivity extends BaseActivity<ViewDataBinding, RealWomenCertificationPresenter> implements CertificationView {

    /**
     * Result extra key; finishWithResult puts 2 under it, but only after onAuthPassed has set
     * uploaded.
     */
    public static String certificationStatusKey = "certification_status";

    public TextView toolbarTitle;
    public TextView requireTv;
    public RoundedCornerImageView headImg;
    public TextView changeHeadTv;
    public ImageView certificationImg;
    public TextView changeCertificationPicTv;
    public TextView unqualifiedReasonTv;
    public Button submitBtn;
    public LinearLayout certificationStep;
    public ConstraintLayout certificationCompared;
    public LinearLayout certificationChecking;
    public ImageView unqualifiedRightIv;
    public ImageView unqualifiedLeftIv;
    public TextView verifyTitleTv;
    public LinearLayout faceVerifyTipLayout;
    public String logTag = RealWomenCertificationActivity.class.getSimpleName();
    /**
     * Compressed copy of the cropped head photo. Non-null means a new head photo is waiting to be
     * uploaded; in mode 1 it is cleared once the avatar upload succeeds.
     */
    public File headFile;
    /**
     * Photo from the shooting screen. It is first the raw file, then it is replaced by the
     * compressed file when async compression finishes.
     */
    public File certificationFile;
    public String headImgUrl;
    /**
     * Base64 of the head image scaled to 360x480, used for head verification. It is filled either
     * from headFile in uploadHeadImage or from the remote headImgUrl loaded in onCreate.
     */
    public String headImgData;
    public String certificationImageUrl;
    /**
     * Holds either the marker "error_repeat_certification_image" (set on failure code 1002) or a
     * compressed file path; submit only blocks on the marker value.
     */
    public String certificationError;
    public int reasonCode;
    /**
     * Set by onAuthPassed; finishWithResult returns RESULT_OK only when this is true.
     */
    public boolean uploaded;
    /**
     * 1 is the photo-comparison flow and 2 the face-verification flow; onCreate overwrites it from
     * the bundle, defaulting to 1.
     */
    public int realityAuthType = 1;

    /**
     * Wraps the bundle under "data", the key onCreate reads back with getBundleExtra.
     */
    public static Intent createIntent(Activity activity, Bundle data) {
        Intent intent = new Intent(activity, RealWomenCertificationActivity.class);
        intent.putExtra("data", data);
        return intent;
    }

    /**
     * Prefers a local headFile, which is decoded, scaled to 360x480 and Base64-encoded. Without
     * one, it requires a non-empty headImgUrl that is not the placeholder and relies on
     * headImgData already filled by the Glide load in onCreate. Loading is shown first and hidden
     * on every early exit; on success, hiding is left to the presenter's callback path.
     */
    private void uploadHeadImage() {
        showLoading();
        if (headFile != null && headFile.exists()) {
            Bitmap compressedBitmap = ImageUtils.compressByScale(
                    BitmapFactory.decodeFile(headFile.getAbsolutePath()), 360, 480);
            headImgData = BitmapEncoder.toBase64(compressedBitmap);
        } else if (TextUtils.isEmpty(headImgUrl)) {
            ToastUtil.toastShortMessage("请上传头像");
            hideLoading();
            return;
        } else if (headImgUrl.contains("default")) {
            ToastUtils.showShort("请点击左侧头像区域上传本人照片");
            hideLoading();
            return;
        }
        // Reached when headFile is absent and the remote head image has not finished loading (or
        // failed), so no Base64 data exists yet.
        if (TextUtils.isEmpty(headImgData)) {
            ToastUtil.toastShortMessage("请上传头像");
            hideLoading();
        } else {
            super.presenter.verifyHeadFace(this, headImgData);
        }
    }

    @Override
    public void initViews() {
        // Presenter calls in click handlers and callbacks assume this ran, so that a presenter
        // exists and has this activity attached as its view.
        if (super.presenter == null) {
            super.presenter = new RealWomenCertificationPresenter();
        }
        super.presenter.onAttach(this);
    }

    /**
     * Shows the storage/camera explanation dialog, then requests those permissions. Only a full
     * grant records the page event and opens the shooting screen.
     */
    public void requestCameraPermission() {
        DialogHelper.getInstance().showPermissionDesDialog(this,
                "存储，相机权限说明",
                "需要开启存储和相机权限，以保证您能正常的拍照和存储照片。",
                PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(this, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onForwardToSettings(List<String> permissions_discuss) {
                // Builds a readable list of denied permissions. The string starts with one space
                // and each match appends a name plus a space, then it is trimmed and inner spaces
                // become the list separator. Example: camera and storage both denied gives " 相机 存储
                // ", then "相机 存储", then "相机、存储"; a single match has no inner space and stays as
                // is. Unmatched permissions add nothing, so the dialog can receive an empty
                // string.
                String p = " ";
                for (String permission : permissions_discuss) {
                    if (permission.equals("android.permission.CAMERA")) {
                        p = p + "相机 ";
                    }
                    if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        p = p + "存储 ";
                    }
                }
                String permissionNames = p.trim();
                if (permissionNames.contains(" ")) {
                    permissionNames = permissionNames.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(RealWomenCertificationActivity.this, permissionNames);
            }

            @Override
            public void onExplainResult(List<String> continuedArray) {
            }

            @Override
            public void onRequestFail() {
            }

            @Override
            public void onRequestSuccess() {
                PointReporter.instance.recordSimpleEvent("auth_real_face_page_show");
                ShootingActivity.start(RealWomenCertificationActivity.this, 2, 1);
            }
        }, PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
    }

    /**
     * Opens the camera directly, without the permission dialog; mode-1 taps on the certification
     * area use this.
     */
    public void openShooting() {
        ShootingActivity.start(this, 2, 1);
    }

    /**
     * In mode 2 a successful avatar upload leads straight to head verification. In mode 1,
     * headFile is cleared so a later submit does not upload it again. Then the certification photo
     * is uploaded if one exists locally; otherwise it submits with the stored
     * certificationImageUrl.
     */
    @Override
    public void onAvatarUploaded(String url) {
        headImgUrl = url;
        if (realityAuthType == 2) {
            postUploadTask();
        } else {
            headFile = null;
            if (certificationFile == null || !certificationFile.exists()) {
                submitCertification();
            } else {
                super.presenter.uploadCertifyImage(certificationFile);
            }
        }
    }

    @Override
    public void onCertifyImageUploaded(String url) {
        // Second link of the mode-1 chain: avatar URL, then certification URL, then submit.
        certificationImageUrl = url;
        submitCertification();
    }

    /**
     * Switches from the step and comparison panels to the "checking" panel and records success for
     * the activity result.
     */
    @Override
    public void onAuthPassed() {
        uploaded = true;
        certificationStep.setVisibility(View.GONE);
        certificationCompared.setVisibility(View.GONE);
        certificationChecking.setVisibility(View.VISIBLE);
        hideLoading();
    }

    public void finishWithResult() {
        if (uploaded) {
            Intent intent = new Intent();
            intent.putExtra(certificationStatusKey, 2);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Code 1002 shows the right marker and sets the repeat marker string. Both block the mode-1
     * submit until a newly shot photo finishes compressing, which hides the marker and overwrites
     * the string.
     */
    @Override
    public void onRealityAuthFailed(int errorCode, String message) {
        hideLoading();
        ToastUtils.showShort(message);
        if (errorCode == 1002) {
            unqualifiedRightIv.setVisibility(View.VISIBLE);
            unqualifiedReasonTv.setText(message);
            certificationError = "error_repeat_certification_image";
        }
    }

    @Override
    public void onAvatarUploadFailed(String message) {
        ToastUtils.showShort(message);
        hideLoading();
    }

    /**
     * Same explanation-and-request flow as requestCameraPermission, but a grant opens the cropping
     * picker for the head photo.
     */
    public void requestPhotoPermission() {
        DialogHelper.getInstance().showPermissionDesDialog(this,
                "存储，相机权限说明",
                "需要开启存储和相机权限，以保证您能正常的拍照和存储照片。",
                PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(this, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onForwardToSettings(List<String> permissions_discuss) {
                String p = " ";
                for (String permission : permissions_discuss) {
                    if (permission.equals("android.permission.CAMERA")) {
                        p = p + "相机 ";
                    }
                    if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        p = p + "存储 ";
                    }
                }
                String permissionNames = p.trim();
                if (permissionNames.contains(" ")) {
                    permissionNames = permissionNames.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(RealWomenCertificationActivity.this, permissionNames);
            }

            @Override
            public void onExplainResult(List<String> continuedArray) {
            }

            @Override
            public void onRequestFail() {
            }

            @Override
            public void onRequestSuccess() {
                RealWomenCertificationActivity.this.openImagePicker();
            }
        }, PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
    }

    public void openImagePicker() {
        // Crops to a 1:1 aspect with a 150dp square output converted to pixels; onActivityResult
        // picks up the crop by UCrop.REQUEST_CROP.
        ImagePicker.getInstance().cropImageWithActivity(this, 1, 1, AutoSizeUtils.dp2px(this, 150.0f), AutoSizeUtils.dp2px(this, 150.0f));
    }

    /**
     * onCreate calls this right after super.onCreate and before any view field is used; the fields
     * stay null until then.
     */
    public final void bindViews() {
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        requireTv = (TextView) findViewById(R.id.require_tv);
        headImg = (RoundedCornerImageView) findViewById(R.id.head_img);
        changeHeadTv = (TextView) findViewById(R.id.change_head);
        certificationImg = (ImageView) findViewById(R.id.certification_img);
        changeCertificationPicTv = (TextView) findViewById(R.id.change_certification_pic);
        unqualifiedReasonTv = (TextView) findViewById(R.id.unqualified_reason_tv);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        certificationStep = (LinearLayout) findViewById(R.id.certification_step);
        certificationCompared = (ConstraintLayout) findViewById(R.id.certification_compared);
        certificationChecking = (LinearLayout) findViewById(R.id.certification_checking);
        unqualifiedRightIv = (ImageView) findViewById(R.id.unqualified_right_iv);
        unqualifiedLeftIv = (ImageView) findViewById(R.id.unqualified_left_iv);
        verifyTitleTv = (TextView) findViewById(R.id.verifyTitleTv);
        faceVerifyTipLayout = (LinearLayout) findViewById(R.id.faceVerifyTipLayout);
    }

    /**
     * Every tappable view is routed through ViewClickListener to the single onClick switch below.
     */
    public final void bindClickListeners() {
        findViewById(R.id.toolbar_back_all).setOnClickListener(new ViewClickListener(this::onClick));
        findViewById(R.id.head_img).setOnClickListener(new ViewClickListener(this::onClick));
        findViewById(R.id.change_head).setOnClickListener(new ViewClickListener(this::onClick));
        findViewById(R.id.certification_img).setOnClickListener(new ViewClickListener(this::onClick));
        findViewById(R.id.change_certification_pic).setOnClickListener(new ViewClickListener(this::onClick));
        findViewById(R.id.submit_btn).setOnClickListener(new ViewClickListener(this::onClick));
        findViewById(R.id.go_certification_btn).setOnClickListener(new ViewClickListener(this::onClick));
    }

    @Override
    public void onClick(View view) {
        boolean headFileExists = false;
        switch (view.getId()) {
            case R.id.certification_img:
            case R.id.change_certification_pic:
                // In face-verification mode (type 2), tapping the certification area starts the
                // head upload instead of the camera. The flow then continues in
                // onAvatarUploaded.
                if (this.realityAuthType == 2) {
                    if (this.headFile != null && this.headFile.exists()) {
                        headFileExists = true;
                    }
                    if (headFileExists) {
                        super.presenter.uploadAvatar(this.headFile);
                        return;
                    } else {
                        postUploadTask();
                        return;
                    }
                } else {
                    openShooting();
                    return;
                }
            // Changing the head photo always goes through the permission request, then the
            // cropping picker.
            case R.id.change_head:
            case R.id.head_img:
                requestPhotoPermission();
                return;
            // Face capture is refused while a live stream or voice room is active; otherwise it
            // asks for camera permission.
            case R.id.go_certification_btn:
                if (LiveConstants.isInLive) {
                    ToastUtil.toastShortMessage("正在观看直播中，暂无法使用");
                    return;
                } else if (Router.INSTANCE.isInTalkLiveRoom()) {
                    ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
                    return;
                } else {
                    requestCameraPermission();
                    return;
                }
            case R.id.submit_btn:
                if (this.realityAuthType != 2) {
                    // Blocks submission while the server has flagged a repeated certification
                    // image and no new head photo has been picked, or while the right
                    // "unqualified" marker is shown.
                    if (!(!TextUtils.isEmpty(this.certificationError) && this.certificationError.equals("error_repeat_certification_image") && this.headFile == null) && this.unqualifiedRightIv.getVisibility() != View.VISIBLE) {
                        // A new local head photo is uploaded first, and its callback continues to
                        // the certification image. Otherwise the existing URL is used, unless it
                        // is the placeholder.
                        showLoading("上传中");
                        if (this.headFile != null && this.headFile.exists()) {
                            super.presenter.uploadAvatar(this.headFile);
                            return;
                        } else if (TextUtils.isEmpty(this.headImgUrl) || !this.headImgUrl.contains("default")) {
                            // With no new certification file, it submits with
                            // certificationImageUrl taken from the bundle or from an earlier
                            // upload.
                            if (!(this.certificationFile != null && FileUtils.isFileExists(this.certificationFile))) {
                                submitCertification();
                                return;
                            } else {
                                super.presenter.uploadCertifyImage(this.certificationFile);
                                return;
                            }
                        } else {
                            ToastUtils.showShort("请点击左侧头像区域上传本人照片");
                            hideLoading();
                            return;
                        }
                    } else {
                        ToastUtils.showShort("请根据提示重新上传图片");
                        return;
                    }
                } else if (this.headFile != null && this.headFile.exists()) {
                    super.presenter.uploadAvatar(this.headFile);
                    return;
                } else {
                    postUploadTask();
                    return;
                }
            // Toolbar back shares finishWithResult with the system back button, so both return the
            // same result.
            case R.id.toolbar_back_all:
                finishWithResult();
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.log(logTag + "/onActivityResult requestCode " + requestCode + "   resultCode   " + resultCode);
        // After a crop, headFile becomes the compressed copy while the preview shows the
        // uncompressed crop. Hiding the left marker clears the avatar block in
        // submitCertification.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri output = UCrop.getOutput(data);
            headFile = ImageCompressor.compress(this, UriUtils.uri2File(output));
            ImageLoader2.loadRoundedSkipCache(this, output, headImg, 5, true);
            unqualifiedLeftIv.setVisibility(View.GONE);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            LogUtils.e("裁切失败");
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            certificationStep.setVisibility(View.GONE);
            certificationCompared.setVisibility(View.VISIBLE);
            String path = data.getStringExtra("path");
            if (!StringUtils.isEmpty(path)) {
                ImageLoader2.loadRoundedSkipCache(this, path, certificationImg, 5, true);
                // The raw file is used at once, so a quick submit can upload it before compression
                // replaces it.
                certificationFile = new File(path);
                ImageCompressor.compressAsync(this, new File(path), new ImageCompressor.CompressCallback() {
                    @Override
                    public void OnDone(File file) {
                        // Only this callback hides the right marker and resets the reason text. A
                        // failed compression leaves them as they were, so submit stays blocked if
                        // the marker was visible.
                        certificationFile = file;
                        certificationError = file.getPath();
                        unqualifiedReasonTv.setText("使用本人真实头像，更好交到知心朋友");
                        unqualifiedReasonTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        unqualifiedRightIv.setVisibility(View.GONE);
                    }

                    @Override
                    public void OnDone(List<File> list) {
                    }

                    @Override
                    public void OnFail() {
                    }
                });
            }
        }
    }

    /**
     * finishWithResult sets the result and calls finish before super runs.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound before any field widget is touched below, and listeners are attached
        // before the bundle is read.
        super.onCreate(savedInstanceState);
        bindViews();
        bindClickListeners();
        toolbarTitle.setText("真人认证");
        Bundle data = getIntent().getBundleExtra("data");
        String info = "";
        // Without a bundle, status and reasonImg stay 0 and the mode stays 1, so the plain mode-1
        // layout shows with no markers.
        int status = 0;
        int reasonImg = 0;
        if (data != null) {
            headImgUrl = data.getString("imageUrl");
            status = data.getInt("status", 0);
            reasonImg = data.getInt("reasonImg", 0);
            info = data.getString("result");
            realityAuthType = data.getInt("realityAuthType", 1);
            certificationImageUrl = data.getString("certificationImageUrl");
        }
        // Mode 2 shows the comparison panel at once with a face icon, hides the photo-change link
        // and shows the face tips.
        if (this.realityAuthType == 2) {
            this.certificationStep.setVisibility(View.GONE);
            this.certificationCompared.setVisibility(View.VISIBLE);
            this.verifyTitleTv.setText("拍摄面部进行认证");
            this.submitBtn.setText("立即认证");
            this.faceVerifyTipLayout.setVisibility(View.VISIBLE);
            this.changeCertificationPicTv.setVisibility(View.GONE);
            this.certificationImg.setImageResource(R.mipmap.zentetec_ic_face_verify);
        } else {
            this.certificationStep.setVisibility(View.VISIBLE);
            this.certificationCompared.setVisibility(View.GONE);
            this.verifyTitleTv.setText("认证照片");
            this.submitBtn.setText("确认无误");
            this.faceVerifyTipLayout.setVisibility(View.GONE);
            this.changeCertificationPicTv.setVisibility(View.VISIBLE);
            this.certificationImg.setImageResource(R.mipmap.zentetec_ic_my_photo_mask);
        }
        // Status 3 in mode 1 reopens the comparison panel with the previously submitted
        // certification image. In every other case the default reason text is shown.
        if (status == 3 && this.realityAuthType == 1) {
            this.certificationStep.setVisibility(View.GONE);
            this.certificationCompared.setVisibility(View.VISIBLE);
            this.certificationChecking.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(this.certificationImageUrl)) {
                ImageLoader2.loadRoundedSkipCache(this, this.certificationImageUrl, this.certificationImg, 5, true);
            }
        } else {
            this.unqualifiedReasonTv.setText("使用本人真实头像，更好交到知心朋友");
            this.unqualifiedReasonTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // A server result text overrides the reason set just above.
        if (!TextUtils.isEmpty(info)) {
            this.unqualifiedReasonTv.setText(info);
        }
        // reasonImg 1 flags the head photo (left marker) and 2 flags the certification photo
        // (right marker); any other value shows neither. A visible marker blocks submission.
        if (reasonImg == 1) {
            this.unqualifiedRightIv.setVisibility(View.GONE);
            this.unqualifiedLeftIv.setVisibility(View.VISIBLE);
        } else if (reasonImg == 2) {
            this.unqualifiedRightIv.setVisibility(View.VISIBLE);
            this.unqualifiedLeftIv.setVisibility(View.GONE);
        } else {
            this.unqualifiedRightIv.setVisibility(View.GONE);
            this.unqualifiedLeftIv.setVisibility(View.GONE);
        }
        // The memory cache is skipped so a replaced avatar at the same URL is fetched again. The
        // loaded bitmap fills headImgData for mode-2 verification and is displayed unscaled.
        if (!TextUtils.isEmpty(headImgUrl)) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.skipMemoryCache(true);
            Glide.with(this)
                    .asBitmap()
                    .load(headImgUrl)
                    .apply(requestOptions)
                    .placeholder(R.drawable.zentetec_bg_placeholder_r8)
                    .error(R.drawable.zentetec_bg_placeholder_r8)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            Bitmap compressedBitmap = ImageUtils.compressByScale(bitmap, 360, 480);
                            headImgData = BitmapEncoder.toBase64(compressedBitmap);
                            headImg.setImageBitmap(bitmap);
                        }
                    });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_women_certification;
    }

    /**
     * Runs uploadHeadImage on the UI thread, since it shows and hides loading and raises toasts;
     * presenter callbacks and clicks both call it.
     */
    public final void postUploadTask() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadHeadImage();
            }
        });
    }

    /**
     * Checks run in a fixed order and the first failure wins, each one hiding loading. Example:
     * with both markers visible, only the re-upload-avatar toast appears.
     */
    public void submitCertification() {
        if (this.unqualifiedLeftIv.getVisibility() == View.VISIBLE) {
            hideLoading();
            ToastUtils.showShort("请重新上传头像");
        } else if (this.unqualifiedRightIv.getVisibility() == View.VISIBLE) {
            hideLoading();
            ToastUtils.showShort("请重新上传认证图片");
        } else if (TextUtils.isEmpty(this.headImgUrl)) {
            hideLoading();
            ToastUtils.showShort("头像为空");
        } else if (TextUtils.isEmpty(this.certificationImageUrl)) {
            hideLoading();
            ToastUtils.showShort("认证图片为空");
        } else {
            // The server receives the certification image URL as "authContent" and the avatar URL
            // as "headImgUrl".
            ArrayMap<String, Object> body = new ArrayMap<>();
            body.put("authContent", this.certificationImageUrl);
            body.put("headImgUrl", this.headImgUrl);
            super.presenter.submitRealityRecords(this, body);
        }
    }

    /**
     * Missing JSON keys fall back to reason "", authStatus 0 and reasonImg -1. authStatus 1
     * finishes without setResult, since uploaded is not set on this path. Otherwise the reason is
     * shown, and reasonImg 1 flags the head photo.
     */
    @Override
    public void onFaceVerifySuccess(String message) {
        String reason = JsonUtils.getString(message, "reason", "");
        int authStatus = JsonUtils.getInt(message, "authStatus", 0);
        int reasonImg = JsonUtils.getInt(message, "reasonImg", -1);
        if (authStatus == 1) {
            ToastUtil.toastShortMessage("认证成功");
            finish();
            return;
        }
        ToastUtil.toastShortMessage(reason);
        unqualifiedReasonTv.setText(reason);
        if (reasonImg == 1) {
            unqualifiedLeftIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * faceId, orderNo, sign and nonce from the head-verification reply start the face session. The
     * same faceId and orderNo, plus the current headImgUrl, go to verifyFace. A null session
     * result only raises a toast and makes no presenter call.
     */
    @Override
    public void onHeadVerified(String inputData) {
        String faceId = JsonUtils.getString(inputData, "faceId");
        String orderNo = JsonUtils.getString(inputData, "orderNo");
        TIMFaceVerifyHelper.Companion.getINSTANCE().startFaceVerify(this, orderNo, faceId, JsonUtils.getString(inputData, "sign"), JsonUtils.getString(inputData, "nonce"), new Function1<WbFaceVerifyResult, Unit>() {
            @Override
            public Unit invoke(WbFaceVerifyResult wbFaceVerifyResult) {
                if (wbFaceVerifyResult == null) {
                    ToastUtil.toastShortMessage("刷脸失败");
                    return null;
                }
                RealWomenCertificationActivity.this.presenter.verifyFace(RealWomenCertificationActivity.this, wbFaceVerifyResult, faceId, orderNo, RealWomenCertificationActivity.this.headImgUrl);
                return null;
            }
        });
    }

    /**
     * Ends the mode-1 chain on failure, hiding loading so the user can retry.
     */
    @Override
    public void onCertifyImageUploadFailed(String msg) {
        ToastUtils.showShort(msg);
        hideLoading();
    }
}

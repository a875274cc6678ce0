/*
 * Manages the profile's cover video through CoverVideoPresenter. It first shows the video passed
 * in the intent, then the one from loadUserProfile once the server answers. The pick button
 * records with the camera. The result is copied to a cache file, and a confirm popup with a
 * CoverVideoConfirmListener is shown. onPopupConfirm uploads the file. onCoverVideoLoaded then
 * saves the video and cover URLs, and onCoverVideoUpdated marks the video as pending review and
 * returns it to the caller. Both error callbacks end the loading with a toast.
 */
package com.zy.gamapp.ui.mine.covervideo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import app.covervideo.CoverVideoConfirmListener;
import app.covervideo.CoverVideoPresenter;
import app.covervideo.CoverVideoView;

import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.ActivityCoverVideoBinding;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.model.responseBean.UserProfileInfoResponse;
import com.zy.gamapp.model.responseBean.UserProfileInfoResponse.UserBaseBean.CoverVideo;
import com.zy.gamapp.ui.home.editprofile.NewEditProfileActivity;
import com.zy.gamapp.utils.ImageLoader2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The profile's cover video: shows the current one and records a new one with the camera. After
 * confirmation the presenter uploads it and gets its cover, and the pair is saved for review. The
 * result (request 1003) carries "coverVideo" and NewEditProfileActivity.COVER_CHANGED_KEY.
 */
public class CoverVideoActivity extends BaseActivity<ActivityCoverVideoBinding, CoverVideoPresenter> implements CoverVideoView {

    private static final String EXTRA_COVER_VIDEO = "coverVideo";
    private static final int REQUEST_RECORD = 1;

    /**
     * Pass null when there is no video yet, and showCoverVideo then shows the default cover. The
     * caller receives the result under request code 1003.
     */
    public static void start(Activity activity, @Nullable CoverVideo coverVideo) {
        Intent intent = new Intent(activity, CoverVideoActivity.class);
        intent.putExtra(EXTRA_COVER_VIDEO, coverVideo);
        activity.startActivityForResult(intent, 1003);
    }

    /** The user confirmed the recorded video: it is uploaded. */
    public static void onPopupConfirm(CoverVideoActivity activity) {
        // It uploads the videoFile set by copyVideo, so it must only run after a successful copy.
        activity.showLoading();
        activity.presenter.uploadCoverVideoFile(activity, activity.videoFile);
    }

    private CoverVideo coverVideo;
    private File videoFile;

    @Override
    public void initViews() {
        // The presenter is created only if none exists yet, but it is attached every time
        // initViews runs.
        if (presenter == null) {
            presenter = new CoverVideoPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cover_video;
    }

    @Override
    public void onBindingReady() {
        // The passed video shows at once. loadUserProfile below may replace it when the profile
        // arrives.
        showCoverVideo((CoverVideo) getIntent().getSerializableExtra(EXTRA_COVER_VIDEO));
        binding.ivBack.setOnClickListener(v -> finish());
        binding.btnPick.setOnClickListener(v -> {
            Intent record = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // EXTRA_DURATION_LIMIT is given in seconds, so the camera app is asked for at most 15
            // seconds.
            record.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
            startActivityForResult(record, REQUEST_RECORD);
        });
        presenter.loadUserProfile(this);
    }

    /**
     * Status 0 shows "under review" and disables picking. Status 2 shows "not approved". Any other
     * status shows no text and enables picking. A null video shows the default cover, clears the
     * text and leaves the button as it was.
     */
    private void showCoverVideo(CoverVideo video) {
        coverVideo = video;
        if (video == null) {
            ImageLoader2.loadThumbnailWithTransform(this, binding.ivCover, R.mipmap.zentetec_ic_vedio_default_cover);
            binding.tvStatus.setText("");
            return;
        }
        ImageLoader2.loadThumbnailWithTransform(this, binding.ivCover, video.getCoverUrl());
        binding.tvStatus.setText(video.getStatus() == 0 ? "审核中" : video.getStatus() == 2 ? "审核不通过" : "");
        binding.btnPick.setEnabled(video.getStatus() != 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled recording, and a result without a content Uri.
        if (requestCode != REQUEST_RECORD || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A failed copy shows a toast and no popup, so nothing can be uploaded.
        if (!copyVideo(data.getData())) {
            ToastUtil.toastShortMessage("视频读取失败，请重新录制");
            return;
        }
        BaseXpopup popup = new BaseXpopup(this);
        popup.setTitle("温馨提示");
        popup.setContent("确定使用该视频作为封面视频吗？");
        popup.setConfirmText("确定");
        popup.setCancelText("取消");
        popup.setOnBtnClickListener(new CoverVideoConfirmListener(this));
        new XPopup.Builder(this).asCustom(popup).show();
    }

    /** Copies the recorded video into the cache for upload. */
    private boolean copyVideo(Uri uri) {
        // Always the same cache file, so each recording overwrites the previous one.
        videoFile = new File(getCacheDir(), "cover_video.mp4");
        // If openInputStream yields null, in.read throws and the catch returns false.
        // try-with-resources closes whichever streams opened, on success or failure.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(videoFile)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onUserProfileLoaded(UserProfileInfoResponse profile) {
        // Replaces the shown video only when the profile and its user base exist. A null cover
        // video inside them falls back to the default cover.
        if (profile != null && profile.getUserBase() != null) {
            showCoverVideo(profile.getUserBase().getUserCoverVideo());
        }
    }

    /** The uploaded video came back with its cover: the pair is saved. */
    @Override
    public void onCoverVideoLoaded(CoverVideo video) {
        // Kept so onCoverVideoUpdated can return it.
        coverVideo = video;
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("videoUrl", video.getVideoUrl());
        params.put("coverUrl", video.getCoverUrl());
        showLoading();
        presenter.updateCoverVideo(this, params);
    }

    @Override
    public void onCoverVideoUpdated() {
        hideLoading();
        // The saved video is marked status 0 before it is returned, so the caller shows it as
        // under review without reloading.
        coverVideo.setStatus(0);
        Intent data = new Intent();
        data.putExtra(EXTRA_COVER_VIDEO, coverVideo);
        // The flag and the video travel together in the result, under the keys the caller reads.
        data.putExtra(NewEditProfileActivity.COVER_CHANGED_KEY, true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onUpdateError(String errorMessage) {
        hideLoading();
        ToastUtil.toastShortMessage(errorMessage);
    }

    @Override
    public void showError(String errorMessage) {
        hideLoading();
        ToastUtil.toastShortMessage(errorMessage);
    }
}

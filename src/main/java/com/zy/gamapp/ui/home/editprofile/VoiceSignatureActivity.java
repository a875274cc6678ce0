/*
 * Records, plays back and publishes a voice signature. initViews attaches the presenter, and
 * onBindingReady asks it for the current signature, which showVoiceSign makes playable.
 * toggleRecord starts or stops the shared AudioPlayer recorder. onRecordFinished keeps the file
 * path and whole seconds. upload sends the file through CosUploadManager and then hands the URL
 * and length to the presenter on the UI thread. onVoiceSignPublished returns them to the caller.
 * recordPath is shared by playback, upload and the guard in showVoiceSign.
 */
package com.zy.gamapp.ui.home.editprofile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.analytics.CosUploadManager;
import app.presenter.VoiceSignPresenter;
import app.presenter.VoiceSignView;

import com.blankj.utilcode.util.ThreadUtils;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.ActivityVoiceSignatureBinding;
import com.zy.gamapp.model.responseBean.VoiceSignSimpleResponse;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Records a voice signature, uploads it and publishes its URL and length (seconds). The result
 * carries "sign_status" ("0": under review), "sign_url" and "voice_duration".
 */
public class VoiceSignatureActivity extends BaseActivity<ActivityVoiceSignatureBinding, VoiceSignPresenter> implements VoiceSignView {

    public static Intent newIntent(Context context) {
        return new Intent(context, VoiceSignatureActivity.class);
    }

    public static Intent createIntent(Context context) {
        return newIntent(context);
    }

    /**
     * True from startRecord until its finish callback, so a tap on the record button in that time
     * stops the recording instead of starting another.
     */
    private boolean recording;
    /**
     * Holds either the server's signature URL or a local recording path; playback accepts either
     * one.
     */
    private String recordPath;
    /**
     * Whole seconds, truncated from milliseconds in onRecordFinished; this value is both submitted
     * and returned.
     */
    private int durationSec;

    @Override
    public void initViews() {
        // A presenter is created only when none is set yet, then attached so its callbacks reach
        // this view.
        if (presenter == null) {
            presenter = new VoiceSignPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_signature;
    }

    @Override
    public void onBindingReady() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.btnRecord.setOnClickListener(v -> toggleRecord());
        binding.btnPlay.setOnClickListener(v -> {
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().stopPlay();
            } else {
                AudioPlayer.getInstance().startPlay(recordPath, success -> { });
            }
        });
        binding.btnSubmit.setOnClickListener(v -> upload());
        presenter.loadVoiceSign(this);
    }

    /** The current signature can be played until a new one is recorded. */
    @Override
    public void showVoiceSign(VoiceSignSimpleResponse voiceSign) {
        // A set recordPath means a recording finished before this answer arrived, so the older
        // server copy must not replace it.
        if (voiceSign == null || TextUtils.isEmpty(voiceSign.getVoiceSignUrl()) || recordPath != null) return;
        recordPath = voiceSign.getVoiceSignUrl();
        binding.tvDuration.setText(voiceSign.getVoiceDuration() + "\"");
        binding.btnPlay.setEnabled(true);
    }

    private void toggleRecord() {
        if (recording) {
            AudioPlayer.getInstance().stopRecord();
            return;
        }
        // Without the microphone permission this tap only asks for it and ends without recording.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        // Playback is stopped first because the same AudioPlayer instance both plays and records.
        AudioPlayer.getInstance().stopPlay();
        recording = true;
        binding.btnRecord.setText("停止录制");
        binding.btnPlay.setEnabled(false);
        // Play and submit stay disabled while recording, so neither one can use an unfinished
        // file.
        binding.btnSubmit.setEnabled(false);
        AudioPlayer.getInstance().startRecord(this::onRecordFinished);
    }

    private void onRecordFinished(Boolean success) {
        recording = false;
        binding.btnRecord.setText("重新录制");
        // For example, 2900 ms gives 2 seconds, and anything under 1000 ms gives 0 and is rejected
        // below.
        durationSec = AudioPlayer.getInstance().getDuration() / 1000;
        // On a failed or too-short take, recordPath keeps its earlier value, and play and submit
        // stay disabled as toggleRecord left them.
        if (!success || durationSec < 1) {
            ToastUtil.toastShortMessage("录音时间太短");
            return;
        }
        recordPath = AudioPlayer.getInstance().getPath();
        binding.tvDuration.setText(durationSec + "\"");
        binding.btnPlay.setEnabled(true);
        binding.btnSubmit.setEnabled(true);
    }

    private void upload() {
        // The button is disabled at once so a double tap cannot upload twice; it is enabled again
        // only when the upload fails.
        binding.btnSubmit.setEnabled(false);
        showLoading();
        CosUploadManager.getInstance().uploadHeadImage(new File(recordPath), new CosUploadManager.UploadResultCallback() {
            @Override
            public void cosUploadSuccess(String url) {
                // Both upload handlers switch to the UI thread before touching views or the
                // presenter.
                ThreadUtils.runOnUiThread(() -> {
                    Map<String, Object> params = new ArrayMap<>();
                    params.put("voiceSignUrl", url);
                    params.put("voiceDuration", durationSec);
                    presenter.submitVoiceSign(VoiceSignatureActivity.this, params);
                });
            }

            @Override
            public void cosUploadSuccess(List<String> urls) {
            }

            @Override
            public void cosUploadFail() {
                ThreadUtils.runOnUiThread(() -> {
                    hideLoading();
                    binding.btnSubmit.setEnabled(true);
                    ToastUtil.toastShortMessage("语音上传失败，请重试");
                });
            }
        });
    }

    @Override
    public void onVoiceSignPublished(Map<String, Object> paramMap) {
        // sign_url is read back from the params the presenter hands on, that is, the uploaded URL;
        // the status is always the reviewing value.
        hideLoading();
        Intent data = new Intent();
        data.putExtra("sign_status", NewEditProfileActivity.VOICE_STATUS_REVIEWING);
        data.putExtra("sign_url", (String) paramMap.get("voiceSignUrl"));
        data.putExtra("voice_duration", durationSec);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDestroy() {
        // A recording still running is stopped so the recorder does not outlive the screen;
        // playback is stopped in every case.
        if (recording) {
            AudioPlayer.getInstance().stopRecord();
        }
        AudioPlayer.getInstance().stopPlay();
        super.onDestroy();
    }
}

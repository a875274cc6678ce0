/*
 * Bottom popup that records a short voice greeting, lets the user play it back, name it and submit
 * it. Starting a recording first checks that no call, live viewing or voice room is active, then
 * asks for storage and microphone permission, starts AudioPlayer recording and runs a 16-second
 * circular countdown. recordedDuration is shared by the recording countdown, the 5-second minimum
 * check, the playback countdown and the duration sent on upload. Submitting uploads the local file
 * through CosUploadManager and passes the returned URL, name and duration to AudioUploadPresenter,
 * whose onSuccess and onError callbacks close the loading dialog. The ringer mode saved in
 * onCreate is restored in onDismiss, and the music volume read in initView is reapplied after
 * recording and before playback.
 */
package com.zy.gamapp.ui.mine.recording;

import app.dialog.LoadingDialog;

import presenter.AudioUploadPresenter;
import presenter.UploadView;

import app.analytics.CosUploadManager;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VolumeUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.RecordingPopDataBinding;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.MediaPlayerHelper;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.FileUtils2;
import com.zy.gamapp.utils.PermissionUtils2;
import app.util.ThreadUtils;
import com.zy.gamapp.widgets.BaseCountDownCircleProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class RecordingPopupWindow extends BottomPopupView implements UploadView {
    public static final String TAG = RecordingPopupWindow.class.getSimpleName();
    /**
     * Created or reused in initPresenter and attached to this view, so its results come back
     * through the UploadView callbacks below.
     */
    public AudioUploadPresenter uploadPresenter;
    /**
     * Filled only by onGreetingsLoaded; pickRandomGreeting reads it to show an example line.
     */
    public List<String> greetings = new ArrayList<>();
    /*** 录制时设置结束 保存录制时常数据即为上传录制参数*/
    public long recordedDuration = 0;
    /*** 可播放录制音频 播放音频时设置播放进度*/
    public long playbackPosition = 0;
    /**
     * Must be set before recording starts, because it builds uploadUrl and is the fallback name
     * when the name field is empty.
     */
    public String fileName;
    public String uploadUrl;
    /**
     * Static, so the one-second guard in finishRecording is shared by every instance of this
     * popup.
     */
    public static long lastClickTime = 0;
    /**
     * Notified from onSuccess, after the presenter has finished the upload.
     */
    public OnSubmitListener submitListener;
    public RecordingPopDataBinding binding;
    /*** 加载提示 */
    public LoadingDialog loadingDialog;
    /*** 音量 */
    public int originalVolume;
    /*** 监听 */
    public OnDismissListener onDismissListener;

    /**
     * Fired once the presenter reports that the uploaded recording was saved.
     */
    public interface OnSubmitListener {
        void onSubmit();
    }

    /**
     * Fired from onDismiss, before the ringer mode is restored.
     */
    public interface OnDismissListener {
        void dismiss();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setOnSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public RecordingPopupWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_record_audio;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bindClickListeners();
        binding = DataBindingUtil.bind(getRootView().findViewById(R.id.container));
        initPresenter();
        initView();
        savedState = CommonUtils.getRingerMode();
    }

    public final void bindClickListeners() {
        // Both the text and the image for changing the greeting lead to refreshGreeting.
        findViewById(R.id.change_other_tv).setOnClickListener(new ViewClickListener(this::onChangeGreetingClick));
        findViewById(R.id.change_other_image).setOnClickListener(new ViewClickListener(this::onChangeGreetingImageClick));
        findViewById(R.id.re_recording_img).setOnClickListener(new ViewClickListener(this::onReRecordClick));
        findViewById(R.id.play_img).setOnClickListener(new ViewClickListener(this::onPlayClick));
        findViewById(R.id.stop_img).setOnClickListener(new ViewClickListener(this::onStopClick));
        findViewById(R.id.recording_layout).setOnClickListener(new ViewClickListener(this::onRecordToggleClick));
        findViewById(R.id.start_record_btn).setOnClickListener(new ViewClickListener(this::onStartClick));
        findViewById(R.id.submit_recording_img).setOnClickListener(new ViewClickListener(this::onSubmitClick));
        findViewById(R.id.close_img).setOnClickListener(new ViewClickListener(this::onCloseClick));
    }

    public void checkAndStartRecording() {
        // Recording is refused with a toast while a call, live viewing or a voice room is active,
        // so the microphone is not taken from them.
        if (CallConfig.isSmallCalling) {
            ToastUtil.toastShortMessage("您正在通话中，请稍后再尝试");
            return;
        }

        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播中，请稍后再尝试");
            return;
        }

        if (Router.INSTANCE.isInTalkLiveRoom()) {
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }

        // The explanation dialog is shown and the permission request starts right after it,
        // without waiting for the dialog to close.
        DialogHelper.getInstance().showPermissionDesDialog(getContext(), "存储，麦克风权限说明"
                , "需要开启存储和麦克风权限，以保证您能正常录制，保存以及上传您的语音文件。", PermissionUtils2.STORAGE_AUDIO_PERMISSIONS);

        // 请求权限
        PermissionUtils2.requestWithFullCallback((FragmentActivity) getContext(), new PermissionUtils2.FullPermissionCallback() {

            @Override
            public void onRequestSuccess() {
                // Only computed here; the file that is actually played and uploaded comes from
                // AudioPlayer.getPath().
                uploadUrl = FileUtils2.getSoundRecorderDir() + fileName + ".mp3";
                binding.includeRecord.startRecordBtn.setVisibility(View.INVISIBLE);
                binding.includeRecord.recordingLayout.setVisibility(View.VISIBLE);
                binding.includeRecord.recordingLimitTv.setText("录制时间在5~15秒内");
                // 开始录制
                AudioPlayer.getInstance().startRecord(null);
                beginRecordingProgress();
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onForwardToSettings(List<String> fails) {
                // Builds the list of denied permission names for the settings dialog, e.g. both
                // denied gives " 存储 麦克风 ", which trim and replaceAll turn into "存储、麦克风".
                String str = " ";
                for (String fail : fails) {
                    if (fail.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        str = str + "存储 ";
                    }
                    if (fail.equals(Manifest.permission.RECORD_AUDIO)) {
                        str = str + "麦克风 ";
                    }
                }
                str = str.trim();
                if (str.contains(" ")) {
                    str = str.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(getContext(), str);
            }

            @Override
            public void onExplainResult(List<String> fails) {

            }
        }, PermissionUtils2.STORAGE_AUDIO_PERMISSIONS);
    }

    @Override
    public void onError(int errorId) {

    }

    @Override
    public void onError(String error) {
        loadingDialog.dismiss();
        ToastUtil.toastShortMessage("错误：" + error);
        dismiss();
    }

    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    @Override
    public void showLoading(String... msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void hideKeyboard() {

    }

    @Override
    public void showKeyBoard() {

    }

    @Override
    public void onSuccess() {
        loadingDialog.dismiss();
        if (submitListener != null) {
            submitListener.onSubmit();
        }
    }

    @Override
    public void showMessage(int messageId) {

    }

    public void initPresenter() {
        // A presenter set before onCreate is kept rather than replaced.
        if (uploadPresenter == null) {
            uploadPresenter = new AudioUploadPresenter();
        }

        uploadPresenter.onAttach(this);
    }

    /**
     * Puts the popup back in its before-recording state: start button and greeting example shown,
     * playback, submit, re-record and name controls hidden, time label "00:00".
     */
    public void resetRecordingUi() {
        binding.includeRecord.startRecordBtn.setVisibility(View.VISIBLE);
        binding.includeRecord.recordingLimitTv.setVisibility(View.VISIBLE);
        binding.includeRecord.recordingLayout.setVisibility(View.INVISIBLE);
        binding.includeRecord.playImg.setVisibility(View.INVISIBLE);
        binding.includeRecord.stopImg.setVisibility(View.INVISIBLE);
        binding.includeRecord.submitRecordingImg.setVisibility(View.INVISIBLE);
        binding.includeRecord.reRecordingImg.setVisibility(View.INVISIBLE);
        binding.includeRecord.playingLayout.setVisibility(View.INVISIBLE);
        binding.includeRecord.reRecordingTv.setVisibility(View.INVISIBLE);
        binding.includeRecord.auditionTv.setVisibility(View.INVISIBLE);
        binding.includeAudioTip.namedEt.setVisibility(View.INVISIBLE);
        binding.includeAudioTip.audioNameTipTv.setVisibility(View.INVISIBLE);
        binding.includeAudioTip.changeOtherRl.setVisibility(View.VISIBLE);
        binding.includeAudioTip.greetExampleTv.setVisibility(View.VISIBLE);
        binding.includeRecord.submitRecordingTv.setVisibility(View.INVISIBLE);
        binding.includeRecord.recordingLimitTv.setText("点击开始录制");
        binding.includeRecord.timeTv.setText("00:00");
    }

    /**
     * Reached from a tap on the recording area or from the countdown's onFinish; it shows the
     * playback controls and stops the recorder, or goes back to the start state if the clip is too
     * short.
     */
    public void finishRecording() {
        long click = System.currentTimeMillis();
        // Calls less than 1000 ms after the last accepted one are ignored, so a tap together with
        // the countdown finish stops the recording once.
        if (click - lastClickTime > 1000) {
            lastClickTime = click;
            binding.includeRecord.startRecordBtn.setVisibility(View.INVISIBLE);
            binding.includeRecord.recordingLayout.setVisibility(View.INVISIBLE);
            binding.includeRecord.recordingLimitTv.setVisibility(View.INVISIBLE);
            binding.includeRecord.playImg.setVisibility(View.VISIBLE);
            binding.includeRecord.playingLayout.setVisibility(View.VISIBLE);
            binding.includeRecord.stopImg.setVisibility(View.INVISIBLE);
            binding.includeRecord.submitRecordingImg.setVisibility(View.VISIBLE);
            binding.includeRecord.reRecordingImg.setVisibility(View.VISIBLE);
            binding.includeRecord.reRecordingTv.setVisibility(View.VISIBLE);
            binding.includeRecord.auditionTv.setVisibility(View.VISIBLE);
            binding.includeAudioTip.namedEt.setVisibility(View.VISIBLE);
            binding.includeAudioTip.audioNameTipTv.setVisibility(View.VISIBLE);
            binding.includeAudioTip.changeOtherRl.setVisibility(View.INVISIBLE);
            binding.includeAudioTip.greetExampleTv.setVisibility(View.INVISIBLE);
            binding.includeRecord.submitRecordingTv.setVisibility(View.VISIBLE);
            // Whole seconds are truncated, e.g. 4999 ms gives 4 and fails the check, while 5000 ms
            // gives 5 and passes.
            long time = TimeUnit.MILLISECONDS.toSeconds(recordedDuration);
            AudioPlayer.getInstance().stopRecord();
            // The playback controls just shown are undone by resetRecordingUi, and the short clip
            // is deleted.
            if (time < 5) {
                // 不足五秒 复原 并不支持播放
                resetRecordingUi();
                AudioPlayer.getInstance().delete();
                ToastUtil.toastShortMessage("录制时间不足5秒，请重新录制");
            }
            binding.includeRecord.recordProgressView.stopCountDown();
        }

        // Runs even when the one-second guard skipped the block above.
        VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, originalVolume, 4);
    }

    /**
     * Stops the player and playback countdown and shows the full recorded length again, e.g.
     * recordedDuration 12345 ms shows as 12 seconds.
     */
    public void resetPlaybackUi() {
        binding.includeRecord.playImg.setVisibility(View.VISIBLE);
        binding.includeRecord.stopImg.setVisibility(View.INVISIBLE);
        MediaPlayerHelper.getInstance(getContext()).stop2();
        binding.includeRecord.timeTv.setText(CommonUtils.formatDuration(TimeUnit.MILLISECONDS.toSeconds(recordedDuration)));
        binding.includeRecord.playProgressView.stopCountDown();
    }

    public final void beginRecordingProgress() {
        // Shows zero seconds, then starts a 16000 ms countdown on the recording progress ring.
        binding.includeRecord.timeTv.setText(CommonUtils
                .formatDuration(TimeUnit.MINUTES.toSeconds(0)));
        binding.includeRecord.recordProgressView
                .startCountDown(TimeUnit.SECONDS.toMillis(16), new BaseCountDownCircleProgressView.OnCountDownListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // 录制时长
                        recordedDuration = millisUntilFinished;
                        binding.includeRecord.timeTv.setText(CommonUtils
                                .formatDuration(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
                    }

                    @Override
                    public void onFinish() {
                        // When the 16 seconds run out, the recording is stopped the same way as
                        // with a tap.
                        binding.includeRecord.timeTv.setText(CommonUtils
                                .formatDuration(TimeUnit.MILLISECONDS.toSeconds(recordedDuration)));
                        finishRecording();
                    }
                });
    }

    /**
     * Returns "" for an empty list; otherwise nextInt gives an index from 0 to count - 1, e.g. 3
     * greetings give index 0, 1 or 2.
     */
    public String pickRandomGreeting() {
        int count = greetings.size();
        if (greetings.isEmpty()) return "";

        int index = new Random().nextInt(count);
        return (index < 0 || index >= count) ? "" : greetings.get(index);
    }

    /**
     * Ringer mode read in onCreate and written back in onDismiss only if it has changed since
     * then.
     */
    public int savedState;

    @Override
    public void onGreetingsLoaded(List<String> list) {
        if (!greetings.isEmpty()) {
            greetings.clear();
        }

        greetings.addAll(list);
        binding.includeAudioTip.greetExampleTv.setText(pickRandomGreeting());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 如果还在录制中
        AudioPlayer.getInstance().stopRecord();
        // 如果还在播放中
        MediaPlayerHelper.getInstance(getContext()).stop2();
    }

    @Override
    public void onDismiss() {
        if (onDismissListener != null) {
            onDismissListener.dismiss();
        }

        // Writes back the ringer mode only if it differs from the one saved in onCreate.
        if (savedState == CommonUtils.getRingerMode()) return;

        CommonUtils.setRingerMode(savedState);
    }

    private void onSubmitClick(View view) {
        submitRecording();
    }

    /**
     * Nothing happens if the recorded file does not exist; otherwise the popup closes first and
     * the loading dialog stays up until the upload and presenter calls finish.
     */
    public void submitRecording() {
        // 停止播放
        MediaPlayerHelper.getInstance(getContext()).stop2();
        final File file = new File(AudioPlayer.getInstance().getPath());
        if (file.exists()) {
            resetRecordingUi();
            // 退出PopUi
            dismiss();
            loadingDialog.show();
            // 上传录音文件
            CosUploadManager.getInstance().uploadHeadImage(file, new CosUploadManager.UploadResultCallback() {
                @Override
                public void cosUploadSuccess(String cosUrl) {
                    ThreadUtils.runOnUiThread(() -> handleUploadedUrl(cosUrl));
                }

                @Override
                public void cosUploadSuccess(List<String> urlList) {

                }

                @Override
                public void cosUploadFail() {
                    ThreadUtils.runOnUiThread(() -> handleUploadFailure());
                }

                private void handleUploadedUrl(String cosUrl) {
                    // The duration read from the uploaded URL is compared with 5; below that the
                    // upload counts as failed and the local file is kept.
                    long duration = AudioPlayer.getInstance().getAudioDuration(cosUrl);
                    if (duration < 5) {
                        ToastUtils.showShort("语音上传失败，请重新上传");
                        loadingDialog.dismiss();
                        return;
                    }
                    // The local recording is deleted only after a successful upload that passed
                    // the duration check.
                    AudioPlayer.getInstance().delete();
                    uploadRecording(cosUrl);
                }

                private void handleUploadFailure() {
                    loadingDialog.dismiss();
                    ToastUtil.toastShortMessage("上传录音失败，您可以尝试重新上传");
                }
            });
        }
    }

    public void uploadRecording(String cosUrl) {
        // The user's name is used if one was typed, otherwise fileName; the duration is sent as
        // whole seconds, e.g. 12345 ms gives 12.
        String name = binding.includeAudioTip.namedEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            name = fileName;
        }

        // getContext() must be a LifecycleOwner here, or the cast throws ClassCastException.
        uploadPresenter.uploadRecording((LifecycleOwner) getContext(), name, cosUrl, (int) TimeUnit.MILLISECONDS.toSeconds(recordedDuration));
    }

    private void onReRecordClick(View view) {
        discardRecording();
    }

    /**
     * Returns to the start state and stops any playback of the current take.
     */
    public void discardRecording() {
        resetRecordingUi();
        MediaPlayerHelper.getInstance(getContext()).stop2();
        binding.includeRecord.playProgressView.stopCountDown();
    }

    private void onChangeGreetingClick(View view) {
        refreshGreeting();
    }

    public void refreshGreeting() {
        binding.includeAudioTip.greetExampleTv.setText(pickRandomGreeting());
    }

    private void onPlayClick(View view) {
        startPlayback();
    }

    /**
     * Swaps play for stop, restores the saved music volume and plays the file at
     * AudioPlayer.getPath() while a countdown of recordedDuration ms drives the progress ring and
     * time label.
     */
    public void startPlayback() {
        binding.includeRecord.playImg.setVisibility(View.INVISIBLE);
        binding.includeRecord.stopImg.setVisibility(View.VISIBLE);
        binding.includeRecord.timeTv.setText(CommonUtils
                .formatDuration(TimeUnit.MINUTES.toSeconds(0)));
        VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, originalVolume, 4);
        // 播放录制的文件
        MediaPlayerHelper.getInstance(getContext()).play(AudioPlayer.getInstance().getPath()
                , false, false, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Natural end of playback swaps the icons back; the countdown's onFinish
                        // also calls resetPlaybackUi.
                        binding.includeRecord.playImg.setVisibility(View.VISIBLE);
                        binding.includeRecord.stopImg.setVisibility(View.INVISIBLE);
                    }
                }, null);
        binding.includeRecord.playProgressView.startCountDown(recordedDuration, new BaseCountDownCircleProgressView.OnCountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Last value from the playback countdown, also shown in the time label when the
                // countdown finishes.
                playbackPosition = millisUntilFinished;
                binding.includeRecord.timeTv.setText(CommonUtils.formatDuration(TimeUnit.MILLISECONDS.toSeconds(playbackPosition)));
            }

            @Override
            public void onFinish() {
                binding.includeRecord.timeTv.setText(CommonUtils
                        .formatDuration(TimeUnit.MILLISECONDS.toSeconds(playbackPosition)));
                resetPlaybackUi();
            }
        });
    }

    private void onStopClick(View view) {
        resetPlaybackUi();
    }

    private void onRecordToggleClick(View view) {
        finishRecording();
    }

    private void onStartClick(View view) {
        checkAndStartRecording();
    }

    private void onCloseClick(View view) {
        closePopup();
    }

    public void closePopup() {
        dismiss();
    }

    private void onChangeGreetingImageClick(View view) {
        refreshGreeting();
    }

    /**
     * getContext() must be a FragmentActivity for attachContext and the LoadingDialog, or the
     * casts throw ClassCastException.
     */
    public void initView() {
        // Read before any recording, so later calls put the music volume back to this level.
        originalVolume = VolumeUtils.getVolume(AudioManager.STREAM_MUSIC);
        uploadPresenter.attachContext((FragmentActivity) getContext());
        binding.includeRecord.recordProgressView.setHasFlag(true);
        loadingDialog = new LoadingDialog((FragmentActivity) getContext());
        loadingDialog.setMessage("正在上传");
        resetRecordingUi();
        // 限制名称的数量
        binding.includeAudioTip.namedEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = binding.includeAudioTip.namedEt.getText().toString();
                // Shows a toast once the name reaches six characters; the watcher itself does not
                // shorten the text.
                if (name.length() >= 6) {
                    ToastUtil.toastShortMessage("最多6个字符");
                }
            }
        });
    }
}

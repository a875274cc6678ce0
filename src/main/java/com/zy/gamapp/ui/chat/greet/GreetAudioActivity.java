/*
 * Manages a list of recorded greeting audio clips, capped at four. A VoicePresenter loads the
 * records, renames them and handles deletions, then calls back into this activity, which mirrors
 * the results into audioList and the adapter. A shared MediaPlayerHelper plays one clip at a time,
 * and it stops when a new recording starts, when the current clip is deleted, or when the screen
 * pauses or stops. Each change that succeeds posts a MessageEvent with code 29 through
 * EventBusHelper. Every onResume rebuilds the views and then reloads the records.
 */
package com.zy.gamapp.ui.chat.greet;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import eventbus.EventBusHelper;

import voice.GreetAudioView;
import voice.VoicePresenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.GreetAudioDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.dialogs.FileRenameDialog;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.MediaPlayerHelper;
import com.zy.gamapp.ui.adapter.RecorderGreetAudioAdapter;
import com.zy.gamapp.ui.mine.recording.RecordingPopupWindow;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.FileUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements GreetAudioView so that the presenter attached in initViews can deliver list, delete
 * and rename results here.
 */
public class GreetAudioActivity extends BaseActivity<GreetAudioDataBinding, VoicePresenter> implements GreetAudioView {

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, GreetAudioActivity.class);
        return intent;
    }

    public void closePage() {
        finish();
    }

    /**
     * The activity's own copy of the clips, also passed to the adapter; adapter positions are used
     * directly as indexes into it.
     */
    public List<FastMessageBean> audioList = new ArrayList<>();
    /**
     * Holds the new name between the rename request and onRenameSuccess, because that callback
     * receives only a position.
     */
    public String pendingName;
    /**
     * The clip most recently started by onPlay; the completion callback, addAudio and deleteAudio
     * use it to find the playing item.
     */
    public FastMessageBean playingMessage;
    public int playingPosition = -1;
    public static final String TAG = GreetAudioActivity.class.getSimpleName();
    public DeleteDialog deleteDialog;
    public RecorderGreetAudioAdapter audioAdapter;
    public RecordingPopupWindow recordingPopup;
    public FastMessageBean longClickedMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_greet_audio;
    }

    /**
     * Creates the presenter only if the base class has not supplied one, then attaches this view;
     * the widgets themselves are built in initView on each resume.
     */
    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new VoicePresenter();
        }
        presenter.onAttach(this);
    }

    /**
     * Refills the existing list in place rather than replacing it; on null input the adapter keeps
     * its current data and only the empty state is refreshed.
     */
    @Override
    public void showAudioList(List<FastMessageBean> audioList) {
        AppLogger.d(TAG + "  refreshUI  " + GsonUtils.toJson(audioList));
        if (audioList != null) {
            if (!this.audioList.isEmpty()) {
                this.audioList.clear();
            }
            this.audioList.addAll(audioList);
            audioAdapter.setList(this.audioList);
        } else {
            audioAdapter.setList(audioAdapter.getData());
        }

        audioAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    public void showRecordPopup() {
        recordingPopup = new RecordingPopupWindow(this);
        // The suggested file name comes from FileUtils2.nextAvailableName applied to the JSON of
        // the current clip list.
        recordingPopup.setFileName(FileUtils2.nextAvailableName(GsonUtils.toJson(audioList)));
        recordingPopup.setOnSubmitListener(new RecordingPopupWindow.OnSubmitListener() {
            @Override
            public void onSubmit() {
                presenter.loadRecords(GreetAudioActivity.this);
                EventBusHelper.getInstance().post(new MessageEvent(29));
            }
        });

        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(recordingPopup)
                .show();
    }

    /**
     * Reloads the whole list instead of removing the row locally. The per-user default greeting
     * voice is cleared if its id matches; for example, stored 17 and deleted "17" removes the key.
     * The default -2 matches no id except -2, and a non-numeric messageId makes parseInt throw
     * NumberFormatException.
     */
    @Override
    public void onAudioDeleted(int position, String messageId) {
        presenter.loadRecords(this);
        EventBusHelper.getInstance().post(new MessageEvent(29));
        if (SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("sp_is_greet_default_voice",-2)== Integer.parseInt(messageId)){
            SPUtils.getInstance(UserInfo.getInstance().getUserId()).remove("sp_is_greet_default_voice");
        }
    }

    /**
     * Updates the renamed clip locally without reloading, using the name saved in pendingName
     * before the request.
     */
    @Override
    public void onRenameSuccess(int position) {
        audioList.get(position).setMessageName(pendingName);
        audioAdapter.setList(audioList);
        updateEmptyState();
        EventBusHelper.getInstance().post(new MessageEvent(29));
    }

    /**
     * The checks run in order: watching a live stream, being in a voice room, and then the
     * four-clip limit. With four clips the button turns to the cancel style and the popup never
     * opens.
     */
    public void addAudio() {
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播中，暂无法使用");
            return;
        }
        if (Router.INSTANCE.isInTalkLiveRoom()) {
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }
        if (audioList.size() >= 4) {
            binding.addAudioBtn.setBackground(getResources().getDrawable(R.drawable.zentetec_bg_cancel_btn));
            ToastUtil.toastShortMessage("已达上限，请删除不需要的选项后再添加喔");
            return;
        }
        binding.addAudioBtn.setBackground(getResources().getDrawable(R.drawable.zentetec_bg_add_recorder_btn));
        // Playback stops before recording, and the clip's play flag is cleared so the list no
        // longer marks it as playing.
        MediaPlayerHelper.getInstance(this).stop2();
        // The index is -1 when nothing has been played or the clip is no longer in the current
        // list, and in that case the flag is left alone.
        int playingIndex = audioList.indexOf(playingMessage);
        if (playingMessage != null && playingIndex > -1) {
            playingMessage.setPlay(false); // 同步数据
            audioList.set(playingIndex, playingMessage); // 更新列表
            audioAdapter.setList(audioList);
        }
        showRecordPopup();
    }

    /**
     * The four-clip threshold here matches the one in addAudio, so the button style agrees with
     * whether adding is allowed.
     */
    public void updateEmptyState() {
        if (audioList.size() > 0) {
            binding.recordWarnningTv.setVisibility(View.GONE);
            binding.noAudioTipLl.setVisibility(View.GONE);
            binding.rcvQuickAudio.setVisibility(View.VISIBLE);
            binding.deleteTipTv.setVisibility(View.VISIBLE);
        } else {
            binding.recordWarnningTv.setVisibility(View.VISIBLE);
            binding.noAudioTipLl.setVisibility(View.VISIBLE);
            binding.rcvQuickAudio.setVisibility(View.GONE);
            binding.deleteTipTv.setVisibility(View.GONE);

        }
        if (audioList.size() >= 4) {
            binding.addAudioBtn.setBackground(getResources().getDrawable(R.drawable.zentetec_bg_cancel_btn));
        } else {
            binding.addAudioBtn.setBackground(getResources().getDrawable(R.drawable.zentetec_bg_add_recorder_btn));
        }
    }


    /**
     * Runs on every onResume, so the layout manager, adapter and all listeners are recreated each
     * time; the data arrives afterwards from loadRecords.
     */
    public void initView() {
        binding.toolBar.toolbarTitle.setText("搭讪语音");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rcvQuickAudio.setLayoutManager(layoutManager);
        audioAdapter = new RecorderGreetAudioAdapter();
        binding.rcvQuickAudio.setAdapter(audioAdapter);

        audioAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NotNull @NonNull BaseQuickAdapter adapt, @NotNull @NonNull View view, int i) {
                // The id comes from the adapter's data at the pressed position, which is the same
                // list object as audioList once showAudioList has run.
                longClickedMessage = audioList.get(i);

                confirmDelete(i, audioAdapter.getData().get(i).getId());

                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });

        audioAdapter.setPlayListener(new RecorderGreetAudioAdapter.OnPlayListener() {
            @Override
            public void onPlay(int position, FastMessageBean item) {
                playingPosition = position;
                // The clip is recorded before playback starts, so the completion callback can find
                // it even if the list was reloaded while it played.
                playingMessage = audioList.get(position);
                MediaPlayerHelper.getInstance(GreetAudioActivity.this).play(
                        item.getMessageContent(),
                        false,
                        false,
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {

                                AppLogger.d(TAG + " 播放完成");

                                // Completion can arrive after a reload, so the clip is looked up
                                // again rather than trusting the position captured earlier.
                                int currentPlayingIndex = audioList.indexOf(playingMessage);

                                if (playingMessage != null && currentPlayingIndex > -1) {
                                    playingMessage.setPlay(false); // 同步数据
                                    AppLogger.d(TAG + " 播放完成" + audioList.contains(playingMessage));
                                    audioList.set(currentPlayingIndex, playingMessage); // 更新列表
                                    audioAdapter.setList(audioList);

                                }
                            }
                        },
                        null
                );
            }

            @Override
            public void onStop(int position, FastMessageBean item) {
                MediaPlayerHelper.getInstance(GreetAudioActivity.this).stop2();
            }
        });

        audioAdapter.setEditListener(new RecorderGreetAudioAdapter.OnEditListener() {
            @Override
            public void onEdit(int position, FastMessageBean item) {
                String currentName = item.getMessageName();
                // Despite its name, confirmDeleteAt opens the rename dialog, prefilled with the
                // current name.
                confirmDeleteAt(currentName, position);
            }
        });

        String text = getResources().getString(R.string.record_audio_warnning);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        // These character offsets of the string resource are coloured red; setSpan throws if the
        // text is shorter than 31 characters.
        int start = 14;
        int end = 31;
        spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.recordWarnningTv.setText(spannable);
        binding.addAudioBtn.setOnClickListener(this::onAddButtonClick);
        binding.toolBar.toolbarBackAll.setOnClickListener(this::onBackClick);
    }

    private void onAddButtonClick(View view) {
        addAudio();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * When the user confirms, the typed name is stored in pendingName and sent to the presenter
     * with the clip id and position; a successful rename returns through onRenameSuccess with that
     * same position.
     */
    public void confirmDeleteAt(String oldName, int position) {
        FileRenameDialog fileRenameDialog = new FileRenameDialog(this);
        fileRenameDialog.setContent(oldName);
        fileRenameDialog.setCallBack(new FileRenameDialog.OnRenameListener() {
            @Override
            public void onRename(String filename) {
                // The clip is read when the user confirms, not when the dialog opens, so the id
                // comes from whatever list is current then.
                FastMessageBean message = audioList.get(position);
                String messageId = message.getId();
                pendingName=filename;
                presenter.updateVoiceMessage(GreetAudioActivity.this,messageId,filename,position);
            }
        });

        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(fileRenameDialog)
                .show();
    }


    /**
     * Opens a confirmation dialog; nothing is deleted unless the user confirms it.
     */
    public final void confirmDelete(int position, String messageId) {

        deleteDialog = new DeleteDialog(this);
        deleteDialog.setContent("确定删除该搭讪语音吗？");
        deleteDialog.setCallBack(() -> {
            deleteAudio(position, messageId);
        });
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(deleteDialog)
                .show();
    }

    private void deleteAudio(int position, String messageId) {
        // Playback stops only when the deleted clip is the last started one.
        if (playingMessage != null && messageId.equals(playingMessage.getId())) {
            MediaPlayerHelper.getInstance(this).stop2();
        }
        // Passes both the clip id and its position to the presenter.
        presenter.selectVoice(this, messageId, position);
    }


    /**
     * Stops playback whenever the screen loses the foreground; the play flags in the list are not
     * reset here.
     */
    @Override
    public void onPause() {
        super.onPause();
        MediaPlayerHelper.getInstance(this).stop2();
    }

    /**
     * initView must run before loadRecords, because showAudioList uses the audioAdapter that
     * initView creates.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
        presenter.loadRecords(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MediaPlayerHelper.getInstance(this).stop2();
    }
}

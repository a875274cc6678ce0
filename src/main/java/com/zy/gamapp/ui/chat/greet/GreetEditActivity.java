package com.zy.gamapp.ui.chat.greet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.GreetEditDataBinding;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.model.responseBean.RecordResponse;

import java.util.List;

import voice.GreetAudioView;
import voice.RecordPresenter;
import voice.RecordView;
import voice.VoicePresenter;

/**
 * The greeting presets editor the Mine page starts: my greeting words (tap one to edit it, long
 * press to delete it), my voice greetings (kept in GreetAudioActivity) and my greeting photos, as
 * the server keeps them (request 59). A new or edited greeting is reviewed before a 搭讪 carries it.
 */
public class GreetEditActivity extends BaseActivity<GreetEditDataBinding, RecordPresenter> implements RecordView, GreetAudioView {

    private final GreetWordsAdapter wordsAdapter = new GreetWordsAdapter();
    private final GreetPhotoAdapter photoAdapter = new GreetPhotoAdapter();
    /** Deletes a greeting of any kind (request 57), as the voice screen does. */
    private final VoicePresenter deleter = new VoicePresenter();
    private TextView voiceText;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, GreetEditActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_greet_edit;
    }

    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new RecordPresenter();
        }
        presenter.onAttach(this);
        deleter.onAttach(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before the layout is set, so the views are joined here.
        RecyclerView words = findViewById(R.id.word_rcv);
        words.setLayoutManager(new LinearLayoutManager(this));
        words.setAdapter(wordsAdapter);
        wordsAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(GreetWordEditActivity.startWordEditActivity(this, wordsAdapter.getItem(position))));
        wordsAdapter.setOnItemLongClickListener(this::confirmDelete);
        RecyclerView photos = findViewById(R.id.photo_rcv);
        photos.setLayoutManager(new GridLayoutManager(this, 3));
        photos.setAdapter(photoAdapter);
        photoAdapter.setOnItemLongClickListener(this::confirmDelete);
        voiceText = findViewById(R.id.voice_tv);
        voiceText.setOnClickListener(v -> startActivity(GreetAudioActivity.newIntent(this)));
        findViewById(R.id.add_word_tv).setOnClickListener(v -> startActivity(GreetWordEditActivity.startWordEditActivity(this)));
        findViewById(R.id.add_photo_tv).setOnClickListener(v -> startActivity(GreetPhotoActivity.startGreetPhotoActivity(this)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The edit and add screens return here, so the lists reload on every resume.
        presenter.loadRecord(this);
    }

    @Override
    public void onRecordLoaded(RecordResponse record) {
        if (record == null) {
            return;
        }
        wordsAdapter.setList(record.getUserSendWords());
        photoAdapter.setList(record.getUserSendPhotos());
        showAudioList(record.getUserSendVoices());
    }

    @Override
    public void showAudioList(List<FastMessageBean> messages) {
        voiceText.setText("搭讪语音 " + (messages == null ? 0 : messages.size()) + " 条");
    }

    private boolean confirmDelete(BaseQuickAdapter<?, ?> adapter, android.view.View view, int position) {
        FastMessageBean item = (FastMessageBean) adapter.getItem(position);
        DeleteDialog dialog = new DeleteDialog(this);
        dialog.setContent("确定删除该打招呼内容吗？");
        dialog.setCallBack(() -> deleter.selectVoice(this, item.getId(), position));
        new XPopup.Builder(this).asCustom(dialog).show();
        return true;
    }

    @Override
    public void onAudioDeleted(int position, String messageId) {
        presenter.loadRecord(this);
        // A deleted default greeting is no longer the default, as the voice screen does for voices.
        SPUtils prefs = SPUtils.getInstance(UserInfo.getInstance().getUserId());
        for (String key : new String[]{"sp_is_greet_default_word", "sp_is_greet_default_photo"}) {
            if (String.valueOf(prefs.getInt(key, -2)).equals(messageId)) {
                prefs.remove(key);
            }
        }
    }

    @Override
    public void onRenameSuccess(int position) {
        presenter.loadRecord(this);
    }
}

/*
 * Shows a centered dialog that sends a greeting to several chosen users at once, with three
 * pickers: a voice clip, a text and a photo. initView reads the last saved choices from
 * user-scoped SPUtils, asks GreetPresenter for the record lists, and builds one RecyclerView per
 * kind plus a grid of users. The showVoices, showWords and showPhotos callbacks fill the lists and
 * restore the saved choices. Each picker writes its chosen id into the shared selections map and
 * into a selected*Id field, where -2 means none and -1 means random. sayHello sends the map's
 * values with the selected user ids and persists the selected*Id fields, while only one picker
 * panel is open at a time and an EventBus event reloads the lists.
 */
package com.zy.gamapp.ui.chat.greet;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import voice.GreetPresenter;
import voice.GreetView;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.ChannelHelper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.GreetDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseDialog;
import com.zy.gamapp.base.MainKt;
import com.zy.gamapp.helper.MediaPlayerHelper;
import com.zy.gamapp.model.responseBean.FlirtResponse;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打招呼对话框(批量单个)
 */
public class GreetWomenDialog extends BaseDialog<GreetDataBinding, GreetPresenter> implements GreetView {

    /**
     * Created in bindPresenter only when still null, so a presenter assigned beforehand is kept;
     * bindPresenter attaches it to this dialog either way.
     */
    public GreetPresenter presenter;
    /**
     * Candidate users shown in the rcvBoys grid; updateFates fills it and also marks every entry
     * selected.
     */
    public List<FlirtResponse.UserFates> fates = new ArrayList<>();
    public GreetForMaleAdapter maleAdapter;
    /**
     * User ids the greeting goes to. It starts as every id in fates and then follows the grid's
     * per-item select callbacks; being a set, repeated selects of one user add that user once.
     */
    public Set<Integer> selectedUserIds = new HashSet<>();
    public static final String TAG = GreetWomenDialog.class.getSimpleName();

    //语音
    public List<FastMessageBean> voiceMessages = new ArrayList<>();
    /**
     * True while the voice list panel is shown; the three toggle methods keep at most one of the
     * *Expanded flags true.
     */
    public boolean voiceExpanded;
    public GreetAudioAdapter audioAdapter;
    public ConstraintLayout audioRandomLayout;
    public ConstraintLayout audioGoAddLayout;
    public TextView audioRandomText;
    public TextView audioFooterText;

    //文字
    public List<FastMessageBean> wordMessages = new ArrayList<>();
    public boolean wordExpanded;
    public GreetWordsAdapter wordAdapter;
    public ConstraintLayout wordRandomLayout;
    public ConstraintLayout wordGoAddLayout;
    public TextView wordRandomText;
    public TextView wordFooterText;

    //图片
    public List<FastMessageBean> photoMessages = new ArrayList<>();
    public boolean photoExpanded;
    public GreetPhotoAdapter photoAdapter;
    public ConstraintLayout photoRandomLayout;
    public ConstraintLayout photoGoAddLayout;
    public TextView photoRandomText;
    public TextView photoFooterText;

    //选中的列表id
    public int selectedVoiceId = -2;
    public int selectedWordId = -2;
    public int selectedPhotoId = -2;

    //上次保存的默认选项id
    public int defaultVoice;
    public int defaultWord;
    public int defaultPhoto;

    /**
     * Only initView reads this, so setHideBoys must be called before the view is created for the
     * grid to be hidden.
     */
    public boolean hideBoys;


    /**
     * Keys of selections; each picker puts or removes only its own key.
     */
    public final static String voiceKey = "key_voice";
    public final static String wordKey = "key_word";
    public final static String photoKey = "key_photo";

    /**
     * Holds one entry per kind that currently has a choice, each value an Integer record id (for
     * random, the id drawn at that moment). Its emptiness drives the button look and sayHello's
     * check, and sayHello casts each value to Integer.
     */
    public Map<String, Object> selections = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.dialog_quick_greet;
    }

    @Override
    public void bindPresenter() {
        if (presenter == null) {
            presenter = new GreetPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void initView(View view) {
        // The prefs file is named by the current user id, so each account keeps its own defaults;
        // -2 (nothing chosen) is used when no value is stored.
        defaultVoice = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("sp_is_greet_default_voice", -2);
        defaultWord = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("sp_is_greet_default_word", -2);
        defaultPhoto = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("sp_is_greet_default_photo", -2);

        if (hideBoys) {
            binding.rcvBoys.setVisibility(View.GONE);
        }

        // Requested before the adapters exist; the show* callbacks use audioAdapter, the footer
        // views and the other adapters, so results have to arrive after initVoiceList,
        // initWordList and initPhotoList below have run.
        presenter.loadRecordLists((LifecycleOwner) getContext());

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        binding.rcvBoys.setLayoutManager(layoutManager);
        maleAdapter = new GreetForMaleAdapter();
        maleAdapter.setList(fates);
        binding.rcvBoys.setAdapter(maleAdapter);
        // Keeps selectedUserIds in step with taps in the grid, adding or removing the tapped
        // user's id.
        maleAdapter.setOnSelectedListener((position, userId, selected) -> {
            if (selected) {
                selectedUserIds.add(userId);
            } else {
                selectedUserIds.remove(userId);
            }
        });

        initVoiceList();
        initWordList();
        initPhotoList();

        // One shared handler for these views; the listener has to return a value, so it returns
        // null after delegating to onClick.
        MainKt.setOnClickListeners(view,
                new int[]{R.id.close_img, R.id.voice_ll, R.id.word_ll, R.id.photo_ll, R.id.say_hello_btn, R.id.rootView},
                v -> {
                    onClick(v);
                    return null;
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //宽高
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.MenuPopup;
        window.setAttributes(lp);
        // Width is 82% of the screen width, truncated by the cast: a 1080 px wide screen gives
        // (int) 885.6 = 885. Height follows the content.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.82);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
        //注册EventBus
        EventBus.getDefault().register(this);

        //一键打招呼弹窗//统计
        ChannelHelper.getInstance().reportEvent(getContext(), YouMengtEventProvider.QUICK_HELLO_DIALOG, "", "", "show", "");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img:
                dismiss();
                break;

            case R.id.voice_ll:
                toggleVoicePanel();
                break;
            case R.id.word_ll:
                toggleWordPanel();
                break;

            case R.id.photo_ll:
                togglePhotoPanel();
                break;

            case R.id.say_hello_btn:
                sayHello();
                break;
            // Tapping the background closes whichever panel is open. Because the toggles keep at
            // most one open, checking in this order closes exactly that one, and nothing happens
            // when all are closed.
            case R.id.rootView:
                if (voiceExpanded) {
                    toggleVoicePanel();
                } else if (wordExpanded) {
                    toggleWordPanel();
                } else if (photoExpanded) {
                    togglePhotoPanel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showFlirt(FlirtResponse flirtResponse) {

    }

    @Override
    public void onHelloError(int errorCode, String errorMsg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(@NonNull @NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        //停止播放
        MediaPlayerHelper.getInstance(getContext()).stop2();
        stopVoice();
    }

    @Override
    public int getDialogStyle() {
        return R.style.Theme_Dialog;
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //外部传入可选男嘉宾列表
    public void updateFates(List<FlirtResponse.UserFates> list) {
        if (!fates.isEmpty()) {
            fates.clear();
        }
        fates.addAll(list);
        collectSelectedUserIds();
    }

    /**
     * Rebuilds selectedUserIds from scratch as all user ids in fates, dropping earlier taps. For
     * example, fates with ids 5, 8, 5 yields the set {5, 8}.
     */
    public final void collectSelectedUserIds() {
        if (!selectedUserIds.isEmpty()) {
            selectedUserIds.clear();
        }
        for (FlirtResponse.UserFates item : fates) {
            selectedUserIds.add(item.getUserId());
        }
    }

    private void openAudioEdit(View view) {
        startActivity(GreetAudioActivity.newIntent(getContext()));
    }

    private void openWordEdit(View view) {
        startActivity(GreetWordEditActivity.startWordEditActivity(getContext()));
    }

    private void openPhotoEdit(View view) {
        startActivity(GreetPhotoActivity.startGreetPhotoActivity(getContext()));
    }

    public void setHideBoys(boolean hideBoys) {
        this.hideBoys = hideBoys;
    }

    /**
     * Accordion toggle: first closes the word and photo panels and unselects their arrow icons,
     * then flips the voice panel. Visibility is set from the old flag before it flips, so an open
     * panel becomes GONE and a closed one VISIBLE. toggleWordPanel and togglePhotoPanel follow the
     * same order for their own panel.
     */
    public final void toggleVoicePanel() {
        //关闭其他面板
        wordExpanded = false;
        photoExpanded = false;
        binding.rcvWordChoose.setVisibility(View.GONE);
        binding.rcvPhotoChoose.setVisibility(View.GONE);
        binding.photoNextIv.setSelected(false);
        binding.wordNextIv.setSelected(false);

        //打开语音面板
        binding.rcvAudioChoose.setVisibility(voiceExpanded ? View.GONE : View.VISIBLE);
        voiceExpanded = !voiceExpanded;
        binding.voiceNextIv.setSelected(voiceExpanded);

    }

    public final void toggleWordPanel() {
        //关闭其他面板
        voiceExpanded = false;
        photoExpanded = false;
        binding.rcvAudioChoose.setVisibility(View.GONE);
        binding.rcvPhotoChoose.setVisibility(View.GONE);
        binding.voiceNextIv.setSelected(false);
        binding.photoNextIv.setSelected(false);

        //打开文字面板
        binding.rcvWordChoose.setVisibility(wordExpanded ? View.GONE : View.VISIBLE);
        wordExpanded = !wordExpanded;
        binding.wordNextIv.setSelected(wordExpanded);
    }

    public final void togglePhotoPanel() {
        //关闭其他面板
        voiceExpanded = false;
        wordExpanded = false;
        binding.rcvWordChoose.setVisibility(View.GONE);
        binding.rcvAudioChoose.setVisibility(View.GONE);
        binding.voiceNextIv.setSelected(false);
        binding.wordNextIv.setSelected(false);

        //打开图片面板
        binding.rcvPhotoChoose.setVisibility(photoExpanded ? View.GONE : View.VISIBLE);
        photoExpanded = !photoExpanded;
        binding.photoNextIv.setSelected(photoExpanded);
    }

    @Override
    public void showVoices(List<FastMessageBean> records) {
        if (!voiceMessages.isEmpty()) {
            voiceMessages.clear();
        }
        voiceMessages.addAll(records);
        int count = 0;
        for (int i = 0; i < records.size(); i++) {
            int status = records.get(i).getStatus();
            int id = CommonUtils.parseIntOrMinusTwo(records.get(i).getId());
            //如果没有处于审核得语音大于一个，展示随机
            if (status == 1) {
                count++;
            }
            //默认语音已选中
            if (defaultVoice == id && status == 1) {
                selectedVoiceId = id;
                String messageName = records.get(i).getMessageName();
                binding.voiceNameTv.setText(messageName);
                selections.put(voiceKey, id);
                voiceMessages.get(i).setCheck(true);
            }
        }

        //如果默认语音已设置为随机
        if (defaultVoice == -1) {
            selectedVoiceId = -2;
            toggleVoice();
        }

        audioRandomLayout.setVisibility(count < 2 ? View.GONE : View.VISIBLE);
        // The check flags set on voiceMessages elements in the loop above become visible once the
        // adapter receives the list here.
        audioAdapter.setList(voiceMessages);

        updateSayHelloButton();
    }

    @Override
    public void showWords(List<FastMessageBean> records) {
        if (!wordMessages.isEmpty()) {
            wordMessages.clear();
        }
        wordMessages.addAll(records);
        int count = 0;
        for (int i = 0; i < records.size(); i++) {
            int status = records.get(i).getStatus();
            int id = CommonUtils.parseIntOrMinusTwo(records.get(i).getId());
            //如果没有处于审核得文字大于一个，展示随机
            if (status == 1) {
                count++;
            }
            //默认文字已选中
            if (defaultWord == id && status == 1) {
                selectedWordId = id;
                String messageName = records.get(i).getMessageContent();
                binding.wordNameTv.setText(messageName);
                selections.put(wordKey, id);
                wordMessages.get(i).setCheck(true);
            }
        }

        //如果默认文字已设置为随机
        if (defaultWord == -1) {
            selectedWordId = -2;
            toggleWord();
        }

        wordRandomLayout.setVisibility(count < 2 ? View.GONE : View.VISIBLE);
        wordAdapter.setList(wordMessages);

        updateSayHelloButton();
    }

    @Override
    public void showPhotos(List<FastMessageBean> records) {
        if (!photoMessages.isEmpty()) {
            photoMessages.clear();
        }
        photoMessages.addAll(records);
        int count = 0;
        for (int i = 0; i < records.size(); i++) {
            int status = records.get(i).getStatus();
            int id = CommonUtils.parseIntOrMinusTwo(records.get(i).getId());
            //如果没有处于审核得图片大于一个，展示随机
            if (status == 1) {
                count++;
            }
            //默认图片已选中
            if (defaultPhoto == id && status == 1) {
                selectedPhotoId = id;
                String photoName = "图片" + (i + 1);
                binding.photoNameTv.setText(photoName);
                selections.put(photoKey, id);
                photoMessages.get(i).setCheck(true);
            }
        }

        //如果默认图片已设置为随机
        if (defaultPhoto == -1) {
            selectedPhotoId = -2;
            togglePhoto();
        }

        photoRandomLayout.setVisibility(count < 2 ? View.GONE : View.VISIBLE);
        photoAdapter.setList(photoMessages);

        updateSayHelloButton();
    }

    private void onVoiceRandomClick(View view) {
        toggleVoice();
    }

    /**
     * Random picker for voices, also run from showVoices. A second tap while random is active
     * (selectedVoiceId is -1 and the text is selected) cancels it: the header is reset and the key
     * is removed. Otherwise one status-1 record is drawn by index via
     * CommonUtils.randomInt(available.size()) and its id is stored under voiceKey. selectedVoiceId
     * becomes -1, so the next saved default is random rather than that id.
     */
    public void toggleVoice() {
        //再次点击随机
        if (selectedVoiceId == -1 && audioRandomText.isSelected()) {
            selectedVoiceId = -2;
            audioRandomText.setSelected(false);
            resetVoiceColors();
            binding.voiceNameTv.setText("语音");
            selections.remove(voiceKey);
            return;
        }
        //取出所有可用语音
        List<FastMessageBean> available = new ArrayList<>();
        for (int i = 0; i < voiceMessages.size(); i++) {
            FastMessageBean message = voiceMessages.get(i);
            if (message != null && message.getStatus() == 1) {
                available.add(message);
            }
        }
        //选随机
        int randomId = -2;
        // With no usable records, randomId stays -2 and selectedVoiceId is left unchanged, yet the
        // header still shows the random label and -2 is put into selections.
        if (!available.isEmpty()) {
            int rIndex = CommonUtils.randomInt(available.size());
            FastMessageBean message = available.get(rIndex);
            randomId = CommonUtils.parseIntOrMinusTwo(message.getId());
            selectedVoiceId = -1;
            audioRandomText.setTextColor(Color.parseColor("#F22F60"));
            audioRandomText.setSelected(true);
        }
        // Passes null instead of a message, unlike item taps, which pass the tapped record.
        presenter.updateChecked(audioAdapter, audioAdapter.getData(), null);
        binding.voiceNameTv.setText("随机");
        selections.put(voiceKey, randomId);
        updateSayHelloButton();
    }

    private void onWordRandomClick(View view) {
        toggleWord();
    }

    /**
     * Same logic as toggleVoice, applied to text records, their header and wordKey.
     */
    public void toggleWord() {
        //再次点击随机
        if (selectedWordId == -1 && wordRandomText.isSelected()) {
            selectedWordId = -2;
            wordRandomText.setSelected(false);
            resetWordColors();
            binding.wordNameTv.setText("文字");
            selections.remove(wordKey);
            return;
        }
        //取出所有可用文字
        List<FastMessageBean> available = new ArrayList<>();
        for (int i = 0; i < wordMessages.size(); i++) {
            FastMessageBean message = wordMessages.get(i);
            if (message != null && message.getStatus() == 1) {
                available.add(message);
            }
        }
        //选随机
        int randomId = -2;
        if (!available.isEmpty()) {
            int rIndex = CommonUtils.randomInt(available.size());
            FastMessageBean message = available.get(rIndex);
            //这个随机的id需要上传
            randomId = CommonUtils.parseIntOrMinusTwo(message.getId());
            selectedWordId = -1;
            wordRandomText.setTextColor(Color.parseColor("#F22F60"));
            wordRandomText.setSelected(true);
        }
        presenter.updateChecked(wordAdapter, wordAdapter.getData(), null);
        binding.wordNameTv.setText("随机");
        selections.put(wordKey, randomId);
        updateSayHelloButton();
    }

    private void onPhotoRandomClick(View view) {
        togglePhoto();
    }

    /**
     * Same logic as toggleVoice for photos, except that the header and the map are updated before
     * the list refresh.
     */
    public void togglePhoto() {
        //再次点击随机
        if (selectedPhotoId == -1 && photoRandomText.isSelected()) {
            selectedPhotoId = -2;
            photoRandomText.setSelected(false);
            resetPhotoColors();
            binding.photoNameTv.setText("图片");
            selections.remove(photoKey);
            return;
        }
        //取出所有可用图片
        List<FastMessageBean> available = new ArrayList<>();
        for (int i = 0; i < photoMessages.size(); i++) {
            FastMessageBean message = photoMessages.get(i);
            if (message != null && message.getStatus() == 1) {
                available.add(message);
            }
        }
        //选随机
        int randomId = -2;
        if (!available.isEmpty()) {
            int rIndex = CommonUtils.randomInt(available.size());
            FastMessageBean message = available.get(rIndex);
            randomId = CommonUtils.parseIntOrMinusTwo(message.getId());
            selectedPhotoId = -1;
            photoRandomText.setTextColor(Color.parseColor("#F22F60"));
            photoRandomText.setSelected(true);
        }
        binding.photoNameTv.setText("随机");
        selections.put(photoKey, randomId);
        //取消列表中的选中状态
        presenter.updateChecked(photoAdapter, photoAdapter.getData(), null);
        updateSayHelloButton();
    }

    /**
     * Two looks: one while selections holds any entry and the other when it is empty. Every path
     * that changes selections calls this afterwards.
     */
    public void updateSayHelloButton() {
        if (!selections.isEmpty()) {
            binding.sayHelloBtn.setBackgroundResource(R.drawable.zentetec_bg_add_recorder_btn);
            binding.sayHelloBtn.setTextColor(App.getAppContext().getResources().getColor(R.color.btn_txt));
        } else {
            binding.sayHelloBtn.setBackgroundResource(R.drawable.zentetec_bg_greet_btn);
            binding.sayHelloBtn.setTextColor(App.getAppContext().getResources().getColor(R.color.white));
        }
    }


    /**
     * Photo tap. Records with status 0 or 2 only show a toast; any other status can be chosen.
     * Tapping a checked photo unchecks it and drops photoKey. Tapping an unchecked one checks it
     * through updateChecked, labels the header with its 1-based position and stores its id. Footer
     * colours are reset either way, which clears the random highlight colour.
     */
    private void onPhotoItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        FastMessageBean message = photoAdapter.getItem(position);
        int status = message.getStatus();
        boolean checked = message.isCheck();
        //可用状态图片才能选择
        if (status == 0 || status == 2) {
            ToastUtil.toastShortMessage("图片不可用，请选择其他图片");
            return;
        }
        // Assigned before the checked test, so it holds this record's id in both branches.
        selectedPhotoId = CommonUtils.parseIntOrMinusTwo(photoAdapter.getData().get(position).getId());
        if (checked) {
            message.setCheck(false);
            selections.remove(photoKey);
            binding.photoNameTv.setText("图片");
            photoAdapter.notifyItemChanged(position, "check");
        } else {
            message.setCheck(true);
            presenter.updateChecked(photoAdapter, photoAdapter.getData(), message);

            String photoName = "图片" + (position + 1);
            binding.photoNameTv.setText(photoName);
            selections.put(photoKey, selectedPhotoId);
        }

        updateSayHelloButton();
        //更新随机背景显示
        resetPhotoColors();
    }

    /**
     * Stops any current playback before starting message's content as the audio source. The
     * completion callback clears the record's play flag and refreshes only its row with the "play"
     * payload, using the position captured at tap time.
     */
    public void playAudio(FastMessageBean message, int position) {

        //如果正在播放
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
        //开始声音播放
        AudioPlayer.getInstance().startPlay(message.getMessageContent(), new AudioPlayer.Callback() {
            @Override
            public void onCompletion(Boolean success) {
                //完成后改变状态
                message.setPlay(false);
                audioAdapter.notifyItemChanged(position, "play");
            }
        });
    }

    public void stopVoice() {
        AudioPlayer.getInstance().stopPlay();
    }

    /**
     * Checks run in order: at least one user, then a non-empty logged-in user id (otherwise the
     * dialog closes), then at least one selection. Only after all pass are the defaults saved and
     * the request sent, and this method dismisses the dialog right after calling sendHello without
     * waiting for an outcome.
     */
    public void sayHello() {
        List<Integer> ids = new ArrayList<>();
        List<Integer> selectedIds = new ArrayList<>();

        //1、先检查
        ids.addAll(selectedUserIds);
        if (ids.isEmpty() || ids.size() == 0) {
            ToastUtil.toastShortMessage("请选择男嘉宾");
            return;
        }

        if (TextUtils.isEmpty(UserInfo.getInstance().getUserId())) {
            ToastUtil.toastShortMessage("登录失效，请重新登录");
            dismiss();
            return;
        }

        if (selections.isEmpty()) {
            ToastUtil.toastShortMessage("请选择搭讪方式");
            return;
        }

        // Values come in HashMap iteration order, not in voice, word, photo order. Each value is
        // an Integer put there by a picker, and a random pick contributes its drawn record id.
        for (Map.Entry<String, Object> en : selections.entrySet()) {
            selectedIds.add((Integer) en.getValue());
        }

        // Saves the sentinels, not the map values. A random pick is saved as -1 so the next
        // opening draws again, a listed choice as its id, and an untouched kind as -2 or whatever
        // value was last assigned.
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_greet_default_voice", selectedVoiceId);
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_greet_default_word", selectedWordId);
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_greet_default_photo", selectedPhotoId);
        presenter.sendHello((LifecycleOwner) getContext(), ids, selectedIds,3);
        //关闭弹窗
        dismiss();
    }

    @Override
    public void onHelloSuccess() {
        ToastUtil.toastShortMessage("请静候佳音");
    }

    /**
     * Builds the voice list: a footer holding the random option and the add link is attached to
     * the adapter, the list is bound to voiceMessages, and the tap handlers are set. The footer
     * views fetched here are used by resetVoiceColors and toggleVoice, so this has to run before
     * either of them.
     */
    public final void initVoiceList() {
        View audioFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_greet_audio_footer, null, false);

        audioAdapter = new GreetAudioAdapter();
        audioRandomLayout = audioFooter.findViewById(R.id.random_choose_cl);
        audioGoAddLayout = audioFooter.findViewById(R.id.go_add_cl);
        audioRandomText = audioFooter.findViewById(R.id.footer_audio_tv1);
        audioFooterText = audioFooter.findViewById(R.id.footer_audio_tv3);

        audioAdapter.addFooterView(audioFooter);
        // Relies on audioRandomText and audioFooterText, which are assigned just above.
        resetVoiceColors();
        audioAdapter.setNormalColor("#000000");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rcvAudioChoose.setLayoutManager(layoutManager);
        audioAdapter.setList(voiceMessages);

        binding.rcvAudioChoose.setAdapter(audioAdapter);

        audioAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                FastMessageBean message = audioAdapter.getItem(position);
                int status = message.getStatus();
                boolean checked = message.isCheck();

                //如果点击过，再次点击会反选（取消选择）
                if (checked) {
                    message.setCheck(false);
                    selections.remove(voiceKey);
                    binding.voiceNameTv.setText("语音");
                    audioAdapter.notifyItemChanged(position, "check");
                } else {
                    //可用状态语音才能选择
                    switch (status) {
                        case 0:
                            ToastUtil.toastShortMessage("审核中，不可用");
                            break;
                        case 1:
                            presenter.updateChecked(audioAdapter, audioAdapter.getData(), message);
                            selectedVoiceId = CommonUtils.parseIntOrMinusTwo(message.getId());
                            binding.voiceNameTv.setText(message.getMessageName());
                            selections.put(voiceKey, selectedVoiceId);
                            break;
                        case 2:
                            ToastUtil.toastShortMessage("审核不通过，不可用");
                            break;
                    }
                }
                //停止播放
                stopVoice();
                updateSayHelloButton();
                //更新随机背景显示
                resetVoiceColors();
            }
        });

        audioAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();
                FastMessageBean message = audioAdapter.getItem(position);
                int status = message.getStatus();
                boolean play = message.isPlay();
                if (id == R.id.play_img) {
                    if (play) {
                        message.setPlay(false);
                        audioAdapter.notifyItemChanged(position, "play");
                        stopVoice();
                    } else {
                        //可用状态语音才能播放
                        switch (status) {
                            case 0:
                                ToastUtil.toastShortMessage("审核中，不可用");
                                break;

                            case 1:
                                //更新按钮状态
                                presenter.updatePlaying(audioAdapter, audioAdapter.getData(), message);
                                playAudio(message, position);
                                break;

                            case 2:
                                ToastUtil.toastShortMessage("审核不通过，不可用");
                                break;
                        }
                    }
                }
            }
        });

        //随机、去添加
        audioRandomLayout.setOnClickListener(this::onVoiceRandomClick);
        audioGoAddLayout.setOnClickListener(this::openAudioEdit);
    }

    /**
     * Same structure as initVoiceList for text records, but without playback, so item taps don't
     * stop audio.
     */
    public final void initWordList() {
        View wordFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_greet_word_footer, null, false);
        wordAdapter = new GreetWordsAdapter();
        wordRandomLayout = wordFooter.findViewById(R.id.random_choose_cl);
        wordGoAddLayout = wordFooter.findViewById(R.id.go_add_cl);
        wordRandomText = wordFooter.findViewById(R.id.random_choose_tv);
        wordFooterText = wordFooter.findViewById(R.id.footer_text_tv3);

        wordAdapter.addFooterView(wordFooter);
        resetWordColors();
        wordAdapter.setNormalColor("#000000");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rcvWordChoose.setLayoutManager(layoutManager);
        binding.rcvWordChoose.setAdapter(wordAdapter);
        wordAdapter.setList(wordMessages);

        wordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                FastMessageBean message = (FastMessageBean) adapter.getItem(position);
                int status = message.getStatus();
                boolean checked = message.isCheck();

                //如果点击过，再次点击会反选（取消选择）
                if (checked) {
                    message.setCheck(false);
                    selections.remove(wordKey);
                    wordAdapter.notifyItemChanged(position, "check");
                    binding.wordNameTv.setText("文字");
                } else {
                    //可用状态文字才能选择
                    switch (status) {
                        case 0:
                            ToastUtil.toastShortMessage("审核中，不可用");
                            break;
                        case 1:
                            presenter.updateChecked(wordAdapter, wordAdapter.getData(), message);
                            selectedWordId = CommonUtils.parseIntOrMinusTwo(message.getId());
                            binding.wordNameTv.setText(message.getMessageContent());
                            selections.put(wordKey, selectedWordId);
                            break;
                        case 2:
                            ToastUtil.toastShortMessage("审核不通过，不可用");
                            break;
                    }
                }

                updateSayHelloButton();
                //更新随机背景显示
                resetWordColors();
            }
        });

        //随机、去添加
        wordRandomLayout.setOnClickListener(this::onWordRandomClick);
        wordGoAddLayout.setOnClickListener(this::openWordEdit);
    }

    /**
     * Same structure for photos in a 3-column grid; no normal colour is set, and item taps go to
     * onPhotoItemClick.
     */
    public final void initPhotoList() {
        View photoFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_greet_photo_footer, null, false);
        photoAdapter = new GreetPhotoAdapter();
        photoRandomLayout = photoFooter.findViewById(R.id.random_choose_cl);
        photoGoAddLayout = photoFooter.findViewById(R.id.go_add_cl);
        photoRandomText = photoFooter.findViewById(R.id.footer_photo_tv1);
        photoFooterText = photoFooter.findViewById(R.id.footer_photo_tv3);

        photoAdapter.addFooterView(photoFooter);
        resetPhotoColors();

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        binding.rcvPhotoChoose.setLayoutManager(layoutManager);
        photoAdapter.setList(photoMessages);
        binding.rcvPhotoChoose.setAdapter(photoAdapter);

        photoAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onPhotoItemClick(baseQuickAdapter, view, position));

        //随机、去添加
        photoRandomLayout.setOnClickListener(this::onPhotoRandomClick);
        photoGoAddLayout.setOnClickListener(this::openPhotoEdit);
    }

    /**
     * Sets the random and add texts back to black; toggleVoice applies the highlight colour, and
     * item taps call this to clear it.
     */
    public final void resetVoiceColors() {
        audioRandomText.setTextColor(Color.BLACK);
        audioFooterText.setTextColor(Color.BLACK);
    }

    public final void resetWordColors() {
        wordRandomText.setTextColor(Color.BLACK);
        wordFooterText.setTextColor(Color.BLACK);
    }

    public final void resetPhotoColors() {
        photoRandomText.setTextColor(Color.BLACK);
        photoFooterText.setTextColor(Color.BLACK);
    }

    //打招呼列表变更--通知更新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 29) {
            AppLogger.info(TAG, "消息列表 eventbus 回调 ");
            presenter.loadRecordLists((LifecycleOwner) getContext());
        }
    }
}

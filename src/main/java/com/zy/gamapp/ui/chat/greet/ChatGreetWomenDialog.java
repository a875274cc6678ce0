/*
 * Shows a bottom-anchored dialog where the user picks greetings to send: at most one voice, one
 * text and one photo, each either a specific approved item or a random one. The presenter's
 * fast-message map, keyed by "key_voice", "key_word" and "key_photo", holds the current picks, and
 * the selected*Id fields mirror each key as -1 for random, -2 for none or the item's parsed id.
 * initView needs the presenter from bindPresenter; it builds the chip row, the three item lists
 * and the tab bar. onResume asks the presenter to reload, and the show* callbacks refill the lists
 * and apply the saved defaults. Each tap updates the map and then the button style and chip row;
 * sending hands the chosen ids to the listener and saves the picks as the next defaults.
 */
package com.zy.gamapp.ui.chat.greet;

import org.jetbrains.annotations.NotNull;

import app.analytics.ChannelHelper;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import voice.GreetPresenter;
import voice.GreetView;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.ChatGreetDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseDialog;
import com.zy.gamapp.helper.MediaPlayerHelper;
import com.zy.gamapp.model.responseBean.FlirtResponse;
import com.zy.gamapp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ChatGreetWomenDialog extends BaseDialog<ChatGreetDataBinding, GreetPresenter> implements GreetView {

    public final static String TAG = ChatGreetWomenDialog.class.getSimpleName();

    /**
     * Receives the id of each non-null pick in the presenter's map, collected when the user
     * confirms the greeting.
     */
    public interface SendListener {
        void sendFastMessage(List<String> details);
    }

    public RecyclerView wordChooseRecycler;
    public RecyclerView photoChooseRecycler;
    public RecyclerView chooseRecycler;
    public RecyclerView chipRecycler;
    public Button sayHelloButton;
    public TextView audioRandomText;
    public TextView wordRandomText;
    public TextView photoRandomText;

    public GreetAudioAdapter greetAudioAdapter;
    public GreetWordsAdapter greetWordsAdapter;
    public GreetPhotoAdapter greetPhotoAdapter;

    public ConstraintLayout audioRandomLayout;
    public ConstraintLayout wordRandomLayout;
    public ConstraintLayout photoRandomLayout;

    public ConstraintLayout wordGoAddLayout;
    public ConstraintLayout audioGoAddLayout;
    public ConstraintLayout photoGoAddLayout;

    public TextView audioFooterText;
    public TextView wordFooterText;
    public TextView photoFooterText;

    public CommonTabLayout tabLayout;

    /**
     * Holds the three tab entries in the order voice, text, photo; onTabSelect depends on this
     * order when it maps a tab position to a content key.
     */
    public ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    public ChatGreetChooseAdapter chooseAdapter;

    public GreetPresenter greetPresenter;

    /**
     * Backing list for the voice tab. showVoices clears and refills it in place, and the random
     * option draws from it when tapped.
     */
    public List<FastMessageBean> audioMessages = new ArrayList<>();

    public List<FastMessageBean> wordMessages = new ArrayList<>();

    public List<FastMessageBean> photoMessages = new ArrayList<>();

    /**
     * Saved default picks read from the presenter in initView. The show* callbacks compare them
     * with each item's parsed id, and -1 turns on the random option for that type.
     */
    public int defaultVoiceId;
    public int defaultWordId;
    public int defaultPhotoId;

    // -1 表示随机选择，-2 表示未选择
    public int selectedVoiceId = -2;
    public int selectedWordId = -2;

    public int selectedPhotoId = -2;

    /**
     * Optional. When it is null, sending still saves the defaults and dismisses the dialog, but no
     * ids leave the dialog.
     */
    public SendListener sendListener;

    /**
     * Restyles every tab title: the chosen one is 16sp bold and the rest are 15sp normal. For
     * example, position 1 makes the text tab bold and leaves voice and photo plain.
     */
    public final void selectTab(int position) {
        for (int i = 0; i < tabItems.size(); i++) {
            TextView tabView = tabLayout.getTitleView(i);
            if (position == i) {
                tabView.setTextSize(16);
                tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tabView.setTextSize(15);
                tabView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    public void setSendListener(SendListener listener) {
        this.sendListener = listener;
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chat_quick_greet;
    }

    @Override
    public int getDialogStyle() {
        return R.style.Theme_Dialog;
    }

    /**
     * 在这里控制dialog的行为，属性等等
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Anchors the window to the bottom at full width with wrapped height and the MenuPopup
        // animation. getDialog() must already exist here, which is why this runs in
        // onActivityCreated.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.x = 0;
        params.y = 0;
        params.gravity = Gravity.BOTTOM;    //窗口位置
        params.windowAnimations = R.style.MenuPopup; // 添加动画
        win.setAttributes(params);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Reports a "show" analytics event each time this runs, so each display of the dialog is
        // counted once.
        ChannelHelper.getInstance().reportEvent(getContext(), YouMengtEventProvider.QUICK_HELLO_DIALOG, "", "", "show", "");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void bindPresenter() {
        // Creates the presenter only once and keeps it across calls, but attaches this view on
        // every call.
        if(null == greetPresenter) {
            greetPresenter = new GreetPresenter();
        }
        greetPresenter.onAttach(this);
    }

    @Override
    public void initView(View view) {
        __bindViews(view);
        __bindClicks(view);
        // The defaults are read before any list is built because the show* callbacks compare item
        // ids against them. The chip adapter is set up before the footers because every footer
        // click handler ends in refreshChosenList, which uses chooseAdapter. The tab bar comes
        // last because its initial showChosenType call toggles the recyclers bound above.
        defaultVoiceId = greetPresenter.getGreetDefaultVoice();
        defaultWordId = greetPresenter.getGreetDefaultWord();
        defaultPhotoId = greetPresenter.getGreetDefaultPhoto();

        initChooseList();

        initAudioFooter();

        initWordFooter();

        initPhotoFooter();

        initTabLayout();
    }

    /**
     * Binds only the views in the dialog's own layout. The random and add rows belong to
     * separately inflated footer layouts and are bound in the init*Footer methods.
     */
    public final void __bindViews(View view) {
        chooseRecycler = view.findViewById(R.id.rcv_audio_choose);
        sayHelloButton = view.findViewById(R.id.say_hello_btn);
        wordChooseRecycler = view.findViewById(R.id.rcv_word_choose);
        photoChooseRecycler = view.findViewById(R.id.rcv_photo_choose);
        chipRecycler = view.findViewById(R.id.rcv_choose);
        tabLayout = view.findViewById(R.id.tabLayout);
    }

    public final void __bindClicks(View view) {
        // The button goes through onClick, which dispatches on the view id, so the send action
        // runs only for say_hello_btn.
        view.findViewById(R.id.say_hello_btn).setOnClickListener(
                this::onSayHelloClick
        );
    }

    public void initTabLayout() {
        // The tabs have titles only; a 0 icon resource is returned for both states.
        tabItems.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "语音";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        tabItems.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "文字";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });

        tabItems.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "图片";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        // Reselecting the current tab does nothing. Selecting a tab restyles the titles and shows
        // the matching recycler: position 0 voice, 1 text, 2 photo.
        tabLayout.setTabData(tabItems);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTab(position);
                if (position == 0) {
                    showChosenType("key_voice");
                } else if (position == 1) {
                    showChosenType("key_word");
                } else if (position == 2) {
                    showChosenType("key_photo");
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The initial state is applied directly, starting on the voice tab with its list visible.
        selectTab(0);
        showChosenType("key_voice");
    }

    public void initChooseList() {
        chooseAdapter = new ChatGreetChooseAdapter();
        chipRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Adds an 8dp left gap before every chip except the one at adapter position 0, so the row
        // starts flush.
        chipRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = AutoSizeUtils.dp2px(getContext(), 8);
                }
            }
        });
        chipRecycler.setAdapter(chooseAdapter);
        // Child clicks on a chip undo that pick; see onChooseItemChildClick.
        chooseAdapter.setOnItemChildClickListener(this::onChooseItemChildClick);
    }

    public final void initAudioFooter() {
        // Inflated with no parent because the view is attached as an adapter footer, which places
        // the random and add rows after the last voice item.
        View fTarget = LayoutInflater.from(getActivity()).inflate(R.layout.layout_greet_audio_footer, null, false);
        greetAudioAdapter = new GreetAudioAdapter();
        audioRandomLayout = fTarget.findViewById(R.id.random_choose_cl);
        audioGoAddLayout = fTarget.findViewById(R.id.go_add_cl);

        audioRandomText = fTarget.findViewById(R.id.footer_audio_tv1);
        audioFooterText = fTarget.findViewById(R.id.footer_audio_tv3);

        resetAudioTabColor();
        // The random row's text colors are reset to black before the footer is attached, so it
        // starts out looking unselected.
        greetAudioAdapter.addFooterView(fTarget);
        greetAudioAdapter.setNormalColor("#000000");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        chooseRecycler.setLayoutManager(linearLayoutManager);
        greetAudioAdapter.setList(audioMessages);
        chooseRecycler.setAdapter(greetAudioAdapter);
        greetAudioAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Tapping an unchecked item selects it only when its status is 1. The toasts mark
                // status 0 as under review and status 2 as rejected, and both leave the selection
                // unchanged. Tapping a checked item unchecks it and drops "key_voice" from the
                // map.
                FastMessageBean item = (FastMessageBean) baseQuickAdapter.getItem(position);
                int state = item.getStatus();
                boolean checked = item.isCheck();
                if (!checked) {
                    switch (state) {
                        case 0 ->
                            ToastUtil.toastShortMessage("审核中，不可用");
                        case 1 -> {
                            // Passes the adapter, its data and the tapped item to the presenter's
                            // updateChecked before the id and map entry are recorded for this
                            // item.
                            greetPresenter.updateChecked(greetAudioAdapter, greetAudioAdapter.getData(), item);
                            selectedVoiceId = CommonUtils.parseIntOrMinusTwo(item.getId());
                            greetPresenter.getFastMessages().put("key_voice", item);

                            // The "check" payload reaches the adapter's payload bind, so only the
                            // check state of this row is refreshed rather than the whole row.
                            greetAudioAdapter.notifyItemChanged(position, "check");
                        }
                        case 2 ->
                            ToastUtil.toastShortMessage("审核不通过，不可用");
                    }
                } else {
                    // 取消选择 语音消息
                    item.setCheck(false);
                    greetAudioAdapter.notifyItemChanged(position, "check");
                    greetPresenter.getFastMessages().remove("key_voice");
                }
                // Runs after every branch, including the toast cases. It blackens the random row
                // text, stops any preview playing, and resyncs the button and chips with the map.
                resetAudioTabColor();
                stopAudioPlayback();
                updateSayHelloButton();
                refreshChosenList();

            }
        });
        greetAudioAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                int state;
                FastMessageBean item = (FastMessageBean) baseQuickAdapter.getItem(i);
                state = item.getStatus();
                boolean play = item.isPlay();
                switch (view.getId()) {
                    case R.id.play_img -> {
                        // A row flagged as playing is toggled off and playback stops. Otherwise
                        // only a status-1 item can start playing, with the same review toasts as
                        // selection.
                        if (play) {
                            item.setPlay(false);
                            greetAudioAdapter.notifyItemChanged(i, "play");
                            stopAudioPlayback();
                        } else {
                            switch (state) {
                                case 0 ->
                                    ToastUtil.toastShortMessage("审核中，不可用");
                                case 1 -> {
                                    // Gives the presenter the adapter, its data and the item to
                                    // update the playing flags. The row is refreshed with the
                                    // "play" payload before playback starts.
                                    greetPresenter.updatePlaying(greetAudioAdapter, greetAudioAdapter.getData(), item);
                                    greetAudioAdapter.notifyItemChanged(i, "play");
                                    playAudio(item, i);
                                }
                                case 2 ->
                                    ToastUtil.toastShortMessage("审核不通过，不可用");
                            }
                        }
                    }
                    default -> {
                    }
                }
            }
        });
        audioRandomLayout.setOnClickListener(
                this::onAudioChooseClick
        );
        audioGoAddLayout.setOnClickListener(this::onGoAddAudioClick);

    }

    private void onGoAddAudioClick(View view) {
        startActivity(GreetAudioActivity.newIntent(getContext()));
    }

    private void onAudioChooseClick(View view) {
        // Tapping random while it is already active (id -1 and text selected) turns it off: the id
        // goes back to -2 and "key_voice" leaves the map. Any other state switches random on.
        if (selectedVoiceId == -1 && audioRandomText.isSelected()) {
            selectedVoiceId = -2;
            audioRandomText.setSelected(false);
            resetAudioTabColor();
            greetPresenter.removeFastMessage("key_voice");
            updateSayHelloButton();
            refreshChosenList();
        } else {
            audioRandomText.setSelected(true);
            // Passing null to updateChecked is how the random option relates to the list of
            // specific items.
            greetPresenter.updateChecked(greetAudioAdapter, greetAudioAdapter.getData(), null);
            audioRandomText.setTextColor(Color.parseColor("#F22F60"));
            selectedVoiceId = -1;
            // The random item is drawn from the presenter's pickRandomEnabled at tap time and
            // stored under "key_voice". The chip and the send action use that one item, and
            // tapping again while random is active clears it instead of drawing again.
            greetPresenter.putFastMessage("key_voice", greetPresenter.pickRandomEnabled(audioMessages));
            updateSayHelloButton();
            refreshChosenList();
        }
    }

    public void resetAudioTabColor() {
        audioRandomText.setTextColor(Color.BLACK);
        audioFooterText.setTextColor(Color.BLACK);
    }

    @Override
    public void showVoices(List<FastMessageBean> messageList) {
        // Refills the shared list in place rather than replacing it, then counts approved items
        // and applies the saved default.
        if(!audioMessages.isEmpty()) {
            audioMessages.clear();
        }
        audioMessages.addAll(messageList);
        int availables = 0;
        for (int i = 0; i < messageList.size(); i++) {
            FastMessageBean find = messageList.get(i);
            int state = find.getStatus();
            int messageId = CommonUtils.parseIntOrMinusTwo(find.getId());
            // Only status 1 counts as available. This count decides whether the random row is
            // shown.
            if (state == 1) {
                availables++;
            }
            // The default is applied only when its id matches an item whose status is 1, so a
            // saved item that is now under review or rejected is not re-selected.
            if (defaultVoiceId == messageId && state == 1) {
                //只能选中有效的语音消息
                selectedVoiceId = messageId;
                greetPresenter.putFastMessage("key_voice", find);
                find.setCheck(true);
            }
        }
        // A saved default of -1 restores random mode: it draws a fresh item from the new list and
        // highlights the random text.
        if(defaultVoiceId == -1) {
            greetPresenter.putFastMessage("key_voice", greetPresenter.pickRandomEnabled(messageList));
            selectedVoiceId = -1;
            audioRandomText.setSelected(true);
            audioRandomText.setTextColor(Color.parseColor("#F22F60"));
        }
        // Random is offered only when at least two items are approved. For example, one approved
        // item and two under review give a count of 1, so the row is hidden.
        audioRandomLayout.setVisibility(availables < 2 ? View.GONE : View.VISIBLE);
        greetAudioAdapter.setList(audioMessages);
        updateSayHelloButton();
        refreshChosenList();
    }

    @Override
    public void showFlirt(FlirtResponse response) {

    }

    @Override
    public void showWords(List<FastMessageBean> wordsBeans) {
        if(!wordMessages.isEmpty()) {
            wordMessages.clear();
        }
        wordMessages.addAll(wordsBeans);
        int availables = 0;
        for (int i = 0; i < wordsBeans.size(); i++) {
            FastMessageBean wordsBean = wordsBeans.get(i);
            int state = wordsBean.getStatus();
            int wordId = CommonUtils.parseIntOrMinusTwo(wordsBean.getId());
            if (state == 1) {
                availables++;
            }
            if (defaultWordId == wordId && state == 1) {
                selectedWordId = wordId;
                // For text the chip label is the message content itself, so the chosen text is
                // shown verbatim in the chip row.
                wordsBean.setMessageName(wordsBean.getMessageContent());
                greetPresenter.putFastMessage("key_word", wordsBean);
                wordsBean.setCheck(true);
            }
        }
        if(defaultWordId == -1) {
            greetPresenter.putFastMessage("key_word", greetPresenter.pickRandomEnabled(wordsBeans));
            selectedWordId = -1;
            wordRandomText.setSelected(true);
            wordRandomText.setTextColor(Color.parseColor("#F22F60"));
        }
        wordRandomLayout.setVisibility(availables < 2 ? View.GONE : View.VISIBLE);
        greetWordsAdapter.setList(wordMessages);
        updateSayHelloButton();
        refreshChosenList();
    }

    public final void initWordFooter() {
        greetWordsAdapter = new GreetWordsAdapter();
        final View wFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_greet_word_footer, null, false);
        wordRandomLayout = wFooter.findViewById(R.id.random_choose_cl);
        wordGoAddLayout = wFooter.findViewById(R.id.go_add_cl);
        wordRandomText = wFooter.findViewById(R.id.random_choose_tv);
        wordFooterText = wFooter.findViewById(R.id.footer_text_tv3);
        wordRandomText.setTextColor(Color.BLACK);
        wordFooterText.setTextColor(Color.BLACK);
        resetWordTabColor();
        greetWordsAdapter.addFooterView(wFooter);
        greetWordsAdapter.setNormalColor("#000000");
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        wordChooseRecycler.setLayoutManager(layoutManager);
        greetWordsAdapter.setList(wordMessages);
        wordChooseRecycler.setAdapter(greetWordsAdapter);
        // Same selection rules as voice items. The text is copied into the message name on
        // selection, and no playback is involved.
        greetWordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                FastMessageBean item = (FastMessageBean) baseQuickAdapter.getItem(i);
                int state;
                if (!item.isCheck()) {
                    state = item.getStatus();
                    switch (state) {
                        case 0 ->
                            ToastUtil.toastShortMessage("审核中，不可用");
                        case 1 -> {
                            greetPresenter.updateChecked(greetWordsAdapter, greetWordsAdapter.getData(), item);
                            selectedWordId = CommonUtils.parseIntOrMinusTwo(item.getId());
                            item.setMessageName(item.getMessageContent());
                            greetPresenter.getFastMessages().put("key_word", item);
                        }
                        case 2 ->
                            ToastUtil.toastShortMessage("审核不通过，不可用");
                    }
                } else {
                    // 取消选择 文字消息
                    item.setCheck(false);
                    greetWordsAdapter.notifyItemChanged(i, "check");
                    greetPresenter.getFastMessages().remove("key_word");
                }
                resetWordTabColor();
                updateSayHelloButton();
                refreshChosenList();
            }
        });
        wordRandomLayout.setOnClickListener(
                this::onWordChooseClick
        );
        wordGoAddLayout.setOnClickListener(this::onGoAddWordClick);
    }

    private void onGoAddWordClick(View view) {
        startActivity(GreetWordEditActivity.startWordEditActivity(getContext()));
    }

    private void onWordChooseClick(View view) {
        if (selectedWordId == -1 && wordRandomText.isSelected()) {
            selectedWordId = -2;
            wordRandomText.setSelected(false);
            resetWordTabColor();
            greetPresenter.removeFastMessage("key_word");
            updateSayHelloButton();
            refreshChosenList();
        } else {
            greetPresenter.updateChecked(greetWordsAdapter, greetWordsAdapter.getData(), null);
            wordRandomText.setSelected(true);
            wordRandomText.setTextColor(Color.parseColor("#F22F60"));
            selectedWordId = -1;
            greetPresenter.putFastMessage("key_word", greetPresenter.pickRandomEnabled(wordMessages));
            updateSayHelloButton();
            refreshChosenList();
        }
    }

    public void resetWordTabColor() {
        wordRandomText.setTextColor(Color.BLACK);
        wordFooterText.setTextColor(Color.BLACK);
    }

    public final void initPhotoFooter() {
        final View pFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_greet_photo_footer, null, false);
        this.greetPhotoAdapter = new GreetPhotoAdapter();
        this.photoRandomLayout = pFooter.findViewById(R.id.random_choose_cl);
        this.photoGoAddLayout = pFooter.findViewById(R.id.go_add_cl);
        this.photoRandomText = pFooter.findViewById(R.id.footer_photo_tv1);
        this.photoFooterText = pFooter.findViewById(R.id.footer_photo_tv3);
        resetPhotoTabColor();
        greetPhotoAdapter.addFooterView(pFooter);
        // Photos are laid out in a three-column grid, with the footer rows following the last
        // image.
        RecyclerView.LayoutManager pLayout = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        photoChooseRecycler.setLayoutManager(pLayout);
        greetPhotoAdapter.setList(photoMessages);
        photoChooseRecycler.setAdapter(greetPhotoAdapter);
        // Photo taps go to onPhotoItemClick, which treats statuses 0 and 2 alike instead of giving
        // a toast for each.
        greetPhotoAdapter.setOnItemClickListener((adapter, view, position) -> onPhotoItemClick(adapter, view, position));
        photoRandomLayout.setOnClickListener(this::onPhotoChooseClick);
        photoGoAddLayout.setOnClickListener(this::onGoAddPhotoClick);
    }

    private void onGoAddPhotoClick(View view) {
        startActivity(GreetPhotoActivity.startGreetPhotoActivity(getContext()));
    }

    private void onPhotoChooseClick(View view) {
        if (selectedPhotoId == -1 && photoRandomText.isSelected()) {
            selectedPhotoId = -2;
            photoRandomText.setSelected(false);
            resetPhotoTabColor();
            greetPresenter.removeFastMessage("key_photo");
            updateSayHelloButton();
            refreshChosenList();
        } else {
            photoRandomText.setSelected(true);
            photoRandomText.setTextColor(Color.parseColor("#F22F60"));
            greetPresenter.updateChecked(greetPhotoAdapter, greetPhotoAdapter.getData(), null);
            selectedPhotoId = -1;
            greetPresenter.putFastMessage("key_photo", greetPresenter.pickRandomEnabled(photoMessages));
            updateSayHelloButton();
            refreshChosenList();
        }
    }

    public void resetPhotoTabColor() {
        photoRandomText.setTextColor(Color.BLACK);
        photoFooterText.setTextColor(Color.BLACK);
    }

    @Override
    public void onHelloError(int code, String errorMessage) {

    }

    private void onPhotoItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores the tap entirely when the presenter's isFastMessageWordAvailable check fails for
        // "key_photo".
        if (!greetPresenter.isFastMessageWordAvailable("key_photo")) {
            return;
        }
        FastMessageBean item = greetPhotoAdapter.getItem(position);
        int state = item.getStatus();
        boolean checked = item.isCheck();
        // Status 0 or 2 gives one shared "image unavailable" toast. Any other status counts as
        // selectable.
        if (state == 0 || state == 2) {
            ToastUtil.toastShortMessage("图片不可用，请选择其他图片");
        } else {
            selectedPhotoId = CommonUtils.parseIntOrMinusTwo(greetPhotoAdapter.getData().get(position).getId());
            // Photo chips are labelled by list position: position 0 becomes "图片1", position 4
            // becomes "图片5".
            item.setMessageName("图片" + (position + 1));
            // Tapping a checked photo unchecks it and drops "key_photo". Otherwise the photo is
            // stored in the map and the presenter's updateChecked is given the new item.
            if(checked) {
                item.setCheck(false);
                greetPresenter.removeFastMessage("key_photo");
                greetPhotoAdapter.notifyItemChanged(position, "check");
            }else {
                greetPresenter.putFastMessage("key_photo", item);
                greetPresenter.updateChecked(greetPhotoAdapter, greetPhotoAdapter.getData(), item);
            }
            resetPhotoTabColor();
            updateSayHelloButton();
            refreshChosenList();
        }
    }

    @Override
    public void onHelloSuccess() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showPhotos(List<FastMessageBean> list) {
       // Follows the same steps as showVoices for photos, with "key_photo". A default match is
       // named by its list index in the same way as a tapped photo.
       if(!photoMessages.isEmpty()) {
           photoMessages.clear();
       }
        photoMessages.addAll(list);
        int availables = 0;
        for (int i = 0; i < list.size(); i++) {
            FastMessageBean messageBean = list.get(i);
            int state = list.get(i).getStatus();
            int photoId = CommonUtils.parseIntOrMinusTwo(messageBean.getId());
            if (state == 1) {
                availables++;
            }
            if (defaultPhotoId == photoId && state == 1) {
                selectedPhotoId = photoId;
                messageBean.setMessageName("图片" + (i + 1));
                messageBean.setCheck(true);
                greetPresenter.putFastMessage("key_photo", messageBean);
            }
        }
        if(defaultPhotoId == -1) {
            greetPresenter.putFastMessage("key_photo", greetPresenter.pickRandomEnabled(list));
            selectedPhotoId = -1;
            photoRandomText.setSelected(true);
            photoRandomText.setTextColor(Color.parseColor("#F22F60"));
        }
        photoRandomLayout.setVisibility(availables < 2 ? View.GONE : View.VISIBLE);
        greetPhotoAdapter.setList(photoMessages);
        updateSayHelloButton();
        refreshChosenList();
    }

    private void onSayHelloClick(View view) {
        onClick(view);
    }

    public void onClick(View v) {
        // Only the say-hello button id is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.say_hello_btn -> {
                sendGreetMessages();
            }

        }
    }

    @Override
    public void onDismiss(@NotNull @NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops both players so a voice preview does not keep playing after the dialog closes.
        MediaPlayerHelper.getInstance(getContext()).stop2();
        stopAudioPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the presenter to reload the record lists on every resume. That includes returning
        // from the add screens opened by the footers.
        greetPresenter.loadRecordLists(this);
    }

    public void updateSayHelloButton() {
        // An empty map gives the inactive style with white text; any entry
        // gives the active style.
        if (greetPresenter.getFastMessages().isEmpty()) {
            sayHelloButton.setBackgroundResource(R.drawable.zentetec_bg_greet_btn);
            sayHelloButton.setTextColor(Color.WHITE);
        } else {
            sayHelloButton.setBackgroundResource(R.drawable.zentetec_bg_add_recorder_btn);
            sayHelloButton.setTextColor(getResources().getColor(R.color.btn_txt));
        }
    }

    public void sendGreetMessages() {
        List<String> details = new ArrayList<>();
        // With an empty user id the dialog shows a login-expired toast and closes without sending
        // or saving anything.
        if (TextUtils.isEmpty(UserInfo.getInstance().getUserId())) {
            ToastUtil.toastShortMessage("登录失效，请重新登录");
            dismiss();
        }else {
            // Returns without sending or dismissing when the presenter's checkHasSelectSuggestion
            // check fails, so the dialog stays open.
            if(!greetPresenter.checkHasSelectSuggestion()) {
                return;
            }
            // Collects one id per non-null map value, in the map's iteration order.
            for (Map.Entry<String, FastMessageBean> next : greetPresenter.getFastMessages().entrySet()) {
                if (null == next.getValue()) {
                    continue;
                }
                details.add(next.getValue().getId());
            }
            // 保存本次的选择，作为下次的默认选择
            if (greetPresenter.getFastMessages().get("key_voice") == null) {
                selectedVoiceId = -2;
            } else {
                selectedVoiceId = CommonUtils.parseIntOrMinusTwo(greetPresenter.getFastMessages().get("key_voice").getId());
            }
            if (greetPresenter.getFastMessages().get("key_word") == null) {
                selectedWordId = -2;
            } else {
                selectedWordId = CommonUtils.parseIntOrMinusTwo(greetPresenter.getFastMessages().get("key_word").getId());
            }
            if (greetPresenter.getFastMessages().get("key_photo") == null) {
                selectedPhotoId = -2;
            } else {
                selectedPhotoId = CommonUtils.parseIntOrMinusTwo(greetPresenter.getFastMessages().get("key_photo").getId());
            }
            // The defaults are saved before the listener is called, so they are stored even if the
            // listener fails.
            greetPresenter.setGreetDefaultVoice(selectedVoiceId);
            greetPresenter.setGreetDefaultPhoto(selectedPhotoId);
            greetPresenter.setGreetDefaultWord(selectedWordId);
            // The dialog closes after sending whether or not a listener is set.
            if (null != sendListener) {
                sendListener.sendFastMessage(details);
            }
            dismiss();
        }
    }

    /**
     * Rebuilds the chip row from the map. Message type 1 is voice, 2 is text and 3 is photo,
     * matching the keys handled in onChooseItemChildClick.
     */
    public final void refreshChosenList() {
        Map<String, FastMessageBean> map = greetPresenter.getFastMessages();
        List<FastMessageBean> chosenList = new ArrayList<>();
        for (Map.Entry<String, FastMessageBean> stringFastMessageBeanEntry : map.entrySet()) {
            FastMessageBean value = stringFastMessageBeanEntry.getValue();
            if(null == value) {
                continue;
            }
            // When a type is in random mode, the chip is a new bean that carries the random label,
            // type and id but not the picked item's own name.
            if (value.getMessageType() == 1 && selectedVoiceId == -1) {
                FastMessageBean bean = new FastMessageBean();
                bean.setMessageName("随机搭讪语音");
                bean.setMessageType(value.getMessageType());
                bean.setId(value.getId());
                chosenList.add(bean);
            } else if (value.getMessageType() == 2 && selectedWordId == -1) {
                FastMessageBean bean = new FastMessageBean();
                bean.setMessageName("随机搭讪文字");
                bean.setMessageType(value.getMessageType());
                bean.setId(value.getId());
                chosenList.add(bean);
            } else if (value.getMessageType() == 3 && selectedPhotoId == -1) {
                FastMessageBean bean = new FastMessageBean();
                bean.setMessageName("随机搭讪图片");
                bean.setMessageType(value.getMessageType());
                bean.setId(value.getId());
                chosenList.add(bean);
            } else {
                // Specific picks go into the chip row as the same objects held in the map.
                chosenList.add(stringFastMessageBeanEntry.getValue());
            }
        }
        // With no picks, the adapter is cleared and shows a 28dp-high hint view instead of chips.
        if (chosenList.isEmpty()) {
            RecyclerView.LayoutParams emptyParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AutoSizeUtils.dp2px(App.getContext(), 28));

            TextView emptyView = new TextView(getContext());
            emptyView.setText("请选择搭讪讪类型");
            emptyView.setTextSize(12);
            emptyView.setLayoutParams(emptyParams);
            chooseAdapter.setList(null);
            chooseAdapter.setEmptyView(emptyView);
            emptyView.setTextColor(requireActivity().getResources().getColor(R.color.easy_photos_fg_accent));
        } else {
            //刷新显示UI
            chooseAdapter.setList(chosenList);
        }
        // Refreshes the button last so its style always matches the map after a rebuild.
        updateSayHelloButton();
    }

    public void showChosenType(String type) {
        // Shows exactly one of the three item recyclers for a known key. An unknown key leaves the
        // visibility unchanged.
        switch (type) {
            case "key_photo" -> {
                wordChooseRecycler.setVisibility(View.GONE);
                chooseRecycler.setVisibility(View.GONE);
                photoChooseRecycler.setVisibility(View.VISIBLE);
            }
            case "key_word" -> {
                wordChooseRecycler.setVisibility(View.VISIBLE);
                chooseRecycler.setVisibility(View.GONE);
                photoChooseRecycler.setVisibility(View.GONE);
            }
            case "key_voice" -> {
                wordChooseRecycler.setVisibility(View.GONE);
                chooseRecycler.setVisibility(View.VISIBLE);
                photoChooseRecycler.setVisibility(View.GONE);
            }
        }
    }

    private void onChooseItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Removing a chip clears the pick for its type. The type decides the key, and the real
        // item is looked up in the map, because a random chip is only a copy.
        FastMessageBean dataBean = chooseAdapter.getItem(position);
        FastMessageBean find;
        if (dataBean.getMessageType() == 1) {
            find = greetPresenter.getFastMessages().get("key_voice");
            // The stored item may be absent from the map, so the null check guards the uncheck.
            // The owning list adapter is then told to refresh its check state.
            if (find != null) {
                find.setCheck(false);
                greetAudioAdapter.refreshCheckState(find);
            }
            greetPresenter.removeFastMessage("key_voice");
            selectedVoiceId = -2;
            resetAudioTabColor();

        } else if (dataBean.getMessageType() == 2) {
            find = greetPresenter.getFastMessages().get("key_word");
            if (find != null) {
                find.setCheck(false);
                greetWordsAdapter.refreshCheckState(find);
            }
            resetWordTabColor();
            greetPresenter.removeFastMessage("key_word");
            selectedWordId = -2;

        } else if (dataBean.getMessageType() == 3) {
            find = greetPresenter.getFastMessages().get("key_photo");
            if (find != null) {
                find.setCheck(false);
                greetPhotoAdapter.notifyCheckChanged(find);
            }
            resetPhotoTabColor();
            greetPresenter.removeFastMessage("key_photo");
            selectedPhotoId = -2;

        }
        // Only the tapped chip is removed; the row is not rebuilt. The button is still restyled
        // from the map, which no longer holds this type.
        chooseAdapter.remove(dataBean);
        updateSayHelloButton();
    }

    public void stopAudioPlayback() {
        AudioPlayer.getInstance().stopPlay();
    }

    public void playAudio(FastMessageBean bean, int position) {
        // Stops any clip already playing, so only one preview runs at a time.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
        AudioPlayer.getInstance().startPlay(bean.getMessageContent(), new AudioPlayer.Callback() {
            @Override
            public void onCompletion(Boolean g) {
                // On completion, the play flag is cleared and the row at the position captured
                // when playback started is refreshed.
                bean.setPlay(false);
                greetAudioAdapter.notifyItemChanged(position, "play");
            }
        });
    }

}

/*
 * Drives a chat input bar: text entry with @-mentions and emoji, hold-to-record voice, a paged
 * action menu, a horizontal strip of quick greetings or family tasks, a free-bag strip and a reply
 * or quote preview. init wires the touch, click and text listeners and builds the helper and
 * adapters that later calls rely on, and initDefault attaches the emoji fragment. Built messages
 * leave through MessageHandler, recording progress and input-area resizes are reported through
 * ChatInputHandler, and most menu actions are handed to OnStartActivityListener. Shared state
 * includes mCurrentState for keyboard, voice or panel mode, atUserInfoMap holding names picked for
 * mentions until the next group send, and fastMessageBeanFamilyTaskEntry, which keeps the quick
 * strip visible once family tasks are shown.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.adapter.MenuVpAdapter;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragmentV2;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.component.face.OnEmoticonGifClickListener;
import com.tencent.qcloud.tim.uikit.component.gift.GiftIndicatorView;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBagResponse;
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MenuBean;
import com.tencent.qcloud.tim.uikit.modules.bean.ReplyPreviewBean;
import com.tencent.qcloud.tim.uikit.modules.chat.OnSendMessageListener;
import com.tencent.qcloud.tim.uikit.modules.chat.WordsPagerAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.OnStartActivityListener;
import com.tencent.qcloud.tim.uikit.modules.family.Conf;
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.PanelSwitchHelper;
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.view.panel.IPanelView;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.zy.gamlib.base.utils.GuideHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class NewInputLayout extends NewInputLayoutUI implements View.OnClickListener, TextWatcher {

    private static final String TAG = NewInputLayout.class.getSimpleName();
    /**
     * Maps a mention display name to its user id. updateAtUserInfoMap adds entries, which pile up
     * across picks until a group send resolves them in updateAtUserMap and clears the map;
     * onDetachedFromWindow also clears it.
     */
    private Map<String, String> atUserInfoMap = new HashMap<>();
    /**
     * Set by showReplyPreview according to whether the previewed message is a reply or a quote;
     * exitReply resets both to false together with replyPreviewBean.
     */
    private boolean isReplyModel = false, isQuoteModel = false;
    private IChatLayout mChatLayout;

    /**
     * Receives every message this layout builds. Typed text, common words and voice recordings go
     * through subMoneyMessage, while the box and sieve faces from the emoji panel go through
     * sendMessage.
     */
    private MessageHandler mMessageHandler;

    /**
     * Whether the recording in progress should be discarded. dispatchVoice updates it from how far
     * the finger has moved upward, and recordComplete reads it once the recorder finishes.
     */
    private boolean mAudioCancel;
    /**
     * Values written here are 0 after showSoftInput, 1 after onClick switches from an open
     * keyboard or panel into voice mode, and -1 after panel, menu, gift and red packet actions.
     * showReplyPreview checks for 1 to bring the text field back.
     */
    private int mCurrentState; // 当前状态
    private FastMessageAdapter mFastAudioMessageAdapter;
    private FastMessageAdapter mFastMessageAdapter;
    /**
     * Kept by afterTextChanged: true exactly when the trimmed input is non-empty. onClick ignores
     * the send button while it is false.
     */
    private boolean mSendEnable;
    private ChatInputHandler mChatInputHandler;
    private OnStartActivityListener mStartActivityListener;
    private FaceFragmentV2 mFaceFragment;
    private FragmentManager mFragmentManager;
    private MenuVpAdapter menuVpAdapter;
    private ChatDetailResponse chatAdvancedInfoBean;
    /**
     * Y position of the ACTION_DOWN that started a recording; later positions are compared to it,
     * and a difference below -100 pixels counts as sliding up to cancel.
     */
    private float mStartRecordY;
    private String displayInputString;
    /**
     * Stays null until showFamilyTasks runs. After that, any non-null value makes hideAudioLayout,
     * showAudioLayout, setFastMessageData and setHideFastMessage leave mRcvFast visible.
     */
    private FastMessageBean fastMessageBeanFamilyTaskEntry;
    /**
     * The three greet lists are stored by setFastMessageData and handed to the helper when a quick
     * strip item asks to send voices, photos or everything at once.
     */
    private List<FastMessageBean> greetPhotos;
    private List<FastMessageBean> greetVoices;
    private List<FastMessageBean> greetWords;
    private InputLayoutHelper helper;
    private List<Emoji> hotEmojiList;
    /**
     * Whether the quick strip should show. afterTextChanged uses it to show mRcvFast again after a
     * gif search is closed, and showFamilyTasks forces it to true.
     */
    private boolean isShowFastRcv;
    private MenuBean menuBean;
    private OnSendMessageListener onSendMessageListener;
    private ReplyPreviewBean replyPreviewBean;
    private int defaultVoice = -2;
    private int defaultWord = -2;
    private int defaultPhoto = -2;
    /**
     * Created on the first showFamilyTasks call and from then on installed as mRcvFast's adapter
     * in place of mFastMessageAdapter.
     */
    private FamilyTaskAdapter mFamilyTaskAdapter = null;

    /**
     * Outlet for built messages, plus a request to scroll the message list to its end when a reply
     * preview opens.
     */
    public interface MessageHandler {
        void sendMessage(MessageInfo message);

        void subMoneyMessage(MessageInfo message);

        void scrollToRcvEnd();
    }

    /**
     * Status codes 1 to 5 are what dispatchVoice and recordComplete pass to onRecordStatusChanged.
     * onInputAreaClick is called whenever the input area may have changed height: the keyboard is
     * requested, the text wraps to a new line count, or the more menu opens.
     */
    public interface ChatInputHandler {
        int RECORD_START = 1;
        int RECORD_STOP = 2;
        int RECORD_CANCEL = 3;
        int RECORD_TOO_SHORT = 4;
        int RECORD_FAILED = 5;

        void onInputAreaClick();

        void onRecordStatusChanged(int status);
    }

    public NewInputLayout(Context context) {
        super(context);
    }

    public NewInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewInputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Most menu, emoji, gift and media actions are forwarded to this listener. Nearly every call
     * site checks it for null, so while it is unset those actions do nothing.
     */
    public void setStartActivityListener(OnStartActivityListener listener) {
        mStartActivityListener = listener;
    }

    /**
     * The helper is created first because the gift animation and both quick strip click handlers
     * use it. Common words are built only for male users, and initWords returns at once if no chat
     * detail has been stored yet; setChatDetailResponse builds them later in that case. The send
     * button starts dimmed at 0.6 alpha, and afterTextChanged then switches it between 0.5 and 1.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init() {
        helper = new InputLayoutHelper();
        if (UserInfo.getInstance().isMan()) {
            initWords();
        }
        helper.startGiftSvge(svga_gift);
        initFastMessageAdapter();
        initFastAudioMessageAdapter();
        mSendTextButton.setAlpha(0.6f);

        mAudioInputSwitchButton.setOnClickListener(this);
        mEmojiInputButton.setOnClickListener(this);
        mSendTextButton.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        initMenuViewPager(menuViewPager, giftIndicator);
        mTextInput.addTextChangedListener(this);
        // Touching the field always opens the keyboard. Returning false lets the field still
        // handle the touch itself, for example to place the cursor.
        mTextInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showSoftInput();
                return false;
            }
        });
        // Both the key listener and the editor action listener return false, so no key or IME
        // action is consumed and the field's default handling runs.
        mTextInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        mTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        // The container and the record button feed the same touch stream into dispatchVoice, and
        // neither consumes the event.
        llVoice.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dispatchVoice(motionEvent);
                return false;
            }
        });
        mSendAudioButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dispatchVoice(event);
                return false;
            }
        });

        // Typing '@' in a group conversation opens member selection through the listener. Other
        // characters and non-group chats are ignored, as is the case where no chat layout or chat
        // info is set.
        mTextInput.setOnMentionInputListener(new TIMMentionEditText.OnMentionInputListener() {
            @Override
            public void onMentionCharacterInput(String character) {
                if (mChatLayout == null || mChatLayout.getChatInfo() == null) {
                    return;
                }
                // type 2 is a group conversation
                if (character.equals("@") && mChatLayout.getChatInfo().getType() == 2) {
                    if (mStartActivityListener != null) {
                        mStartActivityListener.onStartGroupMemberSelectActivity();
                    }
                }
            }
        });
        // Closing the common words panel also asks the listener to hide its emoji panel, so both
        // are dismissed together.
        wordsCloseIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                wordsFl.setVisibility(GONE);
                if (mStartActivityListener != null) {
                    mStartActivityListener.hideEmoji();
                }
            }
        });
        // Debounced so rapid repeated taps on the close icon act once; exitReply clears all reply
        // and quote state.
        ivCloseReply.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                exitReply();
            }
        });
    }

    @Override
    public void initDefault(AppCompatActivity activity, Fragment fragment) {
        super.initDefault(activity, fragment);
        faceFragmentInit(fragment);
    }

    /**
     * Every touch event first goes through the listener's permission request, and the recording
     * logic runs only inside its success callback, so nothing happens without a listener.
     * isSending is passed along and is true from the first move until release. On ACTION_DOWN the
     * cancel flag is set to true, so the first move that stays within range reports RECORD_START
     * again and clears it. Example: press at Y 500, move to 380 (offset -120, cancel reported),
     * back to 450 (offset -50, RECORD_START again), release at 460: the final flag is false and
     * the recording is kept.
     */
    private void dispatchVoice(MotionEvent motionEvent) {
        if (mStartActivityListener != null) {
            mStartActivityListener.sendAudioMessage(new IPermissionsCallBack() {
                @Override
                public void success() {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mAudioCancel = true;
                            mStartRecordY = motionEvent.getY();
                            if (mChatInputHandler != null) {
                                mChatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_START);
                            }
                            mSendAudioButton.setText(TUIKit.getAppContext().getString(R.string.release_end));
                            AudioPlayer.getInstance().startRecord(new AudioPlayer.Callback() {
                                @Override
                                public void onCompletion(Boolean success) {
                                    // Runs when the recorder reports completion, which follows the
                                    // stopRecord call on release.
                                    recordComplete(success);
                                }
                            });
                            break;
                        case MotionEvent.ACTION_MOVE:
                            isSending = true;
                            float recordY = motionEvent.getY();
                            if (recordY - mStartRecordY < -100) {
                                mAudioCancel = true;
                                if (mChatInputHandler != null) {
                                    mChatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_CANCEL);
                                }
                            } else {
                                if (mAudioCancel && mChatInputHandler != null) {
                                    mChatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_START);
                                }
                                mAudioCancel = false;
                            }
                            mSendAudioButton.setText(TUIKit.getAppContext().getString(R.string.release_end));
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            isSending = false;
                            float recordY1 = motionEvent.getY();
                            // The release position alone decides the final cancel state,
                            // overriding what earlier move events set.
                            mAudioCancel = recordY1 - mStartRecordY < -100;
                            if (mChatInputHandler != null) {
                                mChatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_STOP);
                            }
                            // Stopping the recorder leads to recordComplete through the callback
                            // registered on ACTION_DOWN.
                            AudioPlayer.getInstance().stopRecord();
                            mSendAudioButton.setText(TUIKit.getAppContext().getString(R.string.hold_say));
                            break;
                    }
                }
            }, isSending);
        }
    }

    /**
     * True between the first ACTION_MOVE and the following ACTION_UP or ACTION_CANCEL of a
     * recording gesture.
     */
    private boolean isSending = false;

    /**
     * With a handler set, the checks run in order: recorder failure, then cancellation, then a
     * duration under 1000 ms; each reports its status and returns before sending. Example: an 800
     * ms clip reports RECORD_TOO_SHORT, while a 1500 ms clip reports RECORD_STOP and is then built
     * from the recorder's file path and duration and sent through subMoneyMessage.
     */
    private void recordComplete(boolean isAudioRecordSuccess) {
        int duration = AudioPlayer.getInstance().getDuration();
        TUIKitLog.i(TAG, "recordComplete duration:" + duration);
        if (mChatInputHandler != null) {
            if (!isAudioRecordSuccess) {
                mChatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_FAILED);
                return;
            }
            if (mAudioCancel) {
                mChatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_CANCEL);
                return;
            }
            if (duration < 1000) {
                mChatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_TOO_SHORT);
                return;
            }
            mChatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_STOP);
        }

        if (mMessageHandler != null && isAudioRecordSuccess) {
            MessageInfo info = MessageInfoUtil.buildAudioMessage(AudioPlayer.getInstance().getPath(), duration);
            mMessageHandler.subMoneyMessage(info);
        }

    }

    /**
     * Closes the input-more view, resets the voice icon, focuses the field and requests the
     * keyboard, hides the common words panel and sets the state to 0. The handler's
     * onInputAreaClick is posted 200 ms after the show request, not called directly.
     */
    private void showSoftInput() {
        hideInputMoreLayout();
        hideMoreLayout();
        TUIKitLog.v(TAG, "showSoftInput");
        mAudioInputSwitchButton.setImageResource(R.drawable.action_audio_selector);
        mTextInput.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mTextInput, 0);
        wordsFl.setVisibility(GONE);
        if (mChatInputHandler != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mChatInputHandler.onInputAreaClick();
                }
            }, 200);
        }
        mCurrentState = 0;
    }

    /**
     * Does not talk to the input method here; closing is delegated to the panel switcher's back
     * hook, and nothing happens while no panel switcher is set.
     */
    public void hideSoftInput() {
        TUIKitLog.i(TAG, "hideSoftInput");
        if (panelSwitchHelper != null) {
            panelSwitchHelper.hookSystemBackByPanelSwitcher();
        }
    }

    /**
     * Shared by onKeyboard and onPanel: it leaves voice mode by hiding the record button, showing
     * the text row and setting the state to -1.
     */
    private void switchToKeyboardOrPanelState() {
        mCurrentState = -1;
        mAudioInputSwitchButton.setImageResource(R.drawable.action_audio_selector);
        mSendAudioButton.setVisibility(GONE);
        llInputAndAudio.setVisibility(VISIBLE);
    }

    /**
     * Turning the switch on caps the field at 30 characters. The filter computes how many
     * characters still fit: keep = 30 minus the destination length that is not being replaced.
     * Example: 28 characters present and "abcd" typed gives keep 2, so "ab" is accepted and a
     * toast is shown; null accepts the whole input and "" rejects it. If the cut would land just
     * after a high surrogate, keep steps back one so a surrogate pair is not split. Text already
     * longer than 30 is cut to 30 at once. Turning it off sets the hint and removes every filter.
     */
    private void doCheckSwitchAction(boolean isChecked) {
        if (isChecked) {
            mTextInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30) {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    int keep = 30 - (dest.length() - (dend - dstart));
                    if (keep <= 0) {
                        return "";
                    }
                    if (keep >= end - start) {
                        return null;
                    }
                    keep += start;
                    if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                        --keep;
                        if (keep == start) {
                            return "";
                        }
                    }
                    ToastUtils.showShort("最多只能输入30个字");
                    return source.subSequence(start, keep);
                }
            }});

            if (Objects.requireNonNull(mTextInput.getText()).length() > 30) {
                ToastUtils.showShort("最多只能输入30个字");
                mTextInput.setText(mTextInput.getText().subSequence(0, 30));
            }
        } else {

            mTextInput.setHint("快来聊点什么吧");
            mTextInput.setFilters(new InputFilter[]{});
        }
    }

    private void faceFragmentInit(Fragment fragment) {
        // Looks up an existing fragment so it is not added twice after a config change. The add
        // and the lookup both use the tag "FaceFragmentV2".
        Fragment fragmentByTag = fragment.getChildFragmentManager().findFragmentByTag("FaceFragmentV2");
        if (fragmentByTag == null) {
            mFaceFragment = FaceFragmentV2.Instance();
            fragment.getChildFragmentManager().beginTransaction().add(com.tencent.qcloud.tim.uikit.R.id.face_container, mFaceFragment, "FaceFragmentV2").show(mFaceFragment).commitAllowingStateLoss();
        } else {
            mFaceFragment = (FaceFragmentV2) fragmentByTag;
        }
        mFaceFragment.setListener(new FaceFragmentV2.OnEmojiClickListener() {

            @Override
            public void onCustomFaceClick(int position, Emoji emoji) {
                if (mMessageHandler == null) {
                    return;
                }
                if (position == 0) {
                    MessageInfo info = MessageInfoUtil.buildGuessTheBoxMessage(mChatInfo.getId());
                    if (onSendMessageListener != null) {
                        onSendMessageListener.onSendMessage(info);
                    }
                    mMessageHandler.sendMessage(info);
                } else if (position == 1) {
                    MessageInfo info = MessageInfoUtil.buildSieveMessage(mChatInfo.getId());
                    if (onSendMessageListener != null) {
                        onSendMessageListener.onSendMessage(info);
                    }
                    mMessageHandler.sendMessage(info);
                } else if (position == -1) {
                    if (mStartActivityListener != null) {
                        mStartActivityListener.openEmoticonActivity();
                    }
                } else {
                    if (mStartActivityListener != null) {
                        mStartActivityListener.sendGifMessage(emoji);
                    }
                }
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                int index = mTextInput.getSelectionStart();
                Editable editable = mTextInput.getText();
                if (emoji != null && index >= 0) {
                    if (emoji.getPathSource().equals("asset")) {
                        editable.insert(index, emoji.getFilter());  // 光标所在位置插入文字
                    }
                }
                FaceManager.handlerEmojiText(mTextInput, editable.toString(), true, mTextInput.getTextSize());
            }

            @Override
            public void onEmojiDelete() {
                int index = mTextInput.getSelectionStart();
                Editable editable = mTextInput.getText();
                String text;
                if (index <= 0) {
                    return;
                }
                boolean deleted = false;
                if (editable.charAt(index - 1) == ']') {
                    // only the nearest '[' is checked for a complete face tag
                    for (int i = index - 2; i >= 0; i--) {
                        if (editable.charAt(i) == '[') {
                            text = editable.subSequence(i, index).toString();
                            if (FaceManager.isFaceChar(text)) {
                                editable.delete(i, index);
                                deleted = true;
                            }
                            break;
                        }
                    }
                }
                if (!deleted) {
                    editable.delete(index - 1, index);
                }
                FaceManager.handlerEmojiText(mTextInput, editable.toString(), true, mTextInput.getTextSize());
            }

            @Override
            public void onEmojiDeleteV2(@NonNull Emoji emoji) {
                mStartActivityListener.onEmojiDeleteV2(emoji);
            }

            @Override
            public void onEmoticonSearch() {
                mStartActivityListener.showSearchEmojiDialog(Collections.emptyList());
            }

            @Override
            public void onEmoticonMove(@NonNull Emoji emoji) {
                mStartActivityListener.onEmojiMove(emoji);
            }
        });
        mFaceFragment.setGifListener(new OnEmoticonGifClickListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onCustomFaceClick(int position, Emoji emoji) {
                if (mStartActivityListener != null) {
                    mStartActivityListener.sendGifMessage(emoji);
                }
            }

            @Override
            public void onSearchOnClick(@Nullable List<? extends Emoji> emojis) {
                PanelSwitchHelper panel = panelSwitchHelper;
                if (panel != null) {
                    panel.hookSystemBackByPanelSwitcher();
                }
                if (mStartActivityListener != null) {
                    mStartActivityListener.showSearchEmojiDialog(new ArrayList<>(emojis));
                }
            }
        });
    }

    /**
     * Called when the panel switcher shows the keyboard; it only restores the text row and sets
     * the state to -1.
     */
    public void onKeyboard() {
        switchToKeyboardOrPanelState();
    }

    /**
     * Also refreshes the recent emoji list, but only when the opened panel was triggered by the
     * face button.
     */
    public void onPanel(IPanelView v) {
        switchToKeyboardOrPanelState();
        if (v.getBindingTriggerViewId() == R.id.face_btn) {
            if (mFaceFragment != null) {
                mFaceFragment.refreshRecentEmoji();
            }
        }
    }

    @Override
    public void recFastActionUp() {
        super.recFastActionUp();
        hideSoftInput();
    }

    @Override
    public void onClick(View v) {
        TUIKitLog.i(TAG, "onClick id:" + v.getId() + "|voice_input_switch:" + R.id.voice_input_switch + "|face_btn:" + R.id.face_btn + "|more_btn:" + R.id.more_btn + "|send_btn:" + R.id.send_btn + "|mCurrentState:" +mCurrentState + "|mSendEnable:" +mSendEnable );
        if (v.getId() == R.id.voice_input_switch) {
            if (panelSwitchHelper != null &&(panelSwitchHelper.isPanelState() || panelSwitchHelper.isKeyboardState())){
                mAudioInputSwitchButton.setImageResource(R.drawable.action_textinput_selector);
                mSendAudioButton.setVisibility(VISIBLE);
                llInputAndAudio.setVisibility(GONE);
                hideSoftInput();
                mCurrentState = 1; // 置为语音状态
            } else if (mSendAudioButton.getVisibility() == GONE) {
                mAudioInputSwitchButton.setImageResource(R.drawable.action_textinput_selector);
                llInputAndAudio.setVisibility(GONE);
                mSendAudioButton.setVisibility(VISIBLE);
            } else {
                mAudioInputSwitchButton.setImageResource(R.drawable.action_audio_selector);
                mSendAudioButton.setVisibility(GONE);
                llInputAndAudio.setVisibility(VISIBLE);
                showSoftInput();
            }
        } else if (v.getId() == R.id.send_btn) {
            if (!mSendEnable) {
                return;
            }
            if (mMessageHandler != null) {
                if (mChatLayout.getChatInfo().getType() == 2 && (!atUserInfoMap.isEmpty())) {
                    Pair<List<String>, Map<String, String>> pair = updateAtUserMap(mTextInput.getMentionList(true));
                    if (pair != null && pair.second != null && !pair.second.isEmpty()) {
                        MessageInfo info = MessageInfoUtil.buildTextAtMessage(pair.first, pair.second, mTextInput.getText().toString().trim());
                        mMessageHandler.subMoneyMessage(info);
                    } else {
                        MessageInfo info = MessageInfoUtil.buildTextMessage(mTextInput.getText().toString().trim());
                        mMessageHandler.subMoneyMessage(info);
                    }
                } else {
                    MessageInfo info = MessageInfoUtil.buildTextMessage(mTextInput.getText().toString().trim());
                    mMessageHandler.subMoneyMessage(info);
                }
            }
            // Reply state and the field are cleared even when no message handler is set; emptying
            // the field makes afterTextChanged disable sending again.
            exitReply();
            mTextInput.setText("");
        } else if (v.getId() == R.id.more_btn) {
            clickMore();
        }
    }

    /**
     * Clears both reply flags and the preview bean and hides the reply bar. It runs before a new
     * preview is shown and after every send.
     */
    public void exitReply() {
        isReplyModel = false;
        replyPreviewBean = null;
        isQuoteModel = false;
        llReply.setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTextInput.removeTextChangedListener(this);
        atUserInfoMap.clear();
    }

    public void setChatLayout(IChatLayout chatLayout) {
        this.mChatLayout = chatLayout;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setOnSendMessageListener(OnSendMessageListener listener) {
        onSendMessageListener = listener;
    }

    public void setChatInputHandler(ChatInputHandler chatInputHandler) {
        mChatInputHandler = chatInputHandler;
    }

    /**
     * Returns the message being replied to or quoted, or null once exitReply has run.
     */
    public ReplyPreviewBean getReplyPreviewBean() {
        return replyPreviewBean;
    }

    public View getFamilyCpView(Runnable onViewAvaliableListener) {
        mRcvFast.postDelayed(onViewAvaliableListener,500);
        return null;
    }

    /**
     * Returns the quick strip, which holds family tasks after showFamilyTasks has replaced its
     * adapter.
     */
    public RecyclerView getFamilyTaskView() {
        return mRcvFast;
    }

    public void hideMoreLayout() {
    }

    public void hideMorePanel() {
        mInputMoreView.setVisibility(View.GONE);
    }

    /**
     * Needs stored chat details with at least one content tip, otherwise it returns without
     * change. Each tip's title becomes a tab, and tapping a word sends it as a text message
     * through subMoneyMessage. An offscreen limit of size - 1 keeps every page alive; ViewPager
     * raises values below 1 to 1. The first tab is selected and enlarged at once, and later
     * selections resize the tabs through the page listener.
     */
    public void initWords() {
        if (chatAdvancedInfoBean == null || chatAdvancedInfoBean.getContentTipsList() == null || chatAdvancedInfoBean.getContentTipsList().isEmpty()) {
            return;
        }
        int size = chatAdvancedInfoBean.getContentTipsList().size();
        String[] str = new String[size];
        for (int i = 0; i < chatAdvancedInfoBean.getContentTipsList().size(); i++) {
            str[i] = chatAdvancedInfoBean.getContentTipsList().get(i).getTitle();
        }
        WordsPagerAdapter adapter = new WordsPagerAdapter(chatAdvancedInfoBean.getContentTipsList());
        adapter.setOnWordsClickListener(new WordsPagerAdapter.OnWordsClickListener() {
            @Override
            public void onClick(String content) {
                MessageInfo info = MessageInfoUtil.buildTextMessage(content);
                mMessageHandler.subMoneyMessage(info);
            }
        });
        wordsVp.setAdapter(adapter);
        wordsVp.setOffscreenPageLimit(size - 1);
        wordsVp.setCurrentItem(0);
        tabLayout.bindTitles(wordsVp, str);
        wordsVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                setTextSize(position, size);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        setTextSize(0, size);
    }

    /**
     * The selected tab gets text size 18 and all others 15. Example: with 3 tabs and position 1
     * the sizes are 15, 18, 15.
     */
    private void setTextSize(int position, int size) {
        for (int i = 0; i < size; i++) {
            TextView titleView = tabLayout.getTabView(i);
            if (position == i) {
                titleView.setTextSize(18);
            } else {
                titleView.setTextSize(15);
            }

        }
    }

    /**
     * Snapshot of the field taken before each edit; afterTextChanged re-renders emoji only when
     * the new text differs from it.
     */
    private String mInputContent;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mInputContent = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString().trim())) {
            mSendEnable = false;
            mSendTextButton.setAlpha(0.5f);
            if (mStartActivityListener != null) {
                mStartActivityListener.hideGifRcvView();
            }
        } else {
            mSendEnable = true;
            mSendTextButton.setAlpha(1);
            if (mTextInput.getLineCount() != mLastMsgLineCount) {
                mLastMsgLineCount = mTextInput.getLineCount();
                if (mChatInputHandler != null) {
                    mChatInputHandler.onInputAreaClick();
                }
            }
            if (!TextUtils.equals(mInputContent, mTextInput.getText().toString())) {
                FaceManager.handlerEmojiText(mTextInput, mTextInput.getText().toString(), true);
            }
            if (s.length() < 2 || s.length() > 5) {
                if (mStartActivityListener != null) {
                    mStartActivityListener.hideGifRcvView();
                }
                if (isShowFastRcv) {
                    mRcvFast.setVisibility(VISIBLE);
                }
            } else {
                if (mStartActivityListener == null) {
                    return;
                }
                mStartActivityListener.searchGiftEmoji(s.toString());
            }
        }
    }

    /**
     * Line count last reported to the handler; afterTextChanged notifies again only when it
     * changes.
     */
    private int mLastMsgLineCount = 0;

    /**
     * replyPreviewBean must not be null. The previous preview is cleared first, then "sender :
     * type content" is rendered with emoji at size 15. A reply only sets its flag, while a quote
     * also fills and shows the reply bar. If voice mode was active, the text row comes back before
     * the keyboard is requested.
     */
    public void showReplyPreview(ReplyPreviewBean replyPreviewBean) {
        exitReply();
        this.replyPreviewBean = replyPreviewBean;
        String content = replyPreviewBean.getMessageAbstract();
        String msgTypeStr = ChatProvider.getMsgTypeStr(replyPreviewBean.getMessageType());
        String replyStr = replyPreviewBean.getMessageSender() + " : " + msgTypeStr + " " + content;

        SpannableStringBuilder ssb = FaceManager.handlerEmojiText(replyStr, 15);
        if (replyPreviewBean.isReplyMessage()) {
            isReplyModel = true;
        } else {
            isQuoteModel = true;
            tvReplyStr.setText(ssb);
            llReply.setVisibility(View.VISIBLE);
        }
        if (mMessageHandler != null) {
            mMessageHandler.scrollToRcvEnd();
        }

        if (mCurrentState == 1) {
            mSendAudioButton.setVisibility(GONE);
            llInputAndAudio.setVisibility(VISIBLE);
        }
        showSoftInput();
    }

    /**
     * Nothing happens when either names or ids is null or empty. The names are recorded for the
     * next send, and the built display text is inserted at the cursor, with the cursor placed
     * right after it.
     */
    public void updateInputText(String names, String ids) {
        if (names == null || ids == null || names.isEmpty() || ids.isEmpty()) {
            return;
        }
        LogUtils.e("names:" + names + " ids:" + ids);
        updateAtUserInfoMap(names, ids);
        if (mTextInput != null) {
            int index = mTextInput.getSelectionStart();
            Editable editable = mTextInput.getText();
            SpannableStringBuilder inputBuilder = new SpannableStringBuilder(editable);
            inputBuilder.insert(index, displayInputString);
            mTextInput.setText(inputBuilder);
            mTextInput.setSelection(index + displayInputString.length());
        }
    }

    /**
     * Appends '@' and the display text at the end instead of at the cursor. The concatenation
     * turns the field's content into a plain string, and the cursor moves to the end.
     */
    public void updateInputTextAppenAt(String names, String ids) {
        if (names == null || ids == null || names.isEmpty() || ids.isEmpty()) {
            return;
        }
        LogUtils.e("names:" + names + " ids:" + ids);
        updateAtUserInfoMap(names, ids);
        if (mTextInput != null) {
            mTextInput.setText(mTextInput.getText() + "@" + displayInputString);
            mTextInput.setSelection(mTextInput.getText().length());
        }
    }

    private void updateAtUserInfoMap(String str, String id) {
        displayInputString = "";
        if (id.equals("__kImSDK_MesssageAtALL__")) {
            atUserInfoMap.put(str, id);
            displayInputString += str;
            displayInputString += " ";
            displayInputString += "@";
        } else {
            String[] strList = str.split(" ");
            String[] idList = id.split(" ");
            boolean isNameLongerThanId = strList.length >= idList.length;
            if (isNameLongerThanId) {
                for (int i = 0; i < idList.length; i++) {
                    atUserInfoMap.put(strList[i], idList[i]);
                    displayInputString += strList[i];
                    displayInputString += " ";
                    displayInputString += "@";
                }
            } else {
                for (int i = 0; i < strList.length; i++) {
                    atUserInfoMap.put(strList[i], idList[i]);
                    displayInputString += strList[i];
                    displayInputString += " ";
                    displayInputString += "@";
                }
            }
        }
        if (!displayInputString.isEmpty()) {
            displayInputString = displayInputString.substring(0, (displayInputString.length() - 1));
        }
    }

    private List<String> updateAtUserList(List<String> atMentionList) {
        if (atMentionList == null || atMentionList.isEmpty()) {
            return null;
        }
        List<String> atUserIdList = new ArrayList<>();
        for (String userName : atMentionList) {
            if (atUserInfoMap.containsKey(userName)) {
                atUserIdList.add(atUserInfoMap.get(userName));
            }
        }
        atUserInfoMap.clear();
        LogUtils.e("send atMentionList:" + atMentionList.toString() + " atUserIdList：" + atUserIdList.toString());
        return atUserIdList;
    }

    /**
     * Keeps only names that both appear in the field's mention list and were recorded, returning
     * their ids in order along with an id to name map, then clears the recorded names. A null or
     * empty mention list returns null, and the caller then sends plain text.
     */
    private Pair<List<String>, Map<String, String>> updateAtUserMap(List<String> atMentionList) {
        if (atMentionList == null || atMentionList.isEmpty()) {
            return null;
        }
        Map<String, String> atUserIdMap = new HashMap<>();
        List<String> atUserIdList = new ArrayList<>();
        for (String userName : atMentionList) {
            if (atUserInfoMap.containsKey(userName)) {
                atUserIdList.add(atUserInfoMap.get(userName));
                atUserIdMap.put(atUserInfoMap.get(userName), userName);
            }
        }
        atUserInfoMap.clear();
        LogUtils.e("send atMentionList:" + atMentionList.toString() + " atUserIdList：" + atUserIdMap.toString() + " list:" + atUserIdList);
        return new Pair<>(atUserIdList, atUserIdMap);
    }

    public void unRegisterTextChangedListener() {
        mTextInput.removeTextChangedListener(this);
    }

    /**
     * The listener is removed before being added so repeated calls never register it twice.
     */
    public void registerTextChangedListener() {
        mTextInput.removeTextChangedListener(this);
        mTextInput.addTextChangedListener(this);
    }

    public TextView getTipView() {
        return mTvTip;
    }

    /**
     * The quick strip is hidden unless family tasks are shown; the main input row comes back and
     * the audio area is hidden.
     */
    public void hideAudioLayout() {
        if (mRcvFast != null) {
            if (fastMessageBeanFamilyTaskEntry == null) {
                mRcvFast.setVisibility(GONE);
            }
        }
        if (mainInputLayout != null) {
            mainInputLayout.setVisibility(VISIBLE);
        }
        if (llAudio != null) {
            llAudio.setVisibility(GONE);
        }
    }

    /**
     * Mirrors hideAudioLayout, swapping the main input row for the audio area.
     */
    public void showAudioLayout() {
        if (mRcvFast != null) {
            if (fastMessageBeanFamilyTaskEntry == null) {
                mRcvFast.setVisibility(GONE);
            }
        }
        if (mainInputLayout != null) {
            mainInputLayout.setVisibility(GONE);
        }
        if (llAudio != null) {
            llAudio.setVisibility(VISIBLE);
        }
    }

    @Override
    public void startSendPhoto() {
        TUIKitLog.i(TAG, "startSendPhoto");
        if (mStartActivityListener != null) {
            mStartActivityListener.startSendPhoto();
        }
    }

    @Override
    public void startRedPacketActivity() {
        hideSoftInput();
        if (DoubleClickUtils.isFastDoubleClick(0, 100)) {
            return;
        }
        if (mStartActivityListener != null) {
            mStartActivityListener.startRedPacketActivity();
        }
        mCurrentState = -1;
    }

    /**
     * 分享家族
     */
    private void shareFamily() {
        if (mStartActivityListener != null) {
            mStartActivityListener.shareFamily();
        }
    }

    @Override
    public void startAksGift() {
        if (mStartActivityListener != null) {
            mStartActivityListener.startAksGift();
        }
    }

    @Override
    public void startGift(int type) {
        hideMoreLayout();
        mInputMoreView.setVisibility(GONE);
        if (mStartActivityListener != null) {
            mStartActivityListener.hideEmoji();
            LogUtils.i("ChatFragment/startGift/hideEmoji");
        }
        mCurrentState = -1;
        if (mStartActivityListener != null) {
            mStartActivityListener.startGift(type);
        }
    }

    @Override
    public void startVideoCall() {
        hideMoreLayout();
        if (mStartActivityListener != null) {
            mStartActivityListener.startVideoCall();
        }
    }

    @Override
    public void startAudioCall() {
        hideMoreLayout();
        if (mStartActivityListener != null) {
            mStartActivityListener.startAudioCall();
        }
    }

    @Override
    public void sendGuessTheBoxMessage() {
        hideMoreLayout();
        if (mStartActivityListener != null) {
            mStartActivityListener.sendGuessTheBoxMessage();
        }
    }

    @Override
    public void sendTruthMessage() {
        hideMoreLayout();
        if (mStartActivityListener != null) {
            mStartActivityListener.sendTruthMessage();
        }
    }

    @Override
    public void sendSieveMessage() {
        hideMoreLayout();
        if (mStartActivityListener != null) {
            mStartActivityListener.sendSieveMessage();
        }
    }

    @Override
    public void sendChatterBoxesMessage() {
        hideMoreLayout();
        if (mStartActivityListener != null) {
            mStartActivityListener.sendChatterBoxesMessage();
        }
    }

    /**
     * 邀请给好友开通vip
     */
    @Override
    public void giveVip() {
        if (mStartActivityListener != null) {
            mStartActivityListener.giveFriendVip();
        }

    }

    @Override
    public void airDropList() {
        hideMoreLayout();
        if (mStartActivityListener != null) {
            mStartActivityListener.onAirDropList();
        }
    }

    /**
     * 家族通告
     */
    private void showFamilyNotice() {
        if (mStartActivityListener != null) {
            mStartActivityListener.showFamilyNotice();
        }
    }

    @Override
    public void clickTakePhoto() {
        if (mStartActivityListener != null) {
            mStartActivityListener.takePhotoToSend();
        }
    }

    @Override
    public void clickMore() {
        if (DoubleClickUtils.isFastDoubleClick(0, 100))
            return;

        if (!moreIsOpen) {
            moreBtn.setImageResource(R.drawable.zentetec_ic_im_close_more);
            LogUtils.e("NewInputLayout clickMore mainInputLayout="+mainInputLayout);
            hideInputMoreLayout();
            showViewAnimation(menuLayout2);
            moreIsOpen = true;
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
            mTextInput.clearFocus();
        } else {
            moreIsOpen = false;
            moreBtn.setImageResource(R.drawable.zentetec_ic_im_more);
            hideViewAnimation(menuLayout2);
        }
        mCurrentState = -1;
    }

    /**
     * Returns early if the given view is already visible. The menu appears 110 ms later and the
     * handler's onInputAreaClick follows at 300 ms, after the menu is visible.
     */
    public void showViewAnimation(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                menuLayout2.setVisibility(View.VISIBLE);
            }
        }, 110);
        if (mChatInputHandler != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mChatInputHandler.onInputAreaClick();
                }
            }, 300);
        }
    }

    public void hideViewAnimation(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        menuLayout2.setVisibility(View.GONE);
    }

    private void sendLocation() {
        if (mStartActivityListener != null) {
            mStartActivityListener.sendLocation();
        }
    }

    private void startDefaultGroupLiveAnchor() {
        final Intent intent = new Intent();
        intent.setAction("com.tencent.qcloud.tim.tuikit.live.grouplive.anchor");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("group_id", mChatLayout.getChatInfo().getId());
        TUIKit.getAppContext().startActivity(intent);
    }

    /**
     * True only when the quick strip exists and is visible.
     */
    public boolean fastMessageViewIsShow() {
        if (mRcvFast != null && mRcvFast.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * The list is stored and passed on only if the face fragment already exists.
     */
    public void setHotEmoji(List<Emoji> list) {
        hotEmojiList = list;
        if (mFaceFragment != null) {
            mFaceFragment.setHotEmojiList(list);
        }
    }

    @Override
    public void showAksGift() {

        if (menuVpAdapter != null) {
            menuBean.addItem("求打赏", "ask_gift", R.drawable.zentetec_ic_im_please_money, 3);
            giftIndicator.init(menuBean.getMenuList().size());
            menuVpAdapter.setList(menuBean.getMenuList());
        }
    }

    /**
     * When add is true, an "add" entry is put at the front of the caller's own list, changing it
     * in place. b sets the show flag and shows the strip, but a false b does not hide it. With a
     * null list or no adapter only the flag changes.
     */
    public void setFastTextMessageData(boolean add, List<FastMessageBean> list, boolean b) {
        isShowFastRcv = b;
        if (mFastMessageAdapter != null && list != null) {
            if (add) {
                list.add(0, new FastMessageBean(1, "添加搭讪消息", 0, com.tencent.qcloud.tim.uikit.R.drawable.zentetec_ic_fast_voice_add1));
            }
            if (b) {
                mRcvFast.setVisibility(VISIBLE);
            }

            mFastMessageAdapter.setList(list);
        }
    }

    /**
     * Same as setFastTextMessageData but for the voice strip, and it leaves isShowFastRcv
     * untouched.
     */
    public void setFastAudioMessageData(boolean add, List<FastMessageBean> list, boolean b) {
        if (mFastAudioMessageAdapter != null && list != null) {
            if (add) {
                list.add(0, new FastMessageBean(1, "添加搭讪消息", 0, com.tencent.qcloud.tim.uikit.R.drawable.zentetec_ic_fast_voice_add1));
            }
            if (b) {
                rcvVoice.setVisibility(VISIBLE);
            }

            mFastAudioMessageAdapter.setList(list);
        }
    }

    /**
     * Shows the switch that applies the 30-character limit. Each change is reported to the
     * listener before the limit is applied; the listener type expects a return value, so null is
     * returned. The field's right padding is 12 dp against 5 dp on the other sides.
     */
    public void initGroup() {
        switchButton.setVisibility(VISIBLE);
        switchButton.setOnCheckedChangeListener((view, isChecked) -> {
            if (mStartActivityListener != null) {
                mStartActivityListener.onInputSwitchButtonCheckedChange(isChecked);
            }
            doCheckSwitchAction(isChecked);
            return null;
        });
        int padding = ConvertUtils.dp2px(5);
        mTextInput.setPadding(padding, padding, ConvertUtils.dp2px(12), padding);
    }

    /**
     * The menu items come from MenuBean, and the indicator is sized to their count and follows the
     * selected page. Clicks are dispatched by the item's tag string; tags not listed are ignored.
     * The photo entry respects mSendPhotoDisable. The common words entry closes the open panel
     * first and shows the words panel after 300 ms.
     */
    public void initMenuViewPager(ViewPager2 menuViewPager, GiftIndicatorView giftIndicator) {
        this.menuViewPager = menuViewPager;
        this.giftIndicator = giftIndicator;
        menuVpAdapter = new MenuVpAdapter(getContext());
        menuBean = new MenuBean();
        menuBean.createData();
        menuVpAdapter.setList(menuBean.getMenuList());
        menuViewPager.setAdapter(menuVpAdapter);
        giftIndicator.setSelectDrawable(R.drawable.ic_chat_menu_indicator_select);
        giftIndicator.setUnSelectDrawable(R.drawable.ic_chat_menu_indicator_unselect);
        giftIndicator.init(menuBean.getMenuList().size());
        menuVpAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MenuBean.Menu item = (MenuBean.Menu) adapter.getData().get(position);
                switch (item.getTag()) {
                    case "take_photo":
                        if (!mSendPhotoDisable) {
                            clickTakePhoto();
                        }
                        break;
                    case "send_location":  // 发送位置
                        sendLocation();
                        break;
                    case "family_invite":
                        // 家族邀请
                        if (mStartActivityListener != null) {
                            mStartActivityListener.onFamilyInvite();
                        }
                        break;
                    case "family_notice":
                        // 家族通告
                        showFamilyNotice();
                        break;
                    case "quick_greet":
                        // 快速搭讪
                        InputLayoutHelper helper = NewInputLayout.this.helper;
                        if (helper != null) {
                            helper.showQuickDialog(mStartActivityListener);
                        }
                        break;
                    case "send_vip":
                        // 赠送VIP
                        giveVip();
                        break;
                    case "ask_gift":
                        startAksGift();
                        break;
                    case "guess_the_box": // 竞猜
                        sendGuessTheBoxMessage();
                        break;
                    case "take_sieve": // 筛子
                        sendSieveMessage();
                        break;
                    case "chatter_boxes":
                        sendChatterBoxesMessage();
                        break;
                    case "mini_game":
                        if (mStartActivityListener != null) {
                            mStartActivityListener.goMiniGame();
                        }
                        break;
                    case "game_finishing":

                        if (mStartActivityListener != null) {
                            mStartActivityListener.goFinishing();
                        }
                        break;
                    case "family_share":
                        shareFamily();
                        break;
                    case "truth_word":
                        sendTruthMessage();
                        break;
                    case "audio_call":
                        startAudioCall();
                        break;
                    case "general_word":
                        if (panelSwitchHelper != null) {
                            panelSwitchHelper.hookSystemBackByPanelSwitcher();
                        }
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                wordsFl.setVisibility(VISIBLE);
                                if (mStartActivityListener != null) {
                                    mStartActivityListener.showEmoji();
                                }
                            }
                        }, 300);
                        break;
                }
            }
        });
        menuViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                giftIndicator.playTo(position);
            }
        });
    }

    /**
     * Horizontal quick strip with an 8 dp gap to the left of each item. Clicks are matched on the
     * item's exact message name: send everything, edit, send voices or send photos; any other item
     * is sent as text only if its type is 2. Clicks do nothing while the helper is null.
     */
    public void initFastMessageAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRcvFast.setLayoutManager(mLayoutManager);
        mFastMessageAdapter = new FastMessageAdapter();
        mRcvFast.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int offset = AutoSizeUtils.dp2px(getContext(), 8);
                outRect.left = offset;
            }
        });
        mRcvFast.setAdapter(mFastMessageAdapter);
        mFastMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (helper == null) {
                    return;
                }
                FastMessageBean item = mFastMessageAdapter.getItem(position);
                if (item.getMessageName().equals("发送快速搭讪")) {
                    helper.sendQuickGreet(mStartActivityListener,
                            greetVoices,
                            greetPhotos,
                            greetWords);
                } else if (item.getMessageName().equals("编辑快速搭讪")) {
                    helper.showQuickDialog(mStartActivityListener);
                } else if (item.getMessageName().equals("发送语音")) {
                    helper.sendGreetVoice(mStartActivityListener, greetVoices);
                } else if (item.getMessageName().equals("发送图片")) {
                    helper.sendGreetPhoto(mStartActivityListener, greetPhotos);
                } else {
                    if (item.getMessageType() == 2) {
                        helper.sendGreetText(mStartActivityListener, item);
                    }
                }
            }
        });
    }

    /**
     * Voice strip with the same layout; each tapped item is sent on its own as a greeting voice.
     */
    public void initFastAudioMessageAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcvVoice.setLayoutManager(mLayoutManager);
        mFastAudioMessageAdapter = new FastMessageAdapter();
        rcvVoice.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = AutoSizeUtils.dp2px(getContext(), 8);
            }
        });
        rcvVoice.setAdapter(mFastAudioMessageAdapter);
        mFastAudioMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (helper == null) {
                    return;
                }
                FastMessageBean item = mFastAudioMessageAdapter.getItem(position);
                helper.sendGreetVoice(mStartActivityListener, item);
            }
        });
    }

    /**
     * Open state of the more menu; only clickMore changes it.
     */
    private boolean moreIsOpen;

    /**
     * Returns false only when the free bag list holds an entry with use mode 5, which
     * initFreeBagAdapter gives to the lucky bag. Example: a list with just a gift returns true,
     * and a list with the lucky bag returns false; a null or empty list returns true.
     */
    public boolean checkRequestFreeBagList() {
        if (freeBagList == null || freeBagList.isEmpty()) {
            return true;
        }
        for (FreeBean freeBean : freeBagList) {
            if (freeBean.getUseMode() == 5) {
                return false;
            }
        }

        return true;
    }

    public ArrayList<FreeBean> freeBagList;

    /**
     * A null response leaves everything as it was. The list is rebuilt in a fixed order: the lucky
     * bag wrapped as a mode 5 entry, then the gift, then the video card. If none is present,
     * timers with the free bag prefix are removed and the strip is hidden. Otherwise a new adapter
     * is installed, and taps pass the chosen entry to the listener.
     */
    public void initFreeBagAdapter(FreeBagResponse response) {
        if(response == null) {
            return;
        }
        FreeBean gift = response.getGift();
        FreeBean video_card = response.getVideo_card();
        LuckyBagEvent luckBag = response.getLuckBag();
        freeBagList = new ArrayList<>();
        if (luckBag != null) {
            FreeBean freeBean = new FreeBean();
            freeBean.setCreateTime(luckBag.getCreateTime());
            freeBean.setExpireTime(luckBag.getExpireTime());
            freeBean.setUseMode(5);
            freeBean.setRemark(luckBag.getBagName());
            freeBean.setStaticImgUrl(luckBag.getIconUrl());
            freeBean.setLuckBean(luckBag);
            freeBagList.add(freeBean);
            showLuckyBag(response.getLuckBag());
        }
        if (gift != null) {
            freeBagList.add(gift);
        }
        if (video_card != null) {
            freeBagList.add(video_card);
        }

        if (freeBagList.isEmpty()) {
            TimerDispatchHelper.getInstance().removeTimerPrefix("prefix_chat_free_bag");
            rcvFreeBag.setVisibility(GONE);
            return;
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcvFreeBag.setLayoutManager(mLayoutManager);

        FreeBagAdapter freeBagAdapter = new FreeBagAdapter();
        freeBagAdapter.setList(freeBagList);
        rcvFreeBag.setAdapter(freeBagAdapter);
        freeBagAdapter.setOnItemClickListener((adapter, view, position) -> mStartActivityListener.freeBag(freeBagAdapter.getData().get(position)));
        rcvFreeBag.setVisibility(VISIBLE);
    }

    /**
     * The preference flag is saved before the search, so the guide is tried at most once per
     * stored preferences, even when no entry qualifies. It is shown only when the mini game task
     * sits at index 0, 1 or 2, posted so that the strip has been laid out first.
     */
    private void showMiniGameGuide(List<Conf> fastMessageList) {
        boolean miniGameGuide = SPUtils.getInstance().getBoolean("sp_mini_game_guide", false);
        if (miniGameGuide) {
            return;
        }
        SPUtils.getInstance().put("sp_mini_game_guide", true);
        int index = -1;
        for (int i = 0; i < fastMessageList.size(); i++) {
            Conf bean = fastMessageList.get(i);
            if ("family_mini_game".equals(bean.getTaskId())) {
                index = i;
                break;
            }
        }
        int finalIndex = index;
        if (index >= 0 && index < 3) {
            mRcvFast.post(() -> GuideHelper.GuideView.showGuide(
                    getContext(),
                    mRcvFast,
                    finalIndex,
                    R.drawable.zentetec_guide_mini_game,
                    0,
                    0
            ));
        }
    }

    /**
     * The first call creates the task adapter and installs it on the quick strip in place of the
     * quick message adapter; later calls only swap the data. Setting the entry marker and the show
     * flag keeps the strip visible against later hide calls, and the mini game guide check
     * follows.
     */
    public void showFamilyTasks(List<Conf> list) {
        if (mFamilyTaskAdapter == null) {
            mFamilyTaskAdapter = new FamilyTaskAdapter();
            mRcvFast.setAdapter(mFamilyTaskAdapter);
            mFamilyTaskAdapter.setNewInstance(list);
            mFamilyTaskAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    Conf item = (Conf) adapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    if (mStartActivityListener != null) {
                        mStartActivityListener.onFamilyTaskEntry(position, item);
                    }
                }
            });
        } else {
            mFamilyTaskAdapter.setNewInstance(list);
        }
        mFamilyTaskAdapter.notifyDataSetChanged();
        fastMessageBeanFamilyTaskEntry = new FastMessageBean(0, "", 4);
        LogUtils.e("DebugRecyclerView refreshFamilyTaskEntry dot:1 type:1 fastMessageBeanFamilyTaskEntry");
        isShowFastRcv = true;
        mRcvFast.setVisibility(VISIBLE);
        showMiniGameGuide(list);
    }

    /**
     * A false b hides the strip, and so does a missing adapter, except once family tasks are
     * shown. Otherwise the lists are stored for later clicks and the strip shows the list the
     * helper builds from them, so init must have run to create the helper.
     */
    public void setFastMessageData(List<FastMessageBean> greetVoices, List<FastMessageBean> greetPhotos, List<FastMessageBean> greetWords, boolean b) {
        isShowFastRcv = b;
        if (!b) {
            if (fastMessageBeanFamilyTaskEntry != null) {
                return;
            }
            mRcvFast.setVisibility(GONE);
            return;
        }
        if (mFastMessageAdapter == null) {
            if (fastMessageBeanFamilyTaskEntry != null) {
                return;
            }
            mRcvFast.setVisibility(GONE);
            return;
        }
        this.greetVoices = greetVoices;
        this.greetPhotos = greetPhotos;
        this.greetWords = greetWords;

        mRcvFast.setVisibility(VISIBLE);
        mFastMessageAdapter.setList(helper.getFastList(greetVoices, greetPhotos, greetWords));
    }

    /**
     * Family tasks keep the strip visible. Otherwise it is hidden and the show flag is cleared.
     */
    public void setHideFastMessage() {
        if (fastMessageBeanFamilyTaskEntry != null) {
            return;
        }
        if (mRcvFast != null) {
            mRcvFast.setVisibility(GONE);
            isShowFastRcv = false;
        }
    }

    /**
     * Parses and stores the chat details. Content tips build the words panel at once, with no
     * check of the user's gender; without them the panel is hidden.
     */
    public void setChatDetailResponse(String json) {
        ChatDetailResponse response = GsonUtils.fromJson(json, ChatDetailResponse.class);
        chatAdvancedInfoBean = response;
        if (response != null && response.getContentTipsList() != null && !response.getContentTipsList().isEmpty()) {
            initWords();
            return;
        }
        wordsFl.setVisibility(GONE);
    }

    /**
     * Only stores the parsed details; initWords reads them the next time it runs.
     */
    public void setChatAdvancedInfoBean(String chatAdvancedInfoBean) {
        this.chatAdvancedInfoBean = GsonUtils.fromJson(chatAdvancedInfoBean, ChatDetailResponse.class);
    }

    /**
     * Moves the picture button to index 1 of the first menu row.
     */
    public void swapLocation() {
        menuLayout1.removeView(mPictureButton);
        menuLayout1.addView(mPictureButton, 1);
    }

    /**
     * Replaces the menu with the same-gender set, resizes and then hides the indicator, and hides
     * the video container, the gift button and the gift guide.
     */
    public void configSameGenderMenuData() {
        if (menuBean != null) {
            menuBean.createSameGenderMenuData();
            giftIndicator.init(menuBean.getMenuList().size());
            menuVpAdapter.setList(menuBean.getMenuList());
            giftIndicator.setVisibility(GONE);
        }
        if (videoContainer != null) {
            videoContainer.setVisibility(GONE);
        }
        if (mGiftButton != null) {
            mGiftButton.setVisibility(GONE);
            removeInteractGiftGuide();
        }
    }

    /**
     * Replaces the menu with the group set and hides the indicator and the video container.
     */
    public void configMenuData() {
        if (menuBean != null) {
            menuBean.createGroupMenuData();
            giftIndicator.init(menuBean.getMenuList().size());
            menuVpAdapter.setList(menuBean.getMenuList());
            giftIndicator.setVisibility(GONE);
        }
        if (videoContainer != null) {
            videoContainer.setVisibility(GONE);
        }

    }

    /**
     * Has an effect only after initMenuViewPager has created menuBean.
     */
    public void configP2PMenuData() {
        if (menuBean != null) {
            menuBean.hideFamilyInviteEntry();
        }
    }

    /**
     * Acts only when the input-more view is visible, hiding it and asking the listener to hide the
     * emoji panel as well.
     */
    public void hideInputMoreLayout() {
        if (mInputMoreView.getVisibility() == VISIBLE) {
            mInputMoreView.setVisibility(GONE);
            if (mStartActivityListener != null) {
                LogUtils.i("ChatFragment/hideInputMoreLayout/hideEmoji");
                mStartActivityListener.hideEmoji();
            }
        }
    }

    // allows five chat square messages per day
    private boolean isLimitSendTimes() {
        String dateNow = DateTimeUtil.getDateNow();
        String lastDate = SPUtils.getInstance().getString("sp_chat_square_send_message_date", "");
        int times = SPUtils.getInstance().getInt("sp_chat_square_send_message_times", 0);
        if (!dateNow.equals(lastDate)) {
            SPUtils.getInstance().put("sp_chat_square_send_message_date", dateNow);
            SPUtils.getInstance().put("sp_chat_square_send_message_times", 1);
            return false;
        }
        if (times < 5) {
            SPUtils.getInstance().put("sp_chat_square_send_message_times", times + 1);
            return false;
        }
        return true;
    }

    private boolean isRealName() {
        return SPUtils.getInstance().getBoolean("sp_is_real_name");
    }

}

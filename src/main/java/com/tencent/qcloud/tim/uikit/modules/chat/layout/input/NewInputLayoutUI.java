/*
 * Builds the chat input bar that the concrete subclasses drive: the constructor inflates the input
 * layout into this view, binds its widgets to public fields, then calls the subclass hook init()
 * and afterwards wires click and touch listeners that forward to abstract actions. Beyond that, it
 * restores a saved draft, shows a lucky-bag tip with a live countdown, shows a one-time guide
 * popup above the gift button and checks runtime permissions per action code. The countdown timer
 * and the timer key "chat_free_bag_tip_hide" are shared by the show, hide, reset and detach paths,
 * so each of them stops what the others started.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.gift.GiftIndicatorView;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.bean.DraftInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent;
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.PanelSwitchHelper;
import com.tencent.qcloud.tim.uikit.utils.PermissionUtils;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuikit.tuibarrage.view.SwitchDanButton;

/**
 * Abstract base for the chat input bar; subclasses supply init() and every action such as gifts,
 * calls, photos and red packets, while this class owns view binding, listener wiring and the
 * lucky-bag and guide-popup display.
 */
public abstract class NewInputLayoutUI extends LinearLayout implements INewInputLayout {
	private static String TAG = NewInputLayoutUI.class.getSimpleName();
	/**
	 * Action codes passed to checkPermission; each code selects which permissions beyond storage
	 * must already be granted.
	 */
	public static final int CAPTURE = 1;
	public static final int AUDIO_RECORD = 2;
	public static final int VIDEO_RECORD = 3;
	public static final int SEND_PHOTO = 4;
	public ImageView freeTagIv;
	public ChatInfo mChatInfo;
	public RelativeLayout mainInputLayout;
	public LinearLayout menuLayout1;
	public LinearLayout menuLayout2;
	public ImageView ivCloseReply;
	public LinearLayout llReply;
	public TextView tvReplyStr;
	public ViewGroup inputLayout;
	public Button mSendAudioButton;
	public ImageView mAudioInputSwitchButton;
	public ImageView mEmojiInputButton;
	public TIMMentionEditText mTextInput;
	public RelativeLayout mGiftButton;
	public ImageView mGiftIv;
	public TextView mGiftExpiredTv;
	public ImageView mPictureButton;
	public View videoContainer;
	public ImageView mVideoButton;
	public View mInputMoreView;
	public Button mSendTextButton;
	public AppCompatActivity mActivity;
	private boolean mEnableAudioCall;
	private boolean mEnableVideoCall;

	public PanelSwitchHelper panelSwitchHelper;
	private AlertDialog mPermissionDialog;

	public boolean mSendPhotoDisable;
	public boolean mAudioInputDisable;
	public boolean mEmojiInputDisable;
	public TextView mTvTip;
	public RecyclerView mRcvFast;
	public ImageView moreBtn;
	public AppCompatImageView redPacketIv;
	public ViewPager wordsVp;
	public ViewPager2 menuViewPager;
	public GiftIndicatorView giftIndicator;
	private AppCompatActivity activity;
	public SlidingTabLayout tabLayout;
	public FrameLayout wordsFl;
	public ImageView wordsCloseIv;
	public RecyclerView rcvVoice;
	public LinearLayout llVoice;
	public LinearLayout llAudio;
	public SVGAImageView svga_gift;
	private PopupWindow interactGiftGuidePopup;
	public RecyclerView menuRcv;
	public SwitchDanButton switchButton;
	public RecyclerView rcvFreeBag;
	public LinearLayout llInputAndAudio;
	public LinearLayout inputTopContainer;
	public TextView luckyBagContent;
	public TextView timeContent;
	public ImageView ivAirdrop;
	/**
	 * Only one countdown runs at a time: showLuckyBag cancels the previous one before starting a
	 * new one, and reset and detach cancel it too.
	 */
	private CountDownTimer countDownTimer;

	public NewInputLayoutUI(Context context) {
		super(context);
		initViews();
	}

	public NewInputLayoutUI(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public NewInputLayoutUI(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		// Passing this as the root attaches the inflated children directly to this LinearLayout,
		// so every findViewById below searches the inflated layout.
		ViewGroup rootView = (ViewGroup) LinearLayout.inflate(getContext(), R.layout.layout_chat_input, this);
		// The cast requires the view to be created with an AppCompatActivity context; any other
		// context type makes construction throw ClassCastException.
		mActivity = (AppCompatActivity) getContext();

		mInputMoreView = findViewById(R.id.more_groups);
		mSendAudioButton = findViewById(R.id.chat_voice_input);
		mAudioInputSwitchButton = findViewById(R.id.voice_input_switch);
		mEmojiInputButton = findViewById(R.id.face_btn);
		mSendTextButton = findViewById(R.id.send_btn);
		mTextInput = findViewById(R.id.chat_message_input);
		mGiftButton = findViewById(R.id.gift_btn);
		mGiftIv = findViewById(R.id.gift_iv);
		mGiftExpiredTv = findViewById(R.id.gift_expired_tv);
		mPictureButton = findViewById(R.id.picture_btn);
		mVideoButton = findViewById(R.id.video_btn);
		videoContainer = findViewById(R.id.videoContainer);
		mTvTip = findViewById(R.id.tv_tip);
		mRcvFast = findViewById(R.id.rcv_fast);
		moreBtn = findViewById(R.id.more_btn);
		redPacketIv = findViewById(R.id.redPacketIv);

		menuLayout1 = findViewById(R.id.input_layout1);
		menuLayout2 = findViewById(R.id.input_layout2);
		inputLayout = findViewById(R.id.ll_view);
		mainInputLayout = findViewById(R.id.input_main_layout);

		wordsFl = findViewById(R.id.words_fl);
		wordsCloseIv = findViewById(R.id.words_close_iv);
		tabLayout = findViewById(R.id.tabLayout);
		wordsVp = findViewById(R.id.words_vp);
		rcvVoice = findViewById(R.id.rcvVoice);
		llVoice = findViewById(R.id.llVoice);
		llAudio = findViewById(R.id.llAudio);
		svga_gift = findViewById(R.id.svga_gift);
		freeTagIv = findViewById(R.id.free_tag_iv);
		menuRcv = findViewById(R.id.menu_rcv);
		tvReplyStr = findViewById(R.id.tvReplyStr);
		ivCloseReply = findViewById(R.id.ivCloseReply);
		llReply = findViewById(R.id.llReply);
		llInputAndAudio = findViewById(R.id.llInputAndAudio);
		menuViewPager = findViewById(R.id.menuViewPager);
		giftIndicator = findViewById(R.id.giftIndicator);
		switchButton = findViewById(R.id.switchBtn);
		rcvFreeBag = findViewById(R.id.rcvFreeBag);
		luckyBagContent = findViewById(R.id.luckyBagContent);
		timeContent = findViewById(R.id.timeContent);
		ivAirdrop = findViewById(R.id.ivAirdrop);
		inputTopContainer = findViewById(R.id.inputTopContainer);
		// init() runs only after all fields are bound so subclasses can use them, and before
		// assembleActions, so flags a subclass sets inside init() are already in place when
		// listeners are attached.
		init();
		assembleActions();
	}

	/**
	 * Stores the flag as well as toggling visibility, because showEmojiInputButton reads it later
	 * and refuses to show the button while it is disabled.
	 */
	@Override
	public void disableEmojiInput(boolean disable) {
		mEmojiInputDisable = disable;
		if (mEmojiInputDisable) {
			mEmojiInputButton.setVisibility(GONE);
		} else {
			mEmojiInputButton.setVisibility(VISIBLE);
		}
	}

	/**
	 * 控制语音输入栏显示隐藏
	 */
	@Override
	public void disableAudioInput(boolean disable) {
		mAudioInputDisable = disable;
		if (mAudioInputDisable) {
			mAudioInputSwitchButton.setVisibility(GONE);
		} else {
			mAudioInputSwitchButton.setVisibility(VISIBLE);
		}
	}

	/**
	 * assembleActions reads this flag only once, during construction, so a call made after
	 * construction does not add or remove the photo button listener.
	 */
	@Override
	public void disableSendPhotoAction(boolean disable) {
		mSendPhotoDisable = disable;
	}

	/**
	 * The result comes only from the global general config; enableVideoCall reads the same support
	 * flag, so both calls always agree.
	 */
	@Override
	public boolean enableAudioCall() {
		if (TUIKitConfigs.getConfigs().getGeneralConfig().isSupportAVCall()) {
			mEnableAudioCall = true;
			return true;
		}

		mEnableAudioCall = false;
		return false;
	}

	@Override
	public boolean enableVideoCall() {
		if (TUIKitConfigs.getConfigs().getGeneralConfig().isSupportAVCall()) {
			mEnableVideoCall = true;
			return true;
		}

		mEnableVideoCall = false;
		return false;
	}

	public void initDefault(AppCompatActivity owner, Fragment fragment) {
		this.activity = owner;
	}

	public ChatInfo getChatInfo() {
		return mChatInfo;
	}

	/**
	 * Removing the hide timer and cancelling the countdown stops either one from touching this
	 * view's text views after it has left the window.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		TimerDispatchHelper.getInstance().removeTimer("chat_free_bag_tip_hide");
		if (countDownTimer != null) countDownTimer.cancel();
	}

	/**
	 * A null ChatInfo still replaces the stored field but leaves the current input text unchanged;
	 * a draft is restored only when its text is non-empty, and the cursor is then placed after the
	 * last character.
	 */
	public void setChatInfo(ChatInfo chatInfo) {
		mChatInfo = chatInfo;
		if (mChatInfo == null) {
			return;
		}

		// 初始化输入区的草稿
		if (mTextInput != null) {
			DraftInfo draftInfo = mChatInfo.getDraft();
			if (draftInfo != null && !StringUtils.isEmpty(draftInfo.getDraftText())) {
				mTextInput.setText(draftInfo.getDraftText());
				mTextInput.setSelection(mTextInput.getText().length());
			}
		}
	}

	public void showEmojiInputButton(int visibility) {
		if (mEmojiInputDisable) {
			return;
		}

		mEmojiInputButton.setVisibility(visibility);
	}

	/**
	 * Decides visibility and text for the lucky-bag tip, restarts the countdown to the bag's
	 * expiry and registers the auto-hide timer. The bag type must be non-null because equals is
	 * called on it.
	 */
	public void showLuckyBag(LuckyBagEvent luckyBagEvent) {
		if (luckyBagEvent == null) {
			return;
		}
		LogUtils.e("getCustomElem getCustomElem:"+luckyBagEvent.getRoundTimeFinish(),"luckyBagEvent.getBagType():"+luckyBagEvent.getBagType());
		// For a text bag, the tip and countdown stay hidden only when the finished round count
		// equals the required count; in that case the countdown is stopped and nothing below runs.
		if(luckyBagEvent.getBagType().equals("txtLuckBag")){
			if(luckyBagEvent.getRoundTimeFinish()==luckyBagEvent.getRoundTime()){
				luckyBagContent.setVisibility(View.GONE);
				timeContent.setVisibility(View.GONE);
				if(countDownTimer!=null) countDownTimer.cancel();
				return;
			}else{
				luckyBagContent.setVisibility(View.VISIBLE);
				timeContent.setVisibility(View.VISIBLE);
			}
		}else{
			luckyBagContent.setVisibility(View.VISIBLE);
			timeContent.setVisibility(View.VISIBLE);
		}

		// Video bags use the task text or a fixed video prompt; every other type uses the task
		// text or a round-progress prompt. For example, with 2 of 3 rounds finished the fallback
		// text contains "2/3".
		if(luckyBagEvent.getBagType().equals("videoLuckBag")){
			luckyBagContent.setVisibility(View.VISIBLE);
			timeContent.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(luckyBagEvent.getTaskTxt())){
				luckyBagContent.setText(luckyBagEvent.getTaskTxt());
			}else{
				luckyBagContent.setText("视频见面吧，有效视频40s以上，可获得" + luckyBagEvent.getAwardTxt());
			}
		}else{
			LogUtils.e("getCustomElem luckyBagEvent.getRoundTime():"+ luckyBagEvent.getRoundTime(),"getRoundTimeFinish:"+luckyBagEvent.getRoundTimeFinish());
			luckyBagContent.setVisibility(View.VISIBLE);
			timeContent.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(luckyBagEvent.getTaskTxt())){
				luckyBagContent.setText(luckyBagEvent.getTaskTxt());
			}else{
				luckyBagContent.setText("认识不久，回复"+ luckyBagEvent.getRoundTimeFinish()+"/"+luckyBagEvent.getRoundTime()+"个回合，可获得" + luckyBagEvent.getAwardTxt());
			}
		}
		// Countdown length is expiry minus the current wall-clock time, both in milliseconds; if
		// the expiry has already passed, CountDownTimer finishes at once and the expiry toast
		// appears straight away.
		long expireTime = luckyBagEvent.getExpireTime();

		long currentTime = System.currentTimeMillis();
		if(countDownTimer!=null) countDownTimer.cancel();
		countDownTimer = new CountDownTimer(expireTime - currentTime, 1000) {
			// Example: 3,725,000 ms left gives 3725 s, which is 1 hour, 2 minutes and 5 seconds,
			// shown as "01:02:05"; the trailing %n line separator is removed by trim().
			public void onTick(long millisUntilFinished) {
				long remainingSeconds = millisUntilFinished / 1000;
				long hours = remainingSeconds / 3600;
				long minutes = (remainingSeconds % 3600) / 60;
				long seconds = remainingSeconds % 60;
				timeContent.setText(String.format("%02d:%02d:%02d%n", hours, minutes, seconds).trim());
			}

			public void onFinish() {
				ToastUtil.toastShortMessage("福袋已过期");
			}
		};
		countDownTimer.start();
		// The same key is removed by hideLuckyBag and onDetachedFromWindow, so the callback
		// registered here is dropped when the tip is hidden explicitly or the view detaches.
		TimerDispatchHelper.getInstance().addTimer("chat_free_bag_tip_hide", 5, new LuckyBagHideCallback(this));
	}

	/**
	 * Hides both tip views, but only when both are bound, and always cancels the countdown; unlike
	 * hideLuckyBag, it leaves the auto-hide timer registered.
	 */
	public static void resetLuckyBagState(NewInputLayoutUI inputLayoutUI, String type) {
		if (inputLayoutUI.luckyBagContent != null && inputLayoutUI.timeContent != null) {
			inputLayoutUI.luckyBagContent.setVisibility(View.GONE);
			inputLayoutUI.timeContent.setVisibility(View.GONE);
		}
		if(inputLayoutUI.countDownTimer!=null) inputLayoutUI.countDownTimer.cancel();
	}

	/**
	 * The field is cleared only when the popup is currently showing; a popup that exists but is
	 * not showing stays referenced.
	 */
	public void removeInteractGiftGuide() {
		if (interactGiftGuidePopup != null) {
			if (interactGiftGuidePopup.isShowing()) {
				interactGiftGuidePopup.dismiss();
				interactGiftGuidePopup = null;
			}
		}
	}

	public View getInputMoreView() {
		return mInputMoreView;
	}

	/**
	 * Decoding from assets runs through the shared parser and starts the animation only on
	 * success; an empty name does nothing, and decode errors are ignored.
	 */
	private void playSVGA(String assetsName, SVGAImageView svgaImageView) {
		try {
			if (TextUtils.isEmpty(assetsName)) {
				return;
			}
			SVGAParser.Companion.shareParser().decodeFromAssets(assetsName, new SVGAParser.ParseCompletion() {

				@Override
				public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
					svgaImageView.setVideoItem(svgaVideoEntity);
					svgaImageView.startAnimation();
				}

				@Override
				public void onError() {
				}
			}, null);
		} catch (Throwable ignored) {
			ignored.printStackTrace();
		}
	}

	public void setPanelSwitchHelper(PanelSwitchHelper panelSwitchHelper) {
		this.panelSwitchHelper = panelSwitchHelper;
	}

	public ImageView getGiftIv() {
		return mGiftIv;
	}

	public void setGiftIcon(int iconId) {
		mGiftIv.setImageResource(iconId);
	}

	public EditText getInputText() {
		return mTextInput;
	}

	public ImageView getFreeTagIv() {
		return freeTagIv;
	}

	public void showGiftExpired() {
		mGiftExpiredTv.setVisibility(VISIBLE);
	}

	public abstract void init();

	/**
	 * Debouncing listeners stop repeated taps from firing an action twice; the video button uses a
	 * longer 1200 ms window than the default used by the others.
	 */
	public void assembleActions() {
		if (!mSendPhotoDisable) {
			mPictureButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
				@Override
				public void onDebouncingClick(View v) {
					startSendPhoto();
				}
			});
		}

		redPacketIv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
			@Override
			public void onDebouncingClick(View view) {
				clickRedPacket();
			}
		});

		mVideoButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener(1200L) {
			@Override
			public void onDebouncingClick(View v) {
				startVideoCall();
			}
		});


		// 	礼物按钮
		mGiftButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
			@Override
			public void onDebouncingClick(View v) {
				startGift(0);
			}
		});

		// Returning false leaves the event unconsumed, so the RecyclerView still scrolls and
		// handles clicks; the hook only observes the finger lifting.
		if (mRcvFast != null) {
			mRcvFast.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						recFastActionUp();
					}
					return false;
				}
			});
		}


		ivAirdrop.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
			@Override
			public void onDebouncingClick(View v) {
				airDropList();
			}
		});

	}

	/**
	 * Shows the interactive-gift guide only while the gift button is visible and the preference is
	 * still true; it defaults to true, and any dismissal writes false, so the guide appears once
	 * per install.
	 */
	public void addGuideAboveTargetView() {
		// 指引交互礼物
		if (mGiftButton.getVisibility() != View.VISIBLE || !SPUtils.getInstance().getBoolean("sp_interact_gift_guide", true)) {
			return;
		}
		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(R.drawable.zentetec_ic_interact_guide);
		interactGiftGuidePopup = new PopupWindow(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		interactGiftGuidePopup.setOutsideTouchable(true);
		interactGiftGuidePopup.setFocusable(false);
		interactGiftGuidePopup.setTouchable(true);
		interactGiftGuidePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Every dismissal, whether by an outside touch or by code, clears the field and stores the
		// shown flag.
		interactGiftGuidePopup.setOnDismissListener(() -> {
			interactGiftGuidePopup = null;
			SPUtils.getInstance().put("sp_interact_gift_guide", false);
		});
		// dismiss() also triggers the dismiss listener above, and then the gift panel opens with
		// argument 1 instead of the 0 that the gift button uses.
		imageView.setOnClickListener(v -> {
			interactGiftGuidePopup.dismiss();
			interactGiftGuidePopup = null;
			SPUtils.getInstance().put("sp_interact_gift_guide", false);
			startGift(1);
		});

		// Posting defers placement until the button has been laid out, so its window position and
		// width are real rather than zero.
		mGiftButton.post(() -> {
			int[] location = new int[2];
			mGiftButton.getLocationInWindow(location);
			int x = location[0];
			int y = location[1];

			int popupWidth = imageView.getDrawable().getIntrinsicWidth();
			int popupHeight = imageView.getDrawable().getIntrinsicHeight();

			// Example: a 120 px button and a 200 px drawable give offsetX = 60 - 100 = -40, which
			// centres the popup over the button; offsetY lifts it by its own height plus 4 dp.
			int offsetX = mGiftButton.getWidth() / 2 - popupWidth / 2; // 居中显示
			int offsetY = -popupHeight - ScreenUtil.dip2px(4f); // 显示在上方

			interactGiftGuidePopup.showAtLocation(mGiftButton, Gravity.NO_GRAVITY, x + offsetX, y + offsetY);
		});
	}

	/**
	 * Both storage permissions are required for every code. SEND_PHOTO needs nothing more, CAPTURE
	 * adds camera, AUDIO_RECORD adds microphone, VIDEO_RECORD needs both camera and microphone,
	 * and any other code returns true once storage is granted.
	 */
	public boolean checkPermission(int cmd) {
		if (!PermissionUtils.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			return false;
		}
		if (!PermissionUtils.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			return false;
		}
		if (cmd == SEND_PHOTO) {
			return true;
		}
		if (cmd == CAPTURE) {
			return PermissionUtils.checkPermission(mActivity, Manifest.permission.CAMERA);
		}
		if (cmd == AUDIO_RECORD) {
			return PermissionUtils.checkPermission(mActivity, Manifest.permission.RECORD_AUDIO);
		}
		if (cmd == VIDEO_RECORD) {
			if (!PermissionUtils.checkPermission(mActivity, Manifest.permission.CAMERA)) {
				return false;
			}
			if (!PermissionUtils.checkPermission(mActivity, Manifest.permission.RECORD_AUDIO)) {
				return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * Only the tip text view is checked; the countdown view is assumed to share its visibility,
	 * which every path in this class keeps.
	 */
	public boolean checkLuckyBagViewState() {
		if (luckyBagContent.getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;
	}

	private void clickRedPacket() {
		startRedPacketActivity();
	}

	public abstract void startRedPacketActivity();

	public abstract void startVideoCall();

	/**
	 * 拍照录制视频逻辑
	 */
	public abstract void clickTakePhoto();

	public abstract void startAudioCall();

	public abstract void airDropList();

	public abstract void clickMore();

	public abstract void startSendPhoto();

	public abstract void startGift(int pos);

	public abstract void startAksGift();

	public abstract void showAksGift();

	public abstract void sendGuessTheBoxMessage();

	/**
	 * Empty by default; subclasses override it to show or hide the send button.
	 */
	public void showSendTextButton(int visibility) {
	}

	public abstract void sendChatterBoxesMessage();

	/**
	 * 送vip
	 */
	public abstract void giveVip();

	public abstract void sendTruthMessage();

	public abstract void sendSieveMessage();

	/**
	 * Empty hook called from the quick-reply list's touch listener each time a finger lifts on it.
	 */
	public void recFastActionUp() {

	}

	public SVGAImageView getSvgaGift() {
		return svga_gift;
	}

	/**
	 * Removes the auto-hide timer and hides both views but does not cancel the countdown, which
	 * keeps updating the hidden time text until it finishes or another path cancels it.
	 */
	public void hideLuckyBag() {
		TimerDispatchHelper.getInstance().removeTimer("chat_free_bag_tip_hide");
		luckyBagContent.setVisibility(View.GONE);
		timeContent.setVisibility(View.GONE);
	}
}

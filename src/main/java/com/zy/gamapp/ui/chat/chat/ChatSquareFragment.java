package com.zy.gamapp.ui.chat.chat;

import annotation.NotNull;

import eventbus.EventBusHelper;

import DialogCallbacks.ChatPanelConfig;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.RecentEmojiManager;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.PropBean;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.message.GiftEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutDanmuMessageBinding;
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutEffectLevelBinding;
import com.tencent.qcloud.tuicore.databinding.XuntaSeatAnimLayoutBinding;
import com.tencent.qcloud.tuikit.tuigift.view.ComboClickView;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.business.BusinessViewModel;
import com.zy.gamapp.databinding.FragmentEffectTaskBinding;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.FamilyCpDialog;
import com.zy.gamapp.dialogs.GifEmojiSearchDialog;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.family.CheckRedPacketStatusResult;
import com.zy.gamapp.family.FamilyMemberListItem;
import com.zy.gamapp.family.FamilyViewModel;
import com.zy.gamapp.family.ReciprocalGiftsDialog;
import com.zy.gamapp.family.RedPacket0;
import com.zy.gamapp.helper.ImRelationHelper;
import com.zy.gamapp.model.BottomBean;
import com.zy.gamapp.model.requestBean.ChatBannerBean;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.model.responseBean.GifEmojiResponse;
import com.zy.gamapp.redpackage.RedPacketDetailActivity;
import com.zy.gamapp.redpackage.RedPacketStatusDialog;
import com.zy.gamapp.redpackage.RedPacketViewModel;
import com.zy.gamapp.redpackage.StyleRedPacketDialog;
import com.zy.gamapp.ui.mine.report.ReportActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.ThreadUtils;
import com.zy.gamapp.widgets.GiftNumberView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import tasks.CancelableTask;

/**
 * Chat screen fragment that wires the chat layout to red packet dialogs, GIF emoji sending, gifts
 * and relation actions. Most state is public fields that the companion helpers read through static
 * accessors.
 */
public class ChatSquareFragment extends BaseChatFragment {
    public static final int RED_PACKET_REQUEST = 129;
    public static final int EMOJI_REQUEST = 134;
    public static final int LOCATION_CODE = 133;
    public static final int CHAT_REQUEST = 130;
    public static final int REQUEST_CODE = 131;
    public static final String LOG_TAG = ChatSquareFragment.class.getSimpleName() + "Log";
    public ThreadUtils.ThreadTask loadTask;
    public FragmentEffectTaskBinding effectBinding;
    public BaseBottomPopup bottomPopup;
    public ArrayList<String> randomMentionTexts;
    public View rootView;
    public String antiFraudUrl;
    public CancelableTask countdownTask;
    public int unreadCount;
    public TranslateAnimation giftInAnim;
    public FamilyGiftPlayView giftPlayView;
    public StyleRedPacketDialog redPacketDialog;
    public String avatarUrl;
    public boolean isAssistantChat;
    public RedPacketStatusDialog redPacketStatusDialog;
    public List<ChatDetailResponse.MenuConfigList> menuConfigList;
    public boolean isCpDialogShown;
    public String cpFontColor;
    public int familyId;
    public BusinessViewModel businessViewModel;
    public boolean isKeyboardShown;
    public boolean isHistoryLoaded;
    public V2TIMAdvancedMsgListener msgListener;
    public boolean isMuted;
    public FamilyViewModel familyViewModel;
    public XuntaLayoutEffectLevelBinding effectLevelBinding;
    public ChatLayout chatLayout;
    public boolean isOwner;
    public CancelableTask pollingTask;
    public LinearLayout bannerLayout;
    public boolean isAdmin;
    public String errorText;
    public CancelableTask delayTask;
    public boolean isDanmuOpen;
    public GifEmojiSearchDialog gifEmojiSearchDialog;
    public boolean isEffectPlaying;
    public WeakReference<GiftAndBackpackDialog> giftDialogRef;
    public boolean isComboShowing;
    public TranslateAnimation giftOutAnim;
    public ComboClickView comboClickView;
    public double coinBalance;
    public boolean isBannerShown;
    public String redPacketTaskAlertText;
    public int selectedGiftIndex;
    public boolean isRedPacketOpening;
    public TextView tipsText;
    public RedPacketViewModel redPacketViewModel;
    public String redPacketTaskButtonText;
    public ChatInfo chatInfo;
    public FamilyCpDialog familyCpDialog;
    public GiftNumberView giftNumberView;
    public XuntaSeatAnimLayoutBinding seatAnimBinding;
    public WeakReference<Handler> handlerRef;
    public CancelableTask bannerTask;
    public boolean isPaused;
    public String familyName;
    public String noticeText;
    public ChatSquareViewModel viewModel;
    public boolean isGiftPanelShown;
    public String shareUrl;
    public XuntaLayoutDanmuMessageBinding danmuBinding;
    public String lastMessageId = "0";
    public List<BottomBean> bottomBeans = new ArrayList<>();
    public ArrayList<Integer> selectedUserIds = new ArrayList<>();
    public ArrayList<Integer> selectedGiftIds = new ArrayList<>();
    public ArrayList<FamilyMemberListItem> familyMembers = new ArrayList<>();
    public Map<String, Object> eventParams = new HashMap<>();
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper, so the relation callbacks below touch views and the presenter on
     * the UI thread. It passes itself as the reply handler to ImRelationHelper, so results come
     * back to this switch.
     */
    public Handler relationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NotNull @NonNull Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 4103:
                    {
                        // Message 4103 reloads the chat detail for the current conversation id
                        // with an empty extra argument.
                        ChatSquarePresenter presenter = (ChatSquarePresenter) ChatSquareFragment.presenterOf(ChatSquareFragment.this);
                        ChatSquareFragment fragment = ChatSquareFragment.this;
                        presenter.refreshChatDetail(fragment, ChatSquareFragment.chatInfoOf(fragment).getId(), "");
                        break;
                    }
                case 4104:
                    {
                        // Message 4104 expects a String in obj; a null obj would throw on trim.
                        // Blank text clears the remark instead of saving whitespace.
                        String text = (String) message.obj;
                        if (!text.trim().isEmpty()) {
                            ImRelationHelper.updateRemark(ChatSquareFragment.chatInfoOf(ChatSquareFragment.this).getId(), text, this);
                            break;
                        }
                        ImRelationHelper.clearRemark(ChatSquareFragment.chatInfoOf(ChatSquareFragment.this).getId(), this);
                        break;
                    }
                case 4105:
                    {
                        // Message 4105 sends a verify message only for non-blank text; blank input
                        // is dropped silently.
                        String text = (String) message.obj;
                        if (!text.trim().isEmpty()) {
                            ImRelationHelper.sendVerifyMessage(ChatSquareFragment.chatInfoOf(ChatSquareFragment.this).getId(), text, this);
                        }
                        break;
                    }
                default:
                    break;
            }
        }
    };
    public boolean chatReady = false;
    public boolean isFirstTime = true;
    public boolean giftPending = false;
    public boolean giftSending = false;
    /**
     * Gift play callbacks. New gifts go to the front of the play queue via addToFirst, so the
     * latest gift plays next.
     */
    public ChatPanelConfig giftPlayListener = new ChatPanelConfig() {
        @Override
        public void onClear() {}

        @Override
        public void onGiftReceived(FamilyGiftModel model, String s) {
            ChatSquareFragment.giftPlayViewOf(ChatSquareFragment.this).addToFirst(model);
        }
    };
    public boolean isPropSelected = false;
    public PropBean propBean = null;
    public List<ChatBannerBean> bannerList = new ArrayList<>();

    /**
     * Maps the chosen popup action by its localized label, so the labels must match the string
     * resources exactly. Does nothing once the fragment has lost its activity.
     */
    private void onPopMenuActionClick(int position, MessageInfo info, int actionIndex, String action) {
        if (getActivity() == null) {
            return;
        }
        if (action.equals(getActivity().getString(com.zy.gamapp.R.string.copy_action))) {
            chatLayout.getMessageLayout().getPopActionClickListener().onCopyClick(position, info);
        } else if (action.equals(getActivity().getString(com.zy.gamapp.R.string.delete_action))) {
            // Delete and reply pass position - 1 while copy and revoke pass position unchanged.
            // Keep each offset as it is, because the listener indexes differently per action.
            chatLayout.getMessageLayout().getPopActionClickListener().onDeleteMessageClick(position - 1, info);
        } else if (action.equals(getActivity().getString(com.zy.gamapp.R.string.revoke_action))) {
            // Type 48 is checked before revoking so audio that is playing is stopped first.
            if (info.getMsgType() == 48) {
                AudioPlayer.getInstance().stopPlay();
            }
            chatLayout.getMessageLayout().getPopActionClickListener().onRevokeMessageClick(position, info);
        } else if (action.equals(getActivity().getString(com.zy.gamapp.R.string.replay_action))) {
            chatLayout.getMessageLayout().getPopActionClickListener().onReplyMessageClick(position - 1, info);
        } else if (action.equals(getActivity().getString(com.zy.gamapp.R.string.collect_action))) {
            chatLayout.getMessageLayout().getPopActionClickListener().onLikeEmoticon(info);
        }
    }

    /**
     * Returns Unit (null) so it can serve as a Kotlin lambda callback. It skips sending when
     * either the chat info or the emoji is missing. The kit's current chat is set before sending
     * so the send targets this conversation.
     */
    private Unit sendEmojiMessage(Emoji emoji) {
        ChatInfo chatInfo = this.chatInfo;
        if (chatInfo != null && emoji != null) {
            ChatManagerKit.getInstanceByChatInfo(chatInfo).setCurrentChatInfo(this.chatInfo);
            ChatSquarePresenter presenter = (ChatSquarePresenter) this.presenter;
            FragmentActivity activity = requireActivity();
            ChatInfo currentChatInfo = this.chatInfo;
            presenter.sendEmoji(activity, currentChatInfo, currentChatInfo.getId(), emoji);
        }
        return null;
    }

    /**
     * Bounds check before notifying: the position captured when a dialog opened may be past the
     * end if the list shrank meanwhile. For example, with 5 items a stored position of 5 is
     * ignored.
     */
    private Unit refreshMessageItem(int position) {
        if (chatLayout.getMessageLayout().getAdapter() == null) {
            return null;
        }
        if (chatLayout.getMessageLayout().getAdapter().getItemCount() > position) {
            chatLayout.getMessageLayout().getAdapter().notifyItemChanged(position);
        }
        return null;
    }

    private void showToastAndNotify(String message) {
        ToastUtil.toastShortMessage(message);
        // Event 62 carries the chat id so other screens can react to this conversation.
        EventBusHelper.getInstance().post(new MessageEvent(62, chatInfo.getId()));
    }

    private void hideGiftRiskTip(String params) {
        if ("chat_send_gift_tip".equals(params)) {
            chatLayout.setRiskTipVisible(View.GONE);
        }
    }

    /**
     * Same bounds-checked refresh as refreshMessageItem; it is used by the plain status dialog
     * callback.
     */
    private Unit refreshMessageItemAt(int position) {
        if (chatLayout.getMessageLayout().getAdapter() == null) {
            return null;
        }
        if (chatLayout.getMessageLayout().getAdapter().getItemCount() > position) {
            chatLayout.getMessageLayout().getAdapter().notifyItemChanged(position);
        }
        return null;
    }

    private void onEmojiItemClick(BaseQuickAdapter adapter, View view, int position) {
        Emoji emoji = (Emoji) adapter.getItem(position);
        // Clicks within 500 ms of the previous one are ignored to avoid sending the same GIF
        // twice.
        if (DoubleClickUtils.isFastDoubleClick(500)) {//防重复点击
            return;
        }
        //发送消息
        sendMessageInfo(MessageInfoUtil.buildGifMessage(emoji, this.chatInfo.getId()));
        // The GIF goes into the recent list only after it is sent.
        RecentEmojiManager.getInstance().insertRecentGifEmoji(emoji);
        //清空输入框内的内容
        chatLayout.getInputLayout().getInputText().setText("");
    }

    /**
     * Handles the status check result for a red packet. It returns early once the fragment is no
     * longer attached, because the dialogs need an activity. Any open red packet dialog is
     * dismissed first, so at most one is shown.
     */
    private Object onRedPacketStatusChecked(CheckRedPacketStatusResult result, Object replyFor) {
        if (!this.isAdded() || this.isDetached()) {
            return null;
        }

        if (redPacketDialog != null) {
            redPacketDialog.dismiss();
            redPacketDialog = null;
        }
        if (redPacketStatusDialog != null) {
            redPacketStatusDialog.dismiss();
            redPacketStatusDialog = null;
        }

        RedPacket0 redPacket = result.getRedPacket();
        MessageInfo redPacketMessageInfo;
        RedPacketMsgBody body;
        // The existing message body is reused when the request came from a red packet message, so
        // the update shows in that message. Otherwise a new message and body are built.
        if (replyFor instanceof MessageInfo && ((MessageInfo) replyFor).body instanceof RedPacketMsgBody) {
            redPacketMessageInfo = (MessageInfo) replyFor;
            body = (RedPacketMsgBody) ((MessageInfo) replyFor).body;
        } else {
            redPacketMessageInfo = new MessageInfo();
            body = new RedPacketMsgBody();
        }

        // The id arrives as a string and is parsed here; a non-numeric id throws
        // NumberFormatException.
        body.id = Integer.parseInt(redPacket.getId());
        body.status = redPacket.getStatus();
        body.message = redPacket.getMessage();
        body.redPacketCreatorId = redPacket.getUserId();
        // When the server gives no user base and the creator is the current user, the name and
        // avatar come from the local profile. In any other case getUserBase() must be non-null.
        if (redPacket.getUserBase() == null && redPacket.getUserId().equals(UserInfo.getInstance().getUserId())) {
            body.redPacketCreatorName = UserInfo.getInstance().getName();
            body.redPacketCreatorAvatar = UserInfo.getInstance().getAvatar();
        } else {
            body.redPacketCreatorName = redPacket.getUserBase().getNickName();
            body.redPacketCreatorAvatar = redPacket.getUserBase().getHeadImgUrl();
        }
        redPacketMessageInfo.body = body;


        // A cover picks the styled dialog, which opens with an animation. Without a cover the
        // plain status dialog is used.
        if (body.getRedPacketCover() != null) {
            redPacketDialog = new StyleRedPacketDialog(this.requireActivity(), redPacketMessageInfo);
            redPacketDialog.showWithAnimation();
            redPacketDialog.setUpdateCallback(() -> handleRedPacketCoverCallback(redPacketMessageInfo, body));
        } else {
            redPacketStatusDialog = new RedPacketStatusDialog(this.requireActivity(), redPacketMessageInfo);
            redPacketStatusDialog.show();
            redPacketStatusDialog.setUpdateCallback(() -> handleRedPacketStatusCallback(redPacketMessageInfo, body));
        }
        return null;
    }

    private void onAntiFraudClick(View view) {
        if (this.getContext() == null) {
            return;
        }
        // Male users get the report entry, and everyone else gets the anti-fraud web page.
        if (UserInfo.getInstance().isMan()) {
            // 用户举报入口
            this.getContext().startActivity(ReportActivity.createIntent(this.getContext(), this.chatInfo.getId() + "", ReportActivity.REPORT_TYPE_USER, this.chatInfo.getId(), ReportActivity.REPORT_SOURCE_CHAT));
        } else {
            // 防诈骗
            WebActivity.start(this.getContext(), this.antiFraudUrl, "防诈骗");
        }
    }

    /**
     * Sends one unit of the gift to the single user from the event. The dialog stays open only
     * when the reply's what is 9.
     */
    private Unit sendReciprocalGift(GiftEvent event, ReciprocalGiftsDialog dialog) {
        ArrayList<Integer> userIds = new ArrayList<>(1);
        userIds.add(Integer.valueOf(event.getToUserId()));
        ((ChatSquarePresenter) presenter).sendGift(getContext(), familyId, event.getGift().getId(), 1, userIds,
                new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                // Returning false lets other handlers still see the message.
                if (message.what != 9) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        return null;
    }

    private void handleGiftRemove(String eventKey) {
        if (eventKey.equals("giftRemove")) {
            giftNumberView.startAnimation(giftOutAnim);
        }
    }

    /**
     * The per-user preference defaults to showing rewards for non-male users when it has not been
     * set.
     */
    public final void refreshRewardVisibility() {
        boolean showReward = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_is_show_chat_reward", !UserInfo.getInstance().isMan());
        chatLayout.getMessageLayout().setShowReward(showReward);
    }

    @Override
    public void showGifEmojis(GifEmojiResponse response, boolean isEmojiHot) {
        if (response == null || response.getEmoticons() == null) {
            return;
        }
        List<Emoji> gifEmojiList = new ArrayList<>();
        for (int i = 0; i < response.getEmoticons().size(); i++) {
            GifEmojiResponse.GifEmoji gifEmoji = response.getEmoticons().get(i);
            Emoji emoji = new Emoji();
            emoji.setHeight(gifEmoji.getH());
            emoji.setWidth(gifEmoji.getW());
            emoji.setDesc("动图");
            emoji.setImageUrl(gifEmoji.getGif());
            // A "url" path source marks these as remote images to load from imageUrl.
            emoji.setPathSource("url");
            emoji.setId(gifEmoji.getDataId());
            emoji.setMd5(gifEmoji.getMd5());
            gifEmojiList.add(emoji);
        }

        if (isEmojiHot) {
            chatLayout.getInputLayout().setHotEmoji(gifEmojiList);
        } else {
            chatLayout.setSearchGiftEmojiData(gifEmojiList);
            // Fast messages are hidden and the float window paused only when the search returned
            // results.
            if (!gifEmojiList.isEmpty()) {
                chatLayout.getInputLayout().setHideFastMessage();
                if (this.requireActivity() instanceof ChatSquareActivity) {
                    ((ChatSquareActivity) this.requireActivity()).pauseFloatWindow();
                }
            }
        }
    }

    public final void finishChat() {
        // Event 119 is posted with the chat id before the activity finishes, so listeners still
        // learn which chat closed.
        EventBusHelper.getInstance().post(new MessageEvent(119, chatInfo.getId()));
        requireActivity().finish();
    }

    /**
     * Inflates the effect layer into the fragment root and moves both effect areas up by 70 dp.
     */
    public final void initEffectLayout() {
        RelativeLayout rootView = this.rootView.findViewById(com.zy.gamapp.R.id.fragmentRoot);
        this.effectBinding = FragmentEffectTaskBinding.inflate(getLayoutInflater(), rootView, true);
        // 调整副效果区的位置（上移70dp）
        int offset = AutoSizeUtils.dp2px(this.requireActivity(), 70);
        ViewGroup.MarginLayoutParams effectLayoutParams = (ViewGroup.MarginLayoutParams) this.effectBinding.effectLayout.getLayoutParams();
        // The offset is subtracted from the existing margin rather than replacing it. For example,
        // a 100 px margin with a 210 px offset becomes -110 px.
        effectLayoutParams.topMargin = effectLayoutParams.topMargin - offset;
        this.effectBinding.effectLayout.setLayoutParams(effectLayoutParams);
        // 调整fBottom的位置（上移70dp）
        ViewGroup.MarginLayoutParams fBottomLayoutParams = (ViewGroup.MarginLayoutParams) this.effectBinding.ffBottom.getLayoutParams();
        fBottomLayoutParams.topMargin = fBottomLayoutParams.topMargin - offset;
        this.effectBinding.ffBottom.setLayoutParams(fBottomLayoutParams);
    }

    /**
     * Opens a red packet from a message. An already claimed packet goes to the detail page and an
     * unclaimed one opens a dialog. Any previous dialog is dismissed first.
     */
    public final void onRedPacketClick(View view, int position, @NonNull MessageInfo info, boolean isMystery) {
        if (!(info.body instanceof RedPacketMsgBody)) {
            LogUtils.e("clickRedPacket");
            return;
        }
        if (redPacketDialog != null) {
            redPacketDialog.dismiss();
            redPacketDialog = null;
        }
        if (redPacketStatusDialog != null) {
            redPacketStatusDialog.dismiss();
            redPacketStatusDialog = null;
        }
        RedPacketMsgBody body = ((RedPacketMsgBody) info.body);
        body.setMystery(isMystery);
        // The body is passed to the detail page as JSON under the key "redpacketinfo".
        if (body.isGet) {
            //红包 已领取 到红包详情页
            requireActivity().startActivity(new Intent(requireActivity(), RedPacketDetailActivity.class)
                    .putExtra("redpacketinfo", GsonUtils.toJson(body)));
        } else {
            LogUtils.e("clickRedPacket RedPacketStatusDialog");
            //红包 领取中 红包弹窗
            if (body.getRedPacketCover() != null) {
                redPacketDialog = new StyleRedPacketDialog(this.requireActivity(), info);
                redPacketDialog.setMystery(isMystery);
                redPacketDialog.show();
                // The list position is captured when the dialog opens, so the refresh is
                // bounds-checked in case the list changed.
                redPacketDialog.setUpdateCallback(() -> refreshMessageItem(position));
            } else {
                redPacketStatusDialog = new RedPacketStatusDialog(this.requireActivity(), info);
                redPacketStatusDialog.setMystery(isMystery);
                redPacketStatusDialog.show();
                redPacketStatusDialog.setUpdateCallback(() -> refreshMessageItemAt(position));
            }
        }
    }

}

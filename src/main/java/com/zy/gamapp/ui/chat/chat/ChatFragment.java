package com.zy.gamapp.ui.chat.chat;

import annotation.NotNull;

import dialog.LoadingDialog;

import config.AppConfig;

import aABAbaaA.FloatWindow;

import eventbus.EventBusHelper;

import callback.FamilyGiftCallback;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.OnSendMessageListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.PropBean;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.message.GiftEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.databinding.XuntaEffectFamilyGiftNotifyItemBinding;
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutDanmuMessageBinding;
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutEffectLevelBinding;
import com.tencent.qcloud.tuicore.databinding.XuntaSeatAnimLayoutBinding;
import com.tencent.qcloud.tuikit.tuigift.view.ComboClickView;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.business.BusinessViewModel;
import com.zy.gamapp.databinding.FragmentEffectTaskBinding;
import com.zy.gamapp.dialogs.AirdropDialog;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.ChatLimitRechargeDialog;
import com.zy.gamapp.dialogs.ChatUserInfoDialog;
import com.zy.gamapp.dialogs.FamilyCpDialog;
import com.zy.gamapp.dialogs.GifEmojiSearchDialog;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.dialogs.LoverTipDialog;
import com.zy.gamapp.family.FamilyMemberListItem;
import com.zy.gamapp.family.FamilyViewModel;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.family.ReciprocalGiftsDialog;
import com.zy.gamapp.helper.ImRelationHelper;
import com.zy.gamapp.model.BottomBean;
import com.zy.gamapp.model.requestBean.ChatBannerBean;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.redpackage.RedPacketStatusDialog;
import com.zy.gamapp.redpackage.RedPacketViewModel;
import com.zy.gamapp.redpackage.StyleRedPacketDialog;
import com.zy.gamapp.ui.adapter.ChatBannerAdapter;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.ui.mine.web.GameWebViewModel;
import com.zy.gamapp.ui.mine.web.TranslucentWebActivity;
import com.zy.gamapp.ui.voiceroom.VoicePartyViewModel;
import com.zy.gamapp.ui.wiget.ChattingSubsilyLayout;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.ThreadUtils;
import com.zy.gamapp.widgets.GiftNumberView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import groupchat.GroupChatConfig;

import kotlin.Unit;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ChatFragment extends BaseChatFragment {
    public static final int REQUEST_GROUP_MEMBER_SELECT = 129;
    public static final int REQUEST_CODE_PROFILE = 133;
    public static final int REQUEST_CODE_CHAT = 134;
    public static final int ROOM_FLAG = 131;
    public static final int giftRequestCode = 130;
    public static final int REQUEST_CODE_RECHARGE = 135;

    public static final String TAG = ChatFragment.class.getSimpleName();
    public static long lastAnimTime = 0L;
    public static int animCount = 0;

    public long lastAccessTime;
    public String loversId;
    public boolean isBlack;
    public LoadingDialog loadingDialog;
    public StyleRedPacketDialog styleRedPacketDialog;
    public AirdropDialog airdropDialog;
    public ThreadUtils.Task delayTask;
    public View anchorView;
    public float lastTouchX;
    public BusinessViewModel businessViewModel;
    public boolean isMyLike;
    public GifEmojiSearchDialog gifEmojiSearchDialog;
    public GroupChatConfig giftPresenter;
    public GiftNumberView giftNumberView;
    public FamilyGiftPlayView familyGiftPlayView;
    public String cpNick;
    public ChatDetailResponse chatDetail;
    public int familyId;
    public FloatWindow floatWindow;
    public boolean isPending;
    public GroupChatConfig effectPlayer;
    public boolean isCouple;
    public ChatUserInfoDialog userInfoDialog;
    public int coupleDays;
    public boolean isFirstLoad;
    public GroupChatConfig comboEffect;
    public VoicePartyViewModel voicePartyViewModel;
    public boolean isClanElder;
    public MessageInfo pendingMessage;
    public GameWebViewModel gameWebViewModel;
    public ChatLayout chatLayout;
    public boolean finishedFirstRecharge;
    public double coinBalance;
    public ChattingSubsilyLayout subsilyLayout;
    public V2TIMAdvancedMsgListener advancedMsgListener;
    public RedPacketStatusDialog redPacketStatusDialog;
    public ArrayList<String> pendingImageUrls;
    public String currentRoomName;
    public XuntaLayoutDanmuMessageBinding danmuBinding;
    public String cpNickName;
    public WeakReference<GiftAndBackpackDialog> giftDialogRef;
    public boolean haveQuickMsg;
    public boolean isInputEnabled;
    public String avatarUrl;
    public int unreadCount;
    public XuntaLayoutEffectLevelBinding levelEffectBinding;
    public boolean isInputEnabled2;
    public V2TIMSimpleMsgListener simpleMsgListener;
    public GroupChatConfig comboEffectView;
    public RedPacketViewModel redPacketViewModel;
    public TranslateAnimation giftInAnimation;
    public boolean isAudioChat;
    public ChatDetailResponse chatDetail2;
    public FamilyCpDialog familyCpDialog;
    public float emojiPanelHeight;
    public boolean isDragging;
    public boolean hasShownGuide;
    public BaseBottomPopup bottomPopup;
    public String conversationId;
    public boolean isGiftPanelOpen;
    public String antiFraudUrl;
    public String peerName;
    public XuntaSeatAnimLayoutBinding seatAnimBinding;
    public boolean isKeyboardShown;
    public XuntaEffectFamilyGiftNotifyItemBinding familyGiftNotifyBinding;
    public FamilyWrap familyWrap;
    public boolean isBannerLoaded;
    public String closeNumText;
    public ChatInfo chatInfo;
    public ChatBannerAdapter chatBannerAdapter;
    public FamilyViewModel familyViewModel;
    public V2TIMAdvancedMsgListener extraMsgListener;
    public ChatLimitRechargeDialog chatLimitRechargeDialog;
    public boolean isRecharging;
    public ComboClickView comboClickView;
    public boolean isLoaded;
    public FragmentEffectTaskBinding effectTaskBinding;
    public WeakReference<Handler> handlerRef;
    public TranslateAnimation giftHideAnim;
    public List<ChatDetailResponse.MenuConfigList> menuConfigList;
    public String closeNum = "0";
    public double intimacyLimit = 6.0;
    public List<BottomBean> bottomBeanList = new ArrayList<>();
    public ArrayList<Integer> selectedGiftIds = new ArrayList<>();
    public ArrayList<Integer> selectedMemberIds = new ArrayList<>();
    public ArrayList<FamilyMemberListItem> familyMemberItems = new ArrayList<>();
    public Map<String, Object> eventParams = new HashMap<>();
    public String draftText = "";
    public Handler handler = new Handler(Looper.getMainLooper());
    public ArrayMap<String, String> chatParams = new ArrayMap<>();
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NotNull @NonNull Message message) {
            super.handleMessage(message);
            // Codes 4099 and 4101 share the same remark handling; 4103 to 4105 each have their own
            // branch, and any other code is ignored.
            switch (message.what) {
                case 4099:
                case 4101:
                    {
                        // remark saved: refresh the peer's name everywhere it is shown
                        String remark = (String) message.obj;
                        ChatFragment.setPeerName(ChatFragment.this, remark);
                        // The same detail object is fetched, changed and set back, so the card
                        // JSON built below already holds the new nickname; reordering these steps
                        // would serialize the old name.
                        ChatDetailResponse.ToUserUBBean toUserUB = ChatFragment.getChatDetail(ChatFragment.this).getToUserUB();
                        toUserUB.setNickName(remark);
                        ChatFragment.getChatLayout(ChatFragment.this).setUserName(ChatFragment.getPeerName(ChatFragment.this));
                        ChatFragment.getChatDetail(ChatFragment.this).setToUserUB(toUserUB);
                        // The message card is rebuilt from the whole serialized detail, not only
                        // the name, so any field changed on the detail before this point also
                        // shows on the card.
                        String cardJson = GsonUtils.toJson(ChatFragment.getChatDetail(ChatFragment.this));
                        ChatFragment.getChatLayout(ChatFragment.this).getMessageLayout().setCardData(cardJson);
                        ChatFragment.getChatLayout(ChatFragment.this).setUserName(ChatFragment.getPeerName(ChatFragment.this));
                        ToastUtil.toastShortMessage("\u5907\u6ce8\u6210\u529f");
                        // Other screens learn of the new remark through event 31 with the remark
                        // text; this post comes after the local views are updated.
                        EventBusHelper.getDefault().post(new MessageEvent(31, remark));
                        break;
                    }
                case 4103:
                    {
                        ChatPresenter2 chatPresenter = (ChatPresenter2) ChatFragment.getPresenter(ChatFragment.this);
                        ChatFragment fragment = ChatFragment.this;
                        chatPresenter.refreshChatDetail(fragment, ChatFragment.getChatInfo(fragment).getId(), "");
                        break;
                    }
                case 4104:
                    {
                        String text = (String) message.obj;
                        // A draft that is only whitespace counts as empty and clears the saved
                        // content instead of storing blanks.
                        if (!text.trim().isEmpty()) {
                            ImRelationHelper.saveContent(ChatFragment.getChatInfo(ChatFragment.this).getId(), text, this);
                            break;
                        }
                        ImRelationHelper.clearContent(ChatFragment.getChatInfo(ChatFragment.this).getId(), this);
                        break;
                    }
                case 4105:
                    {
                        String text = (String) message.obj;
                        // Whitespace-only text is never submitted; unlike 4104, nothing is cleared
                        // in that case.
                        if (!text.trim().isEmpty()) {
                            ImRelationHelper.submitContent(ChatFragment.getChatInfo(ChatFragment.this).getId(), text, this);
                        }
                        break;
                    }
                default:
                    break;
            }
        }
    };
    public Set<Integer> giftIdSet = new HashSet<>();
    public Set<Integer> integerSet = new HashSet<>();
    public List<ChatBannerBean> bannerBeans = new ArrayList<>();
    public List<BannerBean> familyBanners = new ArrayList<>();
    public ViewPager2.OnPageChangeCallback chatBannerPageListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // The banner pager is offset by one, so page 0 and any page past the list size are
            // skipped. For example, with three banners, pages 1 to 3 map to items 0 to 2.
            int pos = position - 1;
            if (pos >= 0 && pos < ChatFragment.this.bannerBeans.size()) {
                List<ChatBannerBean> list = ChatFragment.this.bannerBeans;
                // The range check above already keeps pos below the size, so the modulo leaves it
                // unchanged.
                ChatBannerBean item = list.get(pos % list.size());
                // Each banner id is reported only once while this fragment lives, because the id
                // stays in the set after its first show event.
                if (!ChatFragment.getGiftIdSet(ChatFragment.this).contains(item.getId())) {
                    ChatFragment.getGiftIdSet(ChatFragment.this).add(item.getId());
                    ArrayMap params = new ArrayMap<>();
                    params.put("activityId", item.getId());
                    params.put("activityName", item.getTitle());
                    PointReporter.instance.recordEvent("chat_gj_show", params);
                }
            }
        }
    };
    public ViewPager2.OnPageChangeCallback familyBannerPageListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // This uses the same one-page offset and one-time reporting as the chat banner
            // listener, but with its own list, id set and event name.
            int pos = position - 1;
            if (pos >= 0 && pos < ChatFragment.getBannerList(ChatFragment.this).size()) {
                BannerBean item = (BannerBean) ChatFragment.getBannerList(ChatFragment.this)
                        .get(pos % ChatFragment.getBannerList(ChatFragment.this).size());
                if (!ChatFragment.getLuckyIdSet(ChatFragment.this).contains(item.getId())) {
                    ChatFragment.getLuckyIdSet(ChatFragment.this).add(item.getId());
                    ArrayMap params = new ArrayMap<>();
                    params.put("activityId", item.getId());
                    params.put("activityName", item.getTitle());
                    PointReporter.instance.recordEvent("family_gj_show", params);
                }
            }
        }
    };
    /**
     * Every outgoing message from the chat layout is passed to ignoreMessage.
     */
    public OnSendMessageListener sendMessageListener = info -> ignoreMessage(info);
    public List<GroupMemberInfo> groupMembers = new ArrayList<>();
    public boolean isRefreshing = false;
    public boolean isForeground = false;
    public FamilyGiftCallback familyGiftCallback = new FamilyGiftCallback() {
        @Override
        public void onFinish() {}

        @Override
        public void onGiftReceived(FamilyGiftModel model, String s) {
            // New family gifts go to the front of the play view's queue, so the newest gift plays
            // before older pending ones.
            ChatFragment.getFamilyGiftPlayView(ChatFragment.this).addToFirst(model);
        }
    };
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public int closeNumLevel = 0;
    public boolean isPropPlaying = false;
    public PropBean currentProp = null;

    private void openChatAvatar(View view) {
        ChatInfo currentChatInfo = chatInfo;
        // Only one-to-one chats open a profile; taps on group avatars do nothing.
        if (currentChatInfo != null && !currentChatInfo.isGroup()) {
            // The older profile screen is launched with the chat id as a long and logs the click;
            // the V2 path goes through openUserDetail.
            if (!AppConfig.getInstance().isHomePageVersionV2()) {
                PointReporter.instance.recordResultEvent("chat_avatar_click", chatParams);
                NewUserDetailActivity.launch(getActivity(), CommonUtils.toLong(chatInfo.getId()));
            } else {
                openUserDetail();
            }
        }
    }

    private void hideRiskTipOnEvent(String key) {
        if ("chat_send_gift_tip".equals(key))
            chatLayout.setRiskTipVisible(View.GONE);
    }

    private void showLoverTip(int position, LoverTipDialog tipDialog) {
        int count = chatLayout.getInputLayout().getFamilyTaskView().getChildCount();
        // Position must name an existing child of the task list, and the holder must be bound;
        // otherwise no tip is shown and the reminder time is not saved.
        if (count > 0 && position < count) {
            RecyclerView.ViewHolder holder = chatLayout.getInputLayout().getFamilyTaskView().findViewHolderForAdapterPosition(position);
            if (holder != null) {
                View view = holder.itemView;
                new XPopup.Builder(getActivity()).AbBAAABaB(view).popupPosition(PopupPosition.Top).aaaaab(Boolean.FALSE)
                        .BBBBBBBab(Color.parseColor("#99000000")).popupAnimation(PopupAnimation.ScaleAlphaFromRightTop).AabbBbaaB(Color.BLACK)
                        .asCustom(tipDialog).show();
                // The tip is closed by a three-unit timer under the key "new_cp_notify".
                TimerDispatchHelper.getInstance().addTimer("new_cp_notify", 3, new LoverTipTimerListener(tipDialog));
                // The reminder time is stored in preferences scoped to the current user id, so
                // each account keeps its own value.
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_love_diary_remind", System.currentTimeMillis());
            }
        }
    }

    private void openChat(String userId) {
        if (getActivity() != null) {
            ChatActivity.start(getActivity(), 1, userId, "");
        }
    }

    private void openIntimacyPage(View view) {
        // The early return needs closeNum to be empty and also greater than zero, so in practice
        // the page always opens.
        if (TextUtils.isEmpty(closeNum) && CommonUtils.toDouble(closeNum) > 0.0) {
            return;
        }
        TranslucentWebActivity.start(getActivity(),
                WebUrls.build(WebUrls.INTIMACY_PAGE, chatInfo.getId()), "");
    }

    // keeps the floating window clear of the soft keyboard
    private void updateFloatWindowPosition(int keyboardHeight) {
        // A height of 100 or less is treated as the keyboard being closed.
        if (keyboardHeight > 100) {
            // With the keyboard open, the window goes to 22% of screen height, but only when the
            // stored emoji panel value is larger than the keyboard height; otherwise it stays
            // where it is.
            int y = (int) (ScreenUtils.getScreenHeight() * 0.22);
            if (emojiPanelHeight > keyboardHeight) {
                FloatWindow window = floatWindow;
                if (window != null) {
                    // Every branch places the window 94 dp from the right screen edge.
                    window.moveTo(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 94.0F), y);
                }
            }
        } else {
            FloatWindow window = floatWindow;
            if (window == null) {
                return;
            }
            // A zero panel value means no position has been recorded, so the window falls back to
            // 47% of screen height. For example, on a 2000 px screen that is y = 940.
            if (emojiPanelHeight != 0.0F) {
                window.moveTo(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 94.0F),
                        (int) emojiPanelHeight);
            } else {
                window.moveTo(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 94.0F),
                        (int) (ScreenUtils.getScreenHeight() * 0.47));
            }
        }
    }

    /**
     * The gift goes to the single recipient from the event, with a count of one, inside the
     * current family. Integer.valueOf on the id follows the parsing rules of that call.
     */
    private Unit sendReciprocalGift(GiftEvent event, ReciprocalGiftsDialog dialog) {
        ArrayList<Integer> userIds = new ArrayList<>(1);
        userIds.add(Integer.valueOf(event.getToUserId()));
        ((ChatPresenter2) presenter)
                .sendFamilyGift(getContext(), familyWrap.getFamily().getId(), event.getGift().getId(), 1, userIds,
                new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                // Result 9 keeps the dialog open; any other result closes it. Returning false
                // leaves the message for other handlers.
                if (message.what != 9) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        // Returns null for the Unit result, which the calling Kotlin code does not read.
        return null;
    }

    private void handlePopAction(int position, MessageInfo messageInfo, int menuPosition, String s) {
        if (getActivity() == null) {
            return;
        }
        // The menu action is matched by its localized label, so these strings must equal the
        // labels shown in the popup.
        if (s.equals(getActivity().getString(R.string.copy_action))) {
            chatLayout.getMessageLayout().getPopActionClickListener().onCopyClick(position, messageInfo);
        } else if (s.equals(getActivity().getString(R.string.delete_action))) {
            // Delete and reply pass position - 1, while copy and revoke pass the raw position.
            chatLayout.getMessageLayout().getPopActionClickListener().onDeleteMessageClick(position - 1, messageInfo);
        } else if (s.equals(getActivity().getString(R.string.revoke_action))) {
            // Revoking a message of type 48 first stops the shared audio player.
            if (messageInfo.getMsgType() == 48) {
                AudioPlayer.getInstance().stopPlay();
            }
            chatLayout.getMessageLayout().getPopActionClickListener().onRevokeMessageClick(position, messageInfo);
        } else if (s.equals(getActivity().getString(R.string.replay_action))) {
            chatLayout.getMessageLayout().getPopActionClickListener().onReplyMessageClick(position - 1, messageInfo);
        } else if (s.equals(getActivity().getString(R.string.collect_action))) {
            chatLayout.getMessageLayout().getPopActionClickListener().onLikeEmoticon(messageInfo);
        }
    }

    private void setLastTouchPosition(float x, float y) {
        lastTouchX = x;
        // The y touch coordinate is stored in emojiPanelHeight, which updateFloatWindowPosition
        // then uses as a y position and compares with the keyboard height.
        this.emojiPanelHeight = y;
    }
}

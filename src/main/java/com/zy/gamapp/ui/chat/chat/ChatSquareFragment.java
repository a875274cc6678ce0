/*
 * Runs one group square chat. onCreateView inflates the layout and, once the IM login is in place,
 * initChatInfo turns the "ChatInfo" argument into chatInfo and familyId and builds the views,
 * animations and listeners. onResume re-reads that argument, starts the group chat manager once,
 * and registers the @-mention tip and the raw message listener again on each resume. Incoming
 * custom messages and EventBus events feed entrance, seat, level-up, danmaku and gift effects,
 * each kind into its own lazily made GroupChatConfig executor, while every presenter accessor
 * returns the single ChatPresenter2 made by bindPresenter. Gift recipients live in selectedMembers
 * and selectedUserIds, which member-picker results and gift shortcuts replace before the gift
 * dialog reads them. onPause sets giftPending to mute event handling, onDestroyView releases the
 * executors and leaves the group, and onDestroy clears handlers, timers and listeners.
 */
package com.zy.gamapp.ui.chat.chat;

import org.jetbrains.annotations.NotNull;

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
import com.zy.gamapp.base.BasePresenter;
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
import app.util.ThreadUtils;
import com.zy.gamapp.widgets.GiftNumberView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import app.util.ThreadUtils.ThreadTask;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.album.ImagePicker;
import app.analytics.AntiCheatTokenHelper;
import app.analytics.ChannelHelper;
import app.config5.RechargeConfig;
import app.conversation.ConversationPresenter;
import callback.BannedDialogCallback;
import callbacks.CommonCallbackDefaults;
import click.ThrottleClickListener;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.showlive.model.services.room.callback.CommonCallback;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.UIChatKitCallBack;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.component.face.EmoticonPackget;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.component.gift.GiftBean;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBean;
import com.tencent.qcloud.tim.uikit.modules.bean.LabelBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.ReplyPreviewBean;
import com.tencent.qcloud.tim.uikit.modules.bean.VoicePartyShareBean;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IMChatCardListener;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.OnStartActivityListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.ChatLayoutEventListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.IPermissionsCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.FamilyMessageTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.NewMemberTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.family.Conf;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.Airdrop;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropList;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropRecord;
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MemberRichText;
import com.tencent.qcloud.tim.uikit.modules.message.SystemEventMessage;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.modules.message.ext.KtxBridgeKt;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.effect.DanmuViewAnim;
import com.tencent.qcloud.tuicore.effect.EntranceEffect;
import com.tencent.qcloud.tuicore.effect.EntranceEffectViewAnim;
import com.tencent.qcloud.tuicore.effect.LevelUpEffect;
import com.tencent.qcloud.tuicore.effect.SeatEffect;
import com.tencent.qcloud.tuikit.tuibarrage.view.EntranceNormalAnimTask;
import com.tencent.qcloud.tuikit.tuigift.model.MessageGiftEvent;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.LifecycleResponseObserver;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.business.GiftWrapper;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.CustomImageViewerPopup;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.dialogs.FamilyCpInviteDialog;
import com.zy.gamapp.dialogs.IntimacyAchievementDialog;
import com.zy.gamapp.dialogs.RemarkNameDialog;
import com.zy.gamapp.family.FamilyDataActivity;
import com.zy.gamapp.family.FamilyGiftFragment;
import com.zy.gamapp.family.FamilyWelComeText;
import com.zy.gamapp.family.InteractGiftFragment;
import com.zy.gamapp.family.LuckyBagDialog;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.family.ShareUserListsBottomSheetDialogFragment;
import com.zy.gamapp.family.UserBase;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.GuideHelper;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.helper.TRTCCallHelper;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.CpInviteDetailsResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.PositionGiftBean;
import com.zy.gamapp.model.responseBean.RecordResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.pvp.ChatViewModel;
import com.zy.gamapp.redpackage.MultipleSelectMemberActivity;
import com.zy.gamapp.redpackage.SendGroupRedPackageActivity;
import com.zy.gamapp.ui.chat.greet.GreetAudioActivity;
import com.zy.gamapp.ui.daily.DailyTaskActivity;
import com.zy.gamapp.ui.details.UserDynamicActivity;
import com.zy.gamapp.ui.dynamic.DynamicDetailActivity;
import com.zy.gamapp.ui.dynamic.dynamic.DynamicVideoDetailsActivity;
import com.zy.gamapp.ui.emoticon.EmoticonActivity;
import com.zy.gamapp.ui.emoticon.EmoticonSearchBottomSheetFragment;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.ui.home.guard.GuardApplyDialog;
import com.zy.gamapp.ui.home.guard.LoveTaskDialog;
import com.zy.gamapp.ui.live.dialog.LiveUserCardDialog;
import com.zy.gamapp.ui.mine.giftwall.GiftDetailInChatDialogFragment;
import com.zy.gamapp.ui.mine.web.TranslucentWebActivity;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.FileUtils2;
import com.zy.gamapp.utils.ImageCompressor;
import com.zy.gamapp.utils.IntimacyCalculator;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.ThemeUtils;
import com.zy.gamapp.widgets.MyImageViewerPopupView;
import com.zy.gamlib.base.BaseApplication;
import com.zy.gamlib.base.constant.AppRuntimeKt;
import com.zy.gamlib.base.task.TaskPriority;
import com.zy.gamlib.base.utils.CollectionUtils2;
import com.zy.gamlib.base.utils.LogUtils2;
import com.zy.gamlib.base.utils.SvgaUtils;
import task.EffectTask;
import kotlin.jvm.functions.Function2;
import groupchat.GroupChatConfig;
import java.io.File;
import java.io.Serializable;
import java.util.Collections;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import kotlin.jvm.functions.Function1;
import app.live.LiveLauncher;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import parsing.IntParser;
import com.huantansheng.easyphotos.callback.SelectCallback;
import storage.KeyValueStore;

/**
 * Chat screen fragment that wires the chat layout to red packet dialogs, GIF emoji sending, gifts
 * and relation actions. Most state is public fields that the companion helpers read through static
 * accessors.
 * <p>
 * 聊天广场fragment
 * <p>
 * Chat fragment for group (square) chat type.
 * <p>
 * Chat screen fragment that wires every click, long-click and input-panel callback of its
 * ChatLayout to the matching presenter, dialog or activity. initChatLayoutListeners reads
 * chatLayout, so it must already be set when that method is called.
 * <p>
 * Chat screen for a group square. The group status decides whether the chat is shown or a
 * full-channel notice replaces it. It also relays gift effects, @-mentions and gift recipient
 * picks into the chat layout and gift dialog.
 */
public class ChatSquareFragment extends BaseChatFragment {
    /**
     * Same value as the literal 129 that onStartGroupMemberSelectActivity passes to
     * startSelectMember. onActivityResult treats request 129 as an @-mention pick, and
     * startSelectMember opens it with no preselection; the code compares the literal 129 rather
     * than this constant.
     */
    public static final int RED_PACKET_REQUEST = 129;
    /**
     * Same value as the scene 134 sent with the @-mention member pick in
     * onStartGroupMemberSelectActivity.
     */
    public static final int EMOJI_REQUEST = 134;
    /**
     * Same value as the scene 133 that the gift dialog's member picks pass, both from
     * onMemberSelect and from showWarning.
     */
    public static final int LOCATION_CODE = 133;
    /**
     * Same value as request code 130, used when a gift-tab send has no recipient; onActivityResult
     * then replaces the recipients and pushes them into the open gift dialog.
     */
    public static final int CHAT_REQUEST = 130;
    /**
     * Same value as request code 131, used for backpack sends without a recipient;
     * onActivityResult handles it the same way as 130.
     */
    public static final int REQUEST_CODE = 131;
    /**
     * Tag for the LogUtils2 lines in onCreateView and onPause; the simple class name plus "Log"
     * gives "ChatSquareFragmentLog".
     */
    public static final String LOG_TAG = ChatSquareFragment.class.getSimpleName() + "Log";
    /**
     * Cancelled through ThreadUtils.cancel and set back to null in onDestroy.
     */
    public ThreadUtils.ThreadTask loadTask;
    /**
     * Inflated on first use by initEffectLayout, which handleEnterEffect calls while this is still
     * null; it holds the views that the entrance effects draw into.
     */
    public FragmentEffectTaskBinding effectBinding;
    /**
     * showPopup shows it only when it is non-null; showUnreadCount and updateUnreadCount each
     * rewrite one of its adapter rows by index.
     */
    public BaseBottomPopup bottomPopup;
    /**
     * Source of the random text that updateMessageCustomData sends as an @-mention; while it is
     * null or empty, that click leaves the message untouched and sends nothing.
     */
    public ArrayList<String> randomMentionTexts;
    // Root view of the fragment
    public View rootView;
    /**
     * Web page that onAntiFraudClick opens for users who are not men.
     */
    public String antiFraudUrl;
    public ThreadTask countdownTask;
    public int unreadCount;
    /**
     * Slide-in animation for giftNumberView, loaded by loadGiftAnimations; the resource must be a
     * translate animation because of the cast there.
     */
    public TranslateAnimation giftInAnim;
    // Family gift animation play view
    public FamilyGiftPlayView giftPlayView;
    // 红包弹框
    public StyleRedPacketDialog redPacketDialog;
    /**
     * Headdress URL for the message avatars. restoreCpSettings reads it from the per-user store
     * and showGiftMessage overwrites it; both then pass it to setAvatarHeaddress.
     */
    public String avatarUrl;
    /**
     * When true, sendMessage writes the assistant marker and token into the outgoing cloud data
     * and reports every send result, success or error, to the channel event tracker.
     */
    public boolean isAssistantChat;
    /**
     * Status variant of the red packet popup, used when the body has no cover. onRedPacketClick
     * and onRedPacketStatusChecked dismiss both this and redPacketDialog before opening either
     * one, so at most one of the two is held at a time.
     */
    public RedPacketStatusDialog redPacketStatusDialog;
    public List<ChatDetailResponse.MenuConfigList> menuConfigList;
    public boolean isCpDialogShown;
    /**
     * Font color of the CP label that sendMessage attaches; restoreCpSettings defaults it to
     * "#030303" when the store has no value.
     */
    public String cpFontColor;
    /**
     * Number that ChatSquareMemoryCache.extractTgsNumber takes from the chat id in initChatInfo
     * and onResume. Entrance, seat, position-gift and level paths compare incoming family ids with
     * it, and member cards and gift sends pass it to the presenter.
     */
    public int familyId;
    /**
     * Made lazily by getBusinessViewModel and kept for later calls.
     */
    public BusinessViewModel businessViewModel;
    /**
     * Set true when a recharge result of product type "buyVip" arrives in onMessageEvent.
     */
    public boolean isKeyboardShown;
    public boolean isHistoryLoaded;
    public V2TIMAdvancedMsgListener msgListener;
    public boolean isMuted;
    // ViewModel for family-related operations
    public FamilyViewModel familyViewModel;
    /**
     * Level-up effect layout, inflated into fragmentRoot by showLevelUpEffect the first time it
     * runs.
     */
    public XuntaLayoutEffectLevelBinding effectLevelBinding;
    // Chat layout component (message list + input bar)
    public ChatLayout chatLayout;
    public boolean isOwner;
    public ThreadTask pollingTask;
    public LinearLayout bannerLayout;
    public boolean isAdmin;
    /**
     * Passed by showIntimacyAchievement as the dialog's own avatar URL.
     */
    public String errorText;
    public ThreadTask delayTask;
    /**
     * Read through isDanmuEnabled. While it is false, the input switch callback does nothing and
     * subMoneyMessage neither flags danmaku nor rebinds the chat provider.
     */
    public boolean isDanmuOpen;
    public GifEmojiSearchDialog gifEmojiSearchDialog;
    public boolean isEffectPlaying;
    // Reference to gift and backpack dialog
    public WeakReference<GiftAndBackpackDialog> giftDialogRef;
    public boolean isComboShowing;
    /**
     * Slide-out animation started by handleGiftRemove; showGiftAnimation sets its listener, which
     * hides giftNumberView when the animation ends.
     */
    public TranslateAnimation giftOutAnim;
    /**
     * Handed to presenter.handleGiftCombo each time the combo-aware showGiftAnimation runs after a
     * send.
     */
    public ComboClickView comboClickView;
    /**
     * Threshold that startSendPhoto and takePhotoToSend compare intimacy against. With intimacy
     * "3" and a value of 5.0, the photo is refused and the message reads "需要亲密度达到5.0℃后<br>才可发送图片".
     */
    public double coinBalance;
    public boolean isBannerShown;
    public String redPacketTaskAlertText;
    public int selectedGiftIndex;
    public boolean isRedPacketOpening;
    /**
     * Notice text inside containerLayout; the group status observer and loadMessages set its text
     * and its click handler.
     */
    public TextView tipsText;
    /**
     * Made on first use by getRedPacketViewModel and reused after that.
     */
    public RedPacketViewModel redPacketViewModel;
    public String redPacketTaskButtonText;
    // Current chat info
    public ChatInfo chatInfo;
    public FamilyCpDialog familyCpDialog;
    // Combo gift number view
    public GiftNumberView giftNumberView;
    // Seat animation inner layout binding
    public XuntaSeatAnimLayoutBinding seatAnimBinding;
    /**
     * Null until onActivityCreated wraps relationHandler in it; showRemarkDialog passes its
     * referent to ImRelationHelper.checkFriend2.
     */
    public WeakReference<Handler> handlerRef;
    public ThreadTask bannerTask;
    public boolean isPaused;
    public String familyName;
    public String noticeText;
    /**
     * Created in onCreateView before initChatInfo runs, because initListener observes its LiveData
     * during initChatInfo; onDestroyView calls exitGroup on it.
     */
    public ChatSquareViewModel viewModel;
    public boolean isGiftPanelShown;
    public String shareUrl;
    //弹幕
    // Danmaku inner layout binding
    public XuntaLayoutDanmuMessageBinding danmuBinding;
    public String lastMessageId = "0";
    public List<BottomBean> bottomBeans = new ArrayList<>();
    /**
     * Ids of the current gift recipients. Each place that sets it also resets selectedMembers
     * (clear, then add), and the gift dialog and every presenter gift send read this list.
     */
    public ArrayList<Integer> selectedUserIds = new ArrayList<>();
    public ArrayList<Integer> selectedGiftIds = new ArrayList<>();
    public ArrayList<FamilyMemberListItem> familyMembers = new ArrayList<>();
    /**
     * One map reused for every event 54: reload and scrollToBottom overwrite "targetId" and "like"
     * and post this same instance each time.
     */
    public Map<String, Object> eventParams = new HashMap<>();
    /**
     * Main-looper handler reached through handlerOf. onMessageReceived removes all its pending
     * callbacks before scheduling its own, which also drops delayed posts from the @-mention tip
     * or the long-press keyboard; onDestroy clears it as well.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Main-looper handler for relation results, keyed by message.what: 4103 reloads the secure
     * chat detail, 4104 sets or removes the friend remark, and 4105 adds a friend. Each
     * ImRelationHelper call gets this handler back as its last argument. It also carries the
     * delayed posts of initGroupChat, showDanmuMessage, showNotification and onActivityResult,
     * which onDestroy removes once handlerRef has been set.
     */
    public Handler relationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NotNull @NonNull Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 4103:
                    {
                        ChatPresenter2 presenter = (ChatPresenter2) ChatSquareFragment.presenterOf(ChatSquareFragment.this);
                        ChatSquareFragment fragment = ChatSquareFragment.this;
                        presenter.loadSecureChatDetail(fragment, ChatSquareFragment.chatInfoOf(fragment).getId(), "");
                        break;
                    }
                case 4104:
                    {
                        // A remark that is blank after trimming does not set an empty remark; it
                        // takes the deleteFriend path instead.
                        String text = (String) message.obj;
                        if (!text.trim().isEmpty()) {
                            ImRelationHelper.modifyRemark(ChatSquareFragment.chatInfoOf(ChatSquareFragment.this).getId(), text, this);
                            break;
                        }
                        ImRelationHelper.deleteFriend(ChatSquareFragment.chatInfoOf(ChatSquareFragment.this).getId(), this);
                        break;
                    }
                case 4105:
                    {
                        // Only a non-blank text adds the friend; a blank one is dropped without
                        // any call.
                        String text = (String) message.obj;
                        if (!text.trim().isEmpty()) {
                            ImRelationHelper.addFriend2(ChatSquareFragment.chatInfoOf(ChatSquareFragment.this).getId(), text, this);
                        }
                        break;
                    }
                default:
                    break;
            }
        }
    };
    /**
     * Set by markChatReady one second after initGroupChat. resumeChat does nothing before then,
     * and sendMessage posts the own-text event 132 and refreshes the free danmaku count only once
     * this is true.
     */
    public boolean chatReady = false;
    /**
     * Makes onResume run initGroupChat and the page report only on the first resume.
     */
    public boolean isFirstTime = true;
    /**
     * True between onPause and onResume. onMessageEvent and showPositionGift return at once while
     * it is set, so events that arrive in the background are dropped, not queued.
     */
    public boolean giftPending = false;
    public boolean giftSending = false;
    /**
     * Download callback that the play view's download listener hands to GiftEffectCache through
     * getChatPanelConfig. A finished download is passed to addToFirst of the play view; a failed
     * download is ignored.
     */
    public ChatPanelConfig giftPlayListener = new ChatPanelConfig() {
        @Override
        public void onDownloadFailed() {}

        @Override
        public void onDownloadSuccess(FamilyGiftModel model, String s) {
            ChatSquareFragment.giftPlayViewOf(ChatSquareFragment.this).addToFirst(model);
        }
    };
    /**
     * Mirrors the input switch state. When danmaku is enabled and this is true, subMoneyMessage
     * sets isDanmu on outgoing messages of type 0.
     */
    public boolean isPropSelected = false;
    /**
     * loadPropBean returns this when it is non-null; otherwise it parses the stored "PropBean"
     * JSON without saving the result here.
     */
    public PropBean propBean = null;
    public List<ChatBannerBean> bannerList = new ArrayList<>();
    public XuntaSeatAnimLayoutBinding seatAnimLayoutBinding;
    /**
     * Raw IM message listener. registerGroupAtListeners removes the previous instance before
     * adding a new one, so repeated resumes keep one registration, and onDestroy removes the last
     * one.
     */
    public V2TIMAdvancedMsgListener advancedMsgListener;
    /**
     * Width of the CP label in sendMessage; restoreCpSettings reads it from "cp_width" with a
     * default of 75, and showGiftMessage overwrites it.
     */
    public int chatType;
    /**
     * Guard for requestRecordPermission: it is set true while a microphone request runs, so a
     * second tap returns early, and the permission callbacks set it back to false.
     */
    public boolean isScrolling;
    /**
     * Passed by showIntimacyAchievement as the other user's avatar URL.
     */
    public String pendingText;
    /**
     * Intimacy as decimal text, starting at "0". showToast adds an increment to it, updateCloseNum
     * replaces it with a positive server value, and the photo actions parse it with
     * Double.parseDouble, so it must stay numeric text.
     */
    public String intimacy = "0";
    /**
     * Recipients of the previous gift send. showGiftAnimation compares them with selectedUserIds
     * to tell the presenter whether the combo continues on the same targets.
     */
    public ArrayList<Integer> lastUserIds = new ArrayList<>();
    /**
     * Members chosen as gift recipients, kept in step with selectedUserIds. startSelectMember
     * preselects them, and showGiftAnimation saves them through saveWarnList.
     */
    public ArrayList<FamilyMemberListItem> selectedMembers = new ArrayList<>();
    /**
     * Sent as "like" with event 54 by reload and scrollToBottom.
     */
    public boolean liked;
    /**
     * The ll_group_full overlay. It is shown when the channel is full, when the group status
     * carries a tip, or when loading messages fails.
     */
    public LinearLayout containerLayout;
    public boolean hasFooter;
    public String cpNick;
    public String cpNickName;
    /**
     * Set by showLoading2 and cleared by hideLoading2; isBlocked returns it. While it is true,
     * sending, calls, photos, gifts and most panel actions open the remove-from-blacklist dialog
     * instead.
     */
    public boolean blacklisted;
    //群聊选项缓存
    public GroupChatConfig cachedGroupOptions;
    /**
     * Passed to LoveTaskDialog as the lovers id.
     */
    public String inputHint;
    /**
     * Holds the "group2" executor made by getGroup2Executor; playSeatEffect queues seat effects on
     * it, and onDestroyView releases it.
     */
    public GroupChatConfig giftEffectTask;
    /**
     * Holds the "group1" executor made by getGroup1Executor; handleEnterEffect queues entrance
     * effects on it, and onDestroyView releases it.
     */
    public GroupChatConfig dataCallback;
    /**
     * Holds the "group4" executor for level-up effects, made by getGroup4Executor and released in
     * onDestroyView.
     */
    public GroupChatConfig group4Executor;
    /**
     * While true, updateCloseNum does not show the ask-gift entry, even when intimacy reaches 5.
     */
    public boolean isFirstLoad;
    public LinearLayout contentLayout;
    public boolean isLoaded;
    public double rewardAmount;
    public boolean isLoading;

    /**
     * Runs the popup menu choice picked in showMessageMenu by comparing its label with the
     * localized action strings, so the menu labels and these strings must stay the same. Delete
     * and reply get position - 1, while copy and revoke get position unchanged. A label that
     * matches none of the five actions does nothing.
     */
    private void onPopMenuActionClick(int position, MessageInfo info, int actionIndex, String action) {
        if (getActivity() == null) {
            return;
        }
        if (action.equals(getActivity().getString(com.zy.gamapp.R.string.copy_action))) {
            chatLayout.getMessageLayout().getPopActionClickListener().onCopyClick(position, info);
        } else if (action.equals(getActivity().getString(com.zy.gamapp.R.string.delete_action))) {
            chatLayout.getMessageLayout().getPopActionClickListener().onDeleteMessageClick(position - 1, info);
        } else if (action.equals(getActivity().getString(com.zy.gamapp.R.string.revoke_action))) {
            // A type 48 message, the type that onMessageReply plays through AudioPlayer, stops
            // playback before it is revoked.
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
     * Kotlin callback for the emoticon search sheet; it returns null as its Unit result. The
     * manager tied to chatInfo is pointed at chatInfo before the presenter sends. A missing
     * chatInfo or emoji sends nothing.
     */
    private Unit sendEmojiMessage(Emoji emoji) {
        ChatInfo chatInfo = this.chatInfo;
        if (chatInfo != null && emoji != null) {
            ChatManagerKit.getInstanceByChatInfo(chatInfo).setCurrentChatInfo(this.chatInfo);
            ChatPresenter2 presenter = this.presenter;
            FragmentActivity activity = requireActivity();
            ChatInfo currentChatInfo = this.chatInfo;
            presenter.sendGifMessage(activity, currentChatInfo, currentChatInfo.getId(), emoji);
        }
        return null;
    }

    /**
     * Update callback of StyleRedPacketDialog in onRedPacketClick. The size check skips rows that
     * no longer exist; for example, position 7 with 5 items notifies nothing. Returns null as the
     * Kotlin Unit result.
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

    /**
     * Callback of GuardApplyDialog: shows its message, then posts event 62 with the chat id.
     */
    private void showToastAndNotify(String message) {
        ToastUtil.toastShortMessage(message);
        EventBusHelper.getInstance().post(new MessageEvent(62, chatInfo.getId()));
    }

    /**
     * Timer end for the large-gift risk tip. Any other key is ignored, so onTimerEnd can pass
     * every key to both this method and handleGiftRemove.
     */
    private void hideGiftRiskTip(String params) {
        if ("chat_send_gift_tip".equals(params)) {
            chatLayout.setRiskTipVisible(View.GONE);
        }
    }

    /**
     * Same bounds-checked row refresh as refreshMessageItem, used as the update callback of
     * RedPacketStatusDialog.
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

    /**
     * Face panel item click. The item is read before the 500 ms double-click check, and the GIF
     * message goes through sendMessage, so the blacklist and real-name rules apply. The emoji is
     * recorded as recent and the input is cleared without waiting for the send result.
     */
    private void onEmojiItemClick(BaseQuickAdapter adapter, View view, int position) {
        Emoji emoji = (Emoji) adapter.getItem(position);
        if (DoubleClickUtils.isFastDoubleClick(500)) {//防重复点击
            return;
        }
        //发送消息
        sendMessage(MessageInfoUtil.buildGifMessage(emoji, this.chatInfo.getId()));
        RecentEmojiManager.getInstance().insertRecentGifEmoji(emoji);
        //清空输入框内的内容
        chatLayout.getInputLayout().getInputText().setText("");
    }

    /**
     * End of the red packet check chain, which runs from checkRedPacketStatus(int) through
     * handleRedPacketStatus to findRedPacketMessage. replyFor is the matching list message or
     * null. When it holds a red packet body, that body is updated in place so the list row shows
     * the new status; otherwise a detached message and body are made only for the popup. Does
     * nothing once the fragment is no longer added, and returns null as the callback result.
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
        if (replyFor instanceof MessageInfo && ((MessageInfo) replyFor).body instanceof RedPacketMsgBody) {
            redPacketMessageInfo = (MessageInfo) replyFor;
            body = (RedPacketMsgBody) ((MessageInfo) replyFor).body;
        } else {
            redPacketMessageInfo = new MessageInfo();
            body = new RedPacketMsgBody();
        }

        // The id arrives as text; Integer.parseInt throws for a non-numeric id, which ends the
        // method before any popup opens.
        body.id = Integer.parseInt(redPacket.getId());
        body.status = redPacket.getStatus();
        body.message = redPacket.getMessage();
        body.redPacketCreatorId = redPacket.getUserId();
        // Without a user base, the current user's own name and avatar are used, but only when that
        // user created the packet.
        if (redPacket.getUserBase() == null && redPacket.getUserId().equals(UserInfo.getInstance().getUserId())) {
            body.redPacketCreatorName = UserInfo.getInstance().getName();
            body.redPacketCreatorAvatar = UserInfo.getInstance().getAvatar();
        } else {
            body.redPacketCreatorName = redPacket.getUserBase().getNickName();
            body.redPacketCreatorAvatar = redPacket.getUserBase().getHeadImgUrl();
        }
        redPacketMessageInfo.body = body;


        // A cover picks the styled popup, otherwise the status popup is used. Both report changes
        // through onRedPacketClicked, which writes status and claim flag back into the matching
        // list row.
        if (body.getRedPacketCover() != null) {
            redPacketDialog = new StyleRedPacketDialog(this.requireActivity(), redPacketMessageInfo);
            redPacketDialog.show();
            redPacketDialog.setUpdateCallback(() -> onRedPacketClicked(redPacketMessageInfo, body));
        } else {
            redPacketStatusDialog = new RedPacketStatusDialog(this.requireActivity(), redPacketMessageInfo);
            redPacketStatusDialog.show();
            redPacketStatusDialog.setUpdateCallback(() -> onRedPacketClicked(redPacketMessageInfo, body));
        }
        return null;
    }

    /**
     * Click on the top scroll tip: men get the user report page for this chat id, and everyone
     * else gets the anti-fraud web page.
     */
    private void onAntiFraudClick(View view) {
        if (this.getContext() == null) {
            return;
        }
        if (UserInfo.getInstance().isMan()) {
            // 用户举报入口
            this.getContext().startActivity(ReportActivity.createIntent(this.getContext(), this.chatInfo.getId() + "", ReportActivity.REPORT_TYPE_USER, this.chatInfo.getId(), ReportActivity.REPORT_SOURCE_CHAT));
        } else {
            // 防诈骗
            WebActivity.start(this.getContext(), this.antiFraudUrl, "防诈骗");
        }
    }

    /**
     * Block of ReciprocalGiftsDialog: sends one of the event's gift to the event's receiver as a
     * family gift. The callback dismisses the dialog for every result code except 9 and returns
     * false. The method returns null as its Kotlin result.
     */
    private Unit sendReciprocalGift(GiftEvent event, ReciprocalGiftsDialog dialog) {
        ArrayList<Integer> userIds = new ArrayList<>(1);
        userIds.add(Integer.valueOf(event.getToUserId()));
        presenter.sendFamilyGift(getContext(), familyId, event.getGift().getId(), 1, userIds,
                new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                if (message.what != 9) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        return null;
    }

    /**
     * Timer end for the gift banner. Only the "giftRemove" key starts the slide-out, whose
     * listener then hides the banner.
     */
    private void handleGiftRemove(String eventKey) {
        if (eventKey.equals("giftRemove")) {
            giftNumberView.startAnimation(giftOutAnim);
        }
    }

    /**
     * Reads "sp_is_show_chat_reward" from the current user's store. When the key is missing,
     * rewards show for users who are not men and stay hidden for men.
     */
    public final void refreshRewardVisibility() {
        boolean showReward = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_is_show_chat_reward", !UserInfo.getInstance().isMan());
        chatLayout.getMessageLayout().setShowReward(showReward);
    }

    /**
     * Turns the server GIF list into Emoji items with a url source and the "动图" description. Hot
     * results fill the input's hot row. Search results go to the search strip, and when there is
     * at least one result the fast messages are hidden and the host's float window is paused. A
     * null response or a null list changes nothing.
     */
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
            emoji.setPathSource("url");
            emoji.setId(gifEmoji.getDataId());
            emoji.setMd5(gifEmoji.getMd5());
            gifEmojiList.add(emoji);
        }

        if (isEmojiHot) {
            chatLayout.getInputLayout().setHotEmoji(gifEmojiList);
        } else {
            chatLayout.setSearchGiftEmojiData(gifEmojiList);
            if (!gifEmojiList.isEmpty()) {
                chatLayout.getInputLayout().setHideFastMessage();
                if (this.requireActivity() instanceof ChatSquareActivity) {
                    ((ChatSquareActivity) this.requireActivity()).pauseFloatWindow();
                }
            }
        }
    }

    /**
     * Posts event 119 with the chat id, then finishes the host activity.
     */
    public final void finishChat() {
        EventBusHelper.getInstance().post(new MessageEvent(119, chatInfo.getId()));
        requireActivity().finish();
    }

    /**
     * Inflates the entrance effect layout attached to fragmentRoot and pulls two of its views up
     * by the same 70 dp. With a density of 3, 70 dp is 210 px, so a top margin of 40 px becomes
     * -170 px.
     */
    public final void initEffectLayout() {
        RelativeLayout rootView = this.rootView.findViewById(com.zy.gamapp.R.id.fragmentRoot);
        this.effectBinding = FragmentEffectTaskBinding.inflate(getLayoutInflater(), rootView, true);
        // 调整副效果区的位置（上移70dp）
        int offset = AutoSizeUtils.dp2px(this.requireActivity(), 70);
        ViewGroup.MarginLayoutParams effectLayoutParams = (ViewGroup.MarginLayoutParams) this.effectBinding.effectLayout.getLayoutParams();
        effectLayoutParams.topMargin = effectLayoutParams.topMargin - offset;
        this.effectBinding.effectLayout.setLayoutParams(effectLayoutParams);
        // 调整fBottom的位置（上移70dp）
        ViewGroup.MarginLayoutParams fBottomLayoutParams = (ViewGroup.MarginLayoutParams) this.effectBinding.ffBottom.getLayoutParams();
        fBottomLayoutParams.topMargin = fBottomLayoutParams.topMargin - offset;
        this.effectBinding.ffBottom.setLayoutParams(fBottomLayoutParams);
    }

    /**
     * Opens a tapped red packet. The hide flag becomes the body's mystery flag, which changes the
     * shared body of the list message. A claimed packet opens the detail page with the body as
     * JSON. An unclaimed one opens the styled popup when there is a cover and the status popup
     * otherwise, and each popup refreshes this row on update. Bodies of any other type are logged
     * and ignored.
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
                redPacketDialog.setUpdateCallback(() -> refreshMessageItem(position));
            } else {
                redPacketStatusDialog = new RedPacketStatusDialog(this.requireActivity(), info);
                redPacketStatusDialog.setMystery(isMystery);
                redPacketStatusDialog.show();
                redPacketStatusDialog.setUpdateCallback(() -> refreshMessageItemAt(position));
            }
        }
    }

    /**
     * Offers membership for the stealth feature; confirming opens the VIP purchase dialog through
     * showBuyVipDialog.
     */
    public final void showMembershipDialog() {
        if (getContext() == null || getActivity().isFinishing()) return;
        DeleteDialog deleteDialog = new DeleteDialog(getContext());
        deleteDialog.setSureTxt("去获取");
        deleteDialog.setContent("开通会员后可使用在线对其隐身功能");
        deleteDialog.setCallBack(this::showBuyVipDialog);
        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.moveUpToKeyboard(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(deleteDialog)
                .show();
    }

    /**
     * Открыть быстрый выбор эмодзи и вставку в поле ввода.
     */
    public final void showEmoticonSearch() {
        // Lets the panel switcher take the back key first, then opens the search sheet with the
        // current input as keyword. A picked emoji goes to sendEmojiMessage, not into the input.
        chatLayout.getPanelSwitchHelper().hookSystemBackByPanelSwitcher();

        String currentText = chatLayout.getInputLayout().getInputText().getText().toString();

        // Инициализируем и показываем BottomSheetDialogFragment с текущим текстом
        EmoticonSearchBottomSheetFragment emoticonSearchBottomSheetFragment = new EmoticonSearchBottomSheetFragment();
        emoticonSearchBottomSheetFragment.setOnEmojiSelected(this::sendEmojiMessage);
        emoticonSearchBottomSheetFragment.setKeyword(currentText);
        emoticonSearchBottomSheetFragment.show();
    }

    /**
     * canScrollVertically(1) is true while content lies below the visible area, so the
     * jump-to-bottom button shows only when the list is not at its end.
     */
    public final void updateScrollToBottomButton() {
        if (chatLayout.getMessageLayout()
                .canScrollVertically(1)) {
            chatLayout.getTvBottom().setVisibility(View.VISIBLE);
        } else {
            chatLayout.getTvBottom().setVisibility(View.GONE);
        }
    }

    /**
     * Called on each resume of a group chat. First it loads the group conversation's unread
     * @-mentions and, when there are any, schedules the "有人@我" tip 1.5 s later on mainHandler.
     * Then it swaps in a fresh raw message listener. That listener feeds this group's messages to
     * onMessageReceived and the gift effects, and feeds other conversations' messages from sender
     * "-10" to handleSystemEvent.
     */
    public final void registerGroupAtListeners() {
        ConversationManagerKit.getInstance().getOneConversation("group_" + chatInfo.getId(), new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                // Copied into a new list because the tip's click handler removes entries from it.
                ArrayList<V2TIMGroupAtInfo> groupAtInfoList = new ArrayList<>(conversation.getGroupAtInfoList());
                // Sorted by seq ascending, and clicks take from the end. For example, seqs 12, 5,
                // 9 become 5, 9, 12, and the first click jumps to 12.
                Collections.sort(groupAtInfoList, (o1, o2) -> (int) (o1.getSeq() - o2.getSeq()));
                LogUtils.e("groupAtInfoList:" + GsonUtils.toJson(groupAtInfoList));
                if (!groupAtInfoList.isEmpty()) {
                    if (ChatSquareFragment.handlerOf(ChatSquareFragment.this) != null) {
                        ChatSquareFragment.handlerOf(ChatSquareFragment.this).postDelayed(() -> showAtInfoTip(groupAtInfoList), 1500L);
                    }
                } else {
                    ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // 获取Conversation 失败
                LogUtils.e("groupAtInfoList:" + code + " desc:" + desc);
                ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setVisibility(View.GONE);
            }

            // The provider first receives the list through removeShowingList. Then only the first
            // remaining entry decides visibility: the tip is hidden when that message is already
            // in the shown list. Without a provider the tip is shown.
            private void showAtInfoTip(ArrayList<V2TIMGroupAtInfo> groupAtInfoList) {
                ChatProvider chatProvider = GroupChatManagerKit.getInstance().getCurrentProvider();
                if (chatProvider != null) {
                    chatProvider.removeShowingList(groupAtInfoList);
                    if (CollectionUtils2.isNotEmpty(groupAtInfoList)) {
                        boolean flag = chatProvider.existInShowMessageList(groupAtInfoList.get(0));
                        ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setVisibility(flag ? View.GONE : View.VISIBLE);
                    } else {
                        ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setVisibility(View.GONE);
                    }
                } else {
                    ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setVisibility(View.VISIBLE);
                }

                // The tip view serves other uses too, so its background, end margin, icon, text
                // and click handler are all reset here each time.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().getLayoutParams();
                ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setBackgroundResource(R.drawable.bg_block_top_left_top_right_radius15);
                params.setMarginEnd(0);
                ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setLayoutParams(params);
                ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireActivity(), R.drawable.zentetec_ic_message_up), null, null, null);
                ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setText("有人@我");
                ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setOnClickListener(new ViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CollectionUtils2.isNotEmpty(groupAtInfoList)) {
                            // Each click takes the highest remaining seq and jumps to it; the tip
                            // hides after the last one.
                            V2TIMGroupAtInfo v2TIMGroupAtInfo = groupAtInfoList.remove(groupAtInfoList.size() - 1);
                            ChatSquareFragment.jumpToAtMessage(ChatSquareFragment.this, v2TIMGroupAtInfo);
                            if (CollectionUtils2.isEmpty(groupAtInfoList)) {
                                ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setVisibility(View.GONE);
                            }
                        } else {
                            ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setVisibility(View.GONE);
                        }
                    }
                }));

            }

        });

        // Removing the old listener first keeps a single registration across repeated onResume
        // calls.
        if (advancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        }

        advancedMsgListener = new V2TIMAdvancedMsgListener() {

            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                ChatInfo currentChatInfo = ChatSquareFragment.chatInfoOf(ChatSquareFragment.this);
                LogUtils.e("msg.getGroupID():" + msg.getGroupID() + ", mChatInfo:" + (currentChatInfo != null ? currentChatInfo.getId() : null));
                try {
                    // Only messages whose group id equals this chat id are treated as this chat's
                    // messages.
                    if (ChatSquareFragment.chatInfoOf(ChatSquareFragment.this) != null && !TextUtils.isEmpty(msg.getGroupID()) && msg.getGroupID().equals(ChatSquareFragment.chatInfoOf(ChatSquareFragment.this).getId())) {
                        ChatSquareFragment.this.onMessageReceived(msg);
                        V2TIMCustomElem v2TIMCustomElem = msg.getCustomElem();
                        if (v2TIMCustomElem == null) return;
                        if (v2TIMCustomElem.getData() == null) return;

                        // The custom data is decoded with the platform default charset. Its
                        // "content" field is itself JSON text, so scene and gift fields are read
                        // from that inner string.
                        String data = new String(v2TIMCustomElem.getData());

                        String content = JsonUtils.getString(data, "content");
                        int scene = JsonUtils.getInt(content, "scene");
                        // Scene 1 plays the given effect on the play view's animation view and
                        // reloads the CP nickname.
                        if (scene == 1) {
                            String effectUrl = JsonUtils.getString(content, "effectUrl");
                            String md5Key = JsonUtils.getString(content, "md5Key");
                            GiftEffectCache.getInstance()
                                    .playAnimation(ChatSquareFragment.giftPlayViewOf(ChatSquareFragment.this).getAnimView(), md5Key, effectUrl);
                            ((ChatPresenter2) ChatSquareFragment.presenterOf(ChatSquareFragment.this)).loadCpNick(ChatSquareFragment.this);
                        }

                        String messageType = JsonUtils.getString(data, "type", "");
                        // Family gift and interaction effect messages become a FamilyGiftModel
                        // carrying the sender's and receiver's hide flags and the message type,
                        // then go to receiveGift.
                        if ("FAMILY_GIFT".equals(messageType) || "GIFT_INTERACT_EFFECT".equals(messageType)) {

                            CloudCustomDataBean bean = MessageInfoUtil.getCloudCustomData(msg);
                            FamilyGiftModel familyGiftModel = GsonUtils.fromJson(content, FamilyGiftModel.class);
                            familyGiftModel.setHideMyself(bean.hideMyself);
                            familyGiftModel.setToHideMyself(bean.toHideMyself);
                            familyGiftModel.setGiftType(messageType);
                            ChatSquareFragment.giftPlayViewOf(ChatSquareFragment.this).receiveGift(familyGiftModel);
                        }
                    } else {
                        // Messages from other conversations are used only when the sender is
                        // "-10"; handleSystemEvent reads lucky bag events from them.
                        if ("-10".equals(msg.getSender())) {
                            LogUtils.e("onRecvNewMessage -10:" + msg.getSender() + " V2TIMAdvancedMsgListener:" + this);
                            ChatSquareFragment.this.handleSystemEvent(msg);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or UI error is printed and the message is dropped, so one
                    // malformed payload does not stop the listener.
                    e.printStackTrace();
                }
            }
        };

        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    /**
     * Fills the input's fast message row in the order voices, photos, words, then scrolls to the
     * end. A null response changes nothing.
     */
    @Override
    public void showRecords(RecordResponse bean) {
        if (bean == null) {
            return;
        }

        List<FastMessageBean> userSendPhotos = bean.getUserSendPhotos();
        List<FastMessageBean> userSendWords = bean.getUserSendWords();
        List<FastMessageBean> userSendVoices = bean.getUserSendVoices();

        chatLayout.getInputLayout().setFastMessageData(userSendVoices, userSendPhotos, userSendWords, true);
        chatLayout.scrollToEnd();

    }

    /**
     * Decrements the current user's free danmaku count only while it is above zero, then returns
     * the new value: 3 becomes 2, and 0 stays 0.
     */
    public final int consumeFreeBulletCount() {
        if (AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount() > 0) {
            AppRuntimeKt.getCurrentUserExt().setLeftFreeBulletMsgCount(AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount() - 1);
        }
        return AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount();
    }

    /**
     * Jumps to an @-mention. When the oldest loaded message has a seq at or below the target, the
     * adapter is searched for that exact seq. Otherwise, a target more than 5000 seqs older than
     * the oldest loaded message is given up on. A closer target loads history starting 5 seqs
     * before it, and 100 ms later scrollToAtMessage2 tries again. Example: with oldest 1000 and
     * target 980, history loads from 975.
     */
    public final void scrollToAtMessage(V2TIMGroupAtInfo v2TIMGroupAtInfo) {
        ChatProvider provider = GroupChatManagerKit.getInstance().mCurrentProvider;
        if (chatLayout == null || provider == null || CollectionUtils2.isEmpty(provider.getDataSource())) {
            return;
        }
        List<MessageInfo> mDataSource = provider.getDataSource();
        MessageInfo firstData = mDataSource.get(0);
        // timestamp holds the mention's message seq, which is compared with message seqs below.
        long timestamp = v2TIMGroupAtInfo.getSeq();
        V2TIMMessage v2TIMMessage = firstData.getTimMessage();
        if (v2TIMMessage.getSeq() <= timestamp) {
            MessageListAdapter adapter = chatLayout.mAdapter;
            if (adapter == null) return;
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                MessageInfo messageInfo = chatLayout.mAdapter.getItem(i);
                if (messageInfo != null && messageInfo.getTimMessage() != null && messageInfo.getTimMessage().getSeq() == timestamp) {
                    chatLayout.getMessageLayout().scrollToPosition(i);
                    break;
                }
            }
        } else {
            if (v2TIMMessage.getSeq() - timestamp > 5000) {
                return;
            }

            showLoading();
            //未找到此事数据，则获取以此事为中心的数据
            GroupChatManagerKit.getInstance().getAtInfoChatMessages(v2TIMGroupAtInfo.getSeq() - 5, firstData.getTimMessage(), new UIChatKitCallBack() {

                @Override
                public void onSuccess(Object data, boolean isMessageListDataChanged) {
                    ChatSquareFragment.this.hideLoading();
                    if (ChatSquareFragment.handlerOf(ChatSquareFragment.this) != null) {
                        ChatSquareFragment.handlerOf(ChatSquareFragment.this).postDelayed(() -> locate(v2TIMGroupAtInfo), 100);
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ChatSquareFragment.this.hideLoading();
                    LogUtils.e("module:" + module + " errCode:" + errCode + " errMsg:" + errMsg);
                }

                private void locate(V2TIMGroupAtInfo v2TIMGroupAtInfo) {
                    ChatSquareFragment.locateAtMessage(ChatSquareFragment.this, v2TIMGroupAtInfo);
                }
            });
        }
    }

    /**
     * Asks the view model to fetch group info for the current chat id; a missing chat or id skips
     * the call. initGroupChat schedules it, resumeChat calls it at once, and a send that fails
     * with 10007 calls it again.
     */
    public void refreshGroupInfo() {
        ChatInfo chatInfo = this.chatInfo;
        if (chatInfo != null && chatInfo.getId() != null) {
            viewModel.fetchGroupInfo(this.chatInfo.getId());
        }
    }

    /**
     * Plays the seat effect from an enter event (event 131). It stops when effects are off, the
     * family differs, no decoration of type 6 exists, url or md5 is missing, hideMyself is set,
     * the nickname or decoration name is empty, or the url has a dot and ends in neither "mp4" nor
     * "svga". Card level 8 gives high priority, 7 default priority and any other level low; the
     * task goes to the "group2" executor.
     */
    public final void playSeatEffect(MessageEvent data) {
        if (AppRuntimeKt.getUserAppSettings().getEffectDisabled()) return;
        String json = data.getStringValue();
        JSONObject object = null;
        try {
            object = new JSONObject(json);
            int familyId = object.optInt("familyId");
            if (familyId != this.familyId) return;
            JSONArray jsonArray = object.optJSONArray("decorateResources");
            if (jsonArray == null || jsonArray.length() == 0) return;
            JSONObject decorateItemJsonObject = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int type = jsonObject.getInt("type");
                // The first decoration of type 6 is used, and later ones are ignored.
                if (type != 6) {
                    continue;
                }
                decorateItemJsonObject = jsonObject;
                break;
            }
            if (decorateItemJsonObject == null) return;

            LogUtils.e("decorateItemJsonObject:" + decorateItemJsonObject.toString());
            String url = null;
            String md5 = null;
            try {
                // getString throws when url or md5 is missing, which ends the effect quietly.
                url = decorateItemJsonObject.getString("url");
                md5 = decorateItemJsonObject.getString("md5");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            int cardLevel = object.optInt("cardLevel");
            if (object.optBoolean("hideMyself", false))
                return;// 隐藏自己，不播

            String nickname = object.optString("nickName");
            if (TextUtils.isEmpty(nickname)) return;
            String name = decorateItemJsonObject.optString("name");
            if (TextUtils.isEmpty(name)) return;
            if (TextUtils.isEmpty(url)) return;
            // Only mp4 / svga resources (or names without an extension) are played
            if (!TextUtils.isEmpty(url) && url.contains(".") && !url.endsWith("mp4") && !url.endsWith("svga")) {
                return;
            }

            SeatEffect seatEffect = new SeatEffect(url, md5, seatAnimBinding, nickname, name, object.optString("headImg"), this);
            seatEffect.setType(3);
            if (cardLevel == 8) {
                seatEffect.setPriority(TaskPriority.HIGH);
            } else if (cardLevel == 7) {
                seatEffect.setPriority(TaskPriority.DEFAULT);
            } else {
                seatEffect.setPriority(TaskPriority.LOW);
            }
            getGroup2Executor().enqueue(true, seatEffect);

        } catch (JSONException e) {
            // Malformed event JSON is swallowed, and nothing plays.
            return;
        }
    }

    /**
     * Checks before a voice recording. Nothing happens while a gift SVGA plays, during a call,
     * voice chat or live viewing (the last three show a message), or while a request is already
     * running. isScrolling marks a running request; on the settings path it stays true until the
     * permission dialog closes. Success calls callBack.success and then clears the flag.
     */
    public final void requestRecordPermission(IPermissionsCallBack callBack) {
        if (giftPlayView.getSvgePlayer().isAnimating()) {
            return;
        }
        if (CallConfig.isSmallCalling || CallConfig.isCalling) {
            DialogHelper.getInstance().showToastShortDialog(getContext(), "您正在通话中，请稍后再尝试");
            return;
        }
        if (BaseApplication.instance.createAppRouter().isInVoiceChat()) {
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }
        if (LiveConstants.isInLive) {
            DialogHelper.getInstance().showToastShortDialog(getContext(), "正在观看直播中，请稍后再尝试");
            return;
        }
        if (isScrolling) {
            return;
        }
        isScrolling = true;
        String[] permission = PermissionUtils2.AUDIO_PERMISSIONS;
        DialogHelper.getInstance().showPermissionDesDialog(getContext(), "麦克风权限说明", "需要开启麦克风权限，以保证您能正常的录制和发送语音。", permission);
        PermissionUtils2.requestWithFullCallback(getActivity(), new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onForwardToSettings(List<String> deniedForeverList) {
                isScrolling = true;
                // Builds a readable list of permanently denied permissions: " " plus "麦克风 " trims
                // to "麦克风", and several names would be joined with "、".
                String deniedNames = " ";
                for (String perm : deniedForeverList) {
                    if (perm.equals(Manifest.permission.RECORD_AUDIO)) {
                        deniedNames += "麦克风 ";
                    }
                }
                String res = deniedNames.trim();
                if (res.contains(" ")) {
                    res = res.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(getContext(), res, () -> {
                    isScrolling = false;
                });
            }

            @Override
            public void onExplainResult(List<String> refusedList) {
                isScrolling = false;
            }

            @Override
            public void onRequestFail() {
                isScrolling = false;
            }

            @Override
            public void onRequestSuccess() {
                callBack.success();
                isScrolling = false;
            }

        }, permission);
    }

    /**
     * Routes a message link. An http action opens a web page, or requests the reward stored in the
     * view's view_common tag. "sdkData" only requests that reward. The recharge, VIP and sign-in
     * keywords open their flows. Gift detail and live card tags open their dialogs with query
     * parameters. Anything else goes to presenter.handleRoute, with the data when it is non-empty.
     */
    public void handleChatAction(final View view, int position, final String action, final String data) {
        if (action.startsWith("http")) {
            if (view == null) {
                WebActivity.start(getContext(), action, "");
                return;
            }
            final Object params = view.getTag(R.id.view_common);
            if (params != null) {
                requestReward(params);
            } else {
                // The view tag holds a width fraction. "0.6" opens the translucent page; no tag
                // counts as 1.0 and, like any value of 1 or more, opens the full page.
                double widthPercentage = view.getTag() != null ? CommonUtils.toDouble(view.getTag().toString()) : 1.0f;
                if (widthPercentage > 0 && widthPercentage < 1) {
                    TranslucentWebActivity.startSimple(getContext(), action, "");
                } else {
                    WebActivity.start(getContext(), action, "");
                }
            }
            return;
        }
        if (action.equals("sdkData")) {
            if (view == null) {
                return;
            }
            final Object params = view.getTag(R.id.view_common);
            LogUtils.e("SDK_DATA params:", params);
            if (params != null) {
                requestReward(params);
            } else {
                LogUtils.e("params is null");
            }
            return;
        }
        if (action.equals("recharge_dialog")) {
            DialogHelper.getInstance().showRechargeDialog(getActivity(), "CHAT", RechargeConfig.rechargeEntry());
            return;
        }
        if (action.equals("buy_vip_dialog")) {
            DialogHelper.getInstance().showBuyVipDialog(getActivity(), "");
            return;
        }
        if (action.equals("daily_sign_in")) {
            presenter.loadSignInTasks(this);
            return;
        }
        if (action.contains(GiftDetailInChatDialogFragment.Companion.getTAG())) {
            GiftDetailInChatDialogFragment dialog;
            Map<String, String> param2 = WebUrls.parseQueryParams(action);
            // A missing or unparsable giftId becomes 0 through IntParser.
            int giftId = IntParser.parseInt(param2.get("giftId"), 0);
            String sendUserId = param2.get("sendUserId");
            String toUserId = param2.get("toUserId");
            dialog = GiftDetailInChatDialogFragment.Companion.newInstance(giftId,
                    sendUserId, isFamilyChat(), familyId + "", toUserId, isFamilyChat() ? "FAMILY" : "CHAT");
            dialog.show(getChildFragmentManager(), "GiftDetailDialogFragment");
            return;
        }
        if (action.contains(LiveUserCardDialog.TAG)) {
            Map<String, String> params = WebUrls.parseQueryParams(action);
            String userId = params.get("userId");
            //展示开播卡片
            presenter.showLiveUserCard(requireActivity(), userId, null);
            return;
        }
        if (!TextUtils.isEmpty(data)) {
            presenter.handleRoute(getActivity(), action, data);
        } else {
            presenter.handleRoute(getActivity(), action);
        }
    }

    /**
     * Combo path after a send. It adds num to the presenter's start count and tells
     * handleGiftCombo whether the recipients match the previous send. Then it records the current
     * recipients for the next comparison and saves them as the warn list for this chat.
     */
    @Override
    public void showGiftAnimation(final GiftListBean gift, final int num, final boolean bAnim, final boolean bCombo) {
        this.presenter.addStartGiftNum(num);
        presenter.handleGiftCombo(comboClickView, gift, num, bAnim, bCombo, isEqual(lastUserIds, selectedUserIds));
        // The comparison above must run before this copy; after the copy the two lists are equal.
        lastUserIds.clear();
        lastUserIds.addAll(selectedUserIds);
        this.presenter.saveWarnList(selectedMembers, chatInfo.getId());
    }

    /**
     * Closes any translucent web page, then shows the CP invite. Confirm calls handleCpInvite with
     * 3 and the dialog's data; cancel calls it with 2 and the relation record id.
     */
    @Override
    public void showCpInviteDetails(CpInviteDetailsResponse cpInviteDetails) {
        ActivityUtils.finishActivity(TranslucentWebActivity.class);
        FamilyCpInviteDialog familyCpInviteDialog = new FamilyCpInviteDialog(getContext());
        familyCpInviteDialog.setInviteData(cpInviteDetails);
        familyCpInviteDialog.setClickCallBack(new BannedDialogCallback<String>() {
            @Override
            public void onDismiss() {
                BannedDialogCallback.super.onDismiss();
            }

            @Override
            public void onConfirm(String data) {
                ((ChatPresenter2) ChatSquareFragment.presenterForAccept(ChatSquareFragment.this)).handleCpInvite(ChatSquareFragment.this, 3, data);
            }

            @Override
            public void cancel() {
                ((ChatPresenter2) ChatSquareFragment.presenterForCancel(ChatSquareFragment.this)).handleCpInvite(ChatSquareFragment.this, 2, cpInviteDetails.getRelationRecord().getId());
            }
        });
        new XPopup.Builder(getContext()).navigationBarColor(0xFF000000).asCustom(familyCpInviteDialog).show();
    }

    /**
     * Shows the achievement popup with both avatars and the given text, and closes it after 3000
     * ms.
     */
    public void showIntimacyAchievement(String status) {
        //开启成就达成页面
        IntimacyAchievementDialog achievementDialog = new IntimacyAchievementDialog(getContext());
        achievementDialog.setMyHeadUrl(errorText);
        achievementDialog.setUserHeadUrl(pendingText);
        achievementDialog.setContent(status);
        new XPopup.Builder(getContext())
                .navigationBarColor(0xFF000000)
                .asCustom(achievementDialog)
                .show()
                .delayDismiss(3000);
    }

    /**
     * Makes the given user the only gift recipient and opens the gift dialog. The item and the
     * user base start from an empty JSON object, so Gson leaves every other field at its default.
     * A failure while filling the user base is printed, and the item stays without one.
     */
    @Override
    public void showNotice2(final String toUserId, String toNickName, String toHeadUrl) {
        FamilyMemberListItem item = GsonUtils.fromJson("{}",FamilyMemberListItem.class);
        item.setUserId(toUserId);

        UserBase userBase = GsonUtils.fromJson("{}",UserBase.class);
        try {
            userBase.setUserId(Integer.parseInt(toUserId));
            userBase.setNickName(toNickName);
            userBase.setHeadImgUrl(toHeadUrl);
            item.setUserBase(userBase);
        }catch (Throwable t) {
            t.printStackTrace();
        }

        selectedMembers.clear();
        selectedMembers.add(item);
        {
            selectedUserIds.clear();
            selectedUserIds.add(Integer.parseInt(toUserId));
        }
        showGiftDialog();
    }

    /**
     * Requests a reward for a string parameter; parameters of other types do nothing. Loading
     * shows for the request and hides in both callbacks, and the server's message or error shows
     * as a toast when not empty. A missing view model skips the call.
     */
    public final void requestReward(final Object params) {
        ChatViewModel viewModel = this.getChatViewModel();
        if (viewModel == null) return;
        if (params instanceof String) {
            this.showLoading();
            viewModel.doRewardRequestAction(params.toString(), new GamResponseObserver<LuckyBagEvent>(this) {

                @Override
                public void onFailure(int errorCode, @NonNull String errorMessage) {
                    super.onFailure(errorCode, errorMessage);
                    ChatSquareFragment.this.hideLoading();
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.toastShortMessage(errorMessage);
                    }
                }

                @Override
                public void onSuccessful(@NonNull GamResponse<LuckyBagEvent> response) {
                    ChatSquareFragment.this.hideLoading();
                    if (!TextUtils.isEmpty(response.getResultInfo())) {
                        ToastUtil.toastShortMessage(response.getResultInfo());
                    }
                }
            });
        }
    }

    /**
     * Puts the popup row at index count back to its non-stealth label and icon. Then it cancels
     * the conversation mark 1L << 33 on the c2c conversation; updateUnreadCount sets the same
     * mark.
     */
    @Override
    public void showUnreadCount(int count) {
        bottomPopup.getBaseBottomPopupAdapter().getData().get(count).setName("在线对TA隐身");
        bottomPopup.getBaseBottomPopupAdapter().getData().get(count).setRightIcon(R.mipmap.zentetec_ic_stealth_nor);
        bottomPopup.getBaseBottomPopupAdapter().notifyItemChanged(count);
        ConversationManagerKit.getInstance().cancelMarkConversation("c2c_" + chatInfo.getId(), 1L << 33);
    }

    /**
     * Only state 1 counts as opened. The input's lucky bag is hidden, the bag dialog is shown, and
     * the stored "userLuckyBag_" entry for this chat is removed.
     */
    public final void onLuckyBagOpened(LuckyBagEvent event) {
        if (event.getState() == 1) {
            chatLayout.getInputLayout().hideLuckyBag();
            showLuckyBagDialog(event);
            KeyValueStore.getSharedInstance().remove("userLuckyBag_" + chatInfo.getId());
            refreshChatList();
        }
    }

    /**
     * Inflates the danmaku layout attached to fragmentRoot and raises its animator by 60 dp;
     * showDanmuMessage calls this on first use.
     */
    public final void initDanmuView() {
        RelativeLayout root = rootView.findViewById(R.id.fragmentRoot);
        danmuBinding = XuntaLayoutDanmuMessageBinding.inflate(getLayoutInflater(), root, true);
        int danmuTop = AutoSizeUtils.dp2px(requireActivity(), 60);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) danmuBinding.animatorLayout.getLayoutParams();
        layoutParams.topMargin -= danmuTop;
        danmuBinding.animatorLayout.setLayoutParams(layoutParams);
    }

    /**
     * Opens the gift dialog aimed at the position's user. It is ignored while paused or when the
     * bean belongs to another family. The gift source picks the tab through getTypeIndex; for
     * example, source 3 opens tab 2 and source 4 opens tab 1.
     */
    public final void showPositionGift(PositionGiftBean positionGiftBean) {
        if (giftPending) {
            return;
        }
        if (positionGiftBean.getId() != this.familyId) {
            return;
        }
        int giftId = positionGiftBean.getGiftId();
        int giftSource = positionGiftBean.getGiftSource();
        GiftListBean mGiftInfo = new GiftListBean();
        mGiftInfo.setId(giftId);

        UserBase userBase = this.presenter.buildUserBase(positionGiftBean.getToUserNickName(), positionGiftBean.getToUserHeadUrl(), positionGiftBean.getToUserId());
        FamilyMemberListItem receiveAgent = this.presenter.buildFamilyMember(0, this.familyId, userBase, false);
        this.selectedMembers.clear();
        this.selectedMembers.add(receiveAgent);
        this.selectedUserIds.clear();
        this.selectedUserIds.add(Integer.valueOf(positionGiftBean.getToUserId()));
        showGiftDialog3(mGiftInfo, getTypeIndex(giftSource));
    }

    /**
     * Long-press menu for a message. It hides the keyboard, shows no menu for type 272 (the red
     * packet type onMessageClick opens), and in group chats drops the first delete entry from the
     * list getPopActions returned. The labels become a centered list whose pick goes to
     * onPopMenuActionClick with the original position. No labels means no popup.
     */
    public final void showMessageMenu(final int position, MessageInfo info) {
        if (getActivity() == null) {
            return;
        }
        KeyboardUtils.hideSoftInput(getActivity());
        if (info != null && info.getMsgType() == 272) {
            return;
        }
        chatLayout.getMessageLayout().initPopActions(info);
        List<PopMenuAction> messageOptions = chatLayout.getMessageLayout().getPopActions();
        if (this.chatInfo != null && this.chatInfo.isGroup() && CollectionUtils2.isNotEmpty(messageOptions)) {
            for (int i = 0; i < messageOptions.size(); i++) {
                if (messageOptions.get(i).getActionName().equals(getActivity().getString(R.string.delete_action))) {
                    messageOptions.remove(i);
                    break;
                }
            }
        }
        List<String> options = new ArrayList<>();
        for (PopMenuAction action : messageOptions) {
            options.add((action.getActionName()));
        }
        String[] menus = options.toArray(new String[options.size()]);
        if (menus == null || menus.length == 0) {
            return;
        }
        new XPopup.Builder(getContext())
                .maxWidth(AutoSizeUtils.dp2px(getActivity(), 318))
                .navigationBarColor(Color.BLACK)
                .moveUpToKeyboard(Boolean.TRUE)
                .autoOpenSoftInput(Boolean.FALSE)
                .aaaBBAB(false)
                .isRequestFocus(false)
                .asCenterList("", menus
                        , null, 0,
                        (pos, text) -> onPopMenuActionClick(position, info, pos, text), R.layout.my_xpopup_center_impl_list, R.layout.my_xpopup_adapter_text_match)
                .show();
    }

    /**
     * Opens the gift dialog to answer a family gift. If the current user received it, the sender
     * becomes the recipient and the interact gift, when set, replaces the gift; otherwise the
     * receiver becomes the recipient. Backpack gifts (source 2) use the knapsack id. Example: A
     * sends gift 10 with interact gift 11 to me, so the dialog opens on 11 aimed at A. Returns at
     * once without extInfo.
     */
    public final void showFamilyGiftAnimation(FamilyGiftModel model, boolean isEqual) {
        if (model == null) {
            return;
        }
        if (model.getExtInfo() == null) {
            return;
        }

        // A gift received by the current user is answered with its interact gift, if one is set
        String s_giftId = model.getGiftId();
        String recId = model.getExtInfo().getToUserId();
        String sendId = model.getExtInfo().getUserId();
        if (recId.equals(UserInfo.getInstance().getUserId())) {
            if (null != model.getInteractGiftId() && !model.getInteractGiftId().isEmpty()) {
                s_giftId = model.getInteractGiftId();
            }
        }

        GiftListBean mGiftInfo = new GiftListBean();
        if (model.getGiftSource() == 2) {
            int knapsackId = model.getKnapsackId();
            mGiftInfo.setId(knapsackId);
        } else {
            // Non-backpack gift ids are text here, and a non-numeric id throws.
            mGiftInfo.setId(Integer.parseInt(s_giftId));
        }

        UserBase userBase = null;
        int userId = 0;
        if (recId.equals(UserInfo.getInstance().getUserId())) {
            userId = Integer.parseInt(sendId);
            userBase = this.presenter.buildUserBase(model.getExtInfo().getNickName(), model.getExtInfo().getHeadImgUrl(), sendId);
        } else {
            userId = Integer.parseInt(recId);
            userBase = this.presenter.buildUserBase(model.getExtInfo().getToUserNickName(), model.getExtInfo().getToUserHeadImgUrl(), recId);
        }
        FamilyMemberListItem item = this.presenter.buildFamilyMember(model.giftDiamond, this.familyId, userBase, isEqual);
        this.selectedMembers.clear();
        this.selectedMembers.add(item);
        this.selectedUserIds.clear();
        this.selectedUserIds.add(userId);
        showGiftDialog3(mGiftInfo, model.getInitFragmentItem());
    }

    /**
     * Hands the event to a lucky bag dialog and shows it.
     */
    public final void showLuckyBagDialog(LuckyBagEvent luckyBagEvent) {
        LuckyBagDialog luckyBagDialog = new LuckyBagDialog((AppCompatActivity) requireActivity());
        luckyBagDialog.luckyBagEvent = luckyBagEvent;
        luckyBagDialog.show();
    }

    /**
     * Tap on a family gift: opens the receiver's user card for this family. Messages whose body is
     * not a FamilyGiftModel, or whose extInfo has no sender id, are ignored.
     */
    public final void onFamilyGiftMessage(MessageInfo msg) {
        Object extra = msg.body;
        if (extra instanceof FamilyGiftModel) {
            FamilyGiftModel model = (FamilyGiftModel) extra;
            if (model.getExtInfo() != null) {
                if (TextUtils.isEmpty(model.getExtInfo().getUserId())) {
                    return;
                }
                String userId = model.getExtInfo().getToUserId();
                String nickName = model.getExtInfo().getToUserNickName();
                //展示用户卡片
                presenter.showFamilyUserCard(requireActivity(), userId, nickName, familyId);
            }
        }
    }

    /**
     * Shows the gift banner: binds the data, slides the view in, and sets the slide-out listener
     * that hides it later. A 3-unit "giftRemove" timer reaches handleGiftRemove through
     * SquareTimerListener and onTimerEnd, which starts the slide-out.
     */
    public final void showGiftAnimation(boolean showLeft, String senderName, String senderIdentityName,
                                   String giftName, String giftIcon, int giftCount) {
        giftNumberView.bindData(showLeft, senderName, senderIdentityName, giftName, giftIcon, giftCount);
        giftNumberView.setVisibility(View.VISIBLE);
        giftNumberView.startAnimation(giftInAnim);
        giftOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.e("=================onAnimationEnd");
                ChatSquareFragment.giftNumberViewOf(ChatSquareFragment.this).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // 3秒后移除礼物飘屏
        TimerDispatchHelper.getInstance().addTimer("giftRemove", 3, new SquareTimerListener(this));
    }

    /**
     * Shows bottomPopup with the keyboard closed; nothing happens before bottomPopup is set.
     */
    public final void showPopup() {
        KeyboardUtils.hideSoftInput(getActivity());
        if (bottomPopup != null) {
            new XPopup.Builder(getActivity()).moveUpToKeyboard(false).autoOpenSoftInput(false).
                    isRequestFocus(false).navigationBarColor(
                            com.zy.gamapp.R.color.black)
                    .asCustom(bottomPopup)
                    .show();
        }
    }

    /**
     * Called from onCreateView once the IM login is in place; returns at once when there are no
     * arguments.
     */
    public void initChatInfo() {
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            return;
        }

        chatInfo = (ChatInfo) bundle.getSerializable("ChatInfo");

        // 类型 2 为群聊
        if (chatInfo.getType() == 2) {
            // A round trip through JSON turns the group ChatInfo into a GroupInfo. onGiftSent,
            // showReciprocalGiftDialog, handleGiftEvent and handleSystemEvent all branch on that
            // type.
            chatInfo = GsonUtils.fromJson(GsonUtils.toJson(chatInfo), GroupInfo.class);
        }
        familyId = ChatSquareMemoryCache.INSTANCE.extractTgsNumber(chatInfo.getId());
        GroupChatManagerKit.getInstance().mIsMore = true;
        GiftEffectCache.getInstance().initCacheDir();
        if (chatInfo != null) {
            CallConfig.isChatNowUser = chatInfo.getId();
            // The order matters: views first, then gift animations, then listeners, then the
            // reward display setting, so each step finds what the earlier one created.
            initView();
            loadGiftAnimations();
            initListener();
            refreshRewardVisibility();
        }
    }

    /**
     * Loads the banner's in and out animations while attached; the casts require both resources to
     * be translate animations.
     */
    public final void loadGiftAnimations() {
        if (getActivity() != null) {
            giftInAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), com.zy.gamapp.R.anim.gift_in);
            giftOutAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), com.zy.gamapp.R.anim.gift_out);
        }
    }

    /**
     * Posts event 54 with this chat id and the liked flag, using the shared eventParams map.
     */
    @Override
    public void reload() {
        eventParams.put("targetId", chatInfo.getId());
        eventParams.put("like", liked);
        MessageEvent messageEvent = new MessageEvent(54, eventParams);
        EventBusHelper.getInstance().post(messageEvent);
    }

    /**
     * Shows server risk tips joined by two spaces, so ["a","b"] becomes "a  b"; a null or empty
     * list hides the tip. While the top tip is scrolling, new tips are dropped.
     */
    public void showRiskTips(List<String> riskTips) {
        if (riskTips == null || riskTips.size() == 0) {
            chatLayout.setRiskTipVisible(View.GONE);
        } else {

            if (chatLayout.getTopScrollTip().isScroll()) {
                return;
            }

            chatLayout.setRiskTipVisible(View.VISIBLE);
            chatLayout.setRiskTip(TextUtils.join("  ", riskTips));
        }
    }

    /**
     * Starts a call with the chat id. callType 0 is what startAudioCall passes and 1 is what
     * startVideoCall passes. Nothing happens while a gift SVGA plays.
     */
    public final void startCall(int callType) {
        if (giftPlayView.getSvgePlayer().isAnimating()) {
            return;
        }
        KeyboardUtils.hideSoftInput(getActivity());
        TRTCCallHelper.getInstance().callDirectly(getActivity(), chatInfo.getId(), callType);
    }

    /**
     * Rebinds the group chat manager to this layout and chat like initGroupChat does, but only
     * after chatReady is set, and it refreshes group info at once instead of after a delay.
     */
    public void resumeChat() {
        if (!chatReady || this.chatInfo == null) {
            return;
        }
        GroupChatManagerKit.getInstance().destroyChat();
        LogUtils2.debug("fkTestChat", "changePage run");
        GroupChatManagerKit.getInstance().setGroupHandler(this.chatLayout);
        GroupChatManagerKit.getInstance().setCurrentChatInfo(this.chatInfo);
        GroupChatManagerKit.getInstance().addMsgListener();
        CallConfig.isChatNowUser = this.chatInfo.getId();
        giftPlayView.setGroupId(chatInfo.getId());
        refreshGroupInfo();
    }

    /**
     * Returns null while the fragment is detached or not added, so callers must check the result;
     * otherwise it makes the fragment-scoped model once.
     */
    public final BusinessViewModel getBusinessViewModel() {
        if (isDetached() || !isAdded()) {
            return null;
        }
        if (businessViewModel == null) {
            businessViewModel = new ViewModelProvider(this).get(BusinessViewModel.class);
        }
        return businessViewModel;
    }

    /**
     * Retry after history loading in scrollToAtMessage. It scrolls only if the target seq is now
     * within the loaded range and present in the adapter, and it never loads more.
     */
    public final void scrollToAtMessage2(final V2TIMGroupAtInfo info) {
        final GroupChatManagerKit manager = GroupChatManagerKit.getInstance();
        final ChatProvider provider = manager.mCurrentProvider;
        if (chatLayout == null || provider == null || CollectionUtils2.isEmpty(provider.getDataSource())) {
            return;
        }
        List<MessageInfo> dataSource = provider.getDataSource();
        MessageInfo first = dataSource.get(0);
        final long seq = info.getSeq();
        if (first.getTimMessage().getSeq() > seq) {
            return;
        }
        if (chatLayout.mAdapter == null) {
            return;
        }
        final int count = chatLayout.mAdapter.getItemCount();
        for (int k = 0; k < count; k++) {
            MessageInfo item = chatLayout.mAdapter.getItem(k);
            if (item != null && item.getTimMessage() != null && item.getTimMessage().getSeq() == seq) {
                chatLayout.getMessageLayout().scrollToPosition(k);
                break;
            }
        }
    }

    public void sendAtMessage(ArrayList<String> userIDs, Map<String, String> allNickNames, String name, String image) {
        StringBuilder nn = new StringBuilder();
        Set<Map.Entry<String, String>> entries = allNickNames.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            nn.append("@").append(entry.getValue()).append(" ");
        }
        nn.append(name);
        MessageInfo info = MessageInfoUtil.buildTextAtMessage(userIDs, allNickNames, nn.toString(), image);
        subMoneyMessage(info);
    }

    /**
     * Edits the remark. An unchanged trimmed name does nothing, and an empty one calls
     * checkFriend2 with the handler from handlerRef. Otherwise updateNoteName receives the text as
     * typed, untrimmed.
     */
    public void showRemarkDialog(String currentName) {
        RemarkNameDialog dialog = new RemarkNameDialog(getContext());
        dialog.withContent(currentName);
        dialog.withCallback(new RemarkNameDialog.RemarkCallback() {
            @Override
            public void onNameSubmit(String tags) {
                String newName = tags.trim();
                if (currentName.equals(newName)) {
                    return;
                }
                if (newName.isEmpty()) {
                    ImRelationHelper.checkFriend2(chatInfoOf(ChatSquareFragment.this).getId(), newName,
                            handlerRef(ChatSquareFragment.this).get());
                } else {
                    ChatPresenter2 squarePresenter = (ChatPresenter2) presenterOf(ChatSquareFragment.this);
                    squarePresenter.updateNoteName(ChatSquareFragment.this, chatInfoOf(ChatSquareFragment.this).getId(), tags);
                }
            }
        });
        XPopup.Builder builder = new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .autoOpenSoftInput(true);

        builder.asCustom(dialog).show();
    }

    /**
     * Shows the free video tag when the response data has videoCouponNum above 0; a missing key
     * reads as 0 and hides the tag.
     */
    @Override
    public void showResponse(BaseResponse response) {
        if (JsonUtils.getInt(response.getData(), "videoCouponNum", 0) > 0) {
            chatLayout.getInputLayout().getFreeTagIv().setVisibility(View.VISIBLE);
        } else {
            chatLayout.getInputLayout().getFreeTagIv().setVisibility(View.GONE);
        }
    }

    /**
     * Opens the member picker with the family id, the user's max card level and the scene. Request
     * 129, the @-mention pick, starts with no preselection; other requests start with
     * selectedMembers. The result arrives in onActivityResult.
     */
    public final void startSelectMember(int requestCode, int scene) {
        Intent intent = new Intent(requireContext(), MultipleSelectMemberActivity.class);
        intent.putExtra("extraCommon", familyId);
        intent.putExtra("extraCommon1", getMaxCardLevel());
        intent.putExtra("scene", scene);
        if (requestCode == 129) {
            intent.putExtra("list", new ArrayList<FamilyMemberListItem>());
        } else {
            intent.putExtra("list", selectedMembers);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Finds the list row with the same message seq, copies status and claim flag into its red
     * packet body, and refreshes that row. Returns true when there is no adapter or no TIM message
     * and false otherwise; onRedPacketClicked discards the result.
     */
    public final boolean updateRedPacket(MessageInfo info, RedPacketMsgBody body) {
        if (chatLayout.mAdapter == null) {
            return true;
        }
        if (info.getTimMessage() == null) {
            return true;
        }
        int count = chatLayout.mAdapter.getItemCount();
        for (int k = 0; k < count; k++) {
            MessageInfo item = chatLayout.mAdapter.getItem(k);
            if (item != null && item.getTimMessage() != null) {
                if (info.getTimMessage() != null && info.getTimMessage().getSeq() == item.getTimMessage().getSeq()) {
                    if (!(item.body instanceof RedPacketMsgBody)) {
                        return false;
                    }
                    RedPacketMsgBody old = (RedPacketMsgBody) item.body;
                    old.status = body.status;
                    old.isGet = body.isGet;
                    chatLayout.mAdapter.notifyItemChanged(k);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Sends one of the gift. Group chats send a family gift to selectedUserIds; other chats send a
     * reward detail gift.
     */
    public final void onGiftSent(MessageGiftEvent giftEvent, GiftListBean giftBean) {
        if (chatInfo instanceof GroupInfo) {
            presenter.sendGiftToFamily(getContext(), familyId, giftBean, 1, selectedUserIds, false);
        } else {
            presenter.sendRewardDetailGift(this, chatInfo, giftBean, 1);
        }
    }

    public void initChatLayoutListeners() {
        ChatLayout layout = chatLayout;
        // Dragging the message list hides the soft keyboard.
        layout.getMessageLayout().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    layout.getInputLayout().hideSoftInput();
                }
            }
        });

        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            // The int given to this callback is put as "extraCommon", the same extra that
            // openFamilyData fills with a family id.
            @Override
            public void onFamilyNameClick(int position) {
                Intent intent = new Intent(requireActivity(), FamilyDataActivity.class);
                intent.putExtra("extraCommon", position);
                requireActivity().startActivity(intent);
            }

            // Dispatches a message tap by message type. The hide flags come from the attached
            // cloud data bean, or are parsed from the TIM message, which is replaced by an empty
            // one when missing. hideMyself becomes the red packet mystery flag, and toHideMyself
            // is passed on for family gifts.
            @Override
            public void onMessageClick(View view, int position, MessageInfo messageInfo) {
                V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
                if (v2TIMMessage == null) {
                    v2TIMMessage = new V2TIMMessage();
                }
                CloudCustomDataBean bean;
                if (messageInfo.cloudCustomData instanceof CloudCustomDataBean) {
                    bean = (CloudCustomDataBean) messageInfo.cloudCustomData;
                } else {
                    bean = MessageInfoUtil.getCloudCustomData(v2TIMMessage);
                }
                boolean hideMyselfMessage = false;
                boolean toHideMyselfMessage = false;
                if (bean != null) {
                    hideMyselfMessage = bean.hideMyself;
                    toHideMyselfMessage = bean.toHideMyself;
                }
                if (messageInfo.getMsgType() == 145) {
                    // Type 145 reads the moment ids from the custom data and loads the moment
                    // video; data that does not parse ends the tap.
                    V2TIMCustomElem v2TIMCustomElem = messageInfo.getTimMessage().getCustomElem();
                    String customStr = new String(v2TIMCustomElem.getData());
                    MomentData customMomentData = GsonUtils.fromJson(customStr, MomentData.class);
                    if (customMomentData == null) {
                        return;
                    }
                    getMomentPresenter().loadMomentVideo(getActivity(), customMomentData.getMomentId(), customMomentData.getUserId());
                } else if (messageInfo.getMsgType() == 535) {
                    // Type 535 opens the daily tasks.
                    DailyTaskActivity.start(getActivity());
                } else if (messageInfo.getMsgType() == 544) {
                    // Type 544: a JSON body with a non-empty "id" opens the family data page with
                    // the sender and the message time.
                    Object body = messageInfo.body;
                    if (!(body instanceof JSONObject)) {
                        LogUtils.e("not match");
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) body;
                    String familyId = jsonObject.optString("id");
                    LogUtils.e("familyId:" + familyId + ", jsonObject:" + jsonObject.toString());
                    if (TextUtils.isEmpty(familyId)) {
                        LogUtils.e("empty familyId");
                        return;
                    }
                    openFamilyData(familyId, messageInfo.getFromUser(), messageInfo.getTimMessage().getTimestamp());
                } else if (messageInfo.getMsgType() == 272) {
                    // Type 272 opens the red packet through onRedPacketClick.
                    onRedPacketClick(view, position, messageInfo, hideMyselfMessage);
                } else if (messageInfo.getMsgType() == 537) {
                    // Type 537 reads hideMyself from the custom data and checks the packet through
                    // openRedPacket; parse failures are printed and ignored.
                    try {
                        V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();;
                        String customStr = new String(v2TIMCustomElem.getData());

                        JSONObject jsonObject = new JSONObject(customStr);
                        boolean isNotInvisible = jsonObject.optBoolean("hideMyself");
                        openRedPacket(view, position, messageInfo, isNotInvisible);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (messageInfo.getMsgType() == 144) {
                    // Type 144: every "[", "]" and "Gift" is stripped from the custom text before
                    // parsing, including inside values. Nothing plays while the play view's SVGA
                    // runs. An ".mp4" path plays through GiftEffectCache, and any other path plays
                    // as an SVGA asset.
                    V2TIMCustomElem v2TIMCustomElem = messageInfo.getTimMessage().getCustomElem();
                    String customStr = new String(v2TIMCustomElem.getData());
                    GiftBean bean1 = new Gson().fromJson(customStr.replace("[", "").replace("]", "").replace("Gift", ""), GiftBean.class);
                    if (getGiftPanel().getSvgePlayer().isAnimating()){
                        return;
                    }
                    if (bean1.getGiftGifPath().endsWith(".mp4")){
                        GiftEffectCache.getInstance().playAnimation(getGiftPanel().getAnimView(), bean1.getMd5Key(), bean1.getGiftGifPath());
                    } else {
                        SvgaUtils.playSvgaAsset(bean1.getGiftGifPath(), getGiftPanel().getSvgePlayer());
                    }
                } else if (messageInfo.getMsgType() == 276) {
                    // Type 276. On a gift icon, a gift between two other users opens the answer
                    // dialog, while a gift the current user sent or received replays at the front
                    // of the play view when its animation ends in ".mp4" or ".svga". Taps on other
                    // views open the answer dialog.
                    V2TIMCustomElem v2TIMCustomElem = messageInfo.getTimMessage().getCustomElem();
                    String customStr = new String(v2TIMCustomElem.getData());
                    FamilyGiftModel data = new Gson().fromJson(JsonUtils.getString(customStr, "content"), FamilyGiftModel.class);

                    if (view.getId() == R.id.left_gift_icon || view.getId() == R.id.right_gift_icon) {
                        if (data == null) return;
                        if (data.getExtInfo() == null) return;
                        if (!data.getExtInfo().getToUserId().equals(UserInfo.getInstance().getUserId()) && !data.getExtInfo().getUserId().equals(UserInfo.getInstance().getUserId())){
                            showFamilyGiftAnimation(data, toHideMyselfMessage);
                            return;
                        }
                        if (data.getAnimationUrl().endsWith(".mp4") || data.getAnimationUrl().endsWith(".svga")) {
                            getGiftPanel().addToFirst(data);
                        } else {
                            showFamilyGiftAnimation(data, toHideMyselfMessage);
                        }
                    } else {
                        showFamilyGiftAnimation(data, toHideMyselfMessage);
                    }
                } else if (messageInfo.getMsgType() == 0) {
                    // Types 0 and 128: call type 1 starts an audio call and call type 2 a video
                    // call; other call types do nothing.
                    if(messageInfo.getCallType() == 1 || messageInfo.getCallType() == 2){
                        LogUtils.e(messageInfo.toString());
                        if(messageInfo.getCallType() == 1){
                            startCall(0);
                        }else if(messageInfo.getCallType() == 2){
                            startCall(1);
                        }
                    }
                }else if (messageInfo.getMsgType() == 146) {
                    // Type 146 starts a video call.
                    startCall(1);
                } else if (messageInfo.getMsgType() == 149) {
                    // Types 149, 151 and 153 open the guard reward dialog, the guard application
                    // and the user's dynamics page.
                    getGuardPresenter().showRewardGiftDialog(getActivity(), getChatInfo(), messageInfo);
                } else if (messageInfo.getMsgType() == 151) {
                    showGuardApply(messageInfo);
                } else if (messageInfo.getMsgType() == 153) {
                    UserDynamicActivity.start(getActivity(), getChatInfo().getId(), "");
                } else if (messageInfo.getMsgType() == 513 && view.getId() == R.id.tvGotoTask) {
                    // Type 513 acts by view: the task button opens daily tasks, and the recharge
                    // button opens the recharge dialog.
                    DailyTaskActivity.start(getActivity());
                } else if (messageInfo.getMsgType() == 513 && view.getId() == R.id.tvGotoRecharge) {
                    DialogHelper.getInstance().showRechargeDialog(
                            getActivity(),
                            "CHAT",
                            RechargeConfig.rechargeEntry()
                    );
                } else if (messageInfo.getMsgType() == 521) {
                    // Types 521 and 528 are guarded against repeats within 500 ms.
                    if (DoubleClickUtils.isFastDoubleClickL(500)) {
                        return;
                    }
                    presenterForGiftRoom().acceptTruth(requireActivity(), messageInfo, position);
                } else if (messageInfo.getMsgType() == 528) {
                    if (DoubleClickUtils.isFastDoubleClickL(500)) {
                        return;
                    }
                    presenterForGiftSend().sendChatterBoxAnswer(requireActivity(), messageInfo);
                } else if (messageInfo.getMsgType() == 530) {
                    presenterForBlindBox().showBlindBoxDetails(getActivity(), messageInfo);
                } else if (messageInfo.getMsgType() == 128) {
                    if(messageInfo.getCallType() == 1 || messageInfo.getCallType() == 2){
                        LogUtils.e(messageInfo.toString());
                        if(messageInfo.getCallType() == 1){
                            startCall(0);
                        }else if(messageInfo.getCallType() == 2){
                            startCall(1);
                        }
                    }
                } else if (messageInfo.getMsgType() == 533) {
                    // Type 533: tip message "1" sends the gift resource by id, and any other value
                    // opens the reward gift dialog.
                    V2TIMCustomElem v2TIMCustomElem= v2TIMMessage.getCustomElem();
                    String customStr = new String(v2TIMCustomElem.getData());
                    Gson gson = new Gson();
                    TipCustomMessage tipCustomMessage = gson.fromJson(customStr, TipCustomMessage.class);
                    if(tipCustomMessage.getTipMessage().equals("1")){
                        getTipPresenter().sendGiftResource(getActivity(), getChatInfo().getId(), tipCustomMessage.getId(), true, messageInfo);
                    } else {
                        getChatterPresenter().showRewardGiftDialog(getActivity(), getChatInfo(), messageInfo);
                    }
                } else if (messageInfo.getMsgType() == 534) {
                    // Type 534 opens the live room by id and finishes this screen.
                    V2TIMCustomElem v2TIMCustomElem= v2TIMMessage.getCustomElem();
                    String customStr = new String(v2TIMCustomElem.getData());
                    Gson gson = new Gson();
                    TipCustomMessage tipCustomMessage = gson.fromJson(customStr, TipCustomMessage.class);
                    String liveId = tipCustomMessage.getId();
                    LiveLauncher.openLiveById(getActivity(), liveId);
                    getActivity().finish();
                }else if (messageInfo.getMsgType() == 536) {
                    // Types 536 and 546 read the user from the laid-out view holder at this
                    // position. A row that is not laid out, or a holder of another kind, ends the
                    // tap.
                    RecyclerView.ViewHolder holder = chatLayout.getMessageLayout().findViewHolderForLayoutPosition(position);
                    if (!(holder instanceof FamilyMessageTipsHolder)){
                        return;
                    }
                    FamilyMessageTipsHolder familyMessageTipsHolder = (FamilyMessageTipsHolder) holder;
                    if (TextUtils.isEmpty(familyMessageTipsHolder.userId) || TextUtils.isEmpty(familyMessageTipsHolder.nickName)){
                        return;
                    }
                    getFamilyPresenter().showFamilyUserCard(requireActivity(), familyMessageTipsHolder.userId, familyMessageTipsHolder.nickName, familyId);
                }else if (messageInfo.getMsgType() == 546) {
                    RecyclerView.ViewHolder holder = chatLayout.getMessageLayout().findViewHolderForLayoutPosition(position);
                    if (!(holder instanceof NewMemberTipsHolder)){
                        return;
                    }
                    NewMemberTipsHolder familyMessageTipsHolder = (NewMemberTipsHolder) holder;
                    if (TextUtils.isEmpty(familyMessageTipsHolder.userId) || TextUtils.isEmpty(familyMessageTipsHolder.nickName)){
                        return;
                    }
                    getNewMemberPresenter().showFamilyUserCard(requireActivity(), familyMessageTipsHolder.userId, familyMessageTipsHolder.nickName, familyId);
                } else if (messageInfo.getMsgType() == 549) {
                    // Type 549: the anchor id comes from the tip's expand JSON. The current user's
                    // own room is refused with a toast, and only group chats open the room.
                    V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();
                    String customStr = new String(v2TIMCustomElem.getData());
                    Gson gson = new Gson();
                    TipCustomMessage tipCustomMessage = gson.fromJson(customStr, TipCustomMessage.class);
                    String expand = tipCustomMessage.getExpand();
                    String anchorUserId = JsonUtils.getString(expand, "anchorUserId");
                    if (anchorUserId.equals(UserInfo.getInstance().getUserId())){
                        ToastUtil.toastShortMessage("不能进入自己的直播间");
                        return;
                    }
                    if (!TextUtils.isEmpty(anchorUserId)){
                        if (getChatInfo().isGroup()){
                            LiveLauncher.openLiveWithSource(getContext(), anchorUserId, LiveLauncher.SOURCE_RECOMMEND);
                        }
                    }
                } else if (messageInfo.getMsgType() == 576) {
                    // Type 576 routes to the voice party room in group chats when the share has a
                    // party owner.
                    V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();
                    String customStr = new String(v2TIMCustomElem.getData());
                    Gson gson = new Gson();
                    TipCustomMessage tipCustomMessage = gson.fromJson(customStr, TipCustomMessage.class);
                    String expand = tipCustomMessage.getExpand();
                    VoicePartyShareBean voicePartyShareBean = GsonUtils.fromJson(expand, VoicePartyShareBean.class);
                    if (!TextUtils.isEmpty(voicePartyShareBean.getPartyOwner())){
                        if (getChatInfo().isGroup()){
                            Router.INSTANCE.routeToTalkLiveRoom(voicePartyShareBean.getRoomId(), false, voicePartyShareBean.getPartyId(), LiveLauncher.SOURCE_FOLLOW, voicePartyShareBean.getSourceUserId());
                        }
                    }
                }

            }

            // Click on part of a message's content; data and elemType carry type-specific values
            // such as a user id and a name.
            @Override
            public void onMessageContentClick(MessageInfo info, String data, String elemType) {
                LogUtils.e("onMessageContentClick:" + data + " userId:" + elemType);
                V2TIMMessage v2TIMMessage = info.getTimMessage();
                if (v2TIMMessage == null) {
                    v2TIMMessage = new V2TIMMessage();
                }
                CloudCustomDataBean bean;
                if (info.cloudCustomData instanceof CloudCustomDataBean) {
                    bean = (CloudCustomDataBean) info.cloudCustomData;
                } else {
                    bean = MessageInfoUtil.getCloudCustomData(v2TIMMessage);
                }
                boolean hideMyselfMessage = false;
                // Here the toHideMyself flag decides whether family gift taps open a card, and
                // hideMyselfUserIds lists users whose cards stay closed.
                List<String> hideMyselfUserIds = new ArrayList<>();
                if (bean != null) {
                    hideMyselfMessage = bean.toHideMyself;
                    hideMyselfUserIds = bean.hideMyselfUserIds;
                }

                // Type 276 opens the receiver's card unless the receiver is hidden.
                if (info.getMsgType() == 276) {
                    if (!hideMyselfMessage) {
                        onFamilyGiftMessage(info);
                    }
                } else if (info.getMsgType() == 577) {
                    // Type 577 passes data as the side to openUserProfile, where "left" means the
                    // sender.
                    openUserProfile(info, data, elemType);
                } else if (info.getMsgType() == 537) {
                    // Type 537 opens the card of the body's "userId" with its "nickName".
                    Object body = info.body;
                    if (body instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) body;
                        LogUtils.e("jsonObject:" + jsonObject.toString());
                        String userId = jsonObject.optString("userId");
                        if (TextUtils.isEmpty(userId)) return;
                        String nickName = jsonObject.optString("nickName");
                        getSystemPresenter().showFamilyUserCard(requireActivity(), userId, nickName, familyId);
                    }
                } else if (info.getMsgType() == 546) {
                    // Type 546 marks the message as clicked in its local data and sends a random
                    // welcome @-mention; data is the adapter row as text.
                    Object body = info.body;
                    if (body instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) body;
                        LogUtils.e("jsonObject:" + jsonObject.toString());
                        String userId = jsonObject.optString("userId");
                        if (TextUtils.isEmpty(userId)) return;
                        String nickName = jsonObject.optString("replace");
                        JSONObject obj = new JSONObject();
                        try {
                            obj.putOpt("click", true);
                        } catch (JSONException exception){
                            throw new RuntimeException(exception);
                        }
                        updateMessageCustomData(info, data, obj, userId, nickName);
                    }
                } else if (info.getMsgType() == 547) {
                    Object body = info.body;
                    if (body instanceof MemberRichText) {
                    MemberRichText memberRichText = (MemberRichText) body;
                    // Type 547: data "1" opens the receiver's card, and anything else opens the
                    // sender's.
                    if ("1".equals(data))
                        getAtPresenter().showFamilyUserCard(requireActivity(), "" + memberRichText.toUserId, memberRichText.toNickName, familyId);
                    else
                        getRichTextPresenter().showFamilyUserCard(requireActivity(), "" + memberRichText.userId, memberRichText.nickName, familyId);
                    }
                } else if (info.getMsgType() == 553) {
                    // Type 553 sends the CP blessing, with data as the row to refresh.
                    sendCpBlessing(info, data);
                } else if (info.getMsgType() == 561) {
                    // Type 561 sends a chat content for the user id in elemType.
                    presenterForLiveMention().sendChatContent(ChatSquareFragment.this, getChatInfo().getId(), elemType);
                } else {
                    // Any other type treats elemType as a user id and data as the name, and
                    // refuses users in the hidden list.
                    if (hideMyselfUserIds.contains(elemType)){
                        ToastUtil.toastShortMessage("无法查看神秘人");
                    }else {
                        getUserCardPresenter().showFamilyUserCard(requireActivity(), elemType, data, familyId);
                    }
                }
            }

            @Override
            public void onMessageIntentClick(View view, int position, String data, String elemType) {
                handleChatAction(view, position, data, elemType);
            }

            @Override
            public void onMessageIntentClick(View view, int position, String data) {
                handleChatAction(view, position, data, null);
            }

            @Override
            public void onCallClick(int serviceType) {
            }

            // Expand click on a reward message loads its details with the state, unique id and
            // serial number.
            @Override
            public void onMessageExpandClick(View view, int position, int redPackageState, int uniqueId, int serialNum) {
                getGroupPresenter().loadRewardDetails(redPackageState, uniqueId, serialNum);
            }

            // Own messages are looked up again through findMessages before the menu shows, and an
            // error shows no menu; other users' messages use the tapped info directly.
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo.isSelf()) {
                    chatLayout.getChatManager().findMessages(messageInfo.getId(), new IUIKitCallBack() {
                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                        }

                        @Override
                        public void onSuccess(Object data) {
                            showMessageMenu(position, (MessageInfo) data);
                        }
                    });
                } else {
                    showMessageMenu(position, messageInfo);
                }
            }

            // Answer button on a family gift: if the current user received it, the hideMyself flag
            // is passed, otherwise toHideMyself. The message is expected to carry a custom element
            // with gift content.
            @Override
            public void onMessageSendGiftClick(View view, int position, MessageInfo messageInfo) {
                V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
                boolean hideMyselfMessage = false;
                CloudCustomDataBean bean;
                if (messageInfo.cloudCustomData instanceof CloudCustomDataBean) {
                    bean = (CloudCustomDataBean) messageInfo.cloudCustomData;
                } else {
                    bean = MessageInfoUtil.getCloudCustomData(v2TIMMessage);
                }
                V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();;
                String customStr = new String(v2TIMCustomElem.getData());
                FamilyGiftModel giftModel = new Gson().fromJson(JsonUtils.getString(customStr, "content"), FamilyGiftModel.class);
                if (bean != null) {
                    hideMyselfMessage = giftModel.getExtInfo().getToUserId().equals(UserInfo.getInstance().getUserId()) ? bean.hideMyself : bean.toHideMyself;
                }
                showFamilyGiftAnimation(giftModel, hideMyselfMessage);
            }

            // Puts a revoked text back into the input with emoji rendering at size 16, places the
            // cursor at its end, closes the panels, opens the keyboard, and scrolls to the end
            // after 200 ms.
            @Override
            public void onReEditRevokeMessage(View view, int position, MessageInfo messageInfo) {
                String content = messageInfo.getTimMessage().getTextElem().getText();
                FaceManager.handlerEmojiText(chatLayout.getInputLayout().getInputText(), content, 16);
                chatLayout.getInputLayout().getInputText().setSelection(content.length());
                chatLayout.getInputLayout().hideMoreLayout();
                chatLayout.getInputLayout().hideInputMoreLayout();
                KeyboardUtils.showSoftInput(chatLayout.getInputLayout().getInputText());
                ThreadUtils.runDelayed(this::scrollListToEnd, 200);
            }

            // Group avatars open the family user card with the group name card. C2C avatars open
            // the profile, except for the current user's own. A non-numeric sender id is printed
            // and ignored.
            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null || TextUtils.isEmpty(messageInfo.getFromUser())) return;
                try {
                    if (messageInfo.isGroup()) {
                        if (messageInfo.getTimMessage() == null) return;
                        presenterForGroupUserCard().showFamilyUserCard(requireActivity(), messageInfo.getFromUser(), MessageInfoUtil.getGroupSenderNameCard(messageInfo.getTimMessage()), familyId);
                    } else {
                        if (messageInfo.getFromUser() == null || UserInfo.getInstance().getUserId() == null) return;
                        if (UserInfo.getInstance().getUserId().equals(messageInfo.getFromUser())) return;
                        NewUserDetailActivity.launch(App.getContext(), CommonUtils.toLong(messageInfo.getFromUser()));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Long-press on an avatar in a group inserts an @-mention of the sender, using "神秘人"
            // when the sender is hidden; own and c2c messages are ignored. The keyboard opens 400
            // ms later on mainHandler.
            @Override
            public void onUserIconLongClick(View view, int position, MessageInfo info) {
                V2TIMMessage v2TIMMessage = info.getTimMessage();
                if (v2TIMMessage == null) {
                    v2TIMMessage = new V2TIMMessage();
                }
                CloudCustomDataBean bean;
                if (info.cloudCustomData instanceof CloudCustomDataBean) {
                    bean = (CloudCustomDataBean) info.cloudCustomData;
                } else {
                    bean = MessageInfoUtil.getCloudCustomData(v2TIMMessage);
                }
                boolean hideMyselfMessage = false;
                if (bean != null) {
                    hideMyselfMessage = bean.hideMyself;
                }
                if (!info.isGroup()) return;
                if (info.getFromUser() == null || UserInfo.getInstance().getUserId() == null) return;
                if (UserInfo.getInstance().getUserId().equals(info.getFromUser())) return;
                String name = MessageInfoUtil.getGroupSenderNameCard(info.getTimMessage());
                if (hideMyselfMessage) {
                    name = "神秘人";
                }
                chatLayout.getInputLayout().updateInputTextAppenAt(name, info.getFromUser());
                chatLayout.getMessageLayout().scrollToEnd();
                mainHandler.postDelayed(this::showKeyboard, 400);
            }

            private void showKeyboard(){
                KeyboardUtils.showSoftInput(chatLayout.getInputLayout().getInputText());
            }

            private void scrollListToEnd(){
                chatLayout.scrollToEnd();
            }

            // Tap on a quoted message: type 0 opens the reply text page, 32 opens an image viewer
            // anchored on ivQuote, and 48 toggles audio playback.
            @Override
            public void onMessageReply(View view, int index, int type, String content) {
                if (type == 0) {
                    MessageReplyActivity.start(getContext(), content);
                } else if (type == 32) {
                    if (getContext() == null) return;
                    ImageView ivQuote = view.findViewById(R.id.ivQuote);
                    List<Object> imgData = new ArrayList<>();
                    imgData.add(content);
                    MyImageViewerPopupView imageObj = new CustomImageViewerPopup(getContext());
                    imageObj.setImages(imgData);
                    imageObj.setCurrentPosition(ivQuote, 0);
                    imageObj.setImageListener(new ImageViewerListener());
                    imageObj.setShowIndicator(false);
                    imageObj.setShowSaveButton(false);
                    new XPopup.Builder(getContext())
                            .navigationBarColor(Color.BLACK).asCustom(imageObj)
                            .show();
                } else if (type == 48) {
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                    } else {
                        AudioPlayer.getInstance().startPlay(content, null);
                    }
                }

            }

            @Override
            public void onMessageNameClick(View view, int position, MessageInfo messageInfo) {

            }

            @Override
            public void onMessageUrlClick(View view, int position, MessageInfo messageInfo, String url) {
                com.zy.gamapp.network.WebUrls.openWebPage(getContext(), url, "", "系统消息", new HashMap<>());
            }

            // Only the "TEXT_AT_CP" menu id is acted on.
            @Override
            public void onMessageGetSeverClick(View view, int position, MessageInfo messageInfo, String menuId) {
                if(menuId.equals("TEXT_AT_CP")){
                    sendCpBlessing(messageInfo, "TEXT_AT_CP");
                }
            }
        });

        // Input panel actions; most of them check isBlocked first and offer to remove the
        // blacklist instead.
        chatLayout.getInputLayout().setStartActivityListener(new OnStartActivityListener() {
            @Override
            public void goFinishing() {

            }

            // Video call through startCall(1), then the video button is marked for the anti-cheat
            // token.
            @Override
            public void startVideoCall() {
                if (isBlocked()) {
                    presenterForVideoCall().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                startCall(1);
                if (getActivity() != null) {
                    AntiCheatTokenHelper.trackView(getActivity().findViewById(R.id.video_btn), AntiCheatTokenHelper.SCENE_CALL);
                }
            }

            // Returning true reports the group live start as handled here, without starting
            // anything.
            @Override
            public boolean handleStartGroupLiveActivity() {
                return true;
            }

            @Override
            public void startAudioCall() {
                if (isBlocked()) {
                    presenterForAudioCall().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                startCall(0);
            }

            // Voice message: the blacklist check, then the real-name check, then the microphone
            // permission flow.
            @Override
            public void sendAudioMessage(IPermissionsCallBack back, boolean showFastMessage) {
                if (isBlocked()) {
                    presenterForAudio().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                if (!CommonUtils.checkRealNameAndCertified(getContext())) return;
                requestRecordPermission(back);
            }

            @Override
            public void giveFriendVip() {
                if (isBlocked()) {
                    presenterForVip().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                DialogHelper.getInstance().showBuyVipDialog(getContext(), getChatInfo().getId());
            }

            // Opens the rank page only for "family_rank" entries with jump type 1 and an http URL;
            // always returns false.
            @Override
            public boolean onFamilyTaskEntry(int position, Conf conf) {
                if ("family_rank".equals(conf.getTaskId()) && conf.getJumpType() == 1 && conf.getJumpUrl().startsWith("http")) {
                    com.zy.gamapp.network.WebUrls.openWebPage(requireActivity(), conf.getJumpUrl(), "", "", new HashMap<>());
                }
                return false;
            }

            // Danmaku switch. It is ignored while danmaku is disabled; otherwise isPropSelected
            // follows the switch. The first time a user turns it on, a cost notice asks for
            // confirmation and stores "isShowDanmuAlert" in the "<userId>_config" store, after
            // which the notice is skipped. Cancelling turns the switch back off.
            @Override
            public void onInputSwitchButtonCheckedChange(boolean isChecked) {
                if (!isDanmuEnabled()) {
                    return;
                }
                isPropSelected = isChecked;
                if (isChecked) {
                    if (!SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_config").getBoolean("isShowDanmuAlert", false)) {
                        BaseXpopup pop = new BaseXpopup(requireActivity());
                        pop.setTitle("每条弹幕消息需要您支付2钻石");
                        pop.setContent("（后续不在提醒）");
                        pop.setConfirmText("确认");
                        pop.setCancelText("取消");
                        pop.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                            @Override
                            public void onConfirm() {
                                SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_config").put("isShowDanmuAlert", true);
                                updateInputHint();
                            }

                            @Override
                            public void cancel() {
                                layout.getInputLayout().switchButton.setChecked(false);
                            }
                        });
                        new XPopup.Builder(requireActivity())
                                .dismissOnTouchOutside(Boolean.FALSE)
                                .dismissOnBackPressed(Boolean.FALSE)
                                .navigationBarColor(Color.BLACK)
                                .asCustom(pop)
                                .show();
                    }else {
                        updateInputHint();
                    }
                }
            }

            // Photo from the gallery: the blacklist check, then the intimacy threshold (an empty
            // intimacy also refuses), then the storage permission and pickAndSendImage.
            @Override
            public void startSendPhoto() {
                if (isBlocked()) {
                    presenterForPhoto().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                if (TextUtils.isEmpty(intimacy) || Double.parseDouble(intimacy) < coinBalance) {
                    showError("需要亲密度达到" + coinBalance + "℃后<br>才可发送图片");
                    return;
                }
                DialogHelper.getInstance().showPermissionDesDialog(getContext(), "存储权限说明", "需要开启存储权限，以保证您能正常的获取并发送照片。", PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
                PermissionUtils2.requestWithFullCallback(getActivity(), new PermissionUtils2.FullPermissionCallback() {
                    @Override
                    public void onRequestSuccess() {
                        pickAndSendImage();
                    }
                    @Override
                    public void onExplainResult(List<String> crossedPermissions) {
                    }

                    @Override
                    public void onForwardToSettings(List<String> deniedPermissions) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Lists permanently denied permissions; only external storage is mapped to
                        // a name here.
                        String input = " ";
                        for (String permission : deniedPermissions) {
                            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                input += "存储 ";
                            }
                        }


                        String permissionDesMessage = input.trim();
                        if (permissionDesMessage.contains(" ")) {
                            permissionDesMessage = permissionDesMessage.replaceAll(" ", "、");
                        }

                        DialogHelper.getInstance().showPermissionDialog(getContext(), permissionDesMessage);
                    }

                    @Override
                    public void onRequestFail() {

                    }
                }, PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
            }

            // Camera photo. Group chats skip the intimacy and call checks and go straight to the
            // camera permission; other chats need enough intimacy and no running call or live
            // session.
            @Override
            public void takePhotoToSend() {
                if (isBlocked()) {
                    presenterForTakePhoto().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                if (getChatInfo().isGroup()) {
                    requestCameraPermission();
                    return;
                }
                if (TextUtils.isEmpty(intimacy) || Double.parseDouble(intimacy) < coinBalance) {
                    showError("需要亲密度达到" + coinBalance + "℃后<br>才可发送图片");
                    return;
                }
                if (CallConfig.isCalling) {
                    ToastUtil.toastShortMessage("您正在通话中，请稍后再尝试");
                } else if (LiveConstants.isInLive) {
                    ToastUtil.toastShortMessage("您正在直播中，请稍后再尝试");
                } else {
                    requestCameraPermission();
                }
            }

            // Opening the emoji panel pauses the host's float window; hideEmoji and hideGifRcvView
            // resume it.
            @Override
            public void showEmoji() {
                if (isBlocked()) {
                    presenterForEmoji().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                if (requireActivity() instanceof ChatSquareActivity) {
                    ((ChatSquareActivity) requireActivity()).pauseFloatWindow();
                }
            }

            @Override
            public void openEmoticonActivity() {
                requireActivity().startActivity(new Intent(requireActivity(), EmoticonActivity.class));
            }

            @Override
            public void hideEmoji() {
                if (getActivity() == null) return;
                if (getActivity() instanceof ChatSquareActivity) {
                    ((ChatSquareActivity) getActivity()).resumeFloatWindow();
                }
            }

            @Override
            public void hideGifRcvView() {
                chatLayout.hideGifEmojiRcv();
                if (requireActivity() instanceof ChatSquareActivity) {
                    ((ChatSquareActivity) requireActivity()).resumeFloatWindow();
                }
            }

            // Opens the gift dialog on the requested tab.
            @Override
            public void startGift(int giftRequestType) {
                if (isBlocked()) {
                    presenterForGiftStart().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                showGiftDialog3(null, giftRequestType);
            }

            // Ask-gift loads the gift list, which comes back through showGiftList; repeats within
            // 500 ms are dropped.
            @Override
            public void startAksGift() {
                if (DoubleClickUtils.isFastDoubleClickL(500)) {
                    return;
                }
                if (isBlocked()) {
                    presenterForAks().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                getGiftPresenter().loadGiftList(getActivity());
            }

            @Override
            public void quickGreet() {
                if (!CommonUtils.checkRealNameAndCertified(getContext())) return;
                presenterForQuickGreet().showQuickGreetDialog(getChildFragmentManager(), getContext(), getChatInfo().getId());
            }

            // Opens the group red packet sender for this group id; repeats within 500 ms are
            // dropped.
            @Override
            public void startRedPacketActivity() {
                if (DoubleClickUtils.isFastDoubleClickL(500)) {
                    return;
                }
                if (getChatInfo() != null && !TextUtils.isEmpty(getChatInfo().getId()))
                    requireActivity().startActivity(new Intent(requireActivity(), SendGroupRedPackageActivity.class).putExtra("param_gid", getChatInfo().getId()));
            }

            // Points the group chat manager at this chat before the presenter sends.
            @Override
            public void sendSieveMessage() {
                if (isBlocked()) {
                    presenterForSieve().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                GroupChatManagerKit.getInstance().setCurrentChatInfo(getChatInfo());
                presenterForSieveSend().sendSieve(requireActivity(), getChatInfo(), getChatInfo().getId());
            }

            @Override
            public void sendGifMessage(Emoji emoji) {
                if (isBlocked()) {
                    presenterForGif().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                presenterForGifSend().sendGifMessage(requireActivity(), getChatInfo(), getChatInfo().getId(), emoji);
            }

            @Override
            public void sendGuessTheBoxMessage() {
                if (isBlocked()) {
                    presenterForGuess().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                GroupChatManagerKit.getInstance().setCurrentChatInfo(getChatInfo());
                presenterForGuessSend().sendGuessTheBox(requireActivity(), getChatInfo(), getChatInfo().getId());
            }

            @Override
            public void sendChatterBoxesMessage() {
                if (isBlocked()) {
                    presenterForChatter().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                presenterForChatterSend().sendChatterBoxQuestion(requireActivity(), getChatInfo().getId());
            }

            @Override
            public void freeBag(FreeBean result) {

            }

            @Override
            public void showAuthDialog() {
                DialogHelper.getInstance().showAuthDialog(requireActivity());
            }

            // Sends one fast message; rapid repeats are dropped.
            @Override
            public void sendFastMessage(FastMessageBean bean) {
                if (DoubleClickUtils.isFastDoubleClick()) return;
                if (isBlocked()) {
                    presenterForFast().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                getFastSendPresenter().sendFastMessage(getContext(), getChatInfo().getId(), bean, isAssistantChat);
            }

            // Greets with the fast message list. Only entries with status 1 are sent, and a null
            // or empty list shows a "not found" toast.
            @Override
            public void sendFastMessage(List<FastMessageBean> bean) {
                if (DoubleClickUtils.isFastDoubleClick()) return;
                if (!CommonUtils.checkRealNameAndCertified(getContext())) return;
                if (isBlocked()) {
                    presenterForFastList().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                if (bean == null || bean.isEmpty()) {
                    ToastUtil.toastShortMessage("未找到您的搭讪配置");
                    return;
                }
                List<String> filterBeans = new ArrayList<>();
                for (FastMessageBean messageBean : bean) {
                    if (messageBean.getStatus() != 1) continue;
                    filterBeans.add(messageBean.getId());
                }
                getFastMessagePresenter().sendSayHello(getContext(), getChatInfo().getId(), filterBeans, isAssistantChat);
            }

            @Override
            public void addFastMessage() {
                if (!CommonUtils.checkRealNameAndCertified(getContext())) return;
                startActivity(GreetAudioActivity.newIntent(getActivity()));
            }

            // @-mention pick: request 129 with scene 134, after which onActivityResult writes the
            // picked names into the input.
            @Override
            public void onStartGroupMemberSelectActivity() {
                startSelectMember(129, 134);
            }

            @Override
            public void showFamilyNotice() {
            }

            @Override
            public void onFamilyInvite() {
            }

            @Override
            public void onAirDropList() {
            }

            @Override
            public void sendLocation() {
            }

            @Override
            public void sendTruthMessage() {
                if (isBlocked()) {
                    presenterForTruth().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                presenterForTruthSend().sendTruthMessage(requireActivity(), getChatInfo().getId());
            }

            // Opens the search sheet with the input text as keyword.
            @Override
            public void showSearchEmojiDialog(List<Emoji> emojis) {
                if (getActivity() == null) return;
                showEmoticonSearch();
            }

            // Search results come back through showGifEmojis with isEmojiHot false.
            @Override
            public void searchGiftEmoji(String query) {
                presenterForSearch().loadGifEmojis(ChatSquareFragment.this, query, false);
            }

            @Override
            public void shareFamily() {
                ShareUserListsBottomSheetDialogFragment dialogFragment = new ShareUserListsBottomSheetDialogFragment((AppCompatActivity) requireActivity());
                dialogFragment.show();
            }

            @Override
            public void goMiniGame(){

            }

            @Override
            public void onEmojiMove(Emoji emoji) {

            }

            @Override
            public void onEmojiDeleteV2(Emoji emoji) {
                if (emoji == null) return;
                showDeleteConfirm(emoji);
            }
        });


        // The message layout gets this fragment as lifecycle owner and a chat card listener for
        // follow, profile, love and photo taps.
        chatLayout.getMessageLayout().setLifecycleOwner(this);
        chatLayout.getMessageLayout().setIChatCardListener(new IMChatCardListener() {
            // Subscribe follows the chat user and unsubscribe calls likeTargetUser; both parse the
            // chat id as a long and need real-name first.
            @Override
            public void onSubscribe(boolean isSubscribed) {
                if (!CommonUtils.checkRealNameAndCertified(getContext())) return;
                if (isSubscribed) {
                    presenterForSubscribe().followUser(requireActivity(), Long.parseLong(getChatInfo().getId()));
                } else {
                    presenterForUnsubscribe().likeTargetUser(ChatSquareFragment.this, Long.parseLong(getChatInfo().getId()));
                }
            }

            @Override
            public void dynamicClick() {
                NewUserDetailActivity.launch(getActivity(), Long.parseLong(getChatInfo().getId()));
            }

            @Override
            public void loveClick() {
                presenterForLove().sendChatNotice(ChatSquareFragment.this, getChatInfo().getId());
            }

            // Opens the image viewer on the tapped photo without indicator or save button.
            @Override
            public void onItemClick(int position, List<String> list, View view) {
                if (getContext() == null) return;
                ArrayList<Object> urlList = new ArrayList<>(list);
                MyImageViewerPopupView imageObj = new CustomImageViewerPopup(getContext());
                imageObj.setImages(urlList);
                imageObj.setCurrentPosition((ImageView) view.findViewById(R.id.photo_iv), position);
                imageObj.setImageListener(new ImageViewerListener());
                imageObj.setShowIndicator(false);
                imageObj.setShowSaveButton(false);
                // Point the popup at the photo of the current page so the close animation returns to it
                imageObj.setOnPageChangeListener((popupView, pageIndex) -> {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        ViewGroup grandParent = (ViewGroup) parent.getParent();
                        if (grandParent != null && grandParent.getChildAt(pageIndex) != null) {
                            ImageView targetView = (ImageView) grandParent.getChildAt(pageIndex).findViewById(R.id.photo_iv);
                            if (targetView != null) {
                                ((MyImageViewerPopupView) popupView).setTargetView(targetView);
                            }
                        }
                    }
                });
                new XPopup.Builder(getContext())
                        .navigationBarColor(Color.BLACK).asCustom(imageObj)
                        .show();
            }

            @Override
            public void onCardClick() {
                NewUserDetailActivity.launch(getActivity(), Long.parseLong(getChatInfo().getId()));
            }
        });

        ChatSquareFragment fragment = this;

        // Top tip clicks go to onAntiFraudClick.
        chatLayout.getTopScrollTip().setOnClickListener(view -> fragment.onAntiFraudClick(view));

        chatLayout.setFaceOnItemClickListener((parent, view, position) -> {
            fragment.onEmojiItemClick(parent, view, position);
        });

        // The live badge opens the live room for this chat id and finishes the screen.
        chatLayout.setLivingClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveLauncher.openLiveById(getContext(), getChatInfo().getId());
                getActivity().finish();
            }
        });
    }

    /**
     * Made once and reused. While the fragment is detached or not added, the model comes from the
     * activity scope (mActivity) instead of the fragment.
     */
    @NonNull
    public final RedPacketViewModel getRedPacketViewModel() {
        if (redPacketViewModel != null) {
            return redPacketViewModel;
        }

        if (isDetached() || !isAdded()) {
            redPacketViewModel = new ViewModelProvider(mActivity).get(RedPacketViewModel.class);
        } else {
            redPacketViewModel = new ViewModelProvider(this).get(RedPacketViewModel.class);
        }
        return redPacketViewModel;
    }

    /**
     * 显示用户列表
     */
    public final void showShareUserList() {
        // Opens the user list sheet for sharing.
        new ShareUserListsBottomSheetDialogFragment((AppCompatActivity) requireActivity()).show();
    }

    /**
     * 显示弹幕消息
     */
    public final void showDanmuMessage(MessageEvent event) {
        // Danmaku for a text message from event 132, which sendMessage posts for own text
        // messages. On first use the layout is inflated and the same event is retried 100 ms later
        // on relationHandler. Cloud data that is not JSON ends the call, as does a group id other
        // than this chat's. A hidden sender shows the anonymous avatar, "神秘人" and level 0. Level 8
        // gets high priority, 7 default and any other level low; the task goes to the "group3"
        // executor.
        if (event != null && event.getObjValue() instanceof V2TIMMessage) {
            V2TIMMessage objValue = (V2TIMMessage) event.getObjValue();
            if (objValue.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                return;
            }
            if (danmuBinding == null) {
                initDanmuView();
                relationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ChatSquareFragment.this.danmuBinding != null) {
                            showDanmuMessageNow(ChatSquareFragment.this, event);
                        }
                    }
                }, 100);
                return;
            }

            String data = objValue.getCloudCustomData();
            String groupID = objValue.getGroupID();

            int nobleCardLevel = 0;
            boolean hideMyself = false;
            try {
                JSONObject jsonObject = new JSONObject(data);
                nobleCardLevel = jsonObject.optInt("nobleCardLevel", 0);
                hideMyself = jsonObject.optBoolean("hideMyself", false);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            if (!groupID.equals(chatInfo.getId())) {
                //此消息不是当前聊天消息
                return;
            }

            MessageInfo messageInfo = MessageInfoUtil.createMessageInfo(objValue);
            String faceUrl = messageInfo.getHeadUrl();
            if (TextUtils.isEmpty(faceUrl) && messageInfo.isSelf()) {
                faceUrl = UserInfo.getInstance().getAvatar();
            }
            // 匿名模式下查看个人信息图片是匿名头像
            if (hideMyself) {
                faceUrl = "https://assets.example/common/anonymous_head_img.png";
            }
            String senderName = messageInfo.isSelf() ?
                    UserInfo.getInstance().getName() :
                    messageInfo.getGroupNameCard();

            // 匿名模式下显示神秘人
            if (hideMyself) {
                senderName = "神秘人";
            }

            int level = nobleCardLevel;
            if (hideMyself) {
                level = 0;
            }

            KtxBridgeKt.bindNobleIcon(danmuBinding.nobleIconIv, level);
            KtxBridgeKt.bindNobleTextColor(danmuBinding.nickName, level, Color.parseColor("#CACACA"));

            DanmuViewAnim danmuAnim = new DanmuViewAnim(this, danmuBinding, faceUrl, senderName, messageInfo.getExtra().toString(), level);
            if (level == 8) {
                danmuAnim.setPriority(TaskPriority.HIGH);
            } else if (level == 7) {
                danmuAnim.setPriority(TaskPriority.DEFAULT);
            } else {
                danmuAnim.setPriority(TaskPriority.LOW);
            }

            getCachedGroupOptions().addTask(true,danmuAnim);
        }
    }

    /**
     * 更新输入框提示
     */
    public final void updateInputHint() {
        // With 0 or fewer free messages left, the hint shows the paid rate; with 2 left it reads
        // "当前可免费发送2次".
        int freeBulletMsgCount = getLeftFreeBulletMsgCount();
        if (freeBulletMsgCount <= 0) {
            chatLayout.getInputLayout().getInputText().setHint("广场弹幕，2钻石/条");
        } else {
            chatLayout.getInputLayout().getInputText().setHint("当前可免费发送" + freeBulletMsgCount + "次");
        }
    }

    /**
     * 检查红包是否可领取，然后弹出红包领取窗
     */
    public final void checkRedPacketStatus(int redPacketId) {
        // Fetches the earliest red packet for this id. A non-zero result code or missing data is
        // dropped silently; otherwise the result continues through handleRedPacketStatus to
        // findRedPacketMessage.
        getRedPacketViewModel().fetchEarliestRedpacket(redPacketId, new GamResponseObserver<CheckRedPacketStatusResult>(this) {

            @Override
            public void onSuccessful(@NonNull GamResponse<CheckRedPacketStatusResult> data) {
                if (data.getResultCode() != 0 || data.getData() == null) {
                    return;
                }

                CheckRedPacketStatusResult result = data.getData();
                handleRedPacketStatus(ChatSquareFragment.this, result);
            }
        });

    }

    /**
     * 获取历史消息
     */
    public final void getPreviousMessage(long seq, Function1<Object, Object> function) {
        // Looks up the message at seq and passes it, or null, to function; each path here calls
        // function once. Without a provider or loaded data, or when seq is more than 1000 below
        // the oldest loaded seq, null is passed at once; for example, oldest 5000 and seq 3900 is
        // a gap of 1100. Otherwise history is loaded and its first message is passed.
        final ChatProvider mCurrentProvider = GroupChatManagerKit.getInstance().mCurrentProvider;
        if (chatLayout == null || mCurrentProvider == null || CollectionUtils2.isEmpty(mCurrentProvider.getDataSource())) {
            function.invoke(null);
            return;
        }
        MessageInfo info = mCurrentProvider.getDataSource().get(0);
        if (info.getTimMessage().getSeq() - seq > 1000) {
            function.invoke(null);
            return;
        }
        GroupChatManagerKit.getInstance().getSqeChatMessages(seq, info.getTimMessage(), new UIChatKitCallBack() {
            @Override
            public void onSuccess(Object data, boolean isLastPage) {
                if (data == null) {
                    function.invoke(null);
                    return;
                }
                List<MessageInfo> list = (List<MessageInfo>) data;
                if (CollectionUtils2.isEmpty(list)) {
                    function.invoke(null);
                    return;
                }
                function.invoke(list.get(0));
            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                function.invoke(null);
            }
        });
    }

    /**
     * Treats the text as an intimacy increment. It adds the value to intimacy through
     * IntimacyCalculator.add, shows the sum, and shows the heart once the sum is above 0. Both
     * values must parse as numbers.
     */
    @Override
    public void showToast(String toast) {
        if (chatLayout == null) {
            return;
        }
        if (StringUtils.isEmpty(toast)) {
            return;
        }
        intimacy = "" + IntimacyCalculator.add(Double.parseDouble(intimacy), Double.parseDouble(toast));
        chatLayout.setCloseNum(intimacy);
        if (Double.parseDouble(intimacy) > 0 && getActivity() != null) {
            chatLayout.loadIntimacyImg(R.mipmap.zentetec_heart);
        }
    }

    /**
     * Maps the world and cpdd group ids to "world" and "cpdd". Any other id returns the groupType
     * passed in, which onResume fills with the chat name.
     */
    public final String getGroupType(String groupId, String groupType) {
        if (Objects.equals(groupId, ChatSquareMemoryCache.INSTANCE.getWROLD_GROUP())) {
            groupType = "world";//世界趴
        } else if (Objects.equals(groupId, ChatSquareMemoryCache.INSTANCE.getCPDD_GROUP())) {
            groupType = "cpdd";//cpdd
        }
        return groupType;
    }

    /**
     * Posts the same event 54 as reload; onMessageReceived calls this 100 ms after the current
     * user's own messages.
     */
    @Override
    public void scrollToBottom() {
        eventParams.put("targetId", chatInfo.getId());
        eventParams.put("like", liked);
        EventBusHelper.getInstance().post(new MessageEvent(54, eventParams));
    }

    /**
     * Type 537 red packet tap. It reads "redPacketId" (0 when absent) from the custom data and
     * checks its status while loading shows. Result code 0 opens the detail page; the mystery flag
     * is the current user's own hide setting when they created the packet, and the message's flag
     * otherwise. Other codes and failures show the server text.
     */
    public final void openRedPacket(View view, int position, @NonNull MessageInfo msg, boolean isMystery) {
        V2TIMMessage timMessage = msg.getTimMessage();
        if (timMessage == null) {
            return;
        }
        V2TIMCustomElem elem = timMessage.getCustomElem();
        if (elem == null) {
            return;
        }
        byte[] data = elem.getData();
        if (data == null) {
            return;
        }
        try {
            String json = new String(data);
            JSONObject object = new JSONObject(json);
            int redPacketId = object.optInt("redPacketId");
            RedPacketViewModel viewModel = getRedPacketViewModel();
            showLoading();
            viewModel.checkRedpacketStatus(redPacketId, new GamResponseObserver<CheckRedPacketStatusResult>(ChatSquareFragment.this) {
                @Override
                public void onFailure(int errorCode, @NonNull String errorMsg) {
                    super.onFailure(errorCode, errorMsg);
                    ChatSquareFragment.this.hideLoading();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showShort(errorMsg);
                    }
                }

                @Override
                public void onSuccessful(@NonNull GamResponse<CheckRedPacketStatusResult> data) {
                    ChatSquareFragment.this.hideLoading();
                    if (data.getResultCode() == 0) {//领取红包状态
                        RedPacket0 redPacket = data.getData().getRedPacket();
                        RedPacketMsgBody packetMsgBody = new RedPacketMsgBody();
                        packetMsgBody.id = Integer.parseInt(redPacket.getId());
                        packetMsgBody.status = redPacket.getStatus();
                        packetMsgBody.redPacketCreatorId = redPacket.getUserId();
                        packetMsgBody.redPacketCreatorName = redPacket.getUserBase().getNickName();
                        packetMsgBody.redPacketCreatorAvatar = redPacket.getUserBase().getHeadImgUrl();
                        if (redPacket.getUserId().equals(UserInfo.getInstance().getUserId())) {
                            packetMsgBody.setMystery(AppRuntimeKt.getCurrentUserExt().getHideMyself());
                        } else {
                            packetMsgBody.setMystery(isMystery);
                        }

                        Intent intent = new Intent(requireActivity(), RedPacketDetailActivity.class);
                        intent.putExtra("redpacketinfo", GsonUtils.toJson(packetMsgBody));
                        requireActivity().startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(data.getResultInfo())) {
                            ToastUtils.showShort(data.getResultInfo());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复CP设置
     */
    public final void restoreCpSettings() {
        // Reads the CP label values from the current user's store, with a width default of 75 and
        // a font color default of "#030303", then applies the headdress. sendMessage uses these
        // values when both nick fields are non-empty.
        cpNick = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_nick");
        cpNickName = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_nickName");
        chatType = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("cp_width", 75);
        cpFontColor = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_fontColor", "#030303");
        avatarUrl = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_headdressUrl");
        chatLayout.getMessageLayout().setAvatarHeaddress(avatarUrl);
    }

    /**
     * Inserts an @-mention into the input, scrolls to the end, and updates the jump button 400 ms
     * later.
     */
    @Override
    public void showNotification(String nickName, String id) {
        chatLayout.getInputLayout().updateInputTextAppenAt(id, nickName);
        chatLayout.getMessageLayout().scrollToEnd();
        relationHandler.postDelayed(() -> updateScrollToBottomButton(), 400);
    }

    /**
     * Hides the input's audio layout and its fast messages.
     */
    @Override
    public void dismissGiftDialog() {
        chatLayout.getInputLayout().hideAudioLayout();
        chatLayout.getInputLayout().setHideFastMessage();
    }

    /**
     * Null means the moment is no longer available. Moment type "2" opens the video page, and
     * anything else opens the detail page.
     */
    @Override
    public void showMoment(MomentData momentData) {
        if (momentData == null) {
            ToastUtil.toastShortMessage("该动态已失效");
            return;
        }
        if (momentData.getMomentType().equals("2")) {
            DynamicVideoDetailsActivity.launchFromMoment(getActivity(), momentData.getMomentId(), momentData.getUserId(), false);
        } else {
            startActivity(DynamicDetailActivity.createIntentWithData(getContext(), momentData));
        }

    }

    /**
     * 处理系统事件消息（福袋）
     *
     * @param timMessage V2TIMMessage
     */
    public final void handleSystemEvent(V2TIMMessage timMessage) {
        // Event type 4 updates the input's lucky bag and type 5 handles an opened bag, but only
        // when the event's helper uid equals the chat id; any error is printed.
        try {
            ChatInfo chatInfo = this.chatInfo;
            if (chatInfo == null) return;

            byte[] data = timMessage.getCustomElem().getData();
            String json = new String(data);
            SystemEventMessage systemEventMessage = GsonUtils.fromJson(json, SystemEventMessage.class);

            // GroupInfo chats return here, so lucky bag events act only in non-group chats.
            if (this.chatInfo instanceof GroupInfo) return;


            if (systemEventMessage.getEventType() == 4) {
                LuckyBagEvent event = GsonUtils.fromJson(systemEventMessage.getEventData(), LuckyBagEvent.class);
                if (!chatInfo.getId().equals(event.getHelperUid() + "")) {
                    LogUtils.e("福袋不属于该用户");
                    return;
                }
                handleLuckyBagEvent(event);
            } else if (systemEventMessage.getEventType() == 5) {
                LuckyBagEvent event = GsonUtils.fromJson(
                        systemEventMessage.getEventData(), LuckyBagEvent.class);
                if (!chatInfo.getId().equals(event.getHelperUid() + "")) {
                    LogUtils.e("福袋不属于该用户");
                    return;
                }
                onLuckyBagOpened(event);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Guard application: blocked users get the blacklist dialog. Otherwise the dialog opens with
     * the day type from the tip message and reports back through showToastAndNotify.
     */
    public void showGuardApply(MessageInfo messageInfo) {
        if (blacklisted) {
            presenter.showRemoveBlackListDialog(
                    getContext(), CommonUtils.toLong(chatInfo.getId()));
            return;
        }

        GuardApplyDialog dialog = new GuardApplyDialog(getContext());
        dialog.setDayType(presenter.getTipMessageId(messageInfo));
        dialog.setTargetUserId(chatInfo.getId());
        dialog.setCallback(message -> showToastAndNotify(message));

        new XPopup.Builder(getContext())
                .moveUpToKeyboard(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();
    }

    /**
     * Only state 0 shows the bag. Without a loaded free bag list, the chat list is refreshed
     * instead; otherwise the event is attached to the first free bean of use mode 5 before the bag
     * shows.
     */
    public final void handleLuckyBagEvent(LuckyBagEvent event) {
        LogUtils.e("getCustomElem", "handleLuckyBagEvent:" + GsonUtils.toJson(event));
        if (event.getState() == 0) {
            if (chatLayout.getInputLayout().freeBagList == null) {
                refreshChatList();
                return;
            }
            if (chatLayout.getInputLayout().freeBagList != null) {
                // 遍历freebeanlist找到useMode等于5的，将在列表中的FreeBean的luckBean设置给它
                for (FreeBean freeBean : chatLayout.getInputLayout().freeBagList) {
                    if (freeBean.getUseMode() == 5) {
                        freeBean.setLuckBean(event);
                        break;
                    }
                }
            }
            chatLayout.getInputLayout().showLuckyBag(event);
        }
    }

    /**
     * 是否显示引导
     */
    public final void showBeginnerGuide() {
        // The flag uses the default store, not a per-user one, so the guide shows once per device
        // for users who are not men.
        boolean isShow = SPUtils.getInstance().getBoolean("sp_is_show_chat_beginner_guide");
        if (!isShow && !UserInfo.getInstance().isMan()) {
            GuideHelper.getInstance().showFragmentCenterGuide(this, R.mipmap.zentetec_ic_beginner_guide4, "chat");
            SPUtils.getInstance().put("sp_is_show_chat_beginner_guide", true);
        }
    }

    /**
     * 打开用户个人资料页
     *
     * @param messageInfo 消息信息
     * @param position    消息位置（left 取发送方，否则取接收方）
     */
    public final void openUserProfile(MessageInfo messageInfo, String position, String faceUrl) {
        // Type 577 profile tap. The custom data's "content" is JSON text; position "left" picks
        // fromUserId, and anything else picks toUserId. Missing fields are printed and ignored.
        try {
            V2TIMCustomElem data = messageInfo.getTimMessage().getCustomElem();
            byte[] bytes = data.getData();
            String json = new String(bytes);

            JSONObject jsonObject = new JSONObject(json);
            JSONObject config = new JSONObject(jsonObject.getString("content"));
            String targetUserId = Objects.equals(position, "left") ?
                    config.getString("fromUserId") : config.getString("toUserId");
            presenter.showLiveUserCard(requireActivity(), targetUserId, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示并刷新
     */
    public final void showToastAndRefresh(String text, int chatType, int msgType) {
        // Shows a toast, then opens the member picker with chatType as request code and msgType as
        // scene.
        ToastUtil.toastShortMessage(text);
        startSelectMember(chatType, msgType);
    }

    /**
     * Called for each message of this group. Own messages schedule the event-54 post 100 ms later.
     * For other users' messages, every pending mainHandler callback is removed and the button
     * update is scheduled 300 ms later, so three messages within 300 ms give one update.
     */
    public final void onMessageReceived(V2TIMMessage timMessage) {
        if (chatLayout == null || chatLayout.getMessageLayout() == null) {
            return;
        }

        if (timMessage.getSender().equals(UserInfo.getInstance().getUserId())) {
            mainHandler.postDelayed(() -> scrollToBottom(), 100);
        } else {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(() -> updateScrollToBottomButton(), 300);
        }
    }

    /**
     * Tells the user that the other user is banned. Reason "4" reads as permanent; any other
     * reason reads as restricted until date. When isOutLogin is set, the popup also offers to
     * unfollow: confirm unfollows through likeUser and finishes in its callback. Confirm and
     * cancel both finish the screen, and the popup ignores outside taps and back.
     */
    public void showViolationDialog(String date, boolean isOutLogin, long id, String reason) {
        BaseXpopup baseXpopup = new BaseXpopup(getActivity());
        baseXpopup.setTitle("温馨提示");
        if (!isOutLogin) {
            if (reason.equals("4")) {
                baseXpopup.setContent("对方违反平台相关规定，已被永久封禁！");
            } else {
                baseXpopup.setContent("对方违反平台相关规定，已被限制<br>登录至" + date);
            }
            baseXpopup.setConfirmText("确认");
        } else {
            if (reason.equals("4")) {
                baseXpopup.setContent("对方违反平台相关规定，已被永久封禁，是否取消对TA的关注？");
            } else {
                baseXpopup.setContent("对方违反平台相关规定，已被限制<br>登录至" + date + "\n是否取消对TA的关注？");
            }
            baseXpopup.setCancelText("返回");
            baseXpopup.setConfirmText("取消关注");
        }

        baseXpopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                if (getActivity() == null) {
                    return;
                }
                if (isOutLogin) {
                    ((ChatPresenter2) presenterOf(ChatSquareFragment.this)).likeUser(ChatSquareFragment.this, Long.parseLong(chatInfoOf(ChatSquareFragment.this).getId()), new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message message) {
                            getActivity().finish();
                            return false;
                        }
                    });
                } else {
                    getActivity().finish();
                }
            }

            @Override
            public void cancel() {
                requireActivity().finish();
            }
        });
        XPopup.Builder builder = new XPopup.Builder(getActivity())
                .navigationBarColor(Color.BLACK);
        builder.dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(baseXpopup)
                .show();

        // When TimeUtils.getTimeSpan(date, now) in days exceeds 365, the c2c history is deleted,
        // and event 126 is posted whether the deletion succeeds or fails.
        long timeSpan = TimeUtils.getTimeSpan(date, TimeUtils.getNowString(), TimeConstants.DAY);
        if (timeSpan > 365) {
            ConversationManagerKit.getInstance().deleteConversationReverseMessageHistory("c2c_" + id, new V2TIMValueCallback() {
                @Override
                public void onSuccess(Object o) {
                    EventBusHelper.getInstance().post(new MessageEvent(126, "c2c_" + id));
                }

                @Override
                public void onError(int code, String desc) {
                    EventBusHelper.getInstance().post(new MessageEvent(126, "c2c_" + id));
                }
            });
        }

    }

    /**
     * Lazily made "group3" executor that carries danmaku tasks; onDestroyView releases it.
     */
    public final GroupChatConfig getCachedGroupOptions(){
        if (null == cachedGroupOptions)
        {
            cachedGroupOptions = new GroupChatConfig("group3", true,false);
        }
        return cachedGroupOptions;
    }

    /**
     * Camera flow. After the permissions are granted, onRequestSuccess picks one image with
     * pickImageDefault and sends its uri directly, without the compression that pickAndSendImage
     * applies.
     */
    public final void requestCameraPermission() {
        Context context = getContext();
        String title = "相机权限说明";
        String details = "需要开启存储和相机权限，以保证您能正常的拍摄并发送照片。";
        DialogHelper.getInstance().showPermissionDesDialog(context,  title,  details,PermissionUtils2.CAMERA_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(getActivity(),new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onExplainResult(@NonNull List<String> denied) {

            }

            @Override
            public void onForwardToSettings(@NonNull List<String> shouldGoToSettings) {
                String perm = " ";
                for (String permission : shouldGoToSettings) {
                    if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        perm += "存储 ";
                    }
                }
                perm = perm.trim();
                if (perm.contains(" ")) {
                    perm = perm.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(getContext(), perm);
            }

            @Override
            public void onRequestSuccess() {
                ImagePicker.getInstance().pickImageDefault(getActivity(), new SelectCallback() {
                    @Override
                    public void onPhotosPicked(ArrayList<Photo> data, boolean originalPhoto) {
                        if (data == null || data.isEmpty()) return;
                        if (getActivity() != null && data.get(0).uri != null) {
                            // 发送图片消息
                            MessageInfo info = MessageInfoUtil.buildImageMessage(data.get(0).uri, true);
                            sendMessage(info);

                        }
                    }
                });
            }

            @Override
            public void onRequestFail() {
            }

        },PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
    }

    /**
     * Shows the dialog only to users who are not men.
     */
    public final void showNotManDialog(String content){
        boolean man = UserInfo.getInstance().isMan();
        if (!man) {
            DialogHelper.getInstance().showCommonCenterDialog(getContext(),content);
            return;
        }
    }

    /**
     * Runs after an own text message is sent in a ready chat: it uses up one free danmaku and
     * updates the hint, so sending the last free message switches the hint to the paid rate.
     */
    public final void refreshChatState() {
        if (chatLayout == null) return;
        consumeFreeBulletCount();
        updateInputHint();
    }

    /**
     * Confirms stealth, then calls presenter.hideUser with the given type.
     */
    public final void showStealthConfirmDialog(int type) {
        DeleteDialog deleteDialog = new DeleteDialog(getContext());
        deleteDialog.setContent("开启隐身后，对方无法看到您在线，您访问对方资料页也不会留痕，主动和对方交互(聊天、点赞、评论等)会立刻取消对其隐身状态");
        deleteDialog.setSureTxt("开启");
        deleteDialog.setCallBack(() -> presenter.hideUser(this, chatInfo.getId(), type));
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(deleteDialog).show();
    }

    /**
     * Shows the row at index position in its stealth state and marks the c2c conversation with
     * 8589934592L, the same value as the 1L << 33 that showUnreadCount cancels.
     */
    @Override
    public void updateUnreadCount(int position) {
        bottomPopup.getBaseBottomPopupAdapter().getData().get(position).setName("取消在线对TA隐身");
        bottomPopup.getBaseBottomPopupAdapter().getData().get(position).setRightIcon(R.mipmap.zentetec_ic_stealth_en);
        bottomPopup.getBaseBottomPopupAdapter().notifyItemChanged(position);
        ConversationManagerKit.getInstance().markConversation("c2c_" + chatInfo.getId(), 8589934592L);
    }

    /**
     * Shows the fixed large-gift warning at once; the "chat_send_gift_tip" timer later hides it
     * through hideGiftRiskTip.
     */
    public void showLargeGiftRiskTip() {
        List<String> tips = new ArrayList<>();
        tips.add("您当前有赠送大额礼物，官方提醒您理性消费，谨慎交友");
        chatLayout.setRiskTip(TextUtils.join("  ", tips));
        chatLayout.getTopScrollTip().stopScroll();
        chatLayout.setRiskTipVisible(View.VISIBLE);

        // The timer is keyed "chat_send_gift_tip"; SquareTimerListener handles it after 10 units.
        TimerDispatchHelper.getInstance().addTimer("chat_send_gift_tip", 10, new SquareTimerListener(this));
    }

    /**
     * Offers a return gift for a gift event of this family group. Non-group chats, other families
     * and events without a gift are ignored.
     */
    public final void showReciprocalGiftDialog(GiftEvent giftEvent) {
        if (!(chatInfo instanceof GroupInfo)) {
            return;
        }
        GroupInfo groupInfo = (GroupInfo) chatInfo;
        if (giftEvent.getFamilyId() != groupInfo.getFamilyId()) {
            return;
        }

        if (giftEvent.getGift() == null) {
            return;
        }

        ReciprocalGiftsDialog dialog = new ReciprocalGiftsDialog((AppCompatActivity) requireActivity());
        dialog.setAvatar(giftEvent.getHeadImg());
        dialog.giftEvent = giftEvent;
        dialog.setBlock(() -> {
            return sendReciprocalGift(giftEvent, dialog);
        });
        dialog.show();
    }

    /**
     * Final send step for every message path in this screen. Voice (type 48) needs real-name, and
     * a blocked user gets the blacklist dialog. Assistant chats get the assistant marker and token
     * in cloud data; otherwise, when both CP nick fields are set, a label is attached to the local
     * custom data. Then the message's cloud data is read, registered locally, given the reply
     * preview, and written back before sending.
     */
    @Override
    public void sendMessage(MessageInfo message) {
        if (message == null) {
            return;
        }
        if (message.getMsgType() == 48
            &&  !CommonUtils.checkRealNameAndCertified(getContext())) return;
        if (blacklisted) {
            presenter.showRemoveBlackListDialog(getContext(), CommonUtils.toLong(chatInfo.getId()));
            return;
        }
        chatLayout.getInputLayout().hideAudioLayout();
        if (chatInfo != null && chatInfo.isGroup()) {
            GroupChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
        }
        if (isAssistantChat) {// 与官方客服聊天传获客参数
            CloudCustomDataBean dataBean = new CloudCustomDataBean();
            dataBean.setMsgFromType(4);
            dataBean.setYdToken(MessageInfoUtil.ydToken);
            message.getTimMessage().setCloudCustomData(GsonUtils.toJson(dataBean));
            ChannelHelper.getInstance().trackEvent(getContext(), YouMengtEventProvider.ONLINE_ASSISTANT_CHAT, UserInfo.getInstance().getUserId(), chatInfo.getId(), "send_message");
        } else if (!StringUtils.isEmpty(cpNickName) && !StringUtils.isEmpty(cpNick)) {//CP发言 头衔
            CloudCustomDataBean customDataBean = new CloudCustomDataBean();
            List<LabelBean> beans = new ArrayList<>(1);
            LabelBean labelBean = new LabelBean();
            labelBean.setContent(cpNickName);
            labelBean.setMainUrl(cpNick);
            labelBean.setWidth(chatType);
            labelBean.setFontColor(cpFontColor);
            beans.add(labelBean);
            customDataBean.setLabels(beans);
            message.getTimMessage().setLocalCustomData(GsonUtils.toJson(customDataBean));
        }
        // When the parsed custom data is null, no reply preview is attached.
        CloudCustomDataBean customData = MessageInfoUtil.getCloudCustomData(message);
        MessageInfoUtil.addLocalMessageInfo(customData, chatInfo.getId());
        if (null != chatLayout.getInputLayout().getReplyPreviewBean() && null != customData) {
            customData.setReplyPreviewBean(chatLayout.getInputLayout().getReplyPreviewBean());
        }
        message.getTimMessage().setCloudCustomData(GsonUtils.toJson(customData));
        chatLayout.getChatManager().sendMessage(message, false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                AntiCheatTokenHelper.sceneCall(null);
                // UI updates after a successful send run on the main thread: scroll to the end,
                // event 81, and hiding the fast messages.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        chatLayoutOf(ChatSquareFragment.this).scrollToEnd();
                        EventBusHelper.getInstance().post(new MessageEvent(81));
                        //发送成功 隐藏输入框快捷消息item
                        chatLayoutOf(ChatSquareFragment.this).getInputLayout().setHideFastMessage();
                        //官方客服行为上报
                        if (isAssistantChat) {
                            ChannelHelper.getInstance().reportEvent(getContext(), YouMengtEventProvider.ONLINE_ASSISTANT_CHAT, UserInfo.getInstance().getUserId(), chatInfoOf(ChatSquareFragment.this).getId(), "send_message", "success");
                        }
                    }
                });
                V2TIMMessage timMessage = message.getTimMessage();
                // Event 132 feeds this fragment's own onMessageEvent, so own text messages also
                // appear as danmaku, and refreshChatState uses up a free message.
                if (chatReady && timMessage != null && timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    EventBusHelper.getInstance().post(new MessageEvent(132, message.getTimMessage()));
                    refreshChatState();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Error codes: 120006, and 10101 for group messages, record the error and open
                // recharge. 120008 shows the text and leaves the screen. 120009 and 10102 open
                // certification and auth. 10007 refreshes group info with a reconnecting toast.
                if (errCode == 120006) {
                    RechargeConfig.instance.recordError(errMsg);
                    moneyNotEnough();
                } else if(errCode == 120008){
                    showPrompt(errMsg);
                } else if(errCode == 120009){
                    DialogHelper.getInstance().showGeneralCertificationDialog(getContext());
                } else if (errCode == 10101) {
                    if (!TextUtils.isEmpty(message.getGroupId())) {//群聊
                        RechargeConfig.instance.recordError(errMsg);
                        moneyNotEnough();
                    }
                } else if (errCode == 10102) {
                    //需要实名认证
                    DialogHelper.getInstance().showAuthDialog(requireActivity());
                } else if (errCode == 10007) {
                    refreshGroupInfo();
                    ToastUtil.toastShortMessage("重连中，请稍后再试");
                }
                // Codes 120210 through 120217 also open a tip dialog; for example, 120212 does.
                if (errCode >= 120210 && errCode <= 120217) {
                    DialogHelper.getInstance().showTipMessageDialog(getContext(), errMsg);
                }
                //官方客服行为上报
                if (isAssistantChat) {
                    ChannelHelper.getInstance().reportEvent(getContext(), YouMengtEventProvider.ONLINE_ASSISTANT_CHAT, UserInfo.getInstance().getUserId(), chatInfoOf(ChatSquareFragment.this).getId(), "send_message", "errorCode=" + errCode + ",errorMsg=" + errMsg);
                }

                AppLogger.e("消息发送失败"+"code=="+errCode+"=="+errMsg);
            }
        });
    }

    /**
     * Returns the field when it is set; otherwise parses "PropBean" from the user's store on every
     * call without saving it. Empty text or a parse failure returns the field, which is null in
     * that case.
     */
    public final PropBean loadPropBean() {
        if (null != propBean) return propBean;

        String json = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("PropBean");
        if (!TextUtils.isEmpty(json)) {
            try {
                return GsonUtils.fromJson(json, PropBean.class);
            } catch (Throwable throwable) {
                return propBean;
            }
        } else {
            return propBean;
        }
    }

    /**
     * Love task popup. Both actions need the model and certification checks, and the video action
     * calls startCall(1).
     */
    public void showLoveTaskDialog() {
        Context context = getContext();
        LoveTaskDialog loveTaskDialog = new LoveTaskDialog(context);
        loveTaskDialog.setTargetUserId(chatInfo.getId());
        loveTaskDialog.setLoversId(inputHint);
        loveTaskDialog.setBlack(blacklisted);
        loveTaskDialog.setCallback(new LoveTaskDialog.TaskActionListener() {
            @Override
            public void onSendGiftRequested() {
                if (!CommonUtils.checkModelEnabledAndCertified(getContext())) return;
                showGiftDialog();
            }

            @Override
            public void onVideoCallRequested() {
                if (!CommonUtils.checkModelEnabledAndCertified(getContext())) return;
                startCallWithType(ChatSquareFragment.this,1);
            }
        });
        new XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(loveTaskDialog).show();
    }

    /**
     * Entrance effect for an enter event (event 131). The layout is inflated on first use, and
     * events of another family are dropped. A type 5 decoration supplies the animation URL and the
     * name color. Without one, the effect runs only for rich level 10 or more or card level 3 or
     * more; for example, rich level 12 without a decoration plays the plain text effect. A type 2
     * decoration supplies the marquee URL.
     */
    public final void handleEnterEffect(MessageEvent messageEvent) {
        if (messageEvent == null || TextUtils.isEmpty(messageEvent.getStringValue())) {
            return;
        }

        if (effectBinding == null) {
            initEffectLayout();
        }
        try {
            JSONObject enterEvent = new JSONObject(messageEvent.getStringValue());
            if (enterEvent.optInt("familyId") != familyId) {
                return;
            }
            int cardLevel = enterEvent.optInt("cardLevel");
            String nickName = enterEvent.optString("nickName");
            String headImg = enterEvent.optString("headImg");
            int richLevel = enterEvent.optInt("richLevel");
            JSONArray decorateResources = enterEvent.optJSONArray("decorateResources");
            // decoration of type 5 carries the entrance animation and the name color
            JSONObject vip_start = null;
            String frontColor = null;
            if (decorateResources != null) {
                for (int i = 0; i < decorateResources.length(); i++) {
                    JSONObject resource = decorateResources.getJSONObject(i);
                    if (resource.getInt("type") == 5) {
                        vip_start = resource;
                        frontColor = resource.optString("frontColor");
                        break;
                    }
                }
            }
            if (vip_start == null && richLevel < 10 && cardLevel < 3) {
                return;
            }
            String marquee_url = "";
            if (decorateResources != null) {
                JSONObject marquee = KtxBridgeKt.findTypeJO(decorateResources, 2);
                if (marquee != null) {
                    marquee_url = marquee.optString("url");
                }
            }
            String start_url = "";
            if(vip_start!=null){
                start_url = vip_start.getString("url");
            }
            frontColor = TextUtils.isEmpty(frontColor) ? "#FFEBA0" : frontColor;
            // Nicknames longer than six characters keep their first five plus "...", so "ABCDEFGH"
            // becomes "ABCDE...".
            nickName = nickName.length() > 6 ? nickName.substring(0, 5) + "..." : nickName;



            EffectTask effectTask;
            // A URL ending in "svga" uses the SVGA banner, an empty URL uses the plain text
            // effect, and any other URL uses the view animation with the colored name.
            if (start_url.endsWith("svga")) {
                effectBinding.ffBottom.setVisibility(View.VISIBLE);


                effectTask = new EntranceEffect(start_url, effectBinding.svgaBanner, nickName, headImg, 20, " 进入了广场", frontColor, null);
            } else {
                if(TextUtils.isEmpty(start_url)) {
                    effectBinding.effectNormalLayout.textView.setText("进入了广场");
                    effectTask = new EntranceNormalAnimTask(this, effectBinding.effectNormalLayout,richLevel,nickName);
                }else {
                    //进广场特效
                    SpannableStringBuilder ssb = SpanUtils.with(null)
                            .append(nickName)
                            .setForegroundColor(Color.parseColor(frontColor))
                            .append(" 进入广场")
                            .create();
                    effectTask = new EntranceEffectViewAnim(this, effectBinding.entranceEffectInclude, headImg, ssb, cardLevel,start_url,marquee_url);
                }
            }


            //优先级
            if(cardLevel==8){
                effectTask.setPriority(TaskPriority.HIGH);
            }else if(cardLevel==7){
                effectTask.setPriority(TaskPriority.DEFAULT);
            }else {
                effectTask.setPriority(TaskPriority.LOW);
            }

            // Card level 8 gets high priority, 7 default and any other level low; entrance effects
            // go to the "group1" executor.
            getGroup1Executor().enqueue(true, effectTask);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds the shared group chat manager: the previous chat is destroyed before the handler,
     * chat info and message listener are set for this chat. Group info refreshes after delay ms.
     * chatReady is set one second later, even when chatInfo is null.
     */
    public void initGroupChat(String method,int delay) {
        if (chatInfo != null) {

            GroupChatManagerKit.getInstance().destroyChat();
            LogUtils2.logDebug("fkTestChat","initGroupChatManagerKit from:"+method);
            GroupChatManagerKit.getInstance().setGroupHandler(chatLayout);
            GroupChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
            GroupChatManagerKit.getInstance().addMsgListener();
            CallConfig.isChatNowUser = chatInfo.getId();
            giftPlayView.setGroupId(chatInfo.getId());
            relationHandler.postDelayed(this::refreshGroupInfo, delay);
        }
        relationHandler.postDelayed(() -> {
            markChatReady();
        }, 1000);
    }

    /**
     * Sends an @-mention to one user, with the "TEXT_AT" marker, through sendAtMessage.
     */
    public void sendAtMention( String toUserId, String toUserName,String text) {
        ArrayList<String> toUserIds = new ArrayList<>(1);
        toUserIds.add(toUserId);
        Map<String, String> toUserNames = new HashMap<>(1);
        toUserNames.put(toUserId, toUserName);
        sendAtMessage(toUserIds, toUserNames, text, "TEXT_AT");
    }

    /**
     * Lazy "group2" executor for seat effects.
     */
    public final GroupChatConfig getGroup2Executor() {
        if (giftEffectTask == null) {
            giftEffectTask = new GroupChatConfig("group2", true, false);
        }
        return giftEffectTask;
    }

    /**
     * Lazy "group1" executor for entrance effects.
     */
    public final GroupChatConfig getGroup1Executor() {
        if (dataCallback == null) {
            dataCallback = new GroupChatConfig("group1", true, false);
        }
        return dataCallback;
    }

    /**
     * Lazy "group4" executor for level-up effects.
     */
    public final GroupChatConfig getGroup4Executor() {
        if (group4Executor == null) {
            group4Executor = new GroupChatConfig("group4", true, false);
        }
        return group4Executor;
    }

    /**
     * Shows the text, posts event 38 with the c2c conversation id, and finishes the host.
     */
    @Override
    public void showPrompt(String text) {
        ToastUtil.toastShortMessage(text);
        EventBusHelper.getInstance().post(new MessageEvent(38, "c2c_"+chatInfo.getId()));
        getActivity().finish();
    }

    /**
     * Opens the family gift dialog unless the activity is finishing. The input's gift icon
     * switches to its SVGA view. The dialog starts with selectedUserIds, the given gift and the
     * tab (a negative tab becomes 0), and is held only weakly. GiftSendListener handles only the
     * risk tip and the banner; GiftActionListener does the sending and dismisses the dialog after
     * a send.
     */
    public final void showGiftDialog3(GiftListBean giftBean, int currentTabPosition) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // 关闭输入键盘
            KeyboardUtils.hideSoftInput(requireActivity());
            chatLayout.getInputLayout().setGiftIcon(R.drawable.zentetec_ic_im_gift);
            chatLayout.getInputLayout().getGiftIv().setVisibility(View.INVISIBLE);
            chatLayout.getInputLayout().getSvgaGift().setVisibility(View.VISIBLE);

            GiftAndBackpackDialog giftAndBackpackDialog = new GiftAndBackpackDialog(getContext());
            giftAndBackpackDialog.setSelectedIndexes(selectedUserIds);
            giftAndBackpackDialog.putFragmentTitle(FamilyGiftFragment.class.getSimpleName(), "礼物");
            giftAndBackpackDialog.setShowPosition("4");
            giftAndBackpackDialog.setSceneType(GiftAndBackpackDialog.SceneType.FAMILY);
            giftAndBackpackDialog.setCurrentGift(giftBean);
            giftAndBackpackDialog.setInitialTab(currentTabPosition < 0 ? 0 : currentTabPosition);
            giftAndBackpackDialog.putFragmentTitle(VipKnapsackFragment.class.getSimpleName(), "特权");
            giftAndBackpackDialog.putFragmentTitle(BackpackFragment.class.getSimpleName(), "背包");
            giftAndBackpackDialog.putFragmentTitle(InteractGiftFragment.class.getSimpleName(), "互动");
            giftDialogRef = new WeakReference<>(giftAndBackpackDialog);
            giftDialogRef.get().setGiftSendListener(new GiftAndBackpackDialog.GiftSendListener() {
                @Override
                public void sendBackpackGift(GiftListBean giftBean, int count) {
                }

                @Override
                public void onBackpackGiftSelected(GiftListBean giftBean, int count) {
                }

                @Override
                public void sendGift(GiftListBean giftBean, int count) {
                    // A total of 5200 diamonds or more shows the large-gift tip, for example 520 ×
                    // 10; counts above 1 also show the "你" banner.
                    if (giftBean != null && giftBean.getDiamond() * count >= 5200) {
                        showLargeGiftRiskTip();
                    }
                    if (giftBean != null && count > 1) {
                        sendGiftBroadcast(
                                ChatSquareFragment.this,
                                true,
                                "你",
                                UserInfo.getInstance().getAvatar(),
                                giftBean.getTitle(),
                                giftBean.getStaticImgUrl(),
                                count
                        );

                    }
                }
            });
            giftDialogRef.get().setGiftActionListener(new GiftAndBackpackDialog.GiftActionListener() {
                @Override
                public void sendGift(GiftListBean giftBean, int count) {
                    // Without recipients, the send is replaced by a toast and the member picker:
                    // request 130 for gifts and 131 for backpack, both with scene 133.
                    // onActivityResult then pushes the new ids into this dialog.
                    if (getSelectedMembers(ChatSquareFragment.this).isEmpty()) {
                        showWarning(ChatSquareFragment.this, "请选择赠礼对象", 130, 133);
                        return;
                    }

                    ((ChatPresenter2) getGiftPresenter(ChatSquareFragment.this)).sendGiftToFamily(
                            getContext(),
                            getFamilyIdOf(ChatSquareFragment.this),
                            giftBean,
                            count,
                            selectedUserIds,
                            false
                    );
                    if (getGiftDialogRef(ChatSquareFragment.this).get() != null) {
                        getGiftDialogRef(ChatSquareFragment.this).get().dismissAllowingStateLoss();
                    }
                }

                @Override
                public void sendBackpackGift(GiftListBean giftBean, int count) {
                    if (getSelectedMembers(ChatSquareFragment.this).isEmpty()) {
                        showWarning(ChatSquareFragment.this, "请选择赠礼对象", 131, 133);
                        return;
                    }
                    // 家族礼物接口
                    ((ChatPresenter2) getFamilyGiftPresenter(ChatSquareFragment.this)).sendGiftToFamilyMembers(ChatSquareFragment.this, getFamilyIdOf(ChatSquareFragment.this), giftBean, count, selectedUserIds, false);
                    if (getGiftDialogRef(ChatSquareFragment.this).get() != null) {
                        getGiftDialogRef(ChatSquareFragment.this).get().dismissAllowingStateLoss();
                    }
                }

                // Sends to the id list it receives rather than selectedUserIds, and needs no prior
                // selection.
                @Override
                public void sendGiftToUsers(GiftListBean giftBean, int count, ArrayList<Integer> idsToExclude) {
                    ((ChatPresenter2) getFamilyCountPresenter(ChatSquareFragment.this)).sendGiftToFamily(getContext(), getFamilyIdOf(ChatSquareFragment.this), giftBean, count, idsToExclude, false);
                    if (getGiftDialogRef(ChatSquareFragment.this).get() != null) {
                        getGiftDialogRef(ChatSquareFragment.this).get().dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onMemberSelect(int tabPosition) {
                    // The tab position is used as the picker's request code.
                    startSelectMember(tabPosition, 133);
                }
            });
            giftDialogRef.get().setChatInfo(chatInfo);
            if (giftDialogRef != null && giftDialogRef.get() != null) {
                giftDialogRef.get().show(getChildFragmentManager(), "gift");
            }
        }
    }

    /**
     * Handles a gift event. Scene 2 is ignored; group chats take only scene 1 and other chats only
     * scene 3. While the fragment's view model exists, the gift detail is fetched and then sent
     * through onGiftSent.
     */
    public final void handleGiftEvent(MessageGiftEvent messageGiftEvent) {
        if (messageGiftEvent.getScen() == 2) {
            return;
        }
        if (chatInfo == null) {
            return;
        }
        if (chatInfo instanceof GroupInfo) {
            if (messageGiftEvent.getScen() != 1) {
                return;
            }
        } else {
            if (messageGiftEvent.getScen() != 3) {
                return;
            }
        }
        messageGiftEvent.getGiftId();

        BusinessViewModel mViewModel = getBusinessViewModel();
        if (mViewModel != null) {
            mViewModel.getGiftDetail(messageGiftEvent.getGiftId(), new LifecycleResponseObserver<GiftWrapper>(this) {
                @Override
                public void onSuccessful(@NonNull GamResponse<GiftWrapper> response) {
                    super.onSuccessful(response);
                    if (response.getData() != null) {
                        broadcastGiftEvent(ChatSquareFragment.this, messageGiftEvent, response.getData().getGift());
                    }
                }
            });
        }
    }

    /**
     * Creates the presenter once and attaches it to this view.
     */
    @Override
    public void bindPresenter() {
        if (presenter == null) {
            presenter = new ChatPresenter2();
            presenter.onAttach(this);
        }
    }

    /**
     * Returns empty text when no chat is set.
     */
    @NonNull
    @Override
    public String getChatId() {
        if (chatInfo == null) {
            return "";
        } else {
            return chatInfo.getId();
        }
    }

    /**
     * Stores the CP label values for later sends and applies the headdress now.
     */
    @Override
    public void showGiftMessage(String cpNick, String cpNickName, int chatType, String cpFontColor, String avatarUrl) {
        this.cpNick = cpNick;
        this.cpNickName = cpNickName;
        this.chatType = chatType;
        this.cpFontColor = cpFontColor;
        this.avatarUrl = avatarUrl;
        chatLayout.getMessageLayout().setAvatarHeaddress(avatarUrl);
    }

    /**
     * Finds the list message for a red packet result and passes it to callback. A seq of 0 or
     * less, or no provider, gives null; a message in the shown list is passed directly; otherwise
     * getPreviousMessage loads it.
     */
    public final void findRedPacketMessage(CheckRedPacketStatusResult stateRes, Function1<Object,Object> callback) {
        ChatProvider chatProvider = GroupChatManagerKit.getInstance().getCurrentProvider();
        if (chatProvider!=null){
            long msgSeq = stateRes.getRedPacket().getMsgSeq();
            if (msgSeq <=0){
                callback.invoke(null);
            }else {
                MessageInfo messageInfo = chatProvider.findInShowMessageList(msgSeq);
                if (messageInfo== null){
                    getPreviousMessage(msgSeq,callback);
                }else {
                    callback.invoke(messageInfo);
                }
            }
        }else {
            callback.invoke(null);
        }

    }

    /**
     * Acts only when welcome texts exist. It marks the message as clicked in its local data, sends
     * a random text as an @-mention to the user, and refreshes the row whose index position holds
     * as text.
     */
    public final void updateMessageCustomData(MessageInfo messageInfo, String position, JSONObject obj, String id, String nick) {
        if (!CollectionUtils2.isEmpty(randomMentionTexts)){
            messageInfo.getTimMessage().setLocalCustomData(obj.toString());
            sendAtMention(id,nick,randomMentionTexts.get(new Random().nextInt(randomMentionTexts.size())));
            if (chatLayout != null && chatLayout.getMessageLayout().getAdapter()!=null) {
                chatLayout.getMessageLayout().getAdapter().notifyItemChanged(Integer.parseInt(position));
            }
        }
    }

    /**
     * Level-up effect. Without "toUserIds" it plays for everyone; with the key it plays only when
     * the list holds the current user's id, so an empty list plays nothing. The task goes to the
     * "group4" executor.
     */
    public final void showLevelUpEffect(String data) {
        if (effectLevelBinding == null) {
            effectLevelBinding = XuntaLayoutEffectLevelBinding.inflate(LayoutInflater.from(getContext()), rootView.findViewById(R.id.fragmentRoot), true);
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String bgUri = jsonObject.optString("bgUri");
            String msg = jsonObject.optString("msg");
            int paddingLeft = jsonObject.optInt("paddingLeft");//缩进
            JSONArray arTxt = null;
            if (jsonObject.has("toUserIds")) {
                arTxt = jsonObject.optJSONArray("toUserIds");
            }
            if(arTxt==null){
                LevelUpEffect levelUpEffect = new LevelUpEffect(this, effectLevelBinding, msg, bgUri, paddingLeft);
                getGroup4Executor().enqueue(true, levelUpEffect);
            }else if(arTxt.length()>0){
                for (int i = 0; i < arTxt.length(); i++) {
                    if (arTxt.optString(i).equals(TUILogin.getUserId())) {
                        LevelUpEffect levelUpEffect = new LevelUpEffect(this, effectLevelBinding, msg, bgUri, paddingLeft);
                        getGroup4Executor().enqueue(true, levelUpEffect);
                        break;
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after initView inside initChatInfo; the observers are bound to the view lifecycle.
     */
    public final void initListener() {

        initChatLayoutListeners();

        // The play view asks for a download per gift, and the result comes back through
        // giftPlayListener.
        giftPlayView.setDownloadListener(new Function2<FamilyGiftModel, String, Unit>() {
            @Override
            public Unit invoke(FamilyGiftModel familyGiftModel, String itemId) {
                GiftEffectCache.getInstance().downloadFamilyGiftEffect(familyGiftModel, getChatInfo(ChatSquareFragment.this).getId(), getChatPanelConfig(ChatSquareFragment.this));
                return null;
            }
        });

        viewModel.getGroupStatus().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                LogUtils2.d("fkTestChat", "loadChatMessages");
                if (type == 3) {
                    getGroupFullLayout(ChatSquareFragment.this).setVisibility(View.VISIBLE);
                    getTipsView(ChatSquareFragment.this).setText("当前频道人数爆满无法进入，去其他频道看看吧~");
                    getTipsView(ChatSquareFragment.this).setOnClickListener(null);
                } else if (type == 4) {
                    getGroupFullLayout(ChatSquareFragment.this).setVisibility(View.VISIBLE);
                    getTipsView(ChatSquareFragment.this).setText(getViewModel(ChatSquareFragment.this).getStatusTips());
                    getTipsView(ChatSquareFragment.this).setOnClickListener(null);
                } else {
                    getGroupFullLayout(ChatSquareFragment.this).setVisibility(View.GONE);
                    loadMessages();
                }

            }
        });

        viewModel.getFamilyTasks().observe(getViewLifecycleOwner(), new Observer<List<Conf>>() {
            @Override
            public void onChanged(List<Conf> result) {
                getChatLayout(ChatSquareFragment.this).getInputLayout().showFamilyTasks(result);
                // The first "family_rank" task is also shown as the top rank of
                // ChatSquareActivity.
                for (Conf task : result) {
                    if ("family_rank".equals(task.getTaskId())) {
                        if (getActivity() instanceof ChatSquareActivity) {
                            ((ChatSquareActivity) getActivity()).showTopRank(task);
                        }
                        break;
                    }
                }
            }
        });
        viewModel.loadFamilyTasks("family_square_button");
    }

    /**
     * Prepares the chat layout for this chat. Group chats get the group config and set the gift
     * play view's group, and text sends come back through subMoneyMessage. The only layout event
     * handled is liking an emoticon of type 529, whose expand JSON becomes the emoji added through
     * sendLikeEmoji.
     */
    public final void initView() {
        chatLayout.initDefault(null, this);
        chatLayout.setChatInfo(chatInfo);

        chatLayout.initMenu();

        if (chatInfo != null && chatInfo.isGroup()) {
            chatLayout.initGroupConfig();
            giftPlayView.setGroupId(chatInfo.getId());
            giftPlayView.setGroup(true);
            if (ThemeUtils.isTransparentTitleBar()) {
                chatLayout.llTitleBg.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            }
        }


        chatLayout.setSubMoneyMessageListener(this);

        chatLayout.setChatLayoutEventListener(new ChatLayoutEventListener() {
            @Override
            public void onAvatarClickListener(String fromUserId, String fromUserNickName) {

            }

            @Override
            public void onLoveTreeClickListener(String id) {

            }

            @Override
            public void onTitleClickListener() {

            }

            @Override
            public void onAvatarLongClickListener(String fromUserId, String fromUserNickName) {
            }

            @Override
            public void onLikeEmoticon(MessageInfo messageInfo) {
                if (messageInfo != null && messageInfo.getMsgType() == 529) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    if (customElem == null) {
                        return;
                    }
                    String data = new String(customElem.getData());
                    TipCustomMessage customMessage = new Gson().fromJson(data, TipCustomMessage.class);
                    if (customMessage == null) {
                        return;
                    }
                    Emoji emoji = GsonUtils.fromJson(customMessage.getExpand(), Emoji.class);
                    if (emoji == null) {
                        return;
                    }
                    sendLikeEmoji(ChatSquareFragment.this, emoji);
                }
            }
        });



        ChatViewModel chatViewModel = getChatViewModel();
        if (chatViewModel != null) {
            chatViewModel.getMyLikeEmoticonList(new LifecycleResponseObserver<EmoticonPackget>(this) {
                @Override
                public void onSuccessful(@NonNull GamResponse<EmoticonPackget> response) {

                }
            });
        }
    }

    /**
     * False when no chat is set.
     */
    @Override
    public boolean isGroupChatting() {
        if (chatInfo == null) {
            return false;
        }
        return chatInfo.isGroup();
    }

    /**
     * Falls back to the top activity for the recharge dialog when this fragment has no activity.
     */
    @Override
    public void moneyNotEnough() {
        ToastUtil.toastShortMessage("钻石不足");
        if (getActivity() == null) {
            DialogHelper.getInstance().showRechargeDialog(ActivityUtils.getTopActivity(),
                    "CHAT", RechargeConfig.rechargeEntry());
            return;
        }
        DialogHelper.getInstance().showRechargeDialog(getActivity(),
                "CHAT", RechargeConfig.rechargeEntry());
    }

    /**
     * Makes the status bar transparent, then requests the hot GIF emojis, which showGifEmojis puts
     * into the input's hot row.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ImmersionBar.with(getActivity())
                .transparentStatusBar()
                .keyboardEnable(true)
                .fitsSystemWindows(false)
                .init();

        // handlerRef is only a marker that setup ran. onDestroy clears pending relationHandler work
        // only when it is non-null.
        handlerRef = new WeakReference<>(relationHandler);

        presenter.loadGifEmojis(this, "", true);
    }

    /**
     * Member picker results. Request 129 fills the input with @-mentions; 130 and 131 replace the
     * gift recipients and pass them to the open gift dialog. A result that is not a list ends the
     * method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 129 && resultCode == Activity.RESULT_OK) {
            Serializable result = data.getSerializableExtra("result");
            if (!(result instanceof ArrayList)) {
                return;
            }
            ArrayList<FamilyMemberListItem> members = (ArrayList<FamilyMemberListItem>) result;
            if (CollectionUtils2.isNotEmpty(members)) {
                // A single "all" member mentions everyone, using the IM SDK's at-all id.
                if (members.size() == 1 && "all".equals(members.get(0).getType())) {
                    LogUtils.e("at all");
                    chatLayout.getInputLayout().updateInputText("所有人", "__kImSDK_MesssageAtALL__");

                    relationHandler.postDelayed(() -> {
                        showSoftInput();
                    }, 100);
                } else {
                    // Names and ids are joined with trailing spaces: Amy (7) and a hidden user (9)
                    // give "Amy 神秘人 " and "7 9 ". Members without a user base are skipped.
                    StringBuffer nameBuffer = new StringBuffer();
                    StringBuffer idBuffer = new StringBuffer();
                    for (int i = 0; i < members.size(); i++) {
                        FamilyMemberListItem member = members.get(i);
                        if (member == null || member.getUserBase() == null) {
                            continue;
                        }
                        if (member.isMystery()) {
                            nameBuffer.append("神秘人");
                            nameBuffer.append(" ");
                        } else {
                            nameBuffer.append(member.getUserBase().getNickName());
                            nameBuffer.append(" ");
                        }
                        idBuffer.append(member.getUserBase().getUserId());
                        idBuffer.append(" ");
                    }
                    chatLayout.getInputLayout().updateInputText(nameBuffer.toString(), idBuffer.toString());
                    relationHandler.postDelayed(() -> {
                        showSoftInput();
                    }, 100);
                }
            }
        }
        // Requests 130 and 131 rebuild both recipient lists from the picked members and hand the
        // ids to the gift dialog through the weak reference.
        if (requestCode == 130 && resultCode == Activity.RESULT_OK) {
            Serializable result = data.getSerializableExtra("result");
            if (!(result instanceof ArrayList)) {
                return;
            }
            ArrayList<FamilyMemberListItem> selectedMembers = (ArrayList<FamilyMemberListItem>) result;
            this.selectedMembers.clear();
            this.selectedMembers.addAll(selectedMembers);
            this.selectedUserIds.clear();
            if (CollectionUtils2.isNotEmpty(selectedMembers)) {
                for (int j = 0; j < selectedMembers.size(); j++) {
                    selectedUserIds.add(Integer.valueOf(selectedMembers.get(j).getUserId()));
                }
            }
            giftDialogRef.get().setSelectedIndexes(selectedUserIds);
        }

        if (requestCode == 131 && resultCode == Activity.RESULT_OK) {
            Serializable result = data.getSerializableExtra("result");
            if (!(result instanceof ArrayList)) {
                return;
            }
            ArrayList<FamilyMemberListItem> selectedMembers = (ArrayList<FamilyMemberListItem>) result;
            this.selectedMembers.clear();
            this.selectedMembers.addAll(selectedMembers);
            this.selectedUserIds.clear();
            if (CollectionUtils2.isNotEmpty(selectedMembers)) {
                for (int j = 0; j < selectedMembers.size(); j++) {
                    selectedUserIds.add(Integer.valueOf(selectedMembers.get(j).getUserId()));
                }
            }
            giftDialogRef.get().setSelectedIndexes(selectedUserIds);
        }

    }

    /**
     * Inflates the screen and finds its views, registers for EventBus, then initializes the chat.
     * If the IM SDK is logged out, it logs in first, and initChatInfo runs only after a successful
     * login and only when calls are supported.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LogUtils2.d(LOG_TAG, "onCreateView chatSquareFragment instance:" + this);
        rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        viewModel = new ViewModelProvider(this).get(ChatSquareViewModel.class);
        chatLayout = rootView.findViewById(R.id.chat_layout);
        chatLayout.attachActivity(requireActivity());
        chatLayout.getChatTitleBarView().setVisibility(View.GONE);
        chatLayout.getTitleBar().setVisibility(View.GONE);
        chatLayout.getInputLayout().ivAirdrop.setVisibility(View.GONE);
        chatLayout.setTitleBarPaddingTop(0);
        chatLayout.getInputLayout().getFamilyTaskView().setVisibility(View.GONE);
        chatLayout.getMessageLayout().setBackgroundColor(getContext().getResources().getColor(R.color.chat_bg));
        giftNumberView = rootView.findViewById(R.id.giftNumberView);
        containerLayout = rootView.findViewById(R.id.ll_group_full);
        tipsText = rootView.findViewById(R.id.tv_tips);
        giftPlayView = rootView.findViewById(R.id.groupGiftPlayView);
        seatAnimBinding = XuntaSeatAnimLayoutBinding.bind(rootView.findViewById(R.id.seatAnimLayout));

        EventBusHelper.getInstance().register(this);
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            V2TIMManager.getInstance().login(UserInfo.getInstance().getUserId(), UserInfo.getInstance().getUserSig(), new V2TIMCallback() {
                @Override
                public void onSuccess() {

                    LogUtils.e("IM登录成功");
                    if (TUIKitConfigs.getConfigs().getGeneralConfig().isSupportAVCall()) {
                        AVCallManager.getInstance().setTRTCAVCallListener(App.callListener).init(App.getContext());
                        initChatInfo();
                    }
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        } else {
            initChatInfo();
        }

        return rootView;
    }

    /**
     * Tear-down: unregisters EventBus, clears relationHandler when setup ran, and removes the
     * screen's timers and the message listener. It also closes a visible gift dialog, resets
     * recent emojis, clears the group draft, cancels loadTask and clears mainHandler.
     */
    @Override
    public void onDestroy() {
        //反注册EventBus
        EventBusHelper.getInstance().unregister(this);
        if (handlerRef != null) {
            handlerRef.clear();
            relationHandler.removeCallbacksAndMessages(null);
        }

        TimerDispatchHelper.getInstance().removeTimer("chat_send_gift_tip");
        TimerDispatchHelper.getInstance().removeTimer("giftRemove");
        TimerDispatchHelper.getInstance().removeTimer("new_cp_notify");

        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);

        TimerDispatchHelper.getInstance().removeValueKeyOrCancelTimerKey("hide_emoji");

        super.onDestroy();

        if (giftDialogRef != null && giftDialogRef.get() != null && giftDialogRef.get().isVisible()) {
            giftDialogRef.get().dismissAllowingStateLoss();
            giftDialogRef.clear();
        }
        //恢复表情单例的一些数据
        RecentEmojiManager.getInstance().resetObject();

        if (chatInfo != null && chatInfo.isGroup()) {
            V2TIMManager.getConversationManager().setConversationDraft("group_" + chatInfo.getId(), "", null);
        }

        if (loadTask != null) {
            ThreadUtils.cancel(loadTask);
            loadTask = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
    }

    /**
     * Closes the styled red packet popup, releases every effect executor made so far, and leaves
     * the group through the view model.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (redPacketDialog != null) {
            redPacketDialog.dismiss();
            redPacketDialog = null;
        }
        if (dataCallback != null) {
            dataCallback.release();
        }
        if (cachedGroupOptions != null) {
            cachedGroupOptions.release();
        }
        if (giftEffectTask != null) {
            giftEffectTask.release();
        }
        if (group4Executor != null) {
            group4Executor.release();
        }
        viewModel.exitGroup(chatInfo.getId());
    }

    /**
     * Main-thread EventBus handler at priority 2, ignored while paused. Type 3 reports the group,
     * 4 opens recharge, 19 finishes, 49 opens customer service, and 1 records a payment. 84 hides
     * the @ tip, 132 shows danmaku, 131 plays entrance and seat effects, 133 opens the gift dialog
     * on a gift id, 149 opens a position gift, 129 plays a level-up effect, and 148 asks to delete
     * an emoji.
     */
    @org.greenrobot.eventbus.Subscribe(priority = 2, threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (giftPending) {
            return;
        }
        if (event.getType() == 3) { //举报
            startActivity(ReportActivity.createIntent(getActivity(), chatInfo.getId(),
                    ReportActivity.REPORT_TYPE_GROUP, chatInfo.getId(), ReportActivity.REPORT_SOURCE_CHAT));
        } else if (event.getType() == 4) { //充值
            DialogHelper.getInstance().showRechargeDialog(getActivity(), "CHAT", RechargeConfig.rechargeEntry());
        } else if (event.getType() == 19) {
            requireActivity().finish();
        } else if (event.getType() == 49) {//客服
            WebActivity.openUrl(getActivity(), WebUrls.getCustomerServiceUrl() + UserInfo.getInstance().getUserId(), "客服");
        } else if (event.getType() == 1) {
            String result = event.getStringValue();
            if (StringUtils.isEmpty(result)) {
                return;
            }
            // The product type compare throws if the parsed result has no product type.
            app.wxpay.WxPayRequest.RechargeResult rechargeResult = GsonUtils.fromJson(result, app.wxpay.WxPayRequest.RechargeResult.class);
            if (rechargeResult.getProductType().equals("buyVip")) {
                DialogHelper.getInstance().showBuyVipSuccessDialog(getContext(), rechargeResult);
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_vip", true);
                isKeyboardShown = true;
            }
            // Every recharge result marks the user as paying; only "buyVip" also sets the VIP
            // flag.
            SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_pay", true);//付费 用户
        } else if (event.getType() == 84) {
            chatLayout.getTvNextView().setVisibility(View.GONE);
        } else if (event.getType() == 132) {
            showDanmuMessage(event);
        } else if (event.getType() == 131) {
            // The same event JSON drives both the entrance effect and the seat effect.
            handleEnterEffect(event);
            playSeatEffect(event);
        } else if (event.getType() == 133) {
            String giftTystyId = event.getStringValue();
            GiftListBean giftListBean = new GiftListBean();
            giftListBean.setId(CommonUtils.toInt(giftTystyId));
            showGiftDialog3(giftListBean, 0);
        } else if (event.getType() == 149) {
            showPositionGift((PositionGiftBean) event.getObjValue());
        } else if (event.getType() == 129) {
            showLevelUpEffect(event.getStringValue());
        } else if (event.getType() == 148 && event.getObjValue() instanceof Emoji) {
            showDeleteConfirm((Emoji) event.getObjValue());
        }
    }

    /**
     * Pauses effects: giftPending stops event handling, the play view stops and clears its
     * animations, and the input stops watching text.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils2.d(LOG_TAG, "onPause:" + this);
        giftPending = true;
        giftPlayView.stopAndClearAnimations();
        chatLayout.getInputLayout().unRegisterTextChangedListener();
        isMuted = false;
        if (chatLayout != null && chatLayout.getInputLayout() != null) {
            chatLayout.onPause();
        }
    }

    /**
     * Re-reads chatInfo and familyId from the arguments on every resume, with the same GroupInfo
     * conversion as initChatInfo. The first resume starts the group chat and reports the page with
     * its source; every resume registers the text watcher, the @-mention listeners and the input
     * guide.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.d("fkTestChat", "onResume:" + this);
        giftPending = false;
        giftPlayView.resumeReceiveAnimations();
        Bundle bundle = getArguments();
        if (bundle != null) {
            chatInfo = (ChatInfo) bundle.getSerializable("ChatInfo");
            if (chatInfo == null) {
                return;
            }
            if (chatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                // 群聊
                String json = GsonUtils.toJson(chatInfo);
                chatInfo = GsonUtils.fromJson(json, GroupInfo.class);
            }

            familyId = ChatSquareMemoryCache.INSTANCE.extractTgsNumber(chatInfo.getId());
        }

        if (isFirstTime) {
            isFirstTime = false;
            initGroupChat("init", 0);
            ArrayMap<String, String> occurrence = new ArrayMap<>();
            occurrence.put("source", getGroupType(chatInfo.getId(), chatInfo.getChatName()));
            PointReporter.INSTANCE.recordEvent("groupchat_page", occurrence);
        }
        // 注册输入框监听
        chatLayout.getInputLayout().registerTextChangedListener();
        if (chatInfo != null && chatInfo.isGroup()) {
            registerGroupAtListeners();
        }
        if (chatLayout != null && chatLayout.getInputLayout() != null) {
            chatLayout.getInputLayout().addGuideAboveTargetView();
        }
    }

    /**
     * Attaches a conversation presenter, creates the keyboard panel 100 ms later, and sets the
     * square background.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConversationPresenter conversationPresenter = new ConversationPresenter();
        conversationPresenter.attach(this);
        // 首次创建键盘面板
        if (chatLayout != null) {
            chatLayout.postDelayed(() -> {
                createKeyboardPanel();
            }, 100);
        }
        chatLayout.getBgIv().setImageResource(R.mipmap.zentetec_ic_squra);
    }

    private void createKeyboardPanel() {
        chatLayout.onKeyBoardPanelCreate(this);
    }

    /**
     * Send entry from the input. It tracks the send button, then checks the blacklist. With
     * danmaku enabled, a plain text (type 0) sent while the switch is on is flagged isDanmu. The
     * cloud data is written back before sendMessage.
     */
    @Override
    public void subMoneyMessage(MessageInfo info) {
        if (getActivity() != null) {
            AntiCheatTokenHelper.trackView(
                    getActivity().findViewById(R.id.send_btn),
                    AntiCheatTokenHelper.sceneSend);
        }
        if (blacklisted) {
            presenter.showRemoveBlackListDialog(getContext(), CommonUtils.toLong(chatInfo.getId()));
            return;
        }
        CloudCustomDataBean cloudCustomDataBean = null;
        if (info.getTimMessage() != null) {
            cloudCustomDataBean = MessageInfoUtil.getCloudCustomData(info);
        }
        // 是否是弹幕
        if (isDanmuEnabled()) {
            if (cloudCustomDataBean == null) {
                cloudCustomDataBean = new CloudCustomDataBean();
            }
            if (info.getMsgType() == 0 && isPropSelected) {
                cloudCustomDataBean.isDanmu = true;
            }
        }
        info.getTimMessage().setCloudCustomData(GsonUtils.toJson(cloudCustomDataBean));
        if (chatLayout.mAdapter != null) {
            ChatProvider chatProvider = GroupChatManagerKit.getInstance().getCurrentProvider();
            LogUtils.e("chatProvider:" + chatProvider);
            // && binds tighter than ||, so this holds when the provider is null, the adapter is
            // null, or the two differ; inside, the adapter is non-null from the outer check. With
            // danmaku enabled, the manager is pointed at the adapter's own provider.
            if (chatProvider == null && chatLayout.mAdapter != null || chatLayout.mAdapter == null || chatProvider != chatLayout.mAdapter.iChatProvider) {
                GroupChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
                if (isDanmuEnabled()) {
                    GroupChatManagerKit.getInstance().mCurrentProvider = chatLayout.mAdapter.iChatProvider;
                    if (GroupChatManagerKit.getInstance().mCurrentProvider != null) {
                        GroupChatManagerKit.getInstance().mCurrentProvider.setAdapter(chatLayout.mAdapter);
                    }

                }
            }
        }

        sendMessage(info);
    }

    /**
     * Applies server state from a message's cloud data. Rows with a message state above 0, or with
     * a revoked quote, are updated. Free message tips show to users who are not men unless the
     * state is 2. A positive close number replaces intimacy.
     */
    public final void updateCloseNum(V2TIMMessage oldMsg) {
        CloudCustomDataBean cloudCustomDataBean = MessageInfoUtil.getCloudCustomData(oldMsg);
        if (cloudCustomDataBean == null) {
            return;
        }
        // 更新消息
        if (cloudCustomDataBean.getMsgState() > 0) {
            if (chatLayout.getChatManager().getCurrentProvider() != null) {
                chatLayout.getChatManager().getCurrentProvider().updateRewardMessage(oldMsg.getMsgID(), cloudCustomDataBean);
            }
        }
        // 免费消息提示
        if (cloudCustomDataBean.getMsgState() != 2 && !StringUtils.isEmpty(cloudCustomDataBean.getFreeMsgTips())) {
            showNotManDialog(cloudCustomDataBean.getFreeMsgTips());
        }
        // 更新引用消息状态
        ReplyPreviewBean replyPreviewBean = cloudCustomDataBean.getReplyPreviewBean();
        if (replyPreviewBean != null && replyPreviewBean.getRevokeState() == 1) {
            if (chatLayout.getChatManager().getCurrentProvider() != null) {
                chatLayout.getChatManager().getCurrentProvider().updateRewardMessage(oldMsg.getMsgID(), cloudCustomDataBean);
            }
        }
        if (getActivity() == null || StringUtils.isEmpty(cloudCustomDataBean.getCloseNum())) {
            return;
        }
        // Example: close number "6.2" sets intimacy and shows the heart, and for users who are not
        // men after the first load it also shows the ask-gift entry.
        if (Double.parseDouble(cloudCustomDataBean.getCloseNum()) > 0) {
            intimacy = cloudCustomDataBean.getCloseNum();
            chatLayout.setCloseNum(intimacy);
            chatLayout.loadIntimacyImg(R.mipmap.zentetec_heart);
        }
        if (Double.parseDouble(intimacy) >= 5 && !UserInfo.getInstance().isMan() && !isFirstLoad) {
            chatLayout.getInputLayout().showAksGift();
        }
        LogUtils.e("更新亲密度===" + intimacy);
    }

    private void showBuyVipDialog() {
        DialogHelper.getInstance().showBuyVipDialog(getContext(), "");
    }

    /**
     * Set by initGroupChat after one second.
     */
    private void markChatReady() {
        chatReady = true;
    }

    /**
     * Opens the keyboard on the input after an @-mention pick.
     */
    private void showSoftInput() {
        KeyboardUtils.showSoftInput(chatLayout.getInputLayout().mTextInput);
    }

    /**
     * Red packet popup update callback: writes the new state into the list row and returns null as
     * its Kotlin result.
     */
    private Unit onRedPacketClicked(MessageInfo messageInfo, RedPacketMsgBody body) {
        updateRedPacket(messageInfo, body);
        return null;
    }

    /**
     * Reads the current user's extension values fresh on each call.
     */
    public final int getMaxCardLevel() {
        return AppRuntimeKt.getCurrentUserExt().getMaxCardLevel();
    }

    public final int getLeftFreeBulletMsgCount() {
        return AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount();
    }

    public final int getCrystalLevel() {
        return AppRuntimeKt.getCurrentUserExt().getCrystalLevel();
    }

    /**
     * Gallery pick: the first photo is compressed asynchronously, turned into a content uri and
     * sent. A compression failure, a detached fragment or a null uri sends nothing.
     */
    public final void pickAndSendImage() {
        ImagePicker.getInstance()
                .pickImageInternal(false, this.getActivity(), new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> selectedPhotos, boolean resultOk) {
                        if (selectedPhotos == null || selectedPhotos.isEmpty()) return;
                        Photo mSelectedPhoto = selectedPhotos.get(0);
                        ImageCompressor.compressAsync(getContext(), new File(mSelectedPhoto.path), new ImageCompressor.CompressCallback() {
                            @Override
                            public void OnDone(File file) {
                                // Compression succeeded, callback result
                                if (getActivity() == null) return;
                                // convert File to Uri
                                Uri uri = FileUtils2.getUriForFile(getContext(), file);
                                if (uri == null) return;
                                MessageInfo mMessageInfo = MessageInfoUtil.buildImageMessage(uri, true);
                                sendMessage(mMessageInfo);
                            }

                            @Override
                            public void OnFail() {
                            }

                            @Override
                            public void OnDone(List<File> files) {
                            }
                        });
                    }
                });
    }

    /**
     * Loads the message history. On failure the notice shows "加载失败，点击重试"; a tap, throttled to 2000
     * ms, hides it and loads again.
     */
    public final void loadMessages() {
        chatLayout.loadChatMessages(null, new CommonCallback() {
            @Override
            public void onCallback(int errCode, String errMsg) {
                if (errCode != 0) {
                    ChatSquareFragment.getGroupFullLayout(ChatSquareFragment.this).setVisibility(View.VISIBLE);
                    ChatSquareFragment.getTipsView(ChatSquareFragment.this).setText("加载失败，点击重试");
                    ChatSquareFragment.getTipsView(ChatSquareFragment.this).setOnClickListener(new ThrottleClickListener(2000, v -> {
                        ChatSquareFragment.getGroupFullLayout(ChatSquareFragment.this).setVisibility(View.GONE);
                        loadMessages();
                        return null;
                    }));
                }
            }

            @Override
            public void onCallback(int errCode, Object data) {
                CommonCallbackDefaults.onCallback(this, errCode, data);
            }
        });
    }

    // Maps a type code to its position; unknown codes map to 0.
    public int getTypeIndex(int type) {
        // Types 1 and 2 go to tab 0, 3 to tab 2, and 4 to tab 1.
        if (type == 1) {
            return 0;
        }
        if (type == 2) {
            return 0;
        }
        if (type == 3) {
            return 2;
        }
        if (type == 4) {
            return 1;
        }
        return 0;
    }

    /**
     * List.equals also compares order: [1,2] and [2,1] are not equal, so a reordered recipient
     * list starts a new combo.
     */
    public final boolean isEqual(List<Integer> list1, List<Integer> list2) {
        if (list1.equals(list2)) return true;
        return false;
    }

    /**
     * Reward chosen in showGiftList's dialog; sends the gift resource for this chat.
     */
    private void rewardGift(GiftListBean giftBean) {
        presenter.sendGiftResource(getActivity(), chatInfo.getId(), "" + giftBean.getId(), false, null);
    }

    /**
     * The family id is parsed as an int, and the time is in seconds and multiplied by 1000, so 12
     * becomes 12000.
     */
    public final void openFamilyData(String familyId, String name, long time) {
        startActivity(new Intent(requireActivity(), FamilyDataActivity.class)
                .putExtra("extraCommon", Integer.parseInt(familyId)).putExtra("extraCommon2", name)
                .putExtra("extraCommon3", time * 1000L));
    }

    /**
     * Finds the list message for the result and passes it to onRedPacketStatusChecked.
     */
    public final void checkRedPacketStatus(CheckRedPacketStatusResult result) {
        findRedPacketMessage(result, o -> onRedPacketStatusChecked(result, o));
    }

    /**
     * Sends a CP blessing with the first "CP_BLESSING" text. When callTypeRoom is not
     * "TEXT_AT_CP", it is a row index: the @ targets are the to and from members in the custom
     * content, and that row is refreshed. Otherwise the targets come from atUserList and atUserMap
     * in the message's cloud data. Either way the message is first marked with local int 1, and
     * parse errors are swallowed.
     */
    public final void sendCpBlessing(MessageInfo mMessageInfo, String callTypeRoom) {
        familyViewModel.getFamilyWelcomText("CP_BLESSING", new GamResponseObserver<FamilyWelComeText>(this) {
            @Override
            public void onSuccessful(@NonNull GamResponse<FamilyWelComeText> response) {
                if (response.getData() == null || !CollectionUtils2.isNotEmpty(response.getData().getTexts()))
                    return;
                FamilyWelComeText data = response.getData();
                if (StringUtils.isEmpty(callTypeRoom) || !callTypeRoom.equals("TEXT_AT_CP")) {
                    mMessageInfo.getTimMessage().setLocalCustomInt(1);
                    ArrayList<String> atUserList = new ArrayList<>(2);
                    Map<String, String> atUserMap = new HashMap<>(2);
                    V2TIMMessage mV2TIMMessage = mMessageInfo.getTimMessage();
                    if (mV2TIMMessage == null) return;
                    String content = mV2TIMMessage.getCloudCustomData();
                    V2TIMCustomElem customElem = mV2TIMMessage.getCustomElem();
                    JsonUtils.getString(content, "");
                    if (customElem == null) return;
                    if (customElem.getData() == null) return;
                    String data1 = new String(customElem.getData());
                    try {
                        JSONObject jsonObject1 = new JSONObject(data1);
                        String content1 = jsonObject1.getString("content");
                        JSONObject jsonObject2 = JsonUtils.getJSONObject(content1, "toMember", null);
                        JSONObject jsonObject3 = JsonUtils.getJSONObject(content1, "fromMember", null);
                        String toMemberName = jsonObject2.getString("nickName");
                        String fromMemberName = jsonObject3.getString("nickName");
                        String toMemberUserId = jsonObject2.getString("userId");
                        String fromMemberUserId = jsonObject3.getString("userId");
                        atUserList.add(toMemberUserId);
                        atUserList.add(fromMemberUserId);
                        atUserMap.put(toMemberUserId, toMemberName);
                        atUserMap.put(fromMemberUserId, fromMemberName);
                        sendAtMessage(atUserList, atUserMap, data.getTexts().get(0), "TEXT_AT_CP");
                        if (chatLayout != null && chatLayout.getMessageLayout().getAdapter() != null && !StringUtils.isEmpty(callTypeRoom)) {
                            chatLayout.getMessageLayout().getAdapter().notifyItemChanged(Integer.parseInt(callTypeRoom));
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    mMessageInfo.getTimMessage().setLocalCustomInt(1);
                    String content = mMessageInfo.getTimMessage().getCloudCustomData();
                    try {
                        ArrayList<String> atUserList = new ArrayList<>(2);
                        Map<String, String> atUserMap = new HashMap<>(2);
                        JSONObject jsonObject = new JSONObject(content);
                        JSONArray atUserListJson = jsonObject.optJSONArray("atUserList");
                        JSONObject atUserMapJson = jsonObject.optJSONObject("atUserMap");
                        for (int i = 0; i < atUserListJson.length(); i++) {
                            String userID = atUserListJson.getString(i);
                            atUserList.add(userID);
                            atUserMap.put(userID, atUserMapJson.optString(userID));
                        }
                        sendAtMessage(atUserList, atUserMap, data.getTexts().get(0), "TEXT_AT_CP");
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    /**
     * Sets blacklisted to true.
     */
    @Override
    public void showLoading2() {
        blacklisted = true;
    }

    /**
     * Sets blacklisted back to false.
     */
    @Override
    public void hideLoading2() {
        blacklisted = false;
    }

    @Override
    public void showBanners(List<BannerBean> bannerList) {
    }

    /**
     * Shows the error in a centered dialog.
     */
    @Override
    public void showError(String errorMessage) {
        DialogHelper.getInstance().showCommonCenterDialog(getContext(), errorMessage);
    }

    @Override
    public void showWarning(String warningMessage) {
    }

    /**
     * Opens the auth dialog.
     */
    @Override
    public void clearInput() {
        DialogHelper.getInstance().showAuthDialog(requireActivity());
    }

    @Override
    public void updateGroupName(String groupId, String groupName) {
    }

    @Override
    public void showFamilyConfs(List<Conf> confList) {
    }

    @Override
    public void showChatDetailUpdate(ChatDetailResponse chatDetail, boolean familyLoaded) {
    }

    /**
     * Shows the reward gift dialog; a pick goes to rewardGift.
     */
    @Override
    public void showGiftList(List<GiftListBean> giftBeanList) {
        DialogHelper.getInstance().showRewardGiftDialog(getActivity(), giftBeanList, giftBean -> rewardGift(giftBean));
    }

    /**
     * Plays a preview of the gift on the play view.
     */
    @Override
    public void showGiftPreview(GiftListBean giftBean) {
        giftPlayView.receiveGift(presenter.buildFamilyGiftModel(giftBean));
    }

    @Override
    public void refreshChatList() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void showChatDetail(ChatDetailResponse chatDetail) {
    }

    @Override
    public void updateAirdropStatus(int status, Airdrop airdrop) {
    }

    @Override
    public void showAirdrop(Airdrop airdrop) {
    }

    @Override
    public void showAirdropList(AirdropDetails airdropDetails, AirdropList airdropList) {
    }

    @Override
    public void showAirdropDetails(AirdropDetails airdropDetails) {
    }

    @Override
    public void showAirdropRecords(ArrayList<AirdropRecord> records) {
    }

    @Override
    public void showAirdropReceived(AirdropDetails airdropDetails) {
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isInputEnabled() {
        return false;
    }

    @Override
    public ComboClickView getComboView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return com.zy.gamapp.R.layout.chat_fragment;
    }

    @Override
    @NonNull
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Opens the gift dialog on tab 0 with no preselected gift.
     */
    @Override
    public void showGiftDialog() {
        showGiftDialog3(null, 0);
    }

    // Static accessors the listeners and helper classes of this screen use to reach its state.

    public static ChatInfo chatInfoOf(ChatSquareFragment fragment) {
        return fragment.chatInfo;
    }

    public static ChatInfo getChatInfo(ChatSquareFragment fragment) {
        return fragment.chatInfo;
    }

    public static ChatLayout chatLayoutOf(ChatSquareFragment fragment) {
        return fragment.chatLayout;
    }

    public static ChatLayout getChatLayout(ChatSquareFragment fragment) {
        return fragment.chatLayout;
    }

    public static ChatPanelConfig getChatPanelConfig(ChatSquareFragment fragment) {
        // The gift download callback, giftPlayListener.
        return fragment.giftPlayListener;
    }

    public static BasePresenter presenterOf(ChatSquareFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter presenterForAccept(ChatSquareFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter presenterForCancel(ChatSquareFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getGiftPresenter(ChatSquareFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getFamilyGiftPresenter(ChatSquareFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getFamilyCountPresenter(ChatSquareFragment fragment) {
        return fragment.presenter;
    }

    public static int getFamilyIdOf(ChatSquareFragment fragment) {
        return fragment.familyId;
    }

    public static WeakReference<GiftAndBackpackDialog> getGiftDialogRef(ChatSquareFragment fragment) {
        return fragment.giftDialogRef;
    }

    public static LinearLayout getGroupFullLayout(ChatSquareFragment fragment) {
        // containerLayout, the full-channel notice.
        return fragment.containerLayout;
    }

    public static TextView getTipsView(ChatSquareFragment fragment) {
        return fragment.tipsText;
    }

    public static ChatSquareViewModel getViewModel(ChatSquareFragment fragment) {
        return fragment.viewModel;
    }

    public static GiftNumberView giftNumberViewOf(ChatSquareFragment fragment) {
        return fragment.giftNumberView;
    }

    public static FamilyGiftPlayView giftPlayViewOf(ChatSquareFragment fragment) {
        return fragment.giftPlayView;
    }

    public static ArrayList<FamilyMemberListItem> getSelectedMembers(ChatSquareFragment fragment) {
        return fragment.selectedMembers;
    }

    public static Handler handlerOf(ChatSquareFragment fragment) {
        // Returns mainHandler, not relationHandler; the @ tip and its locate retry post on it.
        return fragment.mainHandler;
    }

    public static WeakReference<Handler> handlerRef(ChatSquareFragment fragment) {
        // Null before onActivityCreated.
        return fragment.handlerRef;
    }

    /** No gift recipient is chosen yet: the warning is shown and the member picker opens. */
    public static void showWarning(ChatSquareFragment fragment, String text, int requestCode, int scene) {
        ToastUtil.toastShortMessage(text);
        fragment.startSelectMember(requestCode, scene);
    }

    public static void jumpToAtMessage(ChatSquareFragment fragment, V2TIMGroupAtInfo info) {
        fragment.scrollToAtMessage(info);
    }

    public static void locateAtMessage(ChatSquareFragment fragment, V2TIMGroupAtInfo info) {
        fragment.scrollToAtMessage2(info);
    }

    /** A timer of this screen has run out: "giftRemove" (showGiftAnimation) or "chat_send_gift_tip" (showLargeGiftRiskTip). */
    public static void onTimerEnd(ChatSquareFragment fragment, String key) {
        fragment.handleGiftRemove(key);
        fragment.hideGiftRiskTip(key);
    }

    public static void handleRedPacketStatus(ChatSquareFragment fragment, CheckRedPacketStatusResult result) {
        fragment.checkRedPacketStatus(result);
    }

    public static void showDanmuMessageNow(ChatSquareFragment fragment, MessageEvent event) {
        fragment.showDanmuMessage(event);
    }

    public static void startCallWithType(ChatSquareFragment fragment, int callType) {
        fragment.startCall(callType);
    }

    public static void broadcastGiftEvent(ChatSquareFragment fragment, MessageGiftEvent event, GiftListBean gift) {
        fragment.onGiftSent(event, gift);
    }

    public static void sendGiftBroadcast(ChatSquareFragment fragment, boolean showLeft, String senderName, String senderIdentityName,
                                         String giftName, String giftIcon, int giftCount) {
        fragment.showGiftAnimation(showLeft, senderName, senderIdentityName, giftName, giftIcon, giftCount);
    }

    /** A liked emoticon message: the emoticon is added to the user's own liked list. */
    public static void sendLikeEmoji(ChatSquareFragment fragment, Emoji emoji) {
        fragment.addEmoticon(emoji);
    }

    // The presenter under the names the message and panel listeners use.

    public ChatPresenter2 getAtPresenter() {
        return presenter;
    }

    public ChatPresenter2 getChatterPresenter() {
        return presenter;
    }

    public ChatPresenter2 getFamilyPresenter() {
        return presenter;
    }

    public ChatPresenter2 getFastMessagePresenter() {
        return presenter;
    }

    public ChatPresenter2 getFastSendPresenter() {
        return presenter;
    }

    public ChatPresenter2 getGroupPresenter() {
        return presenter;
    }

    public ChatPresenter2 getGuardPresenter() {
        return presenter;
    }

    public ChatPresenter2 getMomentPresenter() {
        return presenter;
    }

    public ChatPresenter2 getNewMemberPresenter() {
        return presenter;
    }

    public ChatPresenter2 getRichTextPresenter() {
        return presenter;
    }

    public ChatPresenter2 getSystemPresenter() {
        return presenter;
    }

    public ChatPresenter2 getTipPresenter() {
        return presenter;
    }

    public ChatPresenter2 getUserCardPresenter() {
        return presenter;
    }

    public ChatPresenter2 presenterForAks() {
        return presenter;
    }

    public ChatPresenter2 presenterForAudio() {
        return presenter;
    }

    public ChatPresenter2 presenterForAudioCall() {
        return presenter;
    }

    public ChatPresenter2 presenterForBlindBox() {
        return presenter;
    }

    public ChatPresenter2 presenterForChatter() {
        return presenter;
    }

    public ChatPresenter2 presenterForChatterSend() {
        return presenter;
    }

    public ChatPresenter2 presenterForEmoji() {
        return presenter;
    }

    public ChatPresenter2 presenterForFast() {
        return presenter;
    }

    public ChatPresenter2 presenterForFastList() {
        return presenter;
    }

    public ChatPresenter2 presenterForGif() {
        return presenter;
    }

    public ChatPresenter2 presenterForGifSend() {
        return presenter;
    }

    public ChatPresenter2 presenterForGiftRoom() {
        return presenter;
    }

    public ChatPresenter2 presenterForGiftSend() {
        return presenter;
    }

    public ChatPresenter2 presenterForGiftStart() {
        return presenter;
    }

    public ChatPresenter2 presenterForGroupUserCard() {
        return presenter;
    }

    public ChatPresenter2 presenterForGuess() {
        return presenter;
    }

    public ChatPresenter2 presenterForGuessSend() {
        return presenter;
    }

    public ChatPresenter2 presenterForLiveMention() {
        return presenter;
    }

    public ChatPresenter2 presenterForLove() {
        return presenter;
    }

    public ChatPresenter2 presenterForPhoto() {
        return presenter;
    }

    public ChatPresenter2 presenterForQuickGreet() {
        return presenter;
    }

    public ChatPresenter2 presenterForSearch() {
        return presenter;
    }

    public ChatPresenter2 presenterForSieve() {
        return presenter;
    }

    public ChatPresenter2 presenterForSieveSend() {
        return presenter;
    }

    public ChatPresenter2 presenterForSubscribe() {
        return presenter;
    }

    public ChatPresenter2 presenterForTakePhoto() {
        return presenter;
    }

    public ChatPresenter2 presenterForTruth() {
        return presenter;
    }

    public ChatPresenter2 presenterForTruthSend() {
        return presenter;
    }

    public ChatPresenter2 presenterForUnsubscribe() {
        return presenter;
    }

    public ChatPresenter2 presenterForVideoCall() {
        return presenter;
    }

    public ChatPresenter2 presenterForVip() {
        return presenter;
    }

    public ChatPresenter2 getGiftPresenter() {
        return presenter;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public boolean isBlocked() {
        // Blacklist flag set through showLoading2.
        return blacklisted;
    }

    public boolean isDanmuEnabled() {
        return isDanmuOpen;
    }

    /** A family group chat (family ids are positive; the square's channels are negative). */
    public boolean isFamilyChat() {
        return familyId > 0;
    }

    public FamilyGiftPlayView getGiftPanel() {
        return giftPlayView;
    }
}

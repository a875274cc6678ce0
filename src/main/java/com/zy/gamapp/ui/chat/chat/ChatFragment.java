package com.zy.gamapp.ui.chat.chat;

import org.jetbrains.annotations.NotNull;

import app.dialog.LoadingDialog;

import config.AppConfig2;

import floatwindow.FloatWindow;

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
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.zy.gamapp.base.BasePresenter;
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
import app.util.ThreadUtils;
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
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import app.album.FileUtils2;
import app.album.ImagePicker;
import app.analytics.AntiCheatTokenHelper;
import app.analytics.ChannelHelper;
import app.config5.RechargeConfig;
import app.conversation.ConversationPresenter;
import app.svga.SvgaRequestManager;
import callback.BannedDialogCallback;
import callbacks.CommonCallbackDefaults;
import click.ThrottleClickListener;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMLocationElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.showlive.model.services.room.callback.CommonCallback;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.UIChatKitCallBack;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.EmoticonPackget;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.component.face.RecentEmojiManager;
import com.tencent.qcloud.tim.uikit.component.face.VoiceRoomStatus;
import com.tencent.qcloud.tim.uikit.component.gift.GiftBean;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.config.ChatConfigProvider;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.modules.bean.AffinityRelationRecord;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBagResponse;
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBean;
import com.tencent.qcloud.tim.uikit.modules.bean.LabelBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MenuBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MiniGameInviteMsg;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.ReplyPreviewBean;
import com.tencent.qcloud.tim.uikit.modules.bean.VoicePartyShareBean;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IMChatCardListener;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.OnStartActivityListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.ChatLayoutEventListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.IPermissionsCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MemberLevel;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.FamilyMessageTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.NewMemberTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.family.Conf;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.Airdrop;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropList;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropRecord;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropTip;
import com.tencent.qcloud.tim.uikit.modules.message.CloseLevelUp;
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MemberRichText;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.NotifyBarrageMessage;
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody;
import com.tencent.qcloud.tim.uikit.modules.message.SystemEventMessage;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.modules.message.UserDetail;
import com.tencent.qcloud.tim.uikit.modules.message.ext.KtxBridgeKt;
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.interfaces.listener.OnPanelChangeListener;
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.view.panel.IPanelView;
import app.util.ThreadUtils;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.KtDressUtils;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.effect.DanmuViewAnim;
import com.tencent.qcloud.tuicore.effect.EntranceEffect;
import com.tencent.qcloud.tuicore.effect.EntranceEffectViewAnim;
import com.tencent.qcloud.tuicore.effect.FamilyGiftNotifyEffect;
import com.tencent.qcloud.tuicore.effect.LevelUpEffect;
import com.tencent.qcloud.tuicore.effect.SeatEffect;
import com.tencent.qcloud.tuicore.model.TUIGiftModel;
import com.tencent.qcloud.tuikit.tuigift.listener.OnComboClickListener;
import com.tencent.qcloud.tuikit.tuigift.model.MessageGiftEvent;
import com.zentetec.map.choose.model.LocationInfo;
import com.zy.banner.Banner;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.App;
import com.zy.gamapp.AppState;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.LifecycleResponseObserver;
import com.zy.gamapp.base.MainKt;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.business.GiftWrapper;
import com.zy.gamapp.dialogs.AirdropDetailsDialog;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.CustomImageViewerPopup;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.dialogs.FamilyCpInviteDialog;
import com.zy.gamapp.dialogs.FamilyOwnerComfirmBottomSheetDialogFragment;
import com.zy.gamapp.dialogs.IntimacyAchievementDialog;
import com.zy.gamapp.dialogs.LoverOpenDialog;
import com.zy.gamapp.dialogs.RemarkNameDialog;
import com.zy.gamapp.family.BottomSheetUserManagerCenterDialogFragment;
import com.zy.gamapp.family.BridgeHelper;
import com.zy.gamapp.family.BusinessDialog;
import com.zy.gamapp.family.CheckRedPacketStatusResult;
import com.zy.gamapp.family.Count;
import com.zy.gamapp.family.Family;
import com.zy.gamapp.family.FamilyDataActivity;
import com.zy.gamapp.family.FamilyGiftFragment;
import com.zy.gamapp.family.FamilyRankBottomSheetDialogFragment;
import com.zy.gamapp.family.FamilyUpgradeDialog;
import com.zy.gamapp.family.FamilyWelComeText;
import com.zy.gamapp.family.InteractGiftFragment;
import com.zy.gamapp.family.LuckyBagDialog;
import com.zy.gamapp.family.MyFamilyWrap;
import com.zy.gamapp.family.NewMemberAxamineActivity;
import com.zy.gamapp.family.OnlineCount;
import com.zy.gamapp.family.RedPacket0;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.family.ShareUserListsBottomSheetDialogFragment;
import com.zy.gamapp.family.UserBase;
import com.zy.gamapp.family.affinity.AffinityGiftFragment;
import com.zy.gamapp.family.affinity.AffinityUtils;
import com.zy.gamapp.family.affinity.MyAffinityAndPlaymateDialogFragment;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.GuideHelper;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.helper.NotifyBarrageHelper;
import com.zy.gamapp.helper.TRTCCallHelper;
import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.model.responseBean.CpInviteDetailsResponse;
import com.zy.gamapp.model.responseBean.DressUp;
import com.zy.gamapp.model.responseBean.GifEmojiResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.PositionGiftBean;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.model.responseBean.RecordResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.model.Empty;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.pvp.ChatViewModel;
import com.zy.gamapp.redpackage.MultipleSelectMemberActivity;
import com.zy.gamapp.redpackage.RedPacketDetailActivity;
import com.zy.gamapp.redpackage.SendGroupRedPackageActivity;
import com.zy.gamapp.service.FloatVideoWindowService;
import com.zy.gamapp.ui.ImageBannerAdapter;
import com.zy.gamapp.ui.chat.greet.GreetAudioActivity;
import com.zy.gamapp.ui.chat.videocall.TCAudioCallActivity;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;
import com.zy.gamapp.ui.daily.DailyTaskActivity;
import com.zy.gamapp.ui.details.UserDynamicActivity;
import com.zy.gamapp.ui.dynamic.DynamicDetailActivity;
import com.zy.gamapp.ui.dynamic.dynamic.DynamicVideoDetailsActivity;
import com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo;
import com.zy.gamapp.ui.emoticon.EmoticonActivity;
import com.zy.gamapp.ui.emoticon.EmoticonSearchBottomSheetFragment;
import com.zy.gamapp.ui.home.guard.GuardApplyDialog;
import com.zy.gamapp.ui.home.guard.LoveTaskDialog;
import com.zy.gamapp.ui.live.dialog.LiveUserCardDialog;
import com.zy.gamapp.ui.mine.giftwall.GiftDetailInChatDialogFragment;
import com.zy.gamapp.ui.mine.report.ReportActivity;
import com.zy.gamapp.ui.mine.web.GameWebActivity;
import com.zy.gamapp.ui.mine.web.GameWebListDialogFragment;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.ui.voiceroom.VoicePartyCreateActivity;
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyList;
import com.zy.gamapp.ui.voiceroom.dialog.FamilyVoiceRoomDialog;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.ThemeUtils;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.ThemeUtils;
import com.zy.gamapp.utils.DensityUtils;
import com.zy.gamapp.utils.ImageCompressor;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.IntimacyCalculator;
import com.zy.gamapp.utils.DensityUtils;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.ThemeUtils;
import com.zy.gamapp.widgets.MyImageViewerPopupView;
import com.zy.gamlib.base.BaseApplication;
import com.zy.gamlib.base.constant.AppRuntimeKt;
import com.zy.gamlib.base.ktx.CoroutineKt;
import com.zy.gamlib.base.ktx.ImageUrlKt;
import com.zy.gamlib.base.task.TaskPriority;
import com.zy.gamlib.base.utils.CollectionUtils2;
import com.zy.gamlib.base.utils.CollectionUtils2;
import com.zy.gamlib.base.utils.CollectionUtils2;
import com.zy.gamlib.base.utils.SvgaUtils;
import config.AppConfig2;
import family.state.FamilyCache;
import task.EffectTask;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.Random;
import kotlin.jvm.functions.Function1;
import viewhelpers.DebouncedClickListener;
import app.live.LiveLauncher;
import com.zy.gamapp.utils.CommonUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import parsing.IntParser;
import app.wxpay.WxPayRequest.RechargeResult;
import com.huantansheng.easyphotos.callback.SelectCallback;
import storage.KeyValueStore;
import viewhelpers.SvgaCallbackAdapter;
import viewhelpers.SvgaTimedImageViewTarget;
import timeutil.DateUtils;
import transform.BackgroundBitmapTransformation;

/**
 * 聊天界面
 * <p>
 * Chat screen fragment covering both one-to-one and family group chats; most fields are public and
 * shared with the base class and its helpers.
 * <p>
 * Chat screen for one-to-one and family group chats. Red packets, gifts, banners, entrance
 * effects, online members and link routing are handled here. The mutable state is public and
 * touched from callbacks, so the fields are read on the main thread through mainHandler.
 * <p>
 * Chat screen fragment: hosts the ChatLayout, a draggable floating ball over the banner, gift
 * selection and announcements, and tears down IM listeners, timers and the floating window on
 * destroy.
 */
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
    public ThreadUtils.ThreadTask delayTask;
    public View anchorView;
    public float lastTouchX;
    public BusinessViewModel businessViewModel;
    public boolean isMyLike;
    public GifEmojiSearchDialog gifEmojiSearchDialog;
    public GroupChatConfig giftPresenter;
    public GiftNumberView giftNumberView;
    public FamilyGiftPlayView familyGiftPlayView;
    public String cpNick;
    // 聊天详情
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
    // 布局view
    // 聊天界面的ui
    public ChatLayout chatLayout;
    public boolean finishedFirstRecharge;
    public double coinBalance;
    public ChattingSubsilyLayout subsilyLayout;
    //新消息监听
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
    /**
     * V2TIM消息监听器
     */
    public V2TIMSimpleMsgListener simpleMsgListener;
    public GroupChatConfig comboEffectView;
    public RedPacketViewModel redPacketViewModel;
    public TranslateAnimation giftInAnimation;
    // 是否语音聊天通道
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
    // 聊天信息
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
    // 亲密值，默认0
    /**
     * Intimacy value stored as numeric text. It starts at "0" so the parse in updateCloseNum works
     * before any server value arrives.
     */
    public String closeNum = "0";
    public double intimacyLimit = 6.0;
    public List<BottomBean> bottomBeanList = new ArrayList<>();
    public ArrayList<Integer> selectedGiftIds = new ArrayList<>();
    public ArrayList<Integer> selectedMemberIds = new ArrayList<>();
    public ArrayList<FamilyMemberListItem> familyMemberItems = new ArrayList<>();
    public Map<String, Object> eventParams = new HashMap<>();
    // Last saved draft text of the input box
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
                        chatPresenter.loadSecureChatDetail(fragment, ChatFragment.getChatInfo(fragment).getId(), "");
                        break;
                    }
                case 4104:
                    {
                        String text = (String) message.obj;
                        // A draft that is only whitespace counts as empty and clears the saved
                        // content instead of storing blanks.
                        if (!text.trim().isEmpty()) {
                            ImRelationHelper.modifyRemark(ChatFragment.getChatInfo(ChatFragment.this).getId(), text, this);
                            break;
                        }
                        ImRelationHelper.deleteFriend(ChatFragment.getChatInfo(ChatFragment.this).getId(), this);
                        break;
                    }
                case 4105:
                    {
                        String text = (String) message.obj;
                        // Whitespace-only text is never submitted; unlike 4104, nothing is cleared
                        // in that case.
                        if (!text.trim().isEmpty()) {
                            ImRelationHelper.addFriend2(ChatFragment.getChatInfo(ChatFragment.this).getId(), text, this);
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
    // 存储banner数据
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
                BannerBean item = ChatFragment.getBannerList(ChatFragment.this)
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
    /**
     * Plays each family gift by putting it first in the play view queue.
     */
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
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Delays the airdrop dialog after an airdrop message. */
    public Handler onAirdropReceived = new Handler(Looper.getMainLooper());
    public int closeNumLevel = 0;
    public boolean isPropPlaying = false;
    public PropBean currentProp = null;
    public String inputText;
    public ChatLimitRechargeDialog rechargeDialog;
    public boolean protocolChecked = false;
    public boolean giftEnabled;
    public ArrayList<Integer> currentIds = new ArrayList<>(); // 选择礼物用户
    public long mNewestMsgTime;
    public TranslateAnimation mTranslantAnimation;
    public ChatBannerAdapter bannerAdapter;
    public View rootView;
    public boolean chatReady;
    // ── 聊天消息监听 ───────────────────────────────────────────────
    public V2TIMAdvancedMsgListener advancedListener;
    public GroupChatConfig group3Config;
    public List<BannerBean> bannerList = new ArrayList<>();
    public static final int messageTypeCode135 = 135;
    public boolean loadedFlag;
    public PropBean propBean = null;
    public boolean sendingFlag = false;
    public StyleRedPacketDialog redPacketDialog;
    public static int sharedFlag = 0;
    public int currentIndex;
    public XuntaLayoutEffectLevelBinding effectLevelBinding;
    public boolean noticeFlag;
    public String levelValue = "0";
    public String pendingText = "";
    public Set<Integer> shownIds = new HashSet<>();
    public List<ChatBannerBean> chatBanners = new ArrayList<>();
    public List<BannerBean> banners = new ArrayList<>();
    public int counter = 0;
    public boolean aksGiftShown;
    public boolean adapterNotified;
    public boolean flagReady;
    public String cpFontColor;
    public boolean isAnimating;
    // 文本消息是否以弹幕形式发送
    public boolean sendAsDanmu = false;
    public ArrayList<FamilyMemberListItem> selectedMembers = new ArrayList<>();
    public List<GroupMemberInfo> groupMemberList = new ArrayList<>();
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    public ThreadUtils.ThreadTask backgroundTask;
    public boolean enableFeature;
    public ChatLimitRechargeDialog limitRechargeDialog;
    public boolean animationRunning = false;
    public ArrayMap<String, String> paramMap = new ArrayMap<>();
    public List<ChatBannerBean> chatBannerList = new ArrayList<>();
    public boolean loaded = false;
    public boolean pending = false;

    private void openChatAvatar(View view) {
        ChatInfo currentChatInfo = chatInfo;
        // Only one-to-one chats open a profile; taps on group avatars do nothing.
        if (currentChatInfo != null && !currentChatInfo.isGroup()) {
            // The older profile screen is launched with the chat id as a long and logs the click;
            // the V2 path goes through openUserDetail.
            if (!AppConfig2.getInstance().isHomePageVersionV2()) {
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
                new XPopup.Builder(getActivity()).atView(view).popupPosition(PopupPosition.Top).hasShadowBg(Boolean.FALSE)
                        .shadowBgColor(Color.parseColor("#99000000")).popupAnimation(PopupAnimation.ScaleAlphaFromRightTop).navigationBarColor(Color.BLACK)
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
        TranslucentWebActivity.startSimple(getActivity(),
                WebUrls.buildToUserUrl(WebUrls.intimacyUrl, chatInfo.getId()), "");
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
                    window.updatePosition(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 94.0F), y);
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
                window.updatePosition(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 94.0F),
                        (int) emojiPanelHeight);
            } else {
                window.updatePosition(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 94.0F),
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
        presenter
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

    /**
     * Opens the red-packet dialog that fits the checked status. Any dialog already open is
     * dismissed and cleared first, so only one red-packet dialog is ever shown. Returns null in
     * every path; the fragment must still be added, or nothing is shown.
     */
    private Object showRedPacketDialog(CheckRedPacketStatusResult result, Object message) {
        if (!isAdded() || isDetached()) return null;
        if (styleRedPacketDialog != null) {
            styleRedPacketDialog.dismiss();
            styleRedPacketDialog = null;
        }
        if (redPacketStatusDialog != null) {
            redPacketStatusDialog.dismiss();
            redPacketStatusDialog = null;
        }
        RedPacket0 redPacket = result.getRedPacket();

        MessageInfo messageInfo;
        RedPacketMsgBody redPacketMsgBody;
        // The incoming message is reused only when it already carries a red-packet body; otherwise
        // a fresh message and body are built. Either way the fields below are overwritten from the
        // server result.
        if (message instanceof MessageInfo && ((MessageInfo) message).body instanceof RedPacketMsgBody) {
            messageInfo = (MessageInfo) message;
            redPacketMsgBody = (RedPacketMsgBody) messageInfo.body;
        } else {
            messageInfo = new MessageInfo();
            redPacketMsgBody = new RedPacketMsgBody();
        }
        // Integer.parseInt throws NumberFormatException if the id is null, empty or not a plain
        // int such as "12a".
        redPacketMsgBody.id = Integer.parseInt(redPacket.getId());
        redPacketMsgBody.status = redPacket.getStatus();
        redPacketMsgBody.message = redPacket.getMessage();
        redPacketMsgBody.redPacketCreatorId = (redPacket.getUserId());
        // The creator's own profile is used only when the packet has no user base and was created
        // by the current user. In every other case getUserBase() is read directly, so a null user
        // base for another creator throws here.
        if (redPacket.getUserBase() == null && redPacket.getUserId().equals(UserInfo.getInstance().getUserId())) {
            redPacketMsgBody.redPacketCreatorName = UserInfo.getInstance().getName();
            redPacketMsgBody.redPacketCreatorAvatar = (UserInfo.getInstance().getAvatar());
        } else {
            redPacketMsgBody.redPacketCreatorName = (redPacket.getUserBase().getNickName());
            redPacketMsgBody.redPacketCreatorAvatar = (redPacket.getUserBase().getHeadImgUrl());
        }
        messageInfo.body = redPacketMsgBody;

        // A body with a cover opens the styled dialog; any other body opens the plain status
        // dialog. Each dialog's dismiss listener clears its own field, which keeps the null checks
        // above accurate.
        if (redPacketMsgBody.getRedPacketCover() != null) {
            styleRedPacketDialog = new StyleRedPacketDialog((ChatActivity) requireActivity(), messageInfo);
            styleRedPacketDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setStyleRedPacketDialog(ChatFragment.this, null);
                }
            });
            styleRedPacketDialog.show();
            // The callback is set after show(), so updates reach onRedPacketReceived only
            // once the dialog is open.
            styleRedPacketDialog.setUpdateCallback(() -> onRedPacketReceived(messageInfo, redPacketMsgBody));
        } else {
            redPacketStatusDialog = new RedPacketStatusDialog((ChatActivity) requireActivity(), messageInfo);
            redPacketStatusDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setRedPacketStatusDialog(ChatFragment.this, null);
                }
            });
            redPacketStatusDialog.show();
            redPacketStatusDialog.setUpdateCallback(() -> handleRedPacketBody(messageInfo, redPacketMsgBody));
        }
        return null;
    }

    /**
     * what == 1 resets the cached online members and reloads them before the state is updated. Any
     * other value only updates the state with false. Returning false leaves the message
     * unconsumed.
     */
    private boolean handleMessage2(Message msg) {
        if (msg.what == 1) {
            GroupChatManagerKit.getInstance().mGroupInfoProvider.resetOnLineMembers();
            refreshOnlineMembers();
        }
        updateOnlineMemberState(msg.what == 1);
        return false;
    }

    /**
     * notifyItemChanged runs only when the adapter exists and pos is below the item count, so a
     * stale position after the list shrinks is skipped rather than failing.
     */
    private Unit notifyMessageItemChanged(int pos) {
        if (chatLayout.getMessageLayout().getAdapter() == null) return null;
        if (chatLayout.getMessageLayout().getAdapter().getItemCount() > pos) {
            chatLayout.getMessageLayout().getAdapter().notifyItemChanged(pos);
        }
        return null;
    }

    /**
     * Nothing is sent unless both chatInfo and emoji are set. Returns null, as Kotlin callers
     * expect of a Unit result.
     */
    private Unit addFavoriteEmoji(Emoji emoji) {
        if (chatInfo != null && emoji != null) {
            // sending favorite emojis in a private chat needs enough intimacy
            if (chatInfo != null && chatInfo.isC2C()) {
                // An empty closeNum is refused before parsing. A non-numeric value makes
                // parseDouble throw. For example, closeNum "3.5" with coinBalance 5.0 is refused,
                // because 3.5 < 5.0.
                if (TextUtils.isEmpty(closeNum) || Double.parseDouble(closeNum) < coinBalance) {
                    showError("需要亲密度达到" + coinBalance + "℃后<br>才可发送收藏表情");
                    return null;
                }
            }
            // The manager's current chat is set to this chat before sending, so the send goes to
            // this conversation.
            ChatManagerKit.getInstanceByChatInfo(chatInfo).setCurrentChatInfo(chatInfo);
            presenter.sendGifMessage(requireActivity(), chatInfo, chatInfo.getId(), emoji);
        }

        return null;
    }

    /**
     * Replays a gift event saved for this family, then deletes it. The delete runs only after
     * dispatch succeeds, so a detached fragment keeps the saved event for a later attempt.
     */
    private void restoreGiftEvent(GroupInfo groupInfo) {
        String json = KeyValueStore.getSharedInstance().getString("key_gift_reciprotocal_" + groupInfo.getFamilyId(), "");
        if (TextUtils.isEmpty(json))
            return;
        GiftEvent giftEvent = GsonUtils.fromJson(json, GiftEvent.class);
        CoroutineKt.launchOnMainRunnable(this, new Runnable() {
            @Override
            public void run() {
                if (isDetached() || !isAdded()) return;
                dispatchGiftEvent(ChatFragment.this, giftEvent);
                KeyValueStore.getSharedInstance().remove("key_gift_reciprotocal_" + groupInfo.getFamilyId());
            }
        });
    }

    /**
     * Menu rows are matched by their displayed text. A row that toggles, such as pin or follow, is
     * renamed in place, and its next click then takes the opposite branch.
     */
    private void onBottomMenuClick(int position) {
        if (bottomPopup.getBaseBottomPopupAdapter() == null || position >= bottomBeanList.size()) return;
        if (bottomBeanList.get(position).getName().equals("修改备注")) {
            editRemark(inputText);
        } else if (bottomBeanList.get(position).getName().equals("消息置顶")) {
            chatInfo.setTopChat(true);
            // The conversation key is "c2c_" plus the chat id; a chat id of "42" pins "c2c_42".
            com.zy.gamapp.helper.ConversationHelper.getInstance().pinConversation2("c2c_" + chatInfo.getId(), true, true);
            isFirstLoad = true;
            bottomPopup.getBaseBottomPopupAdapter().getData().get(position).setName("取消置顶");
            bottomPopup.getBaseBottomPopupAdapter().notifyItemChanged(position);
            ToastUtil.toastShortMessage("消息已置顶");
        } else if (bottomBeanList.get(position).getName().equals("取消置顶")) {
            chatInfo.setTopChat(false);
            com.zy.gamapp.helper.ConversationHelper.getInstance().pinConversation2("c2c_" + chatInfo.getId(), false, true);
            isFirstLoad = false;
            bottomPopup.getBaseBottomPopupAdapter().getData().get(position).setName("消息置顶");
            bottomPopup.getBaseBottomPopupAdapter().notifyItemChanged(position);
            ToastUtil.toastShortMessage("取消置顶");
        } else if (bottomBeanList.get(position).getName().equals("举报") && getActivity() != null && !getActivity().isFinishing()) {
            openReport();
        } else if (bottomBeanList.get(position).getName().equals("拉黑") && getActivity() != null && !getActivity().isFinishing()) {
            // Blocking needs the check in CommonUtils to pass; if it fails, no confirmation dialog
            // is shown.
            if (!CommonUtils.checkModelEnabledAndCertified(getContext())) return;
            BaseXpopup baseXpopup = new BaseXpopup(getActivity());
            baseXpopup.setContent("拉黑后对方将无法给你发消息\n是否确认拉黑？");
            baseXpopup.setTitle("");
            baseXpopup.setCancelText("取消");
            baseXpopup.setConfirmText("确认");
            baseXpopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void onConfirm() {
                    ((ChatPresenter2) getPresenterForBlock(ChatFragment.this))
                        .blockUser(getActivity(), CommonUtils.toLong(getChatInfoFrom(ChatFragment.this).getId()));
                }
            });
            new XPopup.Builder(getActivity()).navigationBarColor(Color.BLACK).asCustom(baseXpopup).show();
        } else if (bottomBeanList.get(position).getName().equals("取消拉黑")) {
            BaseXpopup baseXpopup = new BaseXpopup(getActivity());
            baseXpopup.setContent("对方已被你拉黑，无法给你发消息\n是否确认取消拉黑");
            baseXpopup.setTitle("");
            baseXpopup.setCancelText("取消");
            baseXpopup.setConfirmText("确认");
            baseXpopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void onConfirm() {
                    ((ChatPresenter2) getPresenterForUnblock(ChatFragment.this))
                        .deleteBlacklist(getActivity(), CommonUtils.toLong(getChatInfoFrom(ChatFragment.this).getId()));
                }
            });
            new XPopup.Builder(getActivity()).navigationBarColor(Color.BLACK)
                .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(baseXpopup).show();
        } else if (bottomBeanList.get(position).getName().equals("取消关注")) {
            bottomPopup.getBaseBottomPopupAdapter().getData().get(position).setName("关注");
            bottomPopup.getBaseBottomPopupAdapter().notifyItemChanged(position);
            presenter.likeTargetUser(this, CommonUtils.toLong(chatInfo.getId()));
        } else if (bottomBeanList.get(position).getName().equals("关注")) {
            // Following needs the real-name check; the row label flips before the request is sent.
            if (!CommonUtils.checkRealNameAndCertified(getContext())) return;
            bottomPopup.getBaseBottomPopupAdapter().getData().get(position).setName("取消关注");
            bottomPopup.getBaseBottomPopupAdapter().notifyItemChanged(position);
            presenter.followUser(requireActivity(), CommonUtils.toLong(chatInfo.getId()));
        } else if (bottomBeanList.get(position).getName().equals("取消在线对TA隐身")) {
            // Changes to online visibility are refused during a call.
            if (CallConfig.isCalling) {
                ToastUtil.toastShortMessage("正在通话，无法修改");
                return;
            }
            presenter.cancelStealth(this, chatInfo.getId(), position);
        } else if (bottomBeanList.get(position).getName().equals("在线对TA隐身")) {
            if (CallConfig.isCalling) {
                ToastUtil.toastShortMessage("正在通话，无法修改");
                return;
            }
            // Without isDragging set, the membership dialog is shown and hidden mode is not turned
            // on.
            if (!isDragging) {
                showMembershipDialog();
                return;
            }
            setOnlineHiddenAt(position);
        }
    }

    /**
     * Applies a gift removal event, then deletes the saved event so restoreGiftEvent will not
     * replay it. The cast assumes chatInfo is a GroupInfo.
     */
    private void handleGiftRemoveEvent(SystemEventMessage event) {
        handleGiftEvent(GsonUtils.fromJson(event.getEventData(), GiftEvent.class));
        GroupInfo groupInfo = (GroupInfo) chatInfo;
        KeyValueStore.getSharedInstance().remove("key_gift_reciprotocal_" + groupInfo.getFamilyId());
    }

    private Unit refreshMessageItem(int pos) {
        if (chatLayout.getMessageLayout().getAdapter() == null) return null;
        if (chatLayout.getMessageLayout().getAdapter().getItemCount() > pos) {
            chatLayout.getMessageLayout().getAdapter().notifyItemChanged(pos);
        }
        return null;
    }

    /**
     * A null conversation, an empty id and a group conversation all show the same "no unread"
     * toast. Only a one-to-one conversation leaves this chat and opens the other one.
     */
    private void jumpToUnread(ConversationInfo conversationInfo) {
        if (isDetached() || !isAdded()) return;
        if (conversationInfo == null) {
            ToastUtil.toastShortMessage("暂无未读消息");
            return;
        }
        String id = conversationInfo.getId();
        if (StringUtils.isEmpty(id)) {
            ToastUtil.toastShortMessage("暂无未读消息");
            return;
        }
        if (conversationInfo.isGroup()) {
            ToastUtil.toastShortMessage("暂无未读消息");
        } else if (getActivity() != null) {
            ((ChatActivity) getActivity()).exitChat(false, () -> startChatActivity(id));
        }
    }

    /**
     * When a message is given, it is replaced in the provider by its expanded tip form. Event 62
     * is posted with the chat id whether or not a message was given.
     */
    private void onMessageSendFailed(MessageInfo info, String errorMsg) {
        ToastUtil.toastShortMessage(errorMsg);
        if (info != null)
            C2CChatManagerKit.getInstance().getCurrentProvider().updateMessageInfo(presenter.expandTipMessage(info));
        EventBusHelper.getInstance().post(new MessageEvent(62, chatInfo.getId()));
    }

    /**
     * Shows a lucky bag saved under this chat id on the main thread. The saved entry is not
     * removed here.
     */
    private void restoreLuckyBag() {
        String luckyBagJson = KeyValueStore.getSharedInstance().getString("userLuckyBag_" + chatInfo.getId(), "");
        if (!TextUtils.isEmpty(luckyBagJson)) {
            CoroutineKt.launchOnMainRunnable(this, new Runnable() {
                @Override
                public void run() {
                    showLuckyBagEvent(ChatFragment.this, GsonUtils.fromJson(luckyBagJson, LuckyBagEvent.class));
                }
            });
        }
    }

    private void onGiftAnimationEvent(String eventName) {
        switch (eventName) {
            case "giftRemove":
                giftNumberView.startAnimation(giftHideAnim);
                break;
        }
    }

    /**
     * The current chat is set before the double-click check. A second tap within 500 ms is
     * ignored, so the same GIF is not sent twice.
     */
    private void onGifItemClick(BaseQuickAdapter adapter, View view, int position) {
        Emoji emoji = (Emoji) adapter.getItem(position);
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
        if (DoubleClickUtils.isFastDoubleClick(500)) {
            return;
        }
        sendGifMessage(MessageInfoUtil.buildGifMessage(emoji, chatInfo.getId()));
        RecentEmojiManager.getInstance().insertRecentGifEmoji(emoji);
        // The input text is cleared after the GIF is sent.
        chatLayout.getInputLayout().getInputText().setText("");
    }

    /**
     * Men are sent to the report flow; everyone else opens the anti-fraud web page.
     */
    private void onAntiFraudClick(View view) {
        if (getContext() == null) return;
        if (UserInfo.getInstance().isMan()) {
            openReport();
        } else {
            WebActivity.start(getContext(), antiFraudUrl, "防诈骗");
        }
    }

    private void onGroupClick(View view) {
        if (chatInfo != null && chatInfo.isGroup()) {
            showUserManagerDialog();
        }
    }

    /**
     * Banner types: 0 opens the web activity with both user ids, 1 opens guard apply, 2 opens the
     * love task, 3 opens recharge, 4 opens the chat-limit recharge. Types 1 and 2 first offer
     * removal from the blacklist when the user is blocked.
     */
    private void onBannerClick(RechargeResponse rechargeResponse, Object o, int position, View view) {
        ChatBannerBean bean = (ChatBannerBean) o;
        ArrayMap map = new ArrayMap<>();
        map.put("activityId", bean.getId());
        map.put("activityName", bean.getTitle());
        PointReporter.instance.recordResultEvent("chat_gj_click", map);
        if (bean.getType() == 1) {
            if (isBlack) {
                presenter.showRemoveBlackListDialog(getContext(), CommonUtils.toLong(chatInfo.getId()));
                return;
            }
            showGuardApplyDialog(null);
        } else if (bean.getType() == 2) {
            if (isBlack) {
                presenter.showRemoveBlackListDialog(getContext(), CommonUtils.toLong(chatInfo.getId()));
                return;
            }
            showLoveTaskDialog();

        } else if (bean.getType() == 3) {
            DialogHelper.getInstance().showRechargeDialog(getActivity(), "CHAT", RechargeConfig.rechargeEntry());
        } else if (bean.getType() == 0) {
            Map<String, String> params = new HashMap<>();
            params.put("myUid", UserInfo.getInstance().getUserId());
            params.put("othersUid", chatInfo.getId());
            WebUrls.openWebPage(getContext(), bean.getActivityUrl(), "节日活动", "banner", params);
        } else if (bean.getType() == 4) {
            // With no response given, the last one saved for this user is read instead. An empty
            // saved string is passed to fromJson as is.
            if (rechargeResponse == null) {
                showChatLimitRecharge(GsonUtils.fromJson(KeyValueStore.getSharedInstance().getString("sp_chat_limit_recharge_" + UserInfo.getInstance().getUserId(), ""), RechargeResponse.class));
            } else
                showChatLimitRecharge(rechargeResponse);
        }
    }

    /*
     * Part of ChatFragment: the chat screen's banner clicks, gift and emoji
     * handling, photo picking, message popup menu, remark-name dialog and
     * family owner protocol check. Members used here that other parts declare:
     *
     *   public Handler onAirdropReceived
     *   private void onPopMenuSelected(int position, MessageInfo info, int pos, String text)
     *   public void showGiftRiskTip()
     *   public final void registerMessageListener()
     *   public final void registerMsgListener()
     *   public void sendMessage(MessageInfo info)
     *   public final void showMoreMenu(boolean visible)
     *   public boolean isCpAvailable()
     *   public static BasePresenter getPresenterTwo(ChatFragment fragment)
     *   public static WeakReference getHandlerRef(ChatFragment fragment)
     *   public static ArrayList getSelectedGiftIds(ChatFragment fragment)
     *   public static BasePresenter getPresenterFourteen(ChatFragment fragment)
     *   public static WeakReference getGiftDialogRef(ChatFragment fragment)
     *   public static void sendGiftNotice(ChatFragment fragment, boolean z, String s, String s1, String s2, String s3, int i)
     *   public static ChatInfo getChatInfo(ChatFragment fragment)
     *   public static void showSelectRecipientTip(ChatFragment fragment, String s, int i, int i1)
     *   public static BasePresenter getPresenterThree(ChatFragment fragment)
     *   public static void handleGiftTabAction(ChatFragment fragment, int i, int i1)
     *   public static FamilyWrap getFamilyWrap(ChatFragment fragment)
     *   public static BasePresenter selectPresenter(ChatFragment fragment)
     */

    private void openRankPage(View view) {
        if (TextUtils.isEmpty(closeNum) && CommonUtils.toDouble(closeNum) > 0) {
            return;
        }
        TranslucentWebActivity.startSimple(getActivity(), WebUrls.buildToUserUrl(WebUrls.intimacyUrl, chatInfo.getId()), "");
    }

    private void refreshChatState(String message) {
        // The detail reload and the message send are both skipped when the chat or activity is
        // gone. They are issued in this order.
        if (chatInfo != null && getActivity() != null) {
            presenter.loadChatDetail(this, chatInfo.getId());
            presenter.loadSecureChatDetail(this, chatInfo.getId(), message);
        }
    }

    private void onBannerItemClick(Object item, int position, View view) {
        BannerBean banner = (BannerBean) item;
        ArrayMap params = new ArrayMap<>();
        params.put("activityId", banner.getId());
        params.put("activityName", banner.getTitle());
        // The click is recorded before the redirect is handled, so every click is counted even
        // when nothing opens.
        PointReporter.INSTANCE.recordResultEvent("family_gj_click", params);

        // Redirects are matched as exact keywords first, then any "http" prefix (this also covers
        // https), then internal links. Anything else does nothing.
        if (!TextUtils.isEmpty(banner.getRedirectUrl())) {
            if (banner.getRedirectUrl().equals("recharge_dialog")) {
                DialogHelper.getInstance().showRechargeDialog(getContext(), "CHAT", RechargeConfig.rechargeEntry());
            } else if (banner.getRedirectUrl().equals("buy_vip_dialog")) {
                DialogHelper.getInstance().showBuyVipDialog(getContext(), "");
            } else if (banner.getRedirectUrl().equals("affinity_relation_dialog")) {
                MyAffinityAndPlaymateDialogFragment dialog = MyAffinityAndPlaymateDialogFragment.Companion.newInstance();
                dialog.show(requireActivity().getSupportFragmentManager(), "MyAffinityAndPlaymateDialogFragment");
            } else if (banner.getRedirectUrl().startsWith("http")) {
                Map params2 = new HashMap<>();
                params2.put("myUid", UserInfo.getInstance().getUserId());
                params2.put("othersUid", chatInfo.getId());
                // familyId is sent as a decimal string. It is 0 when no family is set.
                params2.put("familyId", "" + familyId);

                WebUrls.openWebPage(getContext(), banner.getRedirectUrl(), banner.getTitle(), "banner", params2);
            } else if (CommonUtils.isActivityClassName(banner.getRedirectUrl())) {
                CommonUtils.startNewTaskActivity(getContext(), banner.getRedirectUrl());
            }
        }
    }

    @Override
    public void hideLoading2() {
        // Clearing isBlack here re-enables normal state. The more-menu is then hidden.
        isBlack = false;
        showMoreMenu(false);
    }

    @Override
    public void showGifEmojis(GifEmojiResponse response, boolean isHot) {
        if (response != null && response.getEmoticons() != null) {
            List<Emoji> dc = new ArrayList<>();
            // Every entry is marked as a URL-sourced image with the fixed description "动图". Size,
            // id and md5 come straight from the server item.
            for (int position = 0; position < response.getEmoticons().size(); position++) {
                GifEmojiResponse.GifEmoji gifEmoji = response.getEmoticons().get(position);

                Emoji face = new Emoji();
                face.setHeight(gifEmoji.getH());
                face.setWidth(gifEmoji.getW());
                face.setDesc("动图");
                face.setImageUrl(gifEmoji.getGif());
                face.setPathSource("url");
                face.setId(gifEmoji.getDataId());
                face.setMd5(gifEmoji.getMd5());
                dc.add(face);
            }
            // Hot emojis fill the input panel's hot list. Anything else is treated as search
            // results.
            if (isHot) {
                chatLayout.getInputLayout().setHotEmoji(dc);
            } else {
                chatLayout.setSearchGiftEmojiData(dc);

                // The fast-message row is hidden and the float window moved only when a search
                // returned results. An empty search result just clears the data.
                if (!dc.isEmpty()) {
                    chatLayout.getInputLayout().setHideFastMessage();

                    // The cap is 18% of screen height. On a 2000 px tall screen that is 360 px.
                    // The float window only moves when the emoji panel is taller than that.
                    int max = (int) (ScreenUtils.getScreenHeight() * 0.18);
                    if (floatWindow != null && emojiPanelHeight > max) {
                        // x is the screen width minus 94 dp, so the window sits 94 dp in from the
                        // right edge. y is set to the cap.
                        floatWindow.updatePosition(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(App.getContext(), 94), max);
                    }
                }
            }
        }
    }

    public final void pickPhotoWithPermission() {

        // The explanation dialog is shown before the request and independently of its result.
        DialogHelper.getInstance().showPermissionDesDialog(getContext(), "相机权限说明", "需要开启存储和相机权限，以保证您能正常的拍摄并发送照片。", PermissionUtils2.CAMERA_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(getActivity(), new PermissionUtils2.FullPermissionCallback() {

            @Override
            public void onExplainResult(List<String> explainPermissions) {

            }

            @Override
            public void onRequestSuccess() {
                // 图库获取
                ImagePicker.getInstance().pickImageDefault(getActivity(), new SelectCallback() {
                    @Override
                    public void onPhotosSelected(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                        if (resultPhotos != null && !resultPhotos.isEmpty()) {
                            // Only the first selected photo is sent, and only while the fragment
                            // is still attached to an activity.
                            if (getActivity() != null && resultPhotos.get(0).uri != null) {
                                MessageInfo msg = MessageInfoUtil.buildImageMessage(resultPhotos.get(0).uri, true);
                                sendMessage(msg);
                            }
                        }
                    }
                });
            }

            @Override
            public void onRequestFail() {
            }

            @Override
            public void onForwardToSettings(List<String> deniedPermissions) {
                // Only the storage permission contributes a name. The leading space plus a
                // trailing space per match are trimmed, and inner spaces become "、". One denied
                // storage permission yields "存储". If nothing matched, the dialog gets an empty
                // name.
                String permissionName = " ";
                for (String permission : deniedPermissions) {
                    if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionName += "存储 ";
                    }
                }
                permissionName = permissionName.trim();
                if (permissionName.contains(" ")) {
                    permissionName = permissionName.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(getContext(), permissionName);
            }
        }, PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
    }

    public final void startCall(int callType) {
        // No call can start while the gift animation is playing.
        if (familyGiftPlayView.getSvgePlayer().isAnimating()) return;
        KeyboardUtils.hideSoftInput(getActivity());

        TRTCCallHelper.getInstance().dialWithFlag(getActivity(), chatInfo.getId(), callType, false, 1);
    }

    public final void showGiftDialog2(GiftListBean selectedGift, int defaultPosition) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        KeyboardUtils.hideSoftInput(requireActivity());
        // The gift icon resets each time the dialog opens. With an expiring knapsack (flag 1) the
        // static icon shows; otherwise the animated one shows.
        chatLayout.getInputLayout().setGiftIcon(R.drawable.zentetec_ic_im_gift);
        if (chatDetail != null && chatDetail.getKnapsackExpire() == 1) {
            chatLayout.getInputLayout().getGiftIv().setVisibility(View.VISIBLE);
            chatLayout.getInputLayout().getSvgaGift().setVisibility(View.GONE);
        } else {
            chatLayout.getInputLayout().getGiftIv().setVisibility(View.INVISIBLE);
            chatLayout.getInputLayout().getSvgaGift().setVisibility(View.VISIBLE);
        }

        GiftAndBackpackDialog dialog = new GiftAndBackpackDialog(getContext());
        // Type 2 chats get the family gift tab, the member list and show position "4". All other
        // chats use the plain gift tab and position "1".
        if (chatInfo.getType() == 2) {
            dialog.setFamilyMembers(familyMemberItems);
            dialog.putFragmentTitle(FamilyGiftFragment.class.getSimpleName(), "礼物");
            dialog.setShowPosition("4");
            dialog.setSceneType(GiftAndBackpackDialog.SceneType.FAMILY);
        } else {
            dialog.setShowPosition("1");
            dialog.setSceneType(GiftAndBackpackDialog.SceneType.CHAT);
            dialog.putFragmentTitle(GiftFragment.class.getSimpleName(), "礼物");
        }

        dialog.setCurrentGift(selectedGift);
        // Negative positions are clamped to 0.
        dialog.setInitialTab(Math.max(defaultPosition, 0));

        // 仓库弹窗顺序：特权->背包->CP->互动->关系
        dialog.putFragmentTitle(VipKnapsackFragment.class.getSimpleName(), "特权");
        dialog.putFragmentTitle(BackpackFragment.class.getSimpleName(), "背包");
        if (isCpAvailable()) {
            dialog.putFragmentTitle(GiftCpFragment.class.getSimpleName(), "CP");
        }
        dialog.putFragmentTitle(InteractGiftFragment.class.getSimpleName(), "互动");
        dialog.putFragmentTitle(AffinityGiftFragment.class.getSimpleName(), "关系");
        // Held weakly, so this field alone does not keep the dialog alive after it is dismissed.
        giftDialogRef = new WeakReference<>(dialog);

        giftDialogRef.get().setGiftSendListener(new GiftAndBackpackDialog.GiftSendListener() {
            @Override
            public void sendBackpackGift(GiftListBean gift, int count) {

            }

            @Override
            public void sendGift(GiftListBean gift, int giftCount) {
                // Shows the risk tip when the total diamond cost reaches 5200. For example, a
                // 520-diamond gift sent 10 times (5200) triggers it, and sent 9 times (4680) does
                // not. A null gift skips both checks.
                if (gift != null && gift.getDiamond() * giftCount >= 5200) {
                    showGiftRiskTip();
                }
                // Only multi-count sends post the "你" gift notice. A single gift goes out without
                // it.
                if (gift != null && giftCount > 1) {
                    ChatFragment.sendGiftNotice(ChatFragment.this, true, "你", UserInfo.getInstance().getAvatar(), gift.getTitle(), gift.getStaticImgUrl(), giftCount);
                }
            }

            @Override
            public void onBackpackGiftSelected(GiftListBean gift, int giftCount) {

            }
        });

        giftDialogRef.get().setGiftActionListener(new GiftAndBackpackDialog.GiftActionListener() {


            @Override
            public void sendGift(GiftListBean gift, int giftCount) {
                // Sending with no recipients selected shows the tip with request code 130.
                // onGiftChosen uses 131, so the two paths can be told apart.
                if (getSelectedGiftIds(ChatFragment.this).isEmpty()) {
                    showSelectRecipientTip(ChatFragment.this, "请选择赠礼对象", giftRequestCode, 133);
                } else {
                    ((ChatPresenter2) selectPresenter(ChatFragment.this)).sendGiftToFamily(getContext(), getFamilyWrap(ChatFragment.this).getFamily().getId(), gift, giftCount, getSelectedGiftIds(ChatFragment.this), false);

                    // Dismissal is skipped if the dialog has already been collected.
                    if (getGiftDialogRef(ChatFragment.this).get() != null) {
                        getGiftDialogRef(ChatFragment.this).get().dismissAllowingStateLoss();
                    }
                }
            }

            @Override
            public void sendBackpackGift(GiftListBean gift, int giftCount) {
                if (getSelectedGiftIds(ChatFragment.this).isEmpty()) {
                    showSelectRecipientTip(ChatFragment.this, "请选择赠礼对象", 131, 133);
                } else {
                    ((ChatPresenter2) getPresenterThree(ChatFragment.this)).sendGiftToFamilyMembers(ChatFragment.this, getFamilyWrap(ChatFragment.this).getFamily().getId(), gift, giftCount, getSelectedGiftIds(ChatFragment.this), false);
                    if (getGiftDialogRef(ChatFragment.this).get() != null) {
                        getGiftDialogRef(ChatFragment.this).get().dismissAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onMemberSelect(int position) {
                handleGiftTabAction(ChatFragment.this, position, 133);
            }

            @Override
            public void sendGiftToUsers(GiftListBean gift, int giftCount, ArrayList<Integer> returnData) {
               ((ChatPresenter2)getPresenterTwo(ChatFragment.this)).sendGiftToFamily(getContext(), getFamilyWrap(ChatFragment.this).getFamily().getId(), gift, giftCount, returnData, false);
                if (getGiftDialogRef(ChatFragment.this).get() != null) {
                    getGiftDialogRef(ChatFragment.this).get().dismissAllowingStateLoss();
                }
            }

        });
        giftDialogRef.get().setChatInfo(chatInfo);
        // The dialog is shown only if the weak reference still resolves.
        if (giftDialogRef != null && giftDialogRef.get() != null) {
            giftDialogRef.get().show(getChildFragmentManager(), "gift");
        }
    }

    /**
     * 注册监听
     */
    public final void refreshAll() {
        // The two listener registrations run in this order.
        registerMsgListener();
        registerMessageListener();
    }

    public final void showMessagePopMenu(int position, MessageInfo messageInfo) {
        if (getActivity() == null) {
            return;
        }
        KeyboardUtils.hideSoftInput(getActivity());
        // 这些消息类型不弹出操作菜单
        if (messageInfo != null && messageInfo.getMsgType() == 272) {
            return;
        }
        if (messageInfo != null && messageInfo.getMsgType() == 96) {
            return;
        }
        if (messageInfo != null && messageInfo.getMsgType() == 583) {
            return;
        }
        chatLayout.getMessageLayout().initPopActions(messageInfo);
        List<PopMenuAction> datas = chatLayout.getMessageLayout().getPopActions();
        // 群组聊天界面去掉 “删除” 按钮
        if (chatInfo != null && chatInfo.isGroup() && CollectionUtils2.isNotEmpty(datas)) {
            // Removes only the first action whose name matches the localized delete label. The
            // loop breaks right after remove, so the shifted indexes are never read.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getActionName().equals(getActivity().getString(com.zy.gamapp.R.string.delete_action))) {
                    datas.remove(i);
                    break;
                }
            }
        }
        List<String> actionList = new ArrayList<>();
        for (PopMenuAction action : datas) {
            actionList.add(action.getActionName());
        }

        String[] stringItems = actionList.toArray(new String[actionList.size()]);
        // An empty action list means no popup at all.
        if (stringItems == null || stringItems.length == 0) {
            return;
        }

        new XPopup.Builder(getContext())
                .maxWidth(AutoSizeUtils.dp2px(getActivity(), 318))
                .navigationBarColor(Color.BLACK)
                .moveUpToKeyboard(true)
                .autoOpenSoftInput(false)
                .aaaBBAB(false)
                .isRequestFocus(false)
                .asCenterList("", stringItems, null, 0, (pos, text) -> onPopMenuSelected(position, messageInfo, pos, text), com.zy.gamapp.R.layout.my_xpopup_center_impl_list,
                        com.zy.gamapp.R.layout.my_xpopup_adapter_text_match)
                .show();
    }

    public void showRemarkNameDialog(String nickName) {
        RemarkNameDialog dialog = new RemarkNameDialog(getContext());
        dialog.withContent(nickName);
        dialog.withCallback(new RemarkNameDialog.RemarkCallback() {
            @Override
            public void onNameSubmit(String remark) {
                String trimmed = remark.trim();
                // The comparison uses the trimmed text, so an entry that differs from the nickname
                // only by surrounding spaces sends nothing.
                if (nickName.equals(trimmed)) {
                    return;
                }
                // An all-blank entry goes through ImRelationHelper with the fragment's handler. A
                // non-blank entry goes to the presenter with remark exactly as typed, not the
                // trimmed copy.
                if (trimmed.isEmpty()) {
                    ImRelationHelper.checkFriend2(getChatInfo(ChatFragment.this).getId(), trimmed, getHandlerRef(ChatFragment.this).get());
                } else {
                    ((ChatPresenter2)getPresenterFourteen(ChatFragment.this)).updateNoteName(ChatFragment.this, getChatInfo(ChatFragment.this).getId(), remark);
                }
            }
        });
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK).autoOpenSoftInput(true)
                .asCustom(dialog).show();
    }

    @Override
    public void showAirdropRecords(ArrayList<AirdropRecord> records) {
        // Empty record lists are ignored. Records are only added while an airdrop dialog exists.
        if (airdropDialog != null && !records.isEmpty()) {
            airdropDialog.addRecords(records);
        }
    }

    public final void checkFamilyOwnerProtocol(FamilyWrap family, GroupInfo group) {
        if (protocolChecked) return;

        if (family != null && group != null) {
            // The flag is set before the owner check, so the check runs at most once per fragment.
            // This holds whether or not the dialog ends up showing. Calls with a null family or
            // group leave the flag unset, so a later call can still run it.
            protocolChecked = true;
            boolean isOwner = family.getMine() != null ? Family.Companion.isClanElder(family.getMine().getPositionLevel()) : false;
            // Acceptance is stored per family id, inside a preferences file named by the current
            // user id. Another user, or another family, on the same device gets a separate answer.
            boolean hasAccept = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_owner_acceopt_family_protocol_familyid_" + group.getFamilyId());

            if (isOwner && !hasAccept) {
                // Posted 1000 ms later on the onAirdropReceived handler instead of shown at once.
                // The runnable calls requireActivity(), which throws if the fragment is detached
                // by then.
                onAirdropReceived.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FamilyOwnerComfirmBottomSheetDialogFragment dialogFragment = new FamilyOwnerComfirmBottomSheetDialogFragment((AppCompatActivity) requireActivity());
                        dialogFragment.setFamilyId(group.getFamilyId() + "");
                        dialogFragment.show();
                    }
                }, 1000);
            }
        }
    }

    public final void handleGiftEvent(MessageGiftEvent event) {
        if (event == null) return;
        // Scene 2 is always ignored. Group chats accept only scene 1; one-to-one chats accept only
        // scene 3, and only when the target ids include this chat's user.
        // Scene 1 applies only to group chats and must match this family. Scene 3 applies only to
        // one-to-one chats and must list this peer's id as a string among the targets.
        if (event.getScen() == 2) return;
        if (chatInfo == null) return;
        if (chatInfo instanceof GroupInfo) {
            if (event.getScen() != 1) return;
            if (event.getCommonId() != getFamilyId()) return;
        } else {
            if (event.getScen() != 3) return;
            // The peer id is compared as a string because the target list holds strings.
            if (CollectionUtils2.isEmpty(event.getTargetIds())
                    || !event.getTargetIds().contains("" + getC2CUserId())) return;
        }
        String giftId = event.getGiftId() + "";
        BusinessViewModel businessViewModel = getBusinessViewModel();
        if (businessViewModel != null) {
            businessViewModel.getGiftDetail(
                    event.getGiftId(),
                    new LifecycleResponseObserver<GiftWrapper>(this) {
                        @Override
                        public void onSuccessful(@NonNull GamResponse<GiftWrapper> response) {
                            super.onSuccessful(response);
                            // The detail callback is tied to this fragment's lifecycle through
                            // LifecycleResponseObserver; an empty payload is dropped.
                            if (response.getData() != null) {
                                showGiftDialog2(response.getData().getGift(), 0);
                            }
                        }
                    }
            );
        } else {
            GiftListBean giftListBean = new GiftListBean();
            giftListBean.setId(CommonUtils.toInt(giftId));
            showGiftDialog2(giftListBean, 0);
        }
    }

    /**
     * @param previewVideo1 预览视频地址
     * @param coverPh0o     预览视频的封面
     */
    public final void showVideoPanel(String previewVideo1, String coverPh0o) {
        // isForeground is only ever set to true, so the video panel shows at most once per
        // fragment instance.
        if (isForeground) {//已显示过,不再显示
            return;
        }
        if (TextUtils.isEmpty(previewVideo1)) return;
        // The event report and the panel both need a chat id, so without one nothing is shown.
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) return;
        PointReporter.INSTANCE.recordEvent("chat_vishow_show", new HashMap<String, Object>() {{
            put("toUserId", getChatInfo(ChatFragment.this).getId());
        }});
        chatLayout.videoPanel.setVisibility(View.VISIBLE);
        isForeground = true;
        EmptyControlTxVideo videoView = new EmptyControlTxVideo(requireActivity(), null);
        videoView.setMute(true);
        videoView.setRadius(DensityUtils.dpToPx(8.0F));
        chatLayout.videoShowContainer.addView(videoView);
        if (!TextUtils.isEmpty(coverPh0o)) {
            videoView.loadCover(coverPh0o, 0);
        }
        videoView.setCanClickStop(false);
        chatLayout.videoShowContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), DensityUtils.dpToPx(8.0F));
            }
        });
        // 对整个区域添加点击
        chatLayout.draggableFrameLayout.setOnClickListener(new ThrottleClickListener(500, view -> {
            // A single throttled listener on the whole area branches by the clicked view id.
            // Clicks closer than 500 ms apart are dropped.
            if (view.getId() == R.id.startVideoBtn) {
                PointReporter.currentSource = "chat_vishow_click";
                startVideoShow(ChatFragment.this, 1);
            } else if (view.getId() == R.id.closeVideoBtn) {
                //停止播放  移除当前视图
                getChatLayout(ChatFragment.this).videoPanel.setVisibility(View.GONE);
                // The player is stopped and released before its container is emptied, so no
                // playback outlives the removed view.
                videoView.stop();
                videoView.release();
                getChatLayout(ChatFragment.this).videoShowContainer.removeAllViews();
            }
            return null;
        }));
        // Clipping uses the rounded outline set above, with the same 8 dp radius as the video.
        chatLayout.videoShowContainer.setClipToOutline(true);
        videoView.playVideo(previewVideo1);
    }

    /**
     * 刷新@提醒
     */
    public final void refreshGroupAtTip() {
        ConversationManagerKit.getInstance().getOneConversation("group_" + chatInfo.getId(), new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                // The callback can arrive after the fragment has left its activity. Touching views
                // or requireActivity() then would fail.
                if (isDetached() || !isAdded()) return;
                ArrayList<V2TIMGroupAtInfo> groupAtInfoList = new ArrayList<>(v2TIMConversation.getGroupAtInfoList());
                // Sorted by seq in ascending order, so the oldest mention comes first and the
                // newest is last. For example, seqs 9 and 5 compare as 9 - 5 = 4, which puts 5
                // ahead of 9.
                Collections.sort(groupAtInfoList, (o1, o2) -> (int) (o1.getSeq() - o2.getSeq())); // 从小到大排列
                LogUtils.e("groupAtInfoList:" + GsonUtils.toJson(groupAtInfoList));
                if (!groupAtInfoList.isEmpty()) {
                    if (getHandler(ChatFragment.this) != null) { // 空指针处理
                        // The tip update waits 1.5 seconds. If there is no handler, the update is
                        // skipped and the tip keeps its current visibility.
                        getHandler(ChatFragment.this).postDelayed(() -> {
                            updateAtTips(groupAtInfoList);
                        }, 1500);
                    }
                } else {
                    getChatLayout(ChatFragment.this).getTvNextView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("groupAtInfoList:" + code + " desc:" + desc);
                getChatLayout(ChatFragment.this).getTvNextView().setVisibility(View.GONE);
            }

            private void updateAtTips(ArrayList<V2TIMGroupAtInfo> atInfos) {
                ChatProvider provider = GroupChatManagerKit.getInstance().getCurrentProvider();
                if (provider != null) {
                    // The shared list is trimmed by the provider before it is checked, so mentions
                    // it drops are never offered to the click handler.
                    provider.removeShowingList(atInfos);
                    if (CollectionUtils2.isNotEmpty(atInfos)) {
                        // The tip is hidden only when the oldest pending mention is already in the
                        // shown message list.
                        boolean isMessageShow = provider.existInShowMessageList(atInfos.get(0));
                        getChatLayout(ChatFragment.this).getTvNextView().setVisibility(isMessageShow ? View.GONE : View.VISIBLE);
                    } else {
                        getChatLayout(ChatFragment.this).getTvNextView().setVisibility(View.GONE);
                    }
                } else {
                    // Without a current provider, the tip is shown without checking whether the
                    // mention is on screen.
                    getChatLayout(ChatFragment.this).getTvNextView().setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getChatLayout(ChatFragment.this).getTvNextView().getLayoutParams();
                getChatLayout(ChatFragment.this).getTvNextView().setBackgroundResource(R.drawable.bg_block_top_left_top_right_radius15);
                lp.setMarginEnd(0);
                getChatLayout(ChatFragment.this).getTvNextView().setLayoutParams(lp);
                getChatLayout(ChatFragment.this).getTvNextView().setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireActivity(), R.drawable.zentetec_ic_message_up), null, null, null);
                getChatLayout(ChatFragment.this).getTvNextView().setText("有人@我");
                getChatLayout(ChatFragment.this).getTvNextView().setOnClickListener(new ViewClickListener(view -> {
                    if (CollectionUtils2.isNotEmpty(atInfos)) {
                        // Each tap takes the last entry, which is the newest mention, and jumps to
                        // it. Taps walk from newest to oldest, and the tip hides once the list is
                        // empty.
                        V2TIMGroupAtInfo atInfo = atInfos.remove(atInfos.size() - 1);
                        forwardGroupAt(ChatFragment.this, atInfo);
                        if (CollectionUtils2.isEmpty(atInfos)) {
                            getChatLayout(ChatFragment.this).getTvNextView().setVisibility(View.GONE);
                        }
                    } else {
                        getChatLayout(ChatFragment.this).getTvNextView().setVisibility(View.GONE);
                    }
                }));
            }
        });
        TUIKitImpl.setFamilyUpgradeListener(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The observer is bound to this fragment's lifecycle, but a detached fragment
                // still returns early so no dialog is built without an activity.
                if (isDetached()) {
                    LogUtils.e("isDetached true ,Upgrade:" + s);
                    return;
                }
                if (AppConfig2.getMyFamilyWrap() == null || AppConfig2.getMyFamilyWrap().getFamily() == null) {
                    LogUtils.e("myFamily is null:" + s);
                    return;
                }
                FamilyWrap familyWrap1 = AppConfig2.getMyFamilyWrap();
                try {
                    JSONObject familyObj = new JSONObject(s);
                    int familyIdNew = familyObj.optInt("familyId");
                    JSONObject customDataObj = familyObj.optJSONObject("customData");
                    // If "customData" is absent, optJSONObject returns null and the next line
                    // throws a NullPointerException, which the JSONException catch does not
                    // handle.
                    String icon = customDataObj.optString("icon");
                    int level = customDataObj.optInt("level");
                    int memberNum = customDataObj.optInt("memberNum");
                    LogUtils.e("familyId:" + familyIdNew + " familyWrap1.getFamily().getId():" + familyWrap1.getFamily().getId());
                    // Upgrade notices are shown only for the user's own family. Notices for any
                    // other family id are ignored.
                    if (familyIdNew != familyWrap1.getFamily().getId()) return;
                    LogUtils.e("familyWrap1 object:" + familyObj.toString());
                    FamilyUpgradeDialog upgradeDialog = new FamilyUpgradeDialog(((AppCompatActivity) requireActivity()));
                    upgradeDialog.setUp(familyWrap1.getMine().getPositionLevel(), level, icon, memberNum);
                    upgradeDialog.show();
                } catch (JSONException e) {
                    // A JSON parse failure is rethrown as an unchecked exception and is not
                    // swallowed here.
                    throw new RuntimeException(e);
                }
            }
        });
        advancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvMessageModified(V2TIMMessage msg) {
                // 编辑后的消息
                super.onRecvMessageModified(msg);
                CloudCustomDataBean cloudCustomDataBean = MessageInfoUtil.getCloudCustomData(msg);
                if (cloudCustomDataBean == null) return;
                // Edits are applied only while a provider is active and the edited message carries
                // mini game data.
                if (getChatLayout(ChatFragment.this).getChatManager().getCurrentProvider() == null) return;
                if (cloudCustomDataBean.getMiniGame() != null) {
                    getChatLayout(ChatFragment.this).getChatManager().getCurrentProvider().updateMsg(msg.getMsgID(), cloudCustomDataBean);
                }
            }

            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                LogUtils.e("msg.getGroupID():" + msg.getGroupID() + " mChatInfo:" + getChatInfo(ChatFragment.this).getId() + " sender:" + msg.getSender());
                if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    LogUtils.e("msg.getCustomElem():" + new String(msg.getCustomElem().getData()));
                }
                try {
                    // Only messages for the open group go through the gift and effect handling.
                    // Messages from the sender "-10" are treated as system messages, and only when
                    // they do not match the open group.
                    if (getChatInfo(ChatFragment.this) != null && !TextUtils.isEmpty(msg.getGroupID()) && msg.getGroupID().equals(getChatInfo(ChatFragment.this).getId())) {
                        handleGroupMessage(ChatFragment.this, msg);
                        V2TIMCustomElem customElem = msg.getCustomElem();
                        if (customElem == null) {
                            return;
                        }
                        if (customElem.getData() == null) {
                            return;
                        }
                        String dataJson = new String(customElem.getData());
                        String content = JsonUtils.getString(dataJson, "content");
                        // "content" is itself a JSON string. The scene, effect and gift fields are
                        // read from inside it, not from the outer payload.
                        int scene = JsonUtils.getInt(content, "scene");
                        // Scene 1 plays the cached effect and then reloads nicknames. This runs
                        // regardless of the "type" checks below.
                        if (scene == 1) {
                            String effectUrl = JsonUtils.getString(content, "effectUrl");
                            String md5Key = JsonUtils.getString(content, "md5Key");
                            GiftEffectCache.getInstance().playAnimation(getFamilyGiftPlayView(ChatFragment.this).getAnimView(), md5Key, effectUrl);
                            ((ChatPresenter2) getPresenter(ChatFragment.this)).loadCpNick(ChatFragment.this);
                        }
                        String type = JsonUtils.getString(dataJson, "type", "");
                        if ("FAMILY_GIFT".equals(type) || "GIFT_INTERACT_EFFECT".equals(type)) {
                            Log.d(getTagName(), "onRecvNewMessage: gift = " + content);
                            FamilyGiftModel model = GsonUtils.fromJson(content, FamilyGiftModel.class);
                            model.setGiftType(type);
                            getFamilyGiftPlayView(ChatFragment.this).receiveGift(model);
                        } else if ("SEND_GIFT_BAG".equals(type)) {
                            ((ChatPresenter2) presenterOf(ChatFragment.this)).updateAirdropStatus(getFamilyViewModel(ChatFragment.this));//刷新红包数量
                            Airdrop airdropgift = GsonUtils.fromJson(content, Airdrop.class);// 红包

                            if (airdropgift != null && !StringUtils.isEmpty(airdropgift.getDisplayUrl())) {
                                // On this receive path only ".mp4" airdrop displays are played.
                                // Other formats are left to showAirdrop.
                                if (airdropgift.getDisplayUrl().endsWith(".mp4")) {
                                    GiftEffectCache.getInstance().playAnimation(getFamilyGiftPlayView(ChatFragment.this).getAnimView(), airdropgift.getDisplayMd5(), airdropgift.getDisplayUrl());
                                }
                            }
                        }
                    } else if ("-10".equals(msg.getSender())) {
                        LogUtils.e("onRecvNewMessage:" + msg.getSender() + " V2TIMAdvancedMsgListener:" + this);
                        handleSystemMessage(ChatFragment.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Removing before adding keeps this listener instance registered at most once with the
        // message manager, even if this method runs again.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    @Override
    public void showAirdrop(Airdrop airdropgift) {
        // Airdrop displays ending in ".mp4" use the video effect player. Any other non-empty URL
        // is played as SVGA.
        if (airdropgift != null && !StringUtils.isEmpty(airdropgift.getDisplayUrl())) {
            if (airdropgift.getDisplayUrl().endsWith(".mp4")) {
                GiftEffectCache.getInstance().playAnimation(familyGiftPlayView.getAnimView(), airdropgift.getDisplayMd5(), airdropgift.getDisplayUrl());
            } else {
                SvgaUtils.playSvgaUrlScaled(airdropgift.getDisplayUrl(), familyGiftPlayView.getSvgePlayer());
            }
        }
    }

    @Override
    public void showRecords(RecordResponse response) {
        if (response == null) return;
        List<FastMessageBean> fastNews = response.getUserSendPhotos();
        List<FastMessageBean> fastWords = response.getUserSendWords();
        List<FastMessageBean> fastVoices = response.getUserSendVoices();
        // The argument order is voices, photos, words, which differs from the order they are
        // fetched in.
        chatLayout.getInputLayout().setFastMessageData(fastVoices, fastNews, fastWords, true);
        chatLayout.scrollToEnd();
    }

    public final void showBottomPopup() {
        KeyboardUtils.hideSoftInput(getActivity());
        // Nothing is shown until bottomPopup has been assigned. The keyboard is still hidden
        // either way.
        if (bottomPopup != null) {
            new XPopup.Builder(getActivity())
                    .moveUpToKeyboard(Boolean.FALSE)
                    .autoOpenSoftInput(Boolean.FALSE)
                    .isRequestFocus(false)
                    .navigationBarColor(Color.BLACK)
                    .asCustom(bottomPopup)
                    .show();
        }
    }

    public final void showNonMemberDialog(String content) {
        // The dialog appears only when isMan() is false.
        if (!UserInfo.getInstance().isMan()) {
            DialogHelper.getInstance().showCommonCenterDialog(getContext(), content);
        }
    }

    /**
     * 消耗一次免费消息次数,返回剩余次数
     */
    public final int consumeFreeBulletCount() {
        // The count never goes below zero. With 1 left it returns 0, and with 0 left it stays 0
        // and returns 0.
        if (AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount() > 0) {
            AppRuntimeKt.getCurrentUserExt().setLeftFreeBulletMsgCount(AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount() - 1);//消耗数量
        }
        return AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount();
    }

    public final void showMembershipDialog() {
        // Skips the dialog once the fragment has no context or its activity is finishing.
        if (getContext() == null || getActivity().isFinishing()) return;
        DeleteDialog deleteDialog = new DeleteDialog(getContext());
        deleteDialog.setSureTxt("去获取");
        deleteDialog.setContent("开通会员后可使用在线对其隐身功能");
        deleteDialog.setCallBack(() -> showBuyVipDialog2());
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(Boolean.FALSE)
                .navigationBarColor(Color.BLACK)
                .asCustom(deleteDialog)
                .show();
    }

    public final void handlePositionGift(PositionGiftBean giftBean) {
        if (!giftEnabled) return;
        if (isFamilyChat() && giftBean.getId() != familyId) return;
        // In a one-to-one chat the chat id is parsed as an int. A non-numeric id throws
        // NumberFormatException.
        if (isC2CChat() && giftBean.getId() != Integer.parseInt(chatInfo.getId())) return;
        int giftId = giftBean.getGiftId();
        GiftListBean giftListBean = new GiftListBean();
        giftListBean.setId(giftId);
        // For a family chat, the picker is preset to exactly one recipient, replacing any earlier
        // selection.
        if (isFamilyChat()) {
            UserBase userBase = presenter.buildUserBase(giftBean.getToUserNickName(), giftBean.getToUserHeadUrl(), giftBean.getToUserId());
            FamilyMemberListItem item = presenter.buildFamilyMember(0, familyWrap.getFamily().getId(), userBase, false);
            familyMemberItems.clear();
            familyMemberItems.add(item);
            selectedGiftIds.clear();
            selectedGiftIds.add(Integer.valueOf(giftBean.getToUserId()));
        }
        showGiftDialog2(giftListBean, mapStatusToType(giftBean.getGiftSource()));
    }

    /**
     * 礼物动画
     */
    @Override
    public void showGiftAnimation(GiftListBean giftList, int giftNum, boolean realBuy, boolean receiveAllWheat) {
        presenter.addStartGiftNum(giftNum);
        // The combo check compares the previous recipients with the current ones. currentIds must
        // be updated only after this call, or every send would look like a combo.
        presenter.handleGiftCombo(comboClickView, giftList, giftNum, realBuy, receiveAllWheat, isEqual(currentIds, selectedGiftIds));
        currentIds.clear();
        currentIds.addAll(selectedGiftIds);
        presenter.saveWarnList(familyMemberItems, chatInfo.getId());
    }

    @Override
    public void showCpInviteDetails(CpInviteDetailsResponse cpInviteDetailsResponse) {
        ActivityUtils.finishActivity(TranslucentWebActivity.class);
        FamilyCpInviteDialog familyCpInviteDialog = new FamilyCpInviteDialog(getContext());
        familyCpInviteDialog.setInviteData(cpInviteDetailsResponse);
        familyCpInviteDialog.setClickCallBack(new BannedDialogCallback<String>() {
            @Override
            public void onDismiss() {
                BannedDialogCallback.super.onDismiss();
            }

            @Override
            public void onConfirm(String s) {
                ((ChatPresenter2) getPresenterTwentySix(ChatFragment.this)).handleCpInvite(ChatFragment.this,3,s);
            }

            @Override
            public void cancel() {
                ((ChatPresenter2) getPresenterSix(ChatFragment.this)).handleCpInvite(ChatFragment.this,2, cpInviteDetailsResponse.getRelationRecord().getId());
            }
        });

        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(familyCpInviteDialog).show();
    }

    public final void loadCachedMembers() {
        // 从本地缓存读取成员列表（JSON持久化），按用户和家族 groupId 隔离
        try {
            FamilyWrap wrap = AppConfig2.getFamilyWrap();
            String key = UserInfo.getInstance().getUserId();
            if (wrap != null && wrap.getFamily() != null) {
                key = key + "_" + wrap.getFamily().getGroupId();
            }
            // The cache key is the current user id, suffixed with "_" and the family groupId when
            // a family is known, so members cached for one user or family are never read for
            // another.
            String json = KeyValueStore.getSharedInstance().getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                List<FamilyMemberListItem> list = GsonUtils.fromJson(json, new TypeToken<List<FamilyMemberListItem>>() {
                }.getType());
                // An empty or unparsable cache leaves the current member list and selected ids
                // untouched; any parse or number error is swallowed by the catch below.
                if (list != null && !list.isEmpty()) {
                    familyMemberItems.clear();
                    familyMemberItems.addAll(list);
                    // selectedGiftIds is rebuilt to mirror familyMemberItems one-to-one, holding
                    // each member's user id as an Integer.
                    selectedGiftIds.clear();
                    if (CollectionUtils2.isNotEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            selectedGiftIds.add(Integer.valueOf(list.get(i).getUserId()));
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void updateFamilyBanner(FamilyWrap familyWrap) {
        if (familyWrap != null && familyWrap.getMine() != null) {
            // A mark of zero or more shows the banner; only a negative mark hides it.
            if (familyWrap.getMine().getNewFamilyMemberMark() >= 0) {
                chatLayout.bannerView.setVisibility(View.VISIBLE);
            } else {
                chatLayout.bannerView.setVisibility(View.GONE);
            }
            if (familyWrap.getMine().getNewFamilyMemberMark() >= 0) {
                //判断是否显示家族新人攻略
                boolean isShow = AppRuntimeKt.getUserAppSettings().isShowFamilyNewcomerGuide();
                // The newcomer guide page opens at most once per user: the setting is set to true
                // right after the first launch.
                if (!isShow) {
                    TranslucentWebActivity.start(requireActivity(), WebUrls.buildCommonUrl(WebUrls.familyNewUserUrl), "家族新人攻略", "banner_guide");
                    AppRuntimeKt.getUserAppSettings().setShowFamilyNewcomerGuide(true);
                }
            }
        }
    }

    @Override
    public void showNotice2(String userId, String nickName, String imgUrl) {
        if (familyWrap == null) {
            return;
        }
        // Building from "{}" through Gson gives an instance with default field values rather than
        // calling a constructor.
        FamilyMemberListItem familyMemberListItem = GsonUtils.fromJson("{}", FamilyMemberListItem.class);
        familyMemberListItem.setUserId(userId);

        UserBase userBase = GsonUtils.fromJson("{}", UserBase.class);
        // A non-numeric userId makes parseInt throw, so the user base is not attached; the same id
        // reaches Integer.valueOf below outside this try and throws again there.
        try {
            userBase.setUserId(Integer.parseInt(userId));
            userBase.setNickName(nickName);
            userBase.setHeadImgUrl(imgUrl);
            familyMemberListItem.setUserBase(userBase);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The gift target is replaced by this single user, keeping familyMemberItems and
        // selectedGiftIds in step before the gift dialog opens.
        familyMemberItems.clear();
        familyMemberItems.add(familyMemberListItem);

        selectedGiftIds.clear();
        selectedGiftIds.add(Integer.valueOf(userId));

        showGiftDialog();
    }

    public final void updateBottomTipVisibility() {
        // A direction of 1 asks whether the list can still scroll down, so the bottom tip shows
        // only while newer messages sit below the visible area.
        if (chatLayout.getMessageLayout().canScrollVertically(1)) {
            chatLayout.getTvBottom().setVisibility(View.VISIBLE);
        } else {
            chatLayout.getTvBottom().setVisibility(View.GONE);
        }
    }

    public void showLoveTaskDialog() {
        final LoveTaskDialog loveTaskDialog = new LoveTaskDialog(getContext());
        loveTaskDialog.setTargetUserId(chatInfo.getId());
        loveTaskDialog.setLoversId(loversId);
        loveTaskDialog.setBlack(isBlack);
        loveTaskDialog.setCallback(new LoveTaskDialog.TaskActionListener() {
            @Override
            public void onSendGiftRequested() {
                // Both actions stop silently when the certification check fails.
                if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
                    return;
                }
                showGiftDialog();

            }

            @Override
            public void onVideoCallRequested() {
                if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
                    return;
                }
                applyIndex(ChatFragment.this, 1);
            }
        });

        XPopup.Builder bg = new XPopup.Builder(getContext())
                .moveUpToKeyboard(false)
                .navigationBarColor(Color.BLACK);
        bg.asCustom(loveTaskDialog).show();
    }

    @Override
    public void refreshChatList() {
        ChatViewModel chatViewModel = getChatViewModel();
        if (chatViewModel != null && chatInfo != null) {
            chatViewModel.queryChatFreeBag(chatInfo.getId(), new GamResponseObserver<FreeBagResponse>(this) {
                @Override
                public void onSuccessful(@NonNull GamResponse<FreeBagResponse> response) {
                    // The input layout is updated only for a result code of 0 with data, and only
                    // while the chat layout still exists, since the response can arrive after the
                    // view is gone.
                    if (response.getResultCode() == 0 && response.getData() != null) {
                        if (getChatLayout(ChatFragment.this) != null) {
                            getChatLayout(ChatFragment.this).getInputLayout().initFreeBagAdapter(response.getData());
                        }
                    }
                }
            });
        }

    }

    @Override
    public void showAirdropDetails(AirdropDetails airdropDetails) {
        if (getActivity() == null) {
            return;
        }
        AirdropDetailsDialog dialog = new AirdropDetailsDialog(getActivity());
        dialog.setAirdropDetails(airdropDetails);
        dialog.setClickCallBack(new AirdropDetailsClickCallback(this));
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog).show();
    }

    public final void shareUserListShow() {
        new ShareUserListsBottomSheetDialogFragment((AppCompatActivity) requireActivity()).show();
    }

    public final void showLuckyBagDialog(LuckyBagEvent luckyBagEvent) {
        LuckyBagDialog luckyBagDialog = new LuckyBagDialog((AppCompatActivity) requireActivity());
        luckyBagDialog.luckyBagEvent = luckyBagEvent;
        luckyBagDialog.show();
    }

    @Override
    public void dismissDialog() {
        isBlack = true;
        showMoreMenu(true);
    }

    public final void handleSystemMessage(V2TIMMessage msg) {
        try {
            if (chatInfo == null) {
                LogUtils.e("messageNotifycation chatInfo is null");
                return;
            }
            LogUtils.e("messageNotifycation msg mChatInfo:" + chatInfo);
            // The custom element payload is decoded with the platform default charset and parsed
            // as a SystemEventMessage; any failure in this method is caught and printed.
            String customData = new String(msg.getCustomElem().getData());
            SystemEventMessage systemEventMessage = GsonUtils.fromJson(customData, SystemEventMessage.class);
            if (chatInfo instanceof GroupInfo) {
                LogUtils.e("messageNotifycation GroupInfo");
                if (systemEventMessage.getEventType() == 6) {
                    // In group chats, event 6 is handled one second later on the main thread
                    // instead of at once.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        handleGiftRemoveEvent(systemEventMessage);
                    }, 1000);
                }
            } else {
                LogUtils.e("messageNotifycation C2C");
                if (systemEventMessage.getEventType() == 4) {

                    LuckyBagEvent luckyBag = GsonUtils.fromJson(systemEventMessage.getEventData(), LuckyBagEvent.class);

                    // Lucky bag events for another user are dropped: the helper uid, turned into a
                    // string, must equal the current chat id.
                    if (!chatInfo.getId().equals(luckyBag.getHelperUid() + "")) {
                        LogUtils.e("福袋不属于该用户");
                        return;
                    }

                    handleLuckyBag(luckyBag);

                } else if (systemEventMessage.getEventType() == 16) {
                    handleRewardTips(systemEventMessage);

                } else if (systemEventMessage.getEventType() == 5) {

                    LuckyBagEvent luckyBag = GsonUtils.fromJson(systemEventMessage.getEventData(), LuckyBagEvent.class);

                    if (!chatInfo.getId().equals(luckyBag.getHelperUid() + "")) {
                        LogUtils.e("福袋不属于该用户");
                        return;
                    }

                    handleLuckyBagClosed(luckyBag);
                } else if (systemEventMessage.getEventType() == 7) {
                    refreshChatList();
                } else if (systemEventMessage.getEventType() == 9) {
                    //限时充值
                    String eventData = systemEventMessage.getEventData();
                    if (!TextUtils.isEmpty(eventData)) {
                        RechargeResponse rechargeResponse = GsonUtils.fromJson(eventData, RechargeResponse.class);
                        if (rechargeResponse != null) {
                            // A recharge offer without an end time gets one 30 minutes from now
                            // (30 × 60 × 1000 = 1,800,000 ms), is applied, saved per user under
                            // "sp_chat_limit_recharge_" plus the user id, and added as a type 4
                            // countdown banner. An offer that already carries an end time is not
                            // processed here.
                            if (rechargeResponse.getRechargeEndTime() == 0) {
                                rechargeResponse.setRechargeEndTime(System.currentTimeMillis() + 30 * 60 * 1000);
                                applyRechargeResponse(rechargeResponse);
                                KeyValueStore.getSharedInstance().putString("sp_chat_limit_recharge_" + UserInfo.getInstance().getUserId(), GsonUtils.toJson(rechargeResponse));

                                ChatBannerBean chatBannerBean = new ChatBannerBean();
                                chatBannerBean.setType(4);
                                chatBannerBean.setImageUrl(R.mipmap.zentetec_ic_countdown_recharge);
                                chatBannerBean.setEndTime(rechargeResponse.getRechargeEndTime());

                                bannerBeans.add(chatBannerBean);

                                if (bannerAdapter != null) {
                                    bannerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else {
                    systemEventMessage.getEventType();
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void showGiftRiskTip() {
        List<String> text = new ArrayList<>();
        text.add("您当前有赠送大额礼物，官方提醒您理性消费，谨慎交友");
        chatLayout.setRiskTip(TextUtils.join("  ", text));
        chatLayout.getTopScrollTip().stopScroll();
        chatLayout.setRiskTipVisible(View.VISIBLE);
        // The risk tip timer is registered under the key "chat_send_gift_tip" with a value of 10.
        TimerDispatchHelper.getInstance().addTimer("chat_send_gift_tip", 10, new TimerTaskListener2(this));
    }

    public final GroupChatConfig getGroupEffectQueue() {
        // The group effect queue is created lazily once and then reused.
        if (comboEffectView == null) {
            comboEffectView = new GroupChatConfig("group2", true, false);
        }
        return comboEffectView;
    }

    public VoicePartyViewModel getVoicePartyViewModel() {
        if (voicePartyViewModel == null) {
            voicePartyViewModel = new ViewModelProvider(this).get(VoicePartyViewModel.class);
        }
        return voicePartyViewModel;
    }

    public final void openReport() {
        // The report screen opens only while the hosting activity is present and not finishing;
        // the chat id is passed as both the target and the second id argument.
        if (getActivity() != null && !getActivity().isFinishing()) {
            int reportType;
            String reportSource;
            if (isGroupMode()) {
                reportType = ReportActivity.REPORT_TYPE_GROUP;
                reportSource = ReportActivity.REPORT_SOURCE_GROUP;
            } else {
                reportType = ReportActivity.REPORT_TYPE_USER;
                reportSource = ReportActivity.REPORT_SOURCE_USER;
            }
            startActivity(ReportActivity.createIntent(getActivity(), chatInfo.getId(), reportType, chatInfo.getId(),
                    reportSource));
        }
    }

    public final void handleLuckyBagClosed(LuckyBagEvent event) {
        // Only state 1 closes the bag: the input entry is hidden, the result dialog is shown, the
        // cached bag for this chat is removed and the free bag list is refreshed.
        if (event.getState() == 1) {
            chatLayout.getInputLayout().hideLuckyBag();
            showLuckyBagDialog(event);
            KeyValueStore.getSharedInstance().remove("userLuckyBag_" + chatInfo.getId());
            refreshChatList();
        }
    }

    @Override
    public void showAirdropReceived(AirdropDetails details) {
        // The view data is set even when details is null, so a null clears the airdrop view before
        // the early return; no click listener is attached then.
        chatLayout.setAirdropViewData(details);
        if (details == null) {
            return;
        }
        chatLayout.airdropView.setOnClickListener(new ViewClickListener(view -> claimAirdrop(details, view)));
    }

    public final void showFamilyEntranceEffect(MessageEvent event) {
        if (!isGroupMode()) {
            return;
        }
        if (event != null && !TextUtils.isEmpty(event.getStringValue())) {
            if (effectTaskBinding == null) {
                initEffectTaskBinding();
            }
            String stringValue = event.getStringValue();
            try {
                JSONObject object = new JSONObject(stringValue);
                // An entrance message for another family is ignored; a missing familyId reads as
                // 0.
                if (object.optInt("familyId") != familyId) {
                    return;
                }
                int cardLevel = object.optInt("cardLevel");
                String nickName = object.optString("nickName");
                String headImg = object.optString("headImg");
                int richLevel = object.optInt("richLevel");
                JSONArray decorates = object.optJSONArray("decorateResources");
                // 查找 type 为 5 的装扮及其字体颜色
                JSONObject fontDecorate = null;
                String fontColor = null;
                if (decorates != null) {
                    // Only the first decoration of type 5 is used for the font effect and color;
                    // getInt throws on an entry without a type, which ends the whole effect
                    // through the JSONException catch.
                    for (int i = 0; i < decorates.length(); i++) {
                        JSONObject decorate = decorates.getJSONObject(i);
                        if (decorate.getInt("type") == 5) {
                            fontDecorate = decorate;
                            fontColor = decorate.optString("fontColor");
                            break;
                        }
                    }
                }
                // With no font decoration, an entrance is shown only for rich level 10 or more, or
                // card level 3 or more.
                if (fontDecorate == null && richLevel < 10 && cardLevel < 3) {
                    return;
                }
                JSONObject frameDecorate;
                if (decorates != null) {
                    frameDecorate = KtxBridgeKt.findTypeJO(decorates, 2);
                } else {
                    frameDecorate = null;
                }
                String effectUrl = "";
                String frameUrl = frameDecorate != null ? frameDecorate.optString("url") : "";
                if (fontDecorate != null) {
                    effectUrl = fontDecorate.getString("url");
                }
                // An empty or missing font color falls back to "#FFEBA0".
                if (TextUtils.isEmpty(fontColor)) {
                    fontColor = "#FFEBA0";
                }
                // Names longer than 6 characters keep their first 5 and get "...", e.g. "abcdefgh"
                // becomes "abcde..."; names of 6 or fewer are kept whole.
                String shortName = nickName.length() > 6 ? nickName.substring(0, 5) + "..." : nickName;
                EffectTask task;
                // An svga URL plays in the svga banner; any other non-empty URL plays the view
                // animation, and with no URL at all nothing is queued.
                if (effectUrl.endsWith("svga")) {
                    effectTaskBinding.ffBottom.setVisibility(View.VISIBLE);
                    task = new EntranceEffect(effectUrl, effectTaskBinding.svgaBanner, shortName, headImg, 20, " 进入了家族",
                            fontColor, null);
                } else {
                    if (TextUtils.isEmpty(effectUrl)) {
                        return;
                    }
                    SpannableStringBuilder builder = SpanUtils.with(null).append(shortName)
                            .setForegroundColor(Color.parseColor(fontColor)).append(" 进入家族").create();
                    task = new EntranceEffectViewAnim(this, effectTaskBinding.entranceEffectInclude, headImg, builder,
                            cardLevel, effectUrl, frameUrl);
                }
                // Card level 8 gets high priority, 7 default, and every other level low.
                if (cardLevel == 8) {
                    task.setPriority(TaskPriority.HIGH);
                } else if (cardLevel == 7) {
                    task.setPriority(TaskPriority.DEFAULT);
                } else {
                    task.setPriority(TaskPriority.LOW);
                }
                getEffectQueue().addTask(true, task);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showUnreadCount(int position) {
        bottomPopup.getBaseBottomPopupAdapter().getData().get(position).setName("在线对TA隐身");
        bottomPopup.getBaseBottomPopupAdapter().getData().get(position)
                .setRightIcon(R.mipmap.zentetec_ic_stealth_nor);
        bottomPopup.getBaseBottomPopupAdapter().notifyItemChanged(position);
        chatLayout.getChatTitleBarView().setMaskTvVisible(View.GONE);
        // The conversation id is "c2c_" plus the chat id; the long value is the mark removed from
        // that conversation.
        ConversationManagerKit.getInstance().cancelMarkConversation("c2c_" + chatInfo.getId(), 8589934592L);
    }

    public final void startFamilyRefresh() {
        // Refresh time is taken from elapsedRealtime, which keeps counting in deep sleep and is
        // not changed when the wall clock is changed.
        mNewestMsgTime = SystemClock.elapsedRealtime();
        FamilyWrap familyWrap = this.familyWrap;
        // Falls back to the globally stored family when this fragment has none, and does nothing
        // when neither exists.
        if (familyWrap == null) {
            familyWrap = AppConfig2.getFamilyWrap();
            if (familyWrap == null) {
                return;
            }
        }
        checkRedPacketStatus(familyWrap.getFamily());
        // The banner refresh runs once, 60.5 seconds from now, on messageHandler.
        messageHandler.postDelayed(() -> refreshBanner(), 60500);//每分钟刷新

        //修改背景
        if (ThemeUtils.isTransparentTitleBar())
            ImageLoader2.loadImage(this, chatLayout.getBgIv(), familyWrap.getFamily().getCoverImage());
    }

    @Override
    public void showChatDetail(ChatDetailResponse detailResponse) {
        // Stores the detail and copies its intimacy, couple, block and recharge flags into fields
        // before any view is updated. Later handlers such as the quick-reply branch read these
        // fields, not the response.
        chatDetail = detailResponse;
        menuConfigList = detailResponse.getMenuConfigList();
        String chatDetailJson = GsonUtils.toJson(chatDetail);
        chatLayout.getInputLayout().setChatDetailResponse(chatDetailJson);
        closeNum = chatDetail.getCloseNum();
        closeNumLevel = chatDetail.getCloseNumLevel();
        isCouple = chatDetail.isLovers();
        loversId = chatDetail.getLoversId();
        coupleDays = chatDetail.getLoversDay();
        isBlack = chatDetail.getIsBlack() == 1;//是否拉黑
        finishedFirstRecharge = chatDetail.isFinishedFirstRecharge();
        haveQuickMsg = chatDetail.isHaveQuickMsg();
        // The more-menu depends on the block state, so it is refreshed every time the detail
        // arrives.
        showMoreMenu(isBlack);
        if (!TextUtils.isEmpty(detailResponse.getVideoUrl())) {
            showVideoPanel(detailResponse.getVideoUrl(), detailResponse.getCoverUrl());
        }
        if (ThemeUtils.isChatBackgroundEnabled()) {//对方头像作为聊天背景
            // getContext() is used without a check, so this assumes the fragment is still attached
            // when the detail arrives.
            Glide.with(getContext())
                    .load(chatDetail.getToUserUB().getHeadImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .apply(RequestOptions.bitmapTransform(new BackgroundBitmapTransformation(14, 3)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(chatLayout.getBgIv());
        }

        chatLayout.setCloseNum(closeNum);
        chatLayout.setCloseNumStage(chatDetail.getChatSkin());
        chatLayout.setLoverTree(chatDetail.getLoveTree());
        // Only a non-empty closeNum is parsed here, so an empty value skips the heart icon. A
        // non-numeric string still throws NumberFormatException.
        if (!TextUtils.isEmpty(closeNum) && Double.parseDouble(closeNum) > 0) {
            chatLayout.loadIntimacyImg(R.mipmap.zentetec_heart);
        }
        initBanner();
        //判断是否需要提示向对方要礼物
        if (chatDetail.getAskGift() == 1) {
            chatLayout.getInputLayout().showAksGift();
        }
        // 风控
        ChatDetailResponse data = detailResponse;
        showRiskTips(data.getRiskTipList());
        antiFraudUrl = data.getRiskTipUrl();
        // 亲密度为0-》弹出快速回复
        if (isAudioChat && Double.parseDouble(closeNum) == 0 && chatDetail.getSendFastMessage() != null) {
            //是语音
            chatLayout.getInputLayout().showAudioLayout();
            chatLayout.getInputLayout().setFastAudioMessageData(chatDetail.isAddVoice(), chatDetail.getSendFastMessage(), true);
            chatLayout.scrollToEnd();
        } else {
            // Leaves an already visible fast-message panel alone, so a repeated showChatDetail
            // call does not rebuild or replace it.
            if (!chatLayout.getInputLayout().fastMessageViewIsShow()) {
                if (haveQuickMsg) {//获取用户快捷回复
                    chatLayout.getInputLayout().hideAudioLayout();
                    presenter.loadRecords(this);
                } else if (Double.parseDouble(closeNum) == 0 && chatDetail.getSendFastMessage() != null && UserInfo.getInstance().isMan()) {
                    chatLayout.getInputLayout().hideAudioLayout();
                    chatLayout.getInputLayout().setFastTextMessageData(chatDetail.isAddVoice(), chatDetail.getSendFastMessage(), true);
                }
            }
        }
        //礼物是否过期
        if (chatDetail.getKnapsackExpire() == 1) {//过期
            chatLayout.getInputLayout().showGiftExpired();
            chatLayout.getInputLayout().getSvgaGift().setVisibility(View.GONE);
            chatLayout.getInputLayout().getGiftIv().setVisibility(View.VISIBLE);

        } else if (chatDetail.getAddFlag() == 1) {//有新礼物可以发送
            chatLayout.getInputLayout().setGiftIcon(R.drawable.zentetec_ic_im_gift_new);
            chatLayout.getInputLayout().getGiftIv().setVisibility(View.VISIBLE);
            chatLayout.getInputLayout().getSvgaGift().setVisibility(View.GONE);
        } else {//没有新礼物
            chatLayout.getInputLayout().setGiftIcon(R.drawable.zentetec_ic_im_gift);
            chatLayout.getInputLayout().getGiftIv().setVisibility(View.INVISIBLE);
            chatLayout.getInputLayout().getSvgaGift().setVisibility(View.VISIBLE);
        }

        // chatDetail2 supplies the location line. A non-empty distance is preferred, and the city
        // is the fallback. Nothing is updated until chatDetail2 has been set.
        if (chatDetail2 != null) {
            if (!StringUtils.isEmpty(chatDetail2.getDistance())) {
                presenter.updateLastMessageCloseNum(closeNum, chatDetail2.getDistance());
            } else {
                presenter.updateLastMessageCloseNum(closeNum, chatDetail2.getCity());
            }
        }
    }

    // ==================== 消息监听 ====================

    public final void registerMessageListener() {
        // A new listener object is built on every call. The remove below only takes off this fresh
        // instance, so a listener from an earlier call is not removed by it.
        advancedListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvMessageModified(V2TIMMessage message) {//消息被修改
                super.onRecvMessageModified(message);
                // Intimacy is only applied for messages in the conversation with the current chat
                // partner. Other conversations can deliver modifications through the same global
                // listener.
                if (!TextUtils.isEmpty(message.getUserID())//聊天对象的消息
                        && message.getUserID().equals(ChatFragment.getChatInfo(ChatFragment.this).getId())) {
                    ChatFragment.applyCloseNum(ChatFragment.this, message);
                }
                if (!TextUtils.isEmpty(message.getSender())) {//聊天双方发送的消息
                    if (message.getSender().equals(ChatFragment.getChatInfo(ChatFragment.this).getId()) || message.getSender().equals(UserInfo.getInstance().getUserId())) {
                        String cloudCustomData = message.getCloudCustomData();
                        // Without cloud custom data the whole callback returns. This also skips
                        // the irRecord and mini-game update below for messages between the two
                        // chat parties.
                        if (TextUtils.isEmpty(cloudCustomData)) {
                            return;
                        }
                        CloudCustomDataBean cloudCustomDataBean = GsonUtils.fromJson(cloudCustomData, CloudCustomDataBean.class);
                        int msgFromType = cloudCustomDataBean.getMsgFromType();
                        // These msgFromType values mark messages whose reward state can change
                        // after sending, so the provider redraws the matching message by its ID.
                        if (msgFromType == 20 || msgFromType == 23
                                || msgFromType == 12 || msgFromType == 15) {
                            if (ChatFragment.getChatLayout(ChatFragment.this).getChatManager().getCurrentProvider() != null) {
                                ChatFragment.getChatLayout(ChatFragment.this).getChatManager().getCurrentProvider().updateRewardMessage(message.getMsgID(), cloudCustomDataBean);
                            }
                        }
                        // The reward tip is shown only for the partner's message type 20 once its
                        // msgState reaches 1, so the sender never sees their own reward toast.
                        if (!message.isSelf() && cloudCustomDataBean.getMsgState() == 1 && msgFromType == 20) {
                            int percent = cloudCustomDataBean.getMsgReward();
                            String text = "+" + MessageLayoutUI.Properties.getInstance().getReward(percent, cloudCustomDataBean.getCupidManReward(), cloudCustomDataBean.getMsgFromType(), message.getTimestamp()) + "水晶";
                            ChatFragment.showRewardTip(ChatFragment.this, text);
                        }
                    }
                }
                // This runs for every modified message that did not return early, including ones
                // from outside this chat. The provider is expected to ignore IDs it does not hold.
                CloudCustomDataBean cloudCustomData = MessageInfoUtil.getCloudCustomData(message);
                if (cloudCustomData != null && ChatFragment.getChatLayout(ChatFragment.this).getChatManager().getCurrentProvider() != null) {
                    if (cloudCustomData.getIrRecord() != null || cloudCustomData.getMiniGame() != null) {
                        ChatFragment.getChatLayout(ChatFragment.this).getChatManager().getCurrentProvider().updateMsg(message.getMsgID(), cloudCustomData);
                    }
                }
            }

            @Override
            public void onRecvNewMessage(V2TIMMessage message) {
                Log.e("监听==recvNewMessage:", message.getElemType() + " msgID:" + message.getMsgID() + " sender:" + message.getSender() + " ");
                // Element type 2 is logged as a custom element. Its payload bytes are decoded with
                // the platform default charset.
                if (message.getElemType() == 2) {
                    LogUtils.e("msg.getCustomElem():" + new String(message.getCustomElem().getData()));
                }

                // 聊天对象的消息 -》更新亲密度
                if (message.getSender().equals(ChatFragment.getChatInfo(ChatFragment.this).getId())) {
                    ChatFragment.applyCloseNum(ChatFragment.this, message);
                } else if (message.getSender().equals(UserInfo.getInstance().getUserId())) {
                    // 自己发的消息实时更新亲密度
                    CloudCustomDataBean beanJson = MessageInfoUtil.getCloudCustomData(message);
                    if (beanJson != null) {
                        // The check passes when only showCloseNum is set, but closeNum is what
                        // gets parsed. An empty closeNum then throws inside the listener.
                        if (getActivity() != null && (!StringUtils.isEmpty(beanJson.getCloseNum()) || !StringUtils.isEmpty(beanJson.getShowCloseNum()))) {
                            String num = beanJson.getCloseNum();
                            // Only a positive value replaces the displayed intimacy, so a zero
                            // from our own message never resets it.
                            if (Double.parseDouble(num) > 0) {
                                ChatFragment.getChatLayout(ChatFragment.this).setCloseNum(num);
                            }
                        }
                    }
                } else if ("-10".equals(message.getSender())) {
                    ChatFragment.handleSystemMessage(ChatFragment.this, message);
                }
            }
        };
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedListener);
    }

    @Override
    public void showLoading2() {// 关闭加载弹窗
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final GroupChatConfig getGroup3Config() {
        // The config is created lazily on first use and then reused for the fragment's lifetime.
        if (group3Config == null) {
            group3Config = new GroupChatConfig("group3", true, false);
        }
        return group3Config;
    }

    //  用户小卡片
    public final void openUserProfile(MessageInfo messageInfo, String side, String uId) {
        // The profile card is only opened from non-C2C chats. In a one-to-one chat the method
        // returns immediately.
        if (isC2CChat()) {
            return;
        }
        try {
            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
            String eventInfoStr = new String(customElem.getData());
            JSONObject eventInfo = new JSONObject(eventInfoStr);
            JSONObject eventContentInfo = new JSONObject(eventInfo.getString("content"));
            // A message on the "left" side opens the sender (fromUserId), and any other side opens
            // the recipient. A malformed payload or missing key is caught and only printed.
            String userId = Objects.equals(side, "left") ? eventContentInfo.getString("fromUserId") : eventContentInfo.getString("toUserId");

            presenter.showLiveUserCard(requireActivity(), userId, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initEffectTaskBinding() {
        RelativeLayout root = rootView.findViewById(R.id.fragmentRoot);
        effectTaskBinding = FragmentEffectTaskBinding.inflate(getLayoutInflater(), root, true);
    }

    public final void checkFamilyValid() {
        ChatInfo chatInfo = this.chatInfo;
        // A missing chat ID returns without a request, which also keeps the captured chatInfo
        // non-null inside the callback.
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) return;
        getFamilyViewModel().fetchMyFamilyFromServer(new GamResponseObserver<MyFamilyWrap>(ChatFragment.this) {
            @Override
            public void onSuccessful(@NonNull GamResponse<MyFamilyWrap> response) {
                // Result code 2017 means the family no longer exists. The chat is left before the
                // toast is shown, and the membership check is skipped.
                if (response.getResultCode() == 2017) {//家族不存在
                    ChatFragment.exitFamilyChat(ChatFragment.this);
                    ToastUtil.toastShortMessage("家族已不存在");
                    return;
                }
                if (response.getResultCode() == 0 && response.getData() != null) {
                    // The chat ID carries a "group_" prefix that the family's groupId lacks. A
                    // mismatch means the user has left or moved family, so the chat is closed.
                    if (!chatInfo.getId().replace("group_", "").equals(response.getData().getMyFamily().getGroupId())) {
                        ToastUtil.toastShortMessage("你已不在该家族");
                        ChatFragment.exitFamilyChat(ChatFragment.this);
                    }
                }
            }
        });
    }

    public void showRiskTips(List<String> list) {
        if (list == null || list.size() == 0) {
            chatLayout.setRiskTipVisible(View.GONE);
        } else {
            // While the top tip is scrolling, a new non-empty list is ignored rather than
            // replacing it. An empty list still hides the tip.
            if (chatLayout.getTopScrollTip().isScroll()) return;
            chatLayout.setRiskTipVisible(View.VISIBLE);
            chatLayout.setRiskTip(TextUtils.join("  ", list));
        }
    }

    public final void updateUnreadNavigation() {
        if (ConversationManagerKit.getInstance().getAllUnReadNumber() > 0) {
            chatLayout.getTvNextView().setVisibility(View.VISIBLE);
            chatLayout.getTvNextView().setOnClickListener(this::onTvNextClick);
        } else {
            chatLayout.getTvNextView().setVisibility(View.GONE);
        }
    }

    //获取所有未读数
    public final void updateUnreadBadge(V2TIMUserInfo info) {
        // The title badge only shows for updates from third parties. The current partner, the user
        // themselves and special system accounts are excluded. A null info triggers a full unread
        // count fetch instead, and other excluded IDs do nothing.
        if (info != null && !StringUtils.isEmpty(info.getUserID()) && !info.getUserID().equals(chatInfo.getId()) && !info.getUserID().equals(UserInfo.getInstance().getUserId())
                && !ChatConfigProvider.isFateMessage(info.getUserID())
                && !ChatConfigProvider.isNotMoneyMessage(info.getUserID())
                && !ChatConfigProvider.isDynamicTipMessage(info.getUserID())
                && !ChatConfigProvider.isUnReadMessage(info.getUserID())
                && !ChatConfigProvider.isTaskFinishMessage(info.getUserID())) {
            chatLayout.getChatTitleBarView().setVisibleUnreadNum(ConversationManagerKit.getInstance().getAllUnReadNumber());
        } else {
            if (info == null) {
                ConversationManagerKit.getInstance().getAllUnreadNum(new ChatFragmentCallback(this));
            }
        }
    }

    /**
     * 弹出充值弹窗
     */
    public final void showRechargeDialog(RechargeResponse response) {
        // A recharge end time of 0 means no deadline. Otherwise an end time in the past shows a
        // toast and no dialog.
        if (response != null && response.getRechargeEndTime() != 0 && response.getRechargeEndTime() < System.currentTimeMillis()) {
            ToastUtil.toastShortMessage("活动已结束");
            return;
        }

        // Guards against stacking a second recharge dialog while one is already visible.
        if (rechargeDialog != null && rechargeDialog.isShow()) {
            return;
        }
        rechargeDialog = new ChatLimitRechargeDialog(requireContext());
        rechargeDialog.setData(response);
        rechargeDialog.setListener(ChatFragment.this::onRechargeDialogCallback);
        new XPopup.Builder(requireContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(rechargeDialog).show();
    }

    public final void showBeginnerGuide() {
        // The guide is shown once per install and only to non-male users. The flag is written
        // right after showing, so it never appears again.
        if (!SPUtils.getInstance().getBoolean("sp_is_show_chat_beginner_guide") && !UserInfo.getInstance().isMan()) {
            GuideHelper.getInstance().showFragmentCenterGuide(ChatFragment.this, R.mipmap.zentetec_ic_beginner_guide4, "chat");
            SPUtils.getInstance().put("sp_is_show_chat_beginner_guide", true);
        }
    }

    // ==================== 初始化数据 ====================

    public void initData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // chatInfo is dereferenced before the null check below, so a missing "ChatInfo" argument
        // throws here.
        chatInfo = (ChatInfo) arguments.getSerializable("ChatInfo");
        // 处理群聊信息
        if (chatInfo.getType() == 2) {
            String s = GsonUtils.toJson(chatInfo);
            chatInfo = GsonUtils.fromJson(s, GroupInfo.class);
        }
        familyId = ChatSquareMemoryCache.INSTANCE.extractTgsNumber(chatInfo.getId());
        isAudioChat = arguments.getBoolean("zentetec_chat_audio");
        pendingMessage = (MessageInfo) arguments.getSerializable("send_message");

        //初始化缓存
        GiftEffectCache.getInstance().initCacheDir();

        if (chatInfo != null) {
            // 告诉呼叫组件,当前聊天对象
            CallConfig.isChatNowUser = chatInfo.getId();
            // chatReady is reset before the views and listeners are set up.
            chatReady = false;
            initView();
            loadGiftAnimations();
            initListener();
            loadConversationPinned();
            refreshRewardVisibility();
            loadCpSettings();
            chatParams.put("toUserId", chatInfo.getId());
            if (chatInfo != null && chatInfo.isC2C()) {
                startVideoShow();
                PointReporter.instance.recordEvent("chat_page", chatParams);
            } else if (chatInfo != null && chatInfo.isGroup()) {
                setupFamilyChat();
            }
        }
        // The view model is created only once, but the observer is added on every initData call.
        // It is bound to the view lifecycle, so it is removed when the view is destroyed.
        if (gameWebViewModel == null) {
            gameWebViewModel = new ViewModelProvider(this).get(GameWebViewModel.class);
        }
        gameWebViewModel.getPlayLiveData().observe(getViewLifecycleOwner(), response -> {
            if (response == null) {
                return;
            }
            if (response.getPlayer() != null) {
                GameWebActivity.Companion.start(requireActivity(), response.getPlayer().getToAccount(), response.getPlayer().getGameurl(), response.getPlayer().getGameId(), response.getPlayer().getSameGender());
            }

        });
    }

    //上报家族活跃时长
    public final void reportFamilyActive2() {
        // The family from this fragment is preferred, with the app-wide family as the fallback.
        // Without either, nothing is reported.
        FamilyWrap familyWrap = this.familyWrap;
        if (familyWrap == null) familyWrap = AppConfig2.getMyFamily();//获取家族
        if (familyWrap == null) return;
        // The duration is measured from the previous call. With lastAccessTime still 0, the first
        // report spans from device boot on the elapsedRealtime clock. For example, 125400 ms
        // becomes 125 seconds.
        long prev = lastAccessTime;
        lastAccessTime = SystemClock.elapsedRealtime();
        long duration = lastAccessTime - prev;
        // requireActivity() throws rather than returning null, so the null test never fails.
        // finish=1 marks a report sent while the activity is finishing.
        int finish = requireActivity() != null && requireActivity().isFinishing() ? 1 : 0;
        getFamilyViewModel().reportFamilyActive(familyWrap.getFamily().getId(), (int) (duration / 1000), finish, new GamResponseObserver<Empty>(this) {
            @Override
            public void onSuccessful(@NonNull GamResponse<Empty> response) {
            }
        });
    }

    /**
     * Stores the list before the empty check, so a null or empty call still replaces the previous
     * banners even though the banner view is left untouched.
     */
    public void showBanners2(List<BannerBean> banners) {
        bannerList = banners;
        if(banners == null || banners.isEmpty()){
            return;
        }
        chatLayout.getBannerLayout().setVisibility(View.VISIBLE);
        Banner banner = chatLayout.getBanner();
        banner.setLoopTime(3000);
        banner.setPageTransformer(new AlphaPageTransformer(0.5f));
        banner.setBannerGalleryEffect(AutoSizeUtils.dp2px(getContext(), 5), AutoSizeUtils.dp2px(getContext(), 5));
        banner.setIndicator(chatLayout.getIndicator(), false);
        banner.setAdapter(new ImageBannerAdapter(banners));
        // The same listener instance is registered on every call; calling this twice adds it to
        // the ViewPager2 again.
        banner.getViewPager2().registerOnPageChangeCallback(familyBannerPageListener);
        // With a single banner the page listener is driven by hand with position 1, so the logic
        // that runs on page change also runs for one item.
        if(banners.size() == 1){
            familyBannerPageListener.onPageSelected(1);
        }
        banner.setOnBannerListener(this::onBannerItemClick);
    }

    @Override
    public void reload() {
        userInfoDialog.updateFollowText(true);
        isMyLike = true;
        chatDetail2.setMyLike(isMyLike);
        String data = GsonUtils.toJson(chatDetail2);
        chatLayout.getMessageLayout().setCardData(data);
        showMoreMenu(isBlack);
        // The shared eventParams map is reused across calls, so earlier keys stay in it and a
        // receiver holding the map sees later changes.
        eventParams.put("targetId", chatInfo.getId());
        eventParams.put("like", isMyLike);
        EventBusHelper.getInstance().post(new MessageEvent(54, eventParams));
    }

    /**
     * Only shows the reciprocal gift dialog for a group chat whose family id matches the event and
     * whose gift is present; each failed check just logs and returns.
     */
    public final void handleGiftEvent(GiftEvent giftEvent) {
        if (!(chatInfo instanceof GroupInfo)) {
            LogUtils.e("handleGiftEvent is not group");
            return;
        }
        GroupInfo groupInfo = (GroupInfo) chatInfo;
        // Family ids are compared with != here, which is a value comparison only when both getters
        // return primitives.
        if (giftEvent.getFamilyId() != groupInfo.getFamilyId()) {
            LogUtils.e("handleGiftEvent familyId not match");
            return;
        }

        if (giftEvent.getGift() == null) {
            LogUtils.e("handleGiftEvent giftEvent null");
            return;
        }
        ReciprocalGiftsDialog reciprocalGiftDialog = new ReciprocalGiftsDialog((AppCompatActivity) requireActivity());
        reciprocalGiftDialog.setAvatar(giftEvent.getHeadImg());
        reciprocalGiftDialog.giftEvent = giftEvent;
        reciprocalGiftDialog.setBlock(() -> {
            return sendReciprocalGift(giftEvent, reciprocalGiftDialog);
        });
        reciprocalGiftDialog.show();
        LogUtils.e(TAG, "收到互赠礼物消息");
    }

    /**
     * Shows a text message from this group as a danmu, with its priority set by the sender's noble
     * level.
     */
    public final void showDanmuMessage(MessageEvent event) {
        if (!canShowDanmu())
            return;

        if (event == null ||
                !(event.getObjValue() instanceof V2TIMMessage)) {
            return;
        }

        V2TIMMessage messageData = ((V2TIMMessage) event.getObjValue());
        if (messageData.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_TEXT)
            return;

        // Only one delayed retry is scheduled; if the binding is still null after 100 ms the
        // message is dropped.
        if (danmuBinding == null) {
            initDanmuView();
            // The danmu view is created on demand; retry once it has been set up
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ChatFragment.getDanmuBinding(ChatFragment.this) == null)
                        return;
                    ChatFragment.dispatchDanmuMessage(ChatFragment.this, event);
                }
            }, 100);
            return;
        }

        String cloudCustomData = messageData.getCloudCustomData();
        String groupId = messageData.getGroupID();
        int noble;
        boolean hideMyself;
        // A message whose custom data is not valid JSON is skipped; missing keys fall back to
        // noble level 0 and hideMyself false.
        try {
            JSONObject object = new JSONObject(cloudCustomData);
            noble = object.optInt("nobleCardLevel", 0);
            hideMyself = object.optBoolean("hideMyself", false);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Messages from another group are ignored. A null group id would throw here, so this
        // assumes group messages.
        if (!groupId.equals(chatInfo.getId())) {
            return;
        }
        MessageInfo messageInfo = MessageInfoUtil.createMessageInfo(messageData);
        String iconUrl = messageInfo.getHeadUrl();
        // For the user's own messages an empty head URL is replaced with the local avatar, and the
        // name comes from the local profile, not the group name card.
        if (TextUtils.isEmpty(iconUrl) && messageInfo.isSelf()) {
            iconUrl = UserInfo.getInstance().getAvatar();
        }

        String name = messageInfo.isSelf() ? UserInfo.getInstance().getName() : messageInfo.getGroupNameCard();

        KtxBridgeKt.bindNobleIcon(danmuBinding.nobleIconIv, noble);
        KtxBridgeKt.bindNobleTextColor(danmuBinding.nickName, noble, Color.parseColor("#CACACA"));
        DanmuViewAnim danmuView = new DanmuViewAnim(this, danmuBinding, iconUrl, name, messageInfo.getExtra().toString(), noble);
        // Level 8 gets HIGH priority, level 7 DEFAULT, and every other level, including 0, gets
        // LOW.
        if (noble == 8) {
            danmuView.setPriority(TaskPriority.HIGH);
        } else if (noble == 7) {
            danmuView.setPriority(TaskPriority.DEFAULT);
        } else {
            danmuView.setPriority(TaskPriority.LOW);
        }
        getGroup3Config().addTask(true, danmuView);
    }

    /**
     * Reacts only when fromUserId matches the current chat. It then shows the dialog, refreshes
     * the chat info and clears the stored love diary entry, kept per user and keyed by chat id.
     * Malformed JSON is ignored.
     */
    public void handleLoveLevelUp(String where) {
        try {
            JSONObject jsonObject = new JSONObject(where);
            if (jsonObject.has("fromUserId")) {
                String fromUserId = jsonObject.getString("fromUserId");
                if (fromUserId.equals(chatInfo.getId())) {
                    showLevelUpDialog(jsonObject.toString());
                    presenter.loadBottomTasks(getFamilyViewModel(), chatInfo.getId());
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_up_love_diary_" + chatInfo.getId(), "");
                }
            }
        } catch (JSONException e) {
            return;
        }
    }

    /**
     * Queues the family gift notice on the shared NotifyBarrageHelper task manager, so it is
     * ordered with other notify barrages rather than shown at once.
     */
    public final void showGiftNotifyBarrage(NotifyBarrageMessage data) {
        if (data == null || TextUtils.isEmpty(data.getContent())) {
            return;
        }

        if (familyGiftNotifyBinding == null) {
            initGiftNotifyView();
        }

        FamilyGiftNotifyEffect familyGiftNotifyEffect = new FamilyGiftNotifyEffect(familyGiftNotifyBinding, data.getContent(), data.getShowTime(), data.getBgUri(), () -> null);
        // The click is debounced by 500 ms; the skip URI is read as a gift id and sent as a
        // selection with 0 as the third argument. Any failure is only printed.
        familyGiftNotifyBinding.giftSendBtn.setOnClickListener(new DebouncedClickListener(500, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                try {
                    String uri = data.getSkipParam().getUri();
                    GiftListBean giftListBean = new GiftListBean();
                    giftListBean.setId(CommonUtils.toInt(uri));
                    ChatFragment.handleGiftSelected(ChatFragment.this, giftListBean, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }));
        NotifyBarrageHelper.Companion.getInstance().getTaskManager().addTask(true, familyGiftNotifyEffect);
    }

    /**
     * Opens the hide-online confirmation, and requestInfo(index) runs only when the user confirms.
     */
    public final void showHideOnlineDialog(int index) {
        DeleteDialog dialog = new DeleteDialog(getContext());
        dialog.setContent("开启隐身后，对方无法看到您在线，您访问对方资料页也不会留痕，主动和对方交互(聊天、点赞、评论等)会立刻取消对其隐身状态");
        dialog.setSureTxt("开启");
        dialog.setCallBack(() -> {
            requestInfo(index);
        });
        new XPopup.Builder(getContext()).moveUpToKeyboard(false).navigationBarColor(Color.BLACK).asCustom(dialog).show();
    }

    /**
     * 设置消息列表、输入栏、资料卡片及标题栏的监听
     */
    public void initListeners() {
        ChatLayout layout = chatLayout;
        layout.getMessageLayout().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //手指拖动滚动开始时，隐藏键盘
                    layout.getInputLayout().hideSoftInput();
                }
            }
        });
        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {

            @Override
            public void onMessageClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo.getMsgType() == 145) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    String jsonData = new String(customElem.getData());
                    MomentData data = GsonUtils.fromJson(jsonData, MomentData.class);
                    if (data == null) {
                        return;
                    }
                    ((ChatPresenter2) ChatFragment.accessPresenterForMoment(ChatFragment.this)).loadMomentVideo(getActivity(), data.getMomentId(), data.getUserId());
                } else if (messageInfo.getMsgType() == 535) {
                    ChatFragment.accessHandleNoticeClick(ChatFragment.this);
                } else if (messageInfo.getMsgType() == 544) {
                    Object object = messageInfo.body;
                    if (!(object instanceof JSONObject)) {
                        LogUtils.e("not match");
                        return;
                    }

                    JSONObject jsonObject = ((JSONObject) object);
                    String familyId = jsonObject.optString("id");
                    LogUtils.e("familyId:" + familyId + ", jsonObject:" + jsonObject.toString());
                    if (TextUtils.isEmpty(familyId)) {
                        LogUtils.e("empty familyId");
                        return;
                    }
                    ChatFragment.accessOnFamilyInviteClick(ChatFragment.this, familyId, messageInfo.getFromUser(), messageInfo.getTimMessage().getTimestamp());
                } else if (messageInfo.getMsgType() == 272) {

                    ChatFragment.accessHandleCustomClick(ChatFragment.this, view, position, messageInfo);
                } else if (messageInfo.getMsgType() == 537) {
                    ChatFragment.accessHandleMemberClick(ChatFragment.this, view, position, messageInfo);
                } else if (messageInfo.getMsgType() == 144) {

                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    jsonData = jsonData.replace("[", "");
                    jsonData = jsonData.replace("]", "");
                    jsonData = jsonData.replace("Gift", "");
                    GiftBean goodsData = gson.fromJson(jsonData, GiftBean.class);
                    if(!(ChatFragment.accessGiftAnimView(ChatFragment.this).getSvgePlayer().isAnimating())){
                        if (goodsData.getGiftGifPath().endsWith(".mp4")) {
                            //标记为mp4 特效
                            GiftEffectCache.getInstance().playAnimation(ChatFragment.accessGiftAnimView(ChatFragment.this).getAnimView(),goodsData.getMd5Key(),goodsData.getGiftGifPath());
                        } else {

                            SvgaUtils.playSvgaAsset(goodsData.getGiftGifPath(), ChatFragment.accessGiftAnimView(ChatFragment.this).getSvgePlayer());
                        }
                    }


                } else if (messageInfo.getMsgType() == 276) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    FamilyGiftModel data = gson.fromJson(JsonUtils.getString(jsonData, "content"), FamilyGiftModel.class);
                    if (view.getId() == R.id.left_gift_icon || view.getId() == R.id.right_gift_icon) {
                        if (data == null || data.getExtInfo() == null) {
                            return;
                        }
                        if (data.getExtInfo().getToUserId().equals(UserInfo.getInstance().getUserId())||data.getExtInfo().getUserId().equals(UserInfo.getInstance().getUserId())) {
                            //如果是自己 判断礼物类型
                            if(data.getAnimationUrl().endsWith(".mp4")||data.getAnimationUrl().endsWith(".svga")){
                                ChatFragment.accessGiftAnimView(ChatFragment.this).addToFirst(data);
                            }else{
                                ChatFragment.accessShowFamilyGift(ChatFragment.this, data);
                            }
                        }else{
                            ChatFragment.accessShowFamilyGift(ChatFragment.this, data);
                        }
                    } else {
                        ChatFragment.accessShowFamilyGift(ChatFragment.this, data);
                    }
                } else if (messageInfo.getMsgType() == 0) {
                    if (messageInfo.getCallType() == 1 || messageInfo.getCallType() == 2) {
                        LogUtils.e(messageInfo.toString());
                        if (messageInfo.getCallType() == 1) {
                            //语音通话
                            ChatFragment.accessStartCall(ChatFragment.this, 0);
                        } else if (messageInfo.getCallType() == 2) {
                            //视频通话
                            ChatFragment.accessStartCall(ChatFragment.this, 1);
                        }
                    }
                } else if (messageInfo.getMsgType() == 146) {
                    ChatFragment.accessStartCall(ChatFragment.this, 1);
                } else if (messageInfo.getMsgType() == 149) {
                    ((ChatPresenter2) ChatFragment.accessPresenterForCallTip(ChatFragment.this)).showRewardGiftDialog(getActivity(), ChatFragment.accessChatInfo(ChatFragment.this), messageInfo);
                } else if (messageInfo.getMsgType() == 151) {

                    ChatFragment.this.handleProfileTip(messageInfo);
                } else if (messageInfo.getMsgType() == 153) {
                    UserDynamicActivity.start(getActivity(), ChatFragment.accessChatInfo(ChatFragment.this).getId(), "");
                }else if (messageInfo.getMsgType() == 513 && view.getId() == R.id.viewTask) {
                    //前往领取 去做任务
                    DailyTaskActivity.start(getActivity());
                } else if (messageInfo.getMsgType() == 513 && view.getId() == R.id.viewRecharge) {
                    //前往领取 去充值
                    DialogHelper.getInstance().showRechargeDialog(getActivity(), "CHAT", RechargeConfig.rechargeEntry());
                } else if (messageInfo.getMsgType() == 521) {
                    if (DoubleClickUtils.isFastDoubleClickL(500L)) {
                        return;
                    }
                    ((ChatPresenter2) ChatFragment.accessPresenterForRedPacket(ChatFragment.this)).acceptTruth(requireActivity(), messageInfo, position);
                } else if (messageInfo.getMsgType() == 528) {
                    if (DoubleClickUtils.isFastDoubleClickL(500L)) {
                        return;
                    }
                    ((ChatPresenter2) ChatFragment.accessPresenterForPacketRecord(ChatFragment.this)).sendChatterBoxAnswer(requireActivity(), messageInfo);
                }  else if (messageInfo.getMsgType() == 530) {
                    ((ChatPresenter2) ChatFragment.accessPresenterForVoiceInvite(ChatFragment.this)).showBlindBoxDetails(getActivity(), messageInfo);
                } else if (messageInfo.getMsgType() == 128) {
                    //点击重新拨打
                    if (messageInfo.getCallType() == 1 || messageInfo.getCallType() == 2) {
                        LogUtils.e(messageInfo.toString());
                        if (messageInfo.getCallType() == 1) {
                            //语音通话
                            ChatFragment.accessStartCall(ChatFragment.this, 0);
                        } else if (messageInfo.getCallType() == 2) {
                            //视频通话
                            ChatFragment.accessStartCall(ChatFragment.this, 1);
                        }
                    }
                }
                else if (messageInfo.getMsgType() == 533) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    TipCustomMessage moreMsg = gson.fromJson(jsonData, TipCustomMessage.class);
                    if (moreMsg.getTipMessage().equals("1")) {
                        ((ChatPresenter2) ChatFragment.accessPresenterForRelationCancel(ChatFragment.this)).sendGiftResource(getActivity(), ChatFragment.accessChatInfo(ChatFragment.this).getId(), moreMsg.getId(), true, messageInfo);
                    } else {
                        ((ChatPresenter2) ChatFragment.accessPresenterForRelationTip(ChatFragment.this)).showRewardGiftDialog(getActivity(), ChatFragment.accessChatInfo(ChatFragment.this), messageInfo);
                    }

                } else if (messageInfo.getMsgType() == 534) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    String roomId = gson.fromJson(jsonData, TipCustomMessage.class).getId();

                    ((ChatActivity) getActivity()).exitChat(true,() -> openLiveRoom(roomId));
                }else if (messageInfo.getMsgType() == 536) {
                    RecyclerView.ViewHolder viewHolder = ChatFragment.accessChatLayout(ChatFragment.this).getMessageLayout().findViewHolderForLayoutPosition(position);
                    if (viewHolder instanceof FamilyMessageTipsHolder) {
                        FamilyMessageTipsHolder holder = (FamilyMessageTipsHolder) viewHolder;
                        if (TextUtils.isEmpty(holder.userId) || TextUtils.isEmpty(holder.nickName)) return;
                        ((ChatPresenter2) ChatFragment.accessPresenterForFamilyTip(ChatFragment.this)).showLiveUserCard(requireActivity(), holder.userId, holder.nickName);
                    }

                }else if (messageInfo.getMsgType() == 546) {
                    RecyclerView.ViewHolder viewHolder = ChatFragment.accessChatLayout(ChatFragment.this).getMessageLayout().findViewHolderForLayoutPosition(position);
                    if (viewHolder instanceof NewMemberTipsHolder) {
                        NewMemberTipsHolder holder = (NewMemberTipsHolder) viewHolder;
                        if (TextUtils.isEmpty(holder.userId) || TextUtils.isEmpty(holder.nickName)) return;
                        ((ChatPresenter2) ChatFragment.accessPresenterForNewMemberTip(ChatFragment.this)).showLiveUserCard(requireActivity(), holder.userId, holder.nickName);
                    }

                }
                else if (messageInfo.getMsgType() == 549) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    TipCustomMessage tipCustomMessage = gson.fromJson(jsonData, TipCustomMessage.class);
                    String tipmg = tipCustomMessage.getExpand();
                    int tip =JsonUtils.getInt(tipmg, "businessType");
                    if(tip==1){
                        String anchorUserId =JsonUtils.getString(tipmg, "anchorUserId");
                        //如果点击自己
                        if(anchorUserId.equals(UserInfo.getInstance().getUserId())){
                            ToastUtil.toastShortMessage("不能进入自己的直播间");
                            return;
                        }

                        if (!TextUtils.isEmpty(anchorUserId)) {
                            ((ChatActivity) getActivity()).exitChat(true,() -> openAnchorLive(anchorUserId));
                        }
                    }else{
                        String jumpUrl = JsonUtils.getString(tipmg, "jumpUrl");
                        if (!TextUtils.isEmpty(jumpUrl)){
                            WebUrls.openWebPage(getContext(),jumpUrl,"","message",new HashMap<>());
                        }

                    }


                }
                else if (messageInfo.getMsgType() == 576) {
                    ((ChatActivity) getActivity()).exitChat(false,() -> handleJumpMessage(messageInfo));
                }

                else if (messageInfo.getMsgType() == 563) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    TipCustomMessage moreMsg = gson.fromJson(jsonData, TipCustomMessage.class);
                    int useMode = JsonUtils.getInt(moreMsg.getExpand(), "useMode");
                    switch (useMode) {
                        case 4:
                            ChatFragment.accessUseFreeProp(ChatFragment.this, 0, Long.parseLong(moreMsg.getId()));
                            break;
                        case 2:
                            ChatFragment.accessUseFreeProp(ChatFragment.this, 1, Long.parseLong(moreMsg.getId()));
                            break;
                    }

                }
                else if (messageInfo.getMsgType() == 562) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    TipCustomMessage moreMsg = gson.fromJson(jsonData, TipCustomMessage.class);
                    GiftListBean bean = new GiftListBean();
                    //免费礼物id
                    bean.setId(Integer.parseInt(moreMsg.getId()));
                    ((ChatPresenter2) ChatFragment.accessPresenterForFreeGift(ChatFragment.this)).sendGiftInChat(getActivity(), bean, 1, ChatFragment.accessChatInfo(ChatFragment.this).getId());
                }
                else if (messageInfo.getMsgType() == 568) {
                    ((ChatPresenter2) ChatFragment.accessPresenterForApproval(ChatFragment.this)).receiveAirdrop(ChatFragment.accessFamilyViewModel(ChatFragment.this), position, messageInfo);

                }
                //撒币
                else if (messageInfo.getMsgType() == 569) {
                    AirdropTip airdropTip = (AirdropTip) messageInfo.body;
                    ((ChatPresenter2) ChatFragment.accessPresenterForAirdrop(ChatFragment.this)).loadAirdropDetails(ChatFragment.accessFamilyViewModel(ChatFragment.this), airdropTip.getGiftBagId());
                }
                else if (messageInfo.getMsgType() == 578) {
                    V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
                    if (v2TIMMessage == null) v2TIMMessage = new V2TIMMessage();
                    CloudCustomDataBean tipCustomMessage = messageInfo.cloudCustomData instanceof CloudCustomDataBean ?
                            (CloudCustomDataBean) messageInfo.cloudCustomData : MessageInfoUtil.getCloudCustomData(v2TIMMessage);

                    AffinityRelationRecord irRecord = tipCustomMessage.getIrRecord();
                    AffinityUtils.INSTANCE.dealAffinityDialog(requireActivity(), irRecord);
                }
                else if (messageInfo.getMsgType() == 583) {
                    if (messageInfo.isSelf() || DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
                    if (v2TIMMessage == null) v2TIMMessage = new V2TIMMessage();
                    CloudCustomDataBean tipCustomMessage = messageInfo.cloudCustomData instanceof CloudCustomDataBean ?
                            (CloudCustomDataBean) messageInfo.cloudCustomData : MessageInfoUtil.getCloudCustomData(v2TIMMessage);
                    MiniGameInviteMsg minigame = tipCustomMessage.getMiniGame();
                    if(minigame==null||minigame.getState()==null){
                        return;
                    }
                    if(minigame.getState()==0){
                        ChatFragment.accessGameWebViewModel(ChatFragment.this).playGame(2,"",minigame.getId() ,"","");
                    }
                }
                //定位
                else if (messageInfo.getMsgType() == 96) {
                    V2TIMLocationElem elem = messageInfo.getTimMessage().getLocationElem() ;

                    String jsonData = elem.getDesc() ;
                    try {
                        JSONObject json = new JSONObject(jsonData);

                        String name =  json.optString("name", "");
                        String address =  json.optString("address", "");
                        Router.INSTANCE.openLocation(elem.getLatitude(),elem.getLongitude(),name,address);

                    } catch (Exception e) {
                        // 处理JSON解析异常
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null || TextUtils.isEmpty(messageInfo.getFromUser())) {
                    return;
                }
                try {
                    if (messageInfo.isGroup()) {
                        if (messageInfo.getTimMessage() == null) {
                            return;
                        }
                        ((ChatPresenter2) ChatFragment.accessPresenterForGroupMember(ChatFragment.this)).showLiveUserCard(requireActivity(), messageInfo.getFromUser(),MessageInfoUtil.getGroupSenderNameCard(messageInfo.getTimMessage()));
                    } else {
                        if(messageInfo.getFromUser()!= null && UserInfo.getInstance().getUserId() != null){
                            if (!UserInfo.getInstance().getUserId().equals(messageInfo.getFromUser())){
                                // 单聊，跳转到对方的资料页
                                NewUserDetailActivity.launch(App.getContext(), CommonUtils.toLong(messageInfo.getFromUser()));
                                PointReporter.instance.recordResultEvent("chat_avatar_click", ChatFragment.accessReportParams(ChatFragment.this));
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onUserIconLongClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                // 这里判断群聊和单聊，群聊会有 @ 功能，单聊没有
                if (!messageInfo.isGroup()) {
                    return;
                }
                if (messageInfo.getFromUser() != null && UserInfo.getInstance().getUserId() != null) {
                    if (!UserInfo.getInstance().getUserId().equals(messageInfo.getFromUser())) {
                        // 获取消息发送者的群名片
                        String nameCard = MessageInfoUtil.getGroupSenderNameCard(messageInfo.getTimMessage());
                        // 在输入框追加要 @ 的好友名字
                        ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().updateInputTextAppenAt(nameCard, messageInfo.getFromUser());
                        // 聊天界面滑动到底部
                        ChatFragment.accessChatLayout(ChatFragment.this).getMessageLayout().scrollToEnd();
                        ChatFragment.accessMainHandler(ChatFragment.this).postDelayed(this::showKeyboard, 400L);
                    } else {
                        ChatFragment.accessOnSelfAvatarLongClick(ChatFragment.this);
                    }
                }
            }

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo.isSelf()) {
                    ChatFragment.accessChatLayout(ChatFragment.this).getChatManager().findMessages(messageInfo.getId(), new IUIKitCallBack() {
                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                        }

                        @Override
                        public void onSuccess(Object data) {
                            ChatFragment.accessShowMessageMenu(ChatFragment.this, position, (MessageInfo) data);
                        }
                    });
                } else {
                    ChatFragment.accessShowMessageMenu(ChatFragment.this, position, messageInfo);
                }
            }

            @Override
            public void onMessageContentClick(MessageInfo messageInfo, String messageType, String msgId) {
                LogUtils.e("onMessageContentClick:" + messageType + " userId:" + msgId);
                if (messageInfo.getMsgType() == 544) {
                    if(!messageInfo.isSelf()){
                        Object object = messageInfo.body;
                        if (object instanceof JSONObject) {

                            JSONObject jsonObject = ((JSONObject) object);
                            String familyId = jsonObject.optString("id");

                            if (TextUtils.isEmpty(familyId)) {
                                return;
                            }
                            V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
                            if (v2TIMMessage == null) {
                                return;
                            }

                            ChatFragment.accessOnFamilyInviteContentClick(ChatFragment.this, messageInfo.getFromUser(), familyId, v2TIMMessage.getTimestamp());
                            return;
                        }
                    }

                    LogUtils.e("not match");
                    return;
                } else if (messageInfo.getMsgType() == 276) {
                    ChatFragment.accessOnFamilyGiftContentClick(ChatFragment.this, messageInfo);
                } else if (messageInfo.getMsgType() == 577) {
                    ChatFragment.accessOnRichContentClick(ChatFragment.this, messageInfo, messageType, msgId);
                } else if (messageInfo.getMsgType() == 537) {
                    Object object = messageInfo.body;
                    if (object instanceof JSONObject) {

                        JSONObject jsonObject = ((JSONObject) object);
                        LogUtils.e("jsonObject:" + jsonObject.toString());
                        String userId = jsonObject.optString("userId");
                        if (TextUtils.isEmpty(userId)) {
                            return;
                        }
                        String nickName = jsonObject.optString("nickName");
                        ((ChatPresenter2) ChatFragment.accessPresenterForMemberCard(ChatFragment.this)).showLiveUserCard(requireActivity(), userId, nickName);
                    }
                } else if (messageInfo.getMsgType() == 546) {
                    Object object = messageInfo.body;
                    if (object instanceof JSONObject) {

                        JSONObject jsonObject = ((JSONObject) object);
                        LogUtils.e("jsonObject:" + jsonObject.toString());
                        String userId = jsonObject.optString("userId");
                        if (TextUtils.isEmpty(userId)) {
                            return;
                        }
                        String nickName = jsonObject.optString("replace");
                        JSONObject obj = new JSONObject();
                        try {
                            obj.putOpt("click", true);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        ChatFragment.accessRefreshClickedMessage(ChatFragment.this, messageInfo, messageType, obj, userId, nickName);

                    }
                } else if (messageInfo.getMsgType() == 566) {
                    Object object = messageInfo.body;
                    if (object instanceof UserDetail) {

                        UserDetail userDetail = (UserDetail) object;
                        LogUtils.e("jsonObject:" + userDetail.toString());
                        String userId = userDetail.getUserId() + "";
                        if (TextUtils.isEmpty(userId)) {
                            return;
                        }
                        String nickName = userDetail.getNickName();
                        JSONObject obj = new JSONObject();
                        try {
                            obj.putOpt("click", true);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        ChatFragment.accessRefreshClickedMessage(ChatFragment.this, messageInfo, messageType, obj, userId, nickName);

                    }
                } else if (messageInfo.getMsgType() == 547) {
                    Object object = messageInfo.body;
                    if (object instanceof MemberRichText) {

                        MemberRichText richText = (MemberRichText) object;
                        if ("1".equals(messageType)) {
                            ((ChatPresenter2) ChatFragment.accessPresenterForToUserCard(ChatFragment.this)).showLiveUserCard(requireActivity(), richText.toUserId + "", richText.toNickName);

                        } else {
                            ((ChatPresenter2) ChatFragment.accessPresenterForFromUserCard(ChatFragment.this)).showLiveUserCard(requireActivity(), richText.userId + "", richText.nickName);

                        }
                    }
                } else if (messageInfo.getMsgType() == 553) {
                    ChatFragment.accessOnCpTextClick(ChatFragment.this, messageInfo, messageType);
                } else if (messageInfo.getMsgType() ==561 ) {
                    ((ChatPresenter2) ChatFragment.accessPresenterForDraft(ChatFragment.this)).sendChatContent(ChatFragment.this, ChatFragment.accessChatInfo(ChatFragment.this).getId(), msgId);

                }else {
                    ((ChatPresenter2) ChatFragment.accessPresenterForUserCard(ChatFragment.this)).showLiveUserCard(requireActivity(), msgId, messageType);

                }

            }

            @Override
            public void onMessageGetSeverClick(View view, int position, MessageInfo messageInfo, String messageType) {
                if (messageType.equals("TEXT_AT_CP")) {
                    ChatFragment.accessOnCpTextClick(ChatFragment.this, messageInfo, "TEXT_AT_CP");
                }
            }

            private void openLiveRoom(String roomId) {
                LiveLauncher.openLiveById(getActivity(), roomId);
            }

            private void openAnchorLive(String anchorUserId) {
                if(ChatFragment.accessChatInfo(ChatFragment.this).isGroup()){
                    LiveLauncher.openLiveWithSource(getContext(), anchorUserId, LiveLauncher.SOURCE_GRID);
                }else{
                    LiveLauncher.openLiveWithSource(getContext(), anchorUserId, LiveLauncher.SOURCE_CARD);
                }
            }

            private void handleJumpMessage(MessageInfo messageInfo) {
                ChatFragment.accessHandleJumpMessage(ChatFragment.this, messageInfo);

            }

            @Override
            public void onMessageUrlClick(View view, int position, MessageInfo messageInfo, String url) {
                    if (!url.contains("?")) {

                        url = url + "?toUserId=" + ChatFragment.accessChatInfo(ChatFragment.this).getId();
                    }
                    if (!url.contains("toUserId")) {
                        url = url + "&toUserId=" + ChatFragment.accessChatInfo(ChatFragment.this).getId();
                    }

                    WebUrls.openWebPage(getContext(), url, "", "系统消息", new HashMap<>());

            }

            @Override
            public void onFamilyNameClick(int familyId) {

            }

            @Override
            public void onMessageIntentClick(View view, int position,String intentId) {
                ChatFragment.this.onLinkClick(view,position,intentId,"");
            }

            @Override
            public void onMessageIntentClick(View view, int position, String intentId, String extra) {
                ChatFragment.this.onLinkClick(view, position, intentId, extra);
            }

            @Override
            public void onCallClick(int callType) {
                ChatFragment.accessStartCall(ChatFragment.this, callType);
            }

            @Override
            public void onMessageReply(View view, int position, int replyType, String content) {
                if (replyType == 0) {
                    MessageReplyActivity.start(getContext(), content);
                } else if (replyType == 32) {
                    if (getContext() == null) {
                        return;
                    }
                    ImageView quoteView = (ImageView) view.findViewById(R.id.ivQuote);
                    List<Object> urls = new ArrayList<>();
                    urls.add(content);
                    MyImageViewerPopupView popupView = new CustomImageViewerPopup(getContext());
                    popupView.setImageUrls(urls);
                    popupView.setSrcView(quoteView, 0);
                    popupView.setXPopupImageLoader(new ImageViewerListener());
                    popupView.isShowSaveButton(false);
                    popupView.isShowIndicator(false);
                    new XPopup.Builder(getContext())
                            .navigationBarColor(Color.BLACK)
                            .asCustom(popupView)
                            .show();
                } else if (replyType == 48) {
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                        return;
                    }
                    AudioPlayer.getInstance().startPlay(content, null);
                }
            }

            @Override
            public void onReEditRevokeMessage(View view, int postion, MessageInfo messageInfo) {
                String content = messageInfo.getTimMessage().getTextElem().getText();
                FaceManager.handlerEmojiText(ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().getInputText(), content, 16);
                ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().getInputText().setSelection(content.length());
                // 隐藏更多表情布局、更多布局
                ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().hideMoreLayout();
                ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().hideInputMoreLayout();
                KeyboardUtils.showSoftInput(ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().getInputText());
                ThreadUtils.runOnUiThreadDelayed(this::scrollToEnd, 200L);
            }

            private void scrollToEnd() {
                ChatFragment.accessChatLayout(ChatFragment.this).scrollToEnd();
            }

            private void showKeyboard() {
                KeyboardUtils.showSoftInput(ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().getInputText());
            }

            //展开点击
            @Override
            public void onMessageExpandClick(View view, int figure, int position, int fromUserId, int toUserId) {
                ((ChatPresenter2) ChatFragment.accessPresenterForExpand(ChatFragment.this)).loadRewardDetails(position, fromUserId, toUserId);
            }

            @Override
            public void onMessageSendGiftClick(View view, int position, MessageInfo messageInfo) {
                V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
                if (ChatFragment.accessChatInfo(ChatFragment.this).getType() == 2) {
                    V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    FamilyGiftModel data = gson.fromJson(JsonUtils.getString(jsonData, "content"), FamilyGiftModel.class);
                    ChatFragment.accessShowFamilyGift(ChatFragment.this, data);
                } else {
                    V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
                    String jsonData = new String(customElem.getData());
                    jsonData = jsonData.replace("[", "");
                    jsonData = jsonData.replace("]", "");
                    GiftBean goodsData = GsonUtils.fromJson(jsonData, GiftBean.class);
                    GiftListBean bean = new GiftListBean();
                    if (messageInfo.isSelf() || goodsData.getInteractGiftId() == null || goodsData.getInteractGiftId().isEmpty()) {
                        bean.setId(goodsData.getGiftId());
                    } else {
                        bean.setId(Integer.parseInt(goodsData.getInteractGiftId()));
                    }

                    ChatFragment.accessShowGiftPanel(ChatFragment.this, bean, goodsData.getInitFragmentItem());
                }

            }

            @Override
            public void onMessageNameClick(View view, int position, MessageInfo messageInfo) {

            }

        });
        chatLayout.getInputLayout().setStartActivityListener(new OnStartActivityListener() {

            @Override
            public void addFastMessage() {
                if (!CommonUtils.checkRealNameAndCertified(getContext())) {
                    return;
                }
                ChatFragment.this.startActivity(GreetAudioActivity.newIntent(getActivity()));
            }

            @Override
            public void goMiniGame() {
                if(Double.parseDouble(ChatFragment.accessIntimacy(ChatFragment.this))<0.8&&ChatFragment.accessChatInfo(ChatFragment.this).isC2C()){
                    ChatFragment.this.showIntimacyTip( "需要亲密度达到0.8℃后<br>才可以玩小游戏");
                }else{
                    GameWebListDialogFragment dialogFragment = GameWebListDialogFragment.Companion.newInstance(ChatFragment.accessChatInfo(ChatFragment.this).isGroup(), ChatFragment.accessChatInfo(ChatFragment.this).getId());
                    dialogFragment.show(getChildFragmentManager(), "GameWebListDialogFragment");
                }
            }

            @Override
            public void giveFriendVip() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForVipBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                }else{
                    DialogHelper.getInstance().showBuyVipDialog(getContext(), ChatFragment.accessChatInfo(ChatFragment.this).getId());
                }
            }


            @Override
            public void freeBag(FreeBean bean) {
                int useMode = bean.getUseMode();
                switch (useMode) {
                    case 4:
                        ChatFragment.accessUseFreeProp(ChatFragment.this, 0, bean.getId());
                        break;
                    case 2:
                        ChatFragment.accessUseFreeProp(ChatFragment.this, 1, bean.getId());
                        break;
                    case 3:
                        GiftListBean giftbean = new GiftListBean();
                        //免费礼物id
                        giftbean.setId(bean.getId());
                        ((ChatPresenter2) ChatFragment.accessPresenterForFreeBag(ChatFragment.this)).sendGiftInChat(getActivity(), giftbean, 1, ChatFragment.accessChatInfo(ChatFragment.this).getId());
                        break;
                    case 5:
                        if(ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().checkLuckyBagViewState()){
                            ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().hideLuckyBag();
                        }else{
                            ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().showLuckyBag(bean.getLuckBean());
                        }
                        //状态变更
                        bean.setClick(!bean.getClick());
                        break;


                }

            }


            @Override
            public void onInputSwitchButtonCheckedChange(boolean checked) {
                if (ChatFragment.this.canUseDanmu()) {
                    ChatFragment.accessSetDanmuEnabled(ChatFragment.this, checked);
                    if (checked) {
                        if (!SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_config").getBoolean("isShowDanmuAlert", false)) {
                            BaseXpopup basePopView = new BaseXpopup(requireActivity());
                            basePopView.setTitle("每条弹幕消息需要您支付2钻石");
                            basePopView.setContent("（后续不在提醒）");
                            basePopView.setConfirmText("确认");
                            basePopView.setCancelText("取消");
                            basePopView.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                                @Override
                                public void onConfirm() {
                                    SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_config").put("isShowDanmuAlert", true);
                                    ChatFragment.accessOnDanmuConfirmed(ChatFragment.this);
                                }

                                @Override
                                public void cancel() {
                                    layout.getInputLayout().switchButton.setChecked(false);
                                }
                            });

                            new XPopup.Builder(requireActivity())
                                    .dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .navigationBarColor(Color.BLACK)
                                    .asCustom(basePopView).show();
                        } else {
                            ChatFragment.accessOnDanmuConfirmed(ChatFragment.this);
                        }

                    }
                }
            }


            @Override
            public void onFamilyInvite() {
                ChatFragment.this.showLoading();
                //家族邀请
                ChatFragment.accessFamilyViewModel(ChatFragment.this).inviteJoin(ChatFragment.accessChatInfo(ChatFragment.this).getId(), new GamResponseObserver<Empty>(ChatFragment.this) {
                    @Override
                    public void onFailure(int code, @NonNull String msg) {
                        super.onFailure(code, msg);
                        ChatFragment.this.hideLoading();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.toastShortMessage(msg);
                        }
                    }

                    @Override
                    public void onSuccessful(@NonNull GamResponse<Empty> data) {
                        ChatFragment.this.hideLoading();
                        if (data.getResultCode() == 0) {
                            ToastUtil.toastShortMessage("已邀请");
                        } else if (!TextUtils.isEmpty(data.getResultInfo())) {
                            ToastUtil.toastShortMessage(data.getResultInfo());
                        }
                    }
                });
            }


            /**
             * 群红包
             */
            @Override
            public void startRedPacketActivity() {
                if (DoubleClickUtils.isFastDoubleClickL(500L)) {
                    return;
                }

                if (ChatFragment.accessFamilyDetail(ChatFragment.this) != null && ChatFragment.accessFamilyDetail(ChatFragment.this).getFamily() != null && ChatFragment.accessFamilyDetail(ChatFragment.this).getFamily().getMemberNum() < 5) {
                    ToastUtil.toastShortMessage("红包功能于家族人数大于5时开放");
                    return;
                }
                if (ChatFragment.accessChatInfo(ChatFragment.this) != null && !TextUtils.isEmpty(ChatFragment.accessChatInfo(ChatFragment.this).getId())) {
                    requireActivity().startActivity(new Intent(requireActivity(), SendGroupRedPackageActivity.class).putExtra("param_gid", ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                }
            }


            @Override
            public void onAirDropList() {
                ((ChatPresenter2) ChatFragment.accessPresenterForAirdropList(ChatFragment.this)).loadAirdropRecordAndDetails(ChatFragment.accessFamilyViewModel(ChatFragment.this));
            }


            @Override
            public void shareFamily() {
                new ShareUserListsBottomSheetDialogFragment((AppCompatActivity) requireActivity()).show();
            }

            @Override
            public void quickGreet() {
                if(!CommonUtils.checkRealNameAndCertified(getContext())){
                    return;
                }
                ((ChatPresenter2) ChatFragment.accessPresenterForGreet(ChatFragment.this)).showQuickGreetDialog(getChildFragmentManager(),getContext(),ChatFragment.accessChatInfo(ChatFragment.this).getId());
            }


            @Override
            public void onStartGroupMemberSelectActivity() {
                ChatFragment.accessStartMemberSelect(ChatFragment.this, REQUEST_GROUP_MEMBER_SELECT, 134);
            }

            @Override
            public void startSendPhoto() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForPhotoBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                if (!TextUtils.isEmpty(ChatFragment.accessIntimacy(ChatFragment.this)) && !(Double.parseDouble(ChatFragment.accessIntimacy(ChatFragment.this)) < ChatFragment.accessPhotoIntimacyLimit(ChatFragment.this))) {
                    DialogHelper.getInstance().showPermissionDesDialog(getContext(),
                            "存储权限说明",
                            "需要开启存储权限，以保证您能正常的获取并发送照片。",
                            PermissionUtils2.CAMERA_STORAGE_PERMISSIONS
                    );
                    PermissionUtils2.requestWithFullCallback(getActivity(), new PermissionUtils2.FullPermissionCallback() {
                        @Override
                        public void onRequestSuccess() {
                            ChatFragment.accessPickPhoto(ChatFragment.this);
                        }

                        @Override
                        public void onForwardToSettings(List<String> permissionsDenied) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                String pers = " ";
                                for (String per : permissionsDenied) {
                                    if (per.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        pers = pers + "存储" + " ";
                                    }
                                }
                                pers = pers.trim();
                                if (pers.contains(" ")) {
                                    pers = pers.replaceAll(" ", "、");
                                }
                                DialogHelper.getInstance().showPermissionDialog(getContext(), pers);
                            }
                        }

                        @Override
                        public void onRequestFail() {

                        }

                        @Override
                        public void onExplainResult(List<String> permissionsDenied) {

                        }
                    }, PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
                } else {
                    ChatFragment.this.showIntimacyTip("需要亲密度达到" + ChatFragment.accessPhotoIntimacyLimit(ChatFragment.this) + "℃后<br>才可发送图片");
                }
            }


            @Override
            public void showEmoji() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForEmojiBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                AppLogger.log(ChatFragment.getLogTag() + "/showEmoji/floatWindowY=" + ChatFragment.accessFloatWindowY(ChatFragment.this));
                int minFloatWindowY = (int) (ScreenUtils.getScreenHeight() * 0.22);
                if (ChatFragment.accessFloatWindow(ChatFragment.this) != null && ChatFragment.accessFloatWindowY(ChatFragment.this) > minFloatWindowY) {
                    ChatFragment.accessFloatWindow(ChatFragment.this).updatePosition(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(App.getContext(), 94), minFloatWindowY);
                }

            }

            @Override
            public void hideEmoji() {
                AppLogger.log(ChatFragment.getLogTag() + "/hideEmoji/floatWindowY=" + ChatFragment.accessFloatWindowY(ChatFragment.this));
                if (ChatFragment.accessFloatWindow(ChatFragment.this) == null) {
                    return;
                }
                //上次位置
                if (ChatFragment.accessFloatWindowY(ChatFragment.this) != 0) {
                    ChatFragment.accessFloatWindow(ChatFragment.this).updatePosition(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(App.getContext(), 94), (int) ChatFragment.accessFloatWindowY(ChatFragment.this));
                } else {
                    ChatFragment.accessFloatWindow(ChatFragment.this).updatePosition(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(App.getContext(), 94), (int) (ScreenUtils.getScreenHeight() * 0.47));
                }

            }

            @Override
            public void hideGifRcvView() {
                ChatFragment.accessChatLayout(ChatFragment.this).hideGifEmojiRcv();
                AppLogger.log(ChatFragment.getLogTag() + "/showEmoji/floatWindowY=" + ChatFragment.accessFloatWindowY(ChatFragment.this));
                int minFloatWindowY = (int) (ScreenUtils.getScreenHeight() * 0.22);
                if (ChatFragment.accessFloatWindow(ChatFragment.this) != null && ChatFragment.accessFloatWindowY(ChatFragment.this) > minFloatWindowY) {
                    ChatFragment.accessFloatWindow(ChatFragment.this).updatePosition(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(App.getContext(), 94), minFloatWindowY);
                }
            }

            @Override
            public void sendGifMessage(Emoji emoji) {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForGifBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                if (ChatFragment.accessChatInfo(ChatFragment.this)!=null &&ChatFragment.accessChatInfo(ChatFragment.this).isC2C() && (TextUtils.isEmpty(ChatFragment.accessIntimacy(ChatFragment.this)) || Double.parseDouble(ChatFragment.accessIntimacy(ChatFragment.this)) < ChatFragment.accessPhotoIntimacyLimit(ChatFragment.this))) {
                    ChatFragment.this.showIntimacyTip("需要亲密度达到" + ChatFragment.accessPhotoIntimacyLimit(ChatFragment.this) + "℃后<br>才可发送收藏表情");
                } else {
                    C2CChatManagerKit.getInstance().setCurrentChatInfo(ChatFragment.accessChatInfo(ChatFragment.this));
                    ((ChatPresenter2) ChatFragment.accessPresenterForGif(ChatFragment.this)).sendGifMessage(requireActivity(), ChatFragment.accessChatInfo(ChatFragment.this), ChatFragment.accessChatInfo(ChatFragment.this).getId(),emoji);
                }

            }

            @Override
            public void searchGiftEmoji(String searchKey) {
                ((ChatPresenter2) ChatFragment.accessPresenterForEmojiSearch(ChatFragment.this)).loadGifEmojis(ChatFragment.this, searchKey, false);
            }

            @Override
            public void showSearchEmojiDialog(List<Emoji> emojis) {
                if (getActivity() == null) {
                    return;
                }
                ChatFragment.accessShowSearchEmoji(ChatFragment.this);
            }

            @Override
            public void openEmoticonActivity() {
                requireActivity().startActivity(new Intent(requireActivity(), EmoticonActivity.class));
                requireActivity().overridePendingTransition(R.anim.slide_in_enter, R.anim.fade_out_300);
            }


            @Override
            public void startAudioCall() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForCallBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                PointReporter.currentSource = "chat_call_click";
                ChatFragment.accessStartCall(ChatFragment.this, 0);

            }

            @Override
            public void sendAudioMessage(IPermissionsCallBack callBack, boolean granted) {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForAudioBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                if (!CommonUtils.checkRealNameAndCertified(getContext())) {
                    return;
                }
                ChatFragment.accessStartAudioRecord(ChatFragment.this, callBack);
            }

            /**
             * 礼物
             */
            @Override
            public void startGift(int type) {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForGiftBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                ChatFragment.accessShowGiftPanel(ChatFragment.this, null, type);
            }

            @Override
            public void startVideoCall() {
                ChatFragment.accessStartVideoCall(ChatFragment.this);
            }

            @Override
            public boolean handleStartGroupLiveActivity() {
                return true;
            }

            @Override
            public void sendTruthMessage() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForTruthBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                C2CChatManagerKit.getInstance().setCurrentChatInfo(ChatFragment.accessChatInfo(ChatFragment.this));
                ((ChatPresenter2) ChatFragment.accessPresenterForTruth(ChatFragment.this)).sendTruthMessage(requireActivity(), ChatFragment.accessChatInfo(ChatFragment.this).getId());
            }

            @Override
            public void sendGuessTheBoxMessage() {
                //检测黑名单
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForGuessBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                ChatManagerKit.getInstanceByChatInfo(ChatFragment.accessChatInfo(ChatFragment.this)).setCurrentChatInfo(ChatFragment.accessChatInfo(ChatFragment.this));
                ((ChatPresenter2) ChatFragment.accessPresenterForGuessBox(ChatFragment.this)).sendGuessTheBox(requireActivity(), ChatFragment.accessChatInfo(ChatFragment.this), ChatFragment.accessChatInfo(ChatFragment.this).getId());
            }

            @Override
            public void sendSieveMessage() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForSieveBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                ChatManagerKit.getInstanceByChatInfo(ChatFragment.accessChatInfo(ChatFragment.this)).setCurrentChatInfo(ChatFragment.accessChatInfo(ChatFragment.this));
                ((ChatPresenter2) ChatFragment.accessPresenterForSieve(ChatFragment.this)).sendSieve(requireActivity(), ChatFragment.accessChatInfo(ChatFragment.this), ChatFragment.accessChatInfo(ChatFragment.this).getId());
            }

            @Override
            public void sendChatterBoxesMessage() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForChatterBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                C2CChatManagerKit.getInstance().setCurrentChatInfo(ChatFragment.accessChatInfo(ChatFragment.this));
                ((ChatPresenter2) ChatFragment.accessPresenterForChatterBox(ChatFragment.this)).sendChatterBoxQuestion(requireActivity(), ChatFragment.accessChatInfo(ChatFragment.this).getId());
            }

            @Override
            public void sendLocation() {
                if (!TextUtils.isEmpty(ChatFragment.accessIntimacy(ChatFragment.this)) && !(Double.parseDouble(ChatFragment.accessIntimacy(ChatFragment.this)) < ChatFragment.accessLocationIntimacyLimit(ChatFragment.this))) {
                    Router.INSTANCE.chooseLocation(ChatFragment.this);
                } else {
                    ChatFragment.this.showIntimacyTip("需要亲密度达到" + ChatFragment.accessLocationIntimacyLimit(ChatFragment.this) + "℃后<br>才可发送位置");
                }
            }

            @Override
            public void takePhotoToSend() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForCameraBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                if (ChatFragment.accessChatInfo(ChatFragment.this).isGroup()) {
                    ChatFragment.accessTakePhoto(ChatFragment.this);
                } else {
                    if (!TextUtils.isEmpty(ChatFragment.accessIntimacy(ChatFragment.this)) && !(Double.parseDouble(ChatFragment.accessIntimacy(ChatFragment.this)) < ChatFragment.accessPhotoIntimacyLimit(ChatFragment.this))) {
                        if (CallConfig.isCalling) {
                            ToastUtil.toastShortMessage("您正在通话中，请稍后再尝试");
                        } else if (LiveConstants.isInLive) {
                            ToastUtil.toastShortMessage("您正在直播中，请稍后再尝试");
                        } else {
                            ChatFragment.accessTakePhoto(ChatFragment.this);
                        }
                    } else {
                        ChatFragment.this.showIntimacyTip("需要亲密度达到" + ChatFragment.accessPhotoIntimacyLimit(ChatFragment.this) + "℃后<br>才可发送图片");
                    }
                }
            }

            @Override
            public void showFamilyNotice() {
                if (AppConfig2.getSession() != null && AppConfig2.getSession().getFamily() != null) {
                    if (AppConfig2.getSession().getFamily().getNotice() == null || TextUtils.isEmpty(AppConfig2.getSession().getFamily().getNotice().trim())) {
                        ToastUtil.toastShortMessage("暂无公告");
                    } else {
                        BusinessDialog dialog = new BusinessDialog((AppCompatActivity) ChatFragment.this.requireActivity());
                        //  设置背景绘制ID
                        dialog.setBackgroundRes(R.drawable.zentetec_bg_family_notice);
                        //  设置内容区正文
                        dialog.setContent(AppConfig2.getSession().getFamily().getNotice());
                        //  设置按钮文字
                        dialog.setBtnText(SpanUtils.with(null)
                                .append("关闭")
                                .setFontSize(16, true)
                                .setForegroundColor(Color.parseColor("#333333"))
                                .create());
                        //  设置按钮绘制ID
                        dialog.setPositiveBtnRes(0);
                        //  不显示关闭按钮
                        dialog.setShowClose(false);
                        //  设置回调
                        dialog.setBlock(() -> {
                            dialog.dismiss();
                            return null;
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void sendFastMessage(FastMessageBean data) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForFastBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                ((ChatPresenter2) ChatFragment.accessPresenterForFast(ChatFragment.this)).sendFastMessage(getContext(), ChatFragment.accessChatInfo(ChatFragment.this).getId(), data, ChatFragment.accessFastMessageScene(ChatFragment.this));
            }

            @Override
            public void sendFastMessage(List<FastMessageBean> data) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (!CommonUtils.checkRealNameAndCertified(getContext())) {
                    return;
                }
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForFastListBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                if (data != null && !data.isEmpty()) {
                    List<String> ids = new ArrayList<>();
                    for (FastMessageBean bean : data) {
                        if (bean.getStatus() != 1) {
                            continue;
                        }
                        ids.add(bean.getId());
                    }
                    ((ChatPresenter2) ChatFragment.accessPresenterForFastList(ChatFragment.this)).sendSayHello(getContext(), ChatFragment.accessChatInfo(ChatFragment.this).getId(), ids, ChatFragment.accessFastMessageScene(ChatFragment.this));
                } else {
                    ToastUtil.toastShortMessage("未找到您的搭讪配置");
                }

            }

            @Override
            public void showAuthDialog() {

            }

            @Override
            public void startAksGift() {
                if (DoubleClickUtils.isFastDoubleClickL(500L)) {
                    return;
                }
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForAskGiftBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                ((ChatPresenter2) ChatFragment.accessPresenterForAskGift(ChatFragment.this)).loadGiftList(ChatFragment.this.getActivity());

            }

            @Override
            public void goFinishing() {
                WebUrls.openWebPage(getContext(), WebUrls.appendCommonParams(WebUrls.fishingActivityUrl), "", "dynamic", new HashMap<>());
            }


            @Override
            public void onEmojiMove(Emoji emoji) {
                if (emoji == null) {
                    return;
                }
                ChatFragment.accessMoveEmoji(ChatFragment.this, emoji);

            }

            @Override
            public void onEmojiDeleteV2(Emoji emoji) {
                if (emoji == null) {
                    return;
                }
                ChatFragment.accessDeleteEmoji(ChatFragment.this, emoji);
            }

            @Override
            public boolean onFamilyTaskEntry(int code, Conf bean) {
                if (DoubleClickUtils.isFastDoubleClick(bean.getSeq())) {
                    return false;
                }
                LogUtils.e("task id:" + bean.getTaskId());
                if ("family_treasure_box".equals(bean.getTaskId())) {
                    //家族宝箱
                    ChatFragment.accessOpenFamilyWeb(ChatFragment.this, "https://social.example" + WebUrls.familyTaskUrl);
                } else if ("family_cashbox".equals(bean.getTaskId())) {
                    //家族金库
                    ChatFragment.accessOpenFamilyWeb(ChatFragment.this, "https://social.example" + WebUrls.familyTreasuryUrl);
                } else if ("family_cp_room".equals(bean.getTaskId())) {
                    //家族CP
                    ChatFragment.accessOpenFamilyWeb(ChatFragment.this, "https://social.example" + WebUrls.familyCpRelationUrl);
                } else if ("family_week_rank".equals(bean.getTaskId())) {
                    //家族活动  周排行
                    FamilyRankBottomSheetDialogFragment fragment = new FamilyRankBottomSheetDialogFragment((AppCompatActivity) getActivity());
                    fragment.show();
                } else if ("family_party_create".equals(bean.getTaskId())) {
                    //家族派对服务  创建派对
                    ChatFragment.accessCreateParty(ChatFragment.this);
                } else if ("family_party_room".equals(bean.getTaskId())) {
                    //家族派对服务  派对列表
                    ChatFragment.accessShowPartyList(ChatFragment.this);
                } else if ("family_relation_ir".equals(bean.getTaskId())) {
                    //家族入口：亲密关系
                    KeyboardUtils.hideSoftInput(requireActivity());
                    MyAffinityAndPlaymateDialogFragment fragment = MyAffinityAndPlaymateDialogFragment.Companion.newInstance();
                    fragment.setDismissListener(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            //关闭时刷新一次
                            ChatFragment.accessRefreshFamilyInfo(ChatFragment.this, ChatFragment.accessFamilyDetail(ChatFragment.this));
                            return null;
                        }
                    });
                    fragment.show(requireActivity().getSupportFragmentManager(), "MyAffinityAndPlaymateDialogFragment");
                } else if ("family_mini_game".equals(bean.getTaskId())) {
                    //家族入口：小游戏
                    if(Double.parseDouble(ChatFragment.accessIntimacy(ChatFragment.this))<0.8&&ChatFragment.accessChatInfo(ChatFragment.this).isC2C()){
                        ChatFragment.this.showIntimacyTip( "需要亲密度达到0.8℃后<br>才可以玩小游戏");
                    }else{
                        GameWebListDialogFragment dialogFragment = GameWebListDialogFragment.Companion.newInstance(ChatFragment.accessChatInfo(ChatFragment.this).isGroup(), ChatFragment.accessChatInfo(ChatFragment.this).getId());
                        dialogFragment.show(getChildFragmentManager(), "GameWebListDialogFragment");
                    }

                } else {
                    Map map = new HashMap();
                    map.put("myUid", UserInfo.getInstance().getUserId());
                    map.put("othersUid", ChatFragment.accessChatInfo(ChatFragment.this).getId());
                    map.put("familyId", "" + ChatFragment.accessFamilyId(ChatFragment.this));
                    String url = bean.getJumpUrl();
                    int familyId = (ChatFragment.accessFamilyDetail(ChatFragment.this) != null && ChatFragment.accessFamilyDetail(ChatFragment.this).getFamily() != null) ? ChatFragment.accessFamilyDetail(ChatFragment.this).getFamily().getId() : 0;
                    if (URLUtil.isNetworkUrl(url) && familyId > 0) {
                        if (url.contains("?")) {
                            url += String.format("&myUid=%s&othersUid=%s&familyId=%s", UserInfo.getInstance().getUserId(), ChatFragment.accessChatInfo(ChatFragment.this).getId(), familyId);
                        } else {
                            url += String.format("?myUid=%s&othersUid=%s&familyId=%s", UserInfo.getInstance().getUserId(), ChatFragment.accessChatInfo(ChatFragment.this).getId(), familyId);
                        }
                    }
                    if (bean.getTaskId() != null && url != null) {
                        Router.INSTANCE.dailyTaskJump(bean.getJumpType(), bean.getTaskId(), url);
                    }
                }
                return false;
            }
        });
        chatLayout.getMessageLayout().setLifecycleOwner(this);
        chatLayout.getMessageLayout().setIChatCardListener(new IMChatCardListener() {
            @Override
            public void loveClick() {
                ((ChatPresenter2) ChatFragment.accessPresenterForLove(ChatFragment.this)).sendChatNotice(ChatFragment.this, ChatFragment.accessChatInfo(ChatFragment.this).getId());
            }

            @Override
            public void dynamicClick() {
                NewUserDetailActivity.launch(getActivity(), Long.parseLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
            }

            @Override
            public void onCardClick() {
                NewUserDetailActivity.launch(getActivity(), Long.parseLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                PointReporter.instance.recordResultEvent("chat_introcard_click", ChatFragment.accessReportParams(ChatFragment.this));
            }

            @Override
            public void onSubscribe(boolean subscribe) {
                if(!CommonUtils.checkRealNameAndCertified(getContext())){
                    return;
                }
                if (subscribe) {
                    ((ChatPresenter2) ChatFragment.accessPresenterForSubscribe(ChatFragment.this)).followUser(requireActivity(),Long.parseLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                } else {
                    ((ChatPresenter2) ChatFragment.accessPresenterForUnsubscribe(ChatFragment.this)).likeTargetUser(ChatFragment.this,Long.parseLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                }
            }

            @Override
            public void onItemClick(int position, List<String> compressPath, View view) {
                //预览
                if (getContext() == null) return;
                ArrayList<Object> photos = new ArrayList<>(compressPath);
                MyImageViewerPopupView popupView = new CustomImageViewerPopup(getContext());
                popupView.setImageUrls(photos);
                popupView.setSrcView((ImageView) view.findViewById(R.id.photo_iv), position);
                popupView.setXPopupImageLoader(new ImageViewerListener());
                popupView.isShowSaveButton(false);
                popupView.isShowIndicator(false);
                popupView.setSrcViewUpdateListener((popupView2, position2) -> {
                    // 翻页时把来源图片切换为对应位置的缩略图
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        ViewGroup listView = (ViewGroup) parent.getParent();
                        if (listView != null && listView.getChildAt(position2) != null) {
                            ImageView imageView = (ImageView) listView.getChildAt(position2).findViewById(R.id.photo_iv);
                            if (imageView != null) {
                                ((MyImageViewerPopupView) popupView2).updateSrcView(imageView);
                            }
                        }
                    }
                });
                new XPopup.Builder(getContext())
                        .navigationBarColor(Color.BLACK)
                        .asCustom(popupView)
                        .show();
            }
        });

        chatLayout.getTopScrollTip().setOnClickListener(this::onTopScrollTipClick);
        chatLayout.getChatTitleBarView().setIntimacyClickListener(this::openRankPage);
        chatLayout.ivTitleBg.setOnClickListener(this::openIntimacyPage);
        chatLayout.setUserClickListener(this::openChatAvatar);
        chatLayout.setEntryClickListener(this::onGroupClick);
        chatLayout.setFaceOnItemClickListener(this::onGifItemClick);
        chatLayout.setLivingClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatFragment.accessLiveStatus(ChatFragment.this).isLiving()) {

                    ((ChatActivity) getActivity()).exitChat(true,() -> enterLiveRoom());
                } else if (ChatFragment.accessLiveStatus(ChatFragment.this).isVoicing() && ChatFragment.accessLiveStatus(ChatFragment.this) != null && ChatFragment.accessLiveStatus(ChatFragment.this).getPartyId()!=null && (ChatFragment.accessLiveStatus(ChatFragment.this).getPartyId() !=0L)) {
                    ((ChatActivity) getActivity()).exitChat(false,() -> enterVoiceRoom());
                }
            }

            private void enterVoiceRoom() {
                Router.INSTANCE.routeToTalkLiveRoom(ChatFragment.accessLiveStatus(ChatFragment.this).getPartyId());
            }

            private void enterLiveRoom() {
                LiveLauncher.openLiveById(getContext(), ChatFragment.accessChatInfo(ChatFragment.this).getId());
            }
        });



    }

    public final void showGiftNumber(boolean show, String giftName,
                                String giftNum, String avatar, String nikeName, int bgRes) {
        giftNumberView.bindData(show, giftName, giftNum, avatar, nikeName, bgRes);
        giftNumberView.setVisibility(View.VISIBLE);
        giftNumberView.startAnimation(giftInAnimation);
        // The listener is set on the hide animation, which GiftRemoveTimerListener presumably
        // starts; at its end the view is hidden again.
        giftHideAnim.setAnimationListener(new TranslateAnimation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.e("=================onAnimationEnd");
                giftNumberView.setVisibility(View.GONE);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // The timer is registered under the fixed key "giftRemove" with a value of 3.
        TimerDispatchHelper.getInstance().addTimer("giftRemove", 3, new GiftRemoveTimerListener(this));
    }

    @Override
    public void updateGroupName(String remark, String msg) {
        // A blank remark means the remark was cleared. The nickname from msg then replaces the
        // displayed name, is written back into the detail card JSON, and is broadcast as event 31.
        // A non-blank remark is sent to the server instead.
        if (remark.trim().isEmpty()) {
            try {
                ToastUtil.toastShortMessage("已取消备注");
                JSONObject object = new JSONObject(msg);
                if (object.has("nickName")) {
                    String nickName = object.get("nickName").toString();
                    inputText = nickName;
                    ChatDetailResponse.ToUserUBBean toUserUB = chatDetail2.getToUserUB();
                    toUserUB.setNickName(inputText);
                    chatLayout.setUserName(inputText);
                    chatDetail2.setToUserUB(toUserUB);
                    String detailString = GsonUtils.toJson(chatDetail2);
                    chatLayout.getMessageLayout().setCardData(detailString);
                    chatLayout.setUserName(inputText);
                    EventBusHelper.getInstance().post(new MessageEvent(31, inputText));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // handlerRef is weak, so get() may return null once the handler has been collected.
            ImRelationHelper.checkFriend2(chatInfo.getId(), remark, handlerRef.get());
        }

    }

    public void handleGiftMessage(String msg, boolean show) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.has("toUserId")) {
                String toUserId = jsonObject.getString("toUserId");
                // Gift messages meant for another user in this chat are ignored; when show is
                // true, the receiver's info is refreshed after the gift plays.
                if (toUserId.equals(chatInfo.getId())) {
                    FamilyGiftModel model = presenter.parseFamilyGiftModel(jsonObject, "", false);
                    familyGiftPlayView.receiveGift(model);
                    if (show) {
                        // This cast assumes the fragment's context is a LifecycleOwner, such as a
                        // ComponentActivity; any other context throws ClassCastException.
                        presenter.loadSecureChatDetail((LifecycleOwner) getContext(), chatInfo.getId(), "");
                    }

                }
            }
        } catch (JSONException e) {

        }
    }

    public final void onVideoClick() {
        // A blacklisted peer gets the remove-from-blacklist dialog instead of a call.
        if (isBlack) {
            presenter.showRemoveBlackListDialog(getContext(), CommonUtils.toLong(chatInfo.getId()));
            return;
        }
        startTrtcCall(1);
        if (getActivity() != null){
            AntiCheatTokenHelper.trackView(getActivity().findViewById(R.id.video_btn), AntiCheatTokenHelper.sceneCall);
        }
    }

    /**
     * 查找红包消息
     */
    public final void findRedPacketMessage(CheckRedPacketStatusResult result, Function1<Object, Object> function1) {
        ChatProvider provider = GroupChatManagerKit.getInstance().getCurrentProvider();
        if (provider != null) {
            long msgSequence = result.getRedPacket().getMsgSeq();
            // A missing or non-positive message sequence, or no current group provider, reports
            // null to the callback.
            if (msgSequence <= 0) {
                function1.invoke(null);
                return;
            }
            // The message list already on screen is searched first; only when the message is
            // absent there is it loaded by sequence.
            MessageInfo messageInfo = provider.findInShowMessageList(msgSequence);
            if (messageInfo != null) {
                function1.invoke(messageInfo);
                return;
            }
            loadSequenceMessages(msgSequence, function1);

        } else {
            function1.invoke(null);
        }
    }

    @Override
    public void showChatDetailUpdate(ChatDetailResponse response, boolean updateStatus) {
        chatDetail2 = response;
        // aksGiftShown is true when the other user's gender code equals the current user's (1 for
        // a man, 2 otherwise); same-gender chats close the gift dialog and switch to the
        // same-gender input menu.
        aksGiftShown = chatDetail2.getToUserUB().getGender() == (UserInfo.getInstance().isMan() ? 1 : 2);
        if (aksGiftShown) {
            dismissGiftDialog();
            chatLayout.getInputLayout().configSameGenderMenuData();
        }
        inputText = chatDetail2.getToUserUB().getNickName();
        coinBalance = chatDetail2.getImgCloseNumLimit();
        intimacyLimit = chatDetail2.locationCloseNumLimit;
        chatLayout.setUserName(inputText);
        String detailString = GsonUtils.toJson(chatDetail2);
        chatLayout.getMessageLayout().setCardData(detailString);
        isBlack = chatDetail2.getIsBlack() == 1;
        isMyLike = chatDetail2.isMyLike();
        if (response.getToUserUB() != null && response.getToUserUB().getOfficialAccount() == 1) {
            chatLayout.showIvOfficial(true);
        } else {
            chatLayout.showIvOfficial(false);
        }

        if (!response.isLiving() && !response.isVoicing()) {
            chatLayout.showLiving(View.GONE, "");
        } else {
            if (response.isLiving()) {
                chatLayout.showLiving(View.VISIBLE, "正在直播中,去观看精彩直播...");
            } else {
                chatLayout.showLiving(View.VISIBLE, "正在派对中，点击一起加入...");
            }
        }
        chatLayout.setLeftHeader(ImageUrlKt.sizeUrlDp60(chatDetail2.getToUserUB().getHeadImgUrl()));
        chatLayout.getChatTitleBarView().ivLeftHead.setOnClickListener(this::openUserDetail);

        chatLayout.getChatTitleBarView().setRightHead(ImageUrlKt.sizeUrlDp60(UserInfo.getInstance().getAvatar()));

        List<DressUp> list = chatDetail2.getToUserUB().getDecorateList();
        if (list != null && !list.isEmpty()) {
            for (DressUp item : list) {
                // Decoration type 2 is an avatar headdress; type 3 is a chat bubble whose file is
                // named after url2 and downloaded only when it is not already in the files
                // directory. An empty font color maps to 0, while a malformed one makes
                // Color.parseColor throw.
                if (item.getType() == 2) {
                    chatLayout.getMessageLayout().setFriendAvatarHeaddress(item.getUrl());
                } else if (item.getType() == 3) {
                    String url = item.getUrl2();
                    String fileName = FileUtils.getFileName(url);
                    chatLayout.getMessageLayout().setLeftBubbleName(fileName);
                    chatLayout.getMessageLayout().setLeftChatContentFontColor(StringUtils.isEmpty(item.getFontColor()) ? 0 : Color.parseColor(item.getFontColor()));
                    if (!FileUtils.isFileExists(FileUtils2.getFilesDirPath() + fileName)) {
                        KtDressUtils.INSTANCE.downloadBubble(getContext(), url);
                    }
                }
            }
        }

        // These are the current user's own decorations and drive the right-side avatar and bubble;
        // the list above drives the left side.
        List<DressUp> rightList = chatDetail2.getDecorateList();
        if (rightList != null && !rightList.isEmpty()) {
            for (DressUp item : rightList) {
                if (item.getType() == 2) {
                    chatLayout.getMessageLayout().setAvatarHeaddress(item.getUrl());
                } else if (item.getType() == 3) {
                    String url = item.getUrl2();
                    String fileName = FileUtils.getFileName(url);
                    chatLayout.getMessageLayout().setRightBubbleName(fileName);
                    chatLayout.getMessageLayout().setRightChatContentFontColor(StringUtils.isEmpty(item.getFontColor()) ? 0 : Color.parseColor(item.getFontColor()));

                    if (!FileUtils.isFileExists(FileUtils2.getFilesDirPath() + fileName)) {
                        KtDressUtils.INSTANCE.downloadBubble(getContext(), url);
                    }
                }
            }
        }
        conversationId = chatDetail2.getToUserUB().getHeadImgUrl();
        currentRoomName = UserInfo.getInstance().getAvatar();
        chatLayout.getInputLayout().getInputText().setHint("快来聊点什么吧");

        chatLayout.setCity(chatDetail2.getCity());
        chatLayout.setIsShowOnline(chatDetail2.isOnline());
        // The blocked dialog shows only on the first, non-update bind, when a seal time exists and
        // bannedPop is 1.
        if (!StringUtils.isEmpty(chatDetail2.getSealTime())
                && chatDetail2.getBannedPop() == 1 && !updateStatus) {
            showBlockedDialog(
                    chatDetail2.getSealTime(),
                    chatDetail2.isMyLike(),
                    chatDetail2.getToUserUB().getUserId(),
                    chatDetail2.getPunishType()
            );
        }

        // isInputEnabled2 makes the last-moment local message go out at most once per fragment,
        // and never from an update call.
        if (chatDetail2.getLastMoment() != null && !updateStatus && !isInputEnabled2) {
            isInputEnabled2 = true;
            C2CChatManagerKit.getInstance().sendLocalMessage(MessageInfoUtil.buildPushDynamicMessage(chatDetail2.getLastMoment()), false, chatInfo.getId());
        }
        // chatDetail2 was already dereferenced above, so only the getToUserUB() null check can
        // change the result here.
        if (chatDetail2 != null
                && chatDetail2.getToUserUB() != null
                && chatDetail2.getToUserUB().isVipChecked()) {
            chatLayout.setUserNameColor("#DB1E44");
            chatLayout.setIvVipVisible(View.VISIBLE);
        } else {
            chatLayout.setUserNameColor("#000000");
            chatLayout.setIvVipVisible(View.GONE);
        }
        if (response.getUseBase() != null) {
            isDragging = response.getUseBase().isVipChecked();
            chatLayout.getMessageLayout().setIsVip(response.getUseBase().isVipChecked());
            chatLayout.getMessageLayout().setShowRead(response.getUseBase().isVipChecked() && !response.isTargetUserVipOffline());
        }
        if (!updateStatus) {
            isInputEnabled = response.getVipOffline() == 1;
            showMoreMenu(isBlack);
            if (chatInfo.getType() == 1) {
                chatLayout.getRightMenu().setOnClickListener(this::openChatMenu);

            }

            String content = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("sp_up_love_diary_" + chatInfo.getId());
            handleLoveDiary(content);
        }

        // adapterNotified limits this full adapter refresh to the first non-update bind, after the
        // avatar decorations and bubbles above have been set.
        if (!updateStatus && !adapterNotified) {
            chatLayout.getMessageLayout().getAdapter().notifyDataSetChanged();
            adapterNotified = true;
        }

        if (response.getVipOffline() == 1) {
            chatLayout.getChatTitleBarView().setMaskTvVisible(View.VISIBLE);
        } else {
            chatLayout.getChatTitleBarView().setMaskTvVisible(View.GONE);
        }
        // chatReady latches true after the first update call and is never reset in this class, so
        // the guide hint cannot show after that.
        if (updateStatus) chatReady = true;
        // The guide hint shows only while closeNum parses to at most 1.2 (the default "0"
        // qualifies) and before an update call has set chatReady. It also requires the guide flag
        // or a male user; a non-numeric closeNum throws here.
        if (Double.parseDouble(closeNum) <= 1.2 && !chatReady && (SPUtils.getInstance().getBoolean("sp_is_show_chat_beginner_guide") || UserInfo.getInstance().isMan())) {
            showGuideHint();
        }

        showBeginnerGuide();
    }

    public final void showFamilyGift(FamilyGiftModel model) {
        if (model == null) return;
        if (model.getExtInfo() == null) return;
        String toUserId = model.getExtInfo().getToUserId();
        String selfId = model.getExtInfo().getUserId();
        String giftId = model.getGiftId();
        // A received gift that carries an interact gift id is shown as that interact gift instead
        // of the original one.
        if (toUserId.equals(UserInfo.getInstance().getUserId())
                && model.getInteractGiftId() != null
                && !model.getInteractGiftId().isEmpty()) {
            giftId = model.getInteractGiftId();
        }
        GiftListBean giftListBean = new GiftListBean();
        // A gift from source 2 is identified by its knapsack id; any other source parses giftId as
        // an int, which throws NumberFormatException on a non-numeric id.
        if (model.getGiftSource() == 2){
            giftListBean.setId(model.getKnapsackId());
        }else{
            giftListBean.setId(Integer.parseInt(giftId));
        }

        UserBase userBase;
        // When the current user received the gift, the dialog targets the sender (selfId);
        // otherwise it targets the receiver, and selfId is rewritten to toUserId so the selected
        // id below matches the built member.
        if (toUserId.equals(UserInfo.getInstance().getUserId())) {
            userBase = presenter.buildUserBase(model.getExtInfo().getNickName(), model.getExtInfo().getHeadImgUrl(), selfId);
        } else {
            userBase = presenter.buildUserBase(model.getExtInfo().getToUserNickName(), model.getExtInfo().getToUserHeadImgUrl(), toUserId);
            selfId = toUserId;
        }
        FamilyMemberListItem item = presenter.buildFamilyMember(model.giftDiamond, familyWrap.getFamily().getId(), userBase, false);
        familyMemberItems.clear();
        familyMemberItems.add(item);

        selectedGiftIds.clear();
        // Integer.valueOf throws NumberFormatException if the chosen user id is not numeric; the
        // lists hold exactly one entry each for the dialog.
        selectedGiftIds.add(Integer.valueOf(selfId));
        int initFragmentItem = model.getInitFragmentItem();
        showGiftDialog2(giftListBean, initFragmentItem);
    }

    public final void playSeatEffect(MessageEvent event) {
        if (!canPlayEffect()) return;
        // Effects are skipped when the user has turned them off in the app settings, after the
        // canPlayEffect check.
        if (!AppRuntimeKt.getUserAppSettings().getEffectDisabled()) {
        } else {
            return;
        }
        String stringValue = event.getStringValue();
        JSONObject decorateItem = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(stringValue);
            // Seat effects from other families are dropped; optInt yields 0 when "familyId" is
            // missing, so such events only play when familyId is also 0.
            if (jsonObject.optInt("familyId") != familyId) {
                return;
            }
            JSONArray assetsArray = jsonObject.optJSONArray("decorateResources");
            // optJSONArray returns null when "decorateResources" is absent; the loop then throws,
            // which the JSONException catch does not handle.
            for (int i = 0; i < assetsArray.length(); i++) {
                JSONObject assetItem = assetsArray.getJSONObject(i);
                // Only the first resource of type 6 is used; any later type 6 entries are ignored.
                if (assetItem.getInt("type") == 6) {
                    decorateItem = assetItem;
                    break;
                }
            }
        } catch (JSONException e) {

        }
        if (decorateItem == null) return;
        LogUtils.e("decorateItemJsonObject:" + decorateItem.toString());
        String url, md5;
        try {
            url = decorateItem.getString("url");
            md5 = decorateItem.getString("md5");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // jsonObject is non-null here: decorateItem can only be set after the JSON parsed, so
        // reaching this line implies the parse succeeded.
        final int cardLevel = jsonObject.optInt("cardLevel");
        boolean hideMyself = jsonObject.optBoolean("hideMyself",false);

        if (hideMyself) return;

        String nickName = jsonObject.optString("nickName");

        if (android.text.TextUtils.isEmpty(nickName)) {
            return;
        }
        String title = decorateItem.optString("name");
        if (android.text.TextUtils.isEmpty(title)) {
            return;
        }
        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }

        // A url containing a dot is skipped unless it ends in "mp4" or "svga", so only those two
        // formats (or a url with no dot at all) reach SeatEffect.
        if (!android.text.TextUtils.isEmpty(url) && url.contains(".") && !url.endsWith("mp4") && !url.endsWith("svga")) {
            return;
        }

        EffectTask task = new SeatEffect(url, md5, seatAnimBinding, nickName, title, jsonObject.optString("headImg"), this);

        // Card level 8 plays with HIGH priority, level 7 with DEFAULT, and every other level,
        // including a missing one (0), with LOW.
        if (cardLevel == 8) {
            task.setPriority(TaskPriority.HIGH);
        } else if (cardLevel == 7) {
            task.setPriority(TaskPriority.DEFAULT);
        } else {
            task.setPriority(TaskPriority.LOW);
        }
        getGroupEffectQueue().enqueue(true, task);
    }

    public final void showUserCard(MessageInfo messageInfo) {
        if (messageInfo.body instanceof FamilyGiftModel) {
            FamilyGiftModel model = (FamilyGiftModel) messageInfo.body;
            // The card is gated on the sender id being present, yet it opens for the receiver
            // (toUserId).
            if (model.getExtInfo() != null
                    && !TextUtils.isEmpty(model.getExtInfo().getUserId())) {
                String toUserId = model.getExtInfo().getToUserId();
                String toUserName = model.getExtInfo().getToUserNickName();
                presenter.showLiveUserCard(this.requireActivity(), toUserId, toUserName);
            }
        }
    }

    /**
     * Registers one SDK-wide listener and keeps it in simpleMsgListener, so the same instance can
     * be passed to removal later. Calling this twice without removal registers two listeners.
     */
    public final void registerMsgListener() {
        simpleMsgListener = new V2TIMSimpleMsgListener() {
            /**
             * 收到 C2C 自定义（信令）消息
             *
             * @param msgID    消息 ID
             * @param sender   发送者
             * @param customData 自定义数据
             */
            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                // Peer state is refreshed for every custom message, before any parsing, so a
                // malformed payload still refreshes it.
                refreshPeerState(ChatFragment.this, sender);
                try {
                    String json = new String(customData);
                    AppLogger.d("收到自定义消息===:" + json);
                    // Gift effects are parsed only when the payload is non-empty and
                    // the app is in the foreground (AppState.isInForeground). customType 37 marks an interactive gift;
                    // otherwise a non-empty giftId marks a normal gift. Anything else returns,
                    // which also skips the dataType check below.
                    if (!TextUtils.isEmpty(json) && AppState.isInForeground) {
                        JSONObject giftJson = new JSONObject(json);
                        boolean isInteractGift = giftJson.has("customType") && giftJson.getInt("customType") == 37;
                        boolean isNormalGift = giftJson.has("giftId") && !giftJson.getString("giftId").isEmpty();
                        if (!isInteractGift && !isNormalGift) return;


                        // 自己发送或对方发送
                        if (sender.getUserID().equals(UserInfo.getInstance().getUserId()) || sender.getUserID().equals(getChatInfo(ChatFragment.this).getId())) {
                            FamilyGiftModel giftModel = ((ChatPresenter2) presenterOf(ChatFragment.this)).parseFamilyGiftModel(giftJson, sender.getUserID(),isInteractGift);
                            if (isInteractGift) {
                                giftModel.setGiftType("GIFT_INTERACT_EFFECT");
                            }
                            getFamilyGiftPlayView(ChatFragment.this).receiveGift(giftModel);
                            // The banner appears only for a quantity above 1; single gifts play
                            // the effect alone.
                            if (giftModel.getGiftNum() > 1) {
                                showGiftBanner(ChatFragment.this, false, sender.getNickName(), getConversationId(ChatFragment.this), giftModel.getGiftName(), giftModel.getImageUrl(), giftModel.getGiftNum());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String dataType = JsonUtils.getString(new String(customData), "dataType");
                // dataType "10" makes this side reply with a token message to the peer.
                // getContext() is cast to LifecycleOwner, so the hosting context must implement
                // it.
                if (!StringUtils.isEmpty(dataType) && dataType.equals("10")) {
                    ((ChatPresenter2) fetchPresenter(ChatFragment.this)).loadSecureChatDetail((LifecycleOwner) getContext(), getChatInfo(ChatFragment.this).getId(), MessageInfoUtil.ydToken);
                }
            }

            /**
             * 收到 C2C 文本消息
             *
             * @param msgID    消息 ID
             * @param sender   发送者
             * @param text 文本消息
             */
            @Override
            public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                super.onRecvC2CTextMessage(msgID, sender, text);
                refreshPeerState(ChatFragment.this, sender);
            }

            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
                LogUtils.v(getTagName(),"onRecvGroupCustomMessage");

            }
        };
        V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener);
    }

    public void fetchPeerInfoIfC2C(){
        // Runs for a null chatInfo as well as for one-to-one chats; only group chats skip the
        // token fetch.
        if (chatInfo==null || !chatInfo.isGroup()) {
            AntiCheatTokenHelper.fetchTokenForCall(this::refreshChatState);
        }
    }

    @Override
    public void showResponse(BaseResponse baseResponse) {
        // 读取 videoCouponNum 字段
        int videoNum = JsonUtils.getInt(baseResponse.getData(), "videoCouponNum", 0);

        // 根据条件显示或隐藏控件
        if (videoNum > 0){
            chatLayout.getInputLayout().getFreeTagIv().setVisibility(View.VISIBLE);
        } else {
            chatLayout.getInputLayout().getFreeTagIv().setVisibility(View.GONE);
        }
    }

    public final void playRewardAnimation(String res) {
        long mCurrentTime = android.os.SystemClock.elapsedRealtime();
        SvgaRequestManager requestManager = (SvgaRequestManager) com.bumptech.glide.Glide.with(this);

        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#FFE669"));
        textPaint.setTextSize(26);

        // 1. 预先判定是否要播声音，存入变量
        boolean shouldPlaySound = com.blankj.utilcode.util.SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_message_reward_volumn", true);

        if (shouldPlaySound) {
            // Sound plays only when more than 10000 ms (10 s) have passed since the last sounded
            // animation. Within that window every animation is muted.
            boolean timeCondition = (mCurrentTime - lastAnimTime) > 10000;
            shouldPlaySound = timeCondition;
            if (shouldPlaySound) {
                // Once the 10 s gap has passed, a nonzero count below 50 still keeps the sound
                // off; only a count of 0 or at least 50 lets it play and restarts the count.
                // Example: after 3 animations, a fourth one 12 s later stays muted.
                if (animCount < 50 && animCount != 0) {
                    shouldPlaySound = false;
                } else {
                    animCount = 0;
                }
            }
        }

        // 2. 更新全局计数（无论是否 Mute，次数都要累加，因为动画还是播放了）
        animCount++;

        // 3. 如果这一声响了，更新一次时间
        if (shouldPlaySound) {
            lastAnimTime = mCurrentTime;
        }

        // StaticLayout 构造
        StaticLayout layout = new StaticLayout(res, 0, 4, textPaint, 0,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

        // "zssl" is the dynamic text key inside the SVGA asset; the text only shows if the asset
        // defines that key.
        dynamicEntity.setDynamicText(layout, "zssl");

        requestManager.asSvgaResource()
                .load("https://cdn.example/resource/asset/cupid5.svga")
                .cacheKey("https://cdn.example/resource/asset/cupid5.svga")
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .skipMemoryCache(true)
                .into(new SvgaTimedImageViewTarget(
                        familyGiftPlayView.getSvgePlayer(),
                        false,
                        1,
                        dynamicEntity,
                        new SvgaCallbackAdapter(),
                        !shouldPlaySound // 传入 isMuted
                ));
    }

    public final void aAbaBABAReplaced() {
    }

    public final void configInviteMenu() {
        if (AppConfig2.getFamilyWrap() != null && AppConfig2.getFamilyWrap().getFamily().isAllowInvite()){
            chatLayout.getInputLayout().configP2PMenuData();
        }
    }

    public final void refreshFamilyInfo(Runnable update) {
        // This returns early when the fragment is not attached, because the observer below is
        // bound to this fragment.
        if (isDetached() || !isAdded()){
            return;
        }
        familyWrap = AppConfig2.getFamilyWrap();
        // The cast assumes chatInfo is a GroupInfo when non-null; a non-group ChatInfo would throw
        // ClassCastException.
        GroupInfo groupInfo = ((GroupInfo) chatInfo);
        if (groupInfo==null) {
            return;
        }

        FamilyViewModel viewModel = getFamilyViewModel();
        if (update!=null){
            // Loading is shown only when a callback is given, and it is hidden again on every path
            // that has one.
            showLoading();
        }
        Integer familyId = null;
        try {
            if (!TextUtils.isEmpty(groupInfo.getId())) {
                // The family id is the group id with the "@TGS#_" prefix removed. Example:
                // "@TGS#_1024" gives 1024. A non-numeric rest leaves familyId null and the method
                // returns without a request.
                familyId = Integer.parseInt(groupInfo.getId().replace("@TGS#_", ""));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            hideLoading();
        }
        if (familyId==null) return;

        // 预设置成员等级
        FamilyWrap wrap = AppConfig2.getFamilyWrap();
        if (wrap!=null){
            Family family = wrap.getFamily();
            if (family.getMembers()!=null){
                List<MemberLevel> levels = GsonUtils.fromJson(GsonUtils.toJson(family.getMembers()), new TypeToken<List<MemberLevel>>() {}.getType());
                if (levels!=null){
                    GroupChatManagerKit.getInstance().setMemberLevel(levels);
                }
                if (wrap.getMine()!=null){
                    // Here positionLevel is set only when the member list exists, while
                    // newFamilyMemberMark is set whenever getMine() is present.
                    GroupChatManagerKit.getInstance().positionLevel = wrap.getMine().getPositionLevel();
                }
            }
            if (wrap.getMine()!=null){
                GroupChatManagerKit.getInstance().newFamilyMemberMark = wrap.getMine().getNewFamilyMemberMark();
            }
        }
        viewModel.fetchFamilyById(familyId, new GamResponseObserver<FamilyWrap>(this) {

            @Override
            public void onFailure(int code, @NonNull String message) {
                super.onFailure(code, message);
                ChatFragment.this.hideLoading();
                if (update != null){
                    if (!TextUtils.isEmpty(message)){
                        ToastUtil.toastShortMessage(message);
                    }
                    // The callback runs on failure too, so callers always get control back.
                    update.run();
                }
            }

            @Override
            public void onSuccessful(@NonNull GamResponse<FamilyWrap> response) {
                if (update!=null){
                    ChatFragment.this.hideLoading();
                }
                if (response.getData()!=null && response.getData()!=null){
                    FamilyWrap wrap = response.getData();
                    setFamilyWrap(ChatFragment.this, response.getData());
                    Family family = response.getData().getFamily();

                    //同步聊天模块，群信息
                    forwardFamilyGroup(ChatFragment.this, wrap,groupInfo);
                    //同步其它FamilyWrap
                    forwardFamilyWrap(ChatFragment.this, wrap);
                    //家族底部任务
                    showFamilyCpTasks(wrap);

                    if (family.getMembers()!=null){
                        List<MemberLevel> levels = GsonUtils.fromJson(GsonUtils.toJson(family.getMembers()), new TypeToken<List<MemberLevel>>() {}.getType());
                        if (levels!=null){
                            GroupChatManagerKit.getInstance().setMemberLevel(levels);
                        }
                        if (wrap.getMine()!=null){
                            GroupChatManagerKit.getInstance().positionLevel = wrap.getMine().getPositionLevel();
                            GroupChatManagerKit.getInstance().newFamilyMemberMark = wrap.getMine().getNewFamilyMemberMark();
                        }
                    }
                }
                else if (update!=null && !TextUtils.isEmpty(response.getResultInfo())){
                    ToastUtil.toastShortMessage(response.getResultInfo());
                }
                if (update != null){
                    update.run();
                }
            }
        });
    }

    public final void startTrtcCall(int callType) {
        // No call is started while an SVGA effect is animating.
        if (familyGiftPlayView.getSvgePlayer().isAnimating()){
            return;
        }
        KeyboardUtils.hideSoftInput(getActivity());
        TRTCCallHelper.getInstance().callDirectly(getActivity(), chatInfo.getId(), callType);
    }

    @Override
    public void updateAirdropStatus(int position, Airdrop airdrop) {
        if (chatLayout.getMessageLayout().getAdapter()==null){
            return;
        }
        chatLayout.getMessageLayout().getAdapter().notifyItemChanged(position);
        if (airdrop!=null && !StringUtils.isEmpty(airdrop.getDisplayUrl())){
            if (airdrop.getDisplayUrl().endsWith(".mp4")){
                GiftEffectCache.getInstance().playAnimation(familyGiftPlayView.getAnimView(), airdrop.getDisplayMd5(), airdrop.getDisplayUrl());
            }
            else {
                SvgaUtils.playSvgaUrlScaled(airdrop.getDisplayUrl(), familyGiftPlayView.getSvgePlayer());
            }
        }
    }

    public final BusinessViewModel getBusinessViewModel() {
        // Returns null when detached, unlike the @NonNull getters below.
        if (isDetached() || !isAdded()){
            return null;
        }
        if (businessViewModel == null) {
            businessViewModel = new ViewModelProvider(ChatFragment.this).get(BusinessViewModel.class);
        }
        return businessViewModel;
    }

    /**
     * 展示家族房间任务配置
     */
    @Override
    public void showFamilyConfs(List<Conf> conf) {
        chatLayout.getInputLayout().showFamilyTasks(conf);
        // flagReady limits the lover tip to one per fragment lifetime; it is set before the view
        // callback fires.
        if (flagReady) {
            return;
        }
        long lastRemind = com.blankj.utilcode.util.SPUtils.getInstance(UserInfo.getInstance().getUserId()).getLong("sp_love_diary_remind", 0);
        for (int i = 0; i < conf.size(); i++) {
            Conf cpConf = conf.get(i);
            // Nothing is shown if a tip was already shown today, and entries with an empty toast
            // are skipped. Only the first qualifying entry shows.
            if (StringUtils.isEmpty(cpConf.getToast()) || TimeUtils.isToday(lastRemind)) {
                continue;
            }
            LoverTipDialog loverTipDialog = new LoverTipDialog(getContext());
            loverTipDialog.setContent(cpConf.getToast());
            flagReady = true;
            int finalI = i;
            chatLayout.getInputLayout().getFamilyCpView(() -> {
                showLoverTip(finalI, loverTipDialog);
            });
            break;
        }
    }

    @NonNull
    public final FamilyViewModel getFamilyViewModel() {
        if (familyViewModel!=null){
            return familyViewModel;
        }
        else if (isDetached() || !isAdded()){
            // fragment 可能已被销毁，改用 Activity 作用域
            if (mActivity==null){
                mActivity = (BaseActivity) ActivityUtils.getTopActivity();
            }
            familyViewModel = new ViewModelProvider(mActivity).get(FamilyViewModel.class);
            return familyViewModel;
        }
        return  familyViewModel = new ViewModelProvider(ChatFragment.this).get(FamilyViewModel.class);
    }

    //检查是否存在红包
    public final void checkRedPacketStatus(Family family) {
        getRedPacketViewModel().fetchEarliestRedpacket(family.getId(), new GamResponseObserver<CheckRedPacketStatusResult>(ChatFragment.this){

            @Override
            public void onSuccessful(@NonNull GamResponse<CheckRedPacketStatusResult> response) {
                if (response.getResultCode()== 0 && response.getData()!=null){
                    CheckRedPacketStatusResult results = response.getData();
                    forwardRedPacketStatus(ChatFragment.this, results);
                }
            }
        });
    }

    @NonNull
    public final RedPacketViewModel getRedPacketViewModel() {
        if (redPacketViewModel!=null){
            return redPacketViewModel;
        }
        else if (isDetached() || !isAdded()){
            // Unlike getFamilyViewModel, this does not fall back to the top activity when
            // mActivity is null.
            return redPacketViewModel = new ViewModelProvider(mActivity).get(RedPacketViewModel.class);
        }
        return  redPacketViewModel = new ViewModelProvider(ChatFragment.this).get(RedPacketViewModel.class);
    }

    public final void loadCpSettings() {
        cpNick = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_nick");
        cpNickName = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_nickName");
        // The "cp_width" preference, defaulting to 75, is stored into unreadCount.
        unreadCount = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("cp_width", 75);
        cpFontColor = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_fontColor","#030303");
        String cp_headdressUrl = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_headdressUrl");
        avatarUrl = cp_headdressUrl;
        chatLayout.getMessageLayout().setAvatarHeaddress(cp_headdressUrl);
    }

    public final void loadChatData(){
        fetchPeerInfoIfC2C();
        presenter.loadChatDetail(this,chatInfo.getId());
    }

    /**
     * 查询家族底部任务
     */
    public final void showFamilyCpTasks(FamilyWrap wrap) {
        if (wrap==null || wrap.getMine() == null) {
            return;
        }
        if (familyCpDialog == null) {
            familyCpDialog = new FamilyCpDialog(getContext());
        }
        getFamilyViewModel().queryFamilyBottomTasks(wrap.getFamily().getId(), new FamilyTasksCallback(this, this));
    }

    @Nullable
    public final CloudCustomDataBean buildCloudCustomData(MessageInfo messageInfo) {
        CloudCustomDataBean cloudCustomData=null;
        // Existing cloud data is read only for messages backed by a TIM message. Non-privileged
        // users get it unchanged, possibly null.
        if (messageInfo.getTimMessage()!=null) {
            cloudCustomData = MessageInfoUtil.getCloudCustomData(messageInfo);
        }
        if (isPrivilegeUser()){
            if (cloudCustomData==null){
                cloudCustomData = new CloudCustomDataBean();
            }
            cloudCustomData.nobleCardLevel = getMaxCardLevel2();
            cloudCustomData.setCrystalLevel(getCrystalLevel());
            // Only type-0 messages from privileged users are marked as danmu.
            if (messageInfo.getMsgType() == 0 && sendAsDanmu){
                cloudCustomData.isDanmu=true;
            }
        }

        return cloudCustomData;
    }

    public final void sendLocationMessage(LocationInfo location) {
        if (location==null){
            return;
        }

        JSONObject json = new JSONObject();
        // If putting name or address fails, the message is still sent with whatever fields were
        // set.
        try {
            json.put("name", location.getName());
            json.put("address", location.getAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        V2TIMMessage message = V2TIMManager.getMessageManager().createLocationMessage(json.toString(), location.getLongitude(), location.getLatitude());

        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setMsgType(96);
        messageInfo.setSelf(true);
        messageInfo.setTimMessage(message);
        messageInfo.setMsgTime(System.currentTimeMillis() / 1000);
        messageInfo.setFromUser(V2TIMManager.getInstance().getLoginUser());
        messageInfo.setGroup(false);
        messageInfo.setHeadUrl(UserInfo.getInstance().getAvatar());
        messageInfo.setExtra("[位置]");

        sendMessageInfo(messageInfo);
    }

    public final void handleRewardTips(SystemEventMessage eventMessage) {
        try {
            JSONObject eventData = new JSONObject(eventMessage.getEventData());

            int rate = eventData.optInt("msgCount", 0);
            // manUserId is read as a long and turned into a string. A missing field gives "0",
            // which will not match a real chat id.
            String manUserId = eventData.optLong("manUserId") + "";

            JSONArray rewardTipsArray = eventData.optJSONArray("rewardTips");

            // Tips for another conversation are ignored.
            if (!manUserId.equals(chatInfo.getId())) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            if (rewardTipsArray != null && rewardTipsArray.length() > 0) {
                for (int i = 0; i < rewardTipsArray.length(); i++) {
                    String tip = rewardTipsArray.optString(i);
                    list.add(tip);
                }
            }

            if (subsilyLayout != null) {
                subsilyLayout.showRewardTips(rate, list);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public final void selectFamilyMembers(int requestCode, int scene) {
        if (!chatInfo.isGroup()) {
            return;
        }
        if (familyWrap == null) {
            return;
        }
        LogUtils.e("family.getId():" + familyWrap.getFamily().getId());
        Intent intent = new Intent(requireContext(), MultipleSelectMemberActivity.class);
        intent.putExtra("extraCommon", familyWrap.getFamily().getId());
        intent.putExtra("extraCommon1", getMaxCardLevel2());
        intent.putExtra("scene", scene);
        // 请求码为129时不传入已选成员
        if (requestCode == 129) {
            intent.putExtra("list", new ArrayList());
        } else {
            intent.putExtra("list", selectedMembers);
        }
        startActivityForResult(intent, requestCode);
    }

    public final void handleNewComerGift(final MessageInfo info, final String position, final JSONObject extraInfo, final String newComerId, final String newComerName) {
        FamilyViewModel familyViewModel = getFamilyViewModel();
        if(familyViewModel == null){
            return;
        }
        // The gift request is sent before any welcome message and its result does not affect
        // whether the message is sent; newComerId must parse as a long.
        familyViewModel.giveGiftToNewComer(getFamilyId(), Long.parseLong(newComerId), new GamResponseObserver<Empty>(this) {
            @Override
            public void onFailure(int code, @NonNull String msg) {
                super.onFailure(code, msg);

            }

            @Override
            public void onSuccessful(@NonNull GamResponse<Empty> response) {

            }
        });

        // When welcome texts are already cached, one is picked at random and the welcome request
        // below is skipped.
        if(!CollectionUtils2.isEmpty(pendingImageUrls)){
            info.getTimMessage().setLocalCustomData(extraInfo.toString());
            // Random index in the range 0 to size minus 1; the list is known to be non-empty from
            // the check above.
            sendSingleAtMessage(newComerId, newComerName,pendingImageUrls.get(new Random().nextInt(pendingImageUrls.size())));
            if (chatLayout != null && chatLayout.getMessageLayout().getAdapter() != null) {
                // position must be a decimal adapter index; any other string throws
                // NumberFormatException.
                chatLayout.getMessageLayout().getAdapter().notifyItemChanged(Integer.parseInt(position));
            }
            return;
        }
        familyViewModel.getFamilyWelcomText("WELCOME_JOIN_FAMILY", new GamResponseObserver<FamilyWelComeText>(this) {
            @Override
            public void onFailure(int code, @NonNull String msg) {
                super.onFailure(code, msg);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.toastShortMessage(msg);
                }
            }

            @Override
            public void onSuccessful(@NonNull GamResponse<FamilyWelComeText> response) {
                if (response.getData() != null) {
                    ArrayList<String> texts = response.getData().getTexts();
                    if (CollectionUtils2.isNotEmpty(texts)) {
                        info.getTimMessage().setLocalCustomData(extraInfo.toString());
                        // Caches the fetched texts, so later calls take the fast path above.
                        setPendingImageUrls(ChatFragment.this, texts);
                        if (CollectionUtils2.isNotEmpty(getStringList(ChatFragment.this))) {
                            sendSingleAtMessage(newComerId, newComerName,getStringList(ChatFragment.this).get(new Random().nextInt(getStringList(ChatFragment.this).size())));
                            if (getChatLayout(ChatFragment.this) != null && getChatLayout(ChatFragment.this).getMessageLayout().getAdapter() != null) {
                                getChatLayout(ChatFragment.this).getMessageLayout().getAdapter().notifyItemChanged(Integer.parseInt(position));
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showToast(String text) {
        if (chatLayout != null && !StringUtils.isEmpty(text)){
            // closeNum is kept as a decimal string and re-parsed on every call; a non-numeric text
            // or closeNum throws NumberFormatException here.
            String result = IntimacyCalculator.add(Double.parseDouble(closeNum), Double.parseDouble(text)) + "";
            closeNum = result;
            chatLayout.setCloseNum(closeNum);
            // The heart image is only loaded once intimacy is above zero and the fragment is still
            // attached to an activity.
            if (Double.parseDouble(closeNum)> 0 && getActivity() != null){
                chatLayout.loadIntimacyImg(R.mipmap.zentetec_heart);
            }
        }
        // Runs even when chatLayout is null, so this line needs chatLayout to be set before
        // showToast is called.
        chatLayout.getChatTitleBarView().setMaskTvVisible(View.GONE);

    }

    @Override
    public void scrollToBottom() {
        userInfoDialog.updateFollowText(false);
        isMyLike = false;
        showMoreMenu(isBlack);
        chatDetail2.setMyLike(false);
        //更新数据
        String jsonStr = GsonUtils.toJson(chatDetail2);
        chatLayout.getMessageLayout().setCardData(jsonStr);
        eventParams.put("targetId",chatInfo.getId());
        eventParams.put("like",isMyLike);
        EventBusHelper.getInstance().post(new MessageEvent(54,eventParams));
    }

    public void showLevelUpDialog(String data) {
        Context context = getContext();
        if (StringUtils.isEmpty(data) || context == null){
            return;
        }
        CloseLevelUp closeLevelUp = GsonUtils.fromJson(data,CloseLevelUp.class);
        // Only shows the dialog when the level-up came from the current chat partner; a null parse
        // result still reaches the dialog.
        if (closeLevelUp != null &&  !closeLevelUp.getFromUserId().equals(chatInfo.getId())) return;
        LoverOpenDialog loverOpenDialog = new LoverOpenDialog(context);
        loverOpenDialog.setData(closeLevelUp);
        new XPopup.Builder(context)
                .asCustom(loverOpenDialog).show();


    }

    @Override
    public void showNotification(final String burgelId,final String burgelName) {
        chatLayout.getInputLayout().updateInputTextAppenAt(burgelName, burgelId);
        chatLayout.getMessageLayout().scrollToEnd();
        // Waits 400 ms after scrolling before the keyboard is opened.
        this.messageHandler.postDelayed(()->showInputKeyboard(),400);
    }

    public final void openEmoticonSearch() {
        chatLayout.getPanelSwitchHelper().hookSystemBackByPanelSwitcher();
        String keyword = chatLayout.getInputLayout().getInputText().getText().toString();
        EmoticonSearchBottomSheetFragment fragment = new EmoticonSearchBottomSheetFragment();
        fragment.setOnEmojiSelected(this::onEmojiPicked);
        fragment.setKeyword(keyword);
        fragment.show();

    }

    public final void openFamilyPage() {
        FamilyWrap wrap = familyWrap;
        if (wrap == null) {
            // Falls back to the cached family wrap when this fragment has none yet; does nothing
            // when neither exists.
            wrap = AppConfig2.getCachedFamilyWrap();
            if (wrap == null) {
                return;
            }
        }
        checkRedPacketStatus(wrap.getFamily());
    }

    public void showGuardApplyDialog(MessageInfo info) {
        if (isBlack) {
            presenter.showRemoveBlackListDialog(getContext(), CommonUtils.toLong(chatInfo.getId()));
        } else {
            GuardApplyDialog dialog = new GuardApplyDialog(getContext());
            dialog.setDayType(presenter.getTipMessageId(info));
            dialog.setTargetUserId(chatInfo.getId());
            dialog.setCallback(msg -> onMessageSendFailed(info,msg));
            new XPopup.Builder(getContext())
                    .moveUpToKeyboard(false)
                    .navigationBarColor(Color.BLACK)
                    .asCustom(dialog)
                    .show();
        }
    }

    @Override
    public void dismissGiftDialog() {
        chatLayout.getInputLayout().hideAudioLayout();
        chatLayout.getInputLayout().setHideFastMessage();
    }

    public final void updateFamilyInfo(final FamilyWrap familyWrap) {

        if (familyWrap == null) {
            return;
        }

        Family family = familyWrap.getFamily();

        // The members are turned into MemberLevel entries by a JSON round trip, so only fields
        // with matching names carry over.
        if(family.getMembers() != null){
            String jsonString = GsonUtils.toJson(family.getMembers());
            Type type = new TypeToken<List<MemberLevel>>() {
            }.getType();
            List<MemberLevel> memberLevels = GsonUtils.fromJson(jsonString,type);
            if(memberLevels != null){
                GroupChatManagerKit.getInstance().setMemberLevel(memberLevels);
            }
        }

        if(familyWrap.getMine() == null){
            LogUtils.e("familyWrap.getMine():"+GsonUtils.toJson(familyWrap));
            return;
        }


        isClanElder = Family.Companion.isClanElder(familyWrap.getMine().getPositionLevel());
        // The new-member count is only queried for clan elders and deputies.
        if (isClanElder || Family.Companion.isDeputy(familyWrap.getMine().getPositionLevel())) {
            FamilyViewModel familyViewModel = getFamilyViewModel();
            familyViewModel.queryFamilyNewMemberCount(new GamResponseObserver<Count>(ChatFragment.this){
                @Override
                public void onSuccessful(@NonNull GamResponse<Count> response) {
                    if (response.getData() != null &&  response.getData().getCount() > 0) {
                        getChatLayout(ChatFragment.this).showNotice("有" + response.getData().getCount() + "名新成员申请加入家族，点击前往审核！");
                    }else {
                        getChatLayout(ChatFragment.this).hideNotice();
                        // With no pending applicants, the group conversation draft is cleared to
                        // an empty string.
                        V2TIMManager.getConversationManager().setConversationDraft("group_" + family.getGroupId(), "", null);
                    }
                }
            });
        }
    }

    public final void openVoicePartyShare(MessageInfo info) {
        ChatViewModel viewModel = getChatViewModel();
        if(viewModel == null){
            return;
        }

        V2TIMCustomElem elem = info.getTimMessage().getCustomElem();
        TipCustomMessage customMessage = new Gson().fromJson(new String(elem.getData()), TipCustomMessage.class);

        // The share details sit as JSON inside the expand field of the custom message payload.
        VoicePartyShareBean shareBean = GsonUtils.fromJson(customMessage.getExpand() ,VoicePartyShareBean.class);

        if(TextUtils.isEmpty(shareBean.getPartyOwner())){
            return;
        }

        viewModel.queryVoiceRoomStatus(shareBean.getPartyId(), new LifecycleResponseObserver<VoiceRoomStatus>(this){
            @Override
            public void onSuccessful(@NonNull GamResponse<VoiceRoomStatus> response) {
                super.onSuccessful(response);
                // Only a zero result code is acted on; status 0 enters the room, status 2 shows
                // the party-ended toast, and any other status is ignored.
                if(response.getResultCode() == 0){
                    if(response.getData().getPartyStatus() == 0){
                        //进入语音直播
                        Router.INSTANCE.routeToTalkLiveRoom(shareBean.getRoomId(),false,shareBean.getPartyId(), LiveLauncher.SOURCE_GRID,shareBean.getSourceUserId());

                    }else if(response.getData().getPartyStatus() == 2){
                        ToastUtil.toastShortMessage("派对已结束");
                    }
                }


            }
        });
    }

    public final void showSubsilyLayout() {
        // The subsidy layout is created and attached only once; later calls do nothing.
        if(subsilyLayout == null){
            RelativeLayout group = rootView.findViewById(R.id.fragmentRoot);

            subsilyLayout = new ChattingSubsilyLayout(requireActivity(),null);
            RelativeLayout.LayoutParams subsilyLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                subsilyLayoutParams.topMargin = DensityUtils.dpToPx(110);
            group.addView(subsilyLayout,subsilyLayoutParams);
            subsilyLayout.init(this, chatInfo.getId(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Once the layout reports in, the message list gets a 100 dp top padding so it
                    // is not covered by the overlay at 110 dp.
                    getChatLayout(ChatFragment.this).getMessageLayout().setPadding(0,DensityUtils.dpToPx(100),0,getChatLayout(ChatFragment.this).getMessageLayout().getPaddingBottom());
                    return null;
                }
            });
        }

    }

    @Override
    public void showMoment(MomentData momentData) {
        if (momentData == null) {
            ToastUtil.toastShortMessage("该动态已失效");
            return;
        }
        // Moment type "2" opens the video detail page; every other type opens the general detail
        // page.
        if (momentData.getMomentType().equals("2")) {
            DynamicVideoDetailsActivity.launchFromMoment(getActivity(),momentData.getMomentId(), momentData.getUserId(),false);
        }else {
            startActivity(DynamicDetailActivity.createIntentWithData(getContext(), momentData));
        }
    }

    public final void showLevelEffect(String data) {
        if(!isEffectEnabled()){
            return;
        }

        // The effect binding is inflated into the fragment root on first use and reused after
        // that.
        if(effectLevelBinding == null){
            effectLevelBinding = XuntaLayoutEffectLevelBinding.inflate(LayoutInflater.from(getContext()),rootView.findViewById(R.id.fragmentRoot), true);
        }

        try {
            JSONObject dataObj = new JSONObject(data);
            final String bgUri = dataObj.optString("bgUri");
            final String msg = dataObj.optString("msg");
            final int padLeft = dataObj.optInt("paddingLeft") ;

            final JSONArray toUserIds;
            // Without a toUserIds array the effect plays for everyone; with one, only when the
            // logged-in user is listed, and an empty array plays nothing.
            if (dataObj.has("toUserIds")) {
                toUserIds = dataObj.optJSONArray("toUserIds");
            } else {
                toUserIds = null;
            }
            if(toUserIds == null){
                LevelUpEffect effect = new LevelUpEffect(ChatFragment.this,effectLevelBinding,msg,bgUri,padLeft);
                getGroupConfig().startEffect(true,effect);


            }else if(toUserIds.length()> 0){
                for (int i = 0; i < toUserIds.length();i++){
                    String userId = toUserIds.optString(i);
                    if(userId.equals(TUILogin.getUserId())){
                        LevelUpEffect effect = new LevelUpEffect(ChatFragment.this,effectLevelBinding,msg,bgUri,padLeft);
                        getGroupConfig().startEffect(true,effect);

                        // Stops after the first match so the effect starts at most once.
                        break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns -1 for a missing or empty id, a non one-to-one chat, or an id that is not a number.
     */
    public final long getC2CUserId(){
        if(chatInfo == null || TextUtils.isEmpty(chatInfo.getId())){
            return -1;
        }
        if(!(chatInfo.isC2C())){
            return -1;
        }
        try{
            return Long.parseLong(chatInfo.getId());
        }catch (Exception e){

        }
        return -1;
    }

    public final void setupFamilyChat() {
        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("familyId", familyId + "");
        PointReporter.INSTANCE.recordEvent("familychat_page", map);
        final FamilyViewModel familyViewModel = getFamilyViewModel();
        if (familyViewModel != null) {

            // Assumes chatInfo is a GroupInfo in family chats; any other type throws
            // ClassCastException.
            final GroupInfo groupInfo = (GroupInfo) chatInfo;
            if(groupInfo == null){
                return;
            }
            familyViewModel.entranceEffectPush(groupInfo.getFamilyId());
        }
        // The airdrop view starts with the family's airdrop that can be claimed now.
        presenter.updateAirdropStatus(familyViewModel);


        final GroupInfo groupInfo = (GroupInfo) chatInfo;
        final FamilyWrap familyWrap = this.familyWrap;

        checkFamilyOwnerProtocol(familyWrap, groupInfo);
        updateFamilyBanner(familyWrap);

        refreshOnlineMembers();

        if (chatLayout.getCenterContainer() != null) {
            // Simulates a click on the center container to run its click handling during setup.
            chatLayout.getCenterContainer().performClick();
        }
        loadCachedMembers();
        chatLayout.setOnLinePanelShowListener(this::handleMessage2);

        // Gift events are restored off the main thread.
        CoroutineKt.launchRunnable(this,()->restoreGiftEvent(groupInfo));
        // Clicks on the banner are throttled to one per 500 ms.
        chatLayout.bannerView.setOnClickListener(new ThrottleClickListener(500,new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                TranslucentWebActivity.start(requireActivity(), WebUrls.buildCommonUrl(WebUrls.familyNewUserUrl),"家族新人攻略","banner_guide");
                return null;
            }
        }));
    }

    /**
     * 按序号查询消息，结果通过回调返回，查不到时回调null
     */
    public final void loadSequenceMessages(long distanceBefore,Function1<Object,Object> callBack){

        // Every early exit below still invokes the callback with null, so callers always get
        // exactly one answer.
        ChatProvider currentProvider = GroupChatManagerKit.getInstance().mCurrentProvider;
        if(chatLayout == null || currentProvider == null || CollectionUtils2.isEmpty(currentProvider.getDataSource())){
            callBack.invoke(null);
            return;
        }

        // The oldest loaded message is the anchor for the sequence lookup, so the data source must
        // not be empty here; the check above guarantees that.
        MessageInfo messageInfo = currentProvider.getDataSource().get(0);
        // Gives up when the requested sequence lies more than 1000 messages before the oldest
        // loaded message, e.g. oldest seq 5000 and distanceBefore 3900 gives 1100, so the callback
        // gets null without a query.
        if(messageInfo.getTimMessage().getSeq() - distanceBefore > 1000){
            callBack.invoke(null);
            return;
        }


        GroupChatManagerKit.getInstance().getSqeChatMessages(distanceBefore , messageInfo.getTimMessage(), new UIChatKitCallBack() {
            @Override
            public void onSuccess(Object data, boolean last) {
                if(data == null){
                    callBack.invoke(null);
                    return;
                }
                List<V2TIMMessage> messageList = (List<V2TIMMessage>) data;


                if(CollectionUtils2.isEmpty(messageList)){
                    callBack.invoke(null);
                    return;
                }else{
                    // Only the first message of the result is handed back; the rest of the list is
                    // dropped.
                    callBack.invoke(messageList.get(0));
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callBack.invoke(null);
            }
        });

    }

    /**
     * Does nothing until the chat layout exists.
     */
    public final void refreshChat() {
        if (chatLayout == null) {
            return;
        }
        consumeFreeBulletCount();
        updateInputHint();
    }

    /**
     * Own messages always scroll to the bottom after 100 ms. Anyone else's message cancels every
     * pending callback on mainHandler and schedules one conditional scroll after 300 ms. A burst
     * of incoming messages therefore causes only one scroll check, but it also drops any other
     * task queued on this handler.
     */
    public final void handleNewMessage(V2TIMMessage message) {
        ChatLayout ui = chatLayout;
        if (ui != null && ui.getMessageLayout() != null) {
            if (message.getSender().equals(UserInfo.getInstance().getUserId())) {
                mainHandler.postDelayed(() -> scrollToBottom2(), 100L);
                return;
            }
            // This clears all callbacks and messages on the shared handler, including an
            // own-message scroll or a delayed @-message retry that is still pending.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(() -> scrollToBottomIfAtEnd(), 300L);
        }
    }

    public final void loadOnlineMembers() {
        FamilyViewModel model = getFamilyViewModel();
        if (model == null) {
            return;
        }
        // The cast assumes chatInfo is a GroupInfo. Calling this from a one-to-one chat throws
        // ClassCastException.
        model.queryFamilyOnlineMembers(((GroupInfo) chatInfo).getFamilyId(),
                new GamResponseObserver<List<GroupMemberInfo>>(this) {
            @Override
            public void onSuccessful(@NonNull GamResponse<List<GroupMemberInfo>> response) {
                // Only result code 0 replaces the cached member list. Any other code leaves both
                // the view and groupMemberList unchanged.
                if (response.getResultCode() == 0) {
                    List<GroupMemberInfo> data = response.getData();
                    ChatFragment.getChatLayout(ChatFragment.this).showOnlineMember(data);
                    // The list is cleared and refilled in place rather than reassigned, so holders
                    // of the same list instance see the new members.
                    ChatFragment.getGroupMemberList(ChatFragment.this).clear();
                    ChatFragment.getGroupMemberList(ChatFragment.this).addAll(data);
                }
            }
        });
        // This runs immediately, before the query returns, so the previously cached members show
        // until the callback replaces them. On first load it shows an empty list.
        chatLayout.showOnlineMember(groupMemberList);
    }

    public final void playEntranceEffect(String effectPath) {
        // The binding is created lazily on first use, so the effect container exists before it is
        // made visible.
        if (effectTaskBinding == null) {
            initEffectTaskBinding();
        }
        effectTaskBinding.ffBottom.setVisibility(View.VISIBLE);
        EntranceEffect effect = new EntranceEffect(effectPath, effectTaskBinding.svgaBanner, UserInfo.getInstance().getName() + "\u6d4b",
                UserInfo.getInstance().getAvatar(), 20, " \u8fdb\u5165\u4e86\u5bb6\u65cf", "#FFEBA0", null);
        // The effect is queued on the shared "group1" player rather than played directly, so
        // entrance effects play in order with other effects.
        getEffectPlayer().addTask(true, effect);
    }

    public final void loadGiftAnimations() {
        if (getActivity() != null) {
            // Both animations are loaded only while attached to an activity. If detached,
            // giftInAnimation and giftHideAnim keep their previous values, which may be null.
            giftInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), com.zy.gamapp.R.anim.gift_in);
            giftHideAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), com.zy.gamapp.R.anim.gift_out);
        }
    }

    public final void onRedPacketClick(View view, int position, @NonNull MessageInfo info) {
        // Only red packet bodies are handled. Any other body type is logged and ignored.
        if (!(info.body instanceof RedPacketMsgBody)) {
            LogUtils.e("clickRedPacket");
            return;
        }
        // Any open red packet dialog of either kind is dismissed and cleared first, so at most one
        // is showing.
        StyleRedPacketDialog styleDialog = styleRedPacketDialog;
        if (styleDialog != null) {
            styleDialog.dismiss();
            styleRedPacketDialog = null;
        }
        RedPacketStatusDialog statusDialog = redPacketStatusDialog;
        if (statusDialog != null) {
            statusDialog.dismiss();
            redPacketStatusDialog = null;
        }
        RedPacketMsgBody body = (RedPacketMsgBody) info.body;
        info.getTimMessage();
        RedPacketMsgBody packetBody = (RedPacketMsgBody) info.body;
        // A packet already received opens the detail screen with the body serialized to JSON.
        // Otherwise the dialog style depends on whether a custom cover is set.
        if (body.isGet) {
            requireActivity()
                    .startActivity(new Intent(requireActivity(), RedPacketDetailActivity.class)
                    .putExtra("redpacketinfo", GsonUtils.toJson(body)));
        } else {
            LogUtils.e("clickRedPacket RedPacketStatusDialog");
            if (packetBody.getRedPacketCover() != null) {
                (styleRedPacketDialog = new StyleRedPacketDialog((ChatActivity) requireActivity(), info)).show();
                styleRedPacketDialog.setUpdateCallback(() -> refreshMessageItem(position));
            } else {
                (redPacketStatusDialog = new RedPacketStatusDialog((ChatActivity) requireActivity(), info)).show();
                redPacketStatusDialog.setUpdateCallback(() -> refreshMessageItem(position));
            }
        }
    }

    public final void sendGift(MessageGiftEvent event, GiftListBean bean) {
        ChatInfo info = chatInfo;
        // Group chats send a family gift with quantity 1 and the selected ids, through the
        // ChatPresenter2 cast. familyWrap and its family must be non-null here.
        if (info instanceof GroupInfo) {
            presenter.sendGiftToFamily(getContext(), familyWrap.getFamily().getId(), bean, 1, selectedGiftIds, false);
        } else {
            presenter.sendRewardDetailGift(this, info, bean, 1);
        }
    }

    public final void initTitleInfoIcon() {
        if (!AppConfig2.getInstance().isHomePageVersionV2()) {
            return;
        }
        ImageView mIvInfo = chatLayout.getChatTitleBarView().mIvInfo;
    }

    public final void showToastAndRefresh(String message, int first, int second) {
        ToastUtil.toastShortMessage(message);
        updateItemState(first, second);
    }

    public final void scrollToAtMessage(V2TIMGroupAtInfo atInfo) {
        ChatProvider mCurrentProvider = GroupChatManagerKit.getInstance().mCurrentProvider;
        // This works only when a provider with a non-empty loaded message list exists. dataSource
        // item 0 is treated as the oldest loaded message.
        if (chatLayout != null && mCurrentProvider != null
                && !CollectionUtils2.isEmpty(mCurrentProvider.getDataSource())) {
            List<MessageInfo> dataSource = mCurrentProvider.getDataSource();
            int i = 0;
            MessageInfo firstInfo = dataSource.get(0);
            long seq = atInfo.getSeq();
            V2TIMMessage timMessage = firstInfo.getTimMessage();
            // If the oldest loaded seq is at or below the target, the @ message should be in the
            // adapter. The linear search scrolls to the first item with an equal seq, or does
            // nothing if none matches.
            if (timMessage.getSeq() <= seq) {
                // The @ message is already loaded: find and scroll to it
                MessageListAdapter mAdapter = chatLayout.mAdapter;
                if (mAdapter == null) {
                    return;
                }
                int itemCount = mAdapter.getItemCount();
                for (; i < itemCount; i++) {
                    MessageInfo item = chatLayout.mAdapter.getItem(i);
                    if (item != null && item.getTimMessage() != null && item.getTimMessage().getSeq() == seq) {
                        chatLayout.getMessageLayout().scrollToPosition(i);
                        break;
                    }
                }
                return;
            }
            // Too far back in history to load
            if (timMessage.getSeq() - seq > 5000L) {
                return;
            }
            showLoading();
            GroupChatManagerKit.getInstance()
                    .getAtInfoChatMessages(atInfo.getSeq() - 5L, firstInfo.getTimMessage(), new UIChatKitCallBack() {
                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ChatFragment.this.hideLoading();
                    LogUtils.e("module:" + module + " errCode:" + errCode + " errMsg:" + errMsg);
                }

                @Override
                public void onSuccess(Object data, boolean hasMore) {
                    ChatFragment.this.hideLoading();
                    if (ChatFragment.getMainHandler(ChatFragment.this) != null) {
                        // After history loads, the scroll is retried 100 ms later so the adapter
                        // can take the new items first.
                        ChatFragment.getMainHandler(ChatFragment.this).postDelayed(() -> scrollAgain(atInfo), 100L);
                    }
                }

                private void scrollAgain(V2TIMGroupAtInfo info) {
                    ChatFragment.retryScrollToAtMessage(ChatFragment.this, info);
                }
            });
        }
    }

    public final void updateShowReward() {
        // The flag is stored per user id. When unset, it defaults to true for users who are not
        // male.
        boolean showReward = SPUtils.getInstance(UserInfo.getInstance().getUserId())
                .getBoolean("sp_is_show_chat_reward", !UserInfo.getInstance().isMan());
        chatLayout.getMessageLayout().setShowReward(showReward);
    }

    public void sendAtMessage(ArrayList<String> userIds, Map<String, String> atUsers, String text, String type) {
        String prefix = "";
        // Each @ mention is prefixed as "@name " in map iteration order. For HashMap that order is
        // unspecified. Example: {u1: "Ann"} and text "hi" gives "@Ann hi".
        for (Map.Entry<String, String> entry : atUsers.entrySet()) {
            String key = entry.getKey();
            prefix = prefix + "@" + entry.getValue() + " ";
        }
        subMoneyMessage(MessageInfoUtil.buildTextAtMessage(userIds, atUsers, prefix + text, type));
    }

    public final void showUserManagerCenter() {
        if (familyWrap == null) {
            return;
        }
        BottomSheetUserManagerCenterDialogFragment dialogFragment = new BottomSheetUserManagerCenterDialogFragment();
        dialogFragment.setDismissListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ChatFragment fragment = ChatFragment.this;
                ChatFragment.updateFamilyWrap(fragment, ChatFragment.getFamilyWrap(fragment));
                // Returning null satisfies the Function0<Unit> signature, and the value is not
                // used here.
                return null;
            }
        });
        dialogFragment.show();
    }

    public void onLinkClick(View view, int position, String link, String params) {
        // The routing order matters. Plain http links are checked first, then fixed keywords, then
        // the gift-detail path, then the user-card path, then generic links with or without
        // params.
        if (link.startsWith("http")) {
            if (view == null) {
                WebUrls.openWebPage(getContext(), link, "", "", new HashMap<>());
                return;
            }
            // A tag stored on the clicked view takes precedence over the raw link.
            Object tag = view.getTag(com.zy.gamapp.R.id.view_common);
            if (tag != null) {
                handleLinkParams(tag);
                return;
            }
            WebUrls.openWebPage(getContext(), link, "", "", new HashMap<>());
        } else if (link.equals("sdkData")) {
            if (view == null) {
                return;
            }
            Object tag = view.getTag(com.zy.gamapp.R.id.view_common);
            LogUtils.e("SDK_DATA params:", tag);
            if (tag != null) {
                handleLinkParams(tag);
            } else {
                LogUtils.e("params is null");
            }
        } else if (link.equals("recharge_dialog")) {
            DialogHelper instance = DialogHelper.getInstance();
            FragmentActivity activity = getActivity();
            RechargeConfig rechargeConfig = RechargeConfig.INSTANCE;
            instance.showRechargeDialog(activity, "CHAT", RechargeConfig.rechargeEntry());
        } else if (link.equals("buy_vip_dialog")) {
            DialogHelper.getInstance().showBuyVipDialog(getActivity(), "");
        } else if (link.equals("daily_sign_in")) {
            presenter.loadSignInTasks(this);
        } else {
            GiftDetailInChatDialogFragment.Companion companion = GiftDetailInChatDialogFragment.Companion;
            if (link.contains(companion.getTAG())) {
                Map<String, String> map = WebUrls.parseQueryParams(link);
                // A missing or non-numeric giftId becomes 0.
                int giftId = CommonUtils.toInt(map.get("giftId"));
                String sendUserId = map.get("sendUserId");
                String toUserId = map.get("toUserId");
                companion.newInstance(giftId, sendUserId, isGroupChat(), String.valueOf(familyId), toUserId, isGroupChat() ? "FAMILY" : "CHAT")
                        .show(getChildFragmentManager(), "GiftDetailDialogFragment");
            } else if (link.contains(LiveUserCardDialog.USER_CARD_LINK)) {
                String userId = WebUrls.parseQueryParams(link).get("userId");
                presenter.showLiveUserCard(requireActivity(), userId, null);
            } else if (!TextUtils.isEmpty(params)) {
                presenter.handleRoute(getActivity(), link, params);
            } else {
                presenter.handleRoute(getActivity(), link);
            }
        }
    }

    public final void updateGiftNotifyMargin(boolean raised) {
        XuntaEffectFamilyGiftNotifyItemBinding familyGiftNotifyBinding = this.familyGiftNotifyBinding;
        if (familyGiftNotifyBinding == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) familyGiftNotifyBinding.container.getLayoutParams();
        if (raised) {
            // Heights are 170 dp when raised and 100 dp otherwise, converted to pixels for the
            // current screen.
            layoutParams.topMargin = com.zy.gamapp.utils.DensityUtils.dpToPx(170.0F);
        } else {
            layoutParams.topMargin = com.zy.gamapp.utils.DensityUtils.dpToPx(100.0F);
        }
        this.familyGiftNotifyBinding.container.setLayoutParams(layoutParams);
    }

    public final void updateInputHint() {
        int freeCount = getFreeBulletCount();
        // A free count of zero or less shows the paid-per-message hint. Otherwise the hint shows
        // the number of free sends left.
        if (freeCount <= 0) {
            chatLayout.getInputLayout().getInputText().setHint("\u5bb6\u65cf\u5f39\u5e55\uff0c2\u94bb\u77f3/\u6761");
        } else {
            chatLayout.getInputLayout().getInputText().setHint("\u5f53\u524d\u53ef\u514d\u8d39\u53d1\u9001" + freeCount + "\u6b21");
        }
    }

    public final GroupChatConfig getEffectPlayer() {
        if (effectPlayer == null) {
            // Created lazily once and reused, so all effects share one queue.
            effectPlayer = new GroupChatConfig("group1", true, false);
        }
        return effectPlayer;
    }

    public final void openFamilyWebPage(String url) {
        FamilyWrap familyWrap = this.familyWrap;
        int id;
        // Without a family the id falls back to 0. The id is appended directly to the url, for
        // example "...?id=" plus 0.
        if (familyWrap != null && familyWrap.getFamily() != null) {
            id = this.familyWrap.getFamily().getId();
        } else {
            id = 0;
        }
        LogUtils.e("url===" + url + id + "====" + id);
        TranslucentWebActivity.start(requireActivity(), url + id, "");
    }

    public final void startVideoShow() {
        beforeVideoShow();
        prepareVideoShowLayout();
        presenter.loadBottomTasks(getFamilyViewModel(), chatInfo.getId());
        chatLayout.videoShowContainer.setVisibility(View.VISIBLE);
    }

    public final void finishWithEvent() {
        // Event code 119 carries the chat id, which lets other components react before the
        // activity finishes.
        EventBusHelper.getInstance().post(new MessageEvent(119, chatInfo.getId()));
        requireActivity().finish();
    }

    public final void removeBanner(int type) {
        // The iterator's remove is used so matching banners can be deleted during the loop without
        // ConcurrentModificationException.
        Iterator<ChatBannerBean> iterator = bannerBeans.iterator();
        while (iterator.hasNext()) {
            ChatBannerBean bean = iterator.next();
            if (bean.getType() == type) {
                iterator.remove();
            }
        }
        // Type 4 also clears its per-user stored key, so that banner does not come back from
        // storage.
        if (type == 4) {
            KeyValueStore.getInstance().remove("sp_chat_limit_recharge_" + UserInfo.getInstance().getUserId());
        }
        bannerAdapter.notifyDataSetChanged();
    }

    public void sendSingleAtMessage(String userId, String nickName, String text) {
        ArrayList<String> list = new ArrayList<>(1);
        list.add(userId);
        Map<String, String> map = new HashMap<>(1);
        map.put(userId, nickName);
        sendAtMessage(list, map, text, "TEXT_AT");
    }

    public final PropBean getPropBean() {
        // The cached field is returned first. Otherwise the bean is parsed from per-user storage,
        // but the result is not cached, so the next call parses again.
        PropBean propBean = this.propBean;
        if (propBean != null) {
            return propBean;
        }
        String string = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("PropBean");
        if (!TextUtils.isEmpty(string)) {
            try {
                return GsonUtils.fromJson(string, PropBean.class);
            } catch (Throwable e) {
                return propBean;
            }
        }
        return propBean;
    }

    @Override
    public void updateUnreadCount(int position) {
        bottomPopup.getBaseBottomPopupAdapter().getData().get(position)
                .setName("\u53d6\u6d88\u5728\u7ebf\u5bf9TA\u9690\u8eab");
        bottomPopup.getBaseBottomPopupAdapter().getData().get(position)
                .setRightIcon(com.zy.gamapp.R.mipmap.zentetec_ic_stealth_en);
        bottomPopup.getBaseBottomPopupAdapter().notifyItemChanged(position);
        // Mark the conversation as hidden-online for this user
        ConversationManagerKit.getInstance().markConversation("c2c_" + chatInfo.getId(), 8589934592L);
        chatLayout.getChatTitleBarView().setMaskTvVisible(0);
    }

    @Override
    public void sendMessage(MessageInfo msg) {
        if(msg==null){
            return;
        }
        // 48: audio message
        if (msg.getMsgType() == 48
                && !CommonUtils.checkRealNameAndCertified(getContext())) {
            return;
        }
        // A blacklisted peer stops the send before any cloud data is built or manager state
        // changes. The user is offered removal from the list instead.
        if (isBlack) {
            presenter.showRemoveBlackListDialog(getContext(),
                    CommonUtils.toLong(chatInfo.getId()));
            return;
        }
        CloudCustomDataBean cloudCustomDataBean = buildCloudCustomData(msg);
        chatLayout.getInputLayout().hideAudioLayout();
        // The manager kit that matches the conversation type is given the current chat before
        // sending, so replies and callbacks refer to this conversation. When chatInfo is null
        // neither is set, although later lines still dereference chatInfo.
        if (chatInfo != null && chatInfo.isC2C()) {
            C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
        } else if (chatInfo != null && chatInfo.isGroup()) {
            GroupChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
        }
        if (isAudioChat) {//在线助手
            if (cloudCustomDataBean == null) {
                cloudCustomDataBean = new CloudCustomDataBean();
            }
            cloudCustomDataBean.setMsgFromType(4);
            cloudCustomDataBean.setYdToken(MessageInfoUtil.ydToken);
            msg.getTimMessage().setCloudCustomData(GsonUtils.toJson(cloudCustomDataBean));
            ChannelHelper.getInstance().reportEventWithTags(getContext(), YouMengtEventProvider.ONLINE_ASSISTANT_CHAT,
                    UserInfo.getInstance().getUserId(),
                    chatInfo.getId(),
                    "send_message");
        } else if (isLabelEnabled() && !StringUtils.isEmpty(cpNick)) {
            if (cloudCustomDataBean == null) {
                cloudCustomDataBean = new CloudCustomDataBean();
            }
            List<LabelBean> list = new ArrayList<>(1);
            LabelBean label = new LabelBean();
            label.setContent(cpNickName);
            label.setMainUrl(cpNick);
            // The width field of the label is filled from unreadCount. The value is passed through
            // as it stands, without conversion.
            label.setWidth(unreadCount);
            label.setFontColor(cpFontColor);
            list.add(label);
            cloudCustomDataBean.setLabels(list);
            // The label bean is stored as local custom data, so only this device sees it. The same
            // bean still ends up in the cloud data at the final serialization below, because the
            // reference is kept.
            msg.getTimMessage().setLocalCustomData(GsonUtils.toJson(cloudCustomDataBean));
        }
        // The reply preview is attached only when a bean already exists. A reply on a message that
        // got no bean from buildCloudCustomData and matched neither branch above is sent without
        // its preview.
        if (chatLayout.getInputLayout().getReplyPreviewBean() != null && cloudCustomDataBean != null)//添加回复的内容
            cloudCustomDataBean.setReplyPreviewBean(chatLayout.getInputLayout().getReplyPreviewBean());

        // Serialization happens once here, after the label and reply preview have been attached,
        // so the cloud data written in the audio-chat branch is overwritten with the final bean. A
        // bean is only built or kept when one of the earlier steps produced it, so a plain message
        // with no label, no assistant flag and no built data goes out without cloud custom data.
        if (cloudCustomDataBean != null) {
            msg.getTimMessage().setCloudCustomData(GsonUtils.toJson(cloudCustomDataBean));
        }
        // The conversation is taken out of the long-time list before the send, whatever the send
        // result is.
        ConversationManagerKit.getInstance().removerLongTimeConversationList(chatInfo.getId());
        chatLayout.getChatManager().sendMessage(msg, false, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (ChatFragment.getChatDetail(ChatFragment.this) != null) {
                    if (!StringUtils.isEmpty(ChatFragment.getChatDetail(ChatFragment.this).getDistance())) {
                        ((ChatPresenter2) ChatFragment.getPresenterFive(ChatFragment.this))
                                .updateLastMessageCloseNum(ChatFragment.getCloseNum(ChatFragment.this),
                                ChatFragment.getChatDetail(ChatFragment.this).getDistance());
                    } else {
                       ((ChatPresenter2) ChatFragment.lookupPresenter(ChatFragment.this))
                               .updateLastMessageCloseNum(ChatFragment.getCloseNum(ChatFragment.this),
                               ChatFragment.getChatDetail(ChatFragment.this).getCity());
                    }
                }
                if (errCode == 120006) {
                    // The server message is stored before moneyNotEnough runs, so the recharge
                    // flow can read it.
                    RechargeConfig.INSTANCE.recordError(errMsg);
                    moneyNotEnough();
                } else if (errCode == 120008) {
                    showPrompt(errMsg);
                } else if (errCode == 120012) {
                    // no prompt for this code
                } else if (errCode == 120009) {//未实名认证
                    KeyboardUtils.hideSoftInput(getActivity());
                    // The keyboard is hidden first, and the dialog is posted 500 ms later, so it
                    // opens after the input area has collapsed. showCertificationDialog checks the
                    // pending flag again at that point, so the dialog is skipped if the state
                    // changed during the delay.
                    ChatFragment.getHandler(ChatFragment.this).postDelayed(this::showCertificationDialog, 500L);
                } else if (errCode == 10101) {
                    // Code 10101 leads to the recharge flow only for group messages. For a
                    // one-to-one message it falls through to logging with no prompt.
                    if (!TextUtils.isEmpty(msg.getGroupId())) {
                        RechargeConfig.INSTANCE.recordError(errMsg);
                        moneyNotEnough();
                    }
                }
                // This range check runs after the chain above and independently of it, so codes
                // 120210 through 120217 inclusive always get the tip dialog, whatever the earlier
                // branches did.
                if (errCode >= 120210 && errCode <= 120217) {
                    DialogHelper.getInstance().showTipMessageDialog(getContext(), errMsg);
                }

                if (ChatFragment.isNightModeOf(ChatFragment.this)) {
                    ChannelHelper.getInstance().reportEvent(getContext(), YouMengtEventProvider.ONLINE_ASSISTANT_CHAT,
                            UserInfo.getInstance().getUserId(),
                            ChatFragment.getChatInfoOf(ChatFragment.this).getId(),
                            "send_message", "errorCode=" + errCode + ",errorMsg=" + errMsg);
                }
                AppLogger.log("消息发送失败code==" + errCode + "==" + errMsg);
            }

            private void showCertificationDialog() {
                if (ChatFragment.isPendingFlag(ChatFragment.this)) {
                    DialogHelper.getInstance().showGeneralCertificationDialog(getContext());
                }
            }

            @Override
            public void onSuccess(Object data) {
                // A fresh anti-cheat token is requested only after a successful send.
                AntiCheatTokenHelper.fetchTokenForCall(null);
                ChatFragment.getChatLayout(ChatFragment.this).getChatTitleBarView().setMaskTvVisible(View.GONE);
                // The scroll, the event post and the fast-message panel change are run on the UI
                // thread, because this callback may arrive on another thread.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        ChatFragment.getChatLayout(ChatFragment.this).scrollToEnd();
                        EventBusHelper.getInstance().post(new MessageEvent(81));
                        ChatFragment.getChatLayout(ChatFragment.this).getInputLayout().setHideFastMessage();
                        if (ChatFragment.isNightModeOf(ChatFragment.this)) {
                            ChannelHelper.getInstance().reportEvent(getContext(), YouMengtEventProvider.ONLINE_ASSISTANT_CHAT,
                                    UserInfo.getInstance().getUserId(),
                                    ChatFragment.getChatInfoOf(ChatFragment.this).getId(),
                                    "send_message", "success");
                        }
                    }
                });
                V2TIMMessage message = msg.getTimMessage();
                // The sent text is forwarded to the audio room only for text elements while the
                // room is active. Other element types are ignored here.
                if (ChatFragment.isAudioRoomActive(ChatFragment.this) && message != null) {
                    int elemType = message.getElemType();
                    if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                        EventBusHelper.getInstance().post(new MessageEvent(132, msg.getTimMessage()));
                        ChatFragment.onAudioMessageSent(ChatFragment.this); // 调用外部类的方法
                    }
                }
            }
        });
    }

    public final void openRedPacket(View view, int messagePosition, @NonNull MessageInfo messageInfo) {
        V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
        if (v2TIMMessage==null) return;
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
        if (customElem==null)return;
        byte[] data = customElem.getData();
        if (data == null) {
            return;
        }
        try {
            // The payload is decoded with the platform default charset. A missing or non-numeric
            // redPacketId becomes 0 through optInt, and the status check is still sent with that
            // id.
            String customData = new String(data);
            JSONObject jsonObject = new JSONObject(customData);
            int packetId = jsonObject.optInt("redPacketId");
            RedPacketViewModel redPacketViewModel = getRedPacketViewModel();
            showLoading();
            redPacketViewModel.checkRedpacketStatus(packetId, new GamResponseObserver<CheckRedPacketStatusResult>(this) {
                @Override
                public void onSuccessful(@NonNull GamResponse<CheckRedPacketStatusResult> response) {
                    ChatFragment.this.hideLoading();
                    // Only result code 0 opens the detail screen. Any other code shows the server
                    // text, or nothing when that text is empty.
                    if (response.getResultCode() == 0){

                        RedPacket0 redPacket = response.getData().getRedPacket();
                        RedPacketMsgBody info = new RedPacketMsgBody();
                        // getId is parsed as an int, so a non-numeric id throws here, inside the
                        // network callback and outside the surrounding try/catch.
                        info.id = Integer.parseInt(redPacket.getId());
                        info.status = redPacket.getStatus();
                        info.redPacketCreatorId = redPacket.getUserId();
                        info.redPacketCreatorName = redPacket.getUserBase().getNickName();
                        info.redPacketCreatorAvatar = redPacket.getUserBase().getHeadImgUrl();
                        requireActivity().startActivity(new Intent(requireActivity(), RedPacketDetailActivity.class)
                                .putExtra("redpacketinfo", GsonUtils.toJson(info)));
                    } else{
                        if (!TextUtils.isEmpty(response.getResultInfo())) {
                            ToastUtil.toastShortMessage(response.getResultInfo());
                        }
                    }
                }
                @Override
                public void onFailure(int responseCode, @NonNull String errResponse) {
                    super.onFailure(responseCode, errResponse);
                    ChatFragment.this.hideLoading();
                    if (!TextUtils.isEmpty(errResponse)) {
                        ToastUtil.toastShortMessage(errResponse);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initGiftNotifyView() {
        RelativeLayout rootView = (RelativeLayout) this.rootView.findViewById(R.id.fragmentRoot);
        // The binding is attached directly to fragmentRoot. Calling this again adds another copy
        // of the view.
        familyGiftNotifyBinding = XuntaEffectFamilyGiftNotifyItemBinding.inflate(getLayoutInflater(), rootView, true);
        // When the online member panel is already visible, the notify view is pushed down so that
        // it does not overlap the panel.
        if (chatLayout.isShowOnlineMemberPanel())
            setGiftNotifyTopMargin(true);
    }

    public final void joinFamily(String familyId, String familyUserId, long lastLoginTime) {
        // The comparison is with familyUserId, not familyId, against the session family's id. A
        // null familyUserId throws here.
        if (AppConfig2.getSession() != null && familyUserId.equals("" + AppConfig2.getSession().getFamily().getId())) {
            MainKt.openFamilyChat(AppConfig2.getSession().getFamily());
            ToastUtil.toastShortMessage("你已在当前家族");
        } else {
            BridgeHelper.INSTANCE.applyFamily(getFamilyViewModel(), familyId, familyUserId,
                    lastLoginTime * 1000L, (AppCompatActivity) requireActivity());
        }
    }

    public final void initDanmuView() {
        RelativeLayout rootView = (RelativeLayout) this.rootView.findViewById(R.id.fragmentRoot);
        // Like the gift notify view, this view is attached to fragmentRoot on every call.
        danmuBinding = XuntaLayoutDanmuMessageBinding.inflate(getLayoutInflater(), rootView, true);
    }

    public final void handleLuckyBag(LuckyBagEvent luckyBagEvent) {
        LogUtils.e("getCustomElem", "handleLuckyBagEvent:" + GsonUtils.toJson(luckyBagEvent));
        // State 0 means the bag is available and state 1 means it has ended. Any other state is
        // ignored.
        if (luckyBagEvent.getState() == 0) {
            // When the free-bag list must be requested again, the whole chat list is refreshed
            // instead of patching the cached entry.
            if (chatLayout.getInputLayout().checkRequestFreeBagList()) {
                refreshChatList();
            } else {
                if (chatLayout.getInputLayout().freeBagList!=null)
                for (FreeBean freeBean: chatLayout.getInputLayout().freeBagList) {
                    // Only the first free bag with use mode 5 receives the event. The loop stops
                    // there, so later matches keep their old value.
                    if (freeBean.getUseMode() == 5) {
                        freeBean.setLuckBean(luckyBagEvent);
                        break;
                    }
                }
                chatLayout.getInputLayout().showLuckyBag(luckyBagEvent);
            }
        } else if (luckyBagEvent.getState() == 1) {
            refreshChatList();
        }
    }

    public final void fetchLuckyBag(Object data) {
        ChatViewModel chatViewModel = getChatViewModel();
        // The request is made only when data is a String. Any other payload is ignored without a
        // loading indicator.
        if (chatViewModel != null && data instanceof String) {
            showLoading();
            chatViewModel.doRewardRequestAction(data.toString(), new GamResponseObserver<LuckyBagEvent>(this) {
                @Override
                public void onSuccessful(@NonNull GamResponse<LuckyBagEvent> response) {
                    ChatFragment.this.hideLoading();
                    if (!TextUtils.isEmpty(response.getResultInfo())) {
                        ToastUtil.toastShortMessage(response.getResultInfo());
                    }
                }
                @Override
                public void onFailure(int responseCode, @NonNull String errResponse) {
                    super.onFailure(responseCode, errResponse);
                    ChatFragment.this.hideLoading();
                    if (!TextUtils.isEmpty(errResponse))
                        ToastUtil.toastShortMessage(errResponse);
                }
            });
        }
    }

    public final void scrollToAtMessage2(V2TIMGroupAtInfo info) {
        ChatProvider chatProvider = GroupChatManagerKit.getInstance().mCurrentProvider;
        if ((chatLayout == null) || (chatProvider == null)) {
            return;
        }
        if (!com.zy.gamlib.base.utils.CollectionUtils2.isEmpty(chatProvider.getDataSource())) {
            List<MessageInfo> dataSource = chatProvider.getDataSource();
            MessageInfo info1 = dataSource.get(0);
            long seq = info.getSeq();
            long l = info1.getTimMessage().getSeq();
            // The scroll is abandoned when the @ message is older than the first loaded message,
            // because it cannot be in the adapter. For example, with a first loaded seq of 120, an
            // @ seq of 100 returns here.
            if (l > seq) {
                return;
            }
            if (chatLayout.mAdapter == null) return;
            int count = chatLayout.mAdapter.getItemCount();
            // The adapter is scanned linearly, and the first item with the same seq wins. Items
            // without a TIM message are skipped.
            for (int i = 0; i < count; i++) {
                MessageInfo item = chatLayout.mAdapter.getItem(i);
                if (item == null || item.getTimMessage() == null) continue;
                if (item.getTimMessage().getSeq() == seq) {
                    chatLayout.getMessageLayout().scrollToPosition(i);
                    break;
                }
            }
        }
    }

    public final void showFamilyVoiceRoom() {
        new FamilyVoiceRoomDialog().showSafely(getChildFragmentManager());
    }

    public final void refreshOnlineCount() {
        FamilyViewModel familyViewModel = getFamilyViewModel();
        if (familyViewModel == null)
            return;
        // Only GroupInfo carries a family id, so other chat types never poll for the online count.
        if (chatInfo != null && chatInfo instanceof GroupInfo) {
            familyViewModel.getGroupOnlineMemberCount(((GroupInfo) chatInfo).getFamilyId(), new GamResponseObserver<OnlineCount>() {
                @Override
                public void onSuccessful(@NonNull GamResponse<OnlineCount> response) {
                    if (response.getData() == null)
                        return;
                    Integer onlineCount = response.getData().getOnlineCount();
                    // The next poll is scheduled 10 seconds after each successful response that
                    // has data. A null data or a failure ends the polling.
                    ChatFragment.getMainHandler(ChatFragment.this).postDelayed(this::requestOnlineCount, 10000L);
                    // A null or zero count hides the small title instead of showing "0人".
                    if (onlineCount != null && onlineCount > 0) {
                        ChatFragment.getChatLayout(ChatFragment.this).getChatTitleBarView().titleSmallCenter.setVisibility(View.VISIBLE);
                        if (ChatFragment.getChatLayout(ChatFragment.this).icSmallTitleArrow != null)
                            ChatFragment.getChatLayout(ChatFragment.this).icSmallTitleArrow.setVisibility(View.VISIBLE);
                        ChatFragment.getChatLayout(ChatFragment.this).getChatTitleBarView().titleSmallCenter.setText("在线人数" + onlineCount + "人");
                    } else {
                        ChatFragment.getChatLayout(ChatFragment.this).getChatTitleBarView().titleSmallCenter.setVisibility(View.GONE);
                    }
                }

                private void requestOnlineCount() {
                    ChatFragment.scheduleOnlineRefresh(ChatFragment.this);
                }
            });
        }
    }

    public void showRestrictedUserDialog(String minBADate, boolean showLikeBtn, long userId, String source) {
        BaseXpopup baseXpopup = new BaseXpopup(getActivity());
        baseXpopup.setTitle("温馨提示");
        if (showLikeBtn) {
            String msg = "对方违反平台相关规定，已被限制<br>登录至" + minBADate + "\n是否取消对TA的关注？";
            // Source "4" means a permanent ban, so the end date is left out of the text; a null
            // source throws here.
            if (source.equals("4")) {
                msg = "对方违反平台相关规定，已被永久封禁，是否取消对TA的关注？";
            }
            baseXpopup.setContent(msg);
            baseXpopup.setCancelText("返回");
            baseXpopup.setConfirmText("取消关注");
        } else {
            String msg = "对方违反平台相关规定，已被限制<br>登录至" + minBADate;
            if (source.equals("4")) {
                msg = "对方违反平台相关规定，已被永久封禁！";
            }
            baseXpopup.setContent(msg);
            baseXpopup.setConfirmText("确认");
        }
        baseXpopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                // The popup can outlive the activity, so confirming after it is gone does nothing.
                if (getActivity() == null) {
                    return;
                }
                if (showLikeBtn) {
                    ((ChatPresenter2) readPresenter(ChatFragment.this)).likeUser(ChatFragment.this, Long.parseLong(chatInfoOf(ChatFragment.this).getId()), new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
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
                getActivity().finish();
            }
        });

        new XPopup.Builder(getActivity())
                .navigationBarColor(Color.BLACK)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(baseXpopup)
                .show();
        // Days from the ban end date back to now; a ban ending more than 365 days later is treated
        // as permanent, so the local conversation and its history are removed.
        long spanDays = TimeUtils.getTimeSpan(minBADate, TimeUtils.getNowString(), TimeConstants.DAY);
        if (spanDays > 365) {//超过一年的，直接删除该聊天
            // Event 126 is posted on both success and error, so listeners drop the conversation
            // whether or not the deletion went through.
            ConversationManagerKit.getInstance().deleteConversationReverseMessageHistory("c2c_" + userId, new V2TIMValueCallback() {
                @Override
                public void onSuccess(Object data) {
                    EventBusHelper.getInstance().post(new MessageEvent(126, "c2c_" + userId));
                }

                @Override
                public void onError(int code, String desc) {
                    EventBusHelper.getInstance().post(new MessageEvent(126, "c2c_" + userId));
                }
            });
        }

    }

    /**
     * Resumes the chat layout, then refreshes family data from this fragment's wrap, or from the
     * app-wide wrap when none is set; with neither, banners are not loaded.
     */
    public final void refreshOnResume() {
        if (chatLayout != null) {
            chatLayout.onResume();
        }
        FamilyWrap wrap = this.familyWrap;
        if (wrap == null) {
            wrap = AppConfig2.getFamilyWrap();
            if (wrap == null) {
                return;
            }
        }
        updateFamilyInfo(wrap);
        bindFamilyWrap(wrap);
        if (chatInfo != null && chatInfo.isGroup()) {
            // Group chats ask for banner slot 29 when the user is a clan elder and 30 otherwise.
            presenter.loadAppBanners(this, isClanElder ? 29 : 30);
        }
    }

    /**
     * Runs the callback only when recording is possible: no gift animation playing, no call, no
     * live stream, no voice chat, and no permission request already in flight.
     */
    public final void checkRecordPermission(IPermissionsCallBack permissionsCallBack) {
        if (familyGiftPlayView.getSvgePlayer().isAnimating()) {
            return;
        }
        if (CallConfig.isSmallCalling || CallConfig.isCalling) {
            DialogHelper.getInstance().showToastShortDialog(getContext(), "您正在通话中，请稍后再尝试");
            return;
        }
        if (LiveConstants.isInLive) {
            DialogHelper.getInstance().showToastShortDialog(getContext(), "正在观看直播中，请稍后再尝试");
            return;
        }
        if (BaseApplication.Companion.getInstance().createAppRouter().isInVoiceChat()) {
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }
        // isAnimating guards against a second request while the first is still open; every exit
        // path below must reset it or the microphone stays locked.
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        DialogHelper.getInstance().showPermissionDesDialog(getContext(), "麦克风权限说明",
                "需要开启麦克风权限，以保证您能正常的录制和发送语音。",
                PermissionUtils2.AUDIO_PERMISSIONS);

        PermissionUtils2.requestWithFullCallback(getActivity(), new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onForwardToSettings(List<String> deniedForeverList) {
                // Stays true while the settings dialog is shown, and is cleared only when that
                // dialog reports back through clearRequesting.
                isAnimating = true;
                String msg = " ";
                for (String per : deniedForeverList) {
                    if (per.equals("android.permission.RECORD_AUDIO")) {
                        msg += "麦克风" + " ";
                    }
                }
                // Each denied name is followed by a space, so after trimming any space left sits
                // between names and becomes the list separator.
                msg = msg.trim();
                if (msg.contains(" ")) {
                    msg = msg.replaceAll(" ", "、");
                }

                DialogHelper.getInstance().showPermissionDialog(getContext(), msg, this::clearRequesting);
            }

            @Override
            public void onRequestSuccess() {
                permissionsCallBack.success();
                isAnimating = false;
            }


            @Override
            public void onExplainResult(List<String> deniedPermissions) {
                isAnimating = false;
            }

            private void clearRequesting() {
                isAnimating = false;
            }

            @Override
            public void onRequestFail() {
                isAnimating = false;
            }
        }, PermissionUtils2.AUDIO_PERMISSIONS);
    }

    @Override
    public void showAirdropList(AirdropDetails details, AirdropList list) {
        if (getActivity() == null) {
            return;
        }
        this.airdropDialog = new AirdropDialog(getActivity());
        this.airdropDialog.setAirdropList(list.getList());
        this.airdropDialog.setAirdropRecords(details.getRecords());
        this.airdropDialog.setClickCallBack(new AirdropClickCallback(this));
        this.airdropDialog.setLoadMoreRecords(this::requestFamilyData);
        this.airdropDialog.dismissWith(this::resetPresenterState);
        new XPopup.Builder(getContext()).navigationBarColor(Color.BLACK).enableDrag(false).asCustom(this.airdropDialog).show();
    }

    /**
     * Created once on first use and reused afterwards.
     */
    public final GroupChatConfig getGroupConfig() {
        if (giftPresenter == null) {
            giftPresenter = new GroupChatConfig("group4", true, false);
        }
        return giftPresenter;
    }

    /**
     * Copies the red packet status and claim flag onto the list item with the same message
     * sequence and redraws only that row. Returns true only when the adapter or the incoming
     * message is missing; every other path returns false.
     */
    public final boolean updateRedPacketStatus(MessageInfo info, RedPacketMsgBody body) {
        MessageListAdapter adapter = chatLayout.mAdapter;
        if (adapter == null) {
            return true;
        }

        if (info.getTimMessage() == null) {
            return true;
        }
        int len = adapter.getItemCount();
        for (int i = 0; i < len; i++) {

            MessageInfo mi = adapter.getItem(i);
            if (mi == null || mi.getTimMessage() == null) {
                continue;
            }
            V2TIMMessage msg = info.getTimMessage();
            // Matching is by sequence number alone; the search stops at the first match even when
            // its body is not a red packet.
            if (msg != null && msg.getSeq() == mi.getTimMessage().getSeq()) {
                if (!(mi.body instanceof RedPacketMsgBody)) {
                    return false;
                }
                RedPacketMsgBody val = (RedPacketMsgBody) mi.body;
                val.status = body.status;
                val.isGet = body.isGet;
                adapter.notifyItemChanged(i);
                return false;
            }
        }
        return false;
    }

    @Override
    public void showGiftMessage(String cpNick, String cpNickName, int unreadCount, String cpFontColor, String avatarUrl) {
        this.cpNick = cpNick;
        this.cpNickName = cpNickName;
        this.unreadCount = unreadCount;
        this.cpFontColor = cpFontColor;
        this.avatarUrl = avatarUrl;
        chatLayout.getMessageLayout().setAvatarHeaddress(avatarUrl);
    }

    @Override
    public void showPrompt(String minBADate) {
        // Event 38 tells listeners about this conversation before the screen closes; chatInfo must
        // be set.
        EventBusHelper.getInstance().post(new MessageEvent(38, "c2c_" + chatInfo.getId()));
        getActivity().finish();
    }

    @Override
    public void showWarning(String content) {
        // The text is saved first, so it is kept even when the input view is not ready yet.
        this.draftText = content;
        if (chatLayout == null || chatLayout.getInputLayout() == null || chatLayout.getInputLayout().getInputText() == null) {
            return;
        }
        EditText editText = chatLayout.getInputLayout().getInputText();
        editText.setText(content);
        editText.requestFocus();
        // Places the cursor after the restored text.
        editText.setSelection(editText.getText().length());//定位到末尾
    }

    @Override
    public void bindPresenter() {
        // Binds only once, so repeated calls keep the same presenter and its listener.
        if (presenter == null) {
            presenter = new ChatPresenter2();
            presenter.onAttach(this);
            presenter.setOnSendMessageListener(sendMessageListener);
        }
    }

    public void showIntimacyDialog(String creatorName) {
        IntimacyAchievementDialog dialog = new IntimacyAchievementDialog(getContext());
        // The fields are reused for avatars: currentRoomName holds this user's avatar and
        // conversationId the other user's.
        dialog.setMyHeadUrl(this.currentRoomName);
        dialog.setUserHeadUrl(this.conversationId);
        dialog.setContent(creatorName);
        new XPopup.Builder(getContext()).navigationBarColor(Color.BLACK)
                .asCustom(dialog).show()
                .delayDismiss(3000);
    }

    /**
     * Ignored while a gift animation plays; the keyboard is hidden before dialing.
     */
    public final void startCall(final int callType, final long calleeId) {
        if (familyGiftPlayView.getSvgePlayer().isAnimating()) {
            return;
        }
        KeyboardUtils.hideSoftInput(getActivity());
        TRTCCallHelper.getInstance().dialWithPermissions(getActivity(), chatInfo.getId(), callType, calleeId);
    }

    /**
     * Rebuilds the menu items from the current state; nothing is done once the activity is
     * finishing.
     */
    public final void showMoreMenu(boolean isInBlackList) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            bottomBeanList.clear();
            if (isInputEnabled) {
                bottomBeanList.add(new BottomBean("取消在线对TA隐身", com.zy.gamapp.R.mipmap.zentetec_ic_stealth_en));
            } else {
                bottomBeanList.add(new BottomBean("在线对TA隐身", com.zy.gamapp.R.mipmap.zentetec_ic_stealth_nor));
            }

            if (isMyLike) {
                bottomBeanList.add(new BottomBean("取消关注"));
            } else {
                bottomBeanList.add(new BottomBean("关注"));
            }
            // Editing the remark is offered only when the intimacy value is above zero; a
            // non-numeric closeNum throws.
            if (!TextUtils.isEmpty(closeNum) && Double.parseDouble(closeNum) > 0) {
                bottomBeanList.add(new BottomBean("修改备注"));
            }

            // The pin entry is offered only when the conversation has at least one message.
            MessageInfo last = chatLayout != null && chatLayout.getChatManager() != null
                    ? chatLayout.getChatManager().getLastMessageInfo() : null;
            if (last != null) {
                if (isFirstLoad) {
                    bottomBeanList.add(new BottomBean("取消置顶"));
                } else {
                    bottomBeanList.add(new BottomBean("消息置顶"));
                }
            }

            if (isInBlackList) {
                bottomBeanList.add(new BottomBean("取消拉黑"));
            } else {
                bottomBeanList.add(new BottomBean("拉黑"));
            }
            bottomBeanList.add(new BottomBean("举报"));
            bottomPopup = new BaseBottomPopup(getContext());
            bottomPopup.setBeanList(bottomBeanList);
            // -1 means no item is selected when the menu opens.
            bottomPopup.setClickPosition(-1);
            bottomPopup.setBottomPopupItemClickListener(this::onBottomMenuClick);
        }
    }

    @Override
    @NonNull
    public String getChatId() {
        // Returns an empty string instead of null so the @NonNull contract holds before chatInfo
        // is set.
        if (chatInfo == null) {
            return "";
        } else {
            return chatInfo.getId();
        }
    }

    /**
     * Returns -1 for one-to-one chats or when chatInfo is not set.
     */
    public final int getFamilyId() {
        if (chatInfo != null && chatInfo instanceof GroupInfo) {
            return ((GroupInfo) chatInfo).getFamilyId();
        }
        return -1;
    }

    @Override
    public boolean isGroupChatting() {
        // A missing chatInfo counts as not a group chat.
        if (chatInfo == null) {
            return false;
        }
        return chatInfo.isGroup();
    }

    public void initBanner() {
        // The list is cleared before the null check, so a missing menu config leaves it empty and
        // does not change the banner's visibility.
        bannerBeans.clear();

        if (menuConfigList == null) {
            return;
        }
        chatLayout.getBannerLayout().setVisibility(View.VISIBLE);
        for (ChatDetailResponse.MenuConfigList info : menuConfigList) {
            if (info.getMenuCode().equals("firstRechargeBag")) {
                ChatBannerBean bean = new ChatBannerBean();
                bean.setType(3);
                bean.setImageUrl(R.mipmap.zentetec_ic_first_charge);
                bean.setId(info.getId());
                bean.setTitle(info.getMenuName());
                bannerBeans.add(bean);
            }

            if (info.getMenuCode().equals("guardLovers")) {
                // closeNum is parsed on every pass and must stay numeric, or Double.parseDouble
                // throws; it defaults to "0". The couple banner needs an intimacy of at least 10,
                // and no banner is added once aksGiftShown is set.
                if (Double.parseDouble(closeNum) >= 10 && !isCouple && !aksGiftShown) {
                    ChatBannerBean bean = new ChatBannerBean();
                    bean.setType(1);
                    bean.setImageUrl(R.drawable.zentetec_ic_be_couple);
                    bean.setId(info.getId());
                    bean.setTitle(info.getMenuName());
                    bannerBeans.add(bean);
                } else if (Double.parseDouble(closeNum) >= 10 && isCouple && !aksGiftShown) {
                    ChatBannerBean bean = new ChatBannerBean();
                    bean.setType(2);
                    bean.setImageUrl(R.drawable.ic_couple1);
                    bean.setContent(coupleDays + "天");
                    bean.setId(info.getId());
                    bean.setTitle(info.getMenuName());
                    bannerBeans.add(bean);
                }
            }
            // Any menu code that starts with this prefix becomes an activity banner, so several
            // can appear in one refresh.
            if (info.getMenuCode().startsWith("activityDisplay")) {
                ChatBannerBean bean = new ChatBannerBean();
                bean.setType(0);
                bean.setImageUrl(info.getImgUrl());
                bean.setActivityUrl(info.getRefPath());
                bean.setId(info.getId());
                bean.setTitle(info.getMenuName());
                bean.setGiftInteractState(info.getGiftInteractState());
                bannerBeans.add(bean);
            }
        }

        String string = KeyValueStore.getInstance().getString("sp_chat_limit_recharge_" + UserInfo.getInstance().getUserId(), "");
        RechargeResponse rechargeLimit = GsonUtils.fromJson(string, RechargeResponse.class);

        // An end time of 0 marks a limited-offer record that has never been shown. It starts a
        // 30-minute countdown, now + 30 * 60 * 1000 = now + 1,800,000 ms, and the new end time is
        // written back so reopening the chat keeps the same deadline.
        if (rechargeLimit != null && rechargeLimit.getRechargeEndTime() == 0) {
            rechargeLimit.setRechargeEndTime(System.currentTimeMillis() + 30 * 60 * 1000);
            saveRechargeLimit(rechargeLimit);
            KeyValueStore.getInstance().putString("sp_chat_limit_recharge_" + UserInfo.getInstance().getUserId(), GsonUtils.toJson(rechargeLimit));
        }

        // The countdown banner is only added while the stored deadline is still in the future.
        // Once it expires it drops out on the next refresh without clearing the stored record.
        if (rechargeLimit != null && rechargeLimit.getRechargeEndTime() > System.currentTimeMillis()) {
            ChatBannerBean bean = new ChatBannerBean();
            bean.setType(4);
            bean.setImageUrl(R.mipmap.zentetec_ic_countdown_recharge);
            bean.setEndTime(rechargeLimit.getRechargeEndTime());
            bean.setId(0);
            bean.setTitle("限时大礼包");
            bannerBeans.add(bean);
        }


        // Only the first call sets up the banner: loop time, transformer, margins, indicator,
        // adapter and page callback. Later calls refill bannerBeans and only notify the existing
        // adapter.
        if (bannerAdapter == null) {
            bannerAdapter = new ChatBannerAdapter(bannerBeans, getContext());
            Banner banner = chatLayout.getBanner();
            banner.setLoopTime(3000L);
            banner.setPageTransformer(new AlphaPageTransformer(0.5f));
            banner.setBannerGalleryEffect(AutoSizeUtils.dp2px(getContext(), 5f), AutoSizeUtils.dp2px(getContext(), 5f));
            banner.setIndicator(chatLayout.getIndicator(), false);
            banner.setAdapter(bannerAdapter);
            banner.getViewPager2().registerOnPageChangeCallback(chatBannerPageListener);
            // With a single item the page callback is invoked directly with index 1, so the
            // selection logic still runs for that item.
            if (bannerBeans.size() == 1) {
                chatBannerPageListener.onPageSelected(1);
            }
            // The click listener is attached only on the first call, so it keeps the rechargeLimit
            // read at that time, even after later refreshes.
            banner.setOnBannerListener((data, position, view) -> {
                onBannerClick(rechargeLimit, data, position, view);
            });
        } else {
            bannerAdapter.notifyDataSetChanged();
        }


        bannerAdapter.setOnItemClickListener((position) -> {
            handleStatusChange(position);
        });

    }

    public final void initListener() {
        initBaseListeners();

        // One-to-one chats get their info and listeners set up here. Groups only refresh the
        // @-mention tip.
        if (chatInfo != null && chatInfo.isC2C()) {
            initC2CChatInfo();
            initC2CListeners();
        } else if (chatInfo != null && chatInfo.isGroup()) {
            refreshGroupAtTip();
        }



        familyGiftPlayView.setDownloadListener(new Function2<FamilyGiftModel, String, Unit>() {
            @Override
            public Unit invoke(FamilyGiftModel model, String path) {
                // Family gift effects are downloaded for the current conversation id.
                GiftEffectCache.getInstance().downloadFamilyGiftEffect(model, getChatInfo(ChatFragment.this).getId(), getFamilyGiftListener(ChatFragment.this));
                return null;
            }
        });
        comboClickView.setLikeClickCallback(new OnComboClickListener() {
            @Override
            public void onComboSend(TUIGiftModel data, int giftNum) {
                if (data == null) {
                    return;
                }

                // Sending the gift runs off the main thread. A null model is dropped before the
                // thread switch.
                ThreadUtils.runInBackground(() -> sendLikeGift(data, giftNum));
            }

            private void sendLikeGift(TUIGiftModel data, int giftNum) {
                if (!canSendGift()) {
                    return;
                }

                // When no recipient is selected, a tip is shown and nothing is sent.
                if (getSelectedGiftIds(ChatFragment.this).isEmpty()) {
                    showTip(ChatFragment.this, "请选择赠礼对象", 130, 133);
                    return;
                }

                // The effect type is forced to 6 before it is copied into the bean, so combo gifts
                // always use that type.
                data.effectType = 6;
                GiftListBean giftListBean = new GiftListBean();
                // giftId must be a numeric string, or Integer.parseInt throws on the background
                // thread.
                giftListBean.setId(Integer.parseInt(data.giftId));
                giftListBean.setDiamond(data.diamond);
                giftListBean.setTitle(data.giftName);
                giftListBean.setStaticImgUrl(data.staticImgUrl);
                giftListBean.setEffectImgUrl(data.effectImgUrl);
                giftListBean.setEffectType(data.effectType);
                giftListBean.setMd5Key(data.md5Key);


                // Prop gifts and regular gifts go through different presenters and send calls,
                // both for the current family's id.
                if (data.isProp) {
                    ChatPresenter2 presenter2 = (ChatPresenter2) getPropGiftPresenter(ChatFragment.this);
                    presenter2.sendGiftToFamilyMembers(getActivity(), getFamilyWrap(ChatFragment.this).getFamily().getId(), giftListBean, giftNum, getSelectedGiftIds(ChatFragment.this), true);
                } else {
                    ChatPresenter2 presenter2 = (ChatPresenter2) acquirePresenter(ChatFragment.this);
                    presenter2.sendGiftToFamily(getContext(), getFamilyWrap(ChatFragment.this).getFamily().getId(), giftListBean, giftNum, getSelectedGiftIds(ChatFragment.this), true);
                }
            }

            @Override
            public void onComboCount(TUIGiftModel data, int count) {

            }

            @Override
            public void onComboFinish(TUIGiftModel data) {
                ChatPresenter2 presenter = (ChatPresenter2) getComboFinishPresenter(ChatFragment.this);
                // The start count is reset before the view null check, so it is reset even when
                // the combo view is already gone.
                presenter.setStartGiftNum(0);

                if (getComboClickView(ChatFragment.this) == null) {
                    return;
                }
                ((ChatPresenter2) getGiftShowingPresenter(ChatFragment.this)).giftShowing = false;
                getComboClickView(ChatFragment.this).setVisibility(View.GONE);
                getComboClickView(ChatFragment.this).release();
                getComboClickView(ChatFragment.this).removeLoop();
            }

            @Override
            public void onComboUpdate(TUIGiftModel data) {
                // Every combo update restarts the count from 0.
                ChatPresenter2 presenter = (ChatPresenter2) getComboUpdatePresenter(ChatFragment.this);
                presenter.setStartGiftNum(0);
            }

        });
    }

    /**
     * 聊天界面UI初始化
     */
    public final void initView() {
        //标题
        chatLayout.getChatTitleBarView().mUserName.setVisibility(View.VISIBLE);
        chatLayout.initDefault(pendingMessage, this);

        //会话层
        chatLayout.setChatInfo(chatInfo);
        chatLayout.setSendMessageListener(sendMessageListener);
        chatLayout.initMenu();
        chatLayout.loadChatMessages(null, new CommonCallback() {
            @Override
            public void onCallback(int code, Object msg) {
                CommonCallbackDefaults.onCallback(this, code, msg);
            }

            @Override
            public void onCallback(int code, String msg) {
            }
        });

        AppConfig2.getInstance().isHomePageVersionV2();
        chatLayout.getChatTitleBarView().setIvInfoGone();


        familyGiftPlayView.setGroupId(chatInfo.getId());

        //群组配置
        if (chatInfo != null && chatInfo.isGroup()) {
            chatLayout.initGroupConfig();
            if (ThemeUtils.isTransparentTitleBar()) {
                chatLayout.llTitleBg.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            }
            // The cached family data is used at once so the screen has data before loadFamilyInfo
            // refreshes it. The cache is then read again to decide whether the elder entry is
            // shown.
            FamilyWrap cache = AppConfig2.getFamilyWrap();
            if (cache != null) {
                familyWrap = cache;
            }
            loadFamilyInfo(null);
            checkFamilyValid();
            FamilyWrap cache1 = AppConfig2.getFamilyWrap();
            if (cache1 != null && cache1.getMine()!=null&& Family.Companion.isClanElder(cache1.getMine().getPositionLevel())) {
                chatLayout.showEntry();
            }

            // 家族礼物按群聊播放
            familyGiftPlayView.setGroup(true);
            // 跳转入群申请
            chatLayout.getCusNoticeLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();
                    // No activity is started once the fragment is detached or being removed.
                    if (activity == null || isRemoving() || isDetached()) return;
                    if (getFamilyWrap(ChatFragment.this) != null) {
                        startActivity(new Intent(activity, NewMemberAxamineActivity.class).putExtra("extraCommon", GsonUtils.toJson(getFamilyWrap(ChatFragment.this))));
                    } else {
                        // When family data is not loaded yet, the open is retried through
                        // postRunnable. openFamilyData checks lifecycle and data again and does
                        // nothing if the data is still missing.
                        postRunnable(ChatFragment.this, () -> openFamilyData());
                    }
                }

                private void openFamilyData() {
                    FragmentActivity activity = getActivity();
                    if (activity == null || isRemoving() || isDetached()) return;
                    if (getFamilyWrap(ChatFragment.this) == null) return;

                    startActivity(new Intent(activity, NewMemberAxamineActivity.class).putExtra("extraCommon", GsonUtils.toJson(getFamilyWrap(ChatFragment.this))));
                }
            });

            // Group apply status changes are forwarded to onGroupApply while this fragment is
            // registered.
            TUIKitImpl.setApplyListener(this, (status) -> onGroupApply(status));
        } else if (chatInfo != null && !chatInfo.isGroup()) {
            //私聊配置
            chatLayout.initP2PConfig();
        }

        chatLayout.setSubMoneyMessageListener(ChatFragment.this);
        chatLayout.setChatLayoutEventListener(new ChatLayoutEventListener() {
            private void openLiveRoomById(String liveId) {
                LiveLauncher.openLiveById(getContext(), liveId);
            }

            // roomId must parse as a long, or Long.parseLong throws. Callers only reach this after
            // a non-zero parse.
            public static void routeToTalkLiveRoom(String roomId) {
                Router.INSTANCE.routeToTalkLiveRoom(Long.parseLong(roomId));
            }


            @Override
            public void onAvatarClickListener(String senderId, String isLiveStreaming) {
                // "1" opens a live room and "2" opens a talk room. The flag passed to exitChat
                // differs between them, and any other value shows the user card.
                if (Objects.equals(isLiveStreaming, "1")) {
                    //跳转到直播间
                    ((ChatActivity) getActivity()).exitChat(true, () -> openLiveRoomById(senderId));
                } else if (Objects.equals(isLiveStreaming, "2")) {
                    // 忽略无效id
                    if (IntParser.parseLong(senderId, 0L) != 0L) {
                        //跳转到畅聊房
                        ((ChatActivity) getActivity()).exitChat(false, () -> routeToTalkLiveRoom(senderId));
                    }
                } else {
                    //展示直播间名片
                    ChatPresenter2 presenter = (ChatPresenter2) getUserCardPresenter(ChatFragment.this);
                    presenter.showLiveUserCard(requireActivity(), senderId, isLiveStreaming);
                }
            }

            private void showInputKeyboard() {
                KeyboardUtils.showSoftInput(getChatLayout(ChatFragment.this).getInputLayout().getInputText());
            }

            @Override
            public void onAvatarLongClickListener(String senderId, String sendNickname) {
                // 如果是自己，则不艾特
                if (senderId.equals(UserInfo.getInstance().getUserId())) return;
                // A blank nickname falls back to the sender id, so the @ mention always has text.
                sendNickname = TextUtils.isEmpty(sendNickname) ? senderId : sendNickname;

                // The input gets the @ mention first, then the list scrolls to the end, and the
                // keyboard is shown after a 400 ms delay.
                getChatLayout(ChatFragment.this).getInputLayout().updateInputTextAppenAt(sendNickname, senderId);
                //滑动到最底部
                getChatLayout(ChatFragment.this).getMessageLayout().scrollToEnd();
                //唤醒软键盘
                getMainHandler(ChatFragment.this).postDelayed(() -> showInputKeyboard(), 400L);
            }

            @Override
            public void onTitleClickListener() {
                // Taps on the title do nothing while the user is blocked.
                if (TextUtils.isEmpty(getCloseNum(ChatFragment.this)) && CommonUtils.toDouble(getCloseNum(ChatFragment.this)) > 0 || isUserBlocked(ChatFragment.this)) {
                    return;
                }
                TranslucentWebActivity.startSimple(getActivity(), WebUrls.buildToUserUrl(WebUrls.intimacyUrl, getChatInfo(ChatFragment.this).getId()), "");
            }

            @Override
            public void onLikeEmoticon(MessageInfo message) {
                if (message == null) return;

                // Only message type 529 carries a liked-emoji payload. Every decode step below
                // returns quietly on null.
                if (message.getMsgType() != 529) {
                    return;
                }

                V2TIMCustomElem customElem = message.getTimMessage().getCustomElem();
                if (customElem == null) {
                    return;
                }

                // The custom data bytes are decoded with the platform default charset before Gson
                // parses them.
                TipCustomMessage timCustomMessage = new Gson().fromJson(new String(customElem.getData()), TipCustomMessage.class);
                if (timCustomMessage == null) return;
                Emoji emoji = GsonUtils.fromJson(timCustomMessage.getExpand(), Emoji.class);
                if (emoji == null) return;

                handleLikedEmoji(ChatFragment.this, emoji);
            }

            @Override
            public void onLoveTreeClickListener(String weAdUrl) {
                TranslucentWebActivity.startSimple(getActivity(), weAdUrl, "");
            }
        });

        if (pendingMessage != null) {
            // A message handed in from outside is sent once the layout is set up. On failure, only
            // error codes 120210 to 120217 show a dialog with the server text, and other errors
            // are silent.
            chatLayout.getChatManager().sendMessage(pendingMessage, false, true, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // 特定错误码
                    if ((errCode >= 120210 && errCode <= 120217)) {
                        // 弹窗提示
                        DialogHelper.getInstance().showTipMessageDialog(getContext(), errMsg);

                    }
                }
            });
        }

        if (chatInfo.getDraft() == null && chatInfo != null) {
            presenter.loadDraft(chatInfo.getId());
        }


        if (chatInfo != null && chatInfo.isGroup()) {
            // The right menu click is debounced so repeated taps do not open the family page more
            // than once.
            chatLayout.getRightMenu().setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    if (getFamilyWrap(ChatFragment.this) != null) {
                        startActivity(new Intent(ChatFragment.this.requireActivity(), FamilyDataActivity.class).putExtra("extraCommon", getFamilyWrap(ChatFragment.this).getFamily().getId()));
                    } else {
                        // When family data is missing, opening the page is deferred once. If the
                        // data is still missing then, nothing opens.
                        postRunnable(ChatFragment.this, () -> openFamilyDataPage());
                    }
                }

                private void openFamilyDataPage() {
                    if (getFamilyWrap(ChatFragment.this) != null) {
                        startActivity(new Intent(ChatFragment.this.requireActivity(), FamilyDataActivity.class).putExtra("extraCommon", getFamilyWrap(ChatFragment.this).getFamily().getId()));
                    }
                }
            });
        }

        chatLayout.getInputLayout().getInputText().addTextChangedListener(new TextWatcher() {
            public int count = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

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

        // The subsidy layout is only shown in one-to-one chats.
        if (isC2CChat()) {
            showSubsilyLayout();
        }
    }

    @Override
    public void moneyNotEnough() {

        // Shown before the recharge dialog in both branches.
        ToastUtil.toastShortMessage("钻石不足");
        // 钻石不足去充值弹窗
        if (getActivity() == null) {
            DialogHelper.getInstance().showRechargeDialog(ActivityUtils.getTopActivity(), "CHAT", RechargeConfig.rechargeEntry());
        } else {
            DialogHelper.getInstance().showRechargeDialog(getActivity(), "CHAT", RechargeConfig.rechargeEntry());
        }

    }

    @Override
    public void onActivityCreated(@org.jetbrains.annotations.Nullable @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the status bar transparent and lets ImmersionBar adjust for the keyboard; the top
        // view then acts as the status bar spacer.
        ImmersionBar.with(getActivity())
                .transparentStatusBar()  //透明状态栏
                .keyboardEnable(true)
                .fitsSystemWindows(false)
                .init();
        ImmersionBar.with(getActivity());
        View topView = chatLayout.getTopView();
        ImmersionBar.setStatusBarView(getActivity(), topView);
        // Weak reference to messageHandler; onDestroy only clears handler callbacks when this was
        // set.
        handlerRef = new WeakReference<>(messageHandler);

        // The floating window is built only once per fragment instance and reused if
        // onActivityCreated runs again.
        if (floatWindow == null) {
            floatWindow = new FloatWindow.Builder(getContext(), chatLayout.getBannerLayout())
                    .setDraggable(false)
                    .setSnapToEdge(true)
                    .setAttached(true)
                    .setNotFocusable(false)
                    .setPosition(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 94), (int) (ScreenUtils.getScreenHeight() * 0.47))
                    .setPositionListener((x, y) -> {
                        setLastTouchPosition(x, y);
                    })
                    .build();
        }
        floatWindow.showWindow();
        // Keeps the default position so onNone can restore it; the drag listener may overwrite
        // these through setLastTouchPosition.
        lastTouchX = ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 94);
        emojiPanelHeight = (float) (ScreenUtils.getScreenHeight() * 0.47);
        // Unregistering first keeps repeated calls from stacking soft input listeners on the same
        // window.
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), height -> {
            updateBallPosition(height);
        });

        chatLayout.setOnPanelChangeListener(new OnPanelChangeListener() {
            @Override
            public void onPanel(@Nullable IPanelView panel) {
                if (floatWindow != null) {
                    // While a panel is open the ball moves up to 22% of screen height, e.g. 528px
                    // on a 2400px screen, clear of the panel.
                    int statusBarHeight = (int) (ScreenUtils.getScreenHeight() * 0.22);
                    floatWindow.updatePosition(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 94), statusBarHeight);
                }

                // Video panel fades out over 200ms only when enableFeature was true at view
                // creation; the running animation is cancelled first so an earlier fade cannot
                // finish over this one.
                if (enableFeature) {
                    chatLayout.videoPanel.animate().cancel();
                    chatLayout.videoPanel.animate()
                            .alpha(0f)
                            .setDuration(200)
                            .start();
                }
            }

            @Override
            public void onPanelSizeChange(@Nullable IPanelView panel, boolean portrait, int oldWidth, int oldHeight, int width, int height) {

            }

            @Override
            public void onKeyboard() {
                if (floatWindow != null) {
                    int statusBarHeight = (int) (ScreenUtils.getScreenHeight() * 0.22);
                    floatWindow.updatePosition(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 94), statusBarHeight);
                }

                if (enableFeature) {
                    chatLayout.videoPanel.animate().cancel();
                    chatLayout.videoPanel.animate()
                            .alpha(0f)
                            .setDuration(200)
                            .start();
                }
            }

            @Override
            public void onNone() {
                if (floatWindow == null) return;
                // Restores the last stored height, or the 47% default when it is zero.
                if (emojiPanelHeight != 0){
                    floatWindow.updatePosition(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 94),
                            (int) emojiPanelHeight);
                }else {
                    floatWindow.updatePosition(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 94),
                            (int) (ScreenUtils.getScreenHeight() * 0.47));
                }

                // Panels closed, so the video panel fades back in over 200ms.
                if (enableFeature) {
                    chatLayout.videoPanel.animate().cancel();
                    chatLayout.videoPanel.animate()
                            .alpha(1f)
                            .setDuration(200)
                            .start();
                }
            }
        });
        // Loads chat data once the views and listeners above are in place.
        presenter.loadGifEmojis(this, "", true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 129 carries the members picked for an @ mention, as a serialized ArrayList under
        // "result".
        if (requestCode == 129 && resultCode == Activity.RESULT_OK) {
            Serializable result = data.getSerializableExtra("result");
            if (!(result instanceof ArrayList)) {
                return;
            }
            ArrayList<FamilyMemberListItem> familyMemberItems = (ArrayList<FamilyMemberListItem>) result;
            if (CollectionUtils2.isNotEmpty(familyMemberItems)) {
                /**
                 * 1.当前成员仅有一个并且类型为【所有】则直接输入【所有】
                 * 2.当前成员不只一个或类型非【所有】则替换为成员名字
                 */
                if (familyMemberItems.size() == 1 && "all".equals(familyMemberItems.get(0).getType())) {
                    LogUtils.e("at all");
                    String atAll = "所有人";
                    chatLayout.getInputLayout().updateInputText(atAll, "__kImSDK_MesssageAtALL__");
                    messageHandler.postDelayed(() -> {
                        showSoftKeyboard();
                    }, 100);
                } else {
                    StringBuffer content = new StringBuffer();
                    StringBuffer ids = new StringBuffer();
                    // Each name and id is followed by a space, e.g. members A(1) and B(2) give "A
                    // B " and "1 2 ". Null entries or entries without a user base are skipped.
                    for (int i = 0; i < familyMemberItems.size(); i++) {
                        FamilyMemberListItem vo = familyMemberItems.get(i);
                        if (vo != null && vo.getUserBase() != null) {
                            content.append(vo.getUserBase().getNickName());
                            content.append(" ");
                            ids.append(vo.getUserBase().getUserId());
                            ids.append(" ");
                        }
                    }
                    chatLayout.getInputLayout().updateInputText(content.toString(), ids.toString());
                    messageHandler.postDelayed(() -> {
                        showKeyboard();
                    }, 100);
                }
            }
        }
        // Result 130 replaces the gift target members and their user ids; both lists are cleared
        // even when the result is empty.
        if (requestCode == 130 && resultCode == Activity.RESULT_OK) {
            Serializable result = data.getSerializableExtra("result");
            if (!(result instanceof ArrayList)) {
                return;
            }
            ArrayList<FamilyMemberListItem> familyMemberItems = (ArrayList<FamilyMemberListItem>) result;
            this.familyMemberItems.clear();
            this.familyMemberItems.addAll(familyMemberItems);
            selectedGiftIds.clear();
            if (CollectionUtils2.isNotEmpty(familyMemberItems)) {
                for (int i = 0; i < familyMemberItems.size(); i++) {
                    selectedGiftIds.add(Integer.valueOf(familyMemberItems.get(i).getUserId()));
                }
            }
            // Expects the gift dialog reference to be set and still alive when this result
            // arrives.
            giftDialogRef.get().setFamilyMembers(familyMemberItems);
        }
        // Result 131 updates the gift targets the same way as 130.
        if (requestCode == 131 && resultCode == Activity.RESULT_OK) {
            Serializable result = data.getSerializableExtra("result");
            if (!(result instanceof ArrayList)) {
                return;
            }
            ArrayList<FamilyMemberListItem> familyMemberItems = (ArrayList<FamilyMemberListItem>) result;
            this.familyMemberItems.clear();
            this.familyMemberItems.addAll(familyMemberItems);
            selectedGiftIds.clear();
            if (CollectionUtils2.isNotEmpty(familyMemberItems)) {
                for (int i = 0; i < familyMemberItems.size(); i++) {
                    selectedGiftIds.add(Integer.valueOf(familyMemberItems.get(i).getUserId()));
                }
            }

            giftDialogRef.get().setFamilyMembers(familyMemberItems);
        } else if (requestCode == 135 && resultCode == Activity.RESULT_OK) {
            // 处理定位选择结果
            LocationInfo locationInfo = data.getParcelableExtra("location_info");
            sendLocation(locationInfo);
        }

    }

    /**
     * Sticky event, so an announcement posted before registration is still delivered on the main
     * thread once register runs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnnouncementStickyEvent(AnnouncementResponse event) {
        // Announcements are shown only in group chats.
        if (!chatInfo.isGroup()) {
            return;
        }
        List<AnnouncementResponse.Announcement> systemNotices = event.getSystemNotices();
        List<AnnouncementResponse.Announcement> announcementList = new ArrayList<>();
        for (int i = 0; i < systemNotices.size(); i++) {
            AnnouncementResponse.Announcement announcement = systemNotices.get(i);
            String popupPositions = announcement.getPopupPositions();
            // popupPositions is a comma list that may have a leading or trailing comma, e.g.
            // ",3,5," becomes "3,5".
            if (popupPositions.startsWith(",")) {
                popupPositions = popupPositions.substring(1, popupPositions.length());
            }
            if (popupPositions.endsWith(",")) {
                popupPositions = popupPositions.substring(0, popupPositions.length() - 1);
            }
            if (TextUtils.isEmpty(popupPositions)) return;
            // Position "5" must match a whole token, so "15" does not count.
            List<String> popupPositionsList = Arrays.asList(popupPositions.split(","));
            if (popupPositionsList != null && popupPositionsList.contains("5"))
                announcementList.add(announcement);
        }

        if (!announcementList.isEmpty()) {
            // After showing, "5" is removed from the event so the sticky copy does not show the
            // dialog again.
            showAnnouncementDialog(announcementList, "5");
            CommonUtils.removePopupPosition(event, "5");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // MenuBean.openThreshold is set before super.onAttach; with no config it defaults to
        // false.
        if (AppConfig2.getConfig() == null) {
            MenuBean.openThreshold = false;
        } else {
            MenuBean.openThreshold = AppConfig2.getConfig().isOpenInvite();
        }
        super.onAttach(context);
    }

    // 返回聊天面板的view
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        // Time range is checked once here; enableFeature does not change while this view lives.
        enableFeature = DateUtils.INSTANCE.isInTimeRange();
        loadingDialog = new LoadingDialog(getActivity());

        chatLayout = rootView.findViewById(R.id.chat_layout);
        chatLayout.attachActivity(requireActivity());
        giftNumberView = rootView.findViewById(R.id.giftNumberView);
        familyGiftPlayView = rootView.findViewById(R.id.groupGiftPlayView);

        comboClickView = chatLayout.getClickComboView();
        seatAnimBinding = XuntaSeatAnimLayoutBinding.bind(rootView.findViewById(R.id.seatAnimLayout));

        // 3: IM 处于登出状态，需要先登录
        if (V2TIMManager.getInstance().getLoginStatus() == 3) {
            V2TIMManager.getInstance().login(UserInfo.getInstance().getUserId(),  UserInfo.getInstance().getUserSig(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    // Login can finish after the fragment has left, so the result is ignored then.
                    if (!isAdded() || isDetached()) {
                        return;
                    }
                    LogUtils.e("IM登录成功");
                    // On this login path initData runs only when AV calls are supported.
                    if (TUIKitConfigs.getConfigs().getGeneralConfig().isSupportAVCall()) {
                        AVCallManager.getInstance().setTRTCAVCallListener(App.callListener).init(App.getContext());
                        initData();
                    }
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        } else {
            initData();
        }

        // Registered last, so sticky events arrive after the layout and data setup above.
        EventBusHelper.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no event reaches a fragment that is being torn down.
        EventBusHelper.getDefault().unregister(this);
        if (handlerRef != null) {
            handlerRef.clear();
            // Drops all pending messageHandler posts, such as the delayed keyboard display, and
            // main handler tasks tagged with this fragment.
            messageHandler.removeCallbacksAndMessages(null);
            ThreadUtils.getMainHandler().removeCallbacksAndMessages(this);
        }

        Log.d(TAG, "onDestroy: ");
        // Timers are shared by key, so they have to be removed by name here.
        TimerDispatchHelper.getInstance().removeTimer("chat_send_gift_tip");
        TimerDispatchHelper.getInstance().removeTimer("giftRemove");
        TimerDispatchHelper.getInstance().removeTimer("new_cp_notify");
        // IM listeners are removed by reference, the same instances that were added.
        V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener);
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedListener);
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        if (chatLayout != null) {
            // In one-to-one chats the message layout holds per-friend avatar frames, colours and
            // bubbles; they are reset to empty and 0.
            if (chatInfo != null && chatInfo.isC2C()) {
                chatLayout.getMessageLayout().setAvatarHeaddress("");
                chatLayout.getMessageLayout().setFriendAvatarHeaddress("");
                chatLayout.getMessageLayout().setRightChatContentFontColor(0);
                chatLayout.getMessageLayout().setLeftChatContentFontColor(0);
                chatLayout.getMessageLayout().setRightBubbleName(""); // 气泡
                chatLayout.getMessageLayout().setLeftBubbleName("");
            }
        }
        if (floatWindow != null) {
            floatWindow.destroy();
            floatWindow = null;
        }
        if (comboClickView != null) {
            comboClickView.setLikeClickCallback(null);
        }

        TimerDispatchHelper.getInstance().removeValueKeyOrCancelTimerKey("hide_emoji");

        com.zy.gamlib.base.utils.TimedCallbackRegistry.INSTANCE.clearAll();
        super.onDestroy();
        // dismissAllowingStateLoss because the state may already be saved at this point.
        if (giftDialogRef != null && giftDialogRef.get() != null && giftDialogRef.get().isVisible()) {
            giftDialogRef.get().dismissAllowingStateLoss();
            giftDialogRef.clear();
        }
        RecentEmojiManager.getInstance().resetObject();

        // Group drafts are stored under "group_" plus the chat id and are cleared on leaving.
        if (chatInfo != null && chatInfo.isGroup()) {
            String draftKey = "group_" + chatInfo.getId();
            V2TIMManager.getConversationManager().setConversationDraft(draftKey, "", null);
        }

        // Cancels the pending background work and drops the reference to it.
        if (backgroundTask != null) {
            ThreadUtils.cancel(backgroundTask);
            backgroundTask = null; // 避免内存泄漏
        }

        // 清理Handler
        uiHandler.removeCallbacksAndMessages(null);
        // Unregisters the soft input listener through the activity window, so the activity must
        // still be reachable here.
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
        ToastUtils.cancel();
    }

    @Override
    public void onDestroyView() {
        // Releases the effect players and banner page callbacks that belong to this view.
        super.onDestroyView();
        if (redPacketDialog != null) {
            redPacketDialog.dismiss();
            redPacketDialog = null;
        }
        if (effectPlayer != null) {
            effectPlayer.release();
        }
        if (comboEffect != null) {
            comboEffect.release();
        }
        if (comboEffectView != null) {
            comboEffectView.release();
        }
        if (group3Config != null) {
            group3Config.release();
        }
        if (giftPresenter != null) {
            giftPresenter.release();
        }
        if (chatLayout != null && chatLayout.getBanner() != null) {
            if (chatLayout.getBanner().getViewPager2() != null) {
                chatLayout.getBanner().getViewPager2().unregisterOnPageChangeCallback(chatBannerPageListener);
                chatLayout.getBanner().getViewPager2().unregisterOnPageChangeCallback(familyBannerPageListener);
            }
        }

    }

    /*
     * This excerpt is one section of the ChatFragment class. It holds the fields and
     * the chat lifecycle and message-event handling that the section needs. The members
     * listed below are declared elsewhere in the class and used by this section:
     *
     * public Handler messageHandler
     * public final void showGiftDialog2(GiftListBean bean, int i)
     * public final void handleGiftEvent(MessageGiftEvent event)
     * public final void handlePositionGift(PositionGiftBean bean)
     * public final void updateBottomTipVisibility()
     * public final void openReport()
     * public final void handleEntranceEvent(MessageEvent event)
     * public final void startFamilyRefresh()
     * public final void reportFamilyActive2()
     * public final void handleRoomEvent(MessageEvent event)
     * public void handleNoticeText(String s)
     * public final void showGiftNotifyBarrage(NotifyBarrageMessage bean)
     * public void handleGiftMessage(String s, boolean z)
     * public final void showLevelEffect(String s)
     * public final void handleMessageGift(MessageGiftEvent event)
     * public final void playSeatEffect(MessageEvent event)
     * public void fetchPeerInfoIfC2C()
     * public final void startC2CRefresh()
     * public final void loadChatData()
     * public final void showRedPacketStatus(CheckRedPacketStatusResult result)
     * public final void showUserManagerDialog()
     * public final void openFamilyWebUrl(String s)
     * public final void removeBannersByType(int i)
     * public final void refreshOnlineCount()
     * public final void resumeChat()
     * public final void showMoreMenu(boolean z)
     * public boolean isGroupChat()
     * private void initKeyboardPanel()
     * public static ChatLayout getChatLayout(ChatFragment fragment)
     * public void dispatchMessage(MessageInfo info)
     */

    /**
     * Runs on the main thread at priority 2, so it receives each MessageEvent before
     * lower-priority subscribers. One event triggers at most one branch, chosen by msg.getType().
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        if (msg.getType() == 3) {
            openReport();
        } else if (msg.getType() == 4) {
            DialogHelper.getInstance().showRechargeDialog(getActivity(), "CHAT", RechargeConfig.rechargeEntry());
        } else if (msg.getType() == 109) {
            CheckRedPacketStatusResult resultData = (CheckRedPacketStatusResult) msg.getObjValue();
            showRedPacketStatus(resultData);
        }else if (msg.getType() == 19){
            getActivity().finish();
        } else if (msg.getType() != 29 && msg.getType() != 20) {
            if (msg.getType() == 111) {
                showUserManagerDialog();
            } else if (msg.getType() == 49) {
                // Open customer service WebView from event
                WebActivity.start(getActivity(), WebUrls.getCustomerServiceUrl() + UserInfo.getInstance().getUserId(), "客服");
            } else if (msg.getType() == 50) {
                WebActivity.start(getContext(), WebUrls.buildCommonUrl(WebUrls.tollSettingUrl), "收费设置");
            } else if (msg.getType() == 54) {
                Map<String, Object> map = (Map<String, Object>) msg.getObjValue();

                // Both keys must be present; otherwise the event is ignored.
                if (!map.containsKey("targetId") || !map.containsKey("like")) {
                    return;
                }

                String targetId = (String) map.get("targetId");
                boolean isLike = (boolean) map.get("like");

                //Update like state of the current chat target
                if (!TextUtils.isEmpty(targetId) && targetId.equals(chatInfo.getId())) {
                    this.isMyLike = isLike;
                    chatDetail2.setMyLike(isLike);
                    //Update card data
                    String s = GsonUtils.toJson(chatDetail2);
                    chatLayout.getMessageLayout().setCardData(s);
                    //Need to update menu item
                    showMoreMenu(isBlack);
                }
            } else if (msg.getType() == 55) {
                chatLayout.setIsShowOnline(msg.getIntValue() == 1);
            } else if (msg.getType() == 59) {
                giftDialogRef.get().dismiss();
                // Dismisses the gift dialog first, then dials only when no family gift animation
                // is playing and a non-empty id was sent.
                if (familyGiftPlayView.getSvgePlayer().isAnimating() || TextUtils.isEmpty(msg.getStringValue())) {
                    return;
                }
                // The "0" fallback cannot be taken, because an empty value already returned above.
                String tgsId = TextUtils.isEmpty(msg.getStringValue()) ? "0" : msg.getStringValue();
                TRTCCallHelper.getInstance().dialWithPermissions(getActivity(), chatInfo.getId(), 1, CommonUtils.toLong(tgsId));
            } else if (msg.getType() == 1) {
                String result = msg.getStringValue();
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                RechargeResult rechargeResult = GsonUtils.fromJson(result, RechargeResult.class);
                // A successful VIP purchase is stored per user under "sp_is_vip"; every recharge
                // result sets "sp_is_pay".
                if (rechargeResult.getType().equals("buyVip")) {
                    DialogHelper.getInstance().showBuyVipSuccessDialog(getContext(), rechargeResult);
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_vip", true);
                    isDragging = true;
                }
                if (rechargeResult.getType().equals("limit_recharge")) {
                    // Banners of type 4 are removed after a limited-time recharge completes.
                    removeBannersByType(4);
                }
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_pay", true);
            } else if (msg.getType() == 84) {
                chatLayout.getTvNextView().setVisibility(View.GONE);
            } else if (msg.getType() == 5) {
                // The close number is kept in the field and pushed to the layout together with the
                // intimacy heart image.
                closeNum = msg.getStringValue();
                chatLayout.setCloseNum(msg.getStringValue());
                chatLayout.loadIntimacyImg(R.mipmap.zentetec_heart);
            } else if (msg.getType() != 89) {
                if (msg.getType() == 110) {
                    // Family gift notices apply only while a group chat is open.
                    if (chatInfo == null || !chatInfo.isGroup()) {
                        return;
                    }
                    if (!(msg.getObjValue() instanceof V2TIMMessage)) return;
                    V2TIMMessage v2TIMMessage = (V2TIMMessage) msg.getObjValue();
                    //Only notify messages within current group
                    if (!v2TIMMessage.getGroupID().equals(chatInfo.getId())) {
                        return;
                    }
                    V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();
                    // The custom element's bytes hold JSON whose "content" field is parsed as the
                    // gift model.
                    String content = new String(v2TIMCustomElem.getData());
                    String data = JsonUtils.getString(content, "content");

                    FamilyGiftModel familyGiftModel = new Gson().fromJson(data, FamilyGiftModel.class);

                    familyGiftPlayView.receiveGift(familyGiftModel);
                } else if (msg.getType() == 113) {
                    if (chatLayout == null) {
                        return;
                    }
                    // Focus and the soft keyboard are requested 300 ms later, so they are applied
                    // after the current event finishes. The layout is read again through
                    // getChatLayout when the runnable runs.
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getChatLayout(ChatFragment.this).getInputLayout().mTextInput.requestFocus();
                            KeyboardUtils.showSoftInput(getChatLayout(ChatFragment.this).getInputLayout().mTextInput);
                        }
                    }, 300);
                } else if (msg.getType() == 114) {
                    new ShareUserListsBottomSheetDialogFragment((AppCompatActivity) requireActivity()).show();
                } else if (msg.getType() == 115) {
                    int tgsId = msg.getIntValue();
                    // A negative id means "the current family". It is replaced by the id of
                    // familyWrap's family, and the event is dropped when no familyWrap is loaded
                    // yet.
                    if (tgsId < 0 && familyWrap == null) return;
                    else tgsId = tgsId < 0 ? familyWrap.getFamily().getId() : tgsId;
                    startActivity(new Intent(requireActivity(), FamilyDataActivity.class).putExtra("extraCommon", tgsId));
                } else if (msg.getType() == 116) {
                    GiftListBean giftListBean = new GiftListBean();
                    giftListBean.setId(msg.getIntValue());
                    showGiftDialog2(giftListBean, 0);
                } else if (msg.getType() == 117) {
                    // Taps within 500 ms of the previous one are ignored, so the send screen is
                    // not opened twice.
                    if (DoubleClickUtils.isFastDoubleClickL(500)) return;
                    // Red packets need at least 5 family members. A family that is not loaded yet
                    // does not block this path.
                    if (familyWrap != null && familyWrap.getFamily() != null && familyWrap.getFamily().getMemberNum() < 5) {
                        ToastUtil.toastShortMessage("红包功能于家族人数大于5时开放");
                        return;
                    }
                    //Send group red packet
                    if (chatInfo != null && !TextUtils.isEmpty(chatInfo.getId())) {
                        requireActivity().startActivity(new Intent(requireActivity(), SendGroupRedPackageActivity.class).putExtra("param_gid", chatInfo.getId()));
                    }
                }  else if (msg.getType() == 118) {
                    showUserManagerDialog();
                } else if (msg.getType() == 120) {
                    // Custom messages from this event are sent only in group chats.
                    if (!isGroupChat()) return;
                    String stringValue = msg.getStringValue();
                    presenter.sendChatContent(this, chatInfo.getId(), stringValue);
                } else if (msg.getType() == 121) {
                    openFamilyWebUrl(msg.getStringValue());
                } else if (msg.getType() == 122) {
                    refreshChatList();
                }  else if (msg.getType() == 132) {
                    handleRoomEvent(msg);

                } else if (msg.getType() == 131) {
                    handleEntranceEvent(msg);
                    playSeatEffect(msg);
                } else if (msg.getType() == 133) {
                    String toUid = msg.getStringValue();
                    GiftListBean giftListBean = new GiftListBean();
                    // The string uid is converted to an int and used as the gift bean id, as type
                    // 116 does with its int value.
                    giftListBean.setId(CommonUtils.toInt(toUid));
                    showGiftDialog2(giftListBean,0);
                } else if (msg.getType() == 146) {
                    handleGiftEvent((MessageGiftEvent) msg.getObjValue());
                } else if (msg.getType() == 149) {
                    handlePositionGift((PositionGiftBean) msg.getObjValue());
                } else if (msg.getType() == 143) {
                    showGiftNotifyBarrage((NotifyBarrageMessage) msg.getObjValue());
                } else if (msg.getType() == 129) {
                    showLevelEffect(msg.getStringValue());
                } else if (msg.getType() == 140) {
                    handleMessageGift((MessageGiftEvent) msg.getObjValue());
                } else if (msg.getType() == 148) {
                    if (msg.getObjValue() instanceof Emoji) {
                        Emoji emoji = (Emoji) msg.getObjValue();
                        showDeleteConfirm(emoji);
                    }
                } else if (msg.getType() == 150) {
                    if (!giftEnabled) return;
                    DialogHelper.getInstance().showGeneralCertificationDialog(requireActivity());
                } else if (msg.getType() == 156) {
                    // Affinity dialogs show only in group chats and only for an
                    // AffinityRelationRecord payload.
                    if (!isGroupChat() || !(msg.getObjValue() instanceof AffinityRelationRecord))
                        return;
                    AffinityRelationRecord dataBean = (AffinityRelationRecord) msg.getObjValue();
                    AffinityUtils.INSTANCE.dealAffinityDialog(requireActivity(), dataBean);
                } else if (msg.getType() == 157) {
                    handleNoticeText(msg.getStringValue());
                } else if (msg.getType() == 158) {
                    handleGiftMessage(msg.getStringValue(), true);
                }
            }
        } else {
            fetchPeerInfoIfC2C();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (chatInfo != null && chatInfo.isC2C()) {
            familyGiftPlayView.stopAndClearAnimations();
        }
        // Cleared on pause and set again in onResume; type 150 events are ignored while this is
        // false.
        giftEnabled = false;
        adapterNotified = false;
        if (chatLayout != null && chatLayout.getInputLayout() != null) {
            //Save draft
            String text = chatLayout.getInputLayout().getInputText().getText().toString();
            // The draft is written only when the text changed since the last pause, and only for
            // one-to-one chats, keyed as "c2c_" plus the chat id. Group drafts are kept in
            // draftText alone.
            if (chatInfo != null && !draftText.equals(text)) {
                draftText = text;
                if (!chatInfo.isGroup()) {
                    ConversationManagerKit.getInstance().setDraft("c2c_" + chatInfo.getId(), text);
                }
            }
            chatLayout.onPause();
            if (chatInfo != null && chatInfo.isGroup()) {
                // For group chats every pending callback on mainHandler is dropped, so delayed
                // group work cannot run while the fragment is paused.
                mainHandler.removeCallbacksAndMessages(null);
            }
        }
        // Cancels the limited-recharge timer so it cannot fire while the chat is not visible.
        TimerDispatchHelper.getInstance().removeValueKeyOrCancelTimerKey("chat_limit_recharge");

        if (chatInfo != null && chatInfo.isGroup()) {
            reportFamilyActive2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        giftEnabled = true;

        Bundle bundle = getArguments();
        if (bundle != null) {
            // chatInfo is re-read from the arguments on every resume, which replaces any instance
            // set earlier.
            chatInfo = (ChatInfo) bundle.getSerializable("ChatInfo");
            if (chatInfo == null) {
                return;
            }
            // Type 2 is re-parsed through JSON as GroupInfo so that later code gets the group
            // subclass and its fields.
            if (chatInfo.getType() == 2) {
                chatInfo = GsonUtils.fromJson(GsonUtils.toJson(chatInfo), com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo.class);
            }

            String currentId = chatInfo.getId();
            familyId = ChatSquareMemoryCache.INSTANCE.extractTgsNumber(currentId);
            if (chatInfo.isGroup()) {
                //Group chat
                resumeChat();
                refreshOnlineCount();
                // Group chats return here, so the C2C gift animation resume, the call-screen check
                // and the bottom-tip update below run only for non-group chats or when there are
                // no arguments.
                return;
            } else {
                loadChatData();
            }
        }
        ChatInfo chatInfo = this.chatInfo;
        if (chatInfo != null && chatInfo.isC2C()) {
            familyGiftPlayView.resumeReceiveAnimations();
        }
        // && binds tighter than ||, so this reads as (not a small call and no floating video
        // service and calling) or toAnswer. A pending answer opens the call screen even when the
        // floating window service is running.
        if (!CallConfig.isSmallCalling
                && !ServiceUtils.isServiceRunning(FloatVideoWindowService.class) && CallConfig.isCalling || CallConfig.isToAnswer) {

            // callType 1 opens the video screen and 0 the audio screen; any other value opens
            // nothing.
            if (CallConfig.callType == 1) {
                Intent videoIntent = new Intent(getActivity(), TCVideoCallActivity.class);
                videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(videoIntent);
            } else if (CallConfig.callType == 0) {
                Intent audioIntent = new Intent(getActivity(), TCAudioCallActivity.class);
                audioIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(audioIntent);
            }
        }
        if (chatLayout != null && chatLayout.getTvBottom() != null) {
            if (chatLayout.getTvBottom().getVisibility() == View.VISIBLE) {
                updateBottomTipVisibility();
            }
        }
        if (chatLayout != null && chatLayout.getInputLayout() != null)
            chatLayout.getInputLayout().addGuideAboveTargetView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Group chat case
        if (chatInfo != null && chatInfo.isGroup()) {
            GroupChatManagerKit.getInstance().addMsgListener();
            startFamilyRefresh();
        } else if (chatInfo != null && !chatInfo.isGroup()) {
            C2CChatManagerKit.getInstance().addMsgListener();
            startC2CRefresh();
        }

        new ConversationPresenter().attach(this);

        if (chatLayout != null) {
            // Keyboard panel setup is delayed 100 ms on the layout's own queue, so it runs after
            // the view has been laid out.
            chatLayout.postDelayed(() -> initKeyboardPanel(), 100);
        }
    }

    @Override
    public void subMoneyMessage(MessageInfo msg) {
        if (getActivity() != null)
            AntiCheatTokenHelper.trackView(getActivity().findViewById(R.id.send_btn), AntiCheatTokenHelper.sceneSend);

        // A blacklisted peer cannot be messaged. The user is offered the remove-from-blacklist
        // dialog and the message is not dispatched.
        if (isBlack) {
            presenter.showRemoveBlackListDialog(getContext(), CommonUtils.toLong(chatInfo.getId()));
            return;
        }

        if (msg.getTimMessage() != null) {
            MessageInfoUtil.getCloudCustomData(msg);
        }

        // Rebind the current provider to this adapter when it differs
        if (chatLayout.mAdapter != null) {
            ChatProvider chatProvider = null;
            if (isGroupChat()) {
                 chatProvider = GroupChatManagerKit.getInstance().getCurrentProvider();
            } else {
                chatProvider = C2CChatManagerKit.getInstance().getCurrentProvider();
            }
            LogUtils.e("chatProvider:" + chatProvider);
            // Rebinds whenever the manager has no provider or holds a different one from the
            // adapter's iChatProvider. The provider held by the adapter becomes the manager's
            // current provider, not the other way round.
            if (chatProvider == null && chatLayout.mAdapter != null || (chatProvider != chatLayout.mAdapter.iChatProvider && chatLayout.mAdapter != null)) {
                // The current chat info is set before the provider is swapped, so the manager and
                // the adapter refer to the same conversation when dispatchMessage runs below.
                if (chatInfo.isC2C()) {
                    C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
                } else {
                    GroupChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
                }

                if (isGroupChat()) {
                    GroupChatManagerKit.getInstance().mCurrentProvider = chatLayout.mAdapter.iChatProvider;
                    if (GroupChatManagerKit.getInstance().mCurrentProvider != null) {
                        GroupChatManagerKit.getInstance().mCurrentProvider.setAdapter(chatLayout.mAdapter);
                    }
                } else {
                    C2CChatManagerKit.getInstance().mCurrentProvider = chatLayout.mAdapter.iChatProvider;
                    //Buddy chat
                    if (C2CChatManagerKit.getInstance().mCurrentProvider != null) {
                        C2CChatManagerKit.getInstance().mCurrentProvider.setAdapter(chatLayout.mAdapter);
                    }
                }
            }
        }

        // Always reached unless the peer is blacklisted, after any provider rebind above.
        dispatchMessage(msg);
    }

    private void showSoftKeyboard() {
        KeyboardUtils.showSoftInput(chatLayout.getInputLayout().mTextInput);
    }

    private void onRefreshChatPanel() {
        refreshChatPanel();
    }

    /**
     * Passes 4 to updateBottomTipVisibility. This is the same value as View.INVISIBLE. Returns
     * null instead of Unit.INSTANCE, so a Kotlin caller must not depend on the result.
     */
    private Unit hideBottomTip() {
        updateBottomTipVisibility(4);
        return null;
    }

    private Unit handleRedPacketBody(MessageInfo info, RedPacketMsgBody body) {
        updateRedPacketStatus(info, body);
        return null;
    }

    public static String getTagName() {
        return TAG;
    }

    public static void ignoreMessage(MessageInfo info) {
    }

    private void openUserDetail(View v) {
        // The chat id must be a numeric user id, because Long.parseLong throws on any other text.
        NewUserDetailActivity.start(getActivity(), Long.parseLong(chatInfo.getId()));
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(chatLayout.getInputLayout().mTextInput);
    }

    private void showBuyVipDialog2() {
        DialogHelper.getInstance().showBuyVipDialog(getContext(), "");
    }

    /**
     * Applies a message's cloud custom data to the chat screen. Returns at once when the message
     * carries no custom data.
     */
    public final void updateCloseNum(V2TIMMessage message) {
        CloudCustomDataBean extra = MessageInfoUtil.getCloudCustomData(message);
        if (extra == null) return;
        // Any positive msgState refreshes the shown message, but only when a provider exists; with
        // no provider the update is dropped.
        if (extra.getMsgState() > 0 && chatLayout.getChatManager().getCurrentProvider() != null) {
            chatLayout.getChatManager().getCurrentProvider().updateRewardMessage(message.getMsgID(), extra);
        }
        // The free-message tip dialog is shown for every state except 2, and only when the tip
        // text is non-empty.
        if (extra.getMsgState() != 2) {
            if (!StringUtils.isEmpty(extra.getFreeMsgTips())) {
                showNonMemberDialog(extra.getFreeMsgTips());
            }
        }

        ReplyPreviewBean replyPreviewBean = extra.getReplyPreviewBean();
        if (replyPreviewBean != null) {
            // A reply preview whose revokeState is 1 refreshes the message again through the same
            // provider call.
            if (replyPreviewBean.getRevokeState() == 1) {
                if (chatLayout.getChatManager().getCurrentProvider() != null){
                    chatLayout.getChatManager().getCurrentProvider().updateRewardMessage(message.getMsgID(), extra);
                }
            }
        }
        // Everything below touches views, so it stops once the fragment is detached from its
        // activity.
        if (getActivity() == null) return;
        if (!StringUtils.isEmpty(extra.getCloseNum())) {

            // Only a positive value replaces the stored intimacy. A value of "0" keeps the earlier
            // closeNum, so the next check may run on the old number.
            if (Double.parseDouble(extra.getCloseNum()) > 0) {
                closeNum = extra.getCloseNum();
                chatLayout.setCloseNum(closeNum);
                chatLayout.loadIntimacyImg(R.mipmap.zentetec_heart);
            }
            // Example: with closeNum "5.5" on a non-male account where aksGiftShown is false, the
            // ask-gift entry is shown. "4.9" does not show it.
            if (Double.parseDouble(closeNum) >= 5 && !UserInfo.getInstance().isMan() && !aksGiftShown) {
                chatLayout.getInputLayout().showAksGift();
            }
            LogUtils.e("更新亲密度===" + closeNum);
            // The banner is rebuilt after every non-empty closeNum, even when the value was not
            // positive.
            initBanner();
        }


    }

    private void requestInfo(int groupId) {
        presenter.hideUser(this, chatInfo.getId(), groupId);
    }

    private void onUnreadClick(View unreadTip) {
        ConversationManagerKit.getInstance().getFirstUnreadMessage(chatInfo.getId(), message -> {
            scrollToUnreadMessage(message);
        });
    }

    private void requestFamilyData() {
        presenter.loadAirdropRecords(getFamilyViewModel());
    }

    private void claimAirdrop(AirdropDetails airdropDetails, View view) {
        presenter.receiveAirdropById(getFamilyViewModel(), airdropDetails.getGiftBag().getId());
    }

    private void sendAirdropRequest(Airdrop airdrop) {
        // Sends familyId as a string, with the delay read from airdropDialog. The dialog must
        // already exist when this runs.
        presenter.sendAirdrop(getFamilyViewModel(), familyId + "", airdropDialog.getDelay(), airdrop);
    }

    private void scrollToBottom2() {
        chatLayout.getMessageLayout().scrollToEnd();
    }

    public static void dismissLoverTip(LoverTipDialog loverTipDialog, String uid) {
        dismissLoverTipDialog(loverTipDialog, uid);
    }

    private void sendGift2(GiftListBean gift) {
        // Sends one gift to the current chat peer. The false flag and null argument are passed
        // unchanged to the presenter.
        presenter.sendGiftResource(getActivity(), chatInfo.getId(), gift.getId() + "", false, null);
    }

    public static void dismissLoverTipDialog(LoverTipDialog loverTipDialog, String uid) {
        // Throws if the dialog is null. The uid argument is not used.
        loverTipDialog.dismiss();

    }

    private void showInputKeyboard() {
        KeyboardUtils.showSoftInput(chatLayout.getInputLayout().getInputText());
    }

    private void applyUnreadCount(int count, String id) {
        // The unread badge is parsed from "id", and "count" is ignored. An empty id shows 0; a
        // non-numeric id throws NumberFormatException.
        chatLayout.getChatTitleBarView().setVisibleUnreadNum(StringUtils.isEmpty(id) ? 0 : Integer.parseInt(id));
    }

    private void refreshBanner() {
        reportFamilyActive2();
    }

    private void resetPresenterState() {
        presenter.pageIndex = 1;
    }

    private void initKeyboardPanel() {
        chatLayout.onKeyBoardPanelCreate(this);
    }

    private Unit onRedPacketReceived(MessageInfo info, RedPacketMsgBody body) {
        updateRedPacketStatus(info, body);
        // Returns null rather than Unit.INSTANCE. This is fine only if the Kotlin caller ignores
        // the return value.
        return null;
    }

    @Override
    public void showMessage(String content) {
        presenter.showInfoPopup(requireActivity(), content);
    }

    private void handleStatusChange(int chatStatusInt) {
        removeBannersByType(4);
    }

    private void onFamilyInfoChanged(String familyId) {
        updateFamilyInfo(familyWrap);
    }

    private void onBottomPopupClick(View view) {
        showBottomPopup();
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_fragment;
    }

    @Override
    @NonNull
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onAttachHook() {

    }

    @Override
    public void clearInput() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void showGiftDialog() {
        showGiftDialog2(null, 0);
    }

    public final void selectAndSendImage() {
        ImagePicker.getInstance().pickImageInternal(false, getActivity(), new SelectCallback() {
            @Override
            public void onPhotosPicked(ArrayList<Photo> photos, boolean isOriginal) {
                if (photos == null || photos.isEmpty())
                    return;
                // Only the first picked photo is compressed and sent; any others are ignored.
                com.zy.gamapp.utils.ImageCompressor.compressAsync(getContext(), new File(photos.get(0).path), new ImageCompressor.CompressCallback() {
                    @Override
                    public void OnDone(File compressedFile) {
                        // Compression finishes asynchronously, so the fragment may have been
                        // detached by then. Sending is skipped in that case.
                        if (getActivity() == null)
                            return;
                        Uri uri = com.zy.gamapp.utils.FileUtils2.getUriForFile(getContext(), compressedFile);
                        // If no content Uri can be made for the compressed file, nothing is sent
                        // and no error is shown.
                        if (uri != null) {
                            MessageInfo info = MessageInfoUtil.buildImageMessage(uri, true);
                            sendImageMessage(info);
                        }
                    }

                    @Override
                    public void OnDone(List<File> compressedFile) {

                    }

                    @Override
                    public void OnFail() {
                    }
                });
            }
        });
    }

    @Override
    public void showGiftList(List<GiftListBean> giftBeanList) {
        ChatFragment fragment = this;
        DialogHelper.getInstance().showRewardGiftDialog(getActivity(), giftBeanList, bean -> fragment.sendGift2(bean));
    }

    public final void onRefresh() {

    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void showBanners(List<BannerBean> bannerBeans) {
        showBanners2(bannerBeans);
    }

    @Override
    public void showError(String error) {
        DialogHelper.getInstance().showCommonCenterDialog(getContext(), error);
    }

    @Override
    public ComboClickView getComboView() {
        return comboClickView;
    }

    /**
     * Maps the chat status to a panel type: 3 gives 2, 4 gives 1, and 1, 2 and any unknown value
     * all give 0.
     */
    public int mapStatusToType(int chatStatusInt) {
        if (chatStatusInt == 1) {
            return 0;
        } else if (chatStatusInt == 2) {
            return 0;
        } else if (chatStatusInt == 3) {
            return 2;
        } else if (chatStatusInt == 4) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void showGiftPreview(GiftListBean giftListBean) {
        familyGiftPlayView.receiveGift(presenter.buildFamilyGiftModel(giftListBean));
    }

    public final int getMaxCardLevel2() {
        return AppRuntimeKt.getCurrentUserExt().getMaxCardLevel();
    }

    public final int getCrystalLevel() {
        return AppRuntimeKt.getCurrentUserExt().getCrystalLevel();
    }

    public final int getFreeBulletCount() {
        return AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount();
    }

    @Override
    public boolean isInputEnabled() {
        // Input is enabled only when both lists hold the same IDs in the same order. Both lists
        // start out empty, so input starts enabled.
        if (currentIds.equals(selectedGiftIds)) {
            return true;
        }
        return false;
    }

    public final boolean isEqual(List<Integer> a, List<Integer> b) {
        if (a.equals(b)) {
            return true;
        }
        return false;
    }

    public boolean handleBackPressed() {
        // The back press is consumed only when the panel switcher closes an open panel. Before the
        // layout exists, it returns false.
        return chatLayout != null && chatLayout.hookSystemBackByPanelSwitcher();
    }

    // Sends the CP blessing text as an @-message to the users referenced by the given message.
    public final void showCpBlessing(MessageInfo messageInfo, String extra) {
        // Dispatches on "extra": "TEXT_AT_CP" targets the users listed in the cloud custom data;
        // any other value targets the two members in the custom element.
        familyViewModel.getFamilyWelcomText("CP_BLESSING",
                new GamResponseObserver<FamilyWelComeText>(this) {
          @Override
          public void onSuccessful(@NonNull GamResponse<FamilyWelComeText> response) {
            // Only the first welcome text of type "CP_BLESSING" is used. An empty or missing list
            // sends nothing.
            if ((response.getData() != null) && CollectionUtils2.isNotEmpty(response.getData().getTexts())) {
                if (!StringUtils.isEmpty(extra) && extra.equals("TEXT_AT_CP")) {
                  // Marks the source message locally with custom int 1 before the blessing is
                  // sent. The mark stays set even when parsing below fails.
                  messageInfo.getTimMessage().setLocalCustomInt(1);
                  String cloudCustomData = messageInfo.getTimMessage().getCloudCustomData();
                  try {
                    ArrayList<String> selectUserIDList = new ArrayList<>(2);
                    Map<String, String> atInfoMap = new HashMap<>(2);
                    // Each @-target comes from the message's cloud custom data: "atUserList" holds
                    // the IDs in order and "atUserMap" maps each ID to its display name. A missing
                    // "atUserList" is null and throws here; the empty catch then drops the whole
                    // blessing.
                    JSONObject mJSONObject = new JSONObject(cloudCustomData);
                    JSONArray atUserList = mJSONObject.optJSONArray("atUserList");
                    JSONObject jsonObject = mJSONObject.optJSONObject("atUserMap");
                    for (int j = 0; j < atUserList.length(); j++) {
                      String userID = atUserList.getString(j);
                      selectUserIDList.add(userID);
                      // optString gives an empty name, not an exception, when an ID has no entry
                      // in "atUserMap".
                      String name = jsonObject.optString(userID);
                      atInfoMap.put(userID, name);
                    }

                    sendAtMessage(selectUserIDList, atInfoMap,
                            response.getData().getTexts().get(0), "TEXT_AT_CP");
                  } catch (Exception e) {
                  }

                } else {
                  // Marks the message with custom int 1 before the null check below, so a message
                  // without a custom element still keeps the mark.
                  messageInfo.getTimMessage().setLocalCustomInt(1);
                  ArrayList<String> selectUserIDList = new ArrayList<>(2);
                  Map<String, String> atInfoMap = new HashMap<>(2);
                  V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
                  if (v2TIMMessage == null) {
                    return;
                  }
                  String groupCustom = v2TIMMessage.getCloudCustomData();
                  V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();

                  JsonUtils.getString(groupCustom, "");

                  if (customElem == null) {
                    return;
                  }

                  if (customElem.getData() == null) {
                    return;
                  }

                  // The custom element's bytes hold a JSON object whose "content" field is itself
                  // a JSON string. That string carries "toMember" and "fromMember", each with
                  // "nickName" and "userId".
                  String strCustom = new String(customElem.getData());

                  try {
                    JSONObject jsonObjectCustom = new JSONObject(strCustom);
                    String content = jsonObjectCustom.getString("content");

                    JSONObject toMemberJson =
                        JsonUtils.getJSONObject(content,
                            "toMember", null);
                    JSONObject fromMemberJson =
                        JsonUtils.getJSONObject(content,
                            "fromMember", null);

                    // If either member object is absent it comes back null, and the resulting
                    // exception lands in the empty catch, so nothing is sent.
                    String toMemberNickName = toMemberJson.getString("nickName");
                    String fromMemberNickName = fromMemberJson.getString("nickName");
                    String toMemberId = toMemberJson.getString("userId");
                    String fromMemberId = fromMemberJson.getString("userId");

                    // The order is receiver first, then sender. If both IDs are the same, the list
                    // holds it twice while the map keeps a single entry.
                    selectUserIDList.add(toMemberId);
                    selectUserIDList.add(fromMemberId);
                    atInfoMap.put(toMemberId, toMemberNickName);
                    atInfoMap.put(fromMemberId, fromMemberNickName);

                    sendAtMessage(selectUserIDList, atInfoMap,
                            response.getData().getTexts().get(0), "TEXT_AT_CP");
                    // In this branch "extra" is read as the adapter position of the message to
                    // redraw. A non-numeric value throws after the @-message is already sent, and
                    // the empty catch swallows it.
                    if (chatLayout != null && chatLayout.getMessageLayout().getAdapter() != null && !StringUtils.isEmpty(extra)) {
                      chatLayout.getMessageLayout().getAdapter().notifyItemChanged(Integer.parseInt(extra));
                    }

                  } catch (Exception e) {

                  }
                }
            }
          }
        });
    }

    public boolean isGroupChat() {
        return chatInfo != null && chatInfo.isGroup();
    }

    public boolean isC2CChat() {
        return chatInfo != null && chatInfo.isC2C();
    }

    public final void startFamilyData(String familyId, String ownerId, long createTime) {
        // familyId must be numeric, or parseInt throws. createTime is multiplied by 1000, turning
        // seconds into milliseconds, so 1700000000 becomes 1700000000000.
        startActivity(new Intent(requireActivity(), FamilyDataActivity.class).putExtra("extraCommon", Integer.parseInt(familyId)).putExtra("extraCommon2", ownerId).putExtra("extraCommon3", createTime * 1000));
    }

    public final void showRedPacketStatus(CheckRedPacketStatusResult info) {
        ChatFragment fragment = this;
        findRedPacketMessage(info, o -> fragment.showRedPacketDialog(info, o));
    }

    public final void openVoicePartyCreate() {
        getVoicePartyViewModel().searchMyParty(new GamResponseObserver<VoicePartyList>() {
            @Override
            public void onSuccessful(@NonNull GamResponse<VoicePartyList> response) {
                // A result code of 0 with no data means the user has no party yet, so the create
                // screen opens. Any non-zero code also opens the create screen instead of
                // retrying. Both create paths record the same click event.
                if (response.getResultCode() == 0) {
                    if (response.getData() == null) {
                        VoicePartyCreateActivity.Companion.start(requireContext(), TUILogin.getNickName(), TUILogin.getFaceUrl());
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("familyId", getAirdropId(ChatFragment.this) + "");
                        PointReporter.INSTANCE.recordResultEvent("familychat_createroom_click", map);

                    } else {
                        // An existing party is entered rather than a second one being created.
                        getVoicePartyViewModel().showVoiceInPartyDialog(requireContext(),response.getData());
                    }
                } else {
                    VoicePartyCreateActivity.Companion.start(requireContext(), TUILogin.getNickName(), TUILogin.getFaceUrl());
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("familyId", getAirdropId(ChatFragment.this) + "");
                    PointReporter.INSTANCE.recordResultEvent("familychat_createroom_click", map);
                }
            }
        });
    }

    public final void loadConversationPinned() {
        // The conversation key is "c2c_" plus the chat ID, so this lookup only matches one-to-one
        // chats. An error leaves isFirstLoad unchanged.
        ConversationManagerKit.getInstance().getOneConversation("c2c_" + chatInfo.getId(), new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                // isFirstLoad is reused here to hold the conversation's pinned state.
                isFirstLoad = v2TIMConversation.isPinned();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public final void runInCoroutine() {
        ChatFragment fragment = this;
        CoroutineKt.launchOnMainRunnable(this, () -> fragment.refreshInCoroutine());
    }

    // Static accessors the listeners and helper classes of this screen use to reach its state.

    public static ChatInfo accessChatInfo(ChatFragment fragment) {
        return fragment.chatInfo;
    }

    public static void accessOpenFamilyWeb(ChatFragment fragment, String url) {
        fragment.openFamilyWebPage(url);
    }

    public static ChatInfo getChatInfo(ChatFragment fragment) {
        return fragment.chatInfo;
    }

    public static ChatInfo getChatInfoFrom(ChatFragment fragment) {
        return fragment.chatInfo;
    }

    public static ChatInfo getChatInfoOf(ChatFragment fragment) {
        return fragment.chatInfo;
    }

    public static ChatInfo chatInfoOf(ChatFragment fragment) {
        return fragment.chatInfo;
    }

    public static ChatLayout accessChatLayout(ChatFragment fragment) {
        return fragment.chatLayout;
    }

    public static ChatLayout getChatLayout(ChatFragment fragment) {
        return fragment.chatLayout;
    }

    public static int accessFamilyId(ChatFragment fragment) {
        return fragment.familyId;
    }

    public static FamilyViewModel accessFamilyViewModel(ChatFragment fragment) {
        return fragment.familyViewModel;
    }

    public static FloatWindow accessFloatWindow(ChatFragment fragment) {
        return fragment.floatWindow;
    }

    public static float accessFloatWindowY(ChatFragment fragment) {
        return fragment.emojiPanelHeight;
    }

    public static GameWebViewModel accessGameWebViewModel(ChatFragment fragment) {
        return fragment.gameWebViewModel;
    }

    public static Handler accessMainHandler(ChatFragment fragment) {
        return fragment.mainHandler;
    }

    public static Handler getMainHandler(ChatFragment fragment) {
        return fragment.mainHandler;
    }

    public static String accessIntimacy(ChatFragment fragment) {
        return fragment.closeNum;
    }

    public static String getCloseNum(ChatFragment fragment) {
        return fragment.closeNum;
    }

    public static boolean accessIsBlacklisted(ChatFragment fragment) {
        return fragment.isBlack;
    }

    public static boolean isUserBlocked(ChatFragment fragment) {
        return fragment.isBlack;
    }

    public static double accessPhotoIntimacyLimit(ChatFragment fragment) {
        return fragment.coinBalance;
    }

    public static double accessLocationIntimacyLimit(ChatFragment fragment) {
        return fragment.intimacyLimit;
    }

    public static ChatDetailResponse accessLiveStatus(ChatFragment fragment) {
        return fragment.chatDetail2;
    }

    public static FamilyWrap accessFamilyDetail(ChatFragment fragment) {
        return fragment.familyWrap;
    }

    public static FamilyWrap getFamilyWrap(ChatFragment fragment) {
        return fragment.familyWrap;
    }

    public static List<BannerBean> getBannerList(ChatFragment fragment) {
        return fragment.bannerList;
    }

    public static ChatDetailResponse getChatDetail(ChatFragment fragment) {
        return fragment.chatDetail;
    }

    public static ComboClickView getComboClickView(ChatFragment fragment) {
        return fragment.comboClickView;
    }

    public static String getConversationId(ChatFragment fragment) {
        return fragment.conversationId;
    }

    public static XuntaLayoutDanmuMessageBinding getDanmuBinding(ChatFragment fragment) {
        return fragment.danmuBinding;
    }

    public static FamilyGiftPlayView getFamilyGiftPlayView(ChatFragment fragment) {
        return fragment.familyGiftPlayView;
    }

    public static WeakReference<GiftAndBackpackDialog> getGiftDialogRef(ChatFragment fragment) {
        return fragment.giftDialogRef;
    }

    public static Set<Integer> getGiftIdSet(ChatFragment fragment) {
        return fragment.giftIdSet;
    }

    public static List<GroupMemberInfo> getGroupMemberList(ChatFragment fragment) {
        return fragment.groupMemberList;
    }

    public static Handler getHandler(ChatFragment fragment) {
        return fragment.handler;
    }

    public static WeakReference<Handler> getHandlerRef(ChatFragment fragment) {
        return fragment.handlerRef;
    }

    public static String getPeerName(ChatFragment fragment) {
        return fragment.peerName;
    }

    public static ArrayList<Integer> getSelectedGiftIds(ChatFragment fragment) {
        return fragment.selectedGiftIds;
    }

    public static boolean isPendingFlag(ChatFragment fragment) {
        return fragment.isPending;
    }

    public static BasePresenter accessPresenterForAirdrop(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForAirdropList(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForApproval(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForAskGift(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForAskGiftBlacklist(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForAudioBlacklist(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForCallBlacklist(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForCallTip(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForCameraBlacklist(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForChatterBlacklist(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForChatterBox(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForDraft(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForEmojiBlacklist(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForEmojiSearch(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForExpand(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForFamilyTip(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForFast(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForFastBlacklist(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForFastList(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForFastListBlacklist(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForFreeBag(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForFreeGift(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForFromUserCard(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForGif(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForGifBlacklist(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForGiftBlacklist(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForGreet(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForGroupMember(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForGuessBlacklist(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForGuessBox(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForLove(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForMemberCard(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForMoment(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForNewMemberTip(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForPacketRecord(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForPhotoBlacklist(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForRedPacket(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForRelationCancel(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForRelationTip(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForSieve(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForSieveBlacklist(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForSubscribe(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForToUserCard(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForTruth(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForTruthBlacklist(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForUnsubscribe(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForUserCard(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForVipBlacklist(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter accessPresenterForVoiceInvite(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter acquirePresenter(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter fetchPresenter(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getComboFinishPresenter(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getComboUpdatePresenter(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getGiftShowingPresenter(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getPresenter(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getPresenterFive(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getPresenterForBlock(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getPresenterForUnblock(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getPresenterFourteen(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getPresenterSix(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getPresenterThree(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getPresenterTwentySix(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getPresenterTwo(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getPropGiftPresenter(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter getUserCardPresenter(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter lookupPresenter(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter presenterOf(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter readPresenter(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter selectPresenter(ChatFragment fragment) {
        return fragment.presenter;
    }

    public static void setPeerName(ChatFragment fragment, String value) {
        fragment.peerName = value;
    }

    public static void setFamilyWrap(ChatFragment fragment, FamilyWrap value) {
        fragment.familyWrap = value;
    }

    public static void setPendingImageUrls(ChatFragment fragment, ArrayList<String> value) {
        fragment.pendingImageUrls = value;
    }

    public static void setRedPacketStatusDialog(ChatFragment fragment, RedPacketStatusDialog value) {
        fragment.redPacketStatusDialog = value;
    }

    public static void setStyleRedPacketDialog(ChatFragment fragment, StyleRedPacketDialog value) {
        fragment.styleRedPacketDialog = value;
    }

    public static void accessShowFamilyGift(ChatFragment fragment, FamilyGiftModel model) {
        fragment.showFamilyGift(model);
    }

    public static void accessStartCall(ChatFragment fragment, int callType) {
        fragment.startCall(callType);
    }

    public static String getLogTag() {
        return TAG;
    }

    public static void accessDeleteEmoji(ChatFragment fragment, Emoji emoji) {
        fragment.removeEmoticon(emoji);
    }

    public static void accessMoveEmoji(ChatFragment fragment, Emoji emoji) {
        fragment.moveEmoticonToFront(emoji);
    }

    public static void handleLikedEmoji(ChatFragment fragment, Emoji emoji) {
        fragment.addEmoticon(emoji);
    }

    public static void accessPickPhoto(ChatFragment fragment) {
        fragment.pickPhotoWithPermission();
    }

    public static void accessCreateParty(ChatFragment fragment) {
        fragment.openVoicePartyCreate();
    }

    public static void accessShowGiftPanel(ChatFragment fragment, GiftListBean gift, int position) {
        fragment.showGiftDialog2(gift, position);
    }

    /** Runs the task on the main thread after the current one. */
    public static void postRunnable(ChatFragment fragment, Runnable task) {
        fragment.mainHandler.post(task);
    }

    /** A group (family) chat, as opposed to a 1:1 chat. */
    public boolean isFamilyChat() {
        return chatInfo instanceof GroupInfo;
    }

    public boolean isGroupMode() {
        return chatInfo != null && chatInfo.isGroup();
    }

    /** The "giftRemove" timer of the gift banner has run out. */
    public static void onTimerEnd(ChatFragment fragment, String key) {
        fragment.onGiftAnimationEvent(key);
    }

    // Bridges the listeners of this screen call to reach its members.

    public static Set<Integer> getLuckyIdSet(ChatFragment fragment) {
        return fragment.shownIds;
    }

    private void openUserDetail() {
        openUserDetail(rootView);
    }

    public static void dispatchGiftEvent(ChatFragment fragment, GiftEvent giftEvent) {
        fragment.handleGiftEvent(giftEvent);
    }

    public static void showLuckyBagEvent(ChatFragment fragment, LuckyBagEvent event) {
        fragment.showLuckyBagDialog(event);
    }

    private void editRemark(String nickName) {
        showRemarkNameDialog(nickName);
    }

    private void sendGifMessage(MessageInfo info) {
        sendMessage(info);
    }

    private void showUserManagerDialog() {
        showUserManagerCenter();
    }

    private void showChatLimitRecharge(RechargeResponse response) {
        showRechargeDialog(response);
    }

    public static void showSelectRecipientTip(ChatFragment fragment, String message, int first, int second) {
        fragment.showToastAndRefresh(message, first, second);
    }

    public static void showTip(ChatFragment fragment, String message, int first, int second) {
        fragment.showToastAndRefresh(message, first, second);
    }

    /** The video show's start button calls the peer (1: a video call). */
    public static void startVideoShow(ChatFragment fragment, int callType) {
        fragment.startCall(callType);
    }

    public static void forwardGroupAt(ChatFragment fragment, V2TIMGroupAtInfo atInfo) {
        fragment.scrollToAtMessage(atInfo);
    }

    public static void retryScrollToAtMessage(ChatFragment fragment, V2TIMGroupAtInfo atInfo) {
        fragment.scrollToAtMessage2(atInfo);
    }

    public static void handleGroupMessage(ChatFragment fragment, V2TIMMessage msg) {
        fragment.handleNewMessage(msg);
    }

    public static void handleSystemMessage(ChatFragment fragment, V2TIMMessage msg) {
        fragment.handleSystemMessage(msg);
    }

    private GroupChatConfig getEffectQueue() {
        return getGroupEffectQueue();
    }

    public static void applyCloseNum(ChatFragment fragment, V2TIMMessage message) {
        fragment.updateCloseNum(message);
    }

    public static void showRewardTip(ChatFragment fragment, String text) {
        fragment.playRewardAnimation(text);
    }

    public static void exitFamilyChat(ChatFragment fragment) {
        fragment.finishWithEvent();
    }

    private void refreshRewardVisibility() {
        updateShowReward();
    }

    public static void dispatchDanmuMessage(ChatFragment fragment, MessageEvent event) {
        fragment.showDanmuMessage(event);
    }

    public static void handleGiftSelected(ChatFragment fragment, GiftListBean gift, int position) {
        fragment.showGiftDialog2(gift, position);
    }

    public static FamilyGiftPlayView accessGiftAnimView(ChatFragment fragment) {
        return fragment.familyGiftPlayView;
    }

    public static void accessShowMessageMenu(ChatFragment fragment, int position, MessageInfo messageInfo) {
        fragment.showMessagePopMenu(position, messageInfo);
    }

    public static void accessStartMemberSelect(ChatFragment fragment, int requestCode, int scene) {
        fragment.selectFamilyMembers(requestCode, scene);
    }

    public static void accessShowSearchEmoji(ChatFragment fragment) {
        fragment.openEmoticonSearch();
    }

    public static void accessStartAudioRecord(ChatFragment fragment, IPermissionsCallBack callBack) {
        fragment.checkRecordPermission(callBack);
    }

    public static void accessTakePhoto(ChatFragment fragment) {
        fragment.pickPhotoWithPermission();
    }

    public static void accessShowPartyList(ChatFragment fragment) {
        fragment.showFamilyVoiceRoom();
    }

    public static void accessRefreshFamilyInfo(ChatFragment fragment, FamilyWrap familyWrap) {
        fragment.updateFamilyInfo(familyWrap);
    }

    public static void updateFamilyWrap(ChatFragment fragment, FamilyWrap familyWrap) {
        fragment.updateFamilyInfo(familyWrap);
    }

    public static void forwardRedPacketStatus(ChatFragment fragment, CheckRedPacketStatusResult result) {
        fragment.showRedPacketStatus(result);
    }

    public static void refreshPeerState(ChatFragment fragment, V2TIMUserInfo sender) {
        fragment.updateUnreadBadge(sender);
    }

    public static ArrayMap<String, String> accessReportParams(ChatFragment fragment) {
        return fragment.chatParams;
    }

    public static ArrayList<String> getStringList(ChatFragment fragment) {
        return fragment.pendingImageUrls;
    }

    public static int getAirdropId(ChatFragment fragment) {
        return fragment.familyId;
    }

    public static FamilyGiftCallback getFamilyGiftListener(ChatFragment fragment) {
        return fragment.familyGiftCallback;
    }

    public static void scheduleOnlineRefresh(ChatFragment fragment) {
        fragment.refreshOnlineCount();
    }

    public static void sendGiftNotice(ChatFragment fragment, boolean toOther, String userName, String headUrl, String giftName, String giftUrl, int count) {
        fragment.showGiftNumber(toOther, userName, headUrl, giftName, giftUrl, count);
    }

    public static void showGiftBanner(ChatFragment fragment, boolean toOther, String userName, String headUrl, String giftName, String giftUrl, int count) {
        fragment.showGiftNumber(toOther, userName, headUrl, giftName, giftUrl, count);
    }

    /** The gift dialog asks for a member pick (130 or 131). */
    public static void handleGiftTabAction(ChatFragment fragment, int requestCode, int scene) {
        fragment.selectFamilyMembers(requestCode, scene);
    }

    private void updateItemState(int requestCode, int scene) {
        selectFamilyMembers(requestCode, scene);
    }

    /** The CP tab picks a partner among the family members, so it is offered in family chats. */
    public boolean isCpAvailable() {
        return isFamilyChat();
    }

    private void setOnlineHiddenAt(int position) {
        presenter.hideUser(this, chatInfo.getId(), position);
    }

    private void startChatActivity(String userId) {
        ChatActivity.startChat(ActivityUtils.getTopActivity(), V2TIMConversation.V2TIM_C2C, userId, (String) null);
    }

    /** Opens the next one-to-one chat that has unread messages. */
    private void onTvNextClick(View view) {
        ConversationInfo next = null;
        for (ConversationInfo info : ConversationManagerKit.getInstance().getUnReadMessageList()) {
            if (chatInfo == null || !info.getId().equals(chatInfo.getId())) {
                next = info;
                break;
            }
        }
        jumpToUnread(next);
    }

    public static void applyIndex(ChatFragment fragment, int callType) {
        fragment.startCall(callType);
    }

    public static void accessStartVideoCall(ChatFragment fragment) {
        fragment.onVideoClick();
    }

    private void setGiftNotifyTopMargin(boolean raised) {
        updateGiftNotifyMargin(raised);
    }

    private void sendLocation(LocationInfo locationInfo) {
        sendLocationMessage(locationInfo);
    }

    private void sendMessageInfo(MessageInfo info) {
        sendMessage(info);
    }

    private void sendImageMessage(MessageInfo info) {
        sendMessage(info);
    }

    public void dispatchMessage(MessageInfo info) {
        sendMessage(info);
    }

    public final void removeBannersByType(int type) {
        removeBanner(type);
    }

    public final void openFamilyWebUrl(String url) {
        openFamilyWebPage(url);
    }

    public final void handleEntranceEvent(MessageEvent event) {
        showFamilyEntranceEffect(event);
    }

    /** A text sent in the voice room is shown here as a danmu. */
    public final void handleRoomEvent(MessageEvent event) {
        showDanmuMessage(event);
    }

    public final void resumeChat() {
        refreshOnResume();
    }

    public final void updateBottomTipVisibility(int visibility) {
        chatLayout.getTvBottom().setVisibility(visibility);
    }

    private void refreshOnlineMembers() {
        loadOnlineMembers();
    }

    private void loadFamilyInfo(Runnable update) {
        refreshFamilyInfo(update);
    }

    private void bindFamilyWrap(FamilyWrap wrap) {
        updateFamilyBanner(wrap);
    }

    public static void forwardFamilyGroup(ChatFragment fragment, FamilyWrap wrap, GroupInfo groupInfo) {
        fragment.checkFamilyOwnerProtocol(wrap, groupInfo);
    }

    /** The fetched family is handed on to the app-wide family cache. */
    public static void forwardFamilyWrap(ChatFragment fragment, FamilyWrap wrap) {
        FamilyCache.INSTANCE.setFamilyWrap(wrap);
    }

    private void openChatMenu(View view) {
        showBottomPopup();
    }

    /** The input guide is shown once per screen. */
    private void showGuideHint() {
        if (hasShownGuide) return;
        hasShownGuide = true;
        chatLayout.getInputLayout().addGuideAboveTargetView();
    }

    private void initBaseListeners() {
        initListeners();
        refreshAll();
    }

    private void initC2CChatInfo() {
        loadChatData();
    }

    private void initC2CListeners() {
        updateUnreadNavigation();
        configInviteMenu();
    }

    public void showIntimacyTip(String content) {
        showIntimacyDialog(content);
    }

    /** Both family-invite cards (msg 544): the own card opens the family's data page. */
    public static void accessOnFamilyInviteClick(ChatFragment fragment, String familyId, String ownerId, long createTime) {
        fragment.startFamilyData(familyId, ownerId, createTime);
    }

    public static void accessOnFamilyInviteContentClick(ChatFragment fragment, String fromUser, String familyId, long time) {
        fragment.joinFamily(fromUser, familyId, time);
    }

    /** A red packet message (272). */
    public static void accessHandleCustomClick(ChatFragment fragment, View view, int position, MessageInfo info) {
        fragment.onRedPacketClick(view, position, info);
    }

    /** A red packet tip (537): its packet's status is checked. */
    public static void accessHandleMemberClick(ChatFragment fragment, View view, int position, MessageInfo info) {
        fragment.openRedPacket(view, position, info);
    }

    /** The reward tip (535) leads to the task and reward page. */
    public static void accessHandleNoticeClick(ChatFragment fragment) {
        DailyTaskActivity.start(fragment.getActivity());
    }

    private void handleProfileTip(MessageInfo info) {
        showGuardApplyDialog(info);
    }

    public static void accessOnRichContentClick(ChatFragment fragment, MessageInfo info, String side, String userId) {
        fragment.openUserProfile(info, side, userId);
    }

    public static void accessOnFamilyGiftContentClick(ChatFragment fragment, MessageInfo info) {
        fragment.showUserCard(info);
    }

    public static void accessHandleJumpMessage(ChatFragment fragment, MessageInfo info) {
        fragment.openVoicePartyShare(info);
    }

    public static void accessOnCpTextClick(ChatFragment fragment, MessageInfo info, String extra) {
        fragment.showCpBlessing(info, extra);
    }

    /** A new member's tip (546, 566): the welcome is sent and the tip marked as clicked. */
    public static void accessRefreshClickedMessage(ChatFragment fragment, MessageInfo info, String position, JSONObject extraInfo, String userId, String nickName) {
        fragment.handleNewComerGift(info, position, extraInfo, userId, nickName);
    }

    private boolean canUseDanmu() {
        return isGroupMode();
    }

    private boolean canShowDanmu() {
        return isGroupMode();
    }

    public static void accessSetDanmuEnabled(ChatFragment fragment, boolean enabled) {
        fragment.sendAsDanmu = enabled;
    }

    public static void accessOnDanmuConfirmed(ChatFragment fragment) {
        fragment.updateInputHint();
    }

    /** A free call card (free row or message 563) dials the chat's user by its type (0 voice, 1 video), paid by the card (its knapsack id). */
    public static void accessUseFreeProp(ChatFragment fragment, int callType, long knapsackId) {
        fragment.startCall(callType, knapsackId);
    }

    /** The chat was opened from the online assistant (isAudioChat). */
    public static boolean accessFastMessageScene(ChatFragment fragment) {
        return fragment.isAudioChat;
    }

    public static boolean isNightModeOf(ChatFragment fragment) {
        return fragment.isAudioChat;
    }

    /** Texts sent while danmu mode is on also go to the danmu layer. */
    public static boolean isAudioRoomActive(ChatFragment fragment) {
        return fragment.sendAsDanmu;
    }

    /** A danmu was sent: one free send is used up and the hint shows what is left. */
    public static void onAudioMessageSent(ChatFragment fragment) {
        fragment.refreshChat();
    }

    private boolean isLabelEnabled() {
        return !StringUtils.isEmpty(cpNickName);
    }

    private boolean isPrivilegeUser() {
        return getMaxCardLevel2() > 0;
    }

    private boolean isEffectEnabled() {
        return !AppRuntimeKt.getUserAppSettings().getEffectDisabled();
    }

    private boolean canPlayEffect() {
        return isGroupMode() && isAdded();
    }

    /** Family gifts need the family loaded: they go to its id. */
    private boolean canSendGift() {
        return familyWrap != null && familyWrap.getFamily() != null;
    }

    public static FamilyViewModel getFamilyViewModel(ChatFragment fragment) {
        return fragment.getFamilyViewModel();
    }

    /** A limited recharge offer starts its countdown: the offer is shown. */
    private void applyRechargeResponse(RechargeResponse response) {
        showRechargeDialog(response);
    }

    private void saveRechargeLimit(RechargeResponse response) {
        showRechargeDialog(response);
    }

    /** The limited recharge was paid: its countdown banner goes. */
    private Unit onRechargeDialogCallback() {
        removeBannersByType(4);
        return Unit.INSTANCE;
    }

    private void updateBallPosition(int keyboardHeight) {
        updateFloatWindowPosition(keyboardHeight);
    }

    private void showBlockedDialog(String sealTime, boolean isMyLike, String userId, int punishType) {
        showRestrictedUserDialog(sealTime, isMyLike, CommonUtils.toLong(userId), String.valueOf(punishType));
    }

    private void onTopScrollTipClick(View view) {
        onAntiFraudClick(view);
    }

    /** A love level-up saved while the chat was closed is shown now. */
    private void handleLoveDiary(String content) {
        if (!TextUtils.isEmpty(content)) {
            handleLoveLevelUp(content);
        }
    }

    private Unit onEmojiPicked(Emoji emoji) {
        return addFavoriteEmoji(emoji);
    }

    /** The online member panel was opened (true) or closed. */
    private void updateOnlineMemberState(boolean shown) {
        if (chatLayout != null && chatLayout.icSmallTitleArrow != null) {
            chatLayout.icSmallTitleArrow.setSelected(shown);
        }
    }

    /** A long press on one's own avatar opens one's own page. */
    public static void accessOnSelfAvatarLongClick(ChatFragment fragment) {
        NewUserDetailActivity.launch(fragment.getActivity(), CommonUtils.toLong(UserInfo.getInstance().getUserId()));
    }

    /** Follows the list to a new message only when the newest one was in view; otherwise the bottom tip shows. */
    private void scrollToBottomIfAtEnd() {
        if (chatLayout == null || chatLayout.getMessageLayout() == null || chatLayout.mAdapter == null) return;
        RecyclerView.LayoutManager layoutManager = chatLayout.getMessageLayout().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= chatLayout.mAdapter.getItemCount() - 2) {
            chatLayout.getMessageLayout().scrollToEnd();
        } else {
            updateBottomTipVisibility();
        }
    }

    private void scrollToUnreadMessage(MessageInfo message) {
        if (message == null || chatLayout == null || chatLayout.mAdapter == null) return;
        for (int i = 0; i < chatLayout.mAdapter.getItemCount(); i++) {
            MessageInfo item = chatLayout.mAdapter.getItem(i);
            if (item != null && TextUtils.equals(item.getId(), message.getId())) {
                chatLayout.getMessageLayout().scrollToPosition(i);
                return;
            }
        }
    }

    /** A reward link's parameters (kept on the clicked view) claim the reward. */
    private void handleLinkParams(Object params) {
        fetchLuckyBag(params);
    }

    /** An earlier video show is cleared before a new one loads. */
    private void beforeVideoShow() {
        chatLayout.videoShowContainer.removeAllViews();
    }

    /** The panel stays hidden until showVideoPanel has a video to play. */
    private void prepareVideoShowLayout() {
        chatLayout.videoPanel.setVisibility(View.GONE);
    }

    /** The count of pending join requests: shown to the family's elders as the notice strip. */
    private void onGroupApply(Integer count) {
        if (count != null && count > 0) {
            chatLayout.getCusNoticeLayout().setText(count + "条入群申请");
            chatLayout.getCusNoticeLayout().setVisibility(View.VISIBLE);
        } else {
            chatLayout.hideNotice();
        }
    }

    public void handleNoticeText(String text) {
        if (TextUtils.isEmpty(text)) {
            chatLayout.hideNotice();
        } else {
            chatLayout.showNotice(text);
        }
    }

    /** A gift sent from a web page (event 140) carries the gift id first. */
    public final void handleMessageGift(MessageGiftEvent event) {
        if (event == null) return;
        GiftListBean bean = new GiftListBean();
        bean.setId(event.getScen());
        sendGift(event, bean);
    }

    public final void startC2CRefresh() {
        mNewestMsgTime = SystemClock.elapsedRealtime();
        refreshChatList();
    }

    private void refreshChatPanel() {
        refreshChatList();
    }

    private void refreshInCoroutine() {
        refreshChatList();
    }

    private void onPopMenuSelected(int position, MessageInfo messageInfo, int menuPosition, String text) {
        handlePopAction(position, messageInfo, menuPosition, text);
    }

    /** The CP invite dialog's accept (ChatFragmentCallback2): the invite is answered with action 3. */
    public static void handleDialogResult(ChatFragment fragment, String result) {
        fragment.presenter.handleCpInvite(fragment, 3, result);
    }

    public static void onRiskTipTimerEnd(ChatFragment fragment, String key) {
        fragment.hideRiskTipOnEvent(key);
    }

    public static void accessSendAirdrop(ChatFragment fragment, Airdrop airdrop) {
        fragment.sendAirdropRequest(airdrop);
    }

    public static void accessShowMemberCard(ChatFragment fragment, String userId) {
        fragment.presenter.showLiveUserCard(fragment.requireActivity(), userId, "");
    }
}

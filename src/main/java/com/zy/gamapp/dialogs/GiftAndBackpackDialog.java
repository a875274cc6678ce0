/*
 * Shows a bottom-sheet gift panel whose tabs are gift-list fragments, and routes each tab's select
 * and send callbacks either to server send requests or to host listeners, depending on the tab and
 * on sceneType. onViewCreated binds the views and then builds the tabs in setupGiftTabs, directly
 * or after loadBackpack's asynchronous reply. Every tab shares one banner, one closeness label and
 * one drill tip line, and whichever tab reports last wins. Drill level, progress and the baseline
 * tip come from a DrillViewModel; setDrillTipsText shows a gain estimate that a main-thread
 * handler reverts after three seconds. Every dismiss path and onDestroyView clear the host
 * listeners.
 */
package com.zy.gamapp.dialogs;

import eventbus.EventBusHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.DrillResUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qgame.animplayer.AnimView;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.databinding.DialogGiftBackpackBinding;
import com.zy.gamapp.family.BridgeHelper;
import com.zy.gamapp.family.FamilyGiftFragment;
import com.zy.gamapp.family.FamilyMemberListItem;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.family.InteractGiftFragment;
import com.zy.gamapp.family.affinity.AffinityBuildRelationDialogFragment;
import com.zy.gamapp.family.affinity.AffinityGiftFragment;
import com.zy.gamapp.family.affinity.MyAffinityAndPlaymateDialogFragment;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.BackpackResponse;
import com.zy.gamapp.model.responseBean.CpBean;
import com.zy.gamapp.model.responseBean.DrillDataResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.GiftResourceResponse;
import com.zy.gamapp.model.responseBean.GiftResponse;
import com.zy.gamapp.model.responseBean.PrivilegeCard;
import com.zy.gamapp.model.responseBean.SendGiftResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.adapter.LazyFragmentPagerAdapter;
import com.zy.gamapp.ui.chat.chat.BackpackFragment;
import com.zy.gamapp.ui.chat.chat.GiftCpFragment;
import com.zy.gamapp.ui.chat.chat.GiftFragment;
import com.zy.gamapp.ui.chat.chat.VipKnapsackFragment;
import com.zy.gamapp.ui.live.bean.PlayBill;
import com.zy.gamapp.ui.live.fragment.FansGiftFragment;
import com.zy.gamapp.ui.live.fragment.LiveGiftFragment;
import com.zy.gamapp.ui.mine.drill.DrillActivity;
import com.zy.gamapp.ui.mine.drill.DrillViewModel;
import com.zy.gamapp.ui.voiceroom.adapter.PartyGiftSelectAdapter;
import com.zy.gamapp.ui.voiceroom.bean.SeatUser;
import com.zy.gamapp.ui.voiceroom.fragment.PartyGiftFragment;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamlib.base.utils.LogUtils2;
import com.zy.gamlib.base.utils.SvgaUtils;
import storage.KeyValueStore;
import config.AppConfig2;
import app.config5.RechargeConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Hosts configure the dialog through the setters and putFragmentTitle before it is shown, because
 * onViewCreated reads that state once to build the header, the family and mic rows and the tab
 * list. A fragment type gets a tab only when its simple class name has a title in
 * fragmentTitleMap.
 */
public class GiftAndBackpackDialog extends BottomSheetDialogFragment {
    public static final String TAG = "GiftAndBackpackDialog";
    /**
     * onBannerClick compares bannerRedirectUrl against this value and RECHARGE_DIALOG to choose
     * the VIP purchase dialog or the recharge dialog. Both fields are non-final statics, so
     * reassigning one changes what every instance matches.
     */
    public static String BUY_VIP_DIALOG = "buy_vip_dialog";
    public static String RECHARGE_DIALOG = "recharge_dialog";
    /**
     * Supplied only by the two-argument and one-argument constructors; the no-argument constructor
     * leaves it null. Send requests and the blacklist removal cast it to LifecycleOwner, so it
     * must be an activity or another lifecycle owner.
     */
    public Context context;
    /**
     * A non-empty value is added to send requests as momentId. It also keeps loadBackpack from
     * jumping to the backpack tab, and in sendNormalGift it replaces the host callback and effect
     * playback with the moment gift popup.
     */
    public String momentId;
    /**
     * Converted from 300dp to pixels when the field is initialised, and applied to the pager only
     * in initView. setViewPagerHeight therefore has to be called before the view is created to
     * have any effect.
     */
    public int viewPagerHeight = AutoSizeUtils.dp2px(App.getAppContext(), 300.0f);
    public boolean isLiveRoom;
    /**
     * fragments and tabTitles are filled together in setupGiftTabs in the same fixed order, so tab
     * index i always names fragments.get(i). Page selection and initialTab index into this list.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public String[] tabTitles = new String[0];
    /**
     * Keys are fragment simple class names such as "GiftFragment" or "BackpackFragment". A
     * non-null title is the only thing that adds a tab, and a backpack title also makes
     * onViewCreated fetch backpack data first.
     */
    public Map<String, String> fragmentTitleMap = new HashMap<>();
    /**
     * The page currently in view. It is set from initialTab once tabs are built and on each page
     * selection. It decides whether the drill bar may show, which member-select code the family
     * row sends, and whether setDrillTipsText multiplies by the member count.
     */
    public Fragment currentFragment;
    /**
     * Only the "LiveGiftFragment" entry is read, and it is cast to GiftResourceResponse when the
     * live tab is built. An entry of any other type under that key fails the cast.
     */
    public Map<String, BaseResponse> responseCache = new HashMap<>();
    public GiftSendListener giftSendListener;
    public String liveName;
    public String liveHeadUrl;
    /**
     * An index into the assembled tab list, not a tab type. With titles for the gift, live and
     * backpack tabs, 2 selects the backpack. An out-of-range value leaves currentFragment null.
     */
    public int initialTab = 0;
    public boolean hideGiftClose; // 是否隐藏礼物亲密度文本
    public GiftListBean currentGift;
    /**
     * Sent as showPosition in the backpack request and passed to the backpack and VIP tabs. The
     * default is "1".
     */
    public String showPosition = "1";
    /**
     * Together with bannerUrl and bannerGiftType, this records the banner of the last gift any tab
     * reported. bannerUrl is compared with each new URL so that an unchanged image is not loaded
     * again.
     */
    public String bannerRedirectUrl;
    public String bannerUrl;
    public int bannerGiftType;
    /**
     * Computed in the drill observer as the card threshold minus the current experience. A
     * negative value is possible when experience already exceeds the threshold.
     */
    public int remainingDiamond;
    /**
     * The send count from the last changeCloseNum. setFamilyMembers pairs it with lastGift to
     * recompute the gain tip after the member selection changes.
     */
    public int closeNum;
    /**
     * Set to 0 when drill is locked and to the server level otherwise; in practice 1 to 7 select
     * real levels. It indexes the level, colour and progress arrays, with colour and progress
     * using level minus one.
     */
    public int drillLevel;
    public boolean drillUnlocked;
    /**
     * The experience each diamond is worth, taken from the drill data and defaulting to 1.0 when
     * the server sends null. Until that data arrives the field stays 0.0, so setDrillTipsText
     * computes 0 and shows the baseline tip.
     */
    public double diamondRate;
    public String gameId;
    public ChatInfo chatInfo;
    public PopupListener popupListener;
    /**
     * Chooses how the backpack and VIP tabs route a send. CHAT is also the only scene for which
     * isSceneSupported refuses the drill bar.
     */
    public SceneType sceneType = SceneType.CHAT;
    /**
     * Seat list supplied by the host. Mic item clicks and select-all write the selection flags
     * straight into these objects, so the host sees the selection without a callback. Its size
     * also sets the receiver count given to the party tab.
     */
    public List<SeatUser> seatUsers;
    public boolean allSelected;
    public PartyGiftSelectAdapter micAdapter;
    public LifecycleOwner lifecycleOwner;
    public GiftListBean lastGift;
    public boolean isAnchor;
    /**
     * Any non-zero value hides the fans-group banner on the interact, live and fans tabs. On the
     * fans tab it hides every banner that has a redirect.
     */
    public int roomType;
    public PlayBill playBill;//当前与主播的节目信息

    public LiveListener liveListener;
    /**
     * Kept so that a second blacklist prompt is not stacked on one that is still showing.
     */
    public DeleteDialog deleteDialog;
    public DrillViewModel drillViewModel;
    public DialogGiftBackpackBinding binding;
    public ImageView bannerIv;
    public ImageView bigBannerIv;
    /**
     * Defaults to 1 and is overwritten with the backpack tab's real index whenever that tab is
     * added. loadBackpack switches to this index.
     */
    public int backpackTabIndex = 1; // 背包 Tab 索引
    public GiftActionListener giftActionListener;
    /**
     * Host-owned views on which sendChatGift and sendNormalGift play the returned effect: .mp4
     * files on effectView, .svga files on svgaView. A null view skips that format.
     */
    public AnimView effectView;
    public SVGAImageView svgaView;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public TextView closeNumTv; // 礼物亲密度

    /**
     * Bound to the main looper and used only to post drillTipsRunnable. onDestroyView clears it so
     * the runnable cannot reach the binding after the view is gone.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public ArrayList<FamilyMemberListItem> familyMembers; // 家族成员列表
    /**
     * The baseline tip built by the drill observer. Page changes, zero-gain estimates and the
     * delayed runnable all restore it.
     */
    public SpannableString drillTips; // 晶钻提示文本
    /**
     * setSelectedIndexes casts its argument, so callers must pass an ArrayList. The list is handed
     * unchanged to the fans tab.
     */
    public ArrayList<Integer> selectedIndexes;

    /**
     * Posted by setDrillTipsText three seconds after a gain estimate, to put the baseline tip
     * back.
     */
    public final Runnable drillTipsRunnable = new Runnable() {
        @Override
        public void run() {
            // 恢复原提示文本
            binding.tvDrillTips.setText(drillTips);
        }
    };
    /**
     * Set when the CP tab reports its partner. It fills the member row, and the CP tab's sendGift
     * ignores sends while it is null.
     */
    public CpBean cpBean;

    /**
     * Host callbacks for family-style tabs. onFamilyLayoutClick sends onMemberSelect with 130 from
     * the family, VIP, interact and affinity tabs and 131 from the backpack tab. sendGiftToUsers
     * is used only for CP sends, with a single user id.
     */
    public interface GiftActionListener {
        void sendBackpackGift(GiftListBean giftListBean, int sendNum);

        void sendGift(GiftListBean giftListBean, int sendNum);

        // 亲密度礼物赠送
        void sendGiftToUsers(GiftListBean giftListBean, int sendNum, ArrayList<Integer> selectedIndexes);

        void onMemberSelect(int requestCode);
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. This one
     * leaves context and momentId unset.
     */
    public GiftAndBackpackDialog() {
    }

    public GiftAndBackpackDialog(Context context, String momentId) {
        this.context = context;
        this.momentId = momentId;
    }


    public GiftAndBackpackDialog(Context context) {
        this.context = context;
    }

    public void setInitialTab(int tab) {
        this.initialTab = tab;
    }

    public void setGiftActionListener(GiftActionListener listener) {
        this.giftActionListener = listener;
    }

    public void setCurrentGift(GiftListBean currentGift) {
        this.currentGift = currentGift;
    }

    public void setPopupListener(PopupListener popupListener) {
        this.popupListener = popupListener;
    }

    public void setGiftSendListener(GiftSendListener sendListener) {
        this.giftSendListener = sendListener;
    }


    /**
     * Each callback the dialog calls has a default that forwards to a second name:
     * sendBackpackGift goes to onPartyGiftSent, onBackpackGiftSelected goes to onFamilyGiftSent,
     * and sendGift goes to onGiftForwarded. sendLiveBackpackGift and sendPartyBackpackGift both
     * land in onPartyGiftSent unless the host overrides sendBackpackGift.
     */
    public interface GiftSendListener {
        default void sendBackpackGift(GiftListBean giftListBean, int sendCount) {
            onPartyGiftSent(giftListBean, sendCount);
        }

        default void onBackpackGiftSelected(GiftListBean giftListBean, int sendCount) {
            onFamilyGiftSent(giftListBean, sendCount);
        }

        default void sendGift(GiftListBean giftListBean, int sendCount) {
            onGiftForwarded(giftListBean, sendCount);
        }

        // Most hosts implement the three callbacks under these names; a host overrides one name of
        // each pair, and a callback it overrides under neither name is ignored.
        default void onPartyGiftSent(GiftListBean giftListBean, int sendCount) {
        }

        default void onFamilyGiftSent(GiftListBean giftListBean, int sendCount) {
        }

        default void onGiftForwarded(GiftListBean giftListBean, int sendCount) {
        }
    }


    /**
     * onAvatarClick receives the chat id when the header avatar is tapped. dismiss is called from
     * onDismiss while the listener is still set.
     */
    public interface PopupListener {
        void onAvatarClick(String id);

        void dismiss();

    }


    public void setLiveListener(LiveListener listener) {
        this.liveListener = listener;
    }


    /**
     * sendGift receives fans-tab sends. joinFansGroup runs when the banner's redirect is
     * "live_join_fans_group".
     */
    public interface LiveListener {
        void sendGift(GiftListBean giftListBean, int sendNum);

        void joinFansGroup();
    }

    public void setSelectedIndexes(List<Integer> selectedIndexes) {
        this.selectedIndexes = (ArrayList<Integer>) selectedIndexes;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setSceneType(SceneType sceneType) {
        this.sceneType = sceneType;
    }

    public void setRoomType(int roomtype) {
        this.roomType = roomtype;
    }

    /**
     * FAMILY, LIVE and PARTY allow the drill bar. Each value also picks a different send route on
     * the backpack and VIP tabs.
     */
    public enum SceneType {
        CHAT, FAMILY, LIVE, PARTY
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept for the life of the view, and every UI helper below reads it. Those
        // helpers must therefore run only between onCreateView and onDestroyView.
        binding = DialogGiftBackpackBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Builds a two-layer window background: an empty gradient layer, then a black rectangle. On
     * API 23 and above the black layer is inset from the top by the full screen height, which
     * pushes it below the visible screen. On older versions the inset is not applied, so the black
     * layer covers the whole window. onStart calls this each time the dialog starts.
     */
    public final void applyWindowBackground() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Create a drawable that will push up the background
            GradientDrawable slideDrawable = new GradientDrawable();
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            backgroundDrawable.setColor(Color.BLACK);

            // Combine the drawables
            Drawable[] layers = {slideDrawable, backgroundDrawable};
            LayerDrawable composite = new LayerDrawable(layers);

            // Adjust the background position to start below the screen edge
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                composite.setLayerInsetTop(1, dm.heightPixels); // Inset the background height
            }

            // Set the composite drawable as the window background
            window.setBackgroundDrawable(composite);
        }
    }


    public void putResponse(String key, BaseResponse gifResponse) {
        responseCache.put(key, gifResponse);
    }


    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void loadBackpack() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("showPosition", showPosition);
        if (chatInfo != null && !StringUtils.isEmpty(chatInfo.getId()) && !chatInfo.isGroup() && !chatInfo.getId().startsWith("@TGS")) {
            map.put("itemUserId", chatInfo.getId());
        }

        NetUtils.request(this, 89, "knapsack", map, BackpackResponse.class, new ResultCallback<BackpackResponse>() {
            @Override
            public void onSuccess(BackpackResponse response) {
                setupGiftTabs(response);
                // Runs after setupGiftTabs, which has already set backpackTabIndex, so the jump
                // lands on the backpack tab. The jump happens only when the knapsack list has at
                // least one item and no moment is being gifted. Otherwise the pager stays on
                // initialTab.
                if (response.getResponseBean() != null && response.getResponseBean().getKnapsack() != null && response.getResponseBean().getKnapsack().getUserKnapsackList()!=null && response.getResponseBean().getKnapsack().getUserKnapsackList().size()>0) {
                    if (TextUtils.isEmpty(momentId)) {
                        tabLayout.setCurrentTab(backpackTabIndex);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                setupGiftTabs(null);
            }
        });
    }

    public void putFragmentTitle(String fragmentKey, String title) {
        fragmentTitleMap.put(fragmentKey, title);
    }

    public void setLiveHeadUrl(String liveHeadUrl) {
        this.liveHeadUrl = liveHeadUrl;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLiveRoom(boolean isLiveRoom) {
        this.isLiveRoom = isLiveRoom;
    }

    /**
     * CHAT is the only scene that returns false. updateDrillVisibility needs this along with an
     * unlocked drill and a supported tab.
     */
    public final boolean isSceneSupported() {
        return sceneType == SceneType.FAMILY ||
                sceneType == SceneType.LIVE ||
                sceneType == SceneType.PARTY;
    }

    public void setShowPosition(String showPosition) {
        this.showPosition = showPosition;
    }

    public void setHideGiftClose(boolean hideGiftClose) {
        this.hideGiftClose = hideGiftClose;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public void setEffectView(AnimView effectView) {
        this.effectView = effectView;
    }

    public void setSvgaView(SVGAImageView svgaView) {
        this.svgaView = svgaView;
    }

    public void setSeatUsers(List<SeatUser> seatUsers) {
        this.seatUsers = seatUsers;
    }

    public void setViewPagerHeight(int viewPagerHeight) {
        this.viewPagerHeight = viewPagerHeight;
    }

    public void setPlayBill(PlayBill playBill) {
        this.playBill = playBill;
    }

    /**
     * Toggles the tapped seat in the adapter and mirrors the new state into seatUsers at the same
     * position. This relies on initPartyMicList having filled the adapter from seatUsers in the
     * same order.
     */
    private void onMicItemClick(BaseQuickAdapter adapter, View view, int position) {
        boolean newState = !micAdapter.getItem(position).isSelect();
        micAdapter.getItem(position).setSelect(newState);
        micAdapter.notifyItemChanged(position);
        seatUsers.get(position).setSelect(newState);
    }

    /**
     * Every showBanner sets alpha to 0 when there is no banner, and the view stays clickable. A
     * tap on the invisible banner therefore just closes the panel. An empty redirect or "0" does
     * nothing and keeps the panel open. Any other redirect, recognised or not, closes the panel
     * after the matching action: recharge dialog, VIP purchase, web page for http links, or the
     * fans-group callback.
     */
    private void onBannerClick(View view) {
        if (bannerIv.getAlpha() == 0) {
            dismiss();
            return;
        }
        if (!TextUtils.isEmpty(bannerRedirectUrl) && !bannerRedirectUrl.equals("0")) {
            // 充值弹框
            if (bannerRedirectUrl.equals(RECHARGE_DIALOG)) {
                DialogHelper.getInstance().showRechargeDialog(getContext(), RechargeConfig.INSTANCE.getSource(), RechargeConfig.INSTANCE.getType());
            } else if (bannerRedirectUrl.equals(BUY_VIP_DIALOG)) {
                showBuyVip();
            } else if (bannerRedirectUrl.startsWith("http")) {
                WebUrls.openWebPage(context, bannerRedirectUrl, "活动", "礼物banner", new HashMap<>());
            } else if (bannerRedirectUrl.equals("live_join_fans_group")) {
                if (liveListener != null) {
                    liveListener.joinFansGroup();
                }
            }
            dismiss();
        }
    }

    /**
     * Opens the affinity overview from the large banner, which only the affinity tab's showBanner
     * makes visible, and closes this panel.
     */
    private void showMyAffinityDialog(View view) {
        MyAffinityAndPlaymateDialogFragment.Companion
                .newInstance()
                .setIsFirst(false)
                .show(requireActivity().getSupportFragmentManager(), "MyAffinityAndPlaymateDialogFragment");
        this.dismiss();
    }
    /**
     * Both guards return silently, so taps before the first page selection or after a dismiss
     * cleared the listener do nothing. Tabs not listed below send nothing.
     */
    private void onFamilyLayoutClick(View view) {
        if (currentFragment == null) return;
        if (giftActionListener == null) return;

        if (currentFragment instanceof FamilyGiftFragment
                || currentFragment instanceof VipKnapsackFragment ||
                currentFragment instanceof InteractGiftFragment || currentFragment instanceof AffinityGiftFragment) {
            //如果是家族礼物需要统一定义id回调
            giftActionListener.onMemberSelect(130);
        } else if (currentFragment instanceof BackpackFragment) {
            //家族 背包礼物回调
            giftActionListener.onMemberSelect(131);
        }
    }

    private void onHeadClick(View view) {
        if (popupListener != null && chatInfo != null) {
            popupListener.onAvatarClick(chatInfo.getId());
        }
    }

    /**
     * Casts the context captured by the prompt, so the blacklist prompt must be opened with a
     * lifecycle-owning context.
     */
    private void onBlacklistSure(Context context, long targetUserId) {
        removeFromBlacklist((LifecycleOwner) context, targetUserId);
    }

    /**
     * The early return keeps a second tap or a repeated error from stacking another prompt while
     * the first is showing. Confirming calls removeFromBlacklist; cancelling does nothing.
     */
    public void showBlacklistDialog(Context context, long targetUserId) {
        if (deleteDialog != null && deleteDialog.isShow()) {
            return;
        }
        deleteDialog = new DeleteDialog(context);
        deleteDialog.setTitle("温馨提示");
        deleteDialog.setContent("您已将对方拉入黑名单，是否将对方移出黑名单");
        deleteDialog.setCancelTxt("否");
        deleteDialog.setSureTxt("是");
        deleteDialog.setCallBack(() -> onBlacklistSure(context, targetUserId));
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(deleteDialog)
                .show();
    }

    /**
     * The fast-double-click guard prevents two purchase dialogs. The panel is dismissed after the
     * purchase dialog is requested.
     */
    public final void showBuyVip() {
        if (DoubleClickUtils.isFastDoubleClick()) return;
        if (getContext() == null) return;
        DialogHelper.getInstance().showBuyVipDialog(getContext(), "");
        dismissAllowingStateLoss();
    }

    /**
     * Sends a backpack gift in the CHAT scene. The backpack tab dismisses right after calling
     * this, so the reply normally arrives after the panel is gone; it still reaches effectView and
     * svgaView and the event bus. A non-empty total closeness is posted as a type-5 MessageEvent.
     * Failure code 100 opens the blacklist prompt, and any other failure shows a toast.
     */
    public void sendChatGift(GiftListBean giftListBean, int sendNum) {
        if (chatInfo == null) return;
        if (giftListBean == null) return;

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        params.put("toUserId", chatInfo.getId());
        params.put("giftId", giftListBean.getId());
        params.put("giftNumber", sendNum);
        if (!StringUtils.isEmpty(momentId)) {
            params.put("momentId", momentId);
        }
        if (!StringUtils.isEmpty(gameId)) {
            params.put("gameId", gameId);
        }
        BridgeHelper.INSTANCE.request(
                (LifecycleOwner) context,
                74,
                "sendIM",
                params,
                new ResultCallback<BaseResponse<?>>() {
                    @Override
                    public void onSuccess(BaseResponse<?> response) {
                        // An empty data string ends the callback here, so neither the closeness
                        // event nor an effect is produced.
                        if (TextUtils.isEmpty(response.getData())) return;
                        SendGiftResponse giftResponse = GsonUtils.fromJson(response.getData(), SendGiftResponse.class);
                        if (giftResponse != null && !StringUtils.isEmpty(giftResponse.getAllCloseNum())) {
                            EventBusHelper.getInstance().post(new MessageEvent(5, giftResponse.getAllCloseNum()));
                        }
                        String effectImgUrl = giftResponse.getEffectImgUrl();
                        String md5Key = giftResponse.getMd5Key();
                        if (giftListBean != null && !TextUtils.isEmpty(effectImgUrl)) {
                            // The effect is chosen by file extension: .mp4 goes through
                            // GiftEffectCache with the returned md5Key, .svga through SvgaUtils.
                            // Any other extension plays nothing.
                            if (effectImgUrl.endsWith(".mp4") && effectView != null) {
                                GiftEffectCache.getInstance().playAnimation(effectView, md5Key, effectImgUrl);
                            }
                            if (effectImgUrl.endsWith(".svga") && svgaView != null) {
                                SvgaUtils.playSvgaUrl(effectImgUrl, svgaView);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (errorCode == 100) {
                            if (chatInfo != null) {
                                showBlacklistDialog(context, CommonUtils.toLong(chatInfo.getId()));
                            }
                        } else {
                            ToastUtil.toastShortMessage(errorMsg);
                        }
                    }
                });
    }

    /**
     * Requires chatInfo even though only the gift and count are forwarded. It closes the panel
     * whether or not a live listener is set.
     */
    public final void sendFansGift(GiftListBean giftListBean, int sendNum) {
        if (chatInfo == null) return;
        if (giftListBean == null) return;
        if (liveListener != null) {
            liveListener.sendGift(giftListBean, sendNum);
        }
        dismissAllowingStateLoss();
    }

    /**
     * 更新家族成员显示逻辑
     */
    public final void updateFamilyMembers() {
        binding.familyBanner.setData(familyMembers);
        binding.familyMemberTv.setVisibility(View.VISIBLE);
        if (familyMembers == null || familyMembers.isEmpty()) {
            binding.familyMemberTv.setText("0人");
            binding.familyBanner.setVisibility(View.GONE);
            binding.familyMemberNameTv.setVisibility(View.GONE);
            binding.familyClickTv.setVisibility(View.VISIBLE);
        } else {
            binding.familyBanner.setVisibility(View.VISIBLE);
            binding.familyClickTv.setVisibility(View.GONE);
            binding.familyMemberTv.setText(familyMembers.size() + "人");
            if (familyMembers.size() == 1) {
                String userName = familyMembers.get(0).getUserBase().getNickName();
                userName = familyMembers.get(0).isMystery() ? "神秘人" : userName;
                binding.familyMemberNameTv.setText(userName);
                binding.familyMemberNameTv.setVisibility(View.VISIBLE);
            } else if (familyMembers.size() <= 5) {
                binding.familyMemberNameTv.setVisibility(View.GONE);
            } else if (familyMembers.size() > 5) {
                binding.familyMemberNameTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Observes drill data for the fragment's lifetime and derives drillUnlocked, drillLevel,
     * remainingDiamond and the baseline drillTips from the record state. State -1 hides the bar
     * with an empty tip. State 0 shows progress towards card 0. Any other state uses the server
     * level. Tapping the level icon opens the drill screen.
     */
    public final void initDrillView() {
        binding.ivDrillLevel.setOnClickListener(view -> {
            DrillActivity.Companion.start(context);
        });
        drillViewModel = new ViewModelProvider(this).get(DrillViewModel.class);
        drillViewModel.getDataLiveData().observe(this, new Observer<DrillDataResponse>() {
            @Override
            public void onChanged(DrillDataResponse drillDataResponse) {
                if (drillDataResponse != null && drillDataResponse.getPrivilegeRecord() != null) {
                    // 存储汇率信息
                    diamondRate = drillDataResponse.getPrivilegeRecord().getSingleExp() == null ? 1.0 : drillDataResponse.getPrivilegeRecord().getSingleExp().doubleValue();
                    // 存储用户当前经验
                    int currentExp = drillDataResponse.getPrivilegeRecord().getExpInt();
                    List<PrivilegeCard> cardList = drillDataResponse.getPrivilegeCardList();
                    if (drillDataResponse.getPrivilegeRecord().getState() == -1) {
                        drillUnlocked = false;
                        // 未解锁逻辑
                        hideDrillInfo();
                        drillLevel = 0;
                        drillTips = new SpannableString("");
                    } else if (drillDataResponse.getPrivilegeRecord().getState() == 0) {
                        drillUnlocked = true;
                        // 未达到一星
                        updateDrillVisibility();
                        // Below the first star, index 0 of every resource array is used. For
                        // example, card 0 priced 500 with 320 experience gives a remaining 180 and
                        // the tip "升级还需180晶钻值", with the colour span covering characters 4 to 7
                        // after the four-character prefix.
                        binding.ivDrillLevel.setImageResource(DrillResUtils.INSTANCE.getGiftDrillLevelRes()[0]);
                        binding.tvNextLevel.setText(DrillResUtils.INSTANCE.getGiftDrillLevelName()[0]);
                        if (cardList != null) {
                            PrivilegeCard card = cardList.get(0);
                            if (card != null) {
                                binding.progressBarDrill.setProgressDrawable(context.getDrawable(DrillResUtils.INSTANCE.getProgressLevel()[0]));
                                binding.progressBarDrill.setMax(card.getPrice());
                                binding.progressBarDrill.setProgress(currentExp);
                                remainingDiamond = card.getPrice() - currentExp;
                                drillTips = new SpannableString(
                                        String.format("升级还需%d晶钻值", remainingDiamond));
                                drillTips.setSpan(
                                        new ForegroundColorSpan(Color.parseColor(DrillResUtils.INSTANCE.getColorLevel()[0])),
                                        4,
                                        4 + String.valueOf(remainingDiamond).length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                            }
                        }
                    } else {
                        // 已达到等级
                        drillUnlocked = true;
                        updateDrillVisibility();
                        drillLevel = drillDataResponse.getPrivilegeRecord().getLevel();
                        // Levels outside 1 to 7 leave the icon and progress drawable as they were.
                        // The icon uses index drillLevel while the progress drawable uses
                        // drillLevel − 1; at level 7 the next-level name is blanked.
                        if (drillLevel >= 1 && drillLevel <= 7) {
                            binding.ivDrillLevel.setImageResource(DrillResUtils.INSTANCE.getGiftDrillLevelRes()[drillLevel]);
                            if (drillLevel == 7) {
                                binding.tvNextLevel.setText("");
                            } else {
                                binding.tvNextLevel.setText(DrillResUtils.INSTANCE.getGiftDrillLevelName()[drillLevel]);
                            }
                            binding.progressBarDrill.setProgressDrawable(context.getDrawable(DrillResUtils.INSTANCE.getProgressLevel()[drillLevel - 1]));

                        }

                        // At level 7 the bar measures the card at index 6 by its retain threshold
                        // rather than its price. A shortfall shows "还需N晶钻值" with a span from
                        // character 2; no shortfall shows the retained text without a span.
                        if (cardList != null && drillLevel >= 0 && drillLevel <= 7) {
                            if (drillLevel == 7) {
                                // 处理金钻等级
                                PrivilegeCard card = cardList.get(6);
                                if (card != null) {
                                    binding.progressBarDrill.setMax(card.getRetainExp());
                                    binding.progressBarDrill.setProgress(currentExp);
                                }
                                remainingDiamond = card.getRetainExp() - currentExp;
                                if (remainingDiamond > 0) {
                                    drillTips = new SpannableString(
                                            String.format("还需%d晶钻值", remainingDiamond));
                                    drillTips.setSpan(
                                            new ForegroundColorSpan(Color.parseColor(DrillResUtils.INSTANCE.getColorLevel()[drillLevel - 1])),
                                            2,
                                            2 + String.valueOf(remainingDiamond).length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    );
                                } else {
                                    drillTips = new SpannableString("金钻已保级");
                                }
                            } else {
                                // 处理其他等级
                                PrivilegeCard card = cardList.get(drillLevel);
                                if (card != null) {
                                    binding.progressBarDrill.setMax(card.getPrice());
                                    binding.progressBarDrill.setProgress(currentExp);
                                    remainingDiamond = card.getPrice() - currentExp;
                                    drillTips = new SpannableString(
                                            String.format("升级还需%d晶钻值", remainingDiamond));
                                    drillTips.setSpan(
                                            new ForegroundColorSpan(Color.parseColor(DrillResUtils.INSTANCE.getColorLevel()[Math.max(drillLevel - 1, 0)])),
                                            4,
                                            4 + String.valueOf(remainingDiamond).length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    );
                                }
                            }
                        }

                    }
                    // 更新提示文本
                    binding.tvDrillTips.setText(drillTips);
                }

            }
        });
        // Starts the fetch. The observer above updates the bar when data arrives, which may be
        // after the tabs were built.
        drillViewModel.loadDrillData();

    }

    /**
     * Builds all ten tab fragments and wires their callbacks on every call, then adds only those
     * with titles. The callbacks share the banner fields, closeNumTv, lastGift and closeNum, so
     * the last tab to report sets the shared header. Each call appends to fragments and tabTitles
     * without clearing them, so it is meant to run once per view.
     */
    public final void setupGiftTabs(BackpackResponse backpackResponse) {
        GiftFragment giftFragment = GiftFragment.newInstance(momentId, currentGift);
        giftFragment.setListener(new GiftFragment.GiftCallback() {
            @Override
            public void showBanner(GiftListBean giftListBean) {
                // Stores the gift's banner type and redirect for onBannerClick. The image is
                // reloaded only when its URL differs from the last one loaded. A gift without a
                // banner makes the banner transparent but still clickable. showEggDescription then
                // decides between the egg tip image and the drill bar.
                bannerGiftType = giftListBean.getGiftType();
                bannerRedirectUrl = giftListBean.getBannerRedirectUrl();
                if (!TextUtils.isEmpty(giftListBean.getBannerUrl())) {
                    if (!giftListBean.getBannerUrl().equals(bannerUrl)) {
                        bannerUrl = giftListBean.getBannerUrl();
                        ImageLoader2.loadOriginal(getContext(), bannerIv, giftListBean.getBannerUrl());
                    }
                    bannerIv.setAlpha(1f);
                } else {
                    bannerIv.setAlpha(0f);
                }
                showEggDescription(giftListBean);
            }

            @Override
            public void changeCloseNum(GiftListBean giftListBean, int sendNum, double diamondRate) {
                if (giftListBean.getGiftType() == 3 || hideGiftClose) {
                    closeNumTv.setVisibility(View.GONE);
                } else {
                    closeNumTv.setVisibility(View.VISIBLE);
                }

                DecimalFormat df = new DecimalFormat("0.0");
                float fltTotal = (float) (giftListBean.getDiamond() * diamondRate * sendNum);
                closeNumTv.setText(String.format("+%s℃", df.format(fltTotal)));
                setDrillTipsText(giftListBean, sendNum);
                lastGift = giftListBean;
                closeNum = sendNum;
            }

            @Override
            public void sendGift(GiftListBean giftListBean, int sendNum) {
                if (giftListBean != null) {
                    if (giftListBean.getGiftType() == 3) {
                        sendGiftRequest(giftListBean, sendNum);
                    } else {
                        sendNormalGift(giftListBean, sendNum);
                    }
                }
            }

            @Override
            public void dismiss() {
                dismissAllowingStateLoss();
            }
        });

        // A missing chat gives a non-group flag and an empty id.
        InteractGiftFragment interactGiftFragment = InteractGiftFragment.Companion.newInstance(currentGift, chatInfo != null ? chatInfo.isGroup() : false, chatInfo != null ? chatInfo.getId() : "");
        interactGiftFragment.setOnGiftClickListener(new InteractGiftFragment.OnGiftClickListener() {
            @Override
            public void sendGift(GiftListBean giftListBean, int sendNum) {
                // In the FAMILY scene the send goes to giftActionListener.sendGift without a
                // target user. Every other scene posts a server request through sendNormalGift.
                if (sceneType == SceneType.FAMILY) {
                    dispatchGiftToUser(giftListBean, sendNum, false, 0);
                } else {
                    sendNormalGift(giftListBean, sendNum);
                }

            }

            @Override
            public void showBanner(GiftListBean giftListBean) {
                // When the fans-group banner is suppressed, the early return also keeps the
                // previous bannerGiftType and bannerRedirectUrl. A tap on the hidden banner then
                // dismisses because alpha is 0, without acting on the old redirect. Unlike the
                // gift tab, this callback never calls showEggDescription.
                if (roomType != 0) {
                    // A null redirect URL does not match and leaves the banner handling below.
                    if ("live_join_fans_group".equals(giftListBean.getBannerRedirectUrl())) {
                        bannerIv.setAlpha(0f);
                        return;
                    }
                }

                bannerGiftType = giftListBean.getGiftType();
                bannerRedirectUrl = giftListBean.getBannerRedirectUrl();
                if (!TextUtils.isEmpty(giftListBean.getBannerUrl())) {
                    if (!giftListBean.getBannerUrl().equals(bannerUrl)) {
                        bannerUrl = giftListBean.getBannerUrl();
                        ImageLoader2.loadOriginal(getContext(), bannerIv, giftListBean.getBannerUrl());
                    }
                    bannerIv.setAlpha(1f);
                } else {
                    bannerIv.setAlpha(0f);
                }
            }

            @Override
            public void changeCloseNum(GiftListBean giftListBean, int sendNum, double diamondRate) {
                if (giftListBean.getGiftType() == 3 || hideGiftClose) {
                    closeNumTv.setVisibility(View.GONE);
                } else {
                    closeNumTv.setVisibility(View.VISIBLE);
                }
                DecimalFormat df = new DecimalFormat("0.0");
                float fltTotal = (float) (giftListBean.getDiamond() * diamondRate * sendNum);
                closeNumTv.setText(String.format("+%s℃", df.format(fltTotal)));
                setDrillTipsText(giftListBean, sendNum);
                lastGift = giftListBean;
                closeNum = sendNum;
            }

            @Override
            public void dismiss() {
                dismissAllowingStateLoss();
            }
        });
        AffinityGiftFragment affinityGiftFragment = AffinityGiftFragment.Companion.newInstance(currentGift, chatInfo != null ? chatInfo.isGroup() : false, chatInfo != null ? chatInfo.getId() : "");
        affinityGiftFragment.setOnGiftClickListener(new AffinityGiftFragment.OnGiftClickListener() {
            @Override
            public void sendGift(GiftListBean giftListBean, int sendNum) {
                // A chat of type 1 builds the relation with the chat partner, whose id must parse
                // as a long. Any other chat needs exactly one selected family member: none and
                // more than one each show a toast and keep the panel open. Opening the relation
                // dialog closes this panel.
                if (chatInfo.getType() == 1) {
                    AffinityBuildRelationDialogFragment dialogFragment = AffinityBuildRelationDialogFragment
                            .Companion
                            .newInstance(
                                    Long.valueOf(chatInfo.getId()),
                                    chatInfo.getChatName(),
                                    chatInfo.getFaceUrl(),
                                    0L,
                                    giftListBean.getId()
                            );
                    dialogFragment.show(requireActivity()
                            .getSupportFragmentManager(), "AffinityBuildRelationDialogFragment");
                    dismissAllowingStateLoss();
                } else {
                    if (familyMembers != null && !familyMembers.isEmpty()) {
                        if (familyMembers.size() > 1) {
                            ToastUtil.toastShortMessage("一次只能选择一个人建立关系哦~");
                        } else {
                            AffinityBuildRelationDialogFragment dialogFragment = AffinityBuildRelationDialogFragment
                                    .Companion
                                    .newInstance(
                                            (long) familyMembers.get(0).getUserBase().getUserId(),
                                            familyMembers.get(0).getUserBase().getNickName(),
                                            familyMembers.get(0).getUserBase().getHeadImgUrl(),
                                            0L,
                                            giftListBean.getId()
                                    );
                            dialogFragment.show(requireActivity()
                                    .getSupportFragmentManager(), "AffinityBuildRelationDialogFragment");
                            dismissAllowingStateLoss();
                        }
                    } else {
                        ToastUtil.toastShortMessage("请选择你要建立关系的人~");
                    }
                }
            }

            @Override
            public void showBanner(GiftListBean giftListBean) {
                bigBannerIv.setVisibility(View.VISIBLE);
                bannerIv.setAlpha(0f);
            }

            @Override
            public void changeCloseNum(GiftListBean giftListBean, int sendNum, double diamondRate) {
                if (giftListBean.getGiftType() == 3 || hideGiftClose) {
                    closeNumTv.setVisibility(View.GONE);
                } else {
                    closeNumTv.setVisibility(View.VISIBLE);
                }

                DecimalFormat df = new DecimalFormat("0.0");
                float fltTotal = (float) (giftListBean.getDiamond() * diamondRate * sendNum);
                closeNumTv.setText(String.format("+%s℃", df.format(fltTotal)));
                setDrillTipsText(giftListBean, sendNum);
                lastGift = giftListBean;
                closeNum = sendNum;
            }

            @Override
            public void dismiss() {
                dismissAllowingStateLoss();
            }
        });
        FamilyGiftFragment familyGiftFragment = FamilyGiftFragment.Companion.newInstance(currentGift);
        familyGiftFragment.setOnGiftClickListener(new FamilyGiftFragment.OnGiftClickListener() {
            @Override
            public void showBanner(GiftListBean giftListBean) {
                bannerGiftType = giftListBean.getGiftType();
                bannerRedirectUrl = giftListBean.getBannerRedirectUrl();
                if (!TextUtils.isEmpty(giftListBean.getBannerUrl())) {
                    if (!giftListBean.getBannerUrl().equals(bannerUrl)) {
                        bannerUrl = giftListBean.getBannerUrl();
                        ImageLoader2.loadOriginal(getContext(), bannerIv, giftListBean.getBannerUrl());
                    }
                    bannerIv.setAlpha(1f);
                } else {
                    bannerIv.setAlpha(0f);
                }
                showEggDescription(giftListBean);
            }

            @Override
            public void changeCloseNum(GiftListBean giftListBean, int sendNum, double diamondRate) {
                if (giftListBean.getGiftType() == 3 || hideGiftClose) {
                    closeNumTv.setVisibility(View.GONE);
                } else {
                    closeNumTv.setVisibility(View.VISIBLE);
                }

                DecimalFormat df = new DecimalFormat("0.0");
                float fltTotal = (float) (giftListBean.getDiamond() * diamondRate * sendNum);
                closeNumTv.setText(String.format("+%s℃", df.format(fltTotal)));
                setDrillTipsText(giftListBean, sendNum);
                lastGift = giftListBean;
                closeNum = sendNum;
            }

            @Override
            public void dismiss() {
                dismissAllowingStateLoss();
            }

            @Override
            public void sendGift(GiftListBean giftListBean, int sendNum) {
                dispatchGiftToUser(giftListBean, sendNum, false, 0);
            }
        });
        // Without chatInfo both values stay empty. isMyLive is then true only if the current user
        // id is itself empty, and it decides whether the fans tab hides its fans-group banner.
        String name = "";
        String chatId = "";
        if (chatInfo != null) {
            name = chatInfo.getLiveId();
            chatId = chatInfo.getId();
        }
        boolean isMyLive = chatId.equals(UserInfo.getInstance().getUserId());
        // The cached live response is optional; a missing entry passes null.
        LiveGiftFragment liveGiftFragment = LiveGiftFragment.newInstance((GiftResourceResponse) responseCache.get("LiveGiftFragment"), currentGift, name, chatId, isAnchor);
        liveGiftFragment.setListener(new LiveGiftFragment.GiftActionListener() {
            @Override
            public void showBanner(GiftListBean giftListBean) {
                // Unlike the interact tab, a null gift gets past this check but then fails on the
                // first field access below.
                if (roomType != 0 && giftListBean != null) {
                    if (giftListBean.getBannerRedirectUrl() != null) {
                        if ((giftListBean.getBannerRedirectUrl().equals("live_join_fans_group"))) {
                            bannerIv.setAlpha(0f);
                            return;
                        }
                    }

                }

                bannerGiftType = giftListBean.getGiftType();
                bannerRedirectUrl = giftListBean.getBannerRedirectUrl();
                if (!TextUtils.isEmpty(giftListBean.getBannerUrl())) {
                    if (!giftListBean.getBannerUrl().equals(bannerUrl)) {
                        bannerUrl = giftListBean.getBannerUrl();
                        ImageLoader2.loadOriginal(getContext(), bannerIv, giftListBean.getBannerUrl());
                    }
                    bannerIv.setAlpha(1f);
                } else {
                    bannerIv.setAlpha(0f);
                }
                showEggDescription(giftListBean);

            }

            @Override
            public void changeCloseNum(GiftListBean giftListBean, int sendNum, double diamondRate) {
                if (giftListBean.getGiftType() == 3 || hideGiftClose) {
                    closeNumTv.setVisibility(View.GONE);
                } else {
                    closeNumTv.setVisibility(View.VISIBLE);
                }
                DecimalFormat df = new DecimalFormat("0.0");
                float fltTotal = (float) (giftListBean.getDiamond() * diamondRate * sendNum);
                closeNumTv.setText(String.format("+%s℃", df.format(fltTotal)));
                setDrillTipsText(giftListBean, sendNum);
                lastGift = giftListBean;
                closeNum = sendNum;
            }

            @Override
            public void dismiss() {
                dismissAllowingStateLoss();
            }

            @Override
            public void sendGift(GiftListBean giftListBean, int sendNum) {
                if (giftListBean != null) {
                    sendLiveGift(giftListBean, sendNum);
                }

            }
        });
        // The party tab receives the receiver count: the seat count, or 1 in a live room without
        // seats. For example, null seats outside a live room give 0, null seats in a live room
        // give 1, and four seats give 4.
        int realSeatUserNum;
        if (seatUsers != null){
            realSeatUserNum = seatUsers.size();
        }else {
            realSeatUserNum = 0;
        }
        if ((seatUsers == null || seatUsers.isEmpty()) && isLiveRoom) {
            realSeatUserNum = 1;
        }
        PartyGiftFragment partyGiftFragment = PartyGiftFragment.Companion.newInstance(currentGift, chatId, realSeatUserNum);
        partyGiftFragment.setListener(new PartyGiftFragment.GiftPanelListener() {
            @Override
            public void onGiftSelected(GiftListBean giftListBean, int sendNum) {
                bannerGiftType = giftListBean.getGiftType();
                bannerRedirectUrl = giftListBean.getBannerRedirectUrl();
                if (!TextUtils.isEmpty(giftListBean.getBannerUrl())) {
                    if (!giftListBean.getBannerUrl().equals(bannerUrl)) {
                        bannerUrl = giftListBean.getBannerUrl();
                        ImageLoader2.loadOriginal(getContext(), bannerIv, giftListBean.getBannerUrl());
                    }
                    bannerIv.setAlpha(1f);
                } else {
                    bannerIv.setAlpha(0f);
                }
                showEggDescription(giftListBean);
                setDrillTipsText(giftListBean, sendNum);
            }

            @Override
            public void changeCloseNum(GiftListBean giftListBean, int sendNum, double diamondRate) {
                if (giftListBean.getGiftType() == 3 || hideGiftClose) {
                    closeNumTv.setVisibility(View.GONE);
                } else {
                    closeNumTv.setVisibility(View.VISIBLE);
                }
                DecimalFormat df = new DecimalFormat("0.0");
                float fltTotal = (float) (giftListBean.getDiamond() * diamondRate * sendNum);
                closeNumTv.setText(String.format("+%s℃", df.format(fltTotal)));
                lastGift = giftListBean;
                closeNum = sendNum;
            }

            @Override
            public void dismiss() {
                dismissAllowingStateLoss();
            }

            @Override
            public void sendGift(GiftListBean giftListBean, int sendNum) {
                // Party sends keep the panel open, since sendPartyGift does not dismiss.
                sendPartyGift(giftListBean, sendNum);
            }
        });
        // Built with no cached response and with the host's selectedIndexes.
        FansGiftFragment fansSpecialGiftFragment = FansGiftFragment.newInstance(null, name, chatId, selectedIndexes);
        fansSpecialGiftFragment.setTracker(new FansGiftFragment.PositionTracker() {
            @Override
            public void showBanner(GiftListBean giftListBean) {
                if (giftListBean == null) {
                    bannerIv.setAlpha(0);
                    return;
                }
                bannerGiftType = giftListBean.getGiftType();
                bannerRedirectUrl = giftListBean.getBannerRedirectUrl();
                // && binds tighter than ||. The banner is hidden when the redirect is non-empty
                // and either it is the fans-group action on the user's own live, or roomType is
                // non-zero. For example, roomType 2 with any non-empty redirect hides the banner.
                // The banner type and redirect have already been stored at this point, unlike the
                // interact tab's early return.
                if (!TextUtils.isEmpty(bannerRedirectUrl) && (bannerRedirectUrl.equals("live_join_fans_group") && isMyLive || roomType != 0)) {
                    bannerIv.setAlpha(0f);
                    return;
                }
                if (!TextUtils.isEmpty(giftListBean.getBannerUrl())) {
                    if (!giftListBean.getBannerUrl().equals(bannerUrl)) {
                        bannerUrl = giftListBean.getBannerUrl();
                        ImageLoader2.loadOriginal(getContext(), bannerIv, giftListBean.getBannerUrl());
                    }
                    bannerIv.setAlpha(1f);
                } else {
                    bannerIv.setAlpha(0);
                }
            }

            @Override
            public void dismiss() {
                dismissAllowingStateLoss();
            }

            @Override
            public void sendGift(GiftListBean giftListBean, int sendNum) {
                if (giftListBean != null) {
                    sendFansGift(giftListBean, sendNum);
                }
            }

            @Override
            public void changeCloseNum(GiftListBean giftListBean, int sendNum, double diamondRate) {
                if (giftListBean.getGiftType() == 3 || hideGiftClose) {
                    closeNumTv.setVisibility(View.GONE);
                } else {
                    closeNumTv.setVisibility(View.VISIBLE);
                }
                DecimalFormat df = new DecimalFormat("0.0");
                float fltTotal = (float) (giftListBean.getDiamond() * diamondRate * sendNum);
                closeNumTv.setText(String.format("+%s℃", df.format(fltTotal)));
                setDrillTipsText(giftListBean, sendNum);
                lastGift = giftListBean;
                closeNum = sendNum;

            }
        });

        // Same receiver rule as in loadBackpack: a one-to-one chat id that does not start with
        // "@TGS", or an empty string.
        String itemUserId;
        if (chatInfo != null && !chatInfo.isGroup() && !TextUtils.isEmpty(chatInfo.getId()) && !chatInfo.getId().startsWith("@TGS")) {
            itemUserId = chatInfo.getId();
        } else {
            itemUserId = "";
        }
        BackpackFragment backpackFragment = BackpackFragment.newInstance(backpackResponse, showPosition, currentGift, itemUserId);
        backpackFragment.setListener(new BackpackFragment.GiftActionListener() {
            // Only the LIVE scene reports a selection, and selectLiveBackpackGift closes the panel
            // as soon as a gift is picked.
            @Override
            public void onGiftSelected(GiftListBean gift, int sendCount) {
                // 直播场景下回调选中的背包礼物
                if (sceneType == SceneType.LIVE) {
                    selectLiveBackpackGift(gift, sendCount);
                }

            }

            @Override
            public void showBanner(GiftListBean giftListBean) {
                if (giftListBean == null) {
                    bannerIv.setAlpha(0f);
                    return;
                }
                bannerGiftType = giftListBean.getGiftType();
                bannerRedirectUrl = giftListBean.getBannerRedirectUrl();
                if (!TextUtils.isEmpty(giftListBean.getBannerUrl())) {
                    if (!giftListBean.getBannerUrl().equals(bannerUrl)) {
                        bannerUrl = giftListBean.getBannerUrl();
                        ImageLoader2.loadOriginal(getContext(), bannerIv, giftListBean.getBannerUrl());
                    }
                    bannerIv.setAlpha(1f);
                } else {
                    bannerIv.setAlpha(0f);
                }
            }

            // The backpack tab updates the closeness label and the last gift, but not the drill
            // gain tip.
            @Override
            public void changeCloseNum(GiftListBean giftListBean, int sendNum, double diamondRate) {
                DecimalFormat df = new DecimalFormat("0.0");
                float fltTotal = (float) (giftListBean.getDiamond() * diamondRate * sendNum);
                closeNumTv.setText(String.format("+%s℃", df.format(fltTotal)));
                if (giftListBean.getGiftType() == 3 || hideGiftClose) {
                    closeNumTv.setVisibility(View.GONE);
                } else {
                    closeNumTv.setVisibility(View.VISIBLE);
                }
                lastGift = giftListBean;
                closeNum = sendNum;
            }

            @Override
            public void sendGift(GiftListBean gift, int sendCount) {
                // CHAT posts the server request and closes at once. LIVE and PARTY hand the gift
                // to giftSendListener.sendBackpackGift, and those helpers close the panel. FAMILY
                // hands it to giftActionListener without closing.
                if (sceneType == SceneType.CHAT) {
                    sendChatGift(gift, sendCount);
                    dismissAllowingStateLoss();
                } else if (sceneType == SceneType.LIVE) {
                    sendLiveBackpackGift(gift, sendCount);
                } else if (sceneType == SceneType.FAMILY) {
                    sendFamilyBackpackGift(gift, sendCount);
                } else if (sceneType == SceneType.PARTY) {
                    sendPartyBackpackGift(gift, sendCount);
                }
            }

            @Override
            public void dismiss() {
                dismissAllowingStateLoss();
            }
        });

        // Same receiver rule as itemUserId above, passed to the VIP tab.
        String targetId;
        if (chatInfo != null && !chatInfo.isGroup() && !TextUtils.isEmpty(chatInfo.getId()) && !chatInfo.getId().startsWith("@TGS")) {
            targetId = chatInfo.getId();
        } else {
            targetId = "";
        }
        VipKnapsackFragment vipKnapsackFragment = VipKnapsackFragment.newInstance(currentGift, showPosition, targetId);
        vipKnapsackFragment.setListener(new VipKnapsackFragment.GiftActionListener() {
            @Override
            public void showBanner(GiftListBean giftListBean) {
                bannerGiftType = giftListBean.getGiftType();
                bannerRedirectUrl = giftListBean.getBannerRedirectUrl();
                if (!TextUtils.isEmpty(giftListBean.getBannerUrl())) {
                    if (!giftListBean.getBannerUrl().equals(bannerUrl)) {
                        bannerUrl = giftListBean.getBannerUrl();
                        ImageLoader2.loadOriginal(getContext(), bannerIv, giftListBean.getBannerUrl());
                    }
                    bannerIv.setAlpha(1f);
                } else {
                    bannerIv.setAlpha(0f);
                }
            }

            @Override
            public void changeCloseNum(GiftListBean giftListBean, int sendNum, double diamondRate) {
                DecimalFormat df = new DecimalFormat("0.0");
                float fltTotal = (float) (giftListBean.getDiamond() * diamondRate * sendNum);
                closeNumTv.setText(String.format("+%s℃", df.format(fltTotal)));
                if (giftListBean.getGiftType() == 3 || hideGiftClose) {
                    closeNumTv.setVisibility(View.GONE);
                } else {
                    closeNumTv.setVisibility(View.VISIBLE);
                }
                setDrillTipsText(giftListBean, sendNum);
                lastGift = giftListBean;
                closeNum = sendNum;
            }

            @Override
            public void sendGift(GiftListBean giftListBean, int sendNum) {
                // FAMILY goes to giftActionListener; LIVE and PARTY go to
                // giftSendListener.sendGift, with only LIVE closing the panel; CHAT posts a server
                // request through sendNormalGift.
                if (sceneType == SceneType.FAMILY) {
                    dispatchGiftToUser(giftListBean, sendNum, false, 0);
                } else if (sceneType == SceneType.LIVE) {
                    sendLiveGift(giftListBean, sendNum);
                } else if (sceneType == SceneType.PARTY) {
                    sendPartyGift(giftListBean, sendNum);
                } else {
                    sendNormalGift(giftListBean, sendNum);
                }
            }

            @Override
            public void dismiss() {
                dismissAllowingStateLoss();
            }
        });
        GiftCpFragment giftCpFragment = GiftCpFragment.newInstance(currentGift);
        giftCpFragment.setListener(new GiftCpFragment.GiftCpListener() {
            // Reuses the family member row to show the CP partner's avatar and name, and hides the
            // pick prompt.
            @Override
            public void setCpBean(CpBean cpBean) {
                // 设置cp信息
                GiftAndBackpackDialog.this.cpBean = cpBean;
                binding.familyLayout.setVisibility(View.VISIBLE);
                binding.familyBanner.setData(cpBean.getHeadImgUrl());
                binding.familyBanner.setVisibility(View.VISIBLE);
                binding.familyMemberNameTv.setText(cpBean.getNickName());
                binding.familyMemberNameTv.setVisibility(View.VISIBLE);
                binding.familyClickTv.setVisibility(View.GONE);
            }

            @Override
            public void changeCloseNum(GiftListBean giftListBean, int sendNum, double diamondRate) {
                // A null gift only hides the label; lastGift and closeNum keep their previous
                // values.
                if (giftListBean == null) {
                    closeNumTv.setVisibility(View.GONE);
                    return;
                }
                DecimalFormat df = new DecimalFormat("0.0");
                float fltTotal = (float) (giftListBean.getDiamond() * diamondRate * sendNum);
                // Same formula as the other tabs, with a text prefix added before the sign.
                closeNumTv.setText(String.format("亲密度+%s℃", df.format(fltTotal)));
                setDrillTipsText(giftListBean, sendNum);
                if (giftListBean.getGiftType() == 3 || hideGiftClose) {
                    closeNumTv.setVisibility(View.GONE);
                } else {
                    closeNumTv.setVisibility(View.VISIBLE);
                }
                lastGift = giftListBean;
                closeNum = sendNum;
            }

            @Override
            public void sendGift(GiftListBean giftListBean, int sendNum) {
                // Without a partner the send is dropped silently. Otherwise it goes to
                // sendGiftToUsers with the partner's id as the only entry in the list.
                if (cpBean == null) return;
                dispatchGiftToUser(giftListBean, sendNum, true, cpBean.getUserId());
            }

            @Override
            public void showBanner(GiftListBean giftListBean) {

                bannerGiftType = giftListBean.getGiftType();
                bannerRedirectUrl = giftListBean.getBannerRedirectUrl();
                if (!TextUtils.isEmpty(giftListBean.getBannerUrl())) {
                    if (!giftListBean.getBannerUrl().equals(bannerUrl)) {
                        bannerUrl = giftListBean.getBannerUrl();
                        ImageLoader2.loadOriginal(getContext(), bannerIv, giftListBean.getBannerUrl());
                    }
                    bannerIv.setAlpha(1f);
                } else {
                    bannerIv.setAlpha(0f);
                }
            }

            @Override
            public void dismiss() {
                dismissAllowingStateLoss();
            }
        });
        // 礼物
        if (fragmentTitleMap.get("GiftFragment") != null) {
            fragments.add(giftFragment);
            tabTitles = Arrays.copyOf(tabTitles, tabTitles.length + 1);
            tabTitles[tabTitles.length - 1] = fragmentTitleMap.get("GiftFragment");
        }

        if (fragmentTitleMap.get("FamilyGiftFragment") != null) {
            // 家族礼物
            fragments.add(familyGiftFragment);
            tabTitles = Arrays.copyOf(tabTitles, tabTitles.length + 1);
            tabTitles[tabTitles.length - 1] = fragmentTitleMap.get("FamilyGiftFragment");
        }
        if (fragmentTitleMap.get("InteractGiftFragment") != null) {
            fragments.add(interactGiftFragment);
            tabTitles = Arrays.copyOf(tabTitles, tabTitles.length + 1);
            tabTitles[tabTitles.length - 1] = fragmentTitleMap.get("InteractGiftFragment");
        }
        if (fragmentTitleMap.get("AffinityGiftFragment") != null) {
            fragments.add(affinityGiftFragment);
            tabTitles = Arrays.copyOf(tabTitles, tabTitles.length + 1);
            tabTitles[tabTitles.length - 1] = fragmentTitleMap.get("AffinityGiftFragment");
        }
        if (fragmentTitleMap.get("LiveGiftFragment") != null) {
            // 直播间内礼物
            fragments.add(liveGiftFragment);
            tabTitles = Arrays.copyOf(tabTitles, tabTitles.length + 1);
            tabTitles[tabTitles.length - 1] = fragmentTitleMap.get("LiveGiftFragment");
        }
        if (fragmentTitleMap.get("PartyGiftFragment") != null) {
            fragments.add(partyGiftFragment);
            tabTitles = Arrays.copyOf(tabTitles, tabTitles.length + 1);
            tabTitles[tabTitles.length - 1] = fragmentTitleMap.get("PartyGiftFragment");
        }


        if (fragmentTitleMap.get("FansGiftFragment") != null) {
            // 粉丝团礼物
            fragments.add(fansSpecialGiftFragment);
            tabTitles = Arrays.copyOf(tabTitles, tabTitles.length + 1);
            tabTitles[tabTitles.length - 1] = fragmentTitleMap.get("FansGiftFragment");
        }

        if (fragmentTitleMap.get("VipKnapsackFragment") != null) {
            fragments.add(vipKnapsackFragment);
            tabTitles = Arrays.copyOf(tabTitles, tabTitles.length + 1);
            tabTitles[tabTitles.length - 1] = fragmentTitleMap.get("VipKnapsackFragment");
        }

        if (fragmentTitleMap.get("GiftCpFragment") != null) {
            fragments.add(giftCpFragment);
            tabTitles = Arrays.copyOf(tabTitles, tabTitles.length + 1);
            tabTitles[tabTitles.length - 1] = fragmentTitleMap.get("GiftCpFragment");
        }

        // 背包，记录其 Tab 索引
        if (fragmentTitleMap.get("BackpackFragment") != null) {
            fragments.add(backpackFragment);
            tabTitles = Arrays.copyOf(tabTitles, tabTitles.length + 1);
            tabTitles[tabTitles.length - 1] = fragmentTitleMap.get("BackpackFragment");
            // Records where the backpack landed so that loadBackpack can jump to it.
            backpackTabIndex = tabTitles.length - 1;
        }
        // With fewer than two tabs the indicator colour is set to 0, which is fully transparent,
        // so no indicator line shows.
        if (tabTitles.length < 2) {
            binding.tabLayout.setIndicatorColor(0);
        }
        // Pages are held by the child fragment manager, and one neighbour on each side stays
        // alive.
        viewPager.setAdapter(new LazyFragmentPagerAdapter(getChildFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(1);

        // With no titled tabs the tab layout is left unbound and only an error is logged. The
        // pager then has an empty adapter and currentFragment stays null.
        if (tabTitles != null && tabTitles.length > 0) {
            tabLayout.setViewPager(viewPager, tabTitles);
            viewPager.setCurrentItem(initialTab);
        } else {
            LogUtils2.e(TAG, "titles is null or empty");
        }

        // 初始化当前Fragment
        if (!fragments.isEmpty() &&
                initialTab >= 0 &&
                initialTab < fragments.size()) {
            currentFragment = fragments.get(initialTab);
            updateDrillVisibility();
        }


    }

    /**
     * The list is always stored. The view refreshes only after the binding exists and only for
     * chats of type 2, so chatInfo must be set whenever this is called with a live view. The gain
     * tip is then recomputed for the new member count with the last gift and count.
     */
    public void setFamilyMembers(ArrayList<FamilyMemberListItem> familyMemberList) {
        this.familyMembers = familyMemberList;

        if (binding != null && chatInfo.getType() == 2) {
            updateFamilyMembers();
            setDrillTipsText(lastGift, closeNum);
        }
    }

    /**
     * With the default listener methods this reaches onPartyGiftSent. The panel closes even when
     * no listener is set.
     */
    public final void sendPartyBackpackGift(GiftListBean giftListBean, int sendNum) {
        if (chatInfo == null) return;
        if (giftListBean == null) return;
        if (giftSendListener != null) {
            giftSendListener.sendBackpackGift(giftListBean, sendNum);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Reaches onBackpackGiftSelected, which defaults to onFamilyGiftSent, then closes the panel.
     */
    public final void selectLiveBackpackGift(GiftListBean selectedGift, int sendNum) {
        if (chatInfo == null) return;
        if (selectedGift == null) return;
        if (giftSendListener != null) {
            giftSendListener.onBackpackGiftSelected(selectedGift, sendNum);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Stores the list as JSON under "userId_groupId" when a family with a group is configured, and
     * under the bare user id otherwise. This keeps one cache per user and family group.
     */
    public final void saveFamilyMembers(ArrayList<FamilyMemberListItem> familyMemberList) {
        String json = GsonUtils.toJson(familyMemberList);
        FamilyWrap familyWrap = AppConfig2.getFamilyWrap();
        String userId = UserInfo.getInstance().getUserId();
        // 以用户及家族群组区分缓存
        String key = familyWrap != null && familyWrap.getFamily() != null ? userId + "_" + familyWrap.getFamily().getGroupId() : userId;
        KeyValueStore.getInstance().putString(key, json);
    }

    /**
     * The server request for normal gifts. Success posts the total closeness, then either shows
     * the moment popup (which also notifies the host) or notifies giftSendListener directly.
     * Effects play only outside a moment, and the panel then closes. An empty data string returns
     * before any of this, leaving the panel open.
     */
    public final void sendNormalGift(GiftListBean selectedGift, int sendNum) {
        if (chatInfo == null) return;
        if (selectedGift == null) return;
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        if (chatInfo != null) {
            params.put("toUserId", chatInfo.getId());
        }
        params.put("giftId", selectedGift.getId());
        params.put("giftNumber", sendNum);
        if (!StringUtils.isEmpty(momentId)) {
            params.put("momentId", momentId);
        }
        if (!StringUtils.isEmpty(gameId)) {
            params.put("gameId", gameId);
        }


        BridgeHelper.INSTANCE.request((LifecycleOwner) context, 4, "sendIM", params, new ResultCallback<BaseResponse<?>>() {

            @Override
            public void onSuccess(BaseResponse<?> response) {
                if (TextUtils.isEmpty(response.getData())) return;
                SendGiftResponse giftResponse = GsonUtils.fromJson(response.getData(), SendGiftResponse.class);
                if (giftResponse != null && !StringUtils.isEmpty(giftResponse.getAllCloseNum())) {
                    EventBusHelper.getInstance().post(new MessageEvent(5, giftResponse.getAllCloseNum()));
                }
                if (!StringUtils.isEmpty(momentId)) {
                    showDynamicGiftPopup(selectedGift, sendNum);
                } else if (giftSendListener != null) {
                    giftSendListener.sendGift(selectedGift, sendNum);
                }
                String effectImgUrl = giftResponse.getEffectImgUrl();
                String md5Key = giftResponse.getMd5Key();
                if (selectedGift != null && StringUtils.isEmpty(momentId)) {
                    if (!TextUtils.isEmpty(effectImgUrl)) {
                        if (effectImgUrl.endsWith(".mp4")) {
                            if (effectView != null) {
                                GiftEffectCache.getInstance().playAnimation(effectView, md5Key, effectImgUrl);
                            }
                        }

                        if (effectImgUrl.endsWith(".svga")) {
                            if (svgaView != null) {
                                SvgaUtils.playSvgaUrl(effectImgUrl, svgaView);
                            }
                        }
                    }
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Code 100 opens the blacklist prompt. Codes 120210 to 120217 inclusive show the
                // server message in a tip dialog. Code 9 shows a toast and opens the recharge
                // dialog. Any other failure only shows a toast. None of the failure branches
                // closes the panel.
                if (errorCode == 100) {
                    if (chatInfo != null) {
                        showBlacklistDialog(context, CommonUtils.toLong(chatInfo.getId()));
                    }
                } else if (errorCode >= 120210 && errorCode <= 120217) {
                    DialogHelper.getInstance().showTipMessageDialog(context, errorMsg);
                } else if (errorCode == 9) {
                    ToastUtil.toastShortMessage(errorMsg);
                    DialogHelper.getInstance().showRechargeDialog(context, RechargeConfig.INSTANCE.getSource(), RechargeConfig.INSTANCE.getType());
                } else {
                    ToastUtil.toastShortMessage(errorMsg);
                }
            }
        });
    }

    /**
     * 根据礼物功能显示蛋描述或晶钻信息
     */
    public final void showEggDescription(GiftListBean giftBean) {
        if (giftBean != null && !TextUtils.isEmpty(giftBean.getGiftFunction()) && giftBean.getGiftFunction().contains("7")) {
            hideDrillInfo();
            binding.ivEggDes.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(getContext(), binding.ivEggDes, giftBean.getTip());
        } else {
            binding.ivEggDes.setVisibility(View.GONE);
            updateDrillVisibility();
        }
    }

    /**
     * 更新晶钻信息的显示状态
     */
    public final void updateDrillVisibility() {
        LogUtils2.d(TAG, "isDrillUnlock：" + drillUnlocked + "|isCorrectTab()：" + isCorrectTab2() + "|isCorrectScene()：" + isSceneSupported());
        if ((drillUnlocked && isCorrectTab2()) && isSceneSupported()) {
            binding.clDrillInfo.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Server request used for gift type 3. Reward type 2 shows the blind-box dialog for the
     * returned gift. Otherwise a non-empty total closeness is posted as a type-5 event. Success
     * always closes the panel.
     */
    public void sendGiftRequest(GiftListBean selectedGift, int sendNum) {
        if (chatInfo == null) return;
        if (selectedGift == null) return;
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        params.put("toUserId", chatInfo.getId());
        params.put("giftId", selectedGift.getId());
        params.put("giftNumber", sendNum);

        NetUtils.postRequest(this, 97, "sendIM", params, GiftResponse.class, new ResultCallback<GiftResponse>() {
            @Override
            public void onSuccess(GiftResponse giftResponse) {
                if (giftResponse.getResponseBean().getGiftRewardType() == 2) {
                    // 盲盒特殊效果
                    showBlingBoxDialog(giftResponse.getResponseBean().getGift());
                } else {
                    if (giftResponse.getResponseBean() != null && !StringUtils.isEmpty(giftResponse.getResponseBean().getAllCloseNum())) {
                        EventBusHelper.getInstance().post(new MessageEvent(5, giftResponse.getResponseBean().getAllCloseNum()));
                    }
                    giftResponse.getResponseBean().getGift();
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Code 9 opens the recharge dialog, shows a toast and closes the panel. Codes 16
                // and 100 open the VIP prompt or the blacklist prompt and leave the panel open.
                // Any other code shows a toast and closes the panel.
                if (errorCode == 9) {
                    DialogHelper.getInstance().showRechargeDialog(context, RechargeConfig.INSTANCE.getSource(), RechargeConfig.INSTANCE.getType());
                    ToastUtil.toastShortMessage(errorMsg);
                    dismissAllowingStateLoss();
                } else if (errorCode == 16) {
                    // 请先开通VIP用户
                    showVipGiftDialog();
                } else if (errorCode == 100) {
                    if (chatInfo != null) {
                        showBlacklistDialog(context, CommonUtils.toLong(chatInfo.getId()));
                    }
                } else {
                    ToastUtil.toastShortMessage(errorMsg);
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Computes the drill experience a send would earn and shows it for three seconds. While the
     * member row is visible outside the CP tab, the count is multiplied by the number of selected
     * members, and with no members the method returns and leaves the tip unchanged.
     */
    public final void setDrillTipsText(GiftListBean gift, int sendCount) {
        // 显示家族成员选择时按人数计算数量
        if (binding.familyLayout.getVisibility() == View.VISIBLE) {
            if (currentFragment instanceof GiftCpFragment) {
                // cp页面 暂时一对一
                sendCount *= 1;
            } else {
                // 家族礼物需要判断家族列表
                if (familyMembers == null || familyMembers.isEmpty()) {
                    return;
                }
                sendCount *= familyMembers.size();
            }

        }

        // Discount type 1 charges the first gift at its full diamond price and the rest at
        // secondDiamond. For example, 100 and 80 with three gifts at rate 1.0 give 260; without
        // the discount the same send gives 300. The int cast truncates, so 33 diamonds at rate 0.5
        // give 16.
        int slFltTotal = 0;
        // 计算赠送礼物获得经验并且显示到页面上
        if (gift != null) {
            if (gift.getDiscountType() == 1) {
                slFltTotal = (int) ((gift.getDiamond() + (sendCount - 1 > 0 ? (sendCount - 1) * gift.getSecondDiamond() : 0)) * diamondRate);
            } else {
                slFltTotal = (int) (gift.getDiamond() * sendCount * diamondRate);
            }
        }
        // 显示+XXX 晶钻值
        if (slFltTotal != 0 && drillLevel >= 0 && drillLevel <= 7) {
            SpannableString totalTips = new SpannableString(String.format("+%d晶钻值", slFltTotal));
            if (drillLevel == 0) {
                totalTips.setSpan(
                        new ForegroundColorSpan(Color.parseColor(DrillResUtils.INSTANCE.getColorLevel()[0])),
                        1,
                        1 + String.valueOf(slFltTotal).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            } else {
                totalTips.setSpan(
                        new ForegroundColorSpan(Color.parseColor(DrillResUtils.INSTANCE.getColorLevel()[drillLevel - 1])),
                        1,
                        1 + String.valueOf(slFltTotal).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            binding.tvDrillTips.setText(totalTips);
            // 默认三秒之后恢复原文字
            // 移除旧任务（如果存在）
            handler.removeCallbacks(drillTipsRunnable);
            // 延迟3秒执行恢复任务
            handler.postDelayed(drillTipsRunnable, 3000);
        } else {
            binding.tvDrillTips.setText(drillTips);
        }
    }

    /**
     * Shows the moment gift popup with the gift and count, then notifies giftSendListener.sendGift
     * as a non-moment send would.
     */
    public final void showDynamicGiftPopup(GiftListBean selectedGift, int sendNum) {

        DynamicSendGiftDialog dialog = new DynamicSendGiftDialog(getContext());
        dialog.setGiftInfo(selectedGift, sendNum);
        new XPopup.Builder(getContext())
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)//指定动画
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();
        if (giftSendListener != null) {
            giftSendListener.sendGift(selectedGift, sendNum);
        }
    }


    /**
     * Confirming opens the VIP purchase flow through showBuyVip, which also closes this panel;
     * cancelling leaves the panel open.
     */
    public final void showVipGiftDialog() {
        DeleteDialog deleteDialog = new DeleteDialog(getContext());
        deleteDialog.setContent("开通会员才能赠送VIP礼物哦");
        deleteDialog.setTitle("温馨提示");
        deleteDialog.setCancelTxt("取消");
        deleteDialog.setSureTxt("去开通");
        deleteDialog.setCallBack(new DeleteDialog.SureListener() {
            @Override
            public void onSure() {
                showBuyVip();
            }
        });
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(deleteDialog)
                .show();

    }

    /**
     * Shows the gift the blind box returned in its own popup over the panel.
     */
    public final void showBlingBoxDialog(GiftListBean giftListBean) {
        BlingBoxGiftDialog blingBoxGiftDialog = new BlingBoxGiftDialog(getContext());
        blingBoxGiftDialog.setData(giftListBean);
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(blingBoxGiftDialog)
                .show();
    }

    /**
     * 其他逻辑统一向界面回调礼物赠送事件
     *
     * @param giftListBean 礼物实体
     * @param sendCount    礼物数量
     */
    public final void sendLiveGift(GiftListBean giftListBean, int sendCount) {
        if (chatInfo == null) return;
        if (giftListBean == null) return;

        if (giftSendListener != null) {
            giftSendListener.sendGift(giftListBean, sendCount);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Uses sendBackpackGift, which by default reaches onPartyGiftSent, the same host method the
     * party backpack path uses.
     */
    public final void sendLiveBackpackGift(GiftListBean giftListBean, int sendCount) {
        if (chatInfo == null) return;
        if (giftListBean == null) return;

        if (giftSendListener != null) {
            giftSendListener.sendBackpackGift(giftListBean, sendCount);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Unlike sendLiveGift this does not close the panel.
     */
    public final void sendPartyGift(GiftListBean giftListBean, int sendCount) {
        if (chatInfo == null) return;
        if (giftListBean == null) return;

        if (giftSendListener != null) {
            giftSendListener.sendGift(giftListBean, sendCount);
        }
    }

    // 其他逻辑统一向界面回调礼物赠送事件
    public final void sendFamilyBackpackGift(GiftListBean giftListBean, int sendCount) {
        if (chatInfo == null) return;
        if (giftListBean == null) return;

        if (giftActionListener != null) {
            giftActionListener.sendBackpackGift(giftListBean, sendCount);
        }
    }

    public boolean isDialogShowing() {
        if (getDialog() != null) {
            return getDialog().isShowing();
        }
        return false;
    }


    /**
     * 其他逻辑统一向界面回调礼物赠送事件
     *
     * @param giftListBean 礼物实体
     * @param sendCount    礼物数量
     * @param isSend       是否送给指定用户
     * @param userId       指定用户id
     */
    public final void dispatchGiftToUser(GiftListBean giftListBean, int sendCount, boolean isSend, int userId) {
        if (chatInfo == null) return;
        if (giftListBean == null) return;
        if (giftActionListener != null && isSend) {
            ArrayList<Integer> userIds1 = new ArrayList<>();
            userIds1.add(userId);
            giftActionListener.sendGiftToUsers(giftListBean, sendCount, userIds1);
        } else if (giftActionListener != null) {
            giftActionListener.sendGift(giftListBean, sendCount);
        }
    }


    /**
     * Posts the like-type update for the target user. On success the user is also removed from the
     * chat kit's black list through deleteBlack; failure only shows the server message.
     */
    public void removeFromBlacklist(LifecycleOwner lifecycleOwner, long userId) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("targetUserId", userId);
        arrayMap.put("likeType", 4);
        NetUtils.requestBase(lifecycleOwner, 19, "userLike", arrayMap, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                C2CChatManagerKit.getInstance().deleteBlack(String.valueOf(userId));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.toastShortMessage(errorMsg);
            }
        });
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * Must run before setupGiftTabs, because it assigns tabLayout and viewPager. The pager's
     * layout params are cast to LinearLayout.LayoutParams, so the pager's parent must be a
     * LinearLayout. This is where viewPagerHeight takes effect.
     */
    public void initView(View view) {
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        bannerIv = (ImageView) view.findViewById(R.id.banner_iv);
        bigBannerIv = (ImageView) view.findViewById(R.id.bigBannerIv);
        closeNumTv = (TextView) view.findViewById(R.id.gift_close_tv);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.height = viewPagerHeight;
        viewPager.setLayoutParams(layoutParams);
        viewPager.requestLayout();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returning false leaves touches unconsumed, so taps still reach onBannerClick.
        bannerIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
    }

    /**
     * After the framework dismissal every host listener is dropped, so later callbacks from tabs
     * or pending requests reach no host.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        giftSendListener = null;
        popupListener = null;
        giftActionListener = null;
        liveListener = null;
        playBill = null;
    }

    @Override
    public void dismissAllowingStateLoss() {
        // FragmentManager为空时父类会抛出异常，因此仅在不为空时调用父类
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
        // The listeners are cleared whether or not the parent dismissal ran.
        giftSendListener = null;
        popupListener = null;
        giftActionListener = null;
        liveListener = null;
        playBill = null;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BaseLibCommonAppBottomSheetDialogTheme);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // popupListener is notified only while it is still set; every dismiss path and
        // onDestroyView clear it.
        super.onDismiss(dialog);
        // 在这里执行提前关闭弹窗所需的操作
        if (popupListener != null) {
            popupListener.dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放handler消息
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        NetUtils.cancelRequests(this);
        giftSendListener = null;
        popupListener = null;
        giftActionListener = null;
        liveListener = null;
        playBill = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Order matters here: initView binds the views that the later steps use, and the tabs are
        // built before initDrillView, so the drill data may arrive after currentFragment is
        // already set.
        initView(view);
        initFamilyLayout();
        if (hideGiftClose) {
            binding.giftCloseTv.setVisibility(View.GONE);
        }
        if (isLiveRoom) {
            binding.roomLiverLayout.setVisibility(View.VISIBLE);
            binding.liveName.setText(liveName);
            ImageLoader2.loadCircle(getContext(), binding.ivHead, liveHeadUrl);
        } else {
            binding.roomLiverLayout.setVisibility(View.GONE);
        }
        // The program bar needs both a non-null id and a non-empty name.
        if (playBill != null && playBill.getId() != null && !TextUtils.isEmpty(playBill.getName())) {
            binding.liveProgramLayout.setVisibility(View.VISIBLE);
            binding.tvLiveProgramName.setText("期待：" + playBill.getName());
        } else {
            binding.liveProgramLayout.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        bannerIv.setOnClickListener(this::onBannerClick);
        bigBannerIv.setOnClickListener(this::showMyAffinityDialog);

        // 加载背包数据（异步回调）
        if (fragmentTitleMap.get(BackpackFragment.class.getSimpleName()) != null) {
            loadBackpack();
        } else {
            // 初始化礼物标签（无背包数据）
            setupGiftTabs(null);
        }
        binding.ivHead.setOnClickListener(new ViewClickListener(this::onHeadClick));
        binding.ivLiveProgramBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initDrillView();
        initPartyMicList();
    }

    /**
     * Shows the member row only for chats of type 2, starting with the pick prompt and then
     * refreshing from familyMembers. Page selection calls this again for several tabs to restore
     * the row after the CP tab replaced or hid it.
     */
    public final void initFamilyLayout() {
        // 初始化家族群成员
        if (chatInfo != null && chatInfo.getType() == 2) {
            binding.familyLayout.setVisibility(View.VISIBLE);
            binding.familyClickTv.setVisibility(View.VISIBLE);
            binding.familyBanner.setVisibility(View.GONE);
            updateFamilyMembers();
        } else {
            binding.familyLayout.setVisibility(View.GONE);
        }
        binding.familyLayout.setOnClickListener(new ViewClickListener(this::onFamilyLayoutClick));
    }

    /**
     * The mic selector appears only for a non-live room that has seats. It lists the seats
     * horizontally, with per-seat toggles and a select-all button.
     */
    public final void initPartyMicList() {
        if (seatUsers == null || seatUsers.isEmpty() || isLiveRoom) {
            binding.partyLayout.setVisibility(View.GONE);
            return;
        }

        binding.partyLayout.setVisibility(View.VISIBLE);
        micAdapter = new PartyGiftSelectAdapter();
        binding.micUserRcv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        micAdapter.setOnItemClickListener((adapter, view, position) -> onMicItemClick(adapter, view, position));
        binding.micUserRcv.setAdapter(micAdapter);
        micAdapter.setList(seatUsers);
        binding.selectAllMic.setOnClickListener(this::toggleSelectAllMic);
    }

    /**
     * Sets every seat to the new state and recolours the button to match, then redraws the list.
     * Per-seat taps do not update allSelected, so the next press always flips relative to the last
     * select-all.
     */
    private void toggleSelectAllMic(View view) {
        if (allSelected) {
            allSelected = false;
            binding.selectAllMic.setBackgroundColor(Color.parseColor("#484351"));
            for (int i = 0; i < seatUsers.size(); i++) {
                seatUsers.get(i).setSelect(false);
            }
        } else {
            allSelected = true;
            binding.selectAllMic.setBackgroundColor(Color.parseColor("#FB517A"));
            for (int i = 0; i < seatUsers.size(); i++) {
                seatUsers.get(i).setSelect(true);
            }
        }
        micAdapter.notifyDataSetChanged();
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }


        // Resets the shared header for the new tab: the large banner is hidden, and the baseline
        // drill tip replaces any gain estimate. Most tabs are asked for their banner again, and
        // the family-style tabs restore the member row. A tab type not listed here hides the
        // closeness label.
        @Override
        public void onPageSelected(int position) {
            currentFragment = fragments.get(position);
            bigBannerIv.setVisibility(View.GONE);
            binding.tvDrillTips.setText(drillTips);
            // The message badge is always cleared on the second tab, whichever fragment occupies
            // it.
            if (position == 1) {

                tabLayout.hideMsg(1);
            }
            if (fragments.get(position) instanceof GiftFragment) {
                ((GiftFragment) fragments.get(position)).getBannerUrl();
            } else if (fragments.get(position) instanceof VipKnapsackFragment) {
                ((VipKnapsackFragment) fragments.get(position)).getBannerUrl();
                initFamilyLayout();
            } else if (fragments.get(position) instanceof LiveGiftFragment) {
                ((LiveGiftFragment) fragments.get(position)).getBannerUrl();
            } else if (fragments.get(position) instanceof PartyGiftFragment) {
                ((PartyGiftFragment) fragments.get(position)).getBannerUrl();
            } else if (fragments.get(position) instanceof BackpackFragment) {
                bannerIv.setAlpha(0f);
                initFamilyLayout();
            } else if (fragments.get(position) instanceof FamilyGiftFragment) {
                ((FamilyGiftFragment) fragments.get(position)).getBannerUrl();
                initFamilyLayout();
            } else if (fragments.get(position) instanceof InteractGiftFragment) {
                ((InteractGiftFragment) fragments.get(position)).getBannerUrl();
                initFamilyLayout();
            } else if (fragments.get(position) instanceof AffinityGiftFragment) {
                ((AffinityGiftFragment) fragments.get(position)).getBannerUrl();
                initFamilyLayout();
            } else if (fragments.get(position) instanceof GiftCpFragment) {
                ((GiftCpFragment) fragments.get(position)).getBannerUrl();
                // The CP tab reuses the member row for the partner. With no partner yet the whole
                // row is hidden until another tab calls initFamilyLayout.
                if (cpBean != null) {
                    binding.familyBanner.setData(cpBean.getHeadImgUrl());
                    binding.familyMemberNameTv.setText(cpBean.getNickName());
                    binding.familyMemberNameTv.setVisibility(View.VISIBLE);
                    binding.familyMemberTv.setVisibility(View.GONE);
                    binding.familyBanner.setVisibility(View.VISIBLE);
                    binding.familyClickTv.setVisibility(View.GONE);
                } else {
                    binding.familyMemberTv.setVisibility(View.GONE);
                    binding.familyLayout.setVisibility(View.GONE);

                }

            } else if (fragments.get(position) instanceof FansGiftFragment) {
                // With a non-zero roomType the fans tab does not refresh its banner on selection.
                if (roomType == 0) {
                    ((FansGiftFragment) fragments.get(position)).getBannerUrl();
                }
            } else {
                closeNumTv.setVisibility(View.GONE);
            }
            // The same seven tab types that isCorrectTab2 accepts. The gift, backpack and affinity
            // tabs always hide the bar.
            if (currentFragment instanceof LiveGiftFragment || currentFragment instanceof FansGiftFragment || currentFragment instanceof VipKnapsackFragment ||
                    currentFragment instanceof GiftCpFragment || currentFragment instanceof FamilyGiftFragment || currentFragment instanceof PartyGiftFragment || currentFragment instanceof InteractGiftFragment) {
                updateDrillVisibility();
            } else {
                // 其他礼物页不显示晶钻信息
                hideDrillInfo();
            }
            if (!(fragments.get(position) instanceof LiveGiftFragment)) {
                // 非直播间礼物页隐藏蛋描述
                binding.ivEggDes.setVisibility(View.GONE);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public final void hideDrillInfo() {
        binding.clDrillInfo.setVisibility(View.GONE);
    }

    /**
     * A null currentFragment, before any tab exists, returns false and keeps the bar hidden.
     */
    public final boolean isCorrectTab2() {
        // 根据当前Fragment控制晶钻信息条显示
        return  currentFragment instanceof LiveGiftFragment ||
                currentFragment instanceof FansGiftFragment ||
        currentFragment instanceof VipKnapsackFragment ||
                currentFragment instanceof GiftCpFragment ||
                currentFragment instanceof FamilyGiftFragment ||
        currentFragment instanceof PartyGiftFragment ||
        currentFragment instanceof InteractGiftFragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on every start.
        applyWindowBackground();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

}

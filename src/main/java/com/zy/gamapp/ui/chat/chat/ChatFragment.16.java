package com.zy.gamapp.ui.chat.chat;

import dialog.LoadingDialog;

import config.AppConfig2;

import aABAbaaA.FloatWindow;

import eventbus.EventBusHelper;

import DialogCallbacks.ChatPanelConfig;

import groupchat.GroupChatConfig;

import app.config5.RechargeConfig;

import timeutil.DateUtils;

import annotation.Nullable2;

import eventbus.Subscriber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.face.RecentEmojiManager;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.bean.MenuBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.interfaces.listener.OnPanelChangeListener;
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.view.panel.IPanelView;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.databinding.XuntaSeatAnimLayoutBinding;
import com.tencent.qcloud.tuikit.tuigift.view.ComboClickView;
import com.zentetec.map.choose.model.LocationInfo;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.family.FamilyMemberListItem;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.redpackage.StyleRedPacketDialog;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.ThreadUtils;
import com.zy.gamapp.widgets.GiftNumberView;
import com.zy.gamlib.base.utils.CollectionUtils2;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Chat screen fragment: hosts the ChatLayout, a draggable floating ball over the banner, gift
 * selection and announcements, and tears down IM listeners, timers and the floating window on
 * destroy.
 */
public class ChatFragment extends BaseChatFragment {
    public static final String TAG = ChatFragment.class.getSimpleName();
    public ChatDetailResponse chatDetail2;
    public ChatLayout chatLayout;
    public ChatInfo chatInfo;             // 聊天信息
    public float lastTouchX;
    public float emojiPanelHeight;

    public Handler uiHandler = new Handler(Looper.getMainLooper());
    public ThreadUtils.ThreadTask backgroundTask;

    public V2TIMSimpleMsgListener simpleMsgListener;
    public V2TIMAdvancedMsgListener advancedListener;
    public V2TIMAdvancedMsgListener advancedMsgListener;

    @Override
    public void moneyNotEnough() {

        // Shown before the recharge dialog in both branches.
        ToastUtil.toastShortMessage("钻石不足");
        // 钻石不足去充值弹窗
        if (getActivity() == null) {
            DialogHelper.getInstance().showRechargeDialog(ActivityUtils.getTopActivity(), RechargeConfig.INSTANCE.getScene(), RechargeConfig.INSTANCE.getSource());
        } else {
            DialogHelper.getInstance().showRechargeDialog(getActivity(), RechargeConfig.INSTANCE.getScene(), RechargeConfig.INSTANCE.getSource());
        }

    }

    public View rootView;


    public GroupChatConfig effectPlayer;
    public GroupChatConfig comboEffectView;
    public GroupChatConfig comboEffect;
    public boolean enableFeature;
    public StyleRedPacketDialog redPacketDialog;

    public GiftNumberView giftNumberView;
    public FamilyGiftPlayView familyGiftPlayView;

    public ComboClickView comboClickView;
    public ArrayList<Integer> selectedGiftIds = new ArrayList<Integer>();
    public ArrayList<FamilyMemberListItem> familyMemberItems = new ArrayList<>();

    public WeakReference<Handler> handlerRef;

    public FloatWindow floatWindow;

    @Override
    public void onActivityCreated(@Nullable2 @Nullable Bundle savedInstanceState) {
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
                    .setDragOutOfBounds(false)
                    .setStickToEdge(true)
                    .setCrossNavigationBar(false)
                    .setLooseAttach(true)
                    .setPosition(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 94), (int) (ScreenUtils.getScreenHeight() * 0.47))
                    .setOnPositionChangeListener((x, y) -> {
                        setLastTouchPosition(x, y);
                    })
                    .build();
        }
        floatWindow.show();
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
        presenter.requestChatData(this, "", true);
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
                    selectedGiftIds.add(familyMemberItems.get(i).getUserId());
                }
            }
            // Expects the gift dialog reference to be set and still alive when this result
            // arrives.
            giftDialogRef.get().setSelectedMembers(familyMemberItems);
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
                    selectedGiftIds.add(familyMemberItems.get(i).getUserId());
                }
            }

            giftDialogRef.get().setSelectedMembers(familyMemberItems);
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
    @Subscriber(sticky = true, threadMode = ThreadMode.MAIN)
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
                        AVCallManager.getInstance().setTRTCAVCallListener(App.avCallListener).init(App.getContext());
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

    public LoadingDialog loadingDialog;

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
        if (chatLayout != null && chatLayout.getBanner() != null) {
            if (chatLayout.getBanner().getViewPager2() != null) {
                chatLayout.getBanner().getViewPager2().unregisterOnPageChangeCallback(chatBannerPageListener);
                chatLayout.getBanner().getViewPager2().unregisterOnPageChangeCallback(familyBannerPageListener);
            }
        }

    }
    public WeakReference<GiftAndBackpackDialog> giftDialogRef;
    public XuntaSeatAnimLayoutBinding seatAnimBinding;
    /**
     * Plays each family gift by putting it first in the play view queue.
     */
    public ChatPanelConfig familyGiftListener = new ChatPanelConfig() {
        @Override
        public void onGiftPlay(FamilyGiftModel giftModel, String giftText) {
            familyGiftPlayView.addToFirst(giftModel);
        }

        @Override
        public void onReset() {
        }
    };
}

package com.zy.gamapp.ui.chat.chat;

import dialog.LoadingDialog;

import appconfig.AppConfig2;

import groupchat.GroupChatConfig;
import transform.BackgroundBitmapTransformation;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.config.ChatConfigProvider;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.databinding.FragmentEffectTaskBinding;
import com.zy.gamapp.dialogs.ChatLimitRechargeDialog;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.family.MyFamilyWrap;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.GuideHelper;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.network.model.Empty;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.ui.mine.web.GameWebActivity;
import com.zy.gamapp.ui.mine.web.GameWebViewModel;
import com.zy.gamapp.utils.AppUtils;
import com.zy.gamapp.utils.PointReporter;
import java.util.List;
import java.util.Objects;
import org.json.JSONObject;

public class ChatFragment extends BaseChatFragment {

    // ── 聊天信息 ──────────────────────────────────────────────
    public ChatInfo chatInfo;
    public ChatLayout chatLayout;
    public View rootView;
    public ChatDetailResponse chatDetail;

    // ── 亲密度 & CP ───────────────────────────────────────────
    public String closeNum = "0";
    public int closeNumLevel = 0;
    public int coupleDays;
    public boolean isCouple;
    public boolean isBlack;
    public String loversId;

    public int familyId;

    public List<ChatDetailResponse.MenuConfigList> menuConfigList;
    public FamilyWrap familyWrap;

    // ── 充值 ──────────────────────────────────────────────────
    public ChatLimitRechargeDialog rechargeDialog;
    public ArrayMap<String, String> chatParams = new ArrayMap<>();

    public ChatDetailResponse chatDetail2;

    public long lastAccessTime;

    public FragmentEffectTaskBinding effectTaskBinding;

    public LoadingDialog loadingDialog;

    public String antiFraudUrl;
    public boolean isAudioChat;   // 是否语音聊天通道
    public boolean chatReady;
    public MessageInfo pendingMessage;
    public boolean finishedFirstRecharge;
    public boolean haveQuickMsg;

    public GameWebViewModel gameWebViewModel;

    // ── 聊天消息监听 ───────────────────────────────────────────────
    public V2TIMAdvancedMsgListener advancedListener;

    public GroupChatConfig group3Config;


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
        if (AppUtils.isChatBackgroundEnabled()) {//对方头像作为聊天背景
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
                    presenter.loadQuickReplies(this);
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
                presenter.updateDistanceInfo(closeNum, chatDetail2.getDistance());
            } else {
                presenter.updateDistanceInfo(closeNum, chatDetail2.getCity());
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

            presenter.showUserCard(requireActivity(), userId, "");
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
            chatLayout.setRiskTip(list);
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
                .AabbBbaaB(Color.BLACK)
                .asCustom(rechargeDialog).show();
    }

    public final void showBeginnerGuide() {
        // The guide is shown once per install and only to non-male users. The flag is written
        // right after showing, so it never appears again.
        if (!SPUtils.getInstance().getBoolean("sp_is_show_chat_beginner_guide") && !UserInfo.getInstance().isMan()) {
            GuideHelper.getInstance().showGuide(ChatFragment.this, R.mipmap.zentetec_ic_beginner_guide4, "chat");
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
}

package com.zy.gamapp.ui.chat.chat;

import app.analytics.AntiCheatTokenHelper;

import panel.ChatPanelConfig;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config5.RechargeConfig;

import app.conversation.ConversationPresenter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.bean.ReplyPreviewBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tuicore.databinding.XuntaSeatAnimLayoutBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.PositionGiftBean;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.mine.report.ReportActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamlib.base.utils.LogUtils2;
import java.lang.ref.WeakReference;

public class ChatSquareFragment extends BaseChatFragment {

    public static final String LOG_TAG = ChatSquareFragment.class.getSimpleName() + "Log";
    public FamilyGiftPlayView giftPlayView;
    public boolean isFirstLoad;
    public boolean blacklisted;
    public ChatLayout chatLayout;
    public boolean isKeyboardShown;
    public LinearLayout contentLayout;
    public boolean isMuted;
    public boolean isLoaded;
    public ChatInfo chatInfo;
    public double rewardAmount;
    public String intimacy = "0";
    public boolean isFirstTime = true;
    public boolean giftPending = false;
    /**
     * Loaded gift models go to the front of the play queue.
     */
    public ChatPanelConfig giftCallback = new ChatPanelConfig() {
        @Override
        public void onReady() {

        }

        @Override
        public void onGiftLoaded(FamilyGiftModel familyGiftModel, String s) {
            giftPlayView.addToFirst(familyGiftModel);
        }
    };
    public int familyId;


    @org.greenrobot.eventbus.Subscribe(priority = 2, threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Once onPause has set giftPending, every event type is dropped here until onResume clears
        // it, including report, recharge and finish requests.
        if (giftPending) {
            return;
        }
        if (event.getType() == 3) { //举报
            startActivity(ReportActivity.createIntent(getActivity(), chatInfo.getId(),
                    ReportActivity.REPORT_TYPE_GROUP, chatInfo.getId(), ReportActivity.REPORT_SOURCE_CHAT));
        } else if (event.getType() == 4) { //充值
            DialogHelper.getInstance().showRechargeDialog(getActivity(), RechargeConfig.DEFAULT.getPayChannel(), RechargeConfig.DEFAULT.getPayType());
        } else if (event.getType() == 19) {
            requireActivity().finish();
        } else if (event.getType() == 49) {//客服
            WebActivity.openUrl(getActivity(), WebUrls.getCustomerServiceUrl() + UserInfo.getInstance().getUserId(), "客服");
        } else if (event.getType() == 1) {
            String result = event.getStringValue();
            if (StringUtils.isEmpty(result)) {
                return;
            }
            // The status compare throws if the parsed result has no status.
            pay.WxPayRequest.RechargeResult rechargeResult = GsonUtils.fromJson(result, pay.WxPayRequest.RechargeResult.class);
            if (rechargeResult.getStatus().equals("buyVip")) {
                DialogHelper.getInstance().showBuyVipSuccessDialog(getContext(), rechargeResult);
                // VIP and paid flags are stored in preferences keyed by the current user id, so
                // they do not carry over to another login.
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_vip", true);
                isKeyboardShown = true;
            }
            SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_pay", true);//付费 用户
        } else if (event.getType() == 84) {
            chatLayout.getTvNextView().setVisibility(View.GONE);
        } else if (event.getType() == 132) {
            showDanmuMessage(event);
        } else if (event.getType() == 131) {
            handleEnterEffect(event);
            playSeatEffect(event);
        } else if (event.getType() == 133) {
            String giftTystyId = event.getStringValue();
            GiftListBean giftListBean = new GiftListBean();
            // The gift id arrives as a string and is converted before the gift dialog opens at
            // index 0.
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

    @Override
    public void onPause() {
        super.onPause();
        LogUtils2.d(LOG_TAG, "onPause:" + this);
        // Set before the animations stop, so events that arrive while paused do not start new gift
        // or effect playback.
        giftPending = true;
        giftPlayView.stopAndClearAnimations();
        // Paired with registerTextChangedListener in onResume, which keeps a single listener per
        // visible period.
        chatLayout.getInputLayout().unRegisterTextChangedListener();
        // Because isMuted is cleared on each pause, it only holds for the current visible period.
        isMuted = false;
        if (chatLayout != null && chatLayout.getInputLayout() != null) {
            chatLayout.onPause();
        }
    }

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
                // Round-trips the ChatInfo through JSON so a group conversation is handled as a
                // GroupInfo from here on.
                chatInfo = GsonUtils.fromJson(json, GroupInfo.class);
            }

            // familyId is derived from the chat id on every resume, not only the first.
            familyId = ChatSquareMemoryCache.INSTANCE.extractTgsNumber(chatInfo.getId());
        }

        // The first resume runs the group chat setup and the page event once. It relies on
        // chatInfo being set, so a missing bundle or ChatInfo makes the getId calls below fail.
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConversationPresenter conversationPresenter = new ConversationPresenter();
        conversationPresenter.attach(this);
        // 首次创建键盘面板
        if (chatLayout != null) {
            // Waits 100 ms after the view is created before building the keyboard panel, so it is
            // not built in the same pass.
            chatLayout.postDelayed(() -> {
                createKeyboardPanel();
            }, 100);
        }
        // Runs outside the null check above, so a null chatLayout fails here.
        chatLayout.getBgIv().setImageResource(R.mipmap.zentetec_ic_squra);
    }

    private void createKeyboardPanel() {
        chatLayout.onKeyBoardPanelCreate(this);
    }

    @Override
    public void subMoneyMessage(MessageInfo info) {
        if (getActivity() != null) {
            AntiCheatTokenHelper.trackView(
                    getActivity().findViewById(R.id.send_btn),
                    AntiCheatTokenHelper.sceneSend);
        }
        // Blacklisted users get the remove-from-blacklist dialog and the message is not sent.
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
            // Only message type 0 with a prop selected is flagged as danmu; other types just get
            // an empty custom data object attached.
            if (info.getMsgType() == 0 && isPropSelected) {
                cloudCustomDataBean.isDanmu = true;
            }
        }
        // Runs even when no custom data exists and danmu is off, so the message then carries
        // whatever GsonUtils.toJson produces for null. getTimMessage is not null-checked here,
        // unlike the check above.
        info.getTimMessage().setCloudCustomData(GsonUtils.toJson(cloudCustomDataBean));
        if (chatLayout.mAdapter != null) {
            ChatProvider chatProvider = GroupChatManagerKit.getInstance().getCurrentProvider();
            LogUtils.e("chatProvider:" + chatProvider);
            // Re-binds the shared group chat info whenever the global provider is missing or is
            // not the one this chat's adapter uses, so an outgoing message goes through the
            // provider that feeds this list.
            if (chatProvider == null && chatLayout.mAdapter != null || chatLayout.mAdapter == null || chatProvider != chatLayout.mAdapter.iChatProvider) {
                GroupChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
                if (isDanmuEnabled()) {
                    // The global provider is swapped to this adapter's provider only when danmu is
                    // enabled; otherwise only the chat info is re-bound.
                    GroupChatManagerKit.getInstance().mCurrentProvider = (ChatProvider) chatLayout.mAdapter.iChatProvider;
                    if (GroupChatManagerKit.getInstance().mCurrentProvider != null) {
                        GroupChatManagerKit.getInstance().mCurrentProvider.setAdapter(chatLayout.mAdapter);
                    }

                }
            }
        }

        dispatchMessage(info);
    }

    public ChatSquareViewModel viewModel;
    public boolean isPropSelected = false;

    public TextView tipsText;
    public WeakReference<Handler> handlerRef;
    public XuntaSeatAnimLayoutBinding seatAnimBinding;

    public final void updateCloseNum(V2TIMMessage oldMsg) {
        CloudCustomDataBean cloudCustomDataBean = MessageInfoUtil.getCloudCustomData(oldMsg);
        // Messages without custom data change nothing.
        if (cloudCustomDataBean == null) {
            return;
        }
        // 更新消息
        if (cloudCustomDataBean.getMsgState() > 0) {
            // The reward state is refreshed only for message states above 0.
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
        // A quoted message whose revoke state is 1 also pushes the custom data to the provider,
        // even if the message state branch above already did.
        if (replyPreviewBean != null && replyPreviewBean.getRevokeState() == 1) {
            if (chatLayout.getChatManager().getCurrentProvider() != null) {
                chatLayout.getChatManager().getCurrentProvider().updateRewardMessage(oldMsg.getMsgID(), cloudCustomDataBean);
            }
        }
        if (getActivity() == null || StringUtils.isEmpty(cloudCustomDataBean.getCloseNum())) {
            return;
        }
        // Only a positive closeness value replaces the stored intimacy, so a "0" from the server
        // keeps the last known value. The string must parse as a double or this throws.
        if (Double.parseDouble(cloudCustomDataBean.getCloseNum()) > 0) {
            intimacy = cloudCustomDataBean.getCloseNum();
            chatLayout.setCloseNum(intimacy);
            chatLayout.loadIntimacyImg(R.mipmap.zentetec_heart);
        }
        // Compares the stored intimacy, which may come from an earlier message, against 5. For
        // example, a value of "5.0" or "12" shows the gift prompt for non-male users after the
        // first load.
        if (Double.parseDouble(intimacy) >= 5 && !UserInfo.getInstance().isMan() && !isFirstLoad) {
            chatLayout.getInputLayout().showAksGift();
        }
        LogUtils.e("更新亲密度===" + intimacy);
    }

}

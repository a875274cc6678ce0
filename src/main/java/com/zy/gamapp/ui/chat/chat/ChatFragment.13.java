package com.zy.gamapp.ui.chat.chat;

import app.analytics.AntiCheatTokenHelper;
import app.analytics.ChannelHelper;

import config.AppConfig2;

import eventbus.EventBusHelper;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.config5.RechargeConfig;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBean;
import com.tencent.qcloud.tim.uikit.modules.bean.LabelBean;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody;
import com.tencent.qcloud.tim.uikit.utils.BackgroundTasks;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.databinding.XuntaEffectFamilyGiftNotifyItemBinding;
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutDanmuMessageBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.base.MainKt;
import com.zy.gamapp.dialogs.ChatLimitRechargeDialog;
import com.zy.gamapp.family.BridgeHelper;
import com.zy.gamapp.family.CheckRedPacketStatusResult;
import com.zy.gamapp.family.FamilyViewModel;
import com.zy.gamapp.family.OnlineCount;
import com.zy.gamapp.family.RedPacket0;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.pvp.ChatViewModel;
import com.zy.gamapp.redpackage.RedPacketDetailActivity;
import com.zy.gamapp.redpackage.RedPacketViewModel;
import com.zy.gamapp.ui.voiceroom.dialog.FamilyVoiceRoomDialog;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.CommonUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class ChatFragment extends BaseChatFragment  {

    public View rootView;
    public ChatLayout chatLayout;
    public ChatLimitRechargeDialog rechargeDialog;
    public ChatInfo chatInfo;
    public boolean isAudioChat;
    public String cpNick;
    public String cpNickName;
    public int unreadCount;
    public String cpFontColor;
    public boolean isBlack;
    public XuntaLayoutDanmuMessageBinding danmuBinding;
    public XuntaEffectFamilyGiftNotifyItemBinding familyGiftNotifyBinding;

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
                        ((ChatPresenter) ChatFragment.getPresenterFive(ChatFragment.this))
                                .reportSendError(ChatFragment.getCloseNum(ChatFragment.this),
                                ChatFragment.getChatDetail(ChatFragment.this).getDistance());
                    } else {
                       ((ChatPresenter) ChatFragment.lookupPresenter(ChatFragment.this))
                               .reportSendError(ChatFragment.getCloseNum(ChatFragment.this),
                               ChatFragment.getChatDetail(ChatFragment.this).getCity());
                    }
                }
                if (errCode == 120006) {
                    // The server message is stored before moneyNotEnough runs, so the recharge
                    // flow can read it.
                    RechargeConfig.INSTANCE.setPendingRecharge(errMsg);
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
                        RechargeConfig.INSTANCE.setPendingRecharge(errMsg);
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
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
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

}

package com.zy.gamapp.ui.chat.chat;

import app.analytics.AntiCheatTokenHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.config5.RechargeConfig;

import app.conversation.ConversationPresenter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.AffinityRelationRecord;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.NotifyBarrageMessage;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuikit.tuigift.model.MessageGiftEvent;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.dialogs.ChatLimitRechargeDialog;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.family.CheckRedPacketStatusResult;
import com.zy.gamapp.family.FamilyDataActivity;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.family.ShareUserListsBottomSheetDialogFragment;
import com.zy.gamapp.family.affinity.AffinityUtils;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.TRTCCallHelper;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.PositionGiftBean;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.redpackage.SendGroupRedPackageActivity;
import com.zy.gamapp.service.FloatVideoWindowService;
import com.zy.gamapp.ui.chat.videocall.TCAudioCallActivity;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.CommonUtils;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import payment.PayModels.RechargeResult;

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
public class ChatFragment extends BaseChatFragment {
    public String closeNum = "0";
    public ChatLayout chatLayout;
    public ChatInfo chatInfo;

    public FamilyGiftPlayView familyGiftPlayView;
    public boolean isBlack;
    public ChatDetailResponse chatDetail2;
    public boolean isMyLike;
    public boolean adapterNotified;
    public boolean isDragging;

    // Last saved draft text of the input box
    public String draftText    = "";
    public boolean giftEnabled;

    public int familyId;
    public FamilyWrap familyWrap;
    public WeakReference<GiftAndBackpackDialog> giftDialogRef;

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public ChatLimitRechargeDialog limitRechargeDialog;

    /**
     * Runs on the main thread at priority 2, so it receives each MessageEvent before
     * lower-priority subscribers. One event triggers at most one branch, chosen by msg.getType().
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        if (msg.getType() == 3) {
            openReport();
        } else if (msg.getType() == 4) {
            DialogHelper.getInstance().showRechargeDialog(getActivity(), RechargeConfig.source.getAmount(), RechargeConfig.source.getPayType());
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
                    presenter.sendCustomMessage(this, stringValue);
                } else if (msg.getType() == 121) {
                    openFamilyWebUrl(msg.getStringValue());
                } else if (msg.getType() == 122) {
                    presenter.onLuckyBagTap(this);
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
                    GroupChatManagerKit.getInstance().mCurrentProvider = (ChatProvider) chatLayout.mAdapter.iChatProvider;
                    if (GroupChatManagerKit.getInstance().mCurrentProvider != null) {
                        GroupChatManagerKit.getInstance().mCurrentProvider.setAdapter(chatLayout.mAdapter);
                    }
                } else {
                    C2CChatManagerKit.getInstance().mCurrentProvider = (ChatProvider) chatLayout.mAdapter.iChatProvider;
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
}

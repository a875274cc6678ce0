package com.zy.gamapp.ui.chat.chat;

import eventbus.EventBusHelper;

import storage.PreferenceStore;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.animation.TranslateAnimation;
import androidx.fragment.app.FragmentActivity;

import app.config5.RechargeConfig;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.RecentEmojiManager;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.GiftEvent;
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody;
import com.tencent.qcloud.tim.uikit.modules.message.SystemEventMessage;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.ChatLimitRechargeDialog;
import com.zy.gamapp.dialogs.GifEmojiSearchDialog;
import com.zy.gamapp.family.CheckRedPacketStatusResult;
import com.zy.gamapp.family.RedPacket0;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.BottomBean;
import com.zy.gamapp.model.requestBean.ChatBannerBean;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.redpackage.RedPacketStatusDialog;
import com.zy.gamapp.redpackage.StyleRedPacketDialog;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.widgets.GiftNumberView;
import com.zy.gamlib.base.ktx.CoroutineKt;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class ChatFragment extends BaseChatFragment {
    public boolean isFirstLoad;
    public StyleRedPacketDialog styleRedPacketDialog;
    public GifEmojiSearchDialog gifEmojiSearchDialog;
    public GiftNumberView giftNumberView;
    public boolean isBlack;
    public ChatLayout chatLayout;
    public double coinBalance;
    public V2TIMAdvancedMsgListener advancedMsgListener;
    public RedPacketStatusDialog redPacketStatusDialog;
    public String antiFraudUrl;
    public TranslateAnimation giftHideAnim;
    public boolean isDragging;
    public BaseBottomPopup bottomPopup;
    public String inputText;
    public ChatInfo chatInfo;
    public ChatLimitRechargeDialog chatLimitRechargeDialog;
    public List<ChatDetailResponse.MenuConfigList> menuConfigList;
    public String closeNum = "0";
    public List<BottomBean> bottomBeanList = new ArrayList<>();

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
            styleRedPacketDialog.showDialog();
            // The callback is set after showDialog(), so updates reach onRedPacketReceived only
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
            presenter.sendFavoriteEmoji(requireActivity(), chatInfo, chatInfo.getId(), emoji);
        }

        return null;
    }

    /**
     * Replays a gift event saved for this family, then deletes it. The delete runs only after
     * dispatch succeeds, so a detached fragment keeps the saved event for a later attempt.
     */
    private void restoreGiftEvent(GroupInfo groupInfo) {
        String json = PreferenceStore.getSharedInstance().getString("key_gift_reciprotocal_" + groupInfo.getFamilyId(), "");
        if (TextUtils.isEmpty(json))
            return;
        GiftEvent giftEvent = GsonUtils.fromJson(json, GiftEvent.class);
        CoroutineKt.launchOnMain(this, new Runnable() {
            @Override
            public void run() {
                if (isDetached() || !isAdded()) return;
                dispatchGiftEvent(ChatFragment.this, giftEvent);
                PreferenceStore.getSharedInstance().remove("key_gift_reciprotocal_" + groupInfo.getFamilyId());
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
            new XPopup.Builder(getActivity()).AabbBbaaB(R.color.black).asCustom(baseXpopup).show();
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
            new XPopup.Builder(getActivity()).AabbBbaaB(R.color.black)
                .bbBbbbAB(false).AbAAaAB(false)
                .asCustom(baseXpopup).show();
        } else if (bottomBeanList.get(position).getName().equals("取消关注")) {
            bottomPopup.getBaseBottomPopupAdapter().getData().get(position).setName("关注");
            bottomPopup.getBaseBottomPopupAdapter().notifyItemChanged(position);
            presenter.unfollowUser(this, CommonUtils.toLong(chatInfo.getId()));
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
        PreferenceStore.getSharedInstance().remove("key_gift_reciprotocal_" + groupInfo.getFamilyId());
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
        String luckyBagJson = PreferenceStore.getSharedInstance().getString("userLuckyBag_" + chatInfo.getId(), "");
        if (!TextUtils.isEmpty(luckyBagJson)) {
            CoroutineKt.launchOnMain(this, new Runnable() {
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
            DialogHelper.getInstance().showRechargeDialog(getActivity(), RechargeConfig.INSTANCE.getRechargeSource(), RechargeConfig.INSTANCE.getRechargeScene());
        } else if (bean.getType() == 0) {
            Map<String, String> params = new HashMap<>();
            params.put("myUid", UserInfo.getInstance().getUserId());
            params.put("othersUid", chatInfo.getId());
            WebUrls.openWebPage(getContext(), bean.getActivityUrl(), "节日活动", "banner", params);
        } else if (bean.getType() == 4) {
            // With no response given, the last one saved for this user is read instead. An empty
            // saved string is passed to fromJson as is.
            if (rechargeResponse == null) {
                showChatLimitRecharge(GsonUtils.fromJson(PreferenceStore.getSharedInstance().getString("sp_chat_limit_recharge_" + UserInfo.getInstance().getUserId(), ""), RechargeResponse.class));
            } else
                showChatLimitRecharge(rechargeResponse);
        }
    }

}

package com.zy.gamapp.ui.chat.chat;

import config.AppConfig2;

import eventbus.EventBusHelper;

import storage.KvStorage;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import chateffect.GroupChatConfig;

import functions.Function0;

import numbers.NumberUtils;

import app.config5.RechargeConfig;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.base.UIChatKitCallBack;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.PropBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.databinding.XuntaEffectFamilyGiftNotifyItemBinding;
import com.tencent.qcloud.tuicore.effect.EntranceEffect;
import com.tencent.qcloud.tuikit.tuigift.model.MessageGiftEvent;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.databinding.FragmentEffectTaskBinding;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.family.BottomSheetUserManagerCenterDialogFragment;
import com.zy.gamapp.family.FamilyViewModel;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.BottomBean;
import com.zy.gamapp.model.requestBean.ChatBannerBean;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.network.LinkRouter;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.redpackage.RedPacketDetailActivity;
import com.zy.gamapp.redpackage.RedPacketStatusDialog;
import com.zy.gamapp.redpackage.StyleRedPacketDialog;
import com.zy.gamapp.ui.adapter.ChatBannerAdapter;
import com.zy.gamapp.ui.live.dialog.LiveUserCardDialog;
import com.zy.gamapp.ui.mine.giftwall.GiftDetailInChatDialogFragment;
import com.zy.gamapp.ui.mine.web.TranslucentWebActivity;
import com.zy.gamapp.utils.ScreenUtils;
import com.zy.gamlib.base.utils.CollectionUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Chat screen for one-to-one and family group chats. Red packets, gifts, banners, entrance
 * effects, online members and link routing are handled here. The mutable state is public and
 * touched from callbacks, so the fields are read on the main thread through mainHandler.
 */
public class ChatFragment extends BaseChatFragment {
    public StyleRedPacketDialog styleRedPacketDialog;
    public GroupChatConfig effectPlayer;
    public ChatLayout chatLayout;
    public RedPacketStatusDialog redPacketStatusDialog;
    public int familyId;
    public TranslateAnimation giftHideAnim;
    public BaseBottomPopup bottomPopup;
    public XuntaEffectFamilyGiftNotifyItemBinding familyGiftNotifyBinding;
    public FamilyWrap familyWrap;
    public ChatInfo chatInfo;
    public ChatBannerAdapter bannerAdapter;
    public FragmentEffectTaskBinding effectTaskBinding;
    public TranslateAnimation giftInAnimation;
    public ArrayList<Integer> selectedGiftIds = new ArrayList<>();
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public List<ChatBannerBean> bannerBeans = new ArrayList<>();
    public List<GroupMemberInfo> groupMemberList = new ArrayList<>();
    public PropBean propBean = null;

    /**
     * Own messages always scroll to the bottom after 100 ms. Anyone else's message cancels every
     * pending callback on mainHandler and schedules one conditional scroll after 300 ms. A burst
     * of incoming messages therefore causes only one scroll check, but it also drops any other
     * task queued on this handler.
     */
    public final void handleNewMessage(V2TIMMessage message) {
        ChatLayoutUI ui = chatLayout;
        if (ui != null && ui.getMessageLayout() != null) {
            if (message.getSender().equals(UserInfo.getInstance().getUserId())) {
                mainHandler.postDelayed(() -> scrollToBottom(), 100L);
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
        effectTaskBinding.ffBottom.setVisibility(0);
        EntranceEffect effect = new EntranceEffect(effectPath, effectTaskBinding.svgaBanner, UserInfo.getInstance().getName() + "\u6d4b",
                UserInfo.getInstance().getAvatar(), 20, " \u8fdb\u5165\u4e86\u5bb6\u65cf", "#FFEBA0", null);
        // The effect is queued on the shared "group1" player rather than played directly, so
        // entrance effects play in order with other effects.
        getEffectPlayer().addEffect(true, effect);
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
                styleRedPacketDialog.setOnOpenListener(() -> onStyleRedPacketOpened(position));
            } else {
                (redPacketStatusDialog = new RedPacketStatusDialog((ChatActivity) requireActivity(), info)).show();
                redPacketStatusDialog.setOnOpenListener(() -> onRedPacketStatusOpened(position));
            }
        }
    }

    public final void sendGift(MessageGiftEvent event, GiftListBean bean) {
        ChatInfo info = chatInfo;
        // Group chats send a family gift with quantity 1 and the selected ids, through the
        // ChatPresenter2 cast. familyWrap and its family must be non-null here.
        if (info instanceof GroupInfo) {
            ((ChatPresenter2) presenter).sendFamilyGift(getContext(), familyWrap.getFamily().getId(), bean, 1, selectedGiftIds, false);
        } else {
            presenter.sendGift(this, info, bean, 1);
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
                && !CollectionUtils.isEmpty(mCurrentProvider.getDataSource())) {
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
                LinkRouter.open(getContext(), link, "", "", new HashMap<>());
                return;
            }
            // A tag stored on the clicked view takes precedence over the raw link.
            Object tag = view.getTag(com.zy.gamapp.R.id.view_common);
            if (tag != null) {
                handleLinkParams(tag);
                return;
            }
            LinkRouter.open(getContext(), link, "", "", new HashMap<>());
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
            instance.showRechargeDialog(activity, rechargeConfig.getSource(), rechargeConfig.getScene());
        } else if (link.equals("buy_vip_dialog")) {
            DialogHelper.getInstance().showBuyVipDialog(getActivity(), "");
        } else if (link.equals("daily_sign_in")) {
            presenter.dailySignIn(this);
        } else {
            GiftDetailInChatDialogFragment.Companion companion = GiftDetailInChatDialogFragment.Companion;
            if (link.contains(companion.getLinkPath())) {
                Map<String, String> map = LinkRouter.parseQuery(link);
                // A missing or non-numeric giftId becomes 0.
                int giftId = NumberUtils.toInt(map.get("giftId"), 0);
                String sendUserId = map.get("sendUserId");
                String toUserId = map.get("toUserId");
                companion.newInstance(giftId, sendUserId, isGroupChat(), String.valueOf(familyId), toUserId, RechargeConfig.INSTANCE.getSource())
                        .show(getChildFragmentManager(), "GiftDetailDialogFragment");
            } else if (link.contains(LiveUserCardDialog.USER_CARD_LINK)) {
                String userId = (String) LinkRouter.parseQuery(link).get("userId");
                presenter.showUserCard(requireActivity(), userId, null);
            } else if (!TextUtils.isEmpty(params)) {
                presenter.openLinkWithParams(getActivity(), link, params);
            } else {
                presenter.openLink(getActivity(), link);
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
            layoutParams.topMargin = ScreenUtils.dp2px(170.0F);
        } else {
            layoutParams.topMargin = ScreenUtils.dp2px(100.0F);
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
        presenter.loadVideoShow(getFamilyViewModel(), chatInfo.getId());
        chatLayout.videoShowContainer.setVisibility(0);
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
            if (bean.type == type) {
                iterator.remove();
            }
        }
        // Type 4 also clears its per-user stored key, so that banner does not come back from
        // storage.
        if (type == 4) {
            KvStorage.getInstance().remove("sp_chat_limit_recharge_" + UserInfo.getInstance().getUserId());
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
    public void onStealthEnabled(int position) {
        ((BottomBean) bottomPopup.getBaseBottomPopupAdapter().getData().get(position))
                .setName("\u53d6\u6d88\u5728\u7ebf\u5bf9TA\u9690\u8eab");
        ((BottomBean) bottomPopup.getBaseBottomPopupAdapter().getData().get(position))
                .setRightIcon(com.zy.gamapp.R.mipmap.zentetec_ic_stealth_en);
        bottomPopup.getBaseBottomPopupAdapter().notifyItemChanged(position);
        // Mark the conversation as hidden-online for this user
        ConversationManagerKit.getInstance().markConversation("c2c_" + chatInfo.getId(), 8589934592L);
        chatLayout.getChatTitleBarView().setMaskTvVisible(0);
    }
}

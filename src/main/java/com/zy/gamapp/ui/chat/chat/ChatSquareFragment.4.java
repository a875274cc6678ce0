package com.zy.gamapp.ui.chat.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import androidx.lifecycle.ViewModelProvider;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tuikit.tuigift.model.MessageGiftEvent;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.business.BusinessViewModel;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.RemarkNameDialog;
import com.zy.gamapp.family.FamilyMemberListItem;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.ImRelationHelper;
import com.zy.gamapp.helper.TRTCCallHelper;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.redpackage.MultipleSelectMemberActivity;
import com.zy.gamapp.widgets.GiftNumberView;
import com.zy.gamlib.base.utils.CollectionUtils2;
import com.zy.gamlib.base.utils.LogUtils2;
import eventbus.EventBusHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatSquareFragment extends BaseChatFragment {

    public BusinessViewModel businessViewModel;
    public int familyId;
    public ChatLayout chatLayout;
    public boolean liked;
    public BaseBottomPopup bottomPopup;
    public FamilyGiftPlayView giftPlayView;
    public GiftNumberView giftNumberView;
    public TranslateAnimation giftInAnim;
    public TranslateAnimation giftOutAnim;

    public ChatInfo chatInfo;
    public ArrayList<Integer> selectedUserIds = new ArrayList();
    public ArrayList<FamilyMemberListItem> selectedMembers = new ArrayList();
    public Map<String, Object> eventParams = new HashMap();
    public boolean chatReady = false;
    public boolean isFirstTime = true;

    public final void showGiftAnimation(boolean showLeft, String senderName, String senderIdentityName,
                                   String giftName, String giftIcon, int giftCount) {
        giftNumberView.bindData(showLeft, senderName, senderIdentityName, giftName, giftIcon, giftCount);
        giftNumberView.setVisibility(View.VISIBLE);
        giftNumberView.startAnimation(giftInAnim);
        // The listener is reset on every call; when the out animation ends the gift banner is
        // hidden.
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

    public final void showPopup() {
        KeyboardUtils.hideSoftInput(getActivity());
        // With no popup set, only the keyboard is hidden.
        if (bottomPopup != null) {
            new XPopup.Builder(getActivity()).Aaaa(false).Bbaabb(false).
                    babbaAbBaa(false).AabbBbaaB(
                            com.zy.gamapp.R.color.black)
                    .asCustom(bottomPopup)
                    .show();
        }
    }

    public void initChatInfo() {
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            return;
        }

        chatInfo = (ChatInfo) bundle.getSerializable("ChatInfo");

        // 类型 2 为群聊
        if (chatInfo.getType() == 2) {
            // Converting through JSON rebuilds the value as a GroupInfo, so later checks such as
            // "chatInfo instanceof GroupInfo" in onGiftSent take the family gift path for group
            // chats only.
            chatInfo = GsonUtils.fromJson(GsonUtils.toJson(chatInfo), GroupInfo.class);
        }
        familyId = ChatSquareMemoryCache.INSTANCE.extractTgsNumber(chatInfo.getId());
        GroupChatManagerKit.getInstance().mIsMore = true;
        GiftEffectCache.getInstance().initCacheDir();
        // The type check and extractTgsNumber above already dereference chatInfo, so a bundle
        // without "ChatInfo" fails before this null check is reached.
        if (chatInfo != null) {
            CallConfig.isChatNowUser = chatInfo.getId();
            // The order matters: views first, then gift animations, then listeners, then the
            // presenter, so each step finds what the earlier one created.
            initView();
            loadGiftAnimations();
            initListener();
            initChatPresenter();
        }
    }

    public final void loadGiftAnimations() {
        if (getActivity() != null) {
            // Both animations stay null if there is no activity yet, and showGiftAnimation would
            // then start with a null animation.
            giftInAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), com.zy.gamapp.R.anim.gift_in);
            giftOutAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), com.zy.gamapp.R.anim.gift_out);
        }
    }

    @Override
    public void sendLikeEvent() {
        eventParams.put("targetId", chatInfo.getId());
        eventParams.put("like", liked);
        MessageEvent messageEvent = new MessageEvent(54, eventParams);
        EventBusHelper.getInstance().post(messageEvent);
    }

    public void showRiskTips(List<String> riskTips) {
        // A null or empty list hides the risk tip.
        if (riskTips == null || riskTips.size() == 0) {
            chatLayout.setRiskTipVisible(View.GONE);
        } else {

            // While the top tip is scrolling, new tips are ignored and the current display is left
            // as it is.
            if (chatLayout.getTopScrollTip().isScroll()) {
                return;
            }

            chatLayout.setRiskTipVisible(View.VISIBLE);
            chatLayout.setRiskTip(riskTips);
        }
    }

    public final void startCall(int callType) {
        // No call starts while a gift animation is still playing.
        if (giftPlayView.getSvgePlayer().isAnimating()) {
            return;
        }
        KeyboardUtils.hideSoftInput(getActivity());
        TRTCCallHelper.getInstance().callDirectly(getActivity(), chatInfo.getId(), callType);
    }

    public void resumeChat() {
        // Nothing is rebound until the chat is marked ready and chatInfo is set; otherwise this
        // returns with the manager untouched.
        if (!chatReady || this.chatInfo == null) {
            return;
        }
        // The shared manager is torn down first so the old chat's handler and message listener are
        // dropped before this fragment's layout and info are attached.
        GroupChatManagerKit.getInstance().destroyChat();
        LogUtils2.debug("fkTestChat", "changePage run");
        GroupChatManagerKit.getInstance().setGroupHandler(this.chatLayout);
        GroupChatManagerKit.getInstance().setCurrentChatInfo(this.chatInfo);
        GroupChatManagerKit.getInstance().addMsgListener();
        CallConfig.isChatNowUser = this.chatInfo.getId();
        giftPlayView.setGroupId(chatInfo.getId());
        refreshGroupInfo();
    }

    public final BusinessViewModel getBusinessViewModel() {
        // Returns null once the fragment is detached or not added, so callers must check for null.
        if (isDetached() || !isAdded()) {
            return null;
        }
        if (businessViewModel == null) {
            businessViewModel = new ViewModelProvider(this).get(BusinessViewModel.class);
        }
        return businessViewModel;
    }


    public final void scrollToAtMessage2(final V2TIMGroupAtInfo info) {
        final GroupChatManagerKit manager = GroupChatManagerKit.getInstance();
        final ChatProvider provider = manager.mCurrentProvider;
        if (chatLayout == null || provider == null || CollectionUtils2.isEmpty(provider.getDataSource())) {
            return;
        }
        List<MessageInfo> dataSource = provider.getDataSource();
        MessageInfo first = dataSource.get(0);
        final long seq = info.getSeq();
        // The target seq is older than the first loaded message, so it cannot be in the list and
        // no scroll happens.
        if (first.getTimMessage().getSeq() > seq) {
            return;
        }
        if (chatLayout.mAdapter == null) {
            return;
        }
        final int count = chatLayout.mAdapter.getItemCount();
        // This scans the adapter rather than the provider, so the index k matches the position
        // scrollToPosition expects; only the first match is used.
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
        // Each nickname is followed by a space, e.g. two names "A" and "B" plus name "hi" give "@A
        // @B hi", in the map's iteration order.
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            nn.append("@").append(entry.getValue()).append(" ");
        }
        nn.append(name);
        MessageInfo info = MessageInfoUtil.buildTextAtMessage(userIDs, allNickNames, nn.toString(), image);
        subMoneyMessage(info);
    }

    public void showRemarkDialog(String currentName) {
        RemarkNameDialog dialog = new RemarkNameDialog(getContext());
        dialog.withContent(currentName);
        dialog.withCallback(new RemarkNameDialog.RemarkCallback() {
            @Override
            public void onNameSubmit(String tags) {
                String newName = tags.trim();
                // Submitting the same name again, ignoring surrounding spaces, does nothing.
                if (currentName.equals(newName)) {
                    return;
                }
                // An empty name after trimming goes to ImRelationHelper; a non-empty one goes to
                // the presenter with the untrimmed text.
                if (newName.isEmpty()) {
                    ImRelationHelper.setRemarkName(chatInfoOf(ChatSquareFragment.this).getId(), newName,
                            (Handler) handlerRef(ChatSquareFragment.this).get());
                } else {
                    ChatSquarePresenter squarePresenter = (ChatSquarePresenter) presenterOf(ChatSquareFragment.this);
                    squarePresenter.updateNoteName(ChatSquareFragment.this, chatInfoOf(ChatSquareFragment.this).getId(), tags);
                }
            }
        });
        XPopup.Builder builder = new XPopup.Builder(getContext())
                .AabbBbaaB(-16777216)
                .Bbaabb(true);

        builder.asCustom(dialog).show();
    }



    @Override
    public void showResponse(BaseResponse response) {
        // A missing or non-numeric "videoCouponNum" counts as 0, which hides the free tag.
        if (JsonUtils.getInt(response.getData(), "videoCouponNum", 0) > 0) {
            chatLayout.getInputLayout().getFreeTagIv().setVisibility(View.VISIBLE);
        } else {
            chatLayout.getInputLayout().getFreeTagIv().setVisibility(View.GONE);
        }
    }

    public final void startSelectMember(int requestCode, int scene) {
        Intent intent = new Intent(requireContext(), MultipleSelectMemberActivity.class);
        intent.putExtra("extraCommon", familyId);
        intent.putExtra("extraCommon1", getSceneType());
        intent.putExtra("scene", scene);
        // Request code 129 starts the picker with an empty list; any other code passes the members
        // already selected.
        if (requestCode == 129) {
            intent.putExtra("list", new ArrayList<FamilyMemberListItem>());
        } else {
            intent.putExtra("list", selectedMembers);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Returns true only when there is no adapter or the incoming message has no TIM message; every
     * other outcome, matched or not, returns false.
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
                    // A seq match whose body is not a red packet ends the search without any
                    // change.
                    if (!(item.body instanceof RedPacketMsgBody)) {
                        return false;
                    }
                    RedPacketMsgBody old = (RedPacketMsgBody) item.body;
                    // Only status and isGet are copied into the existing body, and one row is
                    // redrawn instead of the whole list.
                    old.status = body.status;
                    old.isGet = body.isGet;
                    chatLayout.mAdapter.notifyItemChanged(k);
                    return false;
                }
            }
        }
        return false;
    }

    public final void onGiftSent(MessageGiftEvent giftEvent, GiftListBean giftBean) {
        if (chatInfo instanceof GroupInfo) {
            ((ChatSquarePresenter) presenter).sendGiftWithCountToFamily(getContext(), familyId, giftBean, 1, selectedUserIds, false);
        } else {
            presenter.sendGiftMessage(this, chatInfo, giftBean, 1);
        }
    }
}

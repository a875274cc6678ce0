package com.zy.gamapp.ui.chat.chat;

import aABAbaaA.FloatWindow;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.bean.ReplyPreviewBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.message.Airdrop;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody;
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutDanmuMessageBinding;
import com.tencent.qcloud.tuikit.tuigift.view.ComboClickView;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.dialogs.AirdropDialog;
import com.zy.gamapp.dialogs.FamilyCpDialog;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.dialogs.LoverTipDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.redpackage.RedPacketStatusDialog;
import com.zy.gamapp.redpackage.StyleRedPacketDialog;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.utils.ThreadUtils;
import com.zy.gamapp.widgets.GiftNumberView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

public class ChatFragment extends BaseChatFragment {

    public static final String TAG = ChatFragment.class.getSimpleName();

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
        presenter.loadChatInfo(this, chatInfo.getId(), groupId);
    }



    private void onUnreadClick(View unreadTip) {
        ConversationManagerKit.getInstance().getFirstUnreadMessage(chatInfo.getId(), message -> {
            scrollToUnreadMessage(message);
        });
    }

    private void requestFamilyData() {
        presenter.loadFamilyData(getFamilyViewModel());
    }


    private void claimAirdrop(AirdropDetails airdropDetails, View view) {
        presenter.receiveAirdrop(getFamilyViewModel(), airdropDetails.getGiftBag().getId());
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
        presenter.sendGift(getActivity(), chatInfo.getId(), gift.getId() + "", false, null);
    }

    public static void dismissLoverTipDialog(LoverTipDialog loverTipDialog, String uid) {
        // Throws if the dialog is null. The uid argument is not used.
        loverTipDialog.dismiss();

    }

    public ChatInfo chatInfo;
    public ChatLayout chatLayout;

    /**
     * Intimacy value stored as numeric text. It starts at "0" so the parse in updateCloseNum works
     * before any server value arrives.
     */
    public String closeNum ="0";//亲密度
    public double intimacyLimit = 6;
    public ArrayList<Integer> selectedGiftIds = new ArrayList<>();
    public Set<Integer> giftIdSet = new HashSet<>();
    public Set<Integer> integerSet = new HashSet<>();
    public List<BannerBean> bannerList = new ArrayList<>();

    public List<GroupMemberInfo> groupMemberList = new ArrayList<>();
    public ArrayList<String> pendingImageUrls;
    public AirdropDialog airdropDialog;

    public WeakReference<Handler> handlerRef;

    public boolean animationRunning = false;
    public FamilyCpDialog familyCpDialog;

    public int familyId;

    public boolean flagReady;

    public StyleRedPacketDialog styleRedPacketDialog;
    public RedPacketStatusDialog redPacketStatusDialog;
    public ThreadUtils.ThreadTask backgroundTask;
    public FloatWindow floatWindow;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean isBlack;

    public boolean giftEnabled;
    public boolean aksGiftShown;
    public XuntaLayoutDanmuMessageBinding danmuBinding;
    public GiftNumberView giftNumberView;

    public String inputText;
    public FamilyGiftPlayView familyGiftPlayView;
    public WeakReference<GiftAndBackpackDialog> giftDialogRef;

    public ComboClickView comboClickView;
    public ChatDetailResponse chatDetail2;



}

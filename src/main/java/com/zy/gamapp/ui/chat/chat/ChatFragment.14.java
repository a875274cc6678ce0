package com.zy.gamapp.ui.chat.chat;

import config.AppConfig2;

import eventbus.EventBusHelper;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.OnSendMessageListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.IPermissionsCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropList;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.dialogs.AirdropDialog;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.IntimacyAchievementDialog;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.TRTCCallHelper;
import com.zy.gamapp.model.BottomBean;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamlib.base.BaseApplication;
import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseChatFragment {
    public ChatLayout chatLayout;//聊天界面的ui
    public ChatInfo chatInfo;

    public int unreadCount;
    public String cpNick;
    public String cpNickName;
    public String cpFontColor;
    public String avatarUrl;
    public String closeNum = "0";
    public double intimacyLimit = 6;
    public boolean isFirstLoad, isMyLike;
    public String conversationId;//对方的头像
    public String currentRoomName;//自己的头像
    public boolean isClanElder;

    public boolean isInputEnabled;
    public AirdropDialog airdropDialog;
    public chatconfig.GroupChatConfig giftPresenter;
    public FamilyGiftPlayView familyGiftPlayView;
    public FamilyWrap familyWrap;

    public void showRestrictedUserDialog(String minBADate, boolean showLikeBtn, long userId, String source) {
        BaseXpopup baseXpopup = new BaseXpopup(getActivity());
        baseXpopup.setTitle("温馨提示");
        if (showLikeBtn) {
            String msg = "对方违反平台相关规定，已被限制<br>登录至" + minBADate + "\n是否取消对TA的关注？";
            // Source "4" means a permanent ban, so the end date is left out of the text; a null
            // source throws here.
            if (source.equals("4")) {
                msg = "对方违反平台相关规定，已被永久封禁，是否取消对TA的关注？";
            }
            baseXpopup.setContent(msg);
            baseXpopup.setCancelText("返回");
            baseXpopup.setConfirmText("取消关注");
        } else {
            String msg = "对方违反平台相关规定，已被限制<br>登录至" + minBADate;
            if (source.equals("4")) {
                msg = "对方违反平台相关规定，已被永久封禁！";
            }
            baseXpopup.setContent(msg);
            baseXpopup.setConfirmText("确认");
        }
        baseXpopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                // The popup can outlive the activity, so confirming after it is gone does nothing.
                if (getActivity() == null) {
                    return;
                }
                if (showLikeBtn) {
                    ((ChatPresenter2) readPresenter(ChatFragment.this)).likeUser(ChatFragment.this, Long.parseLong(chatInfoOf(ChatFragment.this).getId()), new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            getActivity().finish();
                            return false;
                        }
                    });
                } else {
                    getActivity().finish();
                }

            }

            @Override
            public void cancel() {
                getActivity().finish();
            }
        });

        new XPopup.Builder(getActivity())
                .AabbBbaaB(com.zy.gamapp.R.color.black)
                .bbBbbbAB(false)
                .AbAAaAB(false)
                .asCustom(baseXpopup)
                .show();
        // Days from the ban end date back to now; a ban ending more than 365 days later is treated
        // as permanent, so the local conversation and its history are removed.
        long spanDays = TimeUtils.getTimeSpan(minBADate, TimeUtils.getNowString(), TimeConstants.DAY);
        if (spanDays > 365) {//超过一年的，直接删除该聊天
            // Event 126 is posted on both success and error, so listeners drop the conversation
            // whether or not the deletion went through.
            ConversationManagerKit.getInstance().deleteConversationReverseMessageHistory("c2c_" + userId, new V2TIMValueCallback() {
                @Override
                public void onSuccess(Object data) {
                    EventBusHelper.getInstance().post(new MessageEvent(126, "c2c_" + userId));
                }

                @Override
                public void onError(int code, String desc) {
                    EventBusHelper.getInstance().post(new MessageEvent(126, "c2c_" + userId));
                }
            });
        }

    }

    /**
     * Resumes the chat layout, then refreshes family data from this fragment's wrap, or from the
     * app-wide wrap when none is set; with neither, banners are not loaded.
     */
    public final void refreshOnResume() {
        if (chatLayout != null) {
            chatLayout.onResume();
        }
        FamilyWrap wrap = this.familyWrap;
        if (wrap == null) {
            wrap = AppConfig2.getFamilyWrap();
            if (wrap == null) {
                return;
            }
        }
        updateFamilyInfo(wrap);
        bindFamilyWrap(wrap);
        if (chatInfo != null && chatInfo.isGroup()) {
            // Group chats ask for banner slot 29 when the user is a clan elder and 30 otherwise.
            presenter.loadAppBanners(this, isClanElder ? 29 : 30);
        }
    }

    public boolean isAnimating;

    /**
     * Runs the callback only when recording is possible: no gift animation playing, no call, no
     * live stream, no voice chat, and no permission request already in flight.
     */
    public final void checkRecordPermission(IPermissionsCallBack permissionsCallBack) {
        if (familyGiftPlayView.getSvgePlayer().isAnimating()) {
            return;
        }
        if (CallConfig.isSmallCalling || CallConfig.isCalling) {
            DialogHelper.getInstance().showToastShortDialog(getContext(), "您正在通话中，请稍后再尝试");
            return;
        }
        if (LiveConstants.isInLive) {
            DialogHelper.getInstance().showToastShortDialog(getContext(), "正在观看直播中，请稍后再尝试");
            return;
        }
        if (BaseApplication.Companion.getInstance().isVoiceChatting()) {
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }
        // isAnimating guards against a second request while the first is still open; every exit
        // path below must reset it or the microphone stays locked.
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        DialogHelper.getInstance().showPermissionDesDialog(getContext(), "麦克风权限说明",
                "需要开启麦克风权限，以保证您能正常的录制和发送语音。",
                PermissionUtils2.AUDIO_PERMISSIONS);

        PermissionUtils2.requestWithFullCallback(getActivity(), new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onForwardToSettings(List<String> deniedForeverList) {
                // Stays true while the settings dialog is shown, and is cleared only when that
                // dialog reports back through clearRequesting.
                isAnimating = true;
                String msg = " ";
                for (String per : deniedForeverList) {
                    if (per.equals("android.permission.RECORD_AUDIO")) {
                        msg += "麦克风" + " ";
                    }
                }
                // Each denied name is followed by a space, so after trimming any space left sits
                // between names and becomes the list separator.
                msg = msg.trim();
                if (msg.contains(" ")) {
                    msg = msg.replaceAll(" ", "、");
                }

                DialogHelper.getInstance().showPermissionDialog(getContext(), msg, this::clearRequesting);
            }

            @Override
            public void onRequestSuccess() {
                permissionsCallBack.success();
                isAnimating = false;
            }


            @Override
            public void onExplainResult(List<String> deniedPermissions) {
                isAnimating = false;
            }

            private void clearRequesting() {
                isAnimating = false;
            }

            // A failed request leaves isAnimating untouched.
            @Override
            public void onRequestFail() {

            }
        }, PermissionUtils2.AUDIO_PERMISSIONS);
    }

    @Override
    public void showAirdropList(AirdropDetails details, AirdropList list) {
        if (getActivity() == null) {
            return;
        }
        this.airdropDialog = new AirdropDialog(getActivity());
        this.airdropDialog.setAirdropList(list.getList());
        this.airdropDialog.setAirdropRecords(details.getRecords());
        this.airdropDialog.setClickCallBack(new AirdropClickCallback(this));
        this.airdropDialog.setLoadMoreRecords(this::requestFamilyData);
        this.airdropDialog.dismissWith(this::resetPresenterState);
        new XPopup.Builder(getContext()).AabbBbaaB(com.zy.gamapp.R.color.black).baBBA(false).asCustom(this.airdropDialog).show();
    }

    public BaseBottomPopup bottomPopup;
    public List<BottomBean> bottomBeanList = new ArrayList<>();

    /**
     * Created once on first use and reused afterwards.
     */
    public final chatconfig.GroupChatConfig getGroupConfig() {
        if (giftPresenter == null) {
            giftPresenter = new chatconfig.GroupChatConfig("group4", true, false);
        }
        return giftPresenter;
    }

    /**
     * Copies the red packet status and claim flag onto the list item with the same message
     * sequence and redraws only that row. Returns true only when the adapter or the incoming
     * message is missing; every other path returns false.
     */
    public final boolean updateRedPacketStatus(MessageInfo info, RedPacketMsgBody body) {
        MessageListAdapter adapter = chatLayout.mAdapter;
        if (adapter == null) {
            return true;
        }

        if (info.getTimMessage() == null) {
            return true;
        }
        int len = adapter.getItemCount();
        for (int i = 0; i < len; i++) {

            MessageInfo mi = adapter.getItem(i);
            if (mi == null || mi.getTimMessage() == null) {
                continue;
            }
            V2TIMMessage msg = info.getTimMessage();
            // Matching is by sequence number alone; the search stops at the first match even when
            // its body is not a red packet.
            if (msg != null && msg.getSeq() == mi.getTimMessage().getSeq()) {
                if (!(mi.body instanceof RedPacketMsgBody)) {
                    return false;
                }
                RedPacketMsgBody val = (RedPacketMsgBody) mi.body;
                val.status = body.status;
                val.isGet = body.isGet;
                adapter.notifyItemChanged(i);
                return false;
            }
        }
        return false;
    }

    @Override
    public void showGiftMessage(String cpNick, String cpNickName, int unreadCount, String cpFontColor, String avatarUrl) {
        this.cpNick = cpNick;
        this.cpNickName = cpNickName;
        this.unreadCount = unreadCount;
        this.cpFontColor = cpFontColor;
        this.avatarUrl = avatarUrl;
        chatLayout.getMessageLayout().setAvatarHeaddress(avatarUrl);
    }

    @Override
    public void showPrompt(String minBADate) {
        // Event 38 tells listeners about this conversation before the screen closes; chatInfo must
        // be set.
        EventBusHelper.getInstance().post(new MessageEvent(38, "c2c_" + chatInfo.getId()));
        getActivity().finish();
    }

    @Override
    public void showWarning(String content) {
        // The text is saved first, so it is kept even when the input view is not ready yet.
        this.draftText = content;
        if (chatLayout == null || chatLayout.getInputLayout() == null || chatLayout.getInputLayout().getInputText() == null) {
            return;
        }
        EditText editText = chatLayout.getInputLayout().getInputText();
        editText.setText(content);
        editText.requestFocus();
        // Places the cursor after the restored text.
        editText.setSelection(editText.getText().length());//定位到末尾
    }

    public String draftText = "";
    public OnSendMessageListener sendMessageListener = (info) -> {
        ignoreMessage(info);
    };
    @Override
    public void bindPresenter() {
        // Binds only once, so repeated calls keep the same presenter and its listener.
        if (presenter == null) {
            presenter = new ChatPresenter2();
            presenter.onAttach(this);
            presenter.setSendMessageListener(sendMessageListener);
        }
    }

    public void showIntimacyDialog(String creatorName) {
        IntimacyAchievementDialog dialog = new IntimacyAchievementDialog(getContext());
        // The fields are reused for avatars: currentRoomName holds this user's avatar and
        // conversationId the other user's.
        dialog.setMyHeadUrl(this.currentRoomName);
        dialog.setUserHeadUrl(this.conversationId);
        dialog.setContent(creatorName);
        new XPopup.Builder(getContext()).AabbBbaaB(Color.BLACK)
                .asCustom(dialog).show()
                .delayDismiss(3000);
    }

    /**
     * Ignored while a gift animation plays; the keyboard is hidden before dialing.
     */
    public final void startCall(final int callType, final long calleeId) {
        if (familyGiftPlayView.getSvgePlayer().isAnimating()) {
            return;
        }
        KeyboardUtils.hideSoftInput(getActivity());
        TRTCCallHelper.getInstance().dialWithPermissions(getActivity(), chatInfo.getId(), callType, calleeId);
    }

    /**
     * Rebuilds the menu items from the current state; nothing is done once the activity is
     * finishing.
     */
    public final void showMoreMenu(boolean isInBlackList) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            bottomBeanList.clear();
            if (isInputEnabled) {
                bottomBeanList.add(new BottomBean("取消在线对TA隐身", com.zy.gamapp.R.mipmap.zentetec_ic_stealth_en));
            } else {
                bottomBeanList.add(new BottomBean("在线对TA隐身", com.zy.gamapp.R.mipmap.zentetec_ic_stealth_nor));
            }

            if (isMyLike) {
                bottomBeanList.add(new BottomBean("取消关注"));
            } else {
                bottomBeanList.add(new BottomBean("关注"));
            }
            // Editing the remark is offered only when the intimacy value is above zero; a
            // non-numeric closeNum throws.
            if (!TextUtils.isEmpty(closeNum) && Double.parseDouble(closeNum) > 0) {
                bottomBeanList.add(new BottomBean("修改备注"));
            }

            // The pin entry is offered only when the conversation has at least one message.
            MessageInfo last = chatLayout != null && chatLayout.getChatManager() != null
                    ? chatLayout.getChatManager().getLastMessageInfo() : null;
            if (last != null) {
                if (isFirstLoad) {
                    bottomBeanList.add(new BottomBean("取消置顶"));
                } else {
                    bottomBeanList.add(new BottomBean("消息置顶"));
                }
            }

            if (isInBlackList) {
                bottomBeanList.add(new BottomBean("取消拉黑"));
            } else {
                bottomBeanList.add(new BottomBean("拉黑"));
            }
            bottomBeanList.add(new BottomBean("举报"));
            bottomPopup = new BaseBottomPopup(getContext());
            bottomPopup.setBeanList(bottomBeanList);
            // -1 means no item is selected when the menu opens.
            bottomPopup.setClickPosition(-1);
            bottomPopup.setBottomPopupItemClickListener(this::onBottomMenuClick);
        }
    }

    @Override
    @NonNull
    public String getChatId() {
        // Returns an empty string instead of null so the @NonNull contract holds before chatInfo
        // is set.
        if (chatInfo == null) {
            return "";
        } else {
            return chatInfo.getId();
        }
    }

    /**
     * Returns -1 for one-to-one chats or when chatInfo is not set.
     */
    public final int getFamilyId() {
        if (chatInfo != null && chatInfo instanceof GroupInfo) {
            return ((GroupInfo) chatInfo).getFamilyId();
        }
        return -1;
    }
}

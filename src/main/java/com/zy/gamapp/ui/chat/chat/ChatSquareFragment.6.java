package com.zy.gamapp.ui.chat.chat;

import eventbus.EventBusHelper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import bBbbbA.aaBaaaaabB_2;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.base.UIChatKitCallBack;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody;
import com.tencent.qcloud.tim.uikit.modules.message.SystemEventMessage;
import com.tencent.qcloud.tim.uikit.modules.message.ext.KtxBridgeKt;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutDanmuMessageBinding;
import com.tencent.qcloud.tuicore.effect.DanmuViewAnim;
import com.zy.gamapp.R;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.family.CheckRedPacketStatusResult;
import com.zy.gamapp.family.RedPacket0;
import com.zy.gamapp.family.ShareUserListsBottomSheetDialogFragment;
import com.zy.gamapp.helper.GuideHelper;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.redpackage.RedPacketDetailActivity;
import com.zy.gamapp.redpackage.RedPacketViewModel;
import com.zy.gamapp.ui.dynamic.DynamicDetailActivity;
import com.zy.gamapp.ui.dynamic.dynamic.DynamicVideoDetailsActivity;
import com.zy.gamapp.ui.home.guard.GuardApplyDialog;
import com.zy.gamapp.utils.IntimacyCalculator;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamlib.base.constant.AppRuntimeKt;
import com.zy.gamlib.base.task.TaskPriority;
import com.zy.gamlib.base.utils.CollectionUtils2;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天广场fragment
 */
public class ChatSquareFragment extends BaseChatFragment {

    public static final int REQUEST_CODE = 131;

    public int chatType;
    public String cpNick;
    public String cpNickName;
    public String cpFontColor;
    public String avatarUrl;
    public ChatLayout chatLayout;
    public ChatInfo chatInfo;

    public String intimacy = "0";
    public XuntaLayoutDanmuMessageBinding danmuBinding;
    public RedPacketViewModel redPacketViewModel;
    public boolean liked;  //是否点了喜欢
    public boolean blacklisted;

    public Map<String, Object> eventParams = new HashMap<>();

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily and cached, so later calls return the same instance even if the fragment's
     * attachment state changes afterwards.
     */
    @NonNull
    public final RedPacketViewModel getRedPacketViewModel() {
        if (redPacketViewModel != null) {
            return redPacketViewModel;
        }

        // When the fragment is not attached, the fragment-scoped provider is not usable, so the
        // model is scoped to mActivity instead and is shared with anything else on that activity.
        if (isDetached() || !isAdded()) {
            redPacketViewModel = new ViewModelProvider(mActivity).get(RedPacketViewModel.class);
        } else {
            redPacketViewModel = new ViewModelProvider(this).get(RedPacketViewModel.class);
        }
        return redPacketViewModel;
    }
    
    /**
     * 显示用户列表
     */
    public final void showShareUserList() {
        new ShareUserListsBottomSheetDialogFragment((AppCompatActivity) requireActivity()).show();
    }

    /**
     * 显示弹幕消息
     */
    public final void showDanmuMessage(MessageEvent event) {
        if (event != null && event.getObjValue() instanceof V2TIMMessage) {
            V2TIMMessage objValue = (V2TIMMessage) event.getObjValue();
            if (objValue.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                return;
            }
            // The first danmu only creates the view; the message is shown 100 ms later through
            // showDanmuMessageNow, and the method returns so the same event is not queued twice.
            if (danmuBinding == null) {
                initDanmuView();
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The binding is checked again because initDanmuView may not have produced
                        // it by the time the delayed task runs; in that case the message is
                        // dropped.
                        if (ChatSquareFragment.this.danmuBinding != null) {
                            showDanmuMessageNow(ChatSquareFragment.this, event);
                        }
                    }
                }, 100);
                return;
            }

            String data = objValue.getCloudCustomData();
            String groupID = objValue.getGroupID();

            int nobleCardLevel = 0;
            boolean hideMyself = false;
            // Malformed cloud custom data, including a null or empty string, makes JSONObject
            // throw, and the message is then dropped rather than shown with default values.
            try {
                JSONObject jsonObject = new JSONObject(data);
                nobleCardLevel = jsonObject.optInt("nobleCardLevel", 0);
                hideMyself = jsonObject.optBoolean("hideMyself", false);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            // Only messages for the group currently open are shown; groupID is dereferenced here,
            // so a message without a group ID would throw.
            if (!groupID.equals(chatInfo.getId())) {
                //此消息不是当前聊天消息
                return;
            }

            MessageInfo messageInfo = MessageInfoUtil.createMessageInfo(objValue);
            String faceUrl = messageInfo.getHeadUrl();
            // A message the current user sent may carry no head URL, so the local avatar is used
            // in its place.
            if (TextUtils.isEmpty(faceUrl) && messageInfo.isSelf()) {
                faceUrl = UserInfo.getInstance().getAvatar();
            }
            // 匿名模式下查看个人信息图片是匿名头像
            if (hideMyself) {
                faceUrl = "https://assets.example/common/anonymous_head_img.png";
            }
            String senderName = messageInfo.isSelf() ?
                    UserInfo.getInstance().getName() :
                    messageInfo.getGroupNameCard();

            // 匿名模式下显示神秘人
            if (hideMyself) {
                senderName = "神秘人";
            }

            // Anonymous senders are shown at level 0, so no noble icon, colour or raised priority
            // can reveal them.
            int level = nobleCardLevel;
            if (hideMyself) {
                level = 0;
            }

            KtxBridgeKt.bindNobleIcon(danmuBinding.nobleIconIv, level);
            KtxBridgeKt.bindNobleTextColor(danmuBinding.nickName, level, Color.parseColor("#CACACA"));

            DanmuViewAnim danmuAnim = new DanmuViewAnim(this, danmuBinding, faceUrl, senderName, messageInfo.getExtra().toString(), level);
            // Level 8 is queued ahead of level 7, and every other level, including 0 for anonymous
            // senders, is queued last.
            if (level == 8) {
                danmuAnim.setPriority(TaskPriority.HIGH);
            } else if (level == 7) {
                danmuAnim.setPriority(TaskPriority.DEFAULT);
            } else {
                danmuAnim.setPriority(TaskPriority.LOW);
            }

            // Animations go through the shared task queue and play in priority order instead of
            // all at once.
            getCachedGroupOptions().addTask(true,danmuAnim);
        }
    }

    /**
     * 更新输入框提示
     */
    public final void updateInputHint() {
        int freeBulletMsgCount = getLeftFreeBulletMsgCount();
        // A count of zero or less means the next message is charged, so the hint shows the price
        // instead of the remaining count.
        if (freeBulletMsgCount <= 0) {
            chatLayout.getInputLayout().getInputText().setHint("广场弹幕，2钻石/条");
        } else {
            chatLayout.getInputLayout().getInputText().setHint("当前可免费发送" + freeBulletMsgCount + "次");
        }
    }

    /**
     * 检查红包是否可领取，然后弹出红包领取窗
     */
    public final void checkRedPacketStatus(int redPacketId) {
        getRedPacketViewModel().fetchEarliestRedpacket(redPacketId, new GamResponseObserver<CheckRedPacketStatusResult>(this) {

            @Override
            public void onSuccessful(@NonNull GamResponse<CheckRedPacketStatusResult> data) {
                // A non-zero result code or an empty payload is dropped silently, with no popup
                // and no toast.
                if (data.getResultCode() != 0 || data.getData() == null) {
                    return;
                }

                CheckRedPacketStatusResult result = data.getData();
                handleRedPacketStatus(ChatSquareFragment.this, result);
            }
        });

    }

    /**
     * 获取历史消息
     */
    public final void getPreviousMessage(long seq, aaBaaaaabB_2<Object, Object> function) {
        final ChatProvider mCurrentProvider = GroupChatManagerKit.getInstance().mCurrentProvider;
        // Every early exit still invokes the callback with null, so the caller always gets exactly
        // one answer.
        if (chatLayout == null || mCurrentProvider == null || CollectionUtils2.isEmpty(mCurrentProvider.getDataSource())) {
            function.invoke(null);
            return;
        }
        MessageInfo info = mCurrentProvider.getDataSource().get(0);
        // The oldest loaded message is compared with the target seq; if the target is more than
        // 1000 messages older, for example 5000 against a seq of 3500, no fetch is made and null
        // is returned.
        if (info.getTimMessage().getSeq() - seq > 1000) {
            function.invoke(null);
            return;
        }
        GroupChatManagerKit.getInstance().getSqeChatMessages(seq, info.getTimMessage(), new UIChatKitCallBack() {
            @Override
            public void onSuccess(Object data, boolean isLastPage) {
                if (data == null) {
                    function.invoke(null);
                    return;
                }
                List<MessageInfo> list = (List<MessageInfo>) data;
                if (CollectionUtils2.isEmpty(list)) {
                    function.invoke(null);
                    return;
                }
                // Only the first message of the fetched page is passed back.
                function.invoke(list.get(0));
            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                function.invoke(null);
            }
        });
    }

    @Override
    public void showToast(String toast) {
        if (chatLayout == null) {
            return;
        }
        if (StringUtils.isEmpty(toast)) {
            return;
        }
        // The toast text is taken as a number to add to the running intimacy, for example "0" plus
        // "1.5" gives "1.5"; text that is not numeric throws NumberFormatException here.
        intimacy = "" + IntimacyCalculator.add(Double.parseDouble(intimacy), Double.parseDouble(toast));
        chatLayout.setCloseNum(intimacy);
        // The heart image appears only once intimacy is above zero and the fragment still has an
        // activity.
        if (Double.parseDouble(intimacy) > 0 && getActivity() != null) {
            chatLayout.loadIntimacyImg(R.mipmap.zentetec_heart);
        }
    }

    public final String getGroupType(String groupId, String groupType) {
        // The group ID overrides the passed type only for the world and cpdd groups; any other ID
        // returns groupType unchanged.
        if (Objects.equals(groupId, ChatSquareMemoryCache.INSTANCE.getWROLD_GROUP())) {
            groupType = "world";//世界趴
        } else if (Objects.equals(groupId, ChatSquareMemoryCache.INSTANCE.getCPDD_GROUP())) {
            groupType = "cpdd";//cpdd
        }
        return groupType;
    }

    @Override
    public void scrollToBottom() {
        // The same map is reused for every call, so earlier entries stay in it and are
        // overwritten, not cleared.
        eventParams.put("targetId", chatInfo.getId());
        eventParams.put("like", liked);
        EventBusHelper.getInstance().post(new MessageEvent(54, eventParams));
    }

    public final void openRedPacket(View view, int position, @NonNull MessageInfo msg, boolean isMystery) {
        V2TIMMessage timMessage = msg.getTimMessage();
        if (timMessage == null) {
            return;
        }
        V2TIMCustomElem elem = timMessage.getCustomElem();
        if (elem == null) {
            return;
        }
        byte[] data = elem.getData();
        if (data == null) {
            return;
        }
        try {
            String json = new String(data);
            JSONObject object = new JSONObject(json);
            int redPacketId = object.optInt("redPacketId");
            RedPacketViewModel viewModel = getRedPacketViewModel();
            // Both callbacks hide the loading indicator, so it does not stay on screen after the
            // request ends.
            showLoading();
            viewModel.checkRedpacketStatus(redPacketId, new GamResponseObserver<CheckRedPacketStatusResult>(ChatSquareFragment.this) {
                @Override
                public void onFailure(int errorCode, @NonNull String errorMsg) {
                    super.onFailure(errorCode, errorMsg);
                    ChatSquareFragment.this.hideLoading();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showShort(errorMsg);
                    }
                }

                @Override
                public void onSuccessful(@NonNull GamResponse<CheckRedPacketStatusResult> data) {
                    ChatSquareFragment.this.hideLoading();
                    if (data.getResultCode() == 0) {//领取红包状态
                        // A result code of 0 is treated as having a red packet with a user base; a
                        // missing one would throw inside the callback, outside the surrounding
                        // try.
                        RedPacket0 redPacket = data.getData().getRedPacket();
                        RedPacketMsgBody packetMsgBody = new RedPacketMsgBody();
                        // The server sends the ID as a string; one that is not numeric throws
                        // here.
                        packetMsgBody.id = Integer.parseInt(redPacket.getId());
                        packetMsgBody.status = redPacket.getStatus();
                        packetMsgBody.redPacketCreatorId = redPacket.getUserId();
                        packetMsgBody.redPacketCreatorName = redPacket.getUserBase().getNickName();
                        packetMsgBody.redPacketCreatorAvatar = redPacket.getUserBase().getHeadImgUrl();
                        // For the user's own red packet, the anonymous flag comes from the current
                        // user's settings instead of the isMystery argument.
                        if (redPacket.getUserId().equals(UserInfo.getInstance().getUserId())) {
                            packetMsgBody.setMystery(AppRuntimeKt.getCurrentUserExt().getHideMyself());
                        } else {
                            packetMsgBody.setMystery(isMystery);
                        }

                        Intent intent = new Intent(requireActivity(), RedPacketDetailActivity.class);
                        intent.putExtra("redpacketinfo", GsonUtils.toJson(packetMsgBody));
                        requireActivity().startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(data.getResultInfo())) {
                            ToastUtils.showShort(data.getResultInfo());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复CP设置
     */
    public final void restoreCpSettings() {
        // Settings are stored per user, in preferences named after the current user ID, so
        // switching accounts restores that user's values.
        cpNick = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_nick");
        cpNickName = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_nickName");
        chatType = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("cp_width", 75);
        cpFontColor = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_fontColor", "#030303");
        avatarUrl = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_headdressUrl");
        chatLayout.getMessageLayout().setAvatarHeaddress(avatarUrl);
    }

    @Override
    public void showNotification(String nickName, String id) {
        chatLayout.getInputLayout().updateInputTextAppenAt(id, nickName);
        chatLayout.getMessageLayout().scrollToEnd();
        // The refresh waits 400 ms so the scroll to the end and the inserted mention can settle
        // first.
        messageHandler.postDelayed(() -> refreshAfterNotification(), 400);
    }

    @Override
    public void dismissGiftDialog() {
        chatLayout.getInputLayout().hideAudioLayout();
        chatLayout.getInputLayout().setHideFastMessage();
    }

    @Override
    public void showMoment(MomentData momentData) {
        if (momentData == null) {
            ToastUtil.toastShortMessage("该动态已失效");
            return;
        }
        // Moment type "2" opens the video detail screen; every other type opens the regular detail
        // screen.
        if (momentData.getMomentType().equals("2")) {
            DynamicVideoDetailsActivity.start(getActivity(), momentData.getMomentId(), momentData.getUserId(), false);
        } else {
            startActivity(DynamicDetailActivity.createIntentWithData(getContext(), momentData));
        }

    }

    /**
     * 处理系统事件消息（福袋）
     *
     * @param timMessage V2TIMMessage
     */
    public final void handleSystemEvent(V2TIMMessage timMessage) {
        try {
            ChatInfo chatInfo = this.chatInfo;
            if (chatInfo == null) return;

            byte[] data = timMessage.getCustomElem().getData();
            String json = new String(data);
            SystemEventMessage systemEventMessage = GsonUtils.fromJson(json, SystemEventMessage.class);

            // Group chats ignore lucky bag events; they are handled only in one-to-one chats.
            if (this.chatInfo instanceof GroupInfo) return;


            // Event type 4 delivers a lucky bag and type 5 reports it opened; both are dropped
            // unless the helper UID matches the chat partner's ID.
            if (systemEventMessage.getEventType() == 4) {
                LuckyBagEvent event = GsonUtils.fromJson(systemEventMessage.getEventData(), LuckyBagEvent.class);
                if (!chatInfo.getId().equals(event.getHelperUid() + "")) {
                    LogUtils.e("福袋不属于该用户");
                    return;
                }
                handleLuckyBagEvent(event);
            } else if (systemEventMessage.getEventType() == 5) {
                LuckyBagEvent event = GsonUtils.fromJson(
                        systemEventMessage.getEventData(), LuckyBagEvent.class);
                if (!chatInfo.getId().equals(event.getHelperUid() + "")) {
                    LogUtils.e("福袋不属于该用户");
                    return;
                }
                onLuckyBagOpened(event);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void showGuardApply(MessageInfo messageInfo) {
        // A blacklisted partner must be removed from the blacklist first, so that dialog is shown
        // instead of the apply dialog.
        if (blacklisted) {
            presenter.showRemoveBlackListDialog(
                    getContext(), CommonUtils.toLong(chatInfo.getId()));
            return;
        }

        GuardApplyDialog dialog = new GuardApplyDialog(getContext());
        dialog.setDayType(presenter.getDayType(messageInfo));
        dialog.setTargetUserId(chatInfo.getId());
        dialog.setCallback(message -> toastAndPostEvent(message));

        new XPopup.Builder(getContext())
                .Aaaa(false)
                .AabbBbaaB(Color.BLACK)
                .asCustom(dialog)
                .show();
    }

    public final void handleLuckyBagEvent(LuckyBagEvent event) {
        LogUtils.e("getCustomElem", "handleLuckyBagEvent:" + GsonUtils.toJson(event));
        // Only state 0 is handled here; events in any other state are ignored.
        if (event.getState() == 0) {
            // Before the free bag list has loaded, the chat list is refreshed instead and the
            // event is not shown.
            if (chatLayout.getInputLayout().freeBagList == null) {
                refreshChatList();
                return;
            }
            if (chatLayout.getInputLayout().freeBagList != null) {
                // 遍历freebeanlist找到useMode等于5的，将在列表中的FreeBean的luckBean设置给它
                for (FreeBean freeBean : chatLayout.getInputLayout().freeBagList) {
                    if (freeBean.getUseMode() == 5) {
                        freeBean.setLuckBean(event);
                        // Only the first entry with useMode 5 receives the event.
                        break;
                    }
                }
            }
            chatLayout.getInputLayout().showLuckyBag(event);
        }
    }

    /**
     * 是否显示引导
     */
    public final void showBeginnerGuide() {
        boolean isShow = SPUtils.getInstance().getBoolean("sp_is_show_chat_beginner_guide");
        // The guide is shown at most once, and only to users who are not men; the flag is stored
        // in the default preferences, so it is not per account.
        if (!isShow && !UserInfo.getInstance().isMan()) {
            GuideHelper.getInstance().showGuide(this, R.mipmap.zentetec_ic_beginner_guide4, "chat");
            SPUtils.getInstance().put("sp_is_show_chat_beginner_guide", true);
        }
    }

    /**
     * 打开用户个人资料页
     *
     * @param messageInfo 消息信息
     * @param position    消息位置（left 取发送方，否则取接收方）
     */
    public final void openUserProfile(MessageInfo messageInfo, String position, String faceUrl) {
        try {
            V2TIMCustomElem data = messageInfo.getTimMessage().getCustomElem();
            byte[] bytes = data.getData();
            String json = new String(bytes);

            JSONObject jsonObject = new JSONObject(json);
            JSONObject config = new JSONObject(jsonObject.getString("content"));
            // "left" means the message came from someone else, so the sender is opened; any other
            // position opens the receiver.
            String targetUserId = Objects.equals(position, "left") ?
                    config.getString("fromUserId") : config.getString("toUserId");
            presenter.startUserInfo(requireActivity(), targetUserId, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示并刷新
     */
    public final void showToastAndRefresh(String text, int chatType, int msgType) {
        ToastUtil.toastShortMessage(text);
        startSelectMember(chatType, msgType);
    }

    public final void onMessageReceived(V2TIMMessage timMessage) {
        if (chatLayout == null || chatLayout.getMessageLayout() == null) {
            return;
        }

        // A message the user sent is handled after 100 ms. For other people's messages, earlier
        // pending tasks are cancelled and one update runs 300 ms later, so a burst of messages
        // leads to a single update.
        if (timMessage.getSender().equals(UserInfo.getInstance().getUserId())) {
            mainHandler.postDelayed(() -> onSelfMessageSent(), 100);
        } else {
            // This clears every pending task on mainHandler, including a self-sent update that has
            // not run yet.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(() -> onOtherMessageReceived(), 300);
        }
    }
}

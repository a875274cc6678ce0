package com.zy.gamapp.ui.chat.chat;

import app.analytics.AntiCheatTokenHelper;
import app.analytics.ChannelHelper;

import eventbus.EventBusHelper;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.album.ImagePicker;

import picker.PhotoPickCallback;

import groupchat.GroupChatConfig;

import app.config5.RechargeConfig;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.bean.LabelBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.PropBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.GiftEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.BackgroundTasks;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.databinding.XuntaSeatAnimLayoutBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.family.ReciprocalGiftsDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.ui.home.guard.LoveTaskDialog;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.CommonUtils;
import java.util.ArrayList;
import java.util.List;

public class ChatSquareFragment extends BaseChatFragment {

    /**
     * Shows the ban notice for the other user. reason "4" means a permanent ban, otherwise date is
     * the end of the login restriction. isOutLogin adds an unfollow choice, and every button
     * closes the activity. reason must not be null, since equals is called on it.
     */
    public void showViolationDialog(String date, boolean isOutLogin, long id, String reason) {
        BaseXpopup baseXpopup = new BaseXpopup(getActivity());
        baseXpopup.setTitle("温馨提示");
        if (!isOutLogin) {
            if (reason.equals("4")) {
                baseXpopup.setContent("对方违反平台相关规定，已被永久封禁！");
            } else {
                baseXpopup.setContent("对方违反平台相关规定，已被限制<br>登录至" + date);
            }
            baseXpopup.setConfirmText("确认");
        } else {
            if (reason.equals("4")) {
                baseXpopup.setContent("对方违反平台相关规定，已被永久封禁，是否取消对TA的关注？");
            } else {
                baseXpopup.setContent("对方违反平台相关规定，已被限制<br>登录至" + date + "\n是否取消对TA的关注？");
            }
            baseXpopup.setCancelText("返回");
            baseXpopup.setConfirmText("取消关注");
        }

        baseXpopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void confirm() {
                if (getActivity() == null) {
                    return;
                }
                // Unfollow path: the activity closes only from the likeUser callback, so a request
                // that never calls back leaves the screen open. The chat id must parse as a long
                // or this throws.
                if (isOutLogin) {
                    ((ChatPresenter2) presenterOf(ChatSquareFragment.this)).likeUser(ChatSquareFragment.this, Long.parseLong(chatInfoOf(ChatSquareFragment.this).getId()), new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message message) {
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
                requireActivity().finish();
            }
        });
        XPopup.Builder builder = new XPopup.Builder(getActivity())
                .AabbBbaaB(R.color.black);
        builder.bbBbbbAB(false)
                .AbAAaAB(false)
                .asCustom(baseXpopup)
                .show();

        // Gap in whole days between the restriction end date and now; it runs after the popup is
        // shown, so the dialog appears even when the conversation is also removed. With a date
        // more than 365 days away (treated as effectively permanent), the c2c conversation with
        // this user is deleted.
        long timeSpan = TimeUtils.getTimeSpan(date, TimeUtils.getNowString(), TimeConstants.DAY);
        if (timeSpan > 365) {
            ConversationManagerKit.getInstance().deleteConversationReverseMessageHistory("c2c_" + id, new V2TIMValueCallback() {
                @Override
                public void onSuccess(Object o) {
                    // Event 126 is posted on both success and failure so listeners drop the "c2c_"
                    // + id conversation either way.
                    EventBusHelper.getInstance().post(new MessageEvent(126, "c2c_" + id));
                }

                @Override
                public void onError(int code, String desc) {
                    EventBusHelper.getInstance().post(new MessageEvent(126, "c2c_" + id));
                }
            });
        }

    }


    public ChatLayout chatLayout;

    //群聊选项缓存
    public GroupChatConfig cachedGroupOptions;

    /**
     * Lazily builds default options ("group3", true, false) on first use and returns the same
     * instance after that.
     */
    public final GroupChatConfig getCachedGroupOptions(){
        if (null == cachedGroupOptions)
        {
            cachedGroupOptions = new GroupChatConfig("group3", true,false);
        }
        return cachedGroupOptions;
    }

    public PropBean propBean = null;

    public int chatType;
    public String cpNick,cpFontColor;

    public BaseBottomPopup bottomPopup;

    public XuntaSeatAnimLayoutBinding seatAnimBinding;



    public final void requestCameraPermission() {
        Context context = getContext();
        String title = "相机权限说明";
        String details = "需要开启存储和相机权限，以保证您能正常的拍摄并发送照片。";
        DialogHelper.getInstance().showPermissionDesDialog(context,  title,  details,PermissionUtils2.CAMERA_PERMISSIONS);
        // The explanation dialog is shown before the request starts, so it is visible while the
        // system prompt is up.
        PermissionUtils2.requestWithFullCallback(getActivity(),new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onExplainResult(@NonNull List<String> denied) {

            }

            @Override
            public void onForwardToSettings(@NonNull List<String> shouldGoToSettings) {
                // Only storage appears in the settings hint; other permissions in the list add
                // nothing. Leading and trailing spaces are trimmed, and inner spaces become the
                // list separator "、". An empty list still opens the dialog with an empty string.
                String perm = " ";
                for (String permission : shouldGoToSettings) {
                    if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        perm += "存储 ";
                    }
                }
                perm = perm.trim();
                if (perm.contains(" ")) {
                    perm = perm.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(getContext(), perm);
            }

            @Override
            public void onRequestSuccess() {
                ImagePicker.getInstance().pickImageDefault(getActivity(), new PhotoPickCallback() {
                    @Override
                    public void onPhotosPicked(ArrayList<Photo> data, boolean originalPhoto) {
                        // Only the first picked photo is sent; null path or detached fragment
                        // sends nothing.
                        if (data == null || data.isEmpty()) return;
                        if (getActivity() != null && data.get(0).baAabba != null) {
                            // 发送图片消息
                            MessageInfo info = MessageInfoUtil.buildImageMessage(data.get(0).baAabba, true);
                            sendMessage(info);

                        }
                    }
                });
            }

            @Override
            public void onRequestFail() {
            }

        },PermissionUtils2.CAMERA_STORAGE_AUDIO_PERMISSIONS);
    }


    public String inputHint;

    public boolean blacklisted;

    public ChatInfo chatInfo;
    public boolean isAssistantChat;

    public String cpNickName;

    /**
     * Shows content only to users who are not men. For men this does nothing.
     */
    public final void showNotManDialog(String content){
        boolean man = UserInfo.getInstance().isMan();
        if (!man) {
            DialogHelper.getInstance().showCommonCenterDialog(getContext(),content);
            return;
        }
    }

    /**
     * No-op until chatLayout exists; free bullet count is consumed before the hint is updated so
     * the hint reflects the new count.
     */
    public final void refreshChatState() {
        if (chatLayout == null) return;
        consumeFreeBulletCount();
        updateInputHint();
    }

    public final void showStealthConfirmDialog(int type) {
        DeleteDialog deleteDialog = new DeleteDialog(getContext());
        deleteDialog.setContent("开启隐身后，对方无法看到您在线，您访问对方资料页也不会留痕，主动和对方交互(聊天、点赞、评论等)会立刻取消对其隐身状态");
        deleteDialog.setSureTxt("开启");
        deleteDialog.setCallBack(() -> enableStealth(type));
        new XPopup.Builder(getContext())
                .Aaaa(false)
                .AabbBbaaB(Color.BLACK)
                .asCustom(deleteDialog).show();
    }

    @Override
    public void onBottomItemClick(int position) {
        // Assumes position is valid in the popup adapter data and that the row is the stealth
        // toggle, which is relabelled to the cancel text. The conversation is then marked with
        // flag bit 2^33.
        bottomPopup.getBaseBottomPopupAdapter().getData().get(position).setName("取消在线对TA隐身");
        bottomPopup.getBaseBottomPopupAdapter().getData().get(position).setRightIcon(R.mipmap.zentetec_ic_stealth_en);
        bottomPopup.getBaseBottomPopupAdapter().notifyItemChanged(position);
        ConversationManagerKit.getInstance().markConversation("c2c_" + chatInfo.getId(), 8589934592L);
    }

    public void showLargeGiftRiskTip() {
        List<String> tips = new ArrayList<>();
        tips.add("您当前有赠送大额礼物，官方提醒您理性消费，谨慎交友");
        chatLayout.setRiskTip(tips);
        chatLayout.getTopScrollTip().stopScroll();
        chatLayout.setRiskTipVisible(View.VISIBLE);

        // The timer is keyed "chat_send_gift_tip"; RiskTipTimerListener handles it after 10 units.
        TimerDispatchHelper.getInstance().addTimer("chat_send_gift_tip", 10, new RiskTipTimerListener(this));
    }

    public final void showReciprocalGiftDialog(GiftEvent giftEvent) {
        // Only group chats whose family matches the gift's family, with a gift present, get the
        // dialog.
        if (!(chatInfo instanceof GroupInfo)) {
            return;
        }
        GroupInfo groupInfo = (GroupInfo) chatInfo;
        if (giftEvent.getFamilyId() != groupInfo.getFamilyId()) {
            return;
        }

        if (giftEvent.getGift() == null) {
            return;
        }

        ReciprocalGiftsDialog dialog = new ReciprocalGiftsDialog((AppCompatActivity) requireActivity());
        dialog.setAvatar(giftEvent.getHeadImg());
        dialog.giftEvent = giftEvent;
        dialog.setBlock(() -> {
            return handleReciprocalGift(giftEvent, dialog);
        });
        dialog.show();
    }

    @Override
    public void sendMessage(MessageInfo message) {
        if (message == null) {
            return;
        }
        // Messages of type 48 need real-name certification first; a blacklisted peer gets the
        // remove-from-blacklist dialog instead of a send.
        if (message.getMsgType() == 48
            &&  !CommonUtils.checkRealNameAndCertified(getContext())) return;
        if (blacklisted) {
            presenter.showRemoveBlackListDialog(getContext(), CommonUtils.toLong(chatInfo.getId()));
            return;
        }
        chatLayout.getInputLayout().hideAudioLayout();
        if (chatInfo != null && chatInfo.isGroup()) {
            GroupChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
        }
        // Assistant chats write cloud custom data here, but line 325 overwrites it with the value
        // read back at 320. The CP title goes into local custom data instead, so it never reaches
        // the server.
        if (isAssistantChat) {// 与官方客服聊天传获客参数
            CloudCustomDataBean dataBean = new CloudCustomDataBean();
            dataBean.setMsgFromType(4);
            dataBean.setYdToken(MessageInfoUtil.ydToken);
            message.getTimMessage().setCloudCustomData(GsonUtils.toJson(dataBean));
            ChannelHelper.getInstance().trackEvent(getContext(), YouMengtEventProvider.ONLINE_ASSISTANT_CHAT, UserInfo.getInstance().getUserId(), chatInfo.getId(), "send_message");
        } else if (hasCustomLabel() && !StringUtils.isEmpty(cpNick)) {//CP发言 头衔
            CloudCustomDataBean customDataBean = new CloudCustomDataBean();
            List<LabelBean> beans = new ArrayList<>(1);
            LabelBean labelBean = new LabelBean();
            labelBean.setContent(cpNickName);
            labelBean.setMainUrl(cpNick);
            labelBean.setWidth(chatType);
            labelBean.setFontColor(cpFontColor);
            beans.add(labelBean);
            customDataBean.setLabels(beans);
            message.getTimMessage().setLocalCustomData(GsonUtils.toJson(customDataBean));
        }
        CloudCustomDataBean customData = MessageInfoUtil.getCloudCustomData(message);
        MessageInfoUtil.addLocalMessageInfo(customData, chatInfo.getId());
        // The reply preview is attached only when custom data exists. chatInfo must be non-null
        // here even though line 299 checks it.
        if (null != chatLayout.getInputLayout().getReplyPreviewBean() && null != customData) {
            customData.setReplyPreviewBean(chatLayout.getInputLayout().getReplyPreviewBean());
        }
        message.getTimMessage().setCloudCustomData(GsonUtils.toJson(customData));
        chatLayout.getChatManager().sendMessage(message, false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                AntiCheatTokenHelper.sceneCall(null);
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatLayoutOf(ChatSquareFragment.this).scrollToEnd();
                        EventBusHelper.getInstance().post(new MessageEvent(81));
                        //发送成功 隐藏输入框快捷消息item
                        chatLayoutOf(ChatSquareFragment.this).getInputLayout().setHideFastMessage();
                        //官方客服行为上报
                        if (isAssistantSession(ChatSquareFragment.this)) {
                            ChannelHelper.getInstance().reportEvent(getContext(), YouMengtEventProvider.ONLINE_ASSISTANT_CHAT, UserInfo.getInstance().getUserId(), chatInfoOf(ChatSquareFragment.this).getId(), "send_message", "success");
                        }
                    }
                });
                V2TIMMessage timMessage = message.getTimMessage();
                // Only text messages trigger event 132 and the follow-up, and only when reporting
                // is enabled. This runs on the callback thread, not the UI thread.
                if (shouldReportTextSent(ChatSquareFragment.this) && timMessage != null && timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    EventBusHelper.getInstance().post(new MessageEvent(132, message.getTimMessage()));
                    handleSentMessageFollowUp(ChatSquareFragment.this);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Server error codes: 120006 is treated as insufficient balance, and so is 10101,
                // but only in group chats. 120008 shows the server message, 120009 and 10102 ask
                // for certification, and 10007 refreshes group info and asks for a retry.
                if (errCode == 120006) {
                    RechargeConfig.instance.recordError(errMsg);
                    moneyNotEnough();
                } else if(errCode == 120008){
                    showPrompt(errMsg);
                } else if(errCode == 120009){
                    DialogHelper.getInstance().showGeneralCertificationDialog(getContext());
                } else if (errCode == 10101) {
                    if (!TextUtils.isEmpty(message.getGroupId())) {//群聊
                        RechargeConfig.instance.recordError(errMsg);
                        moneyNotEnough();
                    }
                } else if (errCode == 10102) {
                    //需要实名认证
                    DialogHelper.getInstance().showAuthDialog(requireActivity());
                } else if (errCode == 10007) {
                    refreshGroupInfo();
                    ToastUtil.toastShortMessage("重连中，请稍后再试");
                }
                // Codes 120210 through 120217 inclusive also show errMsg in a dialog, in addition
                // to any branch above.
                if (errCode >= 120210 && errCode <= 120217) {
                    DialogHelper.getInstance().showTipMessageDialog(getContext(), errMsg);
                }
                //官方客服行为上报
                if (isAssistantSession(ChatSquareFragment.this)) {
                    ChannelHelper.getInstance().reportEvent(getContext(), YouMengtEventProvider.ONLINE_ASSISTANT_CHAT, UserInfo.getInstance().getUserId(), chatInfoOf(ChatSquareFragment.this).getId(), "send_message", "errorCode=" + errCode + ",errorMsg=" + errMsg);
                }

                AppLogger.e("消息发送失败"+"code=="+errCode+"=="+errMsg);
            }
        });
    }

    /**
     * Returns the cached bean if set. Otherwise it parses the per-user "PropBean" preference
     * without caching the result, so every call re-reads it. An empty value or a parse failure
     * yields the still-null field.
     */
    public final PropBean loadPropBean() {
        if (null != propBean) return propBean;

        String json = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("PropBean");
        if (!TextUtils.isEmpty(json)) {
            try {
                return GsonUtils.fromJson(json, PropBean.class);
            } catch (Throwable throwable) {
                return propBean;
            }
        } else {
            return propBean;
        }
    }


    public void showLoveTaskDialog() {
        Context context = getContext();
        LoveTaskDialog loveTaskDialog = new LoveTaskDialog(context);
        loveTaskDialog.setTargetUserId(chatInfo.getId());
        // inputHint is passed as the lovers id.
        loveTaskDialog.setLoversId(inputHint);
        loveTaskDialog.setBlack(blacklisted);
        loveTaskDialog.setCallback(new LoveTaskDialog.TaskActionListener() {
            @Override
            public void onSendGiftRequested() {
                // Both task actions require the model check and certification to pass before
                // opening gifts or starting call type 1.
                if (!CommonUtils.checkModelEnabledAndCertified(getContext())) return;
                showGiftDialog();
            }

            @Override
            public void onVideoCallRequested() {
                if (!CommonUtils.checkModelEnabledAndCertified(getContext())) return;
                startCallWithType(ChatSquareFragment.this,1);
            }
        });
        new XPopup.Builder(context)
                .Aaaa(false)
                .AabbBbaaB(Color.BLACK)
                .asCustom(loveTaskDialog).show();
    }

}

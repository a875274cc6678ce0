package com.zy.gamapp.ui.chat.chat;

import callbacks.ChatPanelConfig;
import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import live.LiveRouter;

import app.config5.RechargeConfig;
import app.analytics.AntiCheatTokenHelper;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.component.gift.GiftBean;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.VoicePartyShareBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IMChatCardListener;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.OnStartActivityListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.IPermissionsCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.FamilyMessageTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.NewMemberTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.family.Conf;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.message.MemberRichText;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutDanmuMessageBinding;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.CustomImageViewerPopup;
import com.zy.gamapp.family.FamilyDataActivity;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.family.ShareUserListsBottomSheetDialogFragment;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.redpackage.SendGroupRedPackageActivity;
import com.zy.gamapp.ui.chat.greet.GreetAudioActivity;
import com.zy.gamapp.ui.daily.DailyTaskActivity;
import com.zy.gamapp.ui.details.UserDynamicActivity;
import com.zy.gamapp.ui.emoticon.EmoticonActivity;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.ThreadUtils;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.widgets.MyImageViewerPopupView;
import com.zy.gamlib.base.utils.SvgaUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen fragment that wires every click, long-click and input-panel callback of its
 * ChatLayout to the matching presenter, dialog or activity. initChatLayoutListeners reads
 * chatLayout, so it must already be set when that method is called.
 */
public class ChatSquareFragment extends BaseChatFragment {

    public static final String LOG_TAG = ChatSquareFragment.class.getSimpleName() + "Log";

    public static final int CHAT_REQUEST = 130;

    public static final int REQUEST_CODE = 131;

    public ChatLayout chatLayout;

    public LinearLayout containerLayout;

    public boolean hasFooter;

    public ChatSquareViewModel viewModel;

    public XuntaLayoutDanmuMessageBinding danmuBinding;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Gift panel hook: a gift handed in through onGiftAdded is placed at the front of the panel's
     * list; the renderKey argument is not used here.
     */
    public ChatPanelConfig giftCallback = new ChatPanelConfig() {
        @Override
        public void onReady() {
        }

        @Override
        public void onGiftAdded(FamilyGiftModel giftModel, String renderKey) {
            getGiftPanel().addToFirst(giftModel);
        }
    };

    /**
     * Installs all listeners on chatLayout. Each call adds one more scroll listener to the message
     * list, so calling this twice makes the soft input hide twice per drag.
     */
    public void initChatLayoutListeners() {
        ChatLayout layout = chatLayout;
        layout.getMessageLayout().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a user drag closes the keyboard; programmatic scrolls and
                // flings stay in the settling or idle states and leave it open.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    layout.getInputLayout().hideSoftInput();
                }
            }
        });

        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onFamilyNameClick(int position) {
                Intent intent = new Intent(requireActivity(), FamilyDataActivity.class);
                intent.putExtra("extraCommon", position);
                requireActivity().startActivity(intent);
            }

            @Override
            public void onMessageClick(View view, int position, MessageInfo messageInfo) {
                // A MessageInfo may carry no IM message. An empty V2TIMMessage stands in so the
                // cloud-data lookup and getCustomElem calls below have something to read, although
                // such a message has no custom payload.
                V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
                if (v2TIMMessage == null) {
                    v2TIMMessage = new V2TIMMessage();
                }
                // Cloud custom data already parsed into the MessageInfo is used first; otherwise
                // it is parsed from the IM message. Both paths may give null, and then both hide
                // flags stay false.
                CloudCustomDataBean bean;
                if (messageInfo.cloudCustomData instanceof CloudCustomDataBean) {
                    bean = (CloudCustomDataBean) messageInfo.cloudCustomData;
                } else {
                    bean = MessageInfoUtil.getCloudCustomData(v2TIMMessage);
                }
                boolean hideMyselfMessage = false;
                boolean toHideMyselfMessage = false;
                if (bean != null) {
                    hideMyselfMessage = bean.hideMyself;
                    toHideMyselfMessage = bean.toHideMyself;
                }
                // Dispatch on the custom message type code. Only the first matching branch runs,
                // and a type with no branch here is ignored.
                if (messageInfo.getMsgType() == 145) {
                    V2TIMCustomElem v2TIMCustomElem = messageInfo.getTimMessage().getCustomElem();
                    String customStr = new String(v2TIMCustomElem.getData());
                    MomentData customMomentData = GsonUtils.fromJson(customStr, MomentData.class);
                    // Payload that does not parse as MomentData ends the click silently.
                    if (customMomentData == null) {
                        return;
                    }
                    getMomentPresenter().openMoment(getActivity(), customMomentData.getMomentId(), customMomentData.getUserId());
                } else if (messageInfo.getMsgType() == 535) {
                    openRewardCenter();
                } else if (messageInfo.getMsgType() == 544) {
                    Object body = messageInfo.body;
                    // The family invite's body must already be a JSONObject; any other shape is
                    // only logged.
                    if (!(body instanceof JSONObject)) {
                        LogUtils.e("not match");
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) body;
                    String familyId = jsonObject.optString("id");
                    LogUtils.e("familyId:" + familyId + ", jsonObject:" + jsonObject.toString());
                    // An invite without an "id" is not joined.
                    if (TextUtils.isEmpty(familyId)) {
                        LogUtils.e("empty familyId");
                        return;
                    }
                    joinFamily(familyId, messageInfo.getFromUser(), messageInfo.getTimMessage().getTimestamp());
                } else if (messageInfo.getMsgType() == 272) {
                    showMessageMenu(view, position, messageInfo, hideMyselfMessage);
                } else if (messageInfo.getMsgType() == 537) {
                    // A malformed custom payload only prints a stack trace, so the hidden-message
                    // menu simply does not open.
                    try {
                        V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();;
                        String customStr = new String(v2TIMCustomElem.getData());

                        JSONObject jsonObject = new JSONObject(customStr);
                        // A missing "hideMyself" key reads as false.
                        boolean isNotInvisible = jsonObject.optBoolean("hideMyself");
                        showHiddenMessageMenu(view, position, messageInfo, isNotInvisible);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (messageInfo.getMsgType() == 144) {
                    V2TIMCustomElem v2TIMCustomElem = messageInfo.getTimMessage().getCustomElem();
                    String customStr = new String(v2TIMCustomElem.getData());
                    // Brackets and the word "Gift" are removed from the whole payload before
                    // parsing. This also changes any field value that contains those characters.
                    GiftBean bean1 = new Gson().fromJson(customStr.replace("[", "").replace("]", "").replace("Gift", ""), GiftBean.class);
                    // A tap while an SVGA gift animation is still running is dropped, so effects
                    // never overlap on that player.
                    if (getGiftPanel().getSvgePlayer().isAnimating()){
                        return;
                    }
                    // Choose the player by file suffix: ".mp4" goes to the MP4 effect cache, keyed
                    // by the gift's md5 key, and every other path goes to the SVGA player.
                    if (bean1.getGiftGifPath().endsWith(".mp4")){
                        GiftEffectCache.getInstance().playMp4Effect(getGiftPanel().getAnimView(), bean1.getMd5Key(), bean1.getGiftGifPath());
                    } else {
                        SvgaUtils.playSvga(bean1.getGiftGifPath(), getGiftPanel().getSvgePlayer());
                    }
                } else if (messageInfo.getMsgType() == 276) {
                    V2TIMCustomElem v2TIMCustomElem = messageInfo.getTimMessage().getCustomElem();
                    String customStr = new String(v2TIMCustomElem.getData());
                    // The gift model sits as a JSON string under "content" in the custom payload.
                    FamilyGiftModel data = new Gson().fromJson(JsonUtils.getString(customStr, "content"), FamilyGiftModel.class);

                    // Only a tap on the gift icon itself can add the gift to the panel. Any other
                    // tap on the message opens the gift detail.
                    if (view.getId() == R.id.left_gift_icon || view.getId() == R.id.right_gift_icon) {
                        if (data == null) return;
                        if (data.getExtInfo() == null) return;
                        // When the current user is neither sender nor receiver, the detail is
                        // shown instead of adding the gift. The equals calls need the extInfo user
                        // ids to be non-null.
                        if (!data.getExtInfo().getToUserId().equals(UserInfo.getInstance().getUserId()) && !data.getExtInfo().getUserId().equals(UserInfo.getInstance().getUserId())){
                            showFamilyGift(data, toHideMyselfMessage);
                            return;
                        }
                        // Only animated gifts (mp4 or svga) are added to the panel; anything else
                        // falls back to the detail popup.
                        if (data.getAnimationUrl().endsWith(".mp4") || data.getAnimationUrl().endsWith(".svga")) {
                            getGiftPanel().addToFirst(data);
                        } else {
                            showFamilyGift(data, toHideMyselfMessage);
                        }
                    } else {
                        showFamilyGift(data, toHideMyselfMessage);
                    }
                } else if (messageInfo.getMsgType() == 0) {
                    // Call type 1 starts call mode 0 and call type 2 starts call mode 1. Other
                    // call types do nothing. Type 128 below maps the same way.
                    if(messageInfo.getCallType() == 1 || messageInfo.getCallType() == 2){
                        LogUtils.e(messageInfo.toString());
                        if(messageInfo.getCallType() == 1){
                            startCall(0);
                        }else if(messageInfo.getCallType() == 2){
                            startCall(1);
                        }
                    }
                }else if (messageInfo.getMsgType() == 146) {
                    startCall(1);
                } else if (messageInfo.getMsgType() == 149) {
                    getGuardPresenter().handleTipClick(getActivity(), getChatInfo(), messageInfo);
                } else if (messageInfo.getMsgType() == 151) {
                    showGuardApply(messageInfo);
                } else if (messageInfo.getMsgType() == 153) {
                    UserDynamicActivity.start(getActivity(), getChatInfo().getId(), "");
                } else if (messageInfo.getMsgType() == 513 && view.getId() == R.id.tvGotoTask) {
                    DailyTaskActivity.start(getActivity());
                } else if (messageInfo.getMsgType() == 513 && view.getId() == R.id.tvGotoRecharge) {
                    DialogHelper.getInstance().showRechargeDialog(
                            getActivity(),
                            RechargeConfig.DEFAULT.getSourceId(),
                            RechargeConfig.DEFAULT.getTitle()
                    );
                } else if (messageInfo.getMsgType() == 521) {
                    // Clicks less than 500 ms after the previous one are ignored, so the gift
                    // screen is not opened twice.
                    if (DoubleClickUtils.isFastDoubleClickL(500)) {
                        return;
                    }
                    presenterForGiftRoom().openReceivedGift(requireActivity(), messageInfo, position);
                } else if (messageInfo.getMsgType() == 528) {
                    if (DoubleClickUtils.isFastDoubleClickL(500)) {
                        return;
                    }
                    presenterForGiftSend().openSentGift(requireActivity(), messageInfo);
                } else if (messageInfo.getMsgType() == 530) {
                    presenterForBlindBox().openBlindBox(getActivity(), messageInfo);
                } else if (messageInfo.getMsgType() == 128) {
                    if(messageInfo.getCallType() == 1 || messageInfo.getCallType() == 2){
                        LogUtils.e(messageInfo.toString());
                        if(messageInfo.getCallType() == 1){
                            startCall(0);
                        }else if(messageInfo.getCallType() == 2){
                            startCall(1);
                        }
                    }
                } else if (messageInfo.getMsgType() == 533) {
                    V2TIMCustomElem v2TIMCustomElem= v2TIMMessage.getCustomElem();
                    String customStr = new String(v2TIMCustomElem.getData());
                    Gson gson = new Gson();
                    TipCustomMessage tipCustomMessage = gson.fromJson(customStr, TipCustomMessage.class);
                    // A tip whose message is "1" goes to the match handler; any other tip goes to
                    // the chatter handler. A null tip message throws here.
                    if(tipCustomMessage.getTipMessage().equals("1")){
                        getTipPresenter().handleMatchTip(getActivity(), getChatInfo().getId(), tipCustomMessage.getId(), true, messageInfo);
                    } else {
                        getChatterPresenter().handleTipClick(getActivity(), getChatInfo(), messageInfo);
                    }
                } else if (messageInfo.getMsgType() == 534) {
                    V2TIMCustomElem v2TIMCustomElem= v2TIMMessage.getCustomElem();
                    String customStr = new String(v2TIMCustomElem.getData());
                    Gson gson = new Gson();
                    TipCustomMessage tipCustomMessage = gson.fromJson(customStr, TipCustomMessage.class);
                    String liveId = tipCustomMessage.getId();
                    LiveRouter.openLiveById(getActivity(), liveId);
                    // The chat screen is closed after routing to the live room, so back does not
                    // return to the chat.
                    getActivity().finish();
                }else if (messageInfo.getMsgType() == 536) {
                    // Sender id and nickname are read from the on-screen holder. If the row has
                    // scrolled out of view, or is bound to another holder type, nothing happens.
                    RecyclerView.ViewHolder holder = chatLayout.getMessageLayout().findViewHolderForLayoutPosition(position);
                    if (!(holder instanceof FamilyMessageTipsHolder)){
                        return;
                    }
                    FamilyMessageTipsHolder familyMessageTipsHolder = (FamilyMessageTipsHolder) holder;
                    if (TextUtils.isEmpty(familyMessageTipsHolder.userId) || TextUtils.isEmpty(familyMessageTipsHolder.nickName)){
                        return;
                    }
                    getFamilyPresenter().showUserCard(requireActivity(), familyMessageTipsHolder.userId, familyMessageTipsHolder.nickName, getCallSource());
                }else if (messageInfo.getMsgType() == 546) {
                    RecyclerView.ViewHolder holder = chatLayout.getMessageLayout().findViewHolderForLayoutPosition(position);
                    if (!(holder instanceof NewMemberTipsHolder)){
                        return;
                    }
                    NewMemberTipsHolder familyMessageTipsHolder = (NewMemberTipsHolder) holder;
                    if (TextUtils.isEmpty(familyMessageTipsHolder.userId) || TextUtils.isEmpty(familyMessageTipsHolder.nickName)){
                        return;
                    }
                    getNewMemberPresenter().showUserCard(requireActivity(), familyMessageTipsHolder.userId, familyMessageTipsHolder.nickName, getCallSource());
                } else if (messageInfo.getMsgType() == 549) {
                    V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();
                    String customStr = new String(v2TIMCustomElem.getData());
                    Gson gson = new Gson();
                    TipCustomMessage tipCustomMessage = gson.fromJson(customStr, TipCustomMessage.class);
                    String expand = tipCustomMessage.getExpand();
                    String anchorUserId = JsonUtils.getString(expand, "anchorUserId");
                    // anchorUserId is compared before its emptiness check, so a missing value must
                    // come back as a non-null string here. Opening your own live room is refused
                    // with a toast.
                    if (anchorUserId.equals(UserInfo.getInstance().getUserId())){
                        ToastUtil.toastShortMessage("不能进入自己的直播间");
                        return;
                    }
                    if (!TextUtils.isEmpty(anchorUserId)){
                        // Live and voice-party links open only from group chats; in one-to-one
                        // chats the tap does nothing.
                        if (getChatInfo().isGroup()){
                            LiveRouter.openLiveWithSource(getContext(), anchorUserId, LiveRouter.SOURCE_RECOMMEND);
                        }
                    }
                } else if (messageInfo.getMsgType() == 576) {
                    V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();
                    String customStr = new String(v2TIMCustomElem.getData());
                    Gson gson = new Gson();
                    TipCustomMessage tipCustomMessage = gson.fromJson(customStr, TipCustomMessage.class);
                    String expand = tipCustomMessage.getExpand();
                    VoicePartyShareBean voicePartyShareBean = GsonUtils.fromJson(expand, VoicePartyShareBean.class);
                    if (!TextUtils.isEmpty(voicePartyShareBean.getPartyOwner())){
                        if (getChatInfo().isGroup()){
                            Router.INSTANCE.routeToTalkLiveRoom(voicePartyShareBean.getRoomId(), false, voicePartyShareBean.getPartyId(), LiveRouter.SOURCE_FOLLOW, voicePartyShareBean.getSourceUserId());
                        }
                    }
                }

            }

            @Override
            public void onMessageContentClick(MessageInfo info, String data, String elemType) {
                LogUtils.e("onMessageContentClick:" + data + " userId:" + elemType);
                V2TIMMessage v2TIMMessage = info.getTimMessage();
                if (v2TIMMessage == null) {
                    v2TIMMessage = new V2TIMMessage();
                }
                CloudCustomDataBean bean;
                if (info.cloudCustomData instanceof CloudCustomDataBean) {
                    bean = (CloudCustomDataBean) info.cloudCustomData;
                } else {
                    bean = MessageInfoUtil.getCloudCustomData(v2TIMMessage);
                }
                boolean hideMyselfMessage = false;
                List<String> hideMyselfUserIds = new ArrayList<>();
                if (bean != null) {
                    // Here the flag comes from toHideMyself, unlike onMessageClick, which takes
                    // hideMyself. Gift clicks are suppressed when the receiver is hidden.
                    hideMyselfMessage = bean.toHideMyself;
                    // hideMyselfUserIds takes the bean's list as is; if the bean holds null, the
                    // contains check in the default branch throws.
                    hideMyselfUserIds = bean.hideMyselfUserIds;
                }

                if (info.getMsgType() == 276) {
                    if (!hideMyselfMessage) {
                        handleGiftClick(info);
                    }
                } else if (info.getMsgType() == 577) {
                    handleSpecialClick(info, data, elemType);
                } else if (info.getMsgType() == 537) {
                    Object body = info.body;
                    if (body instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) body;
                        LogUtils.e("jsonObject:" + jsonObject.toString());
                        String userId = jsonObject.optString("userId");
                        if (TextUtils.isEmpty(userId)) return;
                        String nickName = jsonObject.optString("nickName");
                        getSystemPresenter().showUserCard(requireActivity(), userId, nickName, getCallSource());
                    }
                } else if (info.getMsgType() == 546) {
                    Object body = info.body;
                    if (body instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) body;
                        LogUtils.e("jsonObject:" + jsonObject.toString());
                        String userId = jsonObject.optString("userId");
                        if (TextUtils.isEmpty(userId)) return;
                        // For a new-member tip the display name is read from the "replace" key,
                        // not "nickName".
                        String nickName = jsonObject.optString("replace");
                        JSONObject obj = new JSONObject();
                        try {
                            obj.putOpt("click", true);
                        } catch (JSONException exception){
                            // putOpt with a boolean value does not fail in practice; the checked
                            // exception is only rethrown as unchecked.
                            throw new RuntimeException(exception);
                        }
                        handleMentionClick(info, data, obj, userId, nickName);
                    }
                } else if (info.getMsgType() == 547) {
                    Object body = info.body;
                    if (body instanceof MemberRichText) {
                    MemberRichText memberRichText = (MemberRichText) body;
                    // data "1" means the mentioned (target) user was tapped; any other value opens
                    // the card of the author.
                    if ("1".equals(data))
                        getAtPresenter().showUserCard(requireActivity(), "" + memberRichText.toUserId, memberRichText.toNickName, getCallSource());
                    else
                        getRichTextPresenter().showUserCard(requireActivity(), "" + memberRichText.userId, memberRichText.nickName, getCallSource());
                    }
                } else if (info.getMsgType() == 553) {
                    handleMessageAction(info, data);
                } else if (info.getMsgType() == 561) {
                    presenterForLiveMention().openLiveMention(ChatSquareFragment.this, getChatInfo().getId(), elemType);
                } else {
                    // Users in the hidden list are shown as anonymous, and their card cannot be
                    // opened.
                    if (hideMyselfUserIds.contains(elemType)){
                        ToastUtil.toastShortMessage("无法查看神秘人");
                    }else {
                        getUserCardPresenter().showUserCard(requireActivity(), elemType, data, getCallSource());
                    }
                }
            }

            @Override
            public void onMessageIntentClick(View view, int position, String data, String elemType) {
                handleChatAction(view, position, data, elemType);
            }

            @Override
            public void onMessageIntentClick(View view, int position, String data) {
                handleChatAction(view, position, data, null);
            }

            @Override
            public void onCallClick(int serviceType) {
            }

            @Override
            public void onMessageExpandClick(View view, int position, int redPackageState, int uniqueId, int serialNum) {
                getGroupPresenter().handleMessageExpand(redPackageState, uniqueId, serialNum);
            }

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo.isSelf()) {
                    // The message sent by this user is looked up again through the chat manager
                    // before the menu opens. On error no menu is shown.
                    chatLayout.getChatManager().findMessages(messageInfo.getId(), new IUIKitCallBack() {
                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                        }

                        @Override
                        public void onSuccess(Object data) {
                            showLongClickMenu(position, (MessageInfo) data);
                        }
                    });
                } else {
                    showLongClickMenu(position, messageInfo);
                }
            }

            @Override
            public void onMessageSendGiftClick(View view, int position, MessageInfo messageInfo) {
                V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
                boolean hideMyselfMessage = false;
                CloudCustomDataBean bean;
                if (messageInfo.cloudCustomData instanceof CloudCustomDataBean) {
                    bean = (CloudCustomDataBean) messageInfo.cloudCustomData;
                } else {
                    bean = MessageInfoUtil.getCloudCustomData(v2TIMMessage);
                }
                V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();;
                String customStr = new String(v2TIMCustomElem.getData());
                FamilyGiftModel giftModel = new Gson().fromJson(JsonUtils.getString(customStr, "content"), FamilyGiftModel.class);
                if (bean != null) {
                    // When the current user is the receiver, the sender's hideMyself flag applies;
                    // otherwise the receiver-side toHideMyself flag applies. Unlike
                    // onMessageClick, this path expects a real IM message and a parsed gift with
                    // extInfo.
                    hideMyselfMessage = giftModel.getExtInfo().getToUserId().equals(UserInfo.getInstance().getUserId()) ? bean.hideMyself : bean.toHideMyself;
                }
                showFamilyGift(giftModel, hideMyselfMessage);
            }

            @Override
            public void onReEditRevokeMessage(View view, int position, MessageInfo messageInfo) {
                String content = messageInfo.getTimMessage().getTextElem().getText();
                // The revoked text is put back into the input with emoji spans; 16 is passed as
                // the emoji size.
                FaceManager.handlerEmojiText(chatLayout.getInputLayout().getInputText(), content, 16);
                // The caret is placed at the end of the restored text.
                chatLayout.getInputLayout().getInputText().setSelection(content.length());
                chatLayout.getInputLayout().hideMoreLayout();
                chatLayout.getInputLayout().hideInputMoreLayout();
                KeyboardUtils.showSoftInput(chatLayout.getInputLayout().getInputText());
                // The scroll is delayed 200 ms so it runs after the keyboard has started resizing
                // the layout.
                ThreadUtils.runDelayed(this::scrollListToEnd, 200);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null || TextUtils.isEmpty(messageInfo.getFromUser())) return;
                try {
                    if (messageInfo.isGroup()) {
                        if (messageInfo.getTimMessage() == null) return;
                        // In groups the card shows the sender's group name card. In one-to-one
                        // chats the own avatar is ignored, and a non-numeric sender id is caught
                        // as NumberFormatException.
                        presenterForGroupUserCard().showUserCard(requireActivity(), messageInfo.getFromUser(), MessageInfoUtil.getGroupSenderNameCard(messageInfo.getTimMessage()), getCallSource());
                    } else {
                        if (messageInfo.getFromUser() == null || UserInfo.getInstance().getUserId() == null) return;
                        if (UserInfo.getInstance().getUserId().equals(messageInfo.getFromUser())) return;
                        NewUserDetailActivity.launch(App.getContext(), CommonUtils.toLong(messageInfo.getFromUser()));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUserIconLongClick(View view, int position, MessageInfo info) {
                V2TIMMessage v2TIMMessage = info.getTimMessage();
                if (v2TIMMessage == null) {
                    v2TIMMessage = new V2TIMMessage();
                }
                CloudCustomDataBean bean;
                if (info.cloudCustomData instanceof CloudCustomDataBean) {
                    bean = (CloudCustomDataBean) info.cloudCustomData;
                } else {
                    bean = MessageInfoUtil.getCloudCustomData(v2TIMMessage);
                }
                boolean hideMyselfMessage = false;
                if (bean != null) {
                    hideMyselfMessage = bean.hideMyself;
                }
                // Long-pressing an avatar to @ someone works only in groups and never on your own
                // messages.
                if (!info.isGroup()) return;
                if (info.getFromUser() == null || UserInfo.getInstance().getUserId() == null) return;
                if (UserInfo.getInstance().getUserId().equals(info.getFromUser())) return;
                String name = MessageInfoUtil.getGroupSenderNameCard(info.getTimMessage());
                if (hideMyselfMessage) {
                    // A hidden sender is @-mentioned under the anonymous label, not by name.
                    name = "神秘人";
                }
                chatLayout.getInputLayout().updateInputTextAppenAt(name, info.getFromUser());
                chatLayout.getMessageLayout().scrollToEnd();
                // The keyboard is shown 400 ms later, after the list has scrolled to the end.
                mainHandler.postDelayed(this::showKeyboard, 400);
            }

            private void showKeyboard(){
                KeyboardUtils.showSoftInput(chatLayout.getInputLayout().getInputText());
            }

            private void scrollListToEnd(){
                chatLayout.scrollToEnd();
            }

            @Override
            public void onMessageReply(View view, int index, int type, String content) {
                // Reply preview types: 0 opens the text, 32 opens the image viewer on the quoted
                // image, and 48 toggles audio playback. Any tap while audio is playing stops it,
                // even if the tap is on a different clip.
                if (type == 0) {
                    MessageReplyActivity.start(getContext(), content);
                } else if (type == 32) {
                    if (getContext() == null) return;
                    ImageView ivQuote = view.findViewById(R.id.ivQuote);
                    List<Object> imgData = new ArrayList<>();
                    imgData.add(content);
                    MyImageViewerPopupView imageObj = new CustomImageViewerPopup(getContext());
                    imageObj.setImages(imgData);
                    imageObj.setCurrentPosition(ivQuote, 0);
                    imageObj.setImageListener(new ImageViewerListener());
                    imageObj.setShowIndicator(false);
                    imageObj.setShowSaveButton(false);
                    new XPopup.Builder(getContext())
                            .AabbBbaaB(R.color.black).asCustom(imageObj)
                            .show();
                } else if (type == 48) {
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                    } else {
                        AudioPlayer.getInstance().startPlay(content, null);
                    }
                }

            }

            @Override
            public void onMessageNameClick(View view, int position, MessageInfo messageInfo) {

            }

            @Override
            public void onMessageUrlClick(View view, int position, MessageInfo messageInfo, String url) {
                com.zy.gamapp.network.WebUrls.openWebPage(getContext(), url, "", "系统消息", new HashMap<>());
            }

            @Override
            public void onMessageGetSeverClick(View view, int position, MessageInfo messageInfo, String menuId) {
                if(menuId.equals("TEXT_AT_CP")){
                    handleMessageAction(messageInfo, "TEXT_AT_CP");
                }
            }
        });

        chatLayout.getInputLayout().setStartActivityListener(new OnStartActivityListener() {
            @Override
            public void goFinishing() {

            }

            @Override
            public void startVideoCall() {
                if (isBlocked()) {
                    presenterForVideoCall().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                startCall(1);
                if (getActivity() != null) {
                    AntiCheatTokenHelper.trackView(getActivity().findViewById(R.id.video_btn), AntiCheatTokenHelper.SCENE_CALL);
                }
            }

            @Override
            public boolean handleStartGroupLiveActivity() {
                return true;
            }

            @Override
            public void startAudioCall() {
                if (isBlocked()) {
                    presenterForAudioCall().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                startCall(0);
            }

            @Override
            public void sendAudioMessage(IPermissionsCallBack back, boolean showFastMessage) {
                if (isBlocked()) {
                    presenterForAudio().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                if (!CommonUtils.checkRealNameAndCertified(getContext())) return;
                sendAudioPermission(back);
            }

            @Override
            public void giveFriendVip() {
                if (isBlocked()) {
                    presenterForVip().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                DialogHelper.getInstance().showBuyVipDialog(getContext(), getChatInfo().getId());
            }

            @Override
            public boolean onFamilyTaskEntry(int position, Conf conf) {
                // Only the family_rank task with jump type 1 and an http(s) URL opens a web page.
                // Returning false tells the caller the entry was not fully handled here.
                if ("family_rank".equals(conf.getTaskId()) && conf.getJumpType() == 1 && conf.getJumpUrl().startsWith("http")) {
                    com.zy.gamapp.network.WebUrls.openWebPage(requireActivity(), conf.getJumpUrl(), "", "", new HashMap<>());
                }
                return false;
            }

            @Override
            public void onInputSwitchButtonCheckedChange(boolean isChecked) {
                // The switch state is ignored unless danmu is enabled for this chat.
                if (!isDanmuEnabled()) {
                    return;
                }
                setDanmuEnabled(isChecked);
                if (isChecked) {
                    // The cost notice is shown once per user. The flag lives in a per-user
                    // "_config" preference file and is set only on confirm.
                    if (!SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_config").getBoolean("isShowDanmuAlert", false)) {
                        BaseXpopup pop = new BaseXpopup(requireActivity());
                        pop.setTitle("每条弹幕消息需要您支付2钻石");
                        pop.setContent("（后续不在提醒）");
                        pop.setConfirmText("确认");
                        pop.setCancelText("取消");
                        pop.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                            @Override
                            public void onConfirm() {
                                SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_config").put("isShowDanmuAlert", true);
                                onDanmuConfirmed();
                            }

                            @Override
                            public void cancel() {
                                // Cancelling the notice turns the switch back off. Danmu was
                                // already enabled above, so this depends on the switch listener
                                // calling back with false.
                                layout.getInputLayout().switchButton.setChecked(false);
                            }
                        });
                        // The notice cannot be dismissed by back or by tapping outside, so the
                        // user must pick confirm or cancel.
                        new XPopup.Builder(requireActivity())
                                .bbBbbbAB(Boolean.FALSE)
                                .AbAAaAB(Boolean.FALSE)
                                .AabbBbaaB(R.color.black)
                                .asCustom(pop)
                                .show();
                    }else {
                        onDanmuConfirmed();
                    }
                }
            }

            @Override
            public void startSendPhoto() {
                if (isBlocked()) {
                    presenterForPhoto().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                // An empty or below-threshold intimacy blocks photo sending. A non-numeric value
                // throws NumberFormatException.
                if (TextUtils.isEmpty(currentIntimacy) || Double.parseDouble(currentIntimacy) < requiredIntimacy) {
                    showTip("需要亲密度达到" + requiredIntimacy + "℃后<br>才可发送图片");
                    return;
                }
                // The explanation dialog is shown before the system request, at the same time the
                // request starts.
                DialogHelper.getInstance().showPermissionDesDialog(getContext(), "存储权限说明", "需要开启存储权限，以保证您能正常的获取并发送照片。", PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
                PermissionUtils2.requestWithFullCallback(getActivity(), new PermissionUtils2.FullPermissionCallback() {
                    @Override
                    public void onRequestSuccess() {
                        showPhotoPicker();
                    }
                    @Override
                    public void onExplainResult(List<String> crossedPermissions) {
                    }

                    @Override
                    public void onForwardToSettings(List<String> deniedPermissions) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // The list starts with a space and adds "存储 " for each denied storage
                        // permission. After trim, inner spaces become the list separator. If
                        // nothing matched, the dialog gets an empty string.
                        String input = " ";
                        for (String permission : deniedPermissions) {
                            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                input += "存储 ";
                            }
                        }


                        String permissionDesMessage = input.trim();
                        if (permissionDesMessage.contains(" ")) {
                            permissionDesMessage = permissionDesMessage.replaceAll(" ", "、");
                        }

                        DialogHelper.getInstance().showPermissionDialog(getContext(), permissionDesMessage);
                    }

                    @Override
                    public void onRequestFail() {

                    }
                }, PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
            }

            @Override
            public void takePhotoToSend() {
                if (isBlocked()) {
                    presenterForTakePhoto().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                // Groups skip the intimacy and busy checks; one-to-one chats also refuse while a
                // call or live stream is active.
                if (getChatInfo().isGroup()) {
                    showGroupPhotoPicker();
                    return;
                }
                if (TextUtils.isEmpty(currentIntimacy) || Double.parseDouble(currentIntimacy) < requiredIntimacy) {
                    showTip("需要亲密度达到" + requiredIntimacy + "℃后<br>才可发送图片");
                    return;
                }
                if (CallConfig.isCalling) {
                    ToastUtil.toastShortMessage("您正在通话中，请稍后再尝试");
                } else if (LiveConstants.isInLive) {
                    ToastUtil.toastShortMessage("您正在直播中，请稍后再尝试");
                } else {
                    showGroupPhotoPicker();
                }
            }

            @Override
            public void showEmoji() {
                if (isBlocked()) {
                    presenterForEmoji().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                // Emoji panels pause the host's floating window while open and resume it when
                // closed.
                if (requireActivity() instanceof ChatSquareActivity) {
                    ((ChatSquareActivity) requireActivity()).pauseFloatWindow();
                }
            }

            @Override
            public void openEmoticonActivity() {
                requireActivity().startActivity(new Intent(requireActivity(), EmoticonActivity.class));
            }

            @Override
            public void hideEmoji() {
                if (getActivity() == null) return;
                if (getActivity() instanceof ChatSquareActivity) {
                    ((ChatSquareActivity) getActivity()).resumeFloatWindow();
                }
            }

            @Override
            public void hideGifRcvView() {
                chatLayout.hideGifEmojiRcv();
                if (requireActivity() instanceof ChatSquareActivity) {
                    ((ChatSquareActivity) requireActivity()).resumeFloatWindow();
                }
            }

            @Override
            public void startGift(int giftRequestType) {
                if (isBlocked()) {
                    presenterForGiftStart().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                showGiftPanel(null, giftRequestType);
            }

            @Override
            public void startAksGift() {
                if (DoubleClickUtils.isFastDoubleClickL(500)) {
                    return;
                }
                if (isBlocked()) {
                    presenterForAks().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                getGiftPresenter().askGift(getActivity());
            }

            @Override
            public void quickGreet() {
                if (!CommonUtils.checkRealNameAndCertified(getContext())) return;
                presenterForQuickGreet().showQuickGreet(getChildFragmentManager(), getContext(), getChatInfo().getId());
            }

            @Override
            public void startRedPacketActivity() {
                if (DoubleClickUtils.isFastDoubleClickL(500)) {
                    return;
                }
                if (getChatInfo() != null && !TextUtils.isEmpty(getChatInfo().getId()))
                    requireActivity().startActivity(new Intent(requireActivity(), SendGroupRedPackageActivity.class).putExtra("param_gid", getChatInfo().getId()));
            }

            @Override
            public void sendSieveMessage() {
                if (isBlocked()) {
                    presenterForSieve().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                GroupChatManagerKit.getInstance().setCurrentChatInfo(getChatInfo());
                presenterForSieveSend().sendSieve(requireActivity(), getChatInfo(), getChatInfo().getId());
            }

            @Override
            public void sendGifMessage(Emoji emoji) {
                if (isBlocked()) {
                    presenterForGif().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                presenterForGifSend().sendGif(requireActivity(), getChatInfo(), getChatInfo().getId(), emoji);
            }

            @Override
            public void sendGuessTheBoxMessage() {
                if (isBlocked()) {
                    presenterForGuess().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                GroupChatManagerKit.getInstance().setCurrentChatInfo(getChatInfo());
                presenterForGuessSend().sendGuessTheBox(requireActivity(), getChatInfo(), getChatInfo().getId());
            }

            @Override
            public void sendChatterBoxesMessage() {
                if (isBlocked()) {
                    presenterForChatter().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                presenterForChatterSend().sendChatterBoxes(requireActivity(), getChatInfo().getId());
            }

            @Override
            public void freeBag(FreeBean result) {

            }

            @Override
            public void showAuthDialog() {
                DialogHelper.getInstance().showAuthDialog(requireActivity());
            }

            @Override
            public void sendFastMessage(FastMessageBean bean) {
                // Fast double taps are dropped before any check runs.
                if (DoubleClickUtils.isFastDoubleClick()) return;
                if (isBlocked()) {
                    presenterForFast().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                getFastSendPresenter().sendFastMessage(getContext(), getChatInfo().getId(), bean, getFastMessageSource());
            }

            @Override
            public void sendFastMessage(List<FastMessageBean> bean) {
                if (DoubleClickUtils.isFastDoubleClick()) return;
                if (!CommonUtils.checkRealNameAndCertified(getContext())) return;
                if (isBlocked()) {
                    presenterForFastList().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                if (bean == null || bean.isEmpty()) {
                    ToastUtil.toastShortMessage("未找到您的搭讪配置");
                    return;
                }
                List<String> filterBeans = new ArrayList<>();
                for (FastMessageBean messageBean : bean) {
                    // Only entries with status 1 are sent. An all-filtered list is still passed on
                    // empty.
                    if (messageBean.getStatus() != 1) continue;
                    filterBeans.add(messageBean.getId());
                }
                getFastMessagePresenter().sendFastMessages(getContext(), getChatInfo().getId(), filterBeans, getFastMessageSource());
            }

            @Override
            public void addFastMessage() {
                if (!CommonUtils.checkRealNameAndCertified(getContext())) return;
                startActivity(GreetAudioActivity.newIntent(getActivity()));
            }

            @Override
            public void onStartGroupMemberSelectActivity() {
                // 129 and 134 are passed through unchanged; what they mean is not defined in this
                // class.
                openGroupMemberSelect(129, 134);
            }

            @Override
            public void showFamilyNotice() {
            }

            @Override
            public void onFamilyInvite() {
            }

            @Override
            public void onAirDropList() {
            }

            @Override
            public void sendLocation() {
            }

            @Override
            public void sendTruthMessage() {
                if (isBlocked()) {
                    presenterForTruth().showRemoveBlackListDialog(getContext(), CommonUtils.toLong(getChatInfo().getId()));
                    return;
                }
                presenterForTruthSend().sendTruth(requireActivity(), getChatInfo().getId());
            }

            @Override
            public void showSearchEmojiDialog(List<Emoji> emojis) {
                if (getActivity() == null) return;
                showSearchEmojis();
            }

            @Override
            public void searchGiftEmoji(String query) {
                presenterForSearch().searchGiftEmoji(ChatSquareFragment.this, query, false);
            }

            @Override
            public void shareFamily() {
                ShareUserListsBottomSheetDialogFragment dialogFragment = new ShareUserListsBottomSheetDialogFragment((AppCompatActivity) requireActivity());
                dialogFragment.show();
            }

            @Override
            public void goMiniGame(){

            }

            @Override
            public void onEmojiMove(Emoji emoji) {

            }

            @Override
            public void onEmojiDeleteV2(Emoji emoji) {
                if (emoji == null) return;
                deleteEmoji(emoji);
            }
        });


        chatLayout.getMessageLayout().setLifecycleOwner(this);
        chatLayout.getMessageLayout().setIChatCardListener(new IMChatCardListener() {
            @Override
            public void onSubscribe(boolean isSubscribed) {
                if (!CommonUtils.checkRealNameAndCertified(getContext())) return;
                if (isSubscribed) {
                    // The chat id must be numeric for Long.parseLong; otherwise these card actions
                    // throw.
                    presenterForSubscribe().subscribe(requireActivity(), Long.parseLong(getChatInfo().getId()));
                } else {
                    presenterForUnsubscribe().unsubscribe(ChatSquareFragment.this, Long.parseLong(getChatInfo().getId()));
                }
            }

            @Override
            public void dynamicClick() {
                NewUserDetailActivity.launch(getActivity(), Long.parseLong(getChatInfo().getId()));
            }

            @Override
            public void loveClick() {
                presenterForLove().sendLove(ChatSquareFragment.this, getChatInfo().getId());
            }

            @Override
            public void onItemClick(int position, List<String> list, View view) {
                if (getContext() == null) return;
                ArrayList<Object> urlList = new ArrayList<>(list);
                MyImageViewerPopupView imageObj = new CustomImageViewerPopup(getContext());
                imageObj.setImages(urlList);
                imageObj.setCurrentPosition((ImageView) view.findViewById(R.id.photo_iv), position);
                imageObj.setImageListener(new ImageViewerListener());
                imageObj.setShowIndicator(false);
                imageObj.setShowSaveButton(false);
                // Point the popup at the photo of the current page so the close animation returns to it
                imageObj.setOnPageChangeListener((popupView, pageIndex) -> {
                    // Assumes each photo sits two levels below a container whose children follow
                    // page order. A missing level, or a missing photo at that page index, leaves
                    // the old target in place.
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        ViewGroup grandParent = (ViewGroup) parent.getParent();
                        if (grandParent != null && grandParent.getChildAt(pageIndex) != null) {
                            ImageView targetView = (ImageView) grandParent.getChildAt(pageIndex).findViewById(R.id.photo_iv);
                            if (targetView != null) {
                                ((MyImageViewerPopupView) popupView).setTargetView(targetView);
                            }
                        }
                    }
                });
                new XPopup.Builder(getContext())
                        .AabbBbaaB(R.color.black).asCustom(imageObj)
                        .show();
            }

            @Override
            public void onCardClick() {
                NewUserDetailActivity.launch(getActivity(), Long.parseLong(getChatInfo().getId()));
            }
        });

        ChatSquareFragment fragment = this;

        // Only the first child of the top tip strip gets the anti-fraud click.
        chatLayout.getTopScrollTip().getChildAt(0).setOnClickListener(view -> fragment.onAntiFraudClick(view));

        chatLayout.setFaceOnItemClickListener((parent, view, position) -> {
            fragment.onFaceItemClick(parent, view, position);
        });

        chatLayout.setLivingClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRouter.openLiveById(getContext(), getChatInfo().getId());
                // getActivity() may be null if the fragment has been detached when the click
                // arrives.
                getActivity().finish();
            }
        });
    }
}

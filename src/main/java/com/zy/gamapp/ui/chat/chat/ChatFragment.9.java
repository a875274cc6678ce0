package com.zy.gamapp.ui.chat.chat;

import app.analytics.AntiCheatTokenHelper;

import effects.EffectTask;

import eventbus.EventBusHelper;

import app.album.FileUtils2;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.KtDressUtils;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.databinding.XuntaSeatAnimLayoutBinding;
import com.tencent.qcloud.tuicore.effect.SeatEffect;
import com.tencent.qcloud.tuikit.tuigift.model.MessageGiftEvent;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.base.LifecycleResponseObserver;
import com.zy.gamapp.business.BusinessViewModel;
import com.zy.gamapp.business.GiftWrapper;
import com.zy.gamapp.family.CheckRedPacketStatusResult;
import com.zy.gamapp.family.FamilyMemberListItem;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.family.UserBase;
import com.zy.gamapp.helper.ImRelationHelper;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.model.responseBean.DressUp;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.widgets.GiftNumberView;
import com.zy.gamlib.base.constant.AppRuntimeKt;
import com.zy.gamlib.base.ktx.ImageUrlKt;
import com.zy.gamlib.base.task.TaskPriority;
import com.zy.gamlib.base.utils.CollectionUtils2;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面
 */
public class ChatFragment extends BaseChatFragment {
    public ChatLayout chatLayout;
    public ChatInfo chatInfo;
    public String inputText;
    public String conversationId, currentRoomName;
    public ChatDetailResponse chatDetail2;
    public boolean isBlack, isMyLike;
    public double coinBalance, intimacyLimit = 6;
    public String closeNum = "0";
    public XuntaSeatAnimLayoutBinding seatAnimBinding;
    public FamilyWrap familyWrap;
    public int familyId;
    public GiftNumberView giftNumberView;
    public TranslateAnimation giftHideAnim, giftInAnimation;
    public boolean isInputEnabled, isInputEnabled2;
    public boolean aksGiftShown;
    public boolean isDragging;
    public boolean adapterNotified;
    public boolean chatReady;
    public WeakReference<Handler> handlerRef;
    public ArrayList<Integer> selectedGiftIds = new ArrayList<>();
    public ArrayList<FamilyMemberListItem> familyMemberItems = new ArrayList<>();
    public FamilyGiftPlayView familyGiftPlayView;

    public final void showGiftNumber(boolean show, String giftName,
                                String giftNum, String avatar, String nikeName, int bgRes) {
        giftNumberView.bindData(show, giftName, giftNum, avatar, nikeName, bgRes);
        giftNumberView.setVisibility(View.VISIBLE);
        giftNumberView.startAnimation(giftInAnimation);
        // The listener is set on the hide animation, which GiftRemoveTimerListener presumably
        // starts; at its end the view is hidden again.
        giftHideAnim.setAnimationListener(new TranslateAnimation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.e("=================onAnimationEnd");
                giftNumberView.setVisibility(View.GONE);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // The timer is registered under the fixed key "giftRemove" with a value of 3.
        TimerDispatchHelper.getInstance().addTimer("giftRemove", 3, new GiftRemoveTimerListener(this));
    }

    @Override
    public void updateGroupName(String remark, String msg) {
        // A blank remark means the remark was cleared. The nickname from msg then replaces the
        // displayed name, is written back into the detail card JSON, and is broadcast as event 31.
        // A non-blank remark is sent to the server instead.
        if (remark.trim().isEmpty()) {
            try {
                ToastUtil.toastShortMessage("已取消备注");
                JSONObject object = new JSONObject(msg);
                if (object.has("nickName")) {
                    String nickName = object.get("nickName").toString();
                    inputText = nickName;
                    ChatDetailResponse.ToUserUBBean toUserUB = chatDetail2.getToUserUB();
                    toUserUB.setNickName(inputText);
                    chatLayout.setUserName(inputText);
                    chatDetail2.setToUserUB(toUserUB);
                    String detailString = GsonUtils.toJson(chatDetail2);
                    chatLayout.getMessageLayout().setCardData(detailString);
                    chatLayout.setUserName(inputText);
                    EventBusHelper.getInstance().post(new MessageEvent(31, inputText));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // handlerRef is weak, so get() may return null once the handler has been collected.
            ImRelationHelper.updateRemark(chatInfo.getId(), remark, handlerRef.get());
        }

    }

    public void handleGiftMessage(String msg, boolean show) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.has("toUserId")) {
                String toUserId = jsonObject.getString("toUserId");
                // Gift messages meant for another user in this chat are ignored; when show is
                // true, the receiver's info is refreshed after the gift plays.
                if (toUserId.equals(chatInfo.getId())) {
                    FamilyGiftModel model = presenter.parseGiftMessage(jsonObject, "", false);
                    familyGiftPlayView.receiveGift(model);
                    if (show) {
                        // This cast assumes the fragment's context is a LifecycleOwner, such as a
                        // ComponentActivity; any other context throws ClassCastException.
                        presenter.refreshUserInfo((LifecycleOwner) getContext(), chatInfo.getId(), "");
                    }

                }
            }
        } catch (JSONException e) {

        }
    }

    public final void onVideoClick() {
        // A blacklisted peer gets the remove-from-blacklist dialog instead of a call.
        if (isBlack) {
            presenter.showRemoveBlackListDialog(getContext(), CommonUtils.toLong(chatInfo.getId()));
            return;
        }
        startTrtcCall(1);
        if (getActivity() != null){
            AntiCheatTokenHelper.trackView(getActivity().findViewById(R.id.video_btn), AntiCheatTokenHelper.sceneCall);
        }
    }

    /**
     * 查找红包消息
     */
    public final void findRedPacketMessage(CheckRedPacketStatusResult result, Function1<Object, Object> function1) {
        ChatProvider provider = GroupChatManagerKit.getInstance().getCurrentProvider();
        if (provider != null) {
            long msgSequence = result.getRedPacket().getMsgSeq();
            // A missing or non-positive message sequence, or no current group provider, reports
            // null to the callback.
            if (msgSequence <= 0) {
                function1.invoke(null);
                return;
            }
            // The message list already on screen is searched first; only when the message is
            // absent there is it loaded by sequence.
            MessageInfo messageInfo = provider.findInShowMessageList(msgSequence);
            if (messageInfo != null) {
                function1.invoke(messageInfo);
                return;
            }
            loadSequenceMessages(msgSequence, function1);

        } else {
            function1.invoke(null);
        }
    }

    @Override
    public void bindChatDetail(ChatDetailResponse response, boolean updateStatus) {
        chatDetail2 = response;
        // aksGiftShown is true when the other user's gender code equals the current user's (1 for
        // a man, 2 otherwise); same-gender chats close the gift dialog and switch to the
        // same-gender input menu.
        aksGiftShown = chatDetail2.getToUserUB().getGender() == (UserInfo.getInstance().isMan() ? 1 : 2);
        if (aksGiftShown) {
            dismissGiftDialog();
            chatLayout.getInputLayout().configSameGenderMenuData();
        }
        inputText = chatDetail2.getToUserUB().getNickName();
        coinBalance = chatDetail2.getImgCloseNumLimit();
        intimacyLimit = chatDetail2.locationCloseNumLimit;
        chatLayout.setUserName(inputText);
        String detailString = GsonUtils.toJson(chatDetail2);
        chatLayout.getMessageLayout().setCardData(detailString);
        isBlack = chatDetail2.getIsBlack() == 1;
        isMyLike = chatDetail2.isMyLike();
        if (response.getToUserUB() != null && response.getToUserUB().getOfficialAccount() == 1) {
            chatLayout.showIvOfficial(true);
        } else {
            chatLayout.showIvOfficial(false);
        }

        if (!response.isLiving() && !response.isVoicing()) {
            chatLayout.showLiving(View.GONE, "");
        } else {
            if (response.isLiving()) {
                chatLayout.showLiving(View.VISIBLE, "正在直播中,去观看精彩直播...");
            } else {
                chatLayout.showLiving(View.VISIBLE, "正在派对中，点击一起加入...");
            }
        }
        chatLayout.setLeftHeader(ImageUrlKt.sizeUrlDp60(chatDetail2.getToUserUB().getHeadImgUrl()));
        chatLayout.getChatTitleBarView().ivLeftHead.setOnClickListener(this::openUserDetail);

        chatLayout.getChatTitleBarView().setRightHead(ImageUrlKt.sizeUrlDp60(UserInfo.getInstance().getAvatar()));

        List<DressUp> list = chatDetail2.getToUserUB().getDecorateList();
        if (list != null && !list.isEmpty()) {
            for (DressUp item : list) {
                // Decoration type 2 is an avatar headdress; type 3 is a chat bubble whose file is
                // named after url2 and downloaded only when it is not already in the files
                // directory. An empty font color maps to 0, while a malformed one makes
                // Color.parseColor throw.
                if (item.getType() == 2) {
                    chatLayout.getMessageLayout().setFriendAvatarHeaddress(item.getUrl());
                } else if (item.getType() == 3) {
                    String url = item.getUrl2();
                    String fileName = FileUtils.getFileName(url);
                    chatLayout.getMessageLayout().setLeftBubbleName(fileName);
                    chatLayout.getMessageLayout().setLeftChatContentFontColor(StringUtils.isEmpty(item.getFontColor()) ? 0 : Color.parseColor(item.getFontColor()));
                    if (!FileUtils.isFileExists(FileUtils2.getFilesDirPath() + fileName)) {
                        KtDressUtils.INSTANCE.downloadBubble(getContext(), url);
                    }
                }
            }
        }

        // These are the current user's own decorations and drive the right-side avatar and bubble;
        // the list above drives the left side.
        List<DressUp> rightList = chatDetail2.getDecorateList();
        if (rightList != null && !rightList.isEmpty()) {
            for (DressUp item : rightList) {
                if (item.getType() == 2) {
                    chatLayout.getMessageLayout().setAvatarHeaddress(item.getUrl());
                } else if (item.getType() == 3) {
                    String url = item.getUrl2();
                    String fileName = FileUtils.getFileName(url);
                    chatLayout.getMessageLayout().setRightBubbleName(fileName);
                    chatLayout.getMessageLayout().setRightChatContentFontColor(StringUtils.isEmpty(item.getFontColor()) ? 0 : Color.parseColor(item.getFontColor()));

                    if (!FileUtils.isFileExists(FileUtils2.getFilesDirPath() + fileName)) {
                        KtDressUtils.INSTANCE.downloadBubble(getContext(), url);
                    }
                }
            }
        }
        conversationId = chatDetail2.getToUserUB().getHeadImgUrl();
        currentRoomName = UserInfo.getInstance().getAvatar();
        chatLayout.getInputLayout().getInputText().setHint("快来聊点什么吧");

        chatLayout.setCity(chatDetail2.getCity());
        chatLayout.setIsShowOnline(chatDetail2.isOnline());
        // The blocked dialog shows only on the first, non-update bind, when a seal time exists and
        // bannedPop is 1.
        if (!StringUtils.isEmpty(chatDetail2.getSealTime())
                && chatDetail2.getBannedPop() == 1 && !updateStatus) {
            showBlockedDialog(
                    chatDetail2.getSealTime(),
                    chatDetail2.isMyLike(),
                    chatDetail2.getToUserUB().getUserId(),
                    chatDetail2.getPunishType()
            );
        }

        // isInputEnabled2 makes the last-moment local message go out at most once per fragment,
        // and never from an update call.
        if (chatDetail2.getLastMoment() != null && !updateStatus && !isInputEnabled2) {
            isInputEnabled2 = true;
            C2CChatManagerKit.getInstance().sendLocalMessage(MessageInfoUtil.buildPushDynamicMessage(chatDetail2.getLastMoment()), false, chatInfo.getId());
        }
        // chatDetail2 was already dereferenced above, so only the getToUserUB() null check can
        // change the result here.
        if (chatDetail2 != null
                && chatDetail2.getToUserUB() != null
                && chatDetail2.getToUserUB().isVipChecked()) {
            chatLayout.setUserNameColor("#DB1E44");
            chatLayout.setIvVipVisible(View.VISIBLE);
        } else {
            chatLayout.setUserNameColor("#000000");
            chatLayout.setIvVipVisible(View.GONE);
        }
        if (response.getUseBase() != null) {
            isDragging = response.getUseBase().isVipChecked();
            chatLayout.getMessageLayout().setIsVip(response.getUseBase().isVipChecked());
            chatLayout.getMessageLayout().setShowRead(response.getUseBase().isVipChecked() && !response.isTargetUserVipOffline());
        }
        if (!updateStatus) {
            isInputEnabled = response.getVipOffline() == 1;
            showMoreMenu(isBlack);
            if (chatInfo.getType() == 1) {
                chatLayout.getRightMenu().setOnClickListener(this::openChatMenu);

            }

            String content = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("sp_up_love_diary_" + chatInfo.getId());
            handleLoveDiary(content);
        }

        // adapterNotified limits this full adapter refresh to the first non-update bind, after the
        // avatar decorations and bubbles above have been set.
        if (!updateStatus && !adapterNotified) {
            chatLayout.getMessageLayout().getAdapter().notifyDataSetChanged();
            adapterNotified = true;
        }

        if (response.getVipOffline() == 1) {
            chatLayout.getChatTitleBarView().setMaskTvVisible(View.VISIBLE);
        } else {
            chatLayout.getChatTitleBarView().setMaskTvVisible(View.GONE);
        }
        // chatReady latches true after the first update call and is never reset in this class, so
        // the guide hint cannot show after that.
        if (updateStatus) chatReady = true;
        // The guide hint shows only while closeNum parses to at most 1.2 (the default "0"
        // qualifies) and before an update call has set chatReady. It also requires the guide flag
        // or a male user; a non-numeric closeNum throws here.
        if (Double.parseDouble(closeNum) <= 1.2 && !chatReady && (SPUtils.getInstance().getBoolean("sp_is_show_chat_beginner_guide") || UserInfo.getInstance().isMan())) {
            showGuideHint();
        }

        showBeginnerGuide();
    }

    public final void showFamilyGift(FamilyGiftModel model) {
        if (model == null) return;
        if (model.getExtInfo() == null) return;
        String toUserId = model.getExtInfo().getToUserId();
        String selfId = model.getExtInfo().getUserId();
        String giftId = model.getGiftId();
        // A received gift that carries an interact gift id is shown as that interact gift instead
        // of the original one.
        if (toUserId.equals(UserInfo.getInstance().getUserId())
                && model.getInteractGiftId() != null
                && !model.getInteractGiftId().isEmpty()) {
            giftId = model.getInteractGiftId();
        }
        GiftListBean giftListBean = new GiftListBean();
        // A gift from source 2 is identified by its knapsack id; any other source parses giftId as
        // an int, which throws NumberFormatException on a non-numeric id.
        if (model.getGiftSource() == 2){
            giftListBean.setId(model.getKnapsackId());
        }else{
            giftListBean.setId(Integer.parseInt(giftId));
        }

        UserBase userBase;
        // When the current user received the gift, the dialog targets the sender (selfId);
        // otherwise it targets the receiver, and selfId is rewritten to toUserId so the selected
        // id below matches the built member.
        if (toUserId.equals(UserInfo.getInstance().getUserId())) {
            userBase = presenter.buildUserBase(model.getExtInfo().getNickName(), model.getExtInfo().getHeadImgUrl(), selfId);
        } else {
            userBase = presenter.buildUserBase(model.getExtInfo().getToUserNickName(), model.getExtInfo().getToUserHeadImgUrl(), toUserId);
            selfId = toUserId;
        }
        FamilyMemberListItem item = presenter.buildMemberItem(model.giftDiamond, familyWrap.getFamily().getId(), userBase, false);
        familyMemberItems.clear();
        familyMemberItems.add(item);

        selectedGiftIds.clear();
        // Integer.valueOf throws NumberFormatException if the chosen user id is not numeric; the
        // lists hold exactly one entry each for the dialog.
        selectedGiftIds.add(Integer.valueOf(selfId));
        int initFragmentItem = model.getInitFragmentItem();
        showGiftDialog2(giftListBean, initFragmentItem);
    }

    public final void playSeatEffect(MessageEvent event) {
        if (!canPlayEffect()) return;
        // Effects are skipped when the user has turned them off in the app settings, after the
        // canPlayEffect check.
        if (!AppRuntimeKt.getUserAppSettings().getEffectDisabled()) {
        } else {
            return;
        }
        String stringValue = event.getStringValue();
        JSONObject decorateItem = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(stringValue);
            // Seat effects from other families are dropped; optInt yields 0 when "familyId" is
            // missing, so such events only play when familyId is also 0.
            if (jsonObject.optInt("familyId") != familyId) {
                return;
            }
            JSONArray assetsArray = jsonObject.optJSONArray("decorateResources");
            // optJSONArray returns null when "decorateResources" is absent; the loop then throws,
            // which the JSONException catch does not handle.
            for (int i = 0; i < assetsArray.length(); i++) {
                JSONObject assetItem = assetsArray.getJSONObject(i);
                // Only the first resource of type 6 is used; any later type 6 entries are ignored.
                if (assetItem.getInt("type") == 6) {
                    decorateItem = assetItem;
                    break;
                }
            }
        } catch (JSONException e) {

        }
        if (decorateItem == null) return;
        LogUtils.e("decorateItemJsonObject:" + decorateItem.toString());
        String url, md5;
        try {
            url = decorateItem.getString("url");
            md5 = decorateItem.getString("md5");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // jsonObject is non-null here: decorateItem can only be set after the JSON parsed, so
        // reaching this line implies the parse succeeded.
        final int cardLevel = jsonObject.optInt("cardLevel");
        boolean hideMyself = jsonObject.optBoolean("hideMyself",false);

        if (hideMyself) return;

        String nickName = jsonObject.optString("nickName");

        if (android.text.TextUtils.isEmpty(nickName)) {
            return;
        }
        String title = decorateItem.optString("name");
        if (android.text.TextUtils.isEmpty(title)) {
            return;
        }
        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }

        // A url containing a dot is skipped unless it ends in "mp4" or "svga", so only those two
        // formats (or a url with no dot at all) reach SeatEffect.
        if (!android.text.TextUtils.isEmpty(url) && url.contains(".") && !url.endsWith("mp4") && !url.endsWith("svga")) {
            return;
        }

        EffectTask task = new SeatEffect(url, md5, seatAnimBinding, nickName, title, jsonObject.optString("headImg"), this);

        // Card level 8 plays with HIGH priority, level 7 with DEFAULT, and every other level,
        // including a missing one (0), with LOW.
        if (cardLevel == 8) {
            task.setPriority(TaskPriority.HIGH);
        } else if (cardLevel == 7) {
            task.setPriority(TaskPriority.DEFAULT);
        } else {
            task.setPriority(TaskPriority.LOW);
        }
        getGroupEffectQueue().enqueue(true, task);
    }


    public final void showUserCard(MessageInfo messageInfo) {
        if (messageInfo.body instanceof FamilyGiftModel) {
            FamilyGiftModel model = (FamilyGiftModel) messageInfo.body;
            // The card is gated on the sender id being present, yet it opens for the receiver
            // (toUserId).
            if (model.getExtInfo() != null
                    && !TextUtils.isEmpty(model.getExtInfo().getUserId())) {
                String toUserId = model.getExtInfo().getToUserId();
                String toUserName = model.getExtInfo().getToUserNickName();
                presenter.showUserCardDialog(this.requireActivity(), toUserId, toUserName);
            }
        }
    }

    public final void handleGiftEvent(MessageGiftEvent event) {
        // Scene 2 is always ignored. Group chats accept only scene 1; one-to-one chats accept only
        // scene 3, and only when the target ids include this chat's user.
        if (event.getScen() == 2) return;
        if (chatInfo == null) return;
        if (chatInfo instanceof GroupInfo) {
            if (event.getScen() != 1) return;
        } else {
            if (event.getScen() != 3) return;
            if (CollectionUtils2.isEmpty(event.getTargetIds())
                    || !event.getTargetIds().contains("" + getC2CUserId())) return;
        }
        String giftId = event.getGiftId();
        BusinessViewModel businessViewModel = getBusinessViewModel();
        if (businessViewModel != null) {
            businessViewModel.getGiftDetail(
                    event.getGiftId(),
                    new LifecycleResponseObserver<GiftWrapper>(this) {
                        @Override
                        public void onSuccessful(@NonNull GamResponse<GiftWrapper> response) {
                            super.onSuccessful(response);
                            // The detail callback is tied to this fragment's lifecycle through
                            // LifecycleResponseObserver; an empty payload is dropped.
                            if (response.getData() != null) {
                                onGiftDetailLoaded(ChatFragment.this, event, response.getData().getGift());
                            }
                        }
                    }
            );
        }
    }
}

package com.zy.gamapp.ui.chat.chat;

import config.AppConfig2;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.AntiCheatTokenHelper;
import app.svga.SvgaRequestManager;
import svgaext.SvgaPlayCallback;
import svgaext.SvgaPlayerTarget;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MemberLevel;
import com.tencent.qcloud.tim.uikit.modules.family.Conf;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.Airdrop;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.SystemEventMessage;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zentetec.map.choose.model.LocationInfo;
import com.zy.gamapp.AppState;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.business.BusinessViewModel;
import com.zy.gamapp.databinding.FragmentEffectTaskBinding;
import com.zy.gamapp.dialogs.ChatLimitRechargeDialog;
import com.zy.gamapp.dialogs.FamilyCpDialog;
import com.zy.gamapp.dialogs.LoverTipDialog;
import com.zy.gamapp.family.CheckRedPacketStatusResult;
import com.zy.gamapp.family.Family;
import com.zy.gamapp.family.FamilyViewModel;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.TRTCCallHelper;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.redpackage.RedPacketViewModel;
import com.zy.gamapp.ui.wiget.ChattingSubsilyLayout;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamlib.base.utils.SvgaUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends BaseChatFragment {

    public V2TIMSimpleMsgListener simpleMsgListener;

    public int unreadCount;
    public ChattingSubsilyLayout subsilyLayout;
    public FamilyCpDialog familyCpDialog;
    public FragmentEffectTaskBinding effectTaskBinding;
    public FamilyGiftPlayView familyGiftPlayView;
    public FamilyWrap familyWrap;

    public ChatLayout chatLayout;
    public ChatInfo chatInfo;
    public boolean flagReady;
    public BusinessViewModel businessViewModel;
    public FamilyViewModel familyViewModel;
    public RedPacketViewModel redPacketViewModel;

    public String cpNick;

    public String cpNickName;
    public String avatarUrl;
    public String cpFontColor;
    public ChatLimitRechargeDialog chatLimitRechargeDialog;
    public boolean isAnimating;
    public static long lastAnimTime = 0L;
    public static int animCount = 0;

    // 文本消息是否以弹幕形式发送
    public boolean sendAsDanmu = false;


    /**
     * Registers one SDK-wide listener and keeps it in simpleMsgListener, so the same instance can
     * be passed to removal later. Calling this twice without removal registers two listeners.
     */
    public final void registerMsgListener() {
        simpleMsgListener = new V2TIMSimpleMsgListener() {
            /**
             * 收到 C2C 自定义（信令）消息
             *
             * @param msgID    消息 ID
             * @param sender   发送者
             * @param customData 自定义数据
             */
            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                // Peer state is refreshed for every custom message, before any parsing, so a
                // malformed payload still refreshes it.
                refreshPeerState(ChatFragment.this, sender);
                try {
                    String json = new String(customData);
                    AppLogger.d("收到自定义消息===:" + json);
                    // Gift effects are parsed only when the payload is non-empty and
                    // AppState.giftEffectEnabled is set. customType 37 marks an interactive gift;
                    // otherwise a non-empty giftId marks a normal gift. Anything else returns,
                    // which also skips the dataType check below.
                    if (!TextUtils.isEmpty(json) && AppState.giftEffectEnabled) {
                        JSONObject giftJson = new JSONObject(json);
                        boolean isInteractGift = giftJson.has("customType") && giftJson.getInt("customType") == 37;
                        boolean isNormalGift = giftJson.has("giftId") && !giftJson.getString("giftId").isEmpty();
                        if (!isInteractGift && !isNormalGift) return;


                        // 自己发送或对方发送
                        if (sender.getUserID().equals(UserInfo.getInstance().getUserId()) || sender.getUserID().equals(getChatInfo(ChatFragment.this).getId())) {
                            FamilyGiftModel giftModel = ((ChatPresenter2) presenterOf(ChatFragment.this)).parseGiftModel(giftJson, sender.getUserID(),isInteractGift);
                            if (isInteractGift) {
                                giftModel.setGiftType("GIFT_INTERACT_EFFECT");
                            }
                            getFamilyGiftPlayView(ChatFragment.this).receiveGift(giftModel);
                            // The banner appears only for a quantity above 1; single gifts play
                            // the effect alone.
                            if (giftModel.getGiftNum() > 1) {
                                showGiftBanner(ChatFragment.this, false, sender.getNickName(), getConversationId(ChatFragment.this), giftModel.getGiftName(), giftModel.getImageUrl(), giftModel.getGiftNum());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String dataType = JsonUtils.getString(new String(customData), "dataType");
                // dataType "10" makes this side reply with a token message to the peer.
                // getContext() is cast to LifecycleOwner, so the hosting context must implement
                // it.
                if (!StringUtils.isEmpty(dataType) && dataType.equals("10")) {
                    ((ChatPresenter2) fetchPresenter(ChatFragment.this)).sendMessageWithToken((LifecycleOwner) getContext(), getChatInfo(ChatFragment.this).getId(), MessageInfoUtil.ydToken);
                }
            }

            /**
             * 收到 C2C 文本消息
             *
             * @param msgID    消息 ID
             * @param sender   发送者
             * @param text 文本消息
             */
            @Override
            public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                super.onRecvC2CTextMessage(msgID, sender, text);
                refreshPeerState(ChatFragment.this, sender);
            }

            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
                LogUtils.v(getTagName(),"onRecvGroupCustomMessage");

            }
        };
        V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener);
    }


    public void fetchPeerInfoIfC2C(){
        // Runs for a null chatInfo as well as for one-to-one chats; only group chats skip the
        // token fetch.
        if (chatInfo==null || !chatInfo.isGroup()) {
            AntiCheatTokenHelper.fetchTokenForCall(this::refreshChatState);
        }
    }

    @Override
    public void showResponse(BaseResponse baseResponse) {
        // 读取 videoCouponNum 字段
        int videoNum = JsonUtils.getInt(baseResponse.getData(), "videoCouponNum", 0);

        // 根据条件显示或隐藏控件
        if (videoNum > 0){
            chatLayout.getInputLayout().getFreeTagIv().setVisibility(View.VISIBLE);
        } else {
            chatLayout.getInputLayout().getFreeTagIv().setVisibility(View.GONE);
        }
    }


    public final void playRewardAnimation(String res) {
        long mCurrentTime = android.os.SystemClock.elapsedRealtime();
        SvgaRequestManager requestManager = (SvgaRequestManager) com.bumptech.glide.Glide.with(this);

        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#FFE669"));
        textPaint.setTextSize(26);

        // 1. 预先判定是否要播声音，存入变量
        boolean shouldPlaySound = com.blankj.utilcode.util.SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_message_reward_volumn", true);

        if (shouldPlaySound) {
            // Sound plays only when more than 10000 ms (10 s) have passed since the last sounded
            // animation. Within that window every animation is muted.
            boolean timeCondition = (mCurrentTime - lastAnimTime) > 10000;
            shouldPlaySound = timeCondition;
            if (shouldPlaySound) {
                // Once the 10 s gap has passed, a nonzero count below 50 still keeps the sound
                // off; only a count of 0 or at least 50 lets it play and restarts the count.
                // Example: after 3 animations, a fourth one 12 s later stays muted.
                if (animCount < 50 && animCount != 0) {
                    shouldPlaySound = false;
                } else {
                    animCount = 0;
                }
            }
        }

        // 2. 更新全局计数（无论是否 Mute，次数都要累加，因为动画还是播放了）
        animCount++;

        // 3. 如果这一声响了，更新一次时间
        if (shouldPlaySound) {
            lastAnimTime = mCurrentTime;
        }

        // StaticLayout 构造
        StaticLayout layout = new StaticLayout(res, 0, 4, textPaint, 0,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

        // "zssl" is the dynamic text key inside the SVGA asset; the text only shows if the asset
        // defines that key.
        dynamicEntity.setDynamicText(layout, "zssl");

        requestManager.asSvgaResource()
                .load("https://cdn.example/resource/asset/cupid5.svga")
                .cacheKey("https://cdn.example/resource/asset/cupid5.svga")
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .skipMemoryCache(true)
                .into(new SvgaPlayerTarget(
                        familyGiftPlayView.getSvgePlayer(),
                        false,
                        1,
                        dynamicEntity,
                        new SvgaPlayCallback(),
                        !shouldPlaySound // 传入 isMuted
                ));
    }


    public final void aAbaBABAReplaced() {
    }

    public final void configInviteMenu() {
        if (AppConfig2.getFamilyWrap() != null && AppConfig2.getFamilyWrap().getFamily().isAllowInvite()){
            chatLayout.getInputLayout().configP2PMenuData();
        }
    }

    public final void refreshFamilyInfo(Runnable update) {
        // This returns early when the fragment is not attached, because the observer below is
        // bound to this fragment.
        if (isDetached() || !isAdded()){
            return;
        }
        familyWrap = AppConfig2.getFamilyWrap();
        // The cast assumes chatInfo is a GroupInfo when non-null; a non-group ChatInfo would throw
        // ClassCastException.
        GroupInfo groupInfo = ((GroupInfo) chatInfo);
        if (groupInfo==null) {
            return;
        }

        FamilyViewModel viewModel = getFamilyViewModel();
        if (update!=null){
            // Loading is shown only when a callback is given, and it is hidden again on every path
            // that has one.
            showLoading();
        }
        Integer familyId = null;
        try {
            if (!TextUtils.isEmpty(groupInfo.getId())) {
                // The family id is the group id with the "@TGS#_" prefix removed. Example:
                // "@TGS#_1024" gives 1024. A non-numeric rest leaves familyId null and the method
                // returns without a request.
                familyId = Integer.parseInt(groupInfo.getId().replace("@TGS#_", ""));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            hideLoading();
        }
        if (familyId==null) return;

        // 预设置成员等级
        FamilyWrap wrap = AppConfig2.getFamilyWrap();
        if (wrap!=null){
            Family family = wrap.getFamily();
            if (family.getMembers()!=null){
                List<MemberLevel> levels = GsonUtils.fromJson(GsonUtils.toJson(family.getMembers()), new TypeToken<List<MemberLevel>>() {}.getType());
                if (levels!=null){
                    GroupChatManagerKit.getInstance().setMemberLevel(levels);
                }
                if (wrap.getMine()!=null){
                    // Here positionLevel is set only when the member list exists, while
                    // newFamilyMemberMark is set whenever getMine() is present.
                    GroupChatManagerKit.getInstance().positionLevel = wrap.getMine().getPositionLevel();
                }
            }
            if (wrap.getMine()!=null){
                GroupChatManagerKit.getInstance().newFamilyMemberMark = wrap.getMine().getNewFamilyMemberMark();
            }
        }
        viewModel.fetchFamilyById(familyId, new GamResponseObserver<FamilyWrap>(this) {

            @Override
            public void onFailure(int code, @NonNull String message) {
                super.onFailure(code, message);
                ChatFragment.this.hideLoading();
                if (update != null){
                    if (!TextUtils.isEmpty(message)){
                        ToastUtil.toastShortMessage(message);
                    }
                    // The callback runs on failure too, so callers always get control back.
                    update.run();
                }
            }

            @Override
            public void onSuccessful(@NonNull GamResponse<FamilyWrap> response) {
                if (update!=null){
                    ChatFragment.this.hideLoading();
                }
                if (response.getData()!=null && response.getData()!=null){
                    FamilyWrap wrap = response.getData();
                    setFamilyWrap(ChatFragment.this, response.getData());
                    Family family = response.getData().getFamily();

                    //同步聊天模块，群信息
                    forwardFamilyGroup(ChatFragment.this, wrap,groupInfo);
                    //同步其它FamilyWrap
                    forwardFamilyWrap(ChatFragment.this, wrap);

                    if (family.getMembers()!=null){
                        List<MemberLevel> levels = GsonUtils.fromJson(GsonUtils.toJson(family.getMembers()), new TypeToken<List<MemberLevel>>() {}.getType());
                        if (levels!=null){
                            GroupChatManagerKit.getInstance().setMemberLevel(levels);
                        }
                        if (wrap.getMine()!=null){
                            GroupChatManagerKit.getInstance().positionLevel = wrap.getMine().getPositionLevel();
                            GroupChatManagerKit.getInstance().newFamilyMemberMark = wrap.getMine().getNewFamilyMemberMark();
                        }
                    }
                }
                else if (update!=null && !TextUtils.isEmpty(response.getResultInfo())){
                    ToastUtil.toastShortMessage(response.getResultInfo());
                }
                if (update != null){
                    update.run();
                }
            }
        });
    }


    public final void startTrtcCall(int callType) {
        // No call is started while an SVGA effect is animating.
        if (familyGiftPlayView.getSvgePlayer().isAnimating()){
            return;
        }
        KeyboardUtils.hideSoftInput(getActivity());
        TRTCCallHelper.getInstance().startCall(getActivity(), chatInfo.getId(), callType);
    }

    @Override
    public void updateAirdropStatus(int position, Airdrop airdrop) {
        if (chatLayout.getMessageLayout().getAdapter()==null){
            return;
        }
        chatLayout.getMessageLayout().getAdapter().notifyItemChanged(position);
        if (airdrop!=null && !StringUtils.isEmpty(airdrop.getDisplayUrl())){
            if (airdrop.getDisplayUrl().endsWith(".mp4")){
                GiftEffectCache.getInstance().playAnimation(familyGiftPlayView.getAnimView(), airdrop.getDisplayMd5(), airdrop.getDisplayUrl());
            }
            else {
                SvgaUtils.playSvgaUrlScaled(airdrop.getDisplayUrl(), familyGiftPlayView.getSvgePlayer());
            }
        }
    }

    public final BusinessViewModel getBusinessViewModel() {
        // Returns null when detached, unlike the @NonNull getters below.
        if (isDetached() || !isAdded()){
            return null;
        }
        if (businessViewModel == null) {
            businessViewModel = new ViewModelProvider(ChatFragment.this).get(BusinessViewModel.class);
        }
        return businessViewModel;
    }


    /**
     * 展示家族房间任务配置
     */
    @Override
    public void showFamilyConfs(List<Conf> conf) {
        chatLayout.getInputLayout().showFamilyTasks(conf);
        // flagReady limits the lover tip to one per fragment lifetime; it is set before the view
        // callback fires.
        if (flagReady) {
            return;
        }
        long lastRemind = com.blankj.utilcode.util.SPUtils.getInstance(UserInfo.getInstance().getUserId()).getLong("sp_love_diary_remind", 0);
        for (int i = 0; i < conf.size(); i++) {
            Conf cpConf = conf.get(i);
            // Nothing is shown if a tip was already shown today, and entries with an empty toast
            // are skipped. Only the first qualifying entry shows.
            if (StringUtils.isEmpty(cpConf.getToast()) || TimeUtils.isToday(lastRemind)) {
                continue;
            }
            LoverTipDialog loverTipDialog = new LoverTipDialog(getContext());
            loverTipDialog.setContent(cpConf.getToast());
            flagReady = true;
            int finalI = i;
            chatLayout.getInputLayout().getFamilyCpView(() -> {
                showLoverTip(finalI, loverTipDialog);
            });
            break;
        }
    }


    @NonNull
    public final FamilyViewModel getFamilyViewModel() {
        if (familyViewModel!=null){
            return familyViewModel;
        }
        else if (isDetached() || !isAdded()){
            // fragment 可能已被销毁，改用 Activity 作用域
            if (mActivity==null){
                mActivity = (BaseActivity) ActivityUtils.getTopActivity();
            }
            familyViewModel = new ViewModelProvider(mActivity).get(FamilyViewModel.class);
            return familyViewModel;
        }
        return  familyViewModel = new ViewModelProvider(ChatFragment.this).get(FamilyViewModel.class);
    }


    //检查是否存在红包
    public final void checkRedPacketStatus(Family family) {
        getRedPacketViewModel().fetchEarliestRedpacket(family.getId(), new GamResponseObserver<CheckRedPacketStatusResult>(ChatFragment.this){

            @Override
            public void onSuccessful(@NonNull GamResponse<CheckRedPacketStatusResult> response) {
                if (response.getResultCode()== 0 && response.getData()!=null){
                    CheckRedPacketStatusResult results = response.getData();
                    forwardRedPacketStatus(ChatFragment.this, results);
                }
            }
        });
    }

    @NonNull
    public final RedPacketViewModel getRedPacketViewModel() {
        if (redPacketViewModel!=null){
            return redPacketViewModel;
        }
        else if (isDetached() || !isAdded()){
            // Unlike getFamilyViewModel, this does not fall back to the top activity when
            // mActivity is null.
            return redPacketViewModel = new ViewModelProvider(mActivity).get(RedPacketViewModel.class);
        }
        return  redPacketViewModel = new ViewModelProvider(ChatFragment.this).get(RedPacketViewModel.class);
    }


    public final void loadCpSettings() {
        cpNick = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_nick");
        cpNickName = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_nickName");
        // The "cp_width" preference, defaulting to 75, is stored into unreadCount.
        unreadCount = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("cp_width", 75);
        cpFontColor = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_fontColor","#030303");
        String cp_headdressUrl = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("cp_headdressUrl");
        avatarUrl = cp_headdressUrl;
        chatLayout.getMessageLayout().setAvatarHeaddress(cp_headdressUrl);
    }


    public final void loadChatData(){
        fetchPeerInfoIfC2C();
        presenter.requestChatInfo(this,chatInfo.getId());
    }

    /**
     * 查询家族底部任务
     */
    public final void showFamilyCpTasks(FamilyWrap wrap) {
        if (wrap==null || wrap.getMine() == null) {
            return;
        }
        if (familyCpDialog == null) {
            familyCpDialog = new FamilyCpDialog(getContext());
        }
        getFamilyViewModel().queryFamilyBottomTasks(wrap.getFamily().getId(), new FamilyTasksCallback(this, this));
    }

    @Nullable
    public final CloudCustomDataBean buildCloudCustomData(MessageInfo messageInfo) {
        CloudCustomDataBean cloudCustomData=null;
        // Existing cloud data is read only for messages backed by a TIM message. Non-privileged
        // users get it unchanged, possibly null.
        if (messageInfo.getTimMessage()!=null) {
            cloudCustomData = MessageInfoUtil.getCloudCustomData(messageInfo);
        }
        if (isPrivilegeUser()){
            if (cloudCustomData==null){
                cloudCustomData = new CloudCustomDataBean();
            }
            cloudCustomData.nobleCardLevel = getMaxCardLevel2();
            cloudCustomData.setCrystalLevel(getCrystalLevel());
            // Only type-0 messages from privileged users are marked as danmu.
            if (messageInfo.getMsgType() == 0 && sendAsDanmu){
                cloudCustomData.isDanmu=true;
            }
        }

        return cloudCustomData;
    }

    public final void sendLocationMessage(LocationInfo location) {
        if (location==null){
            return;
        }

        JSONObject json = new JSONObject();
        // If putting name or address fails, the message is still sent with whatever fields were
        // set.
        try {
            json.put("name", location.getName());
            json.put("address", location.getAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        V2TIMMessage message = V2TIMManager.getMessageManager().createLocationMessage(json.toString(), location.getLongitude(), location.getLatitude());

        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setMsgType(96);
        messageInfo.setSelf(true);
        messageInfo.setTimMessage(message);
        messageInfo.setMsgTime(System.currentTimeMillis() / 1000);
        messageInfo.setFromUser(V2TIMManager.getInstance().getLoginUser());
        messageInfo.setGroup(false);
        messageInfo.setHeadUrl(UserInfo.getInstance().getAvatar());
        messageInfo.setExtra("[位置]");

        sendMessageInfo(messageInfo);
    }



    public final void handleRewardTips(SystemEventMessage eventMessage) {
        try {
            JSONObject eventData = new JSONObject(eventMessage.getEventData());

            int rate = eventData.optInt("msgCount", 0);
            // manUserId is read as a long and turned into a string. A missing field gives "0",
            // which will not match a real chat id.
            String manUserId = eventData.optLong("manUserId") + "";

            JSONArray rewardTipsArray = eventData.optJSONArray("rewardTips");

            // Tips for another conversation are ignored.
            if (!manUserId.equals(chatInfo.getId())) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            if (rewardTipsArray != null && rewardTipsArray.length() > 0) {
                for (int i = 0; i < rewardTipsArray.length(); i++) {
                    String tip = rewardTipsArray.optString(i);
                    list.add(tip);
                }
            }

            if (subsilyLayout != null) {
                subsilyLayout.showRewardTips(rate, list);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}

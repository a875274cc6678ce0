package com.zy.gamapp.ui.chat.chat;

import config.AppConfig2;

import callback.BannedDialogCallback;
import callback.CallbackDispatcher;

import effect.EffectTask;
import effect.EffectTaskQueue;

import storage.KeyValueStore;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBagResponse;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails;
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent;
import com.tencent.qcloud.tim.uikit.modules.message.SystemEventMessage;
import com.tencent.qcloud.tim.uikit.modules.message.ext.KtxBridgeKt;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tuicore.effect.EntranceEffect;
import com.tencent.qcloud.tuicore.effect.EntranceEffectViewAnim;
import com.zy.gamapp.R;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.databinding.FragmentEffectTaskBinding;
import com.zy.gamapp.dialogs.AirdropDetailsDialog;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.FamilyCpInviteDialog;
import com.zy.gamapp.family.FamilyMemberListItem;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.family.LuckyBagDialog;
import com.zy.gamapp.family.ShareUserListsBottomSheetDialogFragment;
import com.zy.gamapp.family.UserBase;
import com.zy.gamapp.model.BottomBean;
import com.zy.gamapp.model.requestBean.ChatBannerBean;
import com.zy.gamapp.model.responseBean.CpInviteDetailsResponse;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.pvp.ChatViewModel;
import com.zy.gamapp.ui.adapter.ChatBannerAdapter;
import com.zy.gamapp.ui.home.guard.LoveTaskDialog;
import com.zy.gamapp.ui.mine.report.ReportActivity;
import com.zy.gamapp.ui.mine.web.TranslucentWebActivity;
import com.zy.gamapp.ui.voiceroom.VoicePartyViewModel;
import com.zy.gamapp.utils.CertifyUtils;
import com.zy.gamapp.utils.ChatUiSwitches;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamlib.base.constant.AppRuntimeKt;
import com.zy.gamlib.base.task.TaskPriority;
import com.zy.gamlib.base.utils.ListUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends BaseChatFragment {
    public static final int ROOM_FLAG = 131;

    public long mNewestMsgTime;
    public FragmentEffectTaskBinding effectTaskBinding;
    public EffectTaskQueue effectPlayer;
    public ChatLayout chatLayout;
    public TranslateAnimation mTranslantAnimation;
    public EffectTaskQueue comboEffectView;
    public boolean isMyLike;
    public BaseBottomPopup bottomPopup;

    public int familyId;
    public VoicePartyViewModel voicePartyViewModel;

    /**
     * V2TIM消息监听器
     */
    public V2TIMSimpleMsgListener simpleMsgListener;

    public ArrayList<Integer> selectedGiftIds = new ArrayList<>();
    public ArrayList<FamilyMemberListItem> familyMemberItems = new ArrayList<>();
    public FamilyWrap familyWrap;
    public String loversId;
    public boolean isBlack;
    public ChatInfo chatInfo;

    // 存储banner数据
    public List<ChatBannerBean> bannerBeans = new ArrayList<>();
    public ChatBannerAdapter bannerAdapter;
    @Override
    public void showCpInviteDetails(CpInviteDetailsResponse cpInviteDetailsResponse) {
        ActivityUtils.finishActivity(TranslucentWebActivity.class);
        FamilyCpInviteDialog familyCpInviteDialog = new FamilyCpInviteDialog(getContext());
        familyCpInviteDialog.setInviteData(cpInviteDetailsResponse);
        familyCpInviteDialog.setClickCallBack(new BannedDialogCallback<String>() {
            @Override
            public void onDismiss() {
                CallbackDispatcher.onDismiss(this);
            }

            @Override
            public void onConfirm(String s) {
                ((ChatPresenter) getPresenterTwentySix(ChatFragment.this)).handleCpInvite(ChatFragment.this,3,s);
            }

            @Override
            public void cancel() {
                ((ChatPresenter) getPresenterSix(ChatFragment.this)).handleCpInvite(ChatFragment.this,2, cpInviteDetailsResponse.getRelationRecord().getId());
            }
        });

        new XPopup.Builder(getContext())
                .AabbBbaaB(Color.BLACK)
                .asCustom(familyCpInviteDialog).show();
    }



    public final void loadCachedMembers() {
        // 从本地缓存读取成员列表（JSON持久化），按用户和家族 groupId 隔离
        try {
            FamilyWrap wrap = AppConfig2.getFamilyWrap();
            String key = UserInfo.getInstance().getUserId();
            if (wrap != null && wrap.getFamily() != null) {
                key = key + "_" + wrap.getFamily().getGroupId();
            }
            // The cache key is the current user id, suffixed with "_" and the family groupId when
            // a family is known, so members cached for one user or family are never read for
            // another.
            String json = KeyValueStore.getSharedInstance().getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                List<FamilyMemberListItem> list = GsonUtils.fromJson(json, new TypeToken<List<FamilyMemberListItem>>() {
                }.getType());
                // An empty or unparsable cache leaves the current member list and selected ids
                // untouched; any parse or number error is swallowed by the catch below.
                if (list != null && !list.isEmpty()) {
                    familyMemberItems.clear();
                    familyMemberItems.addAll(list);
                    // selectedGiftIds is rebuilt to mirror familyMemberItems one-to-one, holding
                    // each member's user id as an Integer.
                    selectedGiftIds.clear();
                    if (ListUtils.isNotEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            selectedGiftIds.add(Integer.valueOf(list.get(i).getUserId()));
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void updateFamilyBanner(FamilyWrap familyWrap) {
        if (familyWrap != null && familyWrap.getMine() != null) {
            // A mark of zero or more shows the banner; only a negative mark hides it.
            if (familyWrap.getMine().getNewFamilyMemberMark() >= 0) {
                chatLayout.bannerView.setVisibility(View.VISIBLE);
            } else {
                chatLayout.bannerView.setVisibility(View.GONE);
            }
            if (familyWrap.getMine().getNewFamilyMemberMark() >= 0) {
                //判断是否显示家族新人攻略
                boolean isShow = AppRuntimeKt.getUserAppSettings().isShowFamilyNewcomerGuide();
                // The newcomer guide page opens at most once per user: the setting is set to true
                // right after the first launch.
                if (!isShow) {
                    TranslucentWebActivity.start(requireActivity(), WebUrls.buildCommonUrl(WebUrls.familyNewUserUrl), "家族新人攻略", "banner_guide");
                    AppRuntimeKt.getUserAppSettings().setShowFamilyNewcomerGuide(true);
                }
            }
        }
    }

    @Override
    public void showNotice2(String userId, String nickName, String imgUrl) {
        if (familyWrap == null) {
            return;
        }
        // Building from "{}" through Gson gives an instance with default field values rather than
        // calling a constructor.
        FamilyMemberListItem familyMemberListItem = GsonUtils.fromJson("{}", FamilyMemberListItem.class);
        familyMemberListItem.setUserId(userId);

        UserBase userBase = GsonUtils.fromJson("{}", UserBase.class);
        // A non-numeric userId makes parseInt throw, so the user base is not attached; the same id
        // reaches Integer.valueOf below outside this try and throws again there.
        try {
            userBase.setUserId(Integer.parseInt(userId));
            userBase.setNickName(nickName);
            userBase.setHeadImgUrl(imgUrl);
            familyMemberListItem.setUserBase(userBase);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The gift target is replaced by this single user, keeping familyMemberItems and
        // selectedGiftIds in step before the gift dialog opens.
        familyMemberItems.clear();
        familyMemberItems.add(familyMemberListItem);

        selectedGiftIds.clear();
        selectedGiftIds.add(Integer.valueOf(userId));

        showGiftDialog();
    }

    public final void updateBottomTipVisibility() {
        // A direction of 1 asks whether the list can still scroll down, so the bottom tip shows
        // only while newer messages sit below the visible area.
        if (chatLayout.getMessageLayout().canScrollVertically(1)) {
            chatLayout.getTvBottom().setVisibility(View.VISIBLE);
        } else {
            chatLayout.getTvBottom().setVisibility(View.GONE);
        }
    }

    public void showLoveTaskDialog() {
        final LoveTaskDialog loveTaskDialog = new LoveTaskDialog(getContext());
        loveTaskDialog.setTargetUserId(chatInfo.getId());
        loveTaskDialog.setLoversId(loversId);
        loveTaskDialog.setBlack(isBlack);
        loveTaskDialog.setCallback(new LoveTaskDialog.TaskActionListener() {
            @Override
            public void onSendGiftRequested() {
                // Both actions stop silently when the certification check fails.
                if (!CertifyUtils.checkModelEnabledAndCertified(getContext())) {
                    return;
                }
                showGiftDialog();

            }

            @Override
            public void onVideoCallRequested() {
                if (!CertifyUtils.checkModelEnabledAndCertified(getContext())) {
                    return;
                }
                applyIndex(ChatFragment.this, 1);
            }
        });

        XPopup.Builder bg = new XPopup.Builder(getContext())
                .Aaaa(false)
                .AabbBbaaB(Color.BLACK);
        bg.asCustom(loveTaskDialog).show();
    }

    @Override
    public void refreshChatList() {
        ChatViewModel chatViewModel = getChatViewModel();
        if (chatViewModel != null && chatInfo != null) {
            chatViewModel.queryChatFreeBag(chatInfo.getId(), new GamResponseObserver<FreeBagResponse>(this) {
                @Override
                public void onSuccessful(@NonNull GamResponse<FreeBagResponse> response) {
                    // The input layout is updated only for a result code of 0 with data, and only
                    // while the chat layout still exists, since the response can arrive after the
                    // view is gone.
                    if (response.getResultCode() == 0 && response.getData() != null) {
                        if (getChatLayout(ChatFragment.this) != null) {
                            getChatLayout(ChatFragment.this).getInputLayout().initFreeBagAdapter(response.getData());
                        }
                    }
                }
            });
        }

    }

    @Override
    public void showAirdropDetails(AirdropDetails airdropDetails) {
        if (getActivity() == null) {
            return;
        }
        AirdropDetailsDialog dialog = new AirdropDetailsDialog(getActivity());
        dialog.setAirdropDetails(airdropDetails);
        dialog.setClickCallBack(new AirdropDetailsClickCallback(this));
        new XPopup.Builder(getContext())
                .AabbBbaaB(R.color.black)
                .asCustom(dialog).show();
    }

    public final void shareUserListShow() {
        new ShareUserListsBottomSheetDialogFragment((AppCompatActivity) requireActivity()).show();
    }

    public final void showLuckyBagDialog(LuckyBagEvent luckyBagEvent) {
        LuckyBagDialog luckyBagDialog = new LuckyBagDialog((AppCompatActivity) requireActivity());
        luckyBagDialog.luckyBagEvent = luckyBagEvent;
        luckyBagDialog.show();
    }

    @Override
    public void dismissDialog() {
        isBlack = true;
        showMoreMenu(true);
    }

    public final void handleSystemMessage(V2TIMMessage msg) {
        try {
            if (chatInfo == null) {
                LogUtils.e("messageNotifycation chatInfo is null");
                return;
            }
            LogUtils.e("messageNotifycation msg mChatInfo:" + chatInfo);
            // The custom element payload is decoded with the platform default charset and parsed
            // as a SystemEventMessage; any failure in this method is caught and printed.
            String customData = new String(msg.getCustomElem().getData());
            SystemEventMessage systemEventMessage = GsonUtils.fromJson(customData, SystemEventMessage.class);
            if (chatInfo instanceof GroupInfo) {
                LogUtils.e("messageNotifycation GroupInfo");
                if (systemEventMessage.getEventType() == 6) {
                    // In group chats, event 6 is handled one second later on the main thread
                    // instead of at once.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        handleGiftRemoveEvent(systemEventMessage);
                    }, 1000);
                }
            } else {
                LogUtils.e("messageNotifycation C2C");
                if (systemEventMessage.getEventType() == 4) {

                    LuckyBagEvent luckyBag = GsonUtils.fromJson(systemEventMessage.getEventData(), LuckyBagEvent.class);

                    // Lucky bag events for another user are dropped: the helper uid, turned into a
                    // string, must equal the current chat id.
                    if (!chatInfo.getId().equals(luckyBag.getHelperUid() + "")) {
                        LogUtils.e("福袋不属于该用户");
                        return;
                    }

                    handleLuckyBag(luckyBag);

                } else if (systemEventMessage.getEventType() == 16) {
                    handleRewardTips(systemEventMessage);

                } else if (systemEventMessage.getEventType() == 5) {

                    LuckyBagEvent luckyBag = GsonUtils.fromJson(systemEventMessage.getEventData(), LuckyBagEvent.class);

                    if (!chatInfo.getId().equals(luckyBag.getHelperUid() + "")) {
                        LogUtils.e("福袋不属于该用户");
                        return;
                    }

                    handleLuckyBagClosed(luckyBag);
                } else if (systemEventMessage.getEventType() == 7) {
                    refreshChatList();
                } else if (systemEventMessage.getEventType() == 9) {
                    //限时充值
                    String eventData = systemEventMessage.getEventData();
                    if (!TextUtils.isEmpty(eventData)) {
                        RechargeResponse rechargeResponse = GsonUtils.fromJson(eventData, RechargeResponse.class);
                        if (rechargeResponse != null) {
                            // A recharge offer without an end time gets one 30 minutes from now
                            // (30 × 60 × 1000 = 1,800,000 ms), is applied, saved per user under
                            // "sp_chat_limit_recharge_" plus the user id, and added as a type 4
                            // countdown banner. An offer that already carries an end time is not
                            // processed here.
                            if (rechargeResponse.getRechargeEndTime() == 0) {
                                rechargeResponse.setRechargeEndTime(System.currentTimeMillis() + 30 * 60 * 1000);
                                applyRechargeResponse(rechargeResponse);
                                KeyValueStore.getSharedInstance().putString("sp_chat_limit_recharge_" + UserInfo.getInstance().getUserId(), GsonUtils.toJson(rechargeResponse));

                                ChatBannerBean chatBannerBean = new ChatBannerBean();
                                chatBannerBean.setType(4);
                                chatBannerBean.setImageUrl(R.mipmap.zentetec_ic_countdown_recharge);
                                chatBannerBean.setEndTime(rechargeResponse.getRechargeEndTime());

                                bannerBeans.add(chatBannerBean);

                                if (bannerAdapter != null) {
                                    bannerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else {
                    systemEventMessage.getEventType();
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void showGiftRiskTip() {
        List<String> text = new ArrayList<>();
        text.add("您当前有赠送大额礼物，官方提醒您理性消费，谨慎交友");
        chatLayout.setRiskTip(text);
        chatLayout.getTopScrollTip().stopScroll();
        chatLayout.setRiskTipVisible(View.VISIBLE);
        // The risk tip timer is registered under the key "chat_send_gift_tip" with a value of 10.
        TimerDispatchHelper.getInstance().addTimer("chat_send_gift_tip", 10, new TimerTaskListener2(this));
    }


    public final EffectTaskQueue getGroupEffectQueue() {
        // The group effect queue is created lazily once and then reused.
        if (comboEffectView == null) {
            comboEffectView = new EffectTaskQueue("group2", true, false);
        }
        return comboEffectView;
    }

    public VoicePartyViewModel getVoicePartyViewModel() {
        if (voicePartyViewModel == null) {
            voicePartyViewModel = new ViewModelProvider(this).get(VoicePartyViewModel.class);
        }
        return voicePartyViewModel;
    }

    public final void openReport() {
        // The report screen opens only while the hosting activity is present and not finishing;
        // the chat id is passed as both the target and the second id argument.
        if (getActivity() != null && !getActivity().isFinishing()) {
            int reportType;
            String reportSource;
            if (isGroupMode()) {
                reportType = ReportActivity.REPORT_TYPE_GROUP;
                reportSource = ReportActivity.REPORT_SOURCE_GROUP;
            } else {
                reportType = ReportActivity.REPORT_TYPE_USER;
                reportSource = ReportActivity.REPORT_SOURCE_USER;
            }
            startActivity(ReportActivity.createIntent(getActivity(), chatInfo.getId(), reportType, chatInfo.getId(),
                    reportSource));
        }
    }

    public final void handleLuckyBagClosed(LuckyBagEvent event) {
        // Only state 1 closes the bag: the input entry is hidden, the result dialog is shown, the
        // cached bag for this chat is removed and the free bag list is refreshed.
        if (event.getState() == 1) {
            chatLayout.getInputLayout().hideLuckyBag();
            showLuckyBagDialog(event);
            KeyValueStore.getSharedInstance().remove("userLuckyBag_" + chatInfo.getId());
            refreshChatList();
        }
    }

    @Override
    public void bindAirdropView(AirdropDetails details) {
        // The view data is set even when details is null, so a null clears the airdrop view before
        // the early return; no click listener is attached then.
        chatLayout.setAirdropViewData(details);
        if (details == null) {
            return;
        }
        chatLayout.airdropView.setOnClickListener(new ViewClickListener(view -> claimAirdrop(details, view)));
    }

    public final void showFamilyEntranceEffect(MessageEvent event) {
        if (!isGroupMode()) {
            return;
        }
        if (event != null && !TextUtils.isEmpty(event.getStringValue())) {
            if (effectTaskBinding == null) {
                initEffectTaskBinding();
            }
            String stringValue = event.getStringValue();
            try {
                JSONObject object = new JSONObject(stringValue);
                // An entrance message for another family is ignored; a missing familyId reads as
                // 0.
                if (object.optInt("familyId") != familyId) {
                    return;
                }
                int cardLevel = object.optInt("cardLevel");
                String nickName = object.optString("nickName");
                String headImg = object.optString("headImg");
                int richLevel = object.optInt("richLevel");
                JSONArray decorates = object.optJSONArray("decorateResources");
                // 查找 type 为 5 的装扮及其字体颜色
                JSONObject fontDecorate = null;
                String fontColor = null;
                if (decorates != null) {
                    // Only the first decoration of type 5 is used for the font effect and color;
                    // getInt throws on an entry without a type, which ends the whole effect
                    // through the JSONException catch.
                    for (int i = 0; i < decorates.length(); i++) {
                        JSONObject decorate = decorates.getJSONObject(i);
                        if (decorate.getInt("type") == 5) {
                            fontDecorate = decorate;
                            fontColor = decorate.optString("fontColor");
                            break;
                        }
                    }
                }
                // With no font decoration, an entrance is shown only for rich level 10 or more, or
                // card level 3 or more.
                if (fontDecorate == null && richLevel < 10 && cardLevel < 3) {
                    return;
                }
                JSONObject frameDecorate;
                if (decorates != null) {
                    frameDecorate = KtxBridgeKt.findTypeJO(decorates, 2);
                } else {
                    frameDecorate = null;
                }
                String effectUrl = "";
                String frameUrl = frameDecorate != null ? frameDecorate.optString("url") : "";
                if (fontDecorate != null) {
                    effectUrl = fontDecorate.getString("url");
                }
                // An empty or missing font color falls back to "#FFEBA0".
                if (TextUtils.isEmpty(fontColor)) {
                    fontColor = "#FFEBA0";
                }
                // Names longer than 6 characters keep their first 5 and get "...", e.g. "abcdefgh"
                // becomes "abcde..."; names of 6 or fewer are kept whole.
                String shortName = nickName.length() > 6 ? nickName.substring(0, 5) + "..." : nickName;
                EffectTask task;
                // An svga URL plays in the svga banner; any other non-empty URL plays the view
                // animation, and with no URL at all nothing is queued.
                if (effectUrl.endsWith("svga")) {
                    effectTaskBinding.ffBottom.setVisibility(View.VISIBLE);
                    task = new EntranceEffect(effectUrl, effectTaskBinding.svgaBanner, shortName, headImg, 20, " 进入了家族",
                            fontColor, null);
                } else {
                    if (TextUtils.isEmpty(effectUrl)) {
                        return;
                    }
                    SpannableStringBuilder builder = SpanUtils.with(null).append(shortName)
                            .setForegroundColor(Color.parseColor(fontColor)).append(" 进入家族").create();
                    task = new EntranceEffectViewAnim(this, effectTaskBinding.entranceEffectInclude, headImg, builder,
                            cardLevel, effectUrl, frameUrl);
                }
                // Card level 8 gets high priority, 7 default, and every other level low.
                if (cardLevel == 8) {
                    task.setPriority(TaskPriority.HIGH);
                } else if (cardLevel == 7) {
                    task.setPriority(TaskPriority.DEFAULT);
                } else {
                    task.setPriority(TaskPriority.LOW);
                }
                getEffectQueue().addTask(true, task);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStealthCanceled(int position) {
        ((BottomBean) bottomPopup.getBaseBottomPopupAdapter().getData().get(position)).setName("在线对TA隐身");
        ((BottomBean) bottomPopup.getBaseBottomPopupAdapter().getData().get(position))
                .setRightIcon(R.mipmap.zentetec_ic_stealth_nor);
        bottomPopup.getBaseBottomPopupAdapter().notifyItemChanged(position);
        chatLayout.getChatTitleBarView().setMaskTvVisible(View.GONE);
        // The conversation id is "c2c_" plus the chat id; the long value is the mark removed from
        // that conversation.
        ConversationManagerKit.getInstance().cancelMarkConversation("c2c_" + chatInfo.getId(), 8589934592L);
    }


    public final void startFamilyRefresh() {
        // Refresh time is taken from elapsedRealtime, which keeps counting in deep sleep and is
        // not changed when the wall clock is changed.
        mNewestMsgTime = SystemClock.elapsedRealtime();
        FamilyWrap familyWrap = this.familyWrap;
        // Falls back to the globally stored family when this fragment has none, and does nothing
        // when neither exists.
        if (familyWrap == null) {
            familyWrap = AppConfig2.getFamilyWrap();
            if (familyWrap == null) {
                return;
            }
        }
        checkRedPacketStatus(familyWrap.getFamily());
        // The banner refresh runs once, 60.5 seconds from now, on messageHandler.
        messageHandler.postDelayed(() -> refreshBanner(), 60500);//每分钟刷新

        //修改背景
        if (ChatUiSwitches.isBackgroundEnabled())
            ImageLoader2.loadImage(this, chatLayout.getBgIv(), familyWrap.getFamily().getCoverImage());
    }


}

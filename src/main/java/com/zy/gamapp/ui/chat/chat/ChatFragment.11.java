package com.zy.gamapp.ui.chat.chat;

import config.AppConfig2;

import eventbus.EventBusHelper;

import click.ThrottleClickListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import functions.Function0;
import functions.Function1;
import live.LiveRoomSource;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.UIChatKitCallBack;
import com.tencent.qcloud.tim.uikit.component.face.VoiceRoomStatus;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.VoicePartyShareBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MemberLevel;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.CloseLevelUp;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutEffectLevelBinding;
import com.tencent.qcloud.tuicore.effect.LevelUpEffect;
import com.zy.gamapp.R;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.base.LifecycleResponseObserver;
import com.zy.gamapp.dialogs.ChatUserInfoDialog;
import com.zy.gamapp.dialogs.LoverOpenDialog;
import com.zy.gamapp.family.Count;
import com.zy.gamapp.family.Family;
import com.zy.gamapp.family.FamilyMemberListItem;
import com.zy.gamapp.family.FamilyViewModel;
import com.zy.gamapp.family.FamilyWelComeText;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.model.Empty;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.pvp.ChatViewModel;
import com.zy.gamapp.redpackage.MultipleSelectMemberActivity;
import com.zy.gamapp.ui.dynamic.DynamicDetailActivity;
import com.zy.gamapp.ui.dynamic.dynamic.DynamicVideoDetailsActivity;
import com.zy.gamapp.ui.emoticon.EmoticonSearchBottomSheetFragment;
import com.zy.gamapp.ui.home.guard.GuardApplyDialog;
import com.zy.gamapp.ui.mine.web.TranslucentWebActivity;
import com.zy.gamapp.ui.wiget.ChattingSubsilyLayout;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.DisplayUtils;
import com.zy.gamapp.utils.IntimacyCalculator;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamlib.base.ktx.CoroutineKt;
import com.zy.gamlib.base.utils.CollectionUtils2;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.Unit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen fragment covering both one-to-one and family group chats; most fields are public and
 * shared with the base class and its helpers.
 */
public class ChatFragment extends BaseChatFragment {

    public View rootView;
    public boolean isMyLike;
    public boolean isBlack;
    public FamilyWrap familyWrap;
    public ChatUserInfoDialog userInfoDialog;
    public ChatLayout chatLayout;
    public ChatInfo chatInfo;
    public XuntaLayoutEffectLevelBinding effectLevelBinding;
    public ChatDetailResponse chatDetail2;
    public List<BannerBean> bannerList = new ArrayList<>();
    public int familyId;
    public ChattingSubsilyLayout subsilyLayout;
    public Map<String,Object> eventParams = new HashMap<>();
    public boolean isClanElder;
    public ArrayList<String> pendingImageUrls;
    // 亲密值，默认0
    public String closeNum = "0";
    public ArrayList<FamilyMemberListItem> selectedMembers = new ArrayList<>();


    public final void selectFamilyMembers(int requestCode, int scene) {
        if (!chatInfo.isGroup()) {
            return;
        }
        if (familyWrap == null) {
            return;
        }
        LogUtils.e("family.getId():" + familyWrap.getFamily().getId());
        Intent intent = new Intent(requireContext(), MultipleSelectMemberActivity.class);
        intent.putExtra("extraCommon", familyWrap.getFamily().getId());
        intent.putExtra("extraCommon1", getMaxCardLevel2());
        intent.putExtra("scene", scene);
        // 请求码为129时不传入已选成员
        if (requestCode == 129) {
            intent.putExtra("list", new ArrayList());
        } else {
            intent.putExtra("list", selectedMembers);
        }
        startActivityForResult(intent, requestCode);
    }

    public final void handleNewComerGift(final MessageInfo info, final String position, final JSONObject extraInfo, final String newComerId, final String newComerName) {
        FamilyViewModel familyViewModel = getFamilyViewModel();
        if(familyViewModel == null){
            return;
        }
        // The gift request is sent before any welcome message and its result does not affect
        // whether the message is sent; newComerId must parse as a long.
        familyViewModel.giveGiftToNewComer(getFamilyId(), Long.parseLong(newComerId), new GamResponseObserver<Empty>(this) {
            @Override
            public void onFailure(int code, @NonNull String msg) {
                super.onFailure(code, msg);

            }

            @Override
            public void onSuccessful(@NonNull GamResponse<Empty> response) {

            }
        });

        // When welcome texts are already cached, one is picked at random and the welcome request
        // below is skipped.
        if(!CollectionUtils2.isEmpty(pendingImageUrls)){
            info.getTimMessage().setLocalCustomData(extraInfo.toString());
            // Random index in the range 0 to size minus 1; the list is known to be non-empty from
            // the check above.
            sendSingleAtMessage(newComerId, newComerName,pendingImageUrls.get(new Random().nextInt(pendingImageUrls.size())));
            if (chatLayout != null && chatLayout.getMessageLayout().getAdapter() != null) {
                // position must be a decimal adapter index; any other string throws
                // NumberFormatException.
                chatLayout.getMessageLayout().getAdapter().notifyItemChanged(Integer.parseInt(position));
            }
            return;
        }
        familyViewModel.getFamilyWelcomText("WELCOME_JOIN_FAMILY", new GamResponseObserver<FamilyWelComeText>(this) {
            @Override
            public void onFailure(int code, @NonNull String msg) {
                super.onFailure(code, msg);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.toastShortMessage(msg);
                }
            }

            @Override
            public void onSuccessful(@NonNull GamResponse<FamilyWelComeText> response) {
                if (response.getData() != null) {
                    ArrayList<String> texts = response.getData().getTexts();
                    if (CollectionUtils2.isNotEmpty(texts)) {
                        info.getTimMessage().setLocalCustomData(extraInfo.toString());
                        // Caches the fetched texts, so later calls take the fast path above.
                        setPendingImageUrls(ChatFragment.this, texts);
                        if (CollectionUtils2.isNotEmpty(getStringList(ChatFragment.this))) {
                            sendSingleAtMessage(newComerId, newComerName,(String) getStringList(ChatFragment.this).get(new Random().nextInt(getStringList(ChatFragment.this).size())));
                            if (getChatLayout(ChatFragment.this) != null && getChatLayout(ChatFragment.this).getMessageLayout().getAdapter() != null) {
                                getChatLayout(ChatFragment.this).getMessageLayout().getAdapter().notifyItemChanged(Integer.parseInt(position));
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showToast(String text) {
        if (chatLayout != null && !StringUtils.isEmpty(text)){
            // closeNum is kept as a decimal string and re-parsed on every call; a non-numeric text
            // or closeNum throws NumberFormatException here.
            String result = IntimacyCalculator.calculate(Double.parseDouble(closeNum), Double.parseDouble(text)) + "";
            closeNum = result;
            chatLayout.setCloseNum(closeNum);
            // The heart image is only loaded once intimacy is above zero and the fragment is still
            // attached to an activity.
            if (Double.parseDouble(closeNum)> 0 && getActivity() != null){
                chatLayout.loadIntimacyImg(R.mipmap.zentetec_heart);
            }
        }
        // Runs even when chatLayout is null, so this line needs chatLayout to be set before
        // showToast is called.
        chatLayout.getChatTitleBarView().setMaskTvVisible(View.GONE);

    }

    @Override
    public void scrollToBottom() {
        userInfoDialog.setLikeState(false);
        isMyLike = false;
        showMoreMenu(isBlack);
        chatDetail2.setMyLike(false);
        //更新数据
        String jsonStr = GsonUtils.toJson(chatDetail2);
        chatLayout.getMessageLayout().setCardData(jsonStr);
        eventParams.put("targetId",chatInfo.getId());
        eventParams.put("like",isMyLike);
        EventBusHelper.getInstance().post(new MessageEvent(54,eventParams));
    }

    public void showLevelUpDialog(String data) {
        Context context = getContext();
        if (StringUtils.isEmpty(data) || context == null){
            return;
        }
        CloseLevelUp closeLevelUp = GsonUtils.fromJson(data,CloseLevelUp.class);
        // Only shows the dialog when the level-up came from the current chat partner; a null parse
        // result still reaches the dialog.
        if (closeLevelUp != null &&  !closeLevelUp.getFromUserId().equals(chatInfo.getId())) return;
        LoverOpenDialog loverOpenDialog = new LoverOpenDialog(context);
        loverOpenDialog.setData(closeLevelUp);
        new XPopup.Builder(context)
                .asCustom(loverOpenDialog).show();


    }

    @Override
    public void showNotification(final String burgelId,final String burgelName) {
        chatLayout.getInputLayout().updateInputTextAppenAt(burgelName, burgelId);
        chatLayout.getMessageLayout().scrollToEnd();
        // Waits 400 ms after scrolling before the keyboard is opened.
        this.messageHandler.postDelayed(()->showInputKeyboard(),400);
    }

    public final void openEmoticonSearch() {
        chatLayout.getPanelSwitchHelper().hookSystemBackByPanelSwitcher();
        String keyword = chatLayout.getInputLayout().getInputText().getText().toString();
        EmoticonSearchBottomSheetFragment fragment = new EmoticonSearchBottomSheetFragment();
        fragment.setOnEmojiSelected(this::onEmojiPicked);
        fragment.setKeyword(keyword);
        fragment.show();

    }
    public final void openFamilyPage() {
        FamilyWrap wrap = familyWrap;
        if (wrap == null) {
            // Falls back to the cached family wrap when this fragment has none yet; does nothing
            // when neither exists.
            wrap = AppConfig2.getCachedFamilyWrap();
            if (wrap == null) {
                return;
            }
        }
        checkRedPacketStatus(wrap.getFamily());
    }

    public void showGuardApplyDialog(MessageInfo info) {
        if (isBlack) {
            presenter.showRemoveBlackListDialog(getContext(), CommonUtils.toLong(chatInfo.getId()));
        } else {
            GuardApplyDialog dialog = new GuardApplyDialog(getContext());
            dialog.setDayType(presenter.getGuardDayType(info));
            dialog.setTargetUserId(chatInfo.getId());
            dialog.setCallback(msg -> onMessageSendFailed(info,msg));
            new XPopup.Builder(getContext())
                    .Aaaa(false)
                    .AabbBbaaB(Color.BLACK)
                    .asCustom(dialog)
                    .show();
        }
    }

    @Override
    public void dismissGiftDialog() {
        chatLayout.getInputLayout().hideAudioLayout();
        chatLayout.getInputLayout().setHideFastMessage();
    }

    public final void updateFamilyInfo(final FamilyWrap familyWrap) {

        if (familyWrap == null) {
            return;
        }

        Family family = familyWrap.getFamily();

        // The members are turned into MemberLevel entries by a JSON round trip, so only fields
        // with matching names carry over.
        if(family.getMembers() != null){
            String jsonString = GsonUtils.toJson(family.getMembers());
            Type type = new TypeToken<List<MemberLevel>>() {
            }.getType();
            List<MemberLevel> memberLevels = GsonUtils.fromJson(jsonString,type);
            if(memberLevels != null){
                GroupChatManagerKit.getInstance().setMemberLevel(memberLevels);
            }
        }

        if(familyWrap.getMine() == null){
            LogUtils.e("familyWrap.getMine():"+GsonUtils.toJson(familyWrap));
            return;
        }


        isClanElder = Family.Companion.isClanElder(familyWrap.getMine().getPositionLevel());
        // The new-member count is only queried for clan elders and deputies.
        if (isClanElder || Family.Companion.isDeputy(familyWrap.getMine().getPositionLevel())) {
            FamilyViewModel familyViewModel = getFamilyViewModel();
            familyViewModel.queryFamilyNewMemberCount(new GamResponseObserver<Count>(ChatFragment.this){
                @Override
                public void onSuccessful(@NonNull GamResponse<Count> response) {
                    if (response.getData() != null &&  response.getData().getCount() > 0) {
                        getChatLayout(ChatFragment.this).showNotice("有" + response.getData().getCount() + "名新成员申请加入家族，点击前往审核！");
                    }else {
                        getChatLayout(ChatFragment.this).hideNotice();
                        // With no pending applicants, the group conversation draft is cleared to
                        // an empty string.
                        V2TIMManager.getConversationManager().setConversationDraft("group_" + family.getGroupId(), "", null);
                    }
                }
            });
        }
    }

    public final void openVoicePartyShare(MessageInfo info) {
        ChatViewModel viewModel = getChatViewModel();
        if(viewModel == null){
            return;
        }

        V2TIMCustomElem elem = info.getTimMessage().getCustomElem();
        TipCustomMessage customMessage = new Gson().fromJson(new String(elem.getData()), TipCustomMessage.class);

        // The share details sit as JSON inside the expand field of the custom message payload.
        VoicePartyShareBean shareBean = GsonUtils.fromJson(customMessage.getExpand() ,VoicePartyShareBean.class);

        if(TextUtils.isEmpty(shareBean.getPartyOwner())){
            return;
        }

        viewModel.queryVoiceRoomStatus(shareBean.getPartyId(), new LifecycleResponseObserver<VoiceRoomStatus>(this){
            @Override
            public void onSuccessful(@NonNull GamResponse<VoiceRoomStatus> response) {
                super.onSuccessful(response);
                // Only a zero result code is acted on; status 0 enters the room, status 2 shows
                // the party-ended toast, and any other status is ignored.
                if(response.getResultCode() == 0){
                    if(response.getData().getPartyStatus() == 0){
                        //进入语音直播
                        Router.INSTANCE.routeToTalkLiveRoom(shareBean.getRoomId(),false,shareBean.getPartyId(), LiveRoomSource.SOURCE_GRID,shareBean.getSourceUserId());

                    }else if(response.getData().getPartyStatus() == 2){
                        ToastUtil.toastShortMessage("派对已结束");
                    }
                }


            }
        });
    }

    public final void showSubsilyLayout() {
        // The subsidy layout is created and attached only once; later calls do nothing.
        if(subsilyLayout == null){
            RelativeLayout group = rootView.findViewById(R.ViewIds.fragmentRoot);

            subsilyLayout = new ChattingSubsilyLayout(requireActivity(),null);
            RelativeLayout.LayoutParams subsilyLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                subsilyLayoutParams.topMargin = DisplayUtils.dpToPx(110);
            group.addView(subsilyLayout,subsilyLayoutParams);
            subsilyLayout.init(this, chatInfo.getId(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Once the layout reports in, the message list gets a 100 dp top padding so it
                    // is not covered by the overlay at 110 dp.
                    getChatLayout(ChatFragment.this).getMessageLayout().setPadding(0,DisplayUtils.dpToPx(100),0,getChatLayout(ChatFragment.this).getMessageLayout().getPaddingBottom());
                    return null;
                }
            });
        }

    }



    @Override
    public void showMoment(MomentData momentData) {
        if (momentData == null) {
            ToastUtil.toastShortMessage("该动态已失效");
            return;
        }
        // Moment type "2" opens the video detail page; every other type opens the general detail
        // page.
        if (momentData.getMomentType().equals("2")) {
            DynamicVideoDetailsActivity.launchVideoDetail(getActivity(),momentData.getMomentId(), momentData.getUserId(),false);
        }else {
            startActivity(DynamicDetailActivity.createIntentWithData(getContext(), momentData));
        }
    }

    public final void showLevelEffect(String data) {
        if(!isEffectEnabled()){
            return;
        }

        // The effect binding is inflated into the fragment root on first use and reused after
        // that.
        if(effectLevelBinding == null){
            effectLevelBinding = XuntaLayoutEffectLevelBinding.inflate(LayoutInflater.from(getContext()),rootView.findViewById(R.ViewIds.fragmentRoot), true);
        }

        try {
            JSONObject dataObj = new JSONObject(data);
            final String bgUri = dataObj.optString("bgUri");
            final String msg = dataObj.optString("msg");
            final int padLeft = dataObj.optInt("paddingLeft") ;

            final JSONArray toUserIds;
            // Without a toUserIds array the effect plays for everyone; with one, only when the
            // logged-in user is listed, and an empty array plays nothing.
            if (dataObj.has("toUserIds")) {
                toUserIds = dataObj.optJSONArray("toUserIds");
            } else {
                toUserIds = null;
            }
            if(toUserIds == null){
                LevelUpEffect effect = new LevelUpEffect(ChatFragment.this,effectLevelBinding,msg,bgUri,padLeft);
                getGroupConfig().startEffect(true,effect);


            }else if(toUserIds.length()> 0){
                for (int i = 0; i < toUserIds.length();i++){
                    String userId = toUserIds.optString(i);
                    if(userId.equals(TUILogin.getUserId())){
                        LevelUpEffect effect = new LevelUpEffect(ChatFragment.this,effectLevelBinding,msg,bgUri,padLeft);
                        getGroupConfig().startEffect(true,effect);

                        // Stops after the first match so the effect starts at most once.
                        break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns -1 for a missing or empty id, a non one-to-one chat, or an id that is not a number.
     */
    public final long getC2CUserId(){
        if(chatInfo == null || TextUtils.isEmpty(chatInfo.getId())){
            return -1;
        }
        if(!(chatInfo.isC2C())){
            return -1;
        }
        try{
            return Long.parseLong(chatInfo.getId());
        }catch (Exception e){

        }
        return -1;
    }

    public final void setupFamilyChat() {
        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("familyId", familyId + "");
        PointReporter.INSTANCE.recordEvent("familychat_page", map);
        final FamilyViewModel familyViewModel = getFamilyViewModel();
        if (familyViewModel != null) {

            // Assumes chatInfo is a GroupInfo in family chats; any other type throws
            // ClassCastException.
            final GroupInfo groupInfo = (GroupInfo) chatInfo;
            if(groupInfo == null){
                return;
            }
            familyViewModel.entranceEffectPush(groupInfo.getFamilyId());
        }
        // The presenter gets the view model even when it is null.
        presenter.setFamilyViewModel(familyViewModel);


        final GroupInfo groupInfo = (GroupInfo) chatInfo;
        final FamilyWrap familyWrap = this.familyWrap;

        checkFamilyOwnerProtocol(familyWrap, groupInfo);
        updateFamilyBanner(familyWrap);

        refreshOnlineMembers();

        if (chatLayout.getCenterContainer() != null) {
            // Simulates a click on the center container to run its click handling during setup.
            chatLayout.getCenterContainer().performClick();
        }
        loadCachedMembers();
        chatLayout.setOnLinePanelShowListener(this::handleMessage2);

        // Gift events are restored off the main thread.
        CoroutineKt.runAsync(this,()->restoreGiftEvent(groupInfo));
        // Clicks on the banner are throttled to one per 500 ms.
        chatLayout.bannerView.setOnClickListener(new ThrottleClickListener(500,new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                TranslucentWebActivity.start(requireActivity(), WebUrls.buildCommonUrl(WebUrls.familyNewUserUrl),"家族新人攻略","banner_guide");
                return null;
            }
        }));
    }

    /**
     * 按序号查询消息，结果通过回调返回，查不到时回调null
     */
    public final void loadSequenceMessages(long distanceBefore,Function1<Object,Object> callBack){

        // Every early exit below still invokes the callback with null, so callers always get
        // exactly one answer.
        ChatProvider currentProvider = GroupChatManagerKit.getInstance().mCurrentProvider;
        if(chatLayout == null || currentProvider == null || CollectionUtils2.isEmpty(currentProvider.getDataSource())){
            callBack.invoke(null);
            return;
        }

        // The oldest loaded message is the anchor for the sequence lookup, so the data source must
        // not be empty here; the check above guarantees that.
        MessageInfo messageInfo = currentProvider.getDataSource().get(0);
        // Gives up when the requested sequence lies more than 1000 messages before the oldest
        // loaded message, e.g. oldest seq 5000 and distanceBefore 3900 gives 1100, so the callback
        // gets null without a query.
        if(messageInfo.getTimMessage().getSeq() - distanceBefore > 1000){
            callBack.invoke(null);
            return;
        }


        GroupChatManagerKit.getInstance().getSqeChatMessages(distanceBefore , messageInfo.getTimMessage(), new UIChatKitCallBack() {
            @Override
            public void onSuccess(Object data, boolean last) {
                if(data == null){
                    callBack.invoke(null);
                    return;
                }
                List<V2TIMMessage> messageList = (List<V2TIMMessage>) data;


                if(CollectionUtils2.isEmpty(messageList)){
                    callBack.invoke(null);
                    return;
                }else{
                    // Only the first message of the result is handed back; the rest of the list is
                    // dropped.
                    callBack.invoke(messageList.get(0));
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callBack.invoke(null);
            }
        });

    }

    /**
     * Does nothing until the chat layout exists.
     */
    public final void refreshChat() {
        if (chatLayout == null) {
            return;
        }
        consumeFreeBulletCount();
        updateInputHint();
    }

}

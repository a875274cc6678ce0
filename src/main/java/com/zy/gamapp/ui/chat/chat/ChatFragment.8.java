package com.zy.gamapp.ui.chat.chat;

import config.AppConfig;

import DialogCallbacks.ChatPanelConfig;
import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import functions.Function0;

import live.LiveLauncher;
import app.config5.RechargeConfig;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMLocationElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.component.gift.GiftBean;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.modules.bean.AffinityRelationRecord;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MiniGameInviteMsg;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IMChatCardListener;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.OnStartActivityListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.IPermissionsCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.FamilyMessageTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.NewMemberTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.PropBean;
import com.tencent.qcloud.tim.uikit.modules.family.Conf;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropTip;
import com.tencent.qcloud.tim.uikit.modules.message.MemberRichText;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.modules.message.UserDetail;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutEffectLevelBinding;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.CustomImageViewerPopup;
import com.zy.gamapp.family.BusinessDialog;
import com.zy.gamapp.family.FamilyRankBottomSheetDialogFragment;
import com.zy.gamapp.family.FamilyViewModel;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.family.ShareUserListsBottomSheetDialogFragment;
import com.zy.gamapp.family.affinity.AffinityUtils;
import com.zy.gamapp.family.affinity.MyAffinityAndPlaymateDialogFragment;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.model.requestBean.ChatBannerBean;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.network.WebRouter;
import com.zy.gamapp.network.model.Empty;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.redpackage.RedPacketViewModel;
import com.zy.gamapp.redpackage.SendGroupRedPackageActivity;
import com.zy.gamapp.redpackage.StyleRedPacketDialog;
import com.zy.gamapp.ui.chat.greet.GreetAudioActivity;
import com.zy.gamapp.ui.daily.DailyTaskActivity;
import com.zy.gamapp.ui.details.UserDynamicActivity;
import com.zy.gamapp.ui.emoticon.EmoticonActivity;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.ui.mine.web.GameWebListDialogFragment;
import com.zy.gamapp.ui.mine.web.GameWebViewModel;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.ThreadUtils;
import com.zy.gamapp.widgets.MyImageViewerPopupView;
import com.zy.gamlib.base.utils.SvgaUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import me.jessyan.autosize.utils.AutoSizeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends BaseChatFragment {
    public static final int REQUEST_GROUP_MEMBER_SELECT = 129;
    public GameWebViewModel gameWebViewModel;
    public static final int messageTypeCode135 = 135;
    public boolean loadedFlag;
    public RedPacketViewModel redPacketViewModel;
    public PropBean propBean = null;
    public boolean sendingFlag = false;
    public StyleRedPacketDialog redPacketDialog;

    public List<ChatDetailResponse.MenuConfigList> menuConfigList;

    public static int sharedFlag = 0;
    public int currentIndex;
    public ChatLayout chatLayout;
    public V2TIMAdvancedMsgListener advancedMsgListener;
    public XuntaLayoutEffectLevelBinding effectLevelBinding;
    public boolean noticeFlag;
    public ChatInfo chatInfo;
    public FamilyViewModel familyViewModel;
    public String levelValue = "0";
    public String pendingText = "";
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Set<Integer> shownIds = new HashSet<>();
    public List<ChatBannerBean> chatBanners = new ArrayList<>();
    public List<BannerBean> banners = new ArrayList<>();
    public ChatPanelConfig familyGiftListener = new ChatPanelConfig() {
        @Override
        public void onReady() {}

        @Override
        public void onGiftReceived(FamilyGiftModel model, String s) {
            ChatFragment.accessGiftAnimView(ChatFragment.this).addToFirst(model);
        }
    };
    public int counter = 0;


    /**
     * 设置消息列表、输入栏、资料卡片及标题栏的监听
     */
    public void initListeners() {
        ChatLayout layout = chatLayout;
        layout.getMessageLayout().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //手指拖动滚动开始时，隐藏键盘
                    layout.getInputLayout().hideSoftInput();
                }
            }
        });
        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {

            @Override
            public void onMessageClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo.getMsgType() == 145) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    String jsonData = new String(customElem.getData());
                    MomentData data = GsonUtils.fromJson(jsonData, MomentData.class);
                    if (data == null) {
                        return;
                    }
                    ((ChatPresenter2) ChatFragment.accessPresenterForMoment(ChatFragment.this)).openMoment(getActivity(), data.getMomentId(), data.getUserId());
                } else if (messageInfo.getMsgType() == 535) {
                    ChatFragment.accessHandleNoticeClick(ChatFragment.this);
                } else if (messageInfo.getMsgType() == 544) {
                    Object object = messageInfo.body;
                    if (!(object instanceof JSONObject)) {
                        LogUtils.e("not match");
                        return;
                    }

                    JSONObject jsonObject = ((JSONObject) object);
                    String familyId = jsonObject.optString("id");
                    LogUtils.e("familyId:" + familyId + ", jsonObject:" + jsonObject.toString());
                    if (TextUtils.isEmpty(familyId)) {
                        LogUtils.e("empty familyId");
                        return;
                    }
                    ChatFragment.accessOnFamilyInviteClick(ChatFragment.this, familyId, messageInfo.getFromUser(), messageInfo.getTimMessage().getTimestamp());
                } else if (messageInfo.getMsgType() == 272) {

                    ChatFragment.accessHandleCustomClick(ChatFragment.this, view, position, messageInfo);
                } else if (messageInfo.getMsgType() == 537) {
                    ChatFragment.accessHandleMemberClick(ChatFragment.this, view, position, messageInfo);
                } else if (messageInfo.getMsgType() == 144) {

                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    jsonData = jsonData.replace("[", "");
                    jsonData = jsonData.replace("]", "");
                    jsonData = jsonData.replace("Gift", "");
                    GiftBean goodsData = gson.fromJson(jsonData, GiftBean.class);
                    if(!(ChatFragment.accessGiftAnimView(ChatFragment.this).getSvgePlayer().isAnimating())){
                        if (goodsData.getGiftGifPath().endsWith(".mp4")) {
                            //标记为mp4 特效
                            GiftEffectCache.getInstance().playAnimation(ChatFragment.accessGiftAnimView(ChatFragment.this).getAnimView(),goodsData.getMd5Key(),goodsData.getGiftGifPath());
                        } else {

                            SvgaUtils.playSvgaAsset(goodsData.getGiftGifPath(), ChatFragment.accessGiftAnimView(ChatFragment.this).getSvgePlayer());
                        }
                    }


                } else if (messageInfo.getMsgType() == 276) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    FamilyGiftModel data = gson.fromJson(JsonUtils.getString(jsonData, "content"), FamilyGiftModel.class);
                    if (view.getId() == R.id.left_gift_icon || view.getId() == R.id.right_gift_icon) {
                        if (data == null || data.getExtInfo() == null) {
                            return;
                        }
                        if (data.getExtInfo().getToUserId().equals(UserInfo.getInstance().getUserId())||data.getExtInfo().getUserId().equals(UserInfo.getInstance().getUserId())) {
                            //如果是自己 判断礼物类型
                            if(data.getAnimationUrl().endsWith(".mp4")||data.getAnimationUrl().endsWith(".svga")){
                                ChatFragment.accessGiftAnimView(ChatFragment.this).addToFirst(data);
                            }else{
                                ChatFragment.accessShowFamilyGift(ChatFragment.this, data);
                            }
                        }else{
                            ChatFragment.accessShowFamilyGift(ChatFragment.this, data);
                        }
                    } else {
                        ChatFragment.accessShowFamilyGift(ChatFragment.this, data);
                    }
                } else if (messageInfo.getMsgType() == 0) {
                    if (messageInfo.getCallType() == 1 || messageInfo.getCallType() == 2) {
                        LogUtils.e(messageInfo.toString());
                        if (messageInfo.getCallType() == 1) {
                            //语音通话
                            ChatFragment.accessStartCall(ChatFragment.this, 0);
                        } else if (messageInfo.getCallType() == 2) {
                            //视频通话
                            ChatFragment.accessStartCall(ChatFragment.this, 1);
                        }
                    }
                } else if (messageInfo.getMsgType() == 146) {
                    ChatFragment.accessStartCall(ChatFragment.this, 1);
                } else if (messageInfo.getMsgType() == 149) {
                    ((ChatPresenter2) ChatFragment.accessPresenterForCallTip(ChatFragment.this)).onTipMessageClick(getActivity(), ChatFragment.accessChatInfo(ChatFragment.this), messageInfo);
                } else if (messageInfo.getMsgType() == 151) {

                    ChatFragment.this.handleProfileTip(messageInfo);
                } else if (messageInfo.getMsgType() == 153) {
                    UserDynamicActivity.start(getActivity(), ChatFragment.accessChatInfo(ChatFragment.this).getId(), "");
                }else if (messageInfo.getMsgType() == 513 && view.getId() == R.id.viewTask) {
                    //前往领取 去做任务
                    DailyTaskActivity.start(getActivity());
                } else if (messageInfo.getMsgType() == 513 && view.getId() == R.id.viewRecharge) {
                    //前往领取 去充值
                    DialogHelper.getInstance().showRechargeDialog(getActivity(), RechargeConfig.INSTANCE.getSource(), RechargeConfig.INSTANCE.getScene());
                } else if (messageInfo.getMsgType() == 521) {
                    if (DoubleClickUtils.isFastDoubleClickL(500L)) {
                        return;
                    }
                    ((ChatPresenter2) ChatFragment.accessPresenterForRedPacket(ChatFragment.this)).grabRedPacket(requireActivity(), messageInfo, position);
                } else if (messageInfo.getMsgType() == 528) {
                    if (DoubleClickUtils.isFastDoubleClickL(500L)) {
                        return;
                    }
                    ((ChatPresenter2) ChatFragment.accessPresenterForPacketRecord(ChatFragment.this)).showRedPacketRecord(requireActivity(), messageInfo);
                }  else if (messageInfo.getMsgType() == 530) {
                    ((ChatPresenter2) ChatFragment.accessPresenterForVoiceInvite(ChatFragment.this)).onVoiceInviteClick(getActivity(), messageInfo);
                } else if (messageInfo.getMsgType() == 128) {
                    //点击重新拨打
                    if (messageInfo.getCallType() == 1 || messageInfo.getCallType() == 2) {
                        LogUtils.e(messageInfo.toString());
                        if (messageInfo.getCallType() == 1) {
                            //语音通话
                            ChatFragment.accessStartCall(ChatFragment.this, 0);
                        } else if (messageInfo.getCallType() == 2) {
                            //视频通话
                            ChatFragment.accessStartCall(ChatFragment.this, 1);
                        }
                    }
                }
                else if (messageInfo.getMsgType() == 533) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    TipCustomMessage moreMsg = gson.fromJson(jsonData, TipCustomMessage.class);
                    if (moreMsg.getTipMessage().equals("1")) {
                        ((ChatPresenter2) ChatFragment.accessPresenterForRelationCancel(ChatFragment.this)).cancelRelation(getActivity(), ChatFragment.accessChatInfo(ChatFragment.this).getId(), moreMsg.getId(), true, messageInfo);
                    } else {
                        ((ChatPresenter2) ChatFragment.accessPresenterForRelationTip(ChatFragment.this)).onTipMessageClick(getActivity(), ChatFragment.accessChatInfo(ChatFragment.this), messageInfo);
                    }

                } else if (messageInfo.getMsgType() == 534) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    String roomId = gson.fromJson(jsonData, TipCustomMessage.class).getId();

                    ((ChatActivity) getActivity()).exitChat(true,() -> openLiveRoom(roomId));
                }else if (messageInfo.getMsgType() == 536) {
                    RecyclerView.ViewHolder viewHolder = ChatFragment.accessChatLayout(ChatFragment.this).getMessageLayout().findViewHolderForLayoutPosition(position);
                    if (viewHolder instanceof FamilyMessageTipsHolder) {
                        FamilyMessageTipsHolder holder = (FamilyMessageTipsHolder) viewHolder;
                        if (TextUtils.isEmpty(holder.userId) || TextUtils.isEmpty(holder.nickName)) return;
                        ((ChatPresenter2) ChatFragment.accessPresenterForFamilyTip(ChatFragment.this)).showUserCard(requireActivity(), holder.userId, holder.nickName);
                    }

                }else if (messageInfo.getMsgType() == 546) {
                    RecyclerView.ViewHolder viewHolder = ChatFragment.accessChatLayout(ChatFragment.this).getMessageLayout().findViewHolderForLayoutPosition(position);
                    if (viewHolder instanceof NewMemberTipsHolder) {
                        NewMemberTipsHolder holder = (NewMemberTipsHolder) viewHolder;
                        if (TextUtils.isEmpty(holder.userId) || TextUtils.isEmpty(holder.nickName)) return;
                        ((ChatPresenter2) ChatFragment.accessPresenterForNewMemberTip(ChatFragment.this)).showUserCard(requireActivity(), holder.userId, holder.nickName);
                    }

                }
                else if (messageInfo.getMsgType() == 549) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    TipCustomMessage tipCustomMessage = gson.fromJson(jsonData, TipCustomMessage.class);
                    String tipmg = tipCustomMessage.getExpand();
                    int tip =JsonUtils.getInt(tipmg, "businessType");
                    if(tip==1){
                        String anchorUserId =JsonUtils.getString(tipmg, "anchorUserId");
                        //如果点击自己
                        if(anchorUserId.equals(UserInfo.getInstance().getUserId())){
                            ToastUtil.toastShortMessage("不能进入自己的直播间");
                            return;
                        }

                        if (!TextUtils.isEmpty(anchorUserId)) {
                            ((ChatActivity) getActivity()).exitChat(true,() -> openAnchorLive(anchorUserId));
                        }
                    }else{
                        String jumpUrl = JsonUtils.getString(tipmg, "jumpUrl");
                        if (!TextUtils.isEmpty(jumpUrl)){
                            WebRouter.openWebPage(getContext(),jumpUrl,"","message",new HashMap<>());
                        }

                    }


                }
                else if (messageInfo.getMsgType() == 576) {
                    ((ChatActivity) getActivity()).exitChat(false,() -> handleJumpMessage(messageInfo));
                }

                else if (messageInfo.getMsgType() == 563) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    TipCustomMessage moreMsg = gson.fromJson(jsonData, TipCustomMessage.class);
                    int useMode = JsonUtils.getInt(moreMsg.getExpand(), "useMode");
                    switch (useMode) {
                        case 4:
                            ChatFragment.accessUseFreeProp(ChatFragment.this, 0, Long.parseLong(moreMsg.getId()));
                            break;
                        case 2:
                            ChatFragment.accessUseFreeProp(ChatFragment.this, 1, Long.parseLong(moreMsg.getId()));
                            break;
                    }

                }
                else if (messageInfo.getMsgType() == 562) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    TipCustomMessage moreMsg = gson.fromJson(jsonData, TipCustomMessage.class);
                    GiftListBean bean = new GiftListBean();
                    //免费礼物id
                    bean.setId(Integer.parseInt(moreMsg.getId()));
                    ((ChatPresenter2) ChatFragment.accessPresenterForFreeGift(ChatFragment.this)).sendGiftInChat(getActivity(), bean, 1, ChatFragment.accessChatInfo(ChatFragment.this).getId());
                }
                else if (messageInfo.getMsgType() == 568) {
                    ((ChatPresenter2) ChatFragment.accessPresenterForApproval(ChatFragment.this)).handleApproval(ChatFragment.accessFamilyViewModel(ChatFragment.this), position, messageInfo);

                }
                //撒币
                else if (messageInfo.getMsgType() == 569) {
                    AirdropTip airdropTip = (AirdropTip) messageInfo.body;
                    ((ChatPresenter2) ChatFragment.accessPresenterForAirdrop(ChatFragment.this)).loadAirdropDetails(ChatFragment.accessFamilyViewModel(ChatFragment.this), airdropTip.getGiftBagId());
                }
                else if (messageInfo.getMsgType() == 578) {
                    V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
                    if (v2TIMMessage == null) v2TIMMessage = new V2TIMMessage();
                    CloudCustomDataBean tipCustomMessage = messageInfo.cloudCustomData instanceof CloudCustomDataBean ?
                            (CloudCustomDataBean) messageInfo.cloudCustomData : MessageInfoUtil.getCloudCustomData(v2TIMMessage);

                    AffinityRelationRecord irRecord = tipCustomMessage.getIrRecord();
                    AffinityUtils.INSTANCE.dealAffinityDialog(requireActivity(), irRecord);
                }
                else if (messageInfo.getMsgType() == 583) {
                    if (messageInfo.isSelf() || DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
                    if (v2TIMMessage == null) v2TIMMessage = new V2TIMMessage();
                    CloudCustomDataBean tipCustomMessage = messageInfo.cloudCustomData instanceof CloudCustomDataBean ?
                            (CloudCustomDataBean) messageInfo.cloudCustomData : MessageInfoUtil.getCloudCustomData(v2TIMMessage);
                    MiniGameInviteMsg minigame = tipCustomMessage.getMiniGame();
                    if(minigame==null||minigame.getState()==null){
                        return;
                    }
                    if(minigame.getState()==0){
                        ChatFragment.accessGameWebViewModel(ChatFragment.this).joinMiniGame(2,"",minigame.getId() ,"","");
                    }
                }
                //定位
                else if (messageInfo.getMsgType() == 96) {
                    V2TIMLocationElem elem = messageInfo.getTimMessage().getLocationElem() ;

                    String jsonData = elem.getDesc() ;
                    try {
                        JSONObject json = new JSONObject(jsonData);

                        String name =  json.optString("name", "");
                        String address =  json.optString("address", "");
                        Router.INSTANCE.openLocation(elem.getLatitude(),elem.getLongitude(),name,address);

                    } catch (Exception e) {
                        // 处理JSON解析异常
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null || TextUtils.isEmpty(messageInfo.getFromUser())) {
                    return;
                }
                try {
                    if (messageInfo.isGroup()) {
                        if (messageInfo.getTimMessage() == null) {
                            return;
                        }
                        ((ChatPresenter2) ChatFragment.accessPresenterForGroupMember(ChatFragment.this)).showUserCard(requireActivity(), messageInfo.getFromUser(),MessageInfoUtil.getGroupSenderNameCard(messageInfo.getTimMessage()));
                    } else {
                        if(messageInfo.getFromUser()!= null && UserInfo.getInstance().getUserId() != null){
                            if (!UserInfo.getInstance().getUserId().equals(messageInfo.getFromUser())){
                                // 单聊，跳转到对方的资料页
                                NewUserDetailActivity.launch(App.getContext(), CommonUtils.toLong(messageInfo.getFromUser()));
                                PointReporter.instance.recordResultEvent("chat_avatar_click", ChatFragment.accessReportParams(ChatFragment.this));
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onUserIconLongClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                // 这里判断群聊和单聊，群聊会有 @ 功能，单聊没有
                if (!messageInfo.isGroup()) {
                    return;
                }
                if (messageInfo.getFromUser() != null && UserInfo.getInstance().getUserId() != null) {
                    if (!UserInfo.getInstance().getUserId().equals(messageInfo.getFromUser())) {
                        // 获取消息发送者的群名片
                        String nameCard = MessageInfoUtil.getGroupSenderNameCard(messageInfo.getTimMessage());
                        // 在输入框追加要 @ 的好友名字
                        ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().updateInputTextAppenAt(nameCard, messageInfo.getFromUser());
                        // 聊天界面滑动到底部
                        ChatFragment.accessChatLayout(ChatFragment.this).getMessageLayout().scrollToEnd();
                        ChatFragment.accessMainHandler(ChatFragment.this).postDelayed(this::showKeyboard, 400L);
                    } else {
                        ChatFragment.accessOnSelfAvatarLongClick(ChatFragment.this);
                    }
                }
            }

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo.isSelf()) {
                    ChatFragment.accessChatLayout(ChatFragment.this).getChatManager().findMessages(messageInfo.getId(), new IUIKitCallBack() {
                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                        }

                        @Override
                        public void onSuccess(Object data) {
                            ChatFragment.accessShowMessageMenu(ChatFragment.this, position, (MessageInfo) data);
                        }
                    });
                } else {
                    ChatFragment.accessShowMessageMenu(ChatFragment.this, position, messageInfo);
                }
            }

            @Override
            public void onMessageContentClick(MessageInfo messageInfo, String messageType, String msgId) {
                LogUtils.e("onMessageContentClick:" + messageType + " userId:" + msgId);
                if (messageInfo.getMsgType() == 544) {
                    if(!messageInfo.isSelf()){
                        Object object = messageInfo.body;
                        if (object instanceof JSONObject) {

                            JSONObject jsonObject = ((JSONObject) object);
                            String familyId = jsonObject.optString("id");

                            if (TextUtils.isEmpty(familyId)) {
                                return;
                            }
                            V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
                            if (v2TIMMessage == null) {
                                return;
                            }

                            ChatFragment.accessOnFamilyInviteContentClick(ChatFragment.this, messageInfo.getFromUser(), familyId, v2TIMMessage.getTimestamp());
                            return;
                        }
                    }

                    LogUtils.e("not match");
                    return;
                } else if (messageInfo.getMsgType() == 276) {
                    ChatFragment.accessOnFamilyGiftContentClick(ChatFragment.this, messageInfo);
                } else if (messageInfo.getMsgType() == 577) {
                    ChatFragment.accessOnRichContentClick(ChatFragment.this, messageInfo, messageType, msgId);
                } else if (messageInfo.getMsgType() == 537) {
                    Object object = messageInfo.body;
                    if (object instanceof JSONObject) {

                        JSONObject jsonObject = ((JSONObject) object);
                        LogUtils.e("jsonObject:" + jsonObject.toString());
                        String userId = jsonObject.optString("userId");
                        if (TextUtils.isEmpty(userId)) {
                            return;
                        }
                        String nickName = jsonObject.optString("nickName");
                        ((ChatPresenter2) ChatFragment.accessPresenterForMemberCard(ChatFragment.this)).showUserCard(requireActivity(), userId, nickName);
                    }
                } else if (messageInfo.getMsgType() == 546) {
                    Object object = messageInfo.body;
                    if (object instanceof JSONObject) {

                        JSONObject jsonObject = ((JSONObject) object);
                        LogUtils.e("jsonObject:" + jsonObject.toString());
                        String userId = jsonObject.optString("userId");
                        if (TextUtils.isEmpty(userId)) {
                            return;
                        }
                        String nickName = jsonObject.optString("replace");
                        JSONObject obj = new JSONObject();
                        try {
                            obj.putOpt("click", true);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        ChatFragment.accessRefreshClickedMessage(ChatFragment.this, messageInfo, messageType, obj, userId, nickName);

                    }
                } else if (messageInfo.getMsgType() == 566) {
                    Object object = messageInfo.body;
                    if (object instanceof UserDetail) {

                        UserDetail userDetail = (UserDetail) object;
                        LogUtils.e("jsonObject:" + userDetail.toString());
                        String userId = userDetail.getUserId() + "";
                        if (TextUtils.isEmpty(userId)) {
                            return;
                        }
                        String nickName = userDetail.getNickName();
                        JSONObject obj = new JSONObject();
                        try {
                            obj.putOpt("click", true);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        ChatFragment.accessRefreshClickedMessage(ChatFragment.this, messageInfo, messageType, obj, userId, nickName);

                    }
                } else if (messageInfo.getMsgType() == 547) {
                    Object object = messageInfo.body;
                    if (object instanceof MemberRichText) {

                        MemberRichText richText = (MemberRichText) object;
                        if ("1".equals(messageType)) {
                            ((ChatPresenter2) ChatFragment.accessPresenterForToUserCard(ChatFragment.this)).showUserCard(requireActivity(), richText.toUserId + "", richText.toNickName);

                        } else {
                            ((ChatPresenter2) ChatFragment.accessPresenterForFromUserCard(ChatFragment.this)).showUserCard(requireActivity(), richText.userId + "", richText.nickName);

                        }
                    }
                } else if (messageInfo.getMsgType() == 553) {
                    ChatFragment.accessOnCpTextClick(ChatFragment.this, messageInfo, messageType);
                } else if (messageInfo.getMsgType() ==561 ) {
                    ((ChatPresenter2) ChatFragment.accessPresenterForDraft(ChatFragment.this)).draftText(ChatFragment.this, ChatFragment.accessChatInfo(ChatFragment.this).getId(), msgId);

                }else {
                    ((ChatPresenter2) ChatFragment.accessPresenterForUserCard(ChatFragment.this)).showUserCard(requireActivity(), msgId, messageType);

                }

            }

            @Override
            public void onMessageGetSeverClick(View view, int position, MessageInfo messageInfo, String messageType) {
                if (messageType.equals("TEXT_AT_CP")) {
                    ChatFragment.accessOnCpTextClick(ChatFragment.this, messageInfo, "TEXT_AT_CP");
                }
            }

            private void openLiveRoom(String roomId) {
                LiveLauncher.openLiveById(getActivity(), roomId);
            }

            private void openAnchorLive(String anchorUserId) {
                if(ChatFragment.accessChatInfo(ChatFragment.this).isGroup()){
                    LiveLauncher.openLiveWithSource(getContext(), anchorUserId, LiveLauncher.SOURCE_GRID);
                }else{
                    LiveLauncher.openLiveWithSource(getContext(), anchorUserId, LiveLauncher.SOURCE_CARD);
                }
            }

            private void handleJumpMessage(MessageInfo messageInfo) {
                ChatFragment.accessHandleJumpMessage(ChatFragment.this, messageInfo);

            }

            @Override
            public void onMessageUrlClick(View view, int position, MessageInfo messageInfo, String url) {
                    if (!url.contains("?")) {

                        url = url + "?toUserId=" + ChatFragment.accessChatInfo(ChatFragment.this).getId();
                    }
                    if (!url.contains("toUserId")) {
                        url = url + "&toUserId=" + ChatFragment.accessChatInfo(ChatFragment.this).getId();
                    }

                    WebRouter.openWebPage(getContext(), url, "", "系统消息", new HashMap<>());

            }

            @Override
            public void onFamilyNameClick(int familyId) {

            }

            @Override
            public void onMessageIntentClick(View view, int position,String intentId) {
                ChatFragment.this.onLinkClick(view,position,intentId,"");
            }

            @Override
            public void onMessageIntentClick(View view, int position, String intentId, String extra) {
                ChatFragment.this.onLinkClick(view, position, intentId, extra);
            }

            @Override
            public void onCallClick(int callType) {
                ChatFragment.accessStartCall(ChatFragment.this, callType);
            }

            @Override
            public void onMessageReply(View view, int position, int replyType, String content) {
                if (replyType == 0) {
                    MessageReplyActivity.start(getContext(), content);
                } else if (replyType == 32) {
                    if (getContext() == null) {
                        return;
                    }
                    ImageView quoteView = (ImageView) view.findViewById(R.id.ivQuote);
                    List<Object> urls = new ArrayList<>();
                    urls.add(content);
                    MyImageViewerPopupView popupView = new CustomImageViewerPopup(getContext());
                    popupView.setImageUrls(urls);
                    popupView.setSrcView(quoteView, 0);
                    popupView.setXPopupImageLoader(new ImageViewerListener());
                    popupView.isShowSaveButton(false);
                    popupView.isShowIndicator(false);
                    new XPopup.Builder(getContext())
                            .AabbBbaaB(R.color.black)
                            .asCustom(popupView)
                            .show();
                } else if (replyType == 48) {
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                        return;
                    }
                    AudioPlayer.getInstance().startPlay(content, null);
                }
            }

            @Override
            public void onReEditRevokeMessage(View view, int postion, MessageInfo messageInfo) {
                String content = messageInfo.getTimMessage().getTextElem().getText();
                FaceManager.handlerEmojiText(ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().getInputText(), content, 16);
                ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().getInputText().setSelection(content.length());
                // 隐藏更多表情布局、更多布局
                ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().hideMoreLayout();
                ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().hideInputMoreLayout();
                KeyboardUtils.showSoftInput(ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().getInputText());
                ThreadUtils.runOnUiThreadDelayed(this::scrollToEnd, 200L);
            }

            private void scrollToEnd() {
                ChatFragment.accessChatLayout(ChatFragment.this).scrollToEnd();
            }

            private void showKeyboard() {
                KeyboardUtils.showSoftInput(ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().getInputText());
            }

            //展开点击
            @Override
            public void onMessageExpandClick(View view, int figure, int position, int fromUserId, int toUserId) {
                ((ChatPresenter2) ChatFragment.accessPresenterForExpand(ChatFragment.this)).expandMessage(position, fromUserId, toUserId);
            }

            @Override
            public void onMessageSendGiftClick(View view, int position, MessageInfo messageInfo) {
                V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
                if (ChatFragment.accessChatInfo(ChatFragment.this).getType() == 2) {
                    V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
                    Gson gson = new Gson();
                    String jsonData = new String(customElem.getData());
                    FamilyGiftModel data = gson.fromJson(JsonUtils.getString(jsonData, "content"), FamilyGiftModel.class);
                    ChatFragment.accessShowFamilyGift(ChatFragment.this, data);
                } else {
                    V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
                    String jsonData = new String(customElem.getData());
                    jsonData = jsonData.replace("[", "");
                    jsonData = jsonData.replace("]", "");
                    GiftBean goodsData = GsonUtils.fromJson(jsonData, GiftBean.class);
                    GiftListBean bean = new GiftListBean();
                    if (messageInfo.isSelf() || goodsData.getInteractGiftId() == null || goodsData.getInteractGiftId().isEmpty()) {
                        bean.setId(goodsData.getGiftId());
                    } else {
                        bean.setId(Integer.parseInt(goodsData.getInteractGiftId()));
                    }

                    ChatFragment.accessShowGiftPanel(ChatFragment.this, bean, goodsData.getInitFragmentItem());
                }

            }

            @Override
            public void onMessageNameClick(View view, int position, MessageInfo messageInfo) {

            }

        });
        chatLayout.getInputLayout().setStartActivityListener(new OnStartActivityListener() {

            @Override
            public void addFastMessage() {
                if (!CommonUtils.checkRealNameAndCertified(getContext())) {
                    return;
                }
                ChatFragment.this.startActivity(GreetAudioActivity.newIntent(getActivity()));
            }

            @Override
            public void goMiniGame() {
                if(Double.parseDouble(ChatFragment.accessIntimacy(ChatFragment.this))<0.8&&ChatFragment.accessChatInfo(ChatFragment.this).isC2C()){
                    ChatFragment.this.showIntimacyTip( "需要亲密度达到0.8℃后<br>才可以玩小游戏");
                }else{
                    GameWebListDialogFragment dialogFragment = GameWebListDialogFragment.Companion.newInstance(ChatFragment.accessChatInfo(ChatFragment.this).isGroup(), ChatFragment.accessChatInfo(ChatFragment.this).getId());
                    dialogFragment.show(getChildFragmentManager(), "GameWebListDialogFragment");
                }
            }

            @Override
            public void giveFriendVip() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForVipBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                }else{
                    DialogHelper.getInstance().showBuyVipDialog(getContext(), ChatFragment.accessChatInfo(ChatFragment.this).getId());
                }
            }


            @Override
            public void freeBag(FreeBean bean) {
                int useMode = bean.getUseMode();
                switch (useMode) {
                    case 4:
                        ChatFragment.accessUseFreeProp(ChatFragment.this, 0, bean.getId());
                        break;
                    case 2:
                        ChatFragment.accessUseFreeProp(ChatFragment.this, 1, bean.getId());
                        break;
                    case 3:
                        GiftListBean giftbean = new GiftListBean();
                        //免费礼物id
                        giftbean.setId(bean.getId());
                        ((ChatPresenter2) ChatFragment.accessPresenterForFreeBag(ChatFragment.this)).sendGiftInChat(getActivity(), giftbean, 1, ChatFragment.accessChatInfo(ChatFragment.this).getId());
                        break;
                    case 5:
                        if(ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().checkLuckyBagViewState()){
                            ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().hideLuckyBag();
                        }else{
                            ChatFragment.accessChatLayout(ChatFragment.this).getInputLayout().showLuckyBag(bean.getLuckBean());
                        }
                        //状态变更
                        bean.setClick(!bean.getClick());
                        break;


                }

            }


            @Override
            public void onInputSwitchButtonCheckedChange(boolean checked) {
                if (ChatFragment.this.canUseDanmu()) {
                    ChatFragment.accessSetDanmuEnabled(ChatFragment.this, checked);
                    if (checked) {
                        if (!SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_config").getBoolean("isShowDanmuAlert", false)) {
                            BaseXpopup basePopView = new BaseXpopup(requireActivity());
                            basePopView.setTitle("每条弹幕消息需要您支付2钻石");
                            basePopView.setContent("（后续不在提醒）");
                            basePopView.setConfirmText("确认");
                            basePopView.setCancelText("取消");
                            basePopView.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                                @Override
                                public void onConfirm() {
                                    SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_config").put("isShowDanmuAlert", true);
                                    ChatFragment.accessOnDanmuConfirmed(ChatFragment.this);
                                }

                                @Override
                                public void cancel() {
                                    layout.getInputLayout().switchButton.setChecked(false);
                                }
                            });

                            new XPopup.Builder(requireActivity())
                                    .bbBbbbAB(false)
                                    .AbAAaAB(false)
                                    .AabbBbaaB(R.color.black)
                                    .asCustom(basePopView).show();
                        } else {
                            ChatFragment.accessOnDanmuConfirmed(ChatFragment.this);
                        }

                    }
                }
            }


            @Override
            public void onFamilyInvite() {
                ChatFragment.this.showLoading();
                //家族邀请
                ChatFragment.accessFamilyViewModel(ChatFragment.this).inviteJoin(ChatFragment.accessChatInfo(ChatFragment.this).getId(), new GamResponseObserver<Empty>(ChatFragment.this) {
                    @Override
                    public void onFailure(int code, @NonNull String msg) {
                        super.onFailure(code, msg);
                        ChatFragment.this.hideLoading();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.toastShortMessage(msg);
                        }
                    }

                    @Override
                    public void onSuccessful(@NonNull GamResponse<Empty> data) {
                        ChatFragment.this.hideLoading();
                        if (data.getResultCode() == 0) {
                            ToastUtil.toastShortMessage("已邀请");
                        } else if (!TextUtils.isEmpty(data.getResultInfo())) {
                            ToastUtil.toastShortMessage(data.getResultInfo());
                        }
                    }
                });
            }


            /**
             * 群红包
             */
            @Override
            public void startRedPacketActivity() {
                if (DoubleClickUtils.isFastDoubleClickL(500L)) {
                    return;
                }

                if (ChatFragment.accessFamilyDetail(ChatFragment.this) != null && ChatFragment.accessFamilyDetail(ChatFragment.this).getFamily() != null && ChatFragment.accessFamilyDetail(ChatFragment.this).getFamily().getMemberNum() < 5) {
                    ToastUtil.toastShortMessage("红包功能于家族人数大于5时开放");
                    return;
                }
                if (ChatFragment.accessChatInfo(ChatFragment.this) != null && !TextUtils.isEmpty(ChatFragment.accessChatInfo(ChatFragment.this).getId())) {
                    requireActivity().startActivity(new Intent(requireActivity(), SendGroupRedPackageActivity.class).putExtra("param_gid", ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                }
            }


            @Override
            public void onAirDropList() {
                ((ChatPresenter2) ChatFragment.accessPresenterForAirdropList(ChatFragment.this)).showAirdropList(ChatFragment.accessFamilyViewModel(ChatFragment.this));
            }


            @Override
            public void shareFamily() {
                new ShareUserListsBottomSheetDialogFragment((AppCompatActivity) requireActivity()).show();
            }

            @Override
            public void quickGreet() {
                if(!CommonUtils.checkRealNameAndCertified(getContext())){
                    return;
                }
                ((ChatPresenter2) ChatFragment.accessPresenterForGreet(ChatFragment.this)).showQuickGreet(getChildFragmentManager(),getContext(),ChatFragment.accessChatInfo(ChatFragment.this).getId());
            }


            @Override
            public void onStartGroupMemberSelectActivity() {
                ChatFragment.accessStartMemberSelect(ChatFragment.this, REQUEST_GROUP_MEMBER_SELECT, 134);
            }

            @Override
            public void startSendPhoto() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForPhotoBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                if (!TextUtils.isEmpty(ChatFragment.accessIntimacy(ChatFragment.this)) && !(Double.parseDouble(ChatFragment.accessIntimacy(ChatFragment.this)) < ChatFragment.accessPhotoIntimacyLimit(ChatFragment.this))) {
                    DialogHelper.getInstance().showPermissionDesDialog(getContext(),
                            "存储权限说明",
                            "需要开启存储权限，以保证您能正常的获取并发送照片。",
                            PermissionUtils2.CAMERA_STORAGE_PERMISSIONS
                    );
                    PermissionUtils2.requestWithFullCallback(getActivity(), new PermissionUtils2.FullPermissionCallback() {
                        @Override
                        public void onRequestSuccess() {
                            ChatFragment.accessPickPhoto(ChatFragment.this);
                        }

                        @Override
                        public void onForwardToSettings(List<String> permissionsDenied) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                String pers = " ";
                                for (String per : permissionsDenied) {
                                    if (per.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        pers = pers + "存储" + " ";
                                    }
                                }
                                pers = pers.trim();
                                if (pers.contains(" ")) {
                                    pers = pers.replaceAll(" ", "、");
                                }
                                DialogHelper.getInstance().showPermissionDialog(getContext(), pers);
                            }
                        }

                        @Override
                        public void onRequestFail() {

                        }

                        @Override
                        public void onExplainResult(List<String> permissionsDenied) {

                        }
                    }, PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
                } else {
                    ChatFragment.this.showIntimacyTip("需要亲密度达到" + ChatFragment.accessPhotoIntimacyLimit(ChatFragment.this) + "℃后<br>才可发送图片");
                }
            }


            @Override
            public void showEmoji() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForEmojiBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                AppLogger.log(ChatFragment.getLogTag() + "/showEmoji/floatWindowY=" + ChatFragment.accessFloatWindowY(ChatFragment.this));
                int minFloatWindowY = (int) (ScreenUtils.getScreenHeight() * 0.22);
                if (ChatFragment.accessFloatWindow(ChatFragment.this) != null && ChatFragment.accessFloatWindowY(ChatFragment.this) > minFloatWindowY) {
                    ChatFragment.accessFloatWindow(ChatFragment.this).moveTo(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(App.getContext(), 94), minFloatWindowY);
                }

            }

            @Override
            public void hideEmoji() {
                AppLogger.log(ChatFragment.getLogTag() + "/hideEmoji/floatWindowY=" + ChatFragment.accessFloatWindowY(ChatFragment.this));
                if (ChatFragment.accessFloatWindow(ChatFragment.this) == null) {
                    return;
                }
                //上次位置
                if (ChatFragment.accessFloatWindowY(ChatFragment.this) != 0) {
                    ChatFragment.accessFloatWindow(ChatFragment.this).moveTo(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(App.getContext(), 94), (int) ChatFragment.accessFloatWindowY(ChatFragment.this));
                } else {
                    ChatFragment.accessFloatWindow(ChatFragment.this).moveTo(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(App.getContext(), 94), (int) (ScreenUtils.getScreenHeight() * 0.47));
                }

            }

            @Override
            public void hideGifRcvView() {
                ChatFragment.accessChatLayout(ChatFragment.this).hideGifEmojiRcv();
                AppLogger.log(ChatFragment.getLogTag() + "/showEmoji/floatWindowY=" + ChatFragment.accessFloatWindowY(ChatFragment.this));
                int minFloatWindowY = (int) (ScreenUtils.getScreenHeight() * 0.22);
                if (ChatFragment.accessFloatWindow(ChatFragment.this) != null && ChatFragment.accessFloatWindowY(ChatFragment.this) > minFloatWindowY) {
                    ChatFragment.accessFloatWindow(ChatFragment.this).moveTo(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(App.getContext(), 94), minFloatWindowY);
                }
            }

            @Override
            public void sendGifMessage(Emoji emoji) {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForGifBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                if (ChatFragment.accessChatInfo(ChatFragment.this)!=null &&ChatFragment.accessChatInfo(ChatFragment.this).isC2C() && (TextUtils.isEmpty(ChatFragment.accessIntimacy(ChatFragment.this)) || Double.parseDouble(ChatFragment.accessIntimacy(ChatFragment.this)) < ChatFragment.accessPhotoIntimacyLimit(ChatFragment.this))) {
                    ChatFragment.this.showIntimacyTip("需要亲密度达到" + ChatFragment.accessPhotoIntimacyLimit(ChatFragment.this) + "℃后<br>才可发送收藏表情");
                } else {
                    C2CChatManagerKit.getInstance().setCurrentChatInfo(ChatFragment.accessChatInfo(ChatFragment.this));
                    ((ChatPresenter2) ChatFragment.accessPresenterForGif(ChatFragment.this)).sendGifEmoji(requireActivity(), ChatFragment.accessChatInfo(ChatFragment.this), ChatFragment.accessChatInfo(ChatFragment.this).getId(),emoji);
                }

            }

            @Override
            public void searchGiftEmoji(String searchKey) {
                ((ChatPresenter2) ChatFragment.accessPresenterForEmojiSearch(ChatFragment.this)).searchGiftEmoji(ChatFragment.this, searchKey, false);
            }

            @Override
            public void showSearchEmojiDialog(List<Emoji> emojis) {
                if (getActivity() == null) {
                    return;
                }
                ChatFragment.accessShowSearchEmoji(ChatFragment.this);
            }

            @Override
            public void openEmoticonActivity() {
                requireActivity().startActivity(new Intent(requireActivity(), EmoticonActivity.class));
                requireActivity().overridePendingTransition(R.anim.slide_in_enter, R.anim.fade_out_300);
            }


            @Override
            public void startAudioCall() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForCallBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                PointReporter.clickSource = "chat_call_click";
                ChatFragment.accessStartCall(ChatFragment.this, 0);

            }

            @Override
            public void sendAudioMessage(IPermissionsCallBack callBack, boolean granted) {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForAudioBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                if (!CommonUtils.checkRealNameAndCertified(getContext())) {
                    return;
                }
                ChatFragment.accessStartAudioRecord(ChatFragment.this, callBack);
            }

            /**
             * 礼物
             */
            @Override
            public void startGift(int type) {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForGiftBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                ChatFragment.accessShowGiftPanel(ChatFragment.this, null, type);
            }

            @Override
            public void startVideoCall() {
                ChatFragment.accessStartVideoCall(ChatFragment.this);
            }

            @Override
            public boolean handleStartGroupLiveActivity() {
                return true;
            }

            @Override
            public void sendTruthMessage() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForTruthBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                C2CChatManagerKit.getInstance().setCurrentChatInfo(ChatFragment.accessChatInfo(ChatFragment.this));
                ((ChatPresenter2) ChatFragment.accessPresenterForTruth(ChatFragment.this)).sendTruth(requireActivity(), ChatFragment.accessChatInfo(ChatFragment.this).getId());
            }

            @Override
            public void sendGuessTheBoxMessage() {
                //检测黑名单
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForGuessBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                ChatManagerKit.getInstanceByChatInfo(ChatFragment.accessChatInfo(ChatFragment.this)).setCurrentChatInfo(ChatFragment.accessChatInfo(ChatFragment.this));
                ((ChatPresenter2) ChatFragment.accessPresenterForGuessBox(ChatFragment.this)).sendGuessBox(requireActivity(), ChatFragment.accessChatInfo(ChatFragment.this), ChatFragment.accessChatInfo(ChatFragment.this).getId());
            }

            @Override
            public void sendSieveMessage() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForSieveBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                ChatManagerKit.getInstanceByChatInfo(ChatFragment.accessChatInfo(ChatFragment.this)).setCurrentChatInfo(ChatFragment.accessChatInfo(ChatFragment.this));
                ((ChatPresenter2) ChatFragment.accessPresenterForSieve(ChatFragment.this)).sendDice(requireActivity(), ChatFragment.accessChatInfo(ChatFragment.this), ChatFragment.accessChatInfo(ChatFragment.this).getId());
            }

            @Override
            public void sendChatterBoxesMessage() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForChatterBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                C2CChatManagerKit.getInstance().setCurrentChatInfo(ChatFragment.accessChatInfo(ChatFragment.this));
                ((ChatPresenter2) ChatFragment.accessPresenterForChatterBox(ChatFragment.this)).postChatterBoxes(requireActivity(), ChatFragment.accessChatInfo(ChatFragment.this).getId());
            }

            @Override
            public void sendLocation() {
                if (!TextUtils.isEmpty(ChatFragment.accessIntimacy(ChatFragment.this)) && !(Double.parseDouble(ChatFragment.accessIntimacy(ChatFragment.this)) < ChatFragment.accessLocationIntimacyLimit(ChatFragment.this))) {
                    Router.INSTANCE.chooseLocation(ChatFragment.this);
                } else {
                    ChatFragment.this.showIntimacyTip("需要亲密度达到" + ChatFragment.accessLocationIntimacyLimit(ChatFragment.this) + "℃后<br>才可发送位置");
                }
            }

            @Override
            public void takePhotoToSend() {
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForCameraBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                if (ChatFragment.accessChatInfo(ChatFragment.this).isGroup()) {
                    ChatFragment.accessTakePhoto(ChatFragment.this);
                } else {
                    if (!TextUtils.isEmpty(ChatFragment.accessIntimacy(ChatFragment.this)) && !(Double.parseDouble(ChatFragment.accessIntimacy(ChatFragment.this)) < ChatFragment.accessPhotoIntimacyLimit(ChatFragment.this))) {
                        if (CallConfig.isCalling) {
                            ToastUtil.toastShortMessage("您正在通话中，请稍后再尝试");
                        } else if (LiveConstants.isInLive) {
                            ToastUtil.toastShortMessage("您正在直播中，请稍后再尝试");
                        } else {
                            ChatFragment.accessTakePhoto(ChatFragment.this);
                        }
                    } else {
                        ChatFragment.this.showIntimacyTip("需要亲密度达到" + ChatFragment.accessPhotoIntimacyLimit(ChatFragment.this) + "℃后<br>才可发送图片");
                    }
                }
            }

            @Override
            public void showFamilyNotice() {
                if (AppConfig.getCurrentDetail() != null && AppConfig.getCurrentDetail().getFamily() != null) {
                    if (AppConfig.getCurrentDetail().getFamily().getNotice() == null || TextUtils.isEmpty(AppConfig.getCurrentDetail().getFamily().getNotice().trim())) {
                        ToastUtil.toastShortMessage("暂无公告");
                    } else {
                        BusinessDialog dialog = new BusinessDialog((AppCompatActivity) ChatFragment.this.requireActivity());
                        //  设置背景绘制ID
                        dialog.setBackgroundRes(R.drawable.zentetec_bg_family_notice);
                        //  设置内容区正文
                        dialog.setContent(AppConfig.getCurrentDetail().getFamily().getNotice());
                        //  设置按钮文字
                        dialog.setBtnText(SpanUtils.with(null)
                                .append("关闭")
                                .setFontSize(16, true)
                                .setForegroundColor(Color.parseColor("#333333"))
                                .create());
                        //  设置按钮绘制ID
                        dialog.setPositiveBtnRes(0);
                        //  不显示关闭按钮
                        dialog.setShowClose(false);
                        //  设置回调
                        dialog.setBlock(() -> {
                            dialog.dismiss();
                            return null;
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void sendFastMessage(FastMessageBean data) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForFastBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                ((ChatPresenter2) ChatFragment.accessPresenterForFast(ChatFragment.this)).sendFastMessage(getContext(), ChatFragment.accessChatInfo(ChatFragment.this).getId(), data, ChatFragment.accessFastMessageScene(ChatFragment.this));
            }

            @Override
            public void sendFastMessage(List<FastMessageBean> data) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (!CommonUtils.checkRealNameAndCertified(getContext())) {
                    return;
                }
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForFastListBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                if (data != null && !data.isEmpty()) {
                    List<String> ids = new ArrayList<>();
                    for (FastMessageBean bean : data) {
                        if (bean.getStatus() != 1) {
                            continue;
                        }
                        ids.add(bean.getId());
                    }
                    ((ChatPresenter2) ChatFragment.accessPresenterForFastList(ChatFragment.this)).sendFastMessages(getContext(), ChatFragment.accessChatInfo(ChatFragment.this).getId(), ids, ChatFragment.accessFastMessageScene(ChatFragment.this));
                } else {
                    ToastUtil.toastShortMessage("未找到您的搭讪配置");
                }

            }

            @Override
            public void showAuthDialog() {

            }

            @Override
            public void startAksGift() {
                if (DoubleClickUtils.isFastDoubleClickL(500L)) {
                    return;
                }
                if(ChatFragment.accessIsBlacklisted(ChatFragment.this)){
                    ((ChatPresenter2) ChatFragment.accessPresenterForAskGiftBlacklist(ChatFragment.this)).showRemoveBlackListDialog(getContext(), CommonUtils.toLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                    return;
                }
                ((ChatPresenter2) ChatFragment.accessPresenterForAskGift(ChatFragment.this)).showAskGift(ChatFragment.this.getActivity());

            }

            @Override
            public void goFinishing() {
                WebRouter.openWebPage(getContext(), WebRouter.buildH5Url(WebRouter.dynamicUrl), "", "dynamic", new HashMap<>());
            }


            @Override
            public void onEmojiMove(Emoji emoji) {
                if (emoji == null) {
                    return;
                }
                ChatFragment.accessMoveEmoji(ChatFragment.this, emoji);

            }

            @Override
            public void onEmojiDeleteV2(Emoji emoji) {
                if (emoji == null) {
                    return;
                }
                ChatFragment.accessDeleteEmoji(ChatFragment.this, emoji);
            }

            @Override
            public boolean onFamilyTaskEntry(int code, Conf bean) {
                if (DoubleClickUtils.isFastDoubleClick(bean.getSeq())) {
                    return false;
                }
                LogUtils.e("task id:" + bean.getTaskId());
                if ("family_treasure_box".equals(bean.getTaskId())) {
                    //家族宝箱
                    ChatFragment.accessOpenFamilyWeb(ChatFragment.this, "https://social.example" + WebRouter.familyTaskUrl);
                } else if ("family_cashbox".equals(bean.getTaskId())) {
                    //家族金库
                    ChatFragment.accessOpenFamilyWeb(ChatFragment.this, "https://social.example" + WebRouter.familyTreasuryUrl);
                } else if ("family_cp_room".equals(bean.getTaskId())) {
                    //家族CP
                    ChatFragment.accessOpenFamilyWeb(ChatFragment.this, "https://social.example" + WebRouter.familyCpRelationUrl);
                } else if ("family_week_rank".equals(bean.getTaskId())) {
                    //家族活动  周排行
                    FamilyRankBottomSheetDialogFragment fragment = new FamilyRankBottomSheetDialogFragment((AppCompatActivity) getActivity());
                    fragment.show();
                } else if ("family_party_create".equals(bean.getTaskId())) {
                    //家族派对服务  创建派对
                    ChatFragment.accessCreateParty(ChatFragment.this);
                } else if ("family_party_room".equals(bean.getTaskId())) {
                    //家族派对服务  派对列表
                    ChatFragment.accessShowPartyList(ChatFragment.this);
                } else if ("family_relation_ir".equals(bean.getTaskId())) {
                    //家族入口：亲密关系
                    KeyboardUtils.hideSoftInput(requireActivity());
                    MyAffinityAndPlaymateDialogFragment fragment = MyAffinityAndPlaymateDialogFragment.Companion.newInstance();
                    fragment.setDismissListener(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            //关闭时刷新一次
                            ChatFragment.accessRefreshFamilyInfo(ChatFragment.this, ChatFragment.accessFamilyDetail(ChatFragment.this));
                            return null;
                        }
                    });
                    fragment.show(requireActivity().getSupportFragmentManager(), "MyAffinityAndPlaymateDialogFragment");
                } else if ("family_mini_game".equals(bean.getTaskId())) {
                    //家族入口：小游戏
                    if(Double.parseDouble(ChatFragment.accessIntimacy(ChatFragment.this))<0.8&&ChatFragment.accessChatInfo(ChatFragment.this).isC2C()){
                        ChatFragment.this.showIntimacyTip( "需要亲密度达到0.8℃后<br>才可以玩小游戏");
                    }else{
                        GameWebListDialogFragment dialogFragment = GameWebListDialogFragment.Companion.newInstance(ChatFragment.accessChatInfo(ChatFragment.this).isGroup(), ChatFragment.accessChatInfo(ChatFragment.this).getId());
                        dialogFragment.show(getChildFragmentManager(), "GameWebListDialogFragment");
                    }

                } else {
                    Map map = new HashMap();
                    map.put("myUid", UserInfo.getInstance().getUserId());
                    map.put("othersUid", ChatFragment.accessChatInfo(ChatFragment.this).getId());
                    map.put("familyId", "" + ChatFragment.accessFamilyId(ChatFragment.this));
                    String url = bean.getJumpUrl();
                    int familyId = (ChatFragment.accessFamilyDetail(ChatFragment.this) != null && ChatFragment.accessFamilyDetail(ChatFragment.this).getFamily() != null) ? ChatFragment.accessFamilyDetail(ChatFragment.this).getFamily().getId() : 0;
                    if (URLUtil.isNetworkUrl(url) && familyId > 0) {
                        if (url.contains("?")) {
                            url += String.format("&myUid=%s&othersUid=%s&familyId=%s", UserInfo.getInstance().getUserId(), ChatFragment.accessChatInfo(ChatFragment.this).getId(), familyId);
                        } else {
                            url += String.format("?myUid=%s&othersUid=%s&familyId=%s", UserInfo.getInstance().getUserId(), ChatFragment.accessChatInfo(ChatFragment.this).getId(), familyId);
                        }
                    }
                    if (bean.getTaskId() != null && url != null) {
                        Router.INSTANCE.dailyTaskJump(bean.getJumpType(), bean.getTaskId(), url);
                    }
                }
                return false;
            }
        });
        chatLayout.getMessageLayout().setLifecycleOwner(this);
        chatLayout.getMessageLayout().setIChatCardListener(new IMChatCardListener() {
            @Override
            public void loveClick() {
                ((ChatPresenter2) ChatFragment.accessPresenterForLove(ChatFragment.this)).sendLove(ChatFragment.this, ChatFragment.accessChatInfo(ChatFragment.this).getId());
            }

            @Override
            public void dynamicClick() {
                NewUserDetailActivity.launch(getActivity(), Long.parseLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
            }

            @Override
            public void onCardClick() {
                NewUserDetailActivity.launch(getActivity(), Long.parseLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                PointReporter.instance.recordResultEvent("chat_introcard_click", ChatFragment.accessReportParams(ChatFragment.this));
            }

            @Override
            public void onSubscribe(boolean subscribe) {
                if(!CommonUtils.checkRealNameAndCertified(getContext())){
                    return;
                }
                if (subscribe) {
                    ((ChatPresenter2) ChatFragment.accessPresenterForSubscribe(ChatFragment.this)).subscribe(requireActivity(),Long.parseLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                } else {
                    ((ChatPresenter2) ChatFragment.accessPresenterForUnsubscribe(ChatFragment.this)).unsubscribe(ChatFragment.this,Long.parseLong(ChatFragment.accessChatInfo(ChatFragment.this).getId()));
                }
            }

            @Override
            public void onItemClick(int position, List<String> compressPath, View view) {
                //预览
                if (getContext() == null) return;
                ArrayList<String> photos = new ArrayList<>(compressPath);
                MyImageViewerPopupView popupView = new CustomImageViewerPopup(getContext());
                popupView.setImageUrls(photos);
                popupView.setSrcView((ImageView) view.findViewById(R.id.photo_iv), position);
                popupView.setXPopupImageLoader(new ImageViewerListener());
                popupView.isShowSaveButton(false);
                popupView.isShowIndicator(false);
                popupView.setSrcViewUpdateListener((popupView2, position2) -> {
                    // 翻页时把来源图片切换为对应位置的缩略图
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        ViewGroup listView = (ViewGroup) parent.getParent();
                        if (listView != null && listView.getChildAt(position2) != null) {
                            ImageView imageView = (ImageView) listView.getChildAt(position2).findViewById(R.id.photo_iv);
                            if (imageView != null) {
                                ((MyImageViewerPopupView) popupView2).updateSrcView(imageView);
                            }
                        }
                    }
                });
                new XPopup.Builder(getContext())
                        .AabbBbaaB(R.color.black)
                        .asCustom(popupView)
                        .show();
            }
        });

        chatLayout.getTopScrollTip().getChildAt(0).setOnClickListener(this::onTopScrollTipClick);
        chatLayout.getChatTitleBarView().setIntimacyClickListener(this::openRankPage);
        chatLayout.ivTitleBg.setOnClickListener(this::openFamilyWebPage);
        chatLayout.setUserClickListener(this::openChatAvatar);
        chatLayout.setEntryClickListener(this::onGroupClick);
        chatLayout.setFaceOnItemClickListener(this::onGifItemClick);
        chatLayout.setLivingClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatFragment.accessLiveStatus(ChatFragment.this).isLiving()) {

                    ((ChatActivity) getActivity()).exitChat(true,() -> enterLiveRoom());
                } else if (ChatFragment.accessLiveStatus(ChatFragment.this).isVoicing() && ChatFragment.accessLiveStatus(ChatFragment.this) != null && ChatFragment.accessLiveStatus(ChatFragment.this).getPartyId()!=null && (ChatFragment.accessLiveStatus(ChatFragment.this).getPartyId() !=0L)) {
                    ((ChatActivity) getActivity()).exitChat(false,() -> enterVoiceRoom());
                }
            }

            private void enterVoiceRoom() {
                Router.INSTANCE.routeToTalkLiveRoom(ChatFragment.accessLiveStatus(ChatFragment.this).getPartyId());
            }

            private void enterLiveRoom() {
                LiveLauncher.openLiveById(getContext(), ChatFragment.accessChatInfo(ChatFragment.this).getId());
            }
        });



    }

}

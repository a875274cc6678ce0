package com.zy.gamapp.ui.chat.chat;

import parsing.IntParser;

import callback.BannedDialogCallback;
import callback.BannedDialogCallbackDefaults;

import storage.KeyValueStore;
import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.config5.RechargeConfig;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.IPermissionsCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutDanmuMessageBinding;
import com.tencent.qcloud.tuikit.tuigift.view.ComboClickView;
import com.zy.gamapp.R;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.FamilyCpInviteDialog;
import com.zy.gamapp.dialogs.IntimacyAchievementDialog;
import com.zy.gamapp.family.FamilyMemberListItem;
import com.zy.gamapp.family.LuckyBagDialog;
import com.zy.gamapp.family.UserBase;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.BottomBean;
import com.zy.gamapp.model.responseBean.CpInviteDetailsResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.PositionGiftBean;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.pvp.ChatViewModel;
import com.zy.gamapp.ui.live.dialog.LiveUserCardDialog;
import com.zy.gamapp.ui.mine.giftwall.GiftDetailInChatDialogFragment;
import com.zy.gamapp.ui.mine.web.TranslucentWebActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamlib.base.BaseApplication;
import com.zy.gamlib.base.utils.CollectionUtils2;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ChatSquareFragment extends BaseChatFragment<ChatPresenter2, MessageInfo> {
    public View rootView;
    public ChatLayout chatLayout;
    public ChatInfo chatInfo;

    public BaseBottomPopup bottomPopup;


    public int chatType;
    public boolean isScrolling;
    public int familyId;
    public String pendingText;
    public String errorText;

    public String intimacy = "0";
    public ArrayList<Integer> selectedUserIds = new ArrayList<>();
    public ArrayList<Integer> lastUserIds = new ArrayList<>();

    public ArrayList<FamilyMemberListItem> selectedMembers = new ArrayList<>();

    public String cpFontColor;

    public ComboClickView comboClickView;

    public FamilyGiftPlayView giftPlayView;

    //弹幕
    public XuntaLayoutDanmuMessageBinding danmuBinding;
    public boolean giftPending = false;


    public final void requestRecordPermission(IPermissionsCallBack callBack) {
        if (giftPlayView.getSvgePlayer().isAnimating()) {
            return;
        }
        if (CallConfig.isSmallCalling || CallConfig.isCalling) {
            DialogHelper.getInstance().showToastShortDialog(getContext(), "您正在通话中，请稍后再尝试");
            return;
        }
        if (BaseApplication.instance.createAppRouter().isVoiceCalling()) {
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }
        if (LiveConstants.isInLive) {
            DialogHelper.getInstance().showToastShortDialog(getContext(), "正在观看直播中，请稍后再尝试");
            return;
        }
        if (isScrolling) {
            return;
        }
        isScrolling = true;
        String[] permission = PermissionUtils2.RECORD_AUDIO_PERMISSIONS;
        DialogHelper.getInstance().showPermissionDesDialog(getContext(), "麦克风权限说明", "需要开启麦克风权限，以保证您能正常的录制和发送语音。", permission);
        PermissionUtils2.requestWithFullCallback(getActivity(), new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onForwardToSettings(List<String> deniedForeverList) {
                isScrolling = true;
                String deniedNames = " ";
                for (String perm : deniedForeverList) {
                    if (perm.equals(Manifest.permission.RECORD_AUDIO)) {
                        deniedNames += "麦克风 ";
                    }
                }
                String res = deniedNames.trim();
                if (res.contains(" ")) {
                    res = res.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(getContext(), res, () -> {
                    isScrolling = false;
                });
            }

            @Override
            public void onExplainResult(List<String> refusedList) {
                isScrolling = false;
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestSuccess() {
                callBack.success();
                isScrolling = false;
            }

        }, permission);
    }


    public void handleChatAction(final View view, int position, final String action, final String data) {
        if (action.startsWith("http")) {
            if (view == null) {
                WebActivity.start(getContext(), action, "");
                return;
            }
            final Object params = view.getTag(R.ViewIds.view_common);
            if (params != null) {
                requestReward(params);
            } else {
                double widthPercentage = view.getTag() != null ? CommonUtils.toDouble(view.getTag().toString()) : 1.0f;
                if (widthPercentage > 0 && widthPercentage < 1) {
                    TranslucentWebActivity.startSimple(getContext(), action, "");
                } else {
                    WebActivity.start(getContext(), action, "");
                }
            }
            return;
        }
        if (action.equals("sdkData")) {
            if (view == null) {
                return;
            }
            final Object params = view.getTag(R.ViewIds.view_common);
            LogUtils.e("SDK_DATA params:", params);
            if (params != null) {
                requestReward(params);
            } else {
                LogUtils.e("params is null");
            }
            return;
        }
        if (action.equals("recharge_dialog")) {
            DialogHelper.getInstance().showRechargeDialog(getActivity(), RechargeConfig.INSTANCE.getRechargeType(), RechargeConfig.INSTANCE.getRechargeSource());
            return;
        }
        if (action.equals("buy_vip_dialog")) {
            DialogHelper.getInstance().showBuyVipDialog(getActivity(), "");
            return;
        }
        if (action.equals("daily_sign_in")) {
            presenter.loadSignInTasks(this);
            return;
        }
        if (action.contains(GiftDetailInChatDialogFragment.Companion.getTag())) {
            GiftDetailInChatDialogFragment dialog;
            Map<String, String> param2 = WebUrls.parseQueryParams(action);
            int giftId = IntParser.parseInt(param2.get("giftId"), 0);
            String sendUserId = param2.get("sendUserId");
            String toUserId = param2.get("toUserId");
            dialog = GiftDetailInChatDialogFragment.Companion.newInstance(giftId,
                    sendUserId, isFamilyChat(), familyId + "", toUserId, RechargeConfig.INSTANCE.getRechargeType());
            dialog.show(getChildFragmentManager(), "GiftDetailDialogFragment");
            return;
        }
        if (action.contains(LiveUserCardDialog.TAG)) {
            Map<String, String> params = WebUrls.parseQueryParams(action);
            String userId = params.get("userId");
            //展示开播卡片
            presenter.showLiveUserCard(requireActivity(), userId, null);
            return;
        }
        if (!TextUtils.isEmpty(data)) {
            presenter.routeToPageWithData(getActivity(), action, data);
        } else {
            presenter.routeToPage(getActivity(), action);
        }
    }


    @Override
    public void showGiftAnimation(final GiftListBean gift, final int num, final boolean bAnim, final boolean bCombo) {
        ((ChatPresenter2) this.presenter).addStartGiftNum(num);
        presenter.handleGiftCombo(comboClickView, gift, num, bAnim, bCombo, isEqual(lastUserIds, selectedUserIds));
        lastUserIds.clear();
        lastUserIds.addAll(selectedUserIds);
        ((ChatPresenter2) this.presenter).saveChatterBoxes(selectedMembers, chatInfo.getId());
    }

    @Override
    public void showCpInviteDetails(CpInviteDetailsResponse cpInviteDetails) {
        ActivityUtils.finishActivity(TranslucentWebActivity.class);
        FamilyCpInviteDialog familyCpInviteDialog = new FamilyCpInviteDialog(getContext());
        familyCpInviteDialog.setInviteData(cpInviteDetails);
        familyCpInviteDialog.setClickCallBack(new BannedDialogCallback<String>() {
            @Override
            public void onDismiss() {
                BannedDialogCallbackDefaults.onDismiss(this);
            }

            @Override
            public void onAccept(String data) {
                ((ChatPresenter2) ChatSquareFragment.presenterForAccept(ChatSquareFragment.this)).handleCpInvite(ChatSquareFragment.this, 3, data);
            }

            @Override
            public void cancel() {
                ((ChatPresenter2) ChatSquareFragment.presenterForCancel(ChatSquareFragment.this)).handleCpInvite(ChatSquareFragment.this, 2, cpInviteDetails.getRelationRecord().getId());
            }
        });
        new XPopup.Builder(getContext()).AabbBbaaB(0xFF000000).asCustom(familyCpInviteDialog).show();
    }

    public void showIntimacyAchievement(String status) {
        //开启成就达成页面
        IntimacyAchievementDialog achievementDialog = new IntimacyAchievementDialog(getContext());
        achievementDialog.setMyHeadUrl(errorText);
        achievementDialog.setUserHeadUrl(pendingText);
        achievementDialog.setContent(status);
        new XPopup.Builder(getContext())
                .AabbBbaaB(0xFF000000)
                .asCustom(achievementDialog)
                .show()
                .delayDismiss(3000);
    }

    @Override
    public void showNotice2(final String toUserId, String toNickName, String toHeadUrl) {
        FamilyMemberListItem item = GsonUtils.fromJson("{}",FamilyMemberListItem.class);
        item.setUserId(toUserId);

        UserBase userBase = GsonUtils.fromJson("{}",UserBase.class);
        try {
            userBase.setUserId(Integer.parseInt(toUserId));
            userBase.setNickName(toNickName);
            userBase.setHeadImgUrl(toHeadUrl);
            item.setUserBase(userBase);
        }catch (Throwable t) {
            t.printStackTrace();
        }

        selectedMembers.clear();
        selectedMembers.add(item);
        {
            selectedUserIds.clear();
            selectedUserIds.add(Integer.parseInt(toUserId));
        }
        showGiftDialog();
    }


    public final void requestReward(final Object params) {
        ChatViewModel viewModel = this.getChatViewModel();
        if (viewModel == null) return;
        if (params instanceof String) {
            this.showLoading();
            viewModel.doRewardRequestAction(params.toString(), new GamResponseObserver<LuckyBagEvent>(this) {

                @Override
                public void onFailure(int errorCode, @NonNull String errorMessage) {
                    super.onFailure(errorCode, errorMessage);
                    ChatSquareFragment.this.hideLoading();
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.toastShortMessage(errorMessage);
                    }
                }

                @Override
                public void onSuccessful(@NonNull GamResponse<LuckyBagEvent> response) {
                    ChatSquareFragment.this.hideLoading();
                    if (!TextUtils.isEmpty(response.getResultInfo())) {
                        ToastUtil.toastShortMessage(response.getResultInfo());
                    }
                }
            });
        }
    }

    @Override
    public void showUnreadCount(int count) {
        ((BottomBean) bottomPopup.getBaseBottomPopupAdapter().getData().get(count)).setName("在线对TA隐身");
        ((BottomBean) bottomPopup.getBaseBottomPopupAdapter().getData().get(count)).setRightIcon(R.mipmap.zentetec_ic_stealth_nor);
        bottomPopup.getBaseBottomPopupAdapter().notifyItemChanged(count);
        ConversationManagerKit.getInstance().cancelMarkConversation("c2c_" + chatInfo.getId(), 1L << 33);
    }

    public final void onLuckyBagOpened(LuckyBagEvent event) {
        if (event.getState() == 1) {
            chatLayout.getInputLayout().hideLuckyBag();
            showLuckyBagDialog(event);
            KeyValueStore.getSharedInstance().remove("userLuckyBag_" + chatInfo.getId());
            refreshChatList();
        }
    }

    public final void initDanmuView() {
        RelativeLayout root = rootView.findViewById(R.ViewIds.fragmentRoot);
        danmuBinding = XuntaLayoutDanmuMessageBinding.inflate(getLayoutInflater(), root, true);
        int danmuTop = AutoSizeUtils.dp2px(requireActivity(), 60);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) danmuBinding.animatorLayout.getLayoutParams();
        layoutParams.topMargin -= danmuTop;
        danmuBinding.animatorLayout.setLayoutParams(layoutParams);
    }

    public final void showPositionGift(PositionGiftBean positionGiftBean) {
        if (giftPending) {
            return;
        }
        if (positionGiftBean.getId() != this.familyId) {
            return;
        }
        int giftId = positionGiftBean.getGiftId();
        int giftSource = positionGiftBean.getGiftSource();
        GiftListBean mGiftInfo = new GiftListBean();
        mGiftInfo.setId(giftId);

        UserBase userBase = this.presenter.buildUserBase(positionGiftBean.getToUserNickName(), positionGiftBean.getToUserHeadUrl(), positionGiftBean.getToUserId());
        FamilyMemberListItem receiveAgent = this.presenter.buildFamilyMemberItem(0, this.familyId, userBase, false);
        this.selectedMembers.clear();
        this.selectedMembers.add(receiveAgent);
        this.selectedUserIds.clear();
        this.selectedUserIds.add(Integer.valueOf(positionGiftBean.getToUserId()));
        showGiftDialog3(mGiftInfo, mapGiftSource(giftSource));
    }

    public final void showMessageMenu(final int position, MessageInfo info) {
        if (getActivity() == null) {
            return;
        }
        KeyboardUtils.hideSoftInput(getActivity());
        if (info != null && info.getMsgType() == 272) {
            return;
        }
        chatLayout.getMessageLayout().initPopActions(info);
        List<PopMenuAction> messageOptions = chatLayout.getMessageLayout().getPopActions();
        if (this.chatInfo != null && this.chatInfo.isGroup() && CollectionUtils2.isNotEmpty(messageOptions)) {
            for (int i = 0; i < messageOptions.size(); i++) {
                if (messageOptions.get(i).getActionName().equals(getActivity().getString(R.string.delete_action))) {
                    messageOptions.remove(i);
                    break;
                }
            }
        }
        List<String> options = new ArrayList<>();
        for (PopMenuAction action : messageOptions) {
            options.add((action.getActionName()));
        }
        String[] menus = options.toArray(new String[options.size()]);
        if (menus == null || menus.length == 0) {
            return;
        }
        new XPopup.Builder(getContext())
                .aBBaB(AutoSizeUtils.dp2px(getActivity(), 318))
                .AabbBbaaB(R.color.black)
                .Aaaa(Boolean.TRUE)
                .Bbaabb(Boolean.FALSE)
                .aaaBBAB(false)
                .babbaAbBaa(false)
                .asCenterList("", menus
                        , null, 0,
                        (pos, text) -> handlePopAction(position, info, pos, text), R.layout.my_xpopup_center_impl_list, R.layout.my_xpopup_adapter_text_match)
                .show();
    }

    public final void showFamilyGiftAnimation(FamilyGiftModel model, boolean isEqual) {
        if (model == null) {
            return;
        }
        if (model.getExtInfo() == null) {
            return;
        }

        // A gift received by the current user is answered with its interact gift, if one is set
        String s_giftId = model.getGiftId();
        String recId = model.getExtInfo().getToUserId();
        String sendId = model.getExtInfo().getUserId();
        if (recId.equals(UserInfo.getInstance().getUserId())) {
            if (null != model.getInteractGiftId() && !model.getInteractGiftId().isEmpty()) {
                s_giftId = model.getInteractGiftId();
            }
        }

        GiftListBean mGiftInfo = new GiftListBean();
        if (model.getGiftSource() == 2) {
            int knapsackId = model.getKnapsackId();
            mGiftInfo.setId(knapsackId);
        } else {
            mGiftInfo.setId(Integer.parseInt(s_giftId));
        }

        UserBase userBase = null;
        int userId = 0;
        if (recId.equals(UserInfo.getInstance().getUserId())) {
            userId = Integer.parseInt(sendId);
            userBase = this.presenter.buildUserBase(model.getExtInfo().getNickName(), model.getExtInfo().getHeadImgUrl(), sendId);
        } else {
            userId = Integer.parseInt(recId);
            userBase = this.presenter.buildUserBase(model.getExtInfo().getToUserNickName(), model.getExtInfo().getToUserHeadImgUrl(), recId);
        }
        FamilyMemberListItem item = this.presenter.buildFamilyMemberItem(model.giftDiamond, this.familyId, userBase, isEqual);
        this.selectedMembers.clear();
        this.selectedMembers.add(item);
        this.selectedUserIds.clear();
        this.selectedUserIds.add(userId);
        showGiftDialog3(mGiftInfo, model.getInitFragmentItem());
    }


    public final void showLuckyBagDialog(LuckyBagEvent luckyBagEvent) {
        LuckyBagDialog luckyBagDialog = new LuckyBagDialog((AppCompatActivity) requireActivity());
        luckyBagDialog.luckyBagEvent = luckyBagEvent;
        luckyBagDialog.show();
    }

    public final void onFamilyGiftMessage(MessageInfo msg) {
        Object extra = msg.body;
        if (extra instanceof FamilyGiftModel) {
            FamilyGiftModel model = (FamilyGiftModel) extra;
            if (model.getExtInfo() != null) {
                if (TextUtils.isEmpty(model.getExtInfo().getUserId())) {
                    return;
                }
                String userId = model.getExtInfo().getToUserId();
                String nickName = model.getExtInfo().getToUserNickName();
                //展示用户卡片
                presenter.showLiveUserCardWithFamily(requireActivity(), userId, nickName, familyId);
            }
        }
    }

}

package com.zy.gamapp.ui.chat.chat;

import aABAbaaA.FloatWindow;

import gift.GiftPresenter;

import picker.PhotoPickCallback;
import android.Manifest;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

import app.album.ImagePicker;

import app.config5.RechargeConfig;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropRecord;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.business.BusinessViewModel;
import com.zy.gamapp.dialogs.AirdropDialog;
import com.zy.gamapp.dialogs.ChatLimitRechargeDialog;
import com.zy.gamapp.dialogs.FamilyOwnerComfirmBottomSheetDialogFragment;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.dialogs.RemarkNameDialog;
import com.zy.gamapp.family.Family;
import com.zy.gamapp.family.FamilyGiftFragment;
import com.zy.gamapp.family.FamilyMemberListItem;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.family.InteractGiftFragment;
import com.zy.gamapp.family.affinity.AffinityGiftFragment;
import com.zy.gamapp.family.affinity.MyAffinityAndPlaymateDialogFragment;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.TRTCCallHelper;
import com.zy.gamapp.helper.ImRelationHelper;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.model.responseBean.GifEmojiResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.mine.web.TranslucentWebActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamlib.base.utils.CollectionUtils2;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/*
 * Part of ChatFragment: the chat screen's banner clicks, gift and emoji
 * handling, photo picking, message popup menu, remark-name dialog and
 * family owner protocol check. Members used here that other parts declare:
 *
 *   public Handler onAirdropReceived
 *   private void onPopMenuSelected(int position, MessageInfo info, int pos, String text)
 *   public void showGiftRiskTip()
 *   public final void registerMessageListener()
 *   public final void registerMsgListener()
 *   public void sendMessage(MessageInfo info)
 *   public final void showMoreMenu(boolean visible)
 *   public boolean isCpAvailable()
 *   public static BasePresenter getPresenterTwo(ChatFragment fragment)
 *   public static WeakReference getHandlerRef(ChatFragment fragment)
 *   public static ArrayList getSelectedGiftIds(ChatFragment fragment)
 *   public static BasePresenter getPresenterFourteen(ChatFragment fragment)
 *   public static WeakReference getGiftDialogRef(ChatFragment fragment)
 *   public static void sendGiftNotice(ChatFragment fragment, boolean z, String s, String s1, String s2, String s3, int i)
 *   public static ChatInfo getChatInfo(ChatFragment fragment)
 *   public static void showSelectRecipientTip(ChatFragment fragment, String s, int i, int i1)
 *   public static BasePresenter getPresenterThree(ChatFragment fragment)
 *   public static void handleGiftTabAction(ChatFragment fragment, int i, int i1)
 *   public static FamilyWrap getFamilyWrap(ChatFragment fragment)
 *   public static BasePresenter selectPresenter(ChatFragment fragment)
 */
public class ChatFragment extends BaseChatFragment {
    // 布局view
    public ChatLayout chatLayout;
    public AirdropDialog airdropDialog;
    public float emojiPanelHeight;
    public FamilyGiftPlayView familyGiftPlayView;

    public ChatInfo chatInfo;
    public GiftPresenter giftPresenter;
    public BusinessViewModel businessViewModel;
    public WeakReference<GiftAndBackpackDialog> giftDialogRef;

    public boolean isFirstLoad;
    public boolean isBlack;
    public ChatDetailResponse chatDetail;//聊天详情
    public ChatLimitRechargeDialog rechargeDialog;
    public FloatWindow floatWindow;

    public static final int giftRequestCode = 130;
    public String closeNum = "0";
    public int familyId;
    public ArrayList<FamilyMemberListItem> familyMemberItems = new ArrayList<>();
    public boolean protocolChecked = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper());


    private void openRankPage(View view) {
        if (TextUtils.isEmpty(closeNum) && CommonUtils.toDouble(closeNum) > 0) {
            return;
        }
        TranslucentWebActivity.startSimple(getActivity(), WebUrls.buildToUserUrl(WebUrls.intimacyUrl, chatInfo.getId()), "");
    }

    private void refreshChatState(String message) {
        // The detail reload and the message send are both skipped when the chat or activity is
        // gone. They are issued in this order.
        if (chatInfo != null && getActivity() != null) {
            presenter.loadChatDetail(this, chatInfo.getId());
            presenter.sendMessageWithToken(this, chatInfo.getId(), message);
        }
    }

    private void onBannerItemClick(Object item, int position, View view) {
        BannerBean banner = (BannerBean) item;
        ArrayMap params = new ArrayMap<>();
        params.put("activityId", banner.getId());
        params.put("activityName", banner.getTitle());
        // The click is recorded before the redirect is handled, so every click is counted even
        // when nothing opens.
        PointReporter.INSTANCE.recordResultEvent("family_gj_click", params);

        // Redirects are matched as exact keywords first, then any "http" prefix (this also covers
        // https), then internal links. Anything else does nothing.
        if (!TextUtils.isEmpty(banner.getRedirectUrl())) {
            if (banner.getRedirectUrl().equals("recharge_dialog")) {
                DialogHelper.getInstance().showRechargeDialog(getContext(), RechargeConfig.DEFAULT.getRechargeId(), RechargeConfig.DEFAULT.getPrice());
            } else if (banner.getRedirectUrl().equals("buy_vip_dialog")) {
                DialogHelper.getInstance().showBuyVipDialog(getContext(), "");
            } else if (banner.getRedirectUrl().equals("affinity_relation_dialog")) {
                MyAffinityAndPlaymateDialogFragment dialog = MyAffinityAndPlaymateDialogFragment.Companion.newInstance();
                dialog.show(requireActivity().getSupportFragmentManager(), "MyAffinityAndPlaymateDialogFragment");
            } else if (banner.getRedirectUrl().startsWith("http")) {
                Map params2 = new HashMap<>();
                params2.put("myUid", UserInfo.getInstance().getUserId());
                params2.put("othersUid", chatInfo.getId());
                // familyId is sent as a decimal string. It is 0 when no family is set.
                params2.put("familyId", "" + familyId);

                WebUrls.openWebPage(getContext(), banner.getRedirectUrl(), banner.getTitle(), "banner", params2);
            } else if (CommonUtils.isInternalUrl(banner.getRedirectUrl())) {
                CommonUtils.startNewTaskActivity(getContext(), banner.getRedirectUrl());
            }
        }
    }

    @Override
    public void hideLoading2() {
        // Clearing isBlack here re-enables normal state. The more-menu is then hidden.
        isBlack = false;
        showMoreMenu(false);
    }

    @Override
    public void showGifEmojis(GifEmojiResponse response, boolean isHot) {
        if (response != null && response.getEmoticons() != null) {
            List<Emoji> dc = new ArrayList<>();
            // Every entry is marked as a URL-sourced image with the fixed description "动图". Size,
            // id and md5 come straight from the server item.
            for (int position = 0; position < response.getEmoticons().size(); position++) {
                GifEmojiResponse.GifEmoji gifEmoji = response.getEmoticons().get(position);

                Emoji face = new Emoji();
                face.setHeight(gifEmoji.getH());
                face.setWidth(gifEmoji.getW());
                face.setDesc("动图");
                face.setImageUrl(gifEmoji.getGif());
                face.setPathSource("url");
                face.setId(gifEmoji.getDataId());
                face.setMd5(gifEmoji.getMd5());
                dc.add(face);
            }
            // Hot emojis fill the input panel's hot list. Anything else is treated as search
            // results.
            if (isHot) {
                chatLayout.getInputLayout().setHotEmoji(dc);
            } else {
                chatLayout.setSearchGiftEmojiData(dc);

                // The fast-message row is hidden and the float window moved only when a search
                // returned results. An empty search result just clears the data.
                if (!dc.isEmpty()) {
                    chatLayout.getInputLayout().setHideFastMessage();

                    // The cap is 18% of screen height. On a 2000 px tall screen that is 360 px.
                    // The float window only moves when the emoji panel is taller than that.
                    int max = (int) (ScreenUtils.getScreenHeight() * 0.18);
                    if (floatWindow != null && emojiPanelHeight > max) {
                        // x is the screen width minus 94 dp, so the window sits 94 dp in from the
                        // right edge. y is set to the cap.
                        floatWindow.updatePosition(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(App.getContext(), 94), max);
                    }
                }
            }
        }
    }

    public final void pickPhotoWithPermission() {

        // The explanation dialog is shown before the request and independently of its result.
        DialogHelper.getInstance().showPermissionDesDialog(getContext(), "相机权限说明", "需要开启存储和相机权限，以保证您能正常的拍摄并发送照片。", PermissionUtils2.CAMERA_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(getActivity(), new PermissionUtils2.FullPermissionCallback() {

            @Override
            public void onExplainResult(List<String> explainPermissions) {

            }

            @Override
            public void onRequestSuccess() {
                // 图库获取
                ImagePicker.getInstance().pickImageDefault(getActivity(), new PhotoPickCallback() {
                    @Override
                    public void onPhotoSelected(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                        if (resultPhotos != null && !resultPhotos.isEmpty()) {
                            // Only the first selected photo is sent, and only while the fragment
                            // is still attached to an activity.
                            if (getActivity() != null && resultPhotos.get(0).uri != null) {
                                MessageInfo msg = MessageInfoUtil.buildImageMessage(resultPhotos.get(0).uri, true);
                                sendMessage(msg);
                            }
                        }
                    }
                });
            }

            @Override
            public void onRequestFail() {
            }

            @Override
            public void onForwardToSettings(List<String> deniedPermissions) {
                // Only the storage permission contributes a name. The leading space plus a
                // trailing space per match are trimmed, and inner spaces become "、". One denied
                // storage permission yields "存储". If nothing matched, the dialog gets an empty
                // name.
                String permissionName = " ";
                for (String permission : deniedPermissions) {
                    if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionName += "存储 ";
                    }
                }
                permissionName = permissionName.trim();
                if (permissionName.contains(" ")) {
                    permissionName = permissionName.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(getContext(), permissionName);
            }
        }, PermissionUtils2.CAMERA_STORAGE_AUDIO_PERMISSIONS);
    }

    public final void startCall(int callType) {
        // No call can start while the gift animation is playing.
        if (familyGiftPlayView.getSvgePlayer().isAnimating()) return;
        KeyboardUtils.hideSoftInput(getActivity());

        TRTCCallHelper.getInstance().dialWithFlag(getActivity(), chatInfo.getId(), callType, false, 1);
    }

    public final void showGiftDialog2(GiftListBean selectedGift, int defaultPosition) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        KeyboardUtils.hideSoftInput(requireActivity());
        // The gift icon resets each time the dialog opens. With an expiring knapsack (flag 1) the
        // static icon shows; otherwise the animated one shows.
        chatLayout.getInputLayout().setGiftIcon(R.drawable.zentetec_ic_im_gift);
        if (chatDetail != null && chatDetail.getKnapsackExpire() == 1) {
            chatLayout.getInputLayout().getGiftIv().setVisibility(View.VISIBLE);
            chatLayout.getInputLayout().getSvgaGift().setVisibility(View.GONE);
        } else {
            chatLayout.getInputLayout().getGiftIv().setVisibility(View.INVISIBLE);
            chatLayout.getInputLayout().getSvgaGift().setVisibility(View.VISIBLE);
        }

        GiftAndBackpackDialog dialog = new GiftAndBackpackDialog(getContext());
        // Type 2 chats get the family gift tab, the member list and show position "4". All other
        // chats use the plain gift tab and position "1".
        if (chatInfo.getType() == 2) {
            dialog.setFamilyMembers(familyMemberItems);
            dialog.putFragmentTitle(FamilyGiftFragment.class.getSimpleName(), "礼物");
            dialog.setShowPosition("4");
            dialog.setSceneType(GiftAndBackpackDialog.SceneType.FAMILY);
        } else {
            dialog.setShowPosition("1");
            dialog.setSceneType(GiftAndBackpackDialog.SceneType.CHAT);
            dialog.putFragmentTitle(GiftFragment.class.getSimpleName(), "礼物");
        }

        dialog.setSelectedGift(selectedGift);
        // Negative positions are clamped to 0.
        dialog.setDefaultPosition(Math.max(defaultPosition, 0));

        // 仓库弹窗顺序：特权->背包->CP->互动->关系
        dialog.putFragmentTitle(VipKnapsackFragment.class.getSimpleName(), "特权");
        dialog.putFragmentTitle(BackpackFragment.class.getSimpleName(), "背包");
        if (isCpAvailable()) {
            dialog.putFragmentTitle(GiftCpFragment.class.getSimpleName(), "CP");
        }
        dialog.putFragmentTitle(InteractGiftFragment.class.getSimpleName(), "互动");
        dialog.putFragmentTitle(AffinityGiftFragment.class.getSimpleName(), "关系");
        // Held weakly, so this field alone does not keep the dialog alive after it is dismissed.
        giftDialogRef = new WeakReference<>(dialog);

        giftDialogRef.get().setGiftSendListener(new GiftAndBackpackDialog.GiftSendListener() {
            @Override
            public void onFamilyGiftSent(GiftListBean gift, int count) {

            }

            @Override
            public void onGiftForwarded(GiftListBean gift, int giftCount) {
                // Shows the risk tip when the total diamond cost reaches 5200. For example, a
                // 520-diamond gift sent 10 times (5200) triggers it, and sent 9 times (4680) does
                // not. A null gift skips both checks.
                if (gift != null && gift.getDiamond() * giftCount >= 5200) {
                    showGiftRiskTip();
                }
                // Only multi-count sends post the "你" gift notice. A single gift goes out without
                // it.
                if (gift != null && giftCount > 1) {
                    ChatFragment.sendGiftNotice(ChatFragment.this, true, "你", UserInfo.getInstance().getAvatar(), gift.getTitle(), gift.getStaticImgUrl(), giftCount);
                }
            }

            @Override
            public void onPartyGiftSent(GiftListBean gift, int giftCount) {

            }
        });

        giftDialogRef.get().setGiftActionListener(new GiftAndBackpackDialog.GiftActionListener() {


            @Override
            public void sendGift(GiftListBean gift, int giftCount) {
                // Sending with no recipients selected shows the tip with request code 130.
                // onGiftChosen uses 131, so the two paths can be told apart.
                if (getSelectedGiftIds(ChatFragment.this).isEmpty()) {
                    showSelectRecipientTip(ChatFragment.this, "请选择赠礼对象", giftRequestCode, 133);
                } else {
                    ((ChatPresenter2) selectPresenter(ChatFragment.this)).sendGiftWithCountToFamily(getContext(), getFamilyWrap(ChatFragment.this).getFamily().getId(), gift, giftCount, getSelectedGiftIds(ChatFragment.this), false);

                    // Dismissal is skipped if the dialog has already been collected.
                    if (getGiftDialogRef(ChatFragment.this).get() != null) {
                        ((GiftAndBackpackDialog) getGiftDialogRef(ChatFragment.this).get()).dismissAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onGiftChosen(GiftListBean gift, int giftCount) {
                if (getSelectedGiftIds(ChatFragment.this).isEmpty()) {
                    showSelectRecipientTip(ChatFragment.this, "请选择赠礼对象", 131, 133);
                } else {
                    ((ChatPresenter2) getPresenterThree(ChatFragment.this)).sendGiftToFamilyMembers(ChatFragment.this, getFamilyWrap(ChatFragment.this).getFamily().getId(), gift, giftCount, getSelectedGiftIds(ChatFragment.this), false);
                    if (getGiftDialogRef(ChatFragment.this).get() != null) {
                        ((GiftAndBackpackDialog) getGiftDialogRef(ChatFragment.this).get()).dismissAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onTabAction(int position) {
                handleGiftTabAction(ChatFragment.this, position, 133);
            }

            @Override
            public void sendGiftToUsers(GiftListBean gift, int giftCount, ArrayList<Integer> returnData) {
               ((ChatPresenter2)getPresenterTwo(ChatFragment.this)).sendGiftWithCountToFamily(getContext(), getFamilyWrap(ChatFragment.this).getFamily().getId(), gift, giftCount, returnData, false);
                if (getGiftDialogRef(ChatFragment.this).get() != null) {
                    ((GiftAndBackpackDialog) getGiftDialogRef(ChatFragment.this).get()).dismissAllowingStateLoss();
                }
            }

        });
        giftDialogRef.get().setChatInfo(chatInfo);
        // The dialog is shown only if the weak reference still resolves.
        if (giftDialogRef != null && giftDialogRef.get() != null) {
            giftDialogRef.get().show(getChildFragmentManager(), "gift");
        }
    }


    /**
     * 注册监听
     */
    public final void refreshAll() {
        // The two listener registrations run in this order.
        registerMsgListener();
        registerMessageListener();
    }

    public final void showMessagePopMenu(int position, MessageInfo messageInfo) {
        if (getActivity() == null) {
            return;
        }
        KeyboardUtils.hideSoftInput(getActivity());
        // 这些消息类型不弹出操作菜单
        if (messageInfo != null && messageInfo.getMsgType() == 272) {
            return;
        }
        if (messageInfo != null && messageInfo.getMsgType() == 96) {
            return;
        }
        if (messageInfo != null && messageInfo.getMsgType() == 583) {
            return;
        }
        chatLayout.getMessageLayout().initPopActions(messageInfo);
        List<PopMenuAction> datas = chatLayout.getMessageLayout().getPopActions();
        // 群组聊天界面去掉 “删除” 按钮
        if (chatInfo != null && chatInfo.isGroup() && CollectionUtils2.isNotEmpty(datas)) {
            // Removes only the first action whose name matches the localized delete label. The
            // loop breaks right after remove, so the shifted indexes are never read.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getActionName().equals(getActivity().getString(com.zy.gamapp.R.string.delete_action))) {
                    datas.remove(i);
                    break;
                }
            }
        }
        List<String> actionList = new ArrayList<>();
        for (PopMenuAction action : datas) {
            actionList.add(action.getActionName());
        }

        String[] stringItems = (String[]) actionList.toArray(new String[actionList.size()]);
        // An empty action list means no popup at all.
        if (stringItems == null || stringItems.length == 0) {
            return;
        }

        new XPopup.Builder(getContext())
                .aBBaB(AutoSizeUtils.dp2px(getActivity(), 318))
                .AabbBbaaB(R.color.black)
                .Aaaa(true)
                .Bbaabb(false)
                .aaaBBAB(false)
                .babbaAbBaa(false)
                .asCenterList("", stringItems, null, 0, (pos, text) -> onPopMenuSelected(position, messageInfo, pos, text), com.zy.gamapp.R.layout.my_xpopup_center_impl_list,
                        com.zy.gamapp.R.layout.my_xpopup_adapter_text_match)
                .show();
    }


    public void showRemarkNameDialog(String nickName) {
        RemarkNameDialog dialog = new RemarkNameDialog(getContext());
        dialog.withContent(nickName);
        dialog.withCallback(new RemarkNameDialog.RemarkCallback() {
            @Override
            public void onNameSubmit(String remark) {
                String trimmed = remark.trim();
                // The comparison uses the trimmed text, so an entry that differs from the nickname
                // only by surrounding spaces sends nothing.
                if (nickName.equals(trimmed)) {
                    return;
                }
                // An all-blank entry goes through ImRelationHelper with the fragment's handler. A
                // non-blank entry goes to the presenter with remark exactly as typed, not the
                // trimmed copy.
                if (trimmed.isEmpty()) {
                    ImRelationHelper.updateRemarkName(getChatInfo(ChatFragment.this).getId(), trimmed, (Handler) getHandlerRef(ChatFragment.this).get());
                } else {
                    ((ChatPresenter2)getPresenterFourteen(ChatFragment.this)).updateNoteName(ChatFragment.this, getChatInfo(ChatFragment.this).getId(), remark);
                }
            }
        });
        new XPopup.Builder(getContext())
                .AabbBbaaB(Color.BLACK).Bbaabb(true)
                .asCustom(dialog).show();
    }

    @Override
    public void showAirdropRecords(ArrayList<AirdropRecord> records) {
        // Empty record lists are ignored. Records are only added while an airdrop dialog exists.
        if (airdropDialog != null && !records.isEmpty()) {
            airdropDialog.addRecords(records);
        }
    }

    public final void checkFamilyOwnerProtocol(FamilyWrap family, GroupInfo group) {
        if (protocolChecked) return;

        if (family != null && group != null) {
            // The flag is set before the owner check, so the check runs at most once per fragment.
            // This holds whether or not the dialog ends up showing. Calls with a null family or
            // group leave the flag unset, so a later call can still run it.
            protocolChecked = true;
            boolean isOwner = family.getMine() != null ? Family.Companion.isClanElder(family.getMine().getPositionLevel()) : false;
            // Acceptance is stored per family id, inside a preferences file named by the current
            // user id. Another user, or another family, on the same device gets a separate answer.
            boolean hasAccept = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_owner_acceopt_family_protocol_familyid_" + group.getFamilyId());

            if (isOwner && !hasAccept) {
                // Posted 1000 ms later on the onAirdropReceived handler instead of shown at once.
                // The runnable calls requireActivity(), which throws if the fragment is detached
                // by then.
                onAirdropReceived.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FamilyOwnerComfirmBottomSheetDialogFragment dialogFragment = new FamilyOwnerComfirmBottomSheetDialogFragment((AppCompatActivity) requireActivity());
                        dialogFragment.setFamilyId(group.getFamilyId() + "");
                        dialogFragment.show();
                    }
                }, 1000);
            }
        }
    }
}

package com.zy.gamapp.ui.chat.chat;

import dialog.LoadingDialog;

import DialogCallbacks.ChatPanelConfig;

import picker.PhotoPickCallback;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;

import app.album.ImagePicker;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuigift.view.ComboClickView;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.dialogs.ChatLimitRechargeDialog;
import com.zy.gamapp.family.CheckRedPacketStatusResult;
import com.zy.gamapp.family.FamilyDataActivity;
import com.zy.gamapp.family.FamilyViewModel;
import com.zy.gamapp.family.FamilyWelComeText;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.requestBean.ChatBannerBean;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.ui.mine.web.GameWebViewModel;
import com.zy.gamapp.ui.voiceroom.VoicePartyCreateActivity;
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyList;
import com.zy.gamapp.utils.FileUtils2;
import com.zy.gamapp.utils.ImageCompressor;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamlib.base.constant.AppRuntimeKt;
import com.zy.gamlib.base.ktx.CoroutineKt;
import com.zy.gamlib.base.utils.CollectionUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChatFragment extends BaseChatFragment {
    public boolean isFirstLoad;
    public LoadingDialog loadingDialog;
    public View rootView;
    public FamilyGiftPlayView familyGiftPlayView;
    public GameWebViewModel gameWebViewModel;
    public ChatLayout chatLayout;
    public double coinBalance;
    public V2TIMAdvancedMsgListener advancedMsgListener;
    public boolean adapterNotified;
    public float emojiPanelHeight;
    public String conversationId;
    public String inputText;
    public FamilyWrap familyWrap;
    public ChatInfo chatInfo;
    public FamilyViewModel familyViewModel;
    public ChatLimitRechargeDialog rechargeDialog;
    public boolean aksGiftShown;
    public ComboClickView comboClickView;
    public boolean isAudioChat;
    public ArrayList<Integer> selectedGiftIds = new ArrayList<>();
    public ArrayList<Integer> currentIds = new ArrayList<>();
    public ArrayMap<String, String> paramMap = new ArrayMap<>();
    public List<ChatBannerBean> chatBannerList = new ArrayList<>();
    public boolean loaded = false;

    private void showInputKeyboard() {
        KeyboardUtils.showSoftInput(chatLayout.getInputLayout().getInputText());
    }

    private void applyUnreadCount(int count, String id) {
        // The unread badge is parsed from "id", and "count" is ignored. An empty id shows 0; a
        // non-numeric id throws NumberFormatException.
        chatLayout.getChatTitleBarView().setVisibleUnreadNum(StringUtils.isEmpty(id) ? 0 : Integer.parseInt(id));
    }

    private void refreshBanner() {
        reportFamilyActive2();
    }

    private void resetPresenterState() {
        ((ChatPresenter2) presenter).pageIndex = 1;
    }

    private void initKeyboardPanel() {
        chatLayout.onKeyBoardPanelCreate(this);
    }

    private Unit onRedPacketReceived(MessageInfo info, RedPacketMsgBody body) {
        updateRedPacketStatus(info, body);
        // Returns null rather than Unit.INSTANCE. This is fine only if the Kotlin caller ignores
        // the return value.
        return null;
    }

    private void showMessage(String content) {
        presenter.showTip(requireActivity(), content, "");
    }

    private void handleStatusChange(int chatStatusInt) {
        removeBannersByType(4);
    }

    private void onFamilyInfoChanged(String familyId) {
        updateFamilyInfo(familyWrap);
    }

    private void onBottomPopupClick(View view) {
        showBottomPopup();
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_fragment;
    }

    @Override
    @NonNull
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttachHook() {

    }

    @Override
    public void clearInput() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void showGiftDialog() {
        showGiftDialog2(null, 0);
    }

    public final void selectAndSendImage() {
        ImagePicker.getInstance().pickImageInternal(false, getActivity(), new PhotoPickCallback() {
            @Override
            public void onPhotosPicked(ArrayList<Photo> photos, boolean isOriginal) {
                if (photos == null || photos.isEmpty())
                    return;
                // Only the first picked photo is compressed and sent; any others are ignored.
                com.zy.gamapp.utils.ImageCompressor.compress(getContext(), new File(photos.get(0).BaAb), new ImageCompressor.CompressCallback() {
                    @Override
                    public void OnDone(File compressedFile) {
                        // Compression finishes asynchronously, so the fragment may have been
                        // detached by then. Sending is skipped in that case.
                        if (getActivity() == null)
                            return;
                        Uri uri = FileUtils2.getUriForFile(getContext(), compressedFile);
                        // If no content Uri can be made for the compressed file, nothing is sent
                        // and no error is shown.
                        if (uri != null) {
                            MessageInfo info = MessageInfoUtil.buildImageMessage(uri, true);
                            sendImageMessage(info);
                        }
                    }

                    @Override
                    public void OnDone(List<File> compressedFile) {

                    }

                    @Override
                    public void OnFail() {
                    }
                });
            }
        });
    }

    @Override
    public void showGiftList(List<GiftListBean> giftBeanList) {
        ChatFragment fragment = this;
        DialogHelper.getInstance().showRewardGiftDialog(getActivity(), giftBeanList, bean -> fragment.sendGift2(bean));
    }

    public final void onRefresh() {

    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void showBanners(List<BannerBean> bannerBeans) {
        showBanners2(bannerBeans);
    }

    @Override
    public void showError(String error) {
        DialogHelper.getInstance().showCommonCenterDialog(getContext(), error);
    }

    @Override
    public ComboClickView getComboView() {
        return comboClickView;
    }

    /**
     * Maps the chat status to a panel type: 3 gives 2, 4 gives 1, and 1, 2 and any unknown value
     * all give 0.
     */
    public int mapStatusToType(int chatStatusInt) {
        if (chatStatusInt == 1) {
            return 0;
        } else if (chatStatusInt == 2) {
            return 0;
        } else if (chatStatusInt == 3) {
            return 2;
        } else if (chatStatusInt == 4) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void showGiftPreview(GiftListBean giftListBean) {
        familyGiftPlayView.receiveGift(presenter.buildGiftModel(giftListBean));
    }

    public final int getMaxCardLevel2() {
        return AppRuntimeKt.getCurrentUserExt().getMaxCardLevel();
    }

    public final int getCrystalLevel() {
        return AppRuntimeKt.getCurrentUserExt().getCrystalLevel();
    }

    public final int getFreeBulletCount() {
        return AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount();
    }

    @Override
    public boolean isInputEnabled() {
        // Input is enabled only when both lists hold the same IDs in the same order. Both lists
        // start out empty, so input starts enabled.
        if (currentIds.equals(selectedGiftIds)) {
            return true;
        }
        return false;
    }

    public final boolean isEqual(List<Integer> a, List<Integer> b) {
        if (a.equals(b)) {
            return true;
        }
        return false;
    }

    public boolean handleBackPressed() {
        // The back press is consumed only when the panel switcher closes an open panel. Before the
        // layout exists, it returns false.
        return chatLayout != null && chatLayout.hookSystemBackByPanelSwitcher();
    }

    public ChatPanelConfig familyGiftListener = new ChatPanelConfig() {
        @Override
        public void onPanelReady() {
        }

        @Override
        public void onFamilyGiftSelected(FamilyGiftModel giftModel, String content) {
            ChatFragment.getFamilyGiftPlayView(ChatFragment.this).addToFirst(giftModel);
        }
    };

    public boolean pending = false;

    // Sends the CP blessing text as an @-message to the users referenced by the given message.
    public final void showCpBlessing(MessageInfo messageInfo, String extra) {
        // Dispatches on "extra": "TEXT_AT_CP" targets the users listed in the cloud custom data;
        // any other value targets the two members in the custom element.
        familyViewModel.getFamilyWelcomText("CP_BLESSING",
                new GamResponseObserver<FamilyWelComeText>(this) {
          @Override
          public void onSuccessful(@NonNull GamResponse<FamilyWelComeText> response) {
            // Only the first welcome text of type "CP_BLESSING" is used. An empty or missing list
            // sends nothing.
            if ((response.getData() != null) && CollectionUtils2.isNotEmpty(response.getData().getTexts())) {
                if (!StringUtils.isEmpty(extra) && extra.equals("TEXT_AT_CP")) {
                  // Marks the source message locally with custom int 1 before the blessing is
                  // sent. The mark stays set even when parsing below fails.
                  messageInfo.getTimMessage().setLocalCustomInt(1);
                  String cloudCustomData = messageInfo.getTimMessage().getCloudCustomData();
                  try {
                    ArrayList<String> selectUserIDList = new ArrayList<>(2);
                    Map<String, String> atInfoMap = new HashMap<>(2);
                    // Each @-target comes from the message's cloud custom data: "atUserList" holds
                    // the IDs in order and "atUserMap" maps each ID to its display name. A missing
                    // "atUserList" is null and throws here; the empty catch then drops the whole
                    // blessing.
                    JSONObject mJSONObject = new JSONObject(cloudCustomData);
                    JSONArray atUserList = mJSONObject.optJSONArray("atUserList");
                    JSONObject jsonObject = mJSONObject.optJSONObject("atUserMap");
                    for (int j = 0; j < atUserList.length(); j++) {
                      String userID = atUserList.getString(j);
                      selectUserIDList.add(userID);
                      // optString gives an empty name, not an exception, when an ID has no entry
                      // in "atUserMap".
                      String name = jsonObject.optString(userID);
                      atInfoMap.put(userID, name);
                    }

                    sendAtMessage(selectUserIDList, atInfoMap,
                            response.getData().getTexts().get(0), "TEXT_AT_CP");
                  } catch (Exception e) {
                  }

                } else {
                  // Marks the message with custom int 1 before the null check below, so a message
                  // without a custom element still keeps the mark.
                  messageInfo.getTimMessage().setLocalCustomInt(1);
                  ArrayList<String> selectUserIDList = new ArrayList<>(2);
                  Map<String, String> atInfoMap = new HashMap<>(2);
                  V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
                  if (v2TIMMessage == null) {
                    return;
                  }
                  String groupCustom = v2TIMMessage.getCloudCustomData();
                  V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();

                  JsonUtils.getString(groupCustom, "");

                  if (customElem == null) {
                    return;
                  }

                  if (customElem.getData() == null) {
                    return;
                  }

                  // The custom element's bytes hold a JSON object whose "content" field is itself
                  // a JSON string. That string carries "toMember" and "fromMember", each with
                  // "nickName" and "userId".
                  String strCustom = new String(customElem.getData());

                  try {
                    JSONObject jsonObjectCustom = new JSONObject(strCustom);
                    String content = jsonObjectCustom.getString("content");

                    JSONObject toMemberJson =
                        JsonUtils.getJSONObject(content,
                            "toMember", null);
                    JSONObject fromMemberJson =
                        JsonUtils.getJSONObject(content,
                            "fromMember", null);

                    // If either member object is absent it comes back null, and the resulting
                    // exception lands in the empty catch, so nothing is sent.
                    String toMemberNickName = toMemberJson.getString("nickName");
                    String fromMemberNickName = fromMemberJson.getString("nickName");
                    String toMemberId = toMemberJson.getString("userId");
                    String fromMemberId = fromMemberJson.getString("userId");

                    // The order is receiver first, then sender. If both IDs are the same, the list
                    // holds it twice while the map keeps a single entry.
                    selectUserIDList.add(toMemberId);
                    selectUserIDList.add(fromMemberId);
                    atInfoMap.put(toMemberId, toMemberNickName);
                    atInfoMap.put(fromMemberId, fromMemberNickName);

                    sendAtMessage(selectUserIDList, atInfoMap,
                            response.getData().getTexts().get(0), "TEXT_AT_CP");
                    // In this branch "extra" is read as the adapter position of the message to
                    // redraw. A non-numeric value throws after the @-message is already sent, and
                    // the empty catch swallows it.
                    if (chatLayout != null && chatLayout.getMessageLayout().getAdapter() != null && !StringUtils.isEmpty(extra)) {
                      chatLayout.getMessageLayout().getAdapter().notifyItemChanged(Integer.parseInt(extra));
                    }

                  } catch (Exception e) {

                  }
                }
            }
          }
        });
    }

    public boolean isGroupChat() {
        return chatInfo != null && chatInfo.isGroup();
    }

    public boolean isC2CChat() {
        return chatInfo != null && chatInfo.isC2C();
    }

    public final void startFamilyData(String familyId, String ownerId, long createTime) {
        // familyId must be numeric, or parseInt throws. createTime is multiplied by 1000, turning
        // seconds into milliseconds, so 1700000000 becomes 1700000000000.
        startActivity(new Intent(requireActivity(), FamilyDataActivity.class).putExtra("extraCommon", Integer.parseInt(familyId)).putExtra("extraCommon2", ownerId).putExtra("extraCommon3", createTime * 1000));
    }

    public final void showRedPacketStatus(CheckRedPacketStatusResult info) {
        ChatFragment fragment = this;
        findRedPacketMessage(info, o -> fragment.showRedPacketDialog(info, o));
    }

    public final void openVoicePartyCreate() {
        getVoicePartyViewModel().getMyParty(new GamResponseObserver<VoicePartyList>() {
            @Override
            public void onSuccessful(@NonNull GamResponse<VoicePartyList> response) {
                // A result code of 0 with no data means the user has no party yet, so the create
                // screen opens. Any non-zero code also opens the create screen instead of
                // retrying. Both create paths record the same click event.
                if (response.getResultCode() == 0) {
                    if (response.getData() == null) {
                        VoicePartyCreateActivity.Companion.start(requireContext(), TUILogin.getNickName(), TUILogin.getFaceUrl());
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("familyId", getAirdropId(ChatFragment.this) + "");
                        PointReporter.INSTANCE.recordResultEvent("familychat_createroom_click", map);

                    } else {
                        // An existing party is entered rather than a second one being created.
                        getVoicePartyViewModel().enterParty(requireContext(),response.getData());
                    }
                } else {
                    VoicePartyCreateActivity.Companion.start(requireContext(), TUILogin.getNickName(), TUILogin.getFaceUrl());
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("familyId", getAirdropId(ChatFragment.this) + "");
                    PointReporter.INSTANCE.recordResultEvent("familychat_createroom_click", map);
                }
            }
        });
    }

    public final void loadConversationPinned() {
        // The conversation key is "c2c_" plus the chat ID, so this lookup only matches one-to-one
        // chats. An error leaves isFirstLoad unchanged.
        ConversationManagerKit.getInstance().getOneConversation("c2c_" + chatInfo.getId(), new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                // isFirstLoad is reused here to hold the conversation's pinned state.
                isFirstLoad = v2TIMConversation.isPinned();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public final void runInCoroutine() {
        ChatFragment fragment = this;
        CoroutineKt.launchMain(this, () -> fragment.refreshInCoroutine());
    }
}

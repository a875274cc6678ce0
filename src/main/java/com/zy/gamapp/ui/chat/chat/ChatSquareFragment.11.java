package com.zy.gamapp.ui.chat.chat;

import click.ThrottleClickListener;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import album.PhotoPicker;
import picker.PhotoPickCallback;

import callback.CommonCallbackDefaults;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.showlive.model.services.room.callback.CommonCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.family.Conf;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.message.Airdrop;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropList;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropRecord;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody;
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutDanmuMessageBinding;
import com.tencent.qcloud.tuicore.databinding.XuntaSeatAnimLayoutBinding;
import com.tencent.qcloud.tuikit.tuigift.view.ComboClickView;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.family.CheckRedPacketStatusResult;
import com.zy.gamapp.family.FamilyDataActivity;
import com.zy.gamapp.family.FamilyViewModel;
import com.zy.gamapp.family.FamilyWelComeText;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.utils.FileUtils2;
import com.zy.gamapp.utils.ImageCompressor;
import com.zy.gamapp.widgets.GiftNumberView;
import com.zy.gamlib.base.constant.AppRuntimeKt;
import com.zy.gamlib.base.utils.CollectionUtils2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chat fragment for group (square) chat type.
 */
public class ChatSquareFragment extends BaseChatFragment {

    // ==================== Request Codes ====================
    public static final int CHAT_REQUEST = 130;

    // ==================== Views ====================
    public FamilyGiftPlayView giftPlayView;                    // Family gift animation play view
    public GiftNumberView giftNumberView;                      // Combo gift number view

    // ==================== State ====================
    public boolean blacklisted;
    public boolean isLoading;
    public boolean chatReady = false;
    public boolean isPropSelected = false;
    public boolean isMuted;

    public ArrayList<Integer> selectedUserIds = new ArrayList<>();
    public ArrayList<String> randomMentionTexts;

    // ==================== Data ====================
    public View rootView;      // Root view of the fragment
    public FamilyViewModel familyViewModel;                // ViewModel for family-related operations
    public ChatInfo chatInfo;  // Current chat info
    public ChatLayout chatLayout;                        // Chat layout component (message list + input bar)
    public LinearLayout containerLayout;
    public WeakReference<GiftAndBackpackDialog> giftDialogRef;     // Reference to gift and backpack dialog
    public XuntaSeatAnimLayoutBinding seatAnimBinding;     // Seat animation inner layout binding
    public XuntaLayoutDanmuMessageBinding danmuBinding;    // Danmaku inner layout binding
    public TranslateAnimation giftOutAnim;

    private void showBuyVipDialog() {
        DialogHelper.getInstance().showBuyVipDialog(getContext(), "");
    }

    private void markChatReady() {
        chatReady = true;
    }

    private void startCall(int callMediaType) {
        presenter.requestCall(this, chatInfo.getId(), callMediaType);
    }

    private void showSoftInput() {
        KeyboardUtils.showSoftInput(chatLayout.getInputLayout().mTextInput);
    }

    private Unit onRedPacketClicked(MessageInfo messageInfo, RedPacketMsgBody body) {
        handleRedPacket(messageInfo, body);
        return null;
    }

    public final int getMaxCardLevel() {
        return AppRuntimeKt.getCurrentUserExt().getMaxCardLevel();
    }

    public final int getLeftFreeBulletMsgCount() {
        return AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount();
    }

    public final int getCrystalLevel() {
        return AppRuntimeKt.getCurrentUserExt().getCrystalLevel();
    }

    public final void pickAndSendImage() {
        PhotoPicker.getInstance()
                .pickPhoto(false, this.getActivity(), new PhotoPickCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> selectedPhotos, boolean resultOk) {
                        // Only the first picked photo is used; a null or empty selection sends
                        // nothing, and the resultOk flag is not checked.
                        if (selectedPhotos == null || selectedPhotos.isEmpty()) return;
                        Photo mSelectedPhoto = selectedPhotos.get(0);
                        ImageCompressor.compress(getContext(), new File(mSelectedPhoto.path), new ImageCompressor.CompressCallback() {
                            @Override
                            public void OnDone(File file) {
                                // Compression succeeded, callback result
                                if (getActivity() == null) return;
                                // convert File to Uri
                                Uri uri = FileUtils2.getUriForFile(getContext(), file);
                                // A file that cannot be turned into a content Uri is dropped
                                // silently, with no message sent and no error shown.
                                if (uri == null) return;
                                MessageInfo mMessageInfo = MessageInfoUtil.buildImageMessage(uri, true);
                                sendMessage(mMessageInfo);
                            }

                            @Override
                            public void OnFail() {
                            }

                            @Override
                            public void OnDone(List<File> files) {
                            }
                        });
                    }
                });
    }

    public final void loadMessages() {
        chatLayout.loadChatMessages(null, new CommonCallback() {
            @Override
            public void onCallback(int errCode, String errMsg) {
                // Only a non-zero error code shows the retry layout; success leaves the view
                // unchanged.
                if (errCode != 0) {
                    ChatSquareFragment.getLoadFailLayout(ChatSquareFragment.this).setVisibility(View.VISIBLE);
                    ChatSquareFragment.getLoadFailText(ChatSquareFragment.this).setText("加载失败，点击重试");
                    // The 2000 ms throttle keeps repeated taps on the failure text from starting
                    // overlapping reloads.
                    ChatSquareFragment.getLoadFailText(ChatSquareFragment.this).setOnClickListener(new ThrottleClickListener(2000, v -> {
                        // The failure layout is hidden before reloading so that a second failure
                        // shows it again through the same path.
                        ChatSquareFragment.getLoadFailLayout(ChatSquareFragment.this).setVisibility(View.GONE);
                        ChatSquareFragment.reloadMessages(ChatSquareFragment.this);
                        return null;
                    }));
                }
            }

            @Override
            public void onCallback(int errCode, Object data) {
                // The data-carrying callback variant is routed to the shared default handler; only
                // the error-message variant is handled here.
                CommonCallbackDefaults.onCallback(this, errCode, data);
            }
        });
    }

    // Maps a type code to its position; unknown codes map to 0.
    public int getTypeIndex(int type) {
        // Codes 1 and 2 share position 0, so the mapping is not reversible: 3 gives 2, 4 gives 1,
        // and anything else, including 0 or negatives, falls back to 0.
        if (type == 1) {
            return 0;
        }
        if (type == 2) {
            return 0;
        }
        if (type == 3) {
            return 2;
        }
        if (type == 4) {
            return 1;
        }
        return 0;
    }

    public final boolean isEqual(List<Integer> list1, List<Integer> list2) {
        // This relies on List.equals, which compares elements in order; [1, 2] and [2, 1] are not
        // equal. A null list1 throws.
        if (list1.equals(list2)) return true;
        return false;
    }

    private void rewardGift(GiftListBean giftBean) {
        // The gift id is sent as a string, so a gift with id 42 goes out as "42".
        presenter.sendGift(getActivity(), chatInfo.getId(), "" + giftBean.getId(), false, null);
    }

    public final void openFamilyData(String familyId, String name, long time) {
        // The family id must be a decimal integer string or parseInt throws. The time is
        // multiplied by 1000, so it is expected in seconds and passed on in milliseconds, for
        // example 1700000000 becomes 1700000000000.
        startActivity(new Intent(requireActivity(), FamilyDataActivity.class)
                .putExtra("extraCommon", Integer.parseInt(familyId)).putExtra("extraCommon2", name)
                .putExtra("extraCommon3", time * 1000L));
    }

    public final void checkRedPacketStatus(CheckRedPacketStatusResult result) {
        processRedPacketStatus(result, o -> onRedPacketStatusResult(result, o));
    }

    public final void sendCpBlessing(MessageInfo mMessageInfo, String callTypeRoom) {
        familyViewModel.getFamilyWelcomText("CP_BLESSING", new GamResponseObserver<FamilyWelComeText>(this) {
            @Override
            public void onSuccessful(@NonNull GamResponse<FamilyWelComeText> response) {
                // Nothing is sent unless the server returns at least one text; only the first text
                // is ever used.
                if (response.getData() == null || !CollectionUtils2.isNotEmpty(response.getData().getTexts()))
                    return;
                FamilyWelComeText data = response.getData();
                // Any room type other than "TEXT_AT_CP", including null or empty, takes the branch
                // that reads both members from the custom element. "TEXT_AT_CP" reuses the mention
                // list stored in cloud custom data.
                if (StringUtils.isEmpty(callTypeRoom) || !callTypeRoom.equals("TEXT_AT_CP")) {
                    // The local custom int is set to 1 before parsing, so the message stays marked
                    // even if parsing later fails and nothing is sent.
                    mMessageInfo.getTimMessage().setLocalCustomInt(1);
                    ArrayList<String> atUserList = new ArrayList<>(2);
                    Map<String, String> atUserMap = new HashMap<>(2);
                    V2TIMMessage mV2TIMMessage = mMessageInfo.getTimMessage();
                    if (mV2TIMMessage == null) return;
                    String content = mV2TIMMessage.getCloudCustomData();
                    V2TIMCustomElem customElem = mV2TIMMessage.getCustomElem();
                    // The result of this call is discarded, and content is not used afterwards in
                    // this branch.
                    JsonUtils.getString(content, "");
                    if (customElem == null) return;
                    if (customElem.getData() == null) return;
                    String data1 = new String(customElem.getData());
                    try {
                        JSONObject jsonObject1 = new JSONObject(data1);
                        String content1 = jsonObject1.getString("content");
                        // The member objects are read from the "content" string nested inside the
                        // element JSON. A missing member gives null, and the following getString
                        // then throws into the ignored catch.
                        JSONObject jsonObject2 = JsonUtils.getJSONObject(content1, "toMember", null);
                        JSONObject jsonObject3 = JsonUtils.getJSONObject(content1, "fromMember", null);
                        String toMemberName = jsonObject2.getString("nickName");
                        String fromMemberName = jsonObject3.getString("nickName");
                        String toMemberUserId = jsonObject2.getString("userId");
                        String fromMemberUserId = jsonObject3.getString("userId");
                        // The receiver is listed before the sender. If both share one user id, the
                        // map keeps a single entry while the list holds the id twice.
                        atUserList.add(toMemberUserId);
                        atUserList.add(fromMemberUserId);
                        atUserMap.put(toMemberUserId, toMemberName);
                        atUserMap.put(fromMemberUserId, fromMemberName);
                        sendAtMessage(atUserList, atUserMap, data.getTexts().get(0), "TEXT_AT_CP");
                        // The room type is reused here as an adapter position and must parse as an
                        // integer. A non-numeric value throws NumberFormatException, which is
                        // swallowed only after the at-message has been sent.
                        if (chatLayout != null && chatLayout.getMessageLayout().getAdapter() != null && !StringUtils.isEmpty(callTypeRoom)) {
                            chatLayout.getMessageLayout().getAdapter().notifyItemChanged(Integer.parseInt(callTypeRoom));
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    mMessageInfo.getTimMessage().setLocalCustomInt(1);
                    String content = mMessageInfo.getTimMessage().getCloudCustomData();
                    try {
                        ArrayList<String> atUserList = new ArrayList<>(2);
                        Map<String, String> atUserMap = new HashMap<>(2);
                        JSONObject jsonObject = new JSONObject(content);
                        // optJSONArray and optJSONObject return null when the key is absent, so
                        // the loop throws and is silently ignored, and no message is sent.
                        JSONArray atUserListJson = jsonObject.optJSONArray("atUserList");
                        JSONObject atUserMapJson = jsonObject.optJSONObject("atUserMap");
                        for (int i = 0; i < atUserListJson.length(); i++) {
                            String userID = atUserListJson.getString(i);
                            atUserList.add(userID);
                            // A user id with no entry in the map gets an empty display name
                            // instead of being skipped.
                            atUserMap.put(userID, atUserMapJson.optString(userID));
                        }
                        sendAtMessage(atUserList, atUserMap, data.getTexts().get(0), "TEXT_AT_CP");
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    @Override
    public void showLoading2() {
        // Despite its name, this override only sets the blacklisted flag and shows no loading UI;
        // hideLoading2 clears it.
        blacklisted = true;
    }

    @Override
    public void hideLoading2() {
        blacklisted = false;
    }

    @Override
    public void showBanners(List<BannerBean> bannerList) {
    }

    @Override
    public void showError(String errorMessage) {
        DialogHelper.getInstance().showCommonCenterDialog(getContext(), errorMessage);
    }

    @Override
    public void showWarning(String warningMessage) {
    }

    @Override
    public void clearInput() {
        // This override opens the auth dialog rather than clearing any input field.
        DialogHelper.getInstance().showAuthDialog(requireActivity());
    }

    @Override
    public void updateGroupName(String groupId, String groupName) {
    }

    @Override
    public void showFamilyConfs(List<Conf> confList) {
    }

    @Override
    public void onChatDetailLoaded(ChatDetailResponse chatDetail, boolean familyLoaded) {
    }

    @Override
    public void showGiftList(List<GiftListBean> giftBeanList) {
        // Choosing a gift in the dialog sends it to the current chat id through rewardGift.
        DialogHelper.getInstance().showRewardGiftDialog(getActivity(), giftBeanList, giftBean -> rewardGift(giftBean));
    }

    @Override
    public void showGiftPreview(GiftListBean giftBean) {
        giftPlayView.receiveGift(presenter.buildGiftInfo(giftBean));
    }

    @Override
    public void refreshChatList() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onViewReset() {
    }

    @Override
    public void showChatDetail(ChatDetailResponse chatDetail) {
    }

    @Override
    public void updateAirdropStatus(int status, Airdrop airdrop) {
    }

    @Override
    public void showAirdrop(Airdrop airdrop) {
    }

    @Override
    public void showAirdropList(AirdropDetails airdropDetails, AirdropList airdropList) {
    }

    @Override
    public void showAirdropDetails(AirdropDetails airdropDetails) {
    }

    @Override
    public void showAirdropRecords(ArrayList<AirdropRecord> records) {
    }

    @Override
    public void showAirdropReceived(AirdropDetails airdropDetails) {
    }

    @Override
    public boolean isLoading() {
        // This always reports not loading, whatever the isLoading field holds.
        return false;
    }

    @Override
    public boolean isInputEnabled() {
        // Input is always reported as disabled to callers of this interface method.
        return false;
    }

    @Override
    public ComboClickView getComboView() {
        // There is no combo view in this fragment, so callers must handle null.
        return null;
    }

    @Override
    public int getLayoutId() {
        return com.zy.gamapp.R.layout.chat_fragment;
    }

    @Override
    @NonNull
    public View getRootView() {
        // This may return null before rootView is assigned, despite the NonNull annotation.
        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void showGiftDialog() {
        // The gift panel opens with no preselected target and an index of 0.
        showGiftPanel(null, 0);
    }
}

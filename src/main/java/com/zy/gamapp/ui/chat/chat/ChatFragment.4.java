package com.zy.gamapp.ui.chat.chat;

import config.AppConfig2;

import listener.ThrottleClickListener;

import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.message.Airdrop;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tuikit.tuigift.model.MessageGiftEvent;
import com.tencent.qcloud.tuikit.tuigift.view.ComboClickView;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.family.FamilyMemberListItem;
import com.zy.gamapp.family.FamilyUpgradeDialog;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.family.UserBase;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.PositionGiftBean;
import com.zy.gamapp.model.responseBean.RecordResponse;
import com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo;
import com.zy.gamapp.utils.MediaUtils;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamlib.base.constant.AppRuntimeKt;
import com.zy.gamlib.base.utils.SvgaUtils;
import com.zy.gamlib.base.utils.CollectionUtils2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends BaseChatFragment {

    //新消息监听
    public V2TIMAdvancedMsgListener advancedMsgListener;

    public ChatLayout chatLayout;
    public ChatInfo chatInfo;
    public ComboClickView comboClickView;
    public FamilyGiftPlayView familyGiftPlayView;
    public FamilyWrap familyWrap;
    public int familyId;
    public boolean giftEnabled;
    public ArrayList<Integer> selectedGiftIds = new ArrayList<>(); // 选择礼物用户
    public ArrayList<Integer> currentIds = new ArrayList<>(); // 选择礼物用户
    public ArrayList<FamilyMemberListItem> familyMemberItems = new ArrayList<>();
    public boolean isForeground = false;
    public BaseBottomPopup bottomPopup;

    public final void handleGiftEvent(MessageGiftEvent event) {
        if (event == null) return;
        if (chatInfo == null) return;
        // Scene 1 applies only to group chats and must match this family. Scene 3 applies only to
        // one-to-one chats and must list this peer's id as a string among the targets.
        if (event.getScen() == 1 && chatInfo.isGroup()) {
            if (event.getCommonId() != getFamilyId()) return;
            String giftId = event.getGiftId() + "";
            GiftListBean giftListBean = new GiftListBean();
            giftListBean.setId(CommonUtils.toInt(giftId));
            showGiftDialog2(giftListBean, 0);
        } else if (event.getScen() == 3 && chatInfo.isC2C()) {
            if (event.getTargetIds() == null) return;
            // The peer id is compared as a string because the target list holds strings.
            if (event.getTargetIds().contains("" + getC2CUserId())) {
                String giftId = event.getGiftId() + "";
                GiftListBean giftListBean = new GiftListBean();
                giftListBean.setId(CommonUtils.toInt(giftId));
                showGiftDialog2(giftListBean, 0);
            } else {
                return;
            }
        }
    }

    /**
     * @param previewVideo1 预览视频地址
     * @param coverPh0o     预览视频的封面
     */
    public final void showVideoPanel(String previewVideo1, String coverPh0o) {
        // isForeground is only ever set to true, so the video panel shows at most once per
        // fragment instance.
        if (isForeground) {//已显示过,不再显示
            return;
        }
        if (TextUtils.isEmpty(previewVideo1)) return;
        // The event report and the panel both need a chat id, so without one nothing is shown.
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) return;
        PointReporter.INSTANCE.recordEvent("chat_vishow_show", new HashMap<String, Object>() {{
            put("toUserId", getChatInfo(ChatFragment.this).getId());
        }});
        chatLayout.videoPanel.setVisibility(View.VISIBLE);
        isForeground = true;
        EmptyControlTxVideo videoView = new EmptyControlTxVideo(requireActivity(), null);
        videoView.setMute(true);
        videoView.setRadius(MediaUtils.dpToPx(8.0F));
        chatLayout.videoShowContainer.addView(videoView);
        if (!TextUtils.isEmpty(coverPh0o)) {
            videoView.loadCover(coverPh0o, 0);
        }
        videoView.setCanClickStop(false);
        chatLayout.videoShowContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), MediaUtils.dpToPx(8.0F));
            }
        });
        // 对整个区域添加点击
        chatLayout.draggableFrameLayout.setOnClickListener(new ThrottleClickListener(500, view -> {
            // A single throttled listener on the whole area branches by the clicked view id.
            // Clicks closer than 500 ms apart are dropped.
            if (view.getId() == R.id.startVideoBtn) {
                PointReporter.currentSource = "chat_vishow_click";
                startVideoShow(ChatFragment.this, 1);
            } else if (view.getId() == R.id.closeVideoBtn) {
                //停止播放  移除当前视图
                getChatLayout(ChatFragment.this).videoPanel.setVisibility(View.GONE);
                // The player is stopped and released before its container is emptied, so no
                // playback outlives the removed view.
                videoView.stop();
                videoView.release();
                getChatLayout(ChatFragment.this).videoShowContainer.removeAllViews();
            }
            return null;
        }));
        // Clipping uses the rounded outline set above, with the same 8 dp radius as the video.
        chatLayout.videoShowContainer.setClipToOutline(true);
        videoView.playVideo(previewVideo1);
    }

    /**
     * 刷新@提醒
     */
    public final void refreshGroupAtTip() {
        ConversationManagerKit.getInstance().getOneConversation("group_" + chatInfo.getId(), new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                // The callback can arrive after the fragment has left its activity. Touching views
                // or requireActivity() then would fail.
                if (isDetached() || !isAdded()) return;
                ArrayList<V2TIMGroupAtInfo> groupAtInfoList = new ArrayList<>(v2TIMConversation.getGroupAtInfoList());
                // Sorted by seq in ascending order, so the oldest mention comes first and the
                // newest is last. For example, seqs 9 and 5 compare as 9 - 5 = 4, which puts 5
                // ahead of 9.
                Collections.sort(groupAtInfoList, (o1, o2) -> (int) (o1.getSeq() - o2.getSeq())); // 从小到大排列
                LogUtils.e("groupAtInfoList:" + GsonUtils.toJson(groupAtInfoList));
                if (!groupAtInfoList.isEmpty()) {
                    if (getHandler(ChatFragment.this) != null) { // 空指针处理
                        // The tip update waits 1.5 seconds. If there is no handler, the update is
                        // skipped and the tip keeps its current visibility.
                        getHandler(ChatFragment.this).postDelayed(() -> {
                            updateAtTips(groupAtInfoList);
                        }, 1500);
                    }
                } else {
                    getChatLayout(ChatFragment.this).getTvNextView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("groupAtInfoList:" + code + " desc:" + desc);
                getChatLayout(ChatFragment.this).getTvNextView().setVisibility(View.GONE);
            }

            private void updateAtTips(ArrayList<V2TIMGroupAtInfo> atInfos) {
                ChatProvider provider = GroupChatManagerKit.getInstance().getCurrentProvider();
                if (provider != null) {
                    // The shared list is trimmed by the provider before it is checked, so mentions
                    // it drops are never offered to the click handler.
                    provider.removeShowingList(atInfos);
                    if (CollectionUtils2.isNotEmpty(atInfos)) {
                        // The tip is hidden only when the oldest pending mention is already in the
                        // shown message list.
                        boolean isMessageShow = provider.existInShowMessageList(atInfos.get(0));
                        getChatLayout(ChatFragment.this).getTvNextView().setVisibility(isMessageShow ? View.GONE : View.VISIBLE);
                    } else {
                        getChatLayout(ChatFragment.this).getTvNextView().setVisibility(View.GONE);
                    }
                } else {
                    // Without a current provider, the tip is shown without checking whether the
                    // mention is on screen.
                    getChatLayout(ChatFragment.this).getTvNextView().setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getChatLayout(ChatFragment.this).getTvNextView().getLayoutParams();
                getChatLayout(ChatFragment.this).getTvNextView().setBackgroundResource(R.drawable.bg_block_top_left_top_right_radius15);
                lp.setMarginEnd(0);
                getChatLayout(ChatFragment.this).getTvNextView().setLayoutParams(lp);
                getChatLayout(ChatFragment.this).getTvNextView().setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireActivity(), R.drawable.zentetec_ic_message_up), null, null, null);
                getChatLayout(ChatFragment.this).getTvNextView().setText("有人@我");
                getChatLayout(ChatFragment.this).getTvNextView().setOnClickListener(new ViewClickListener(view -> {
                    if (CollectionUtils2.isNotEmpty(atInfos)) {
                        // Each tap takes the last entry, which is the newest mention, and jumps to
                        // it. Taps walk from newest to oldest, and the tip hides once the list is
                        // empty.
                        V2TIMGroupAtInfo atInfo = atInfos.remove(atInfos.size() - 1);
                        forwardGroupAt(ChatFragment.this, atInfo);
                        if (CollectionUtils2.isEmpty(atInfos)) {
                            getChatLayout(ChatFragment.this).getTvNextView().setVisibility(View.GONE);
                        }
                    } else {
                        getChatLayout(ChatFragment.this).getTvNextView().setVisibility(View.GONE);
                    }
                }));
            }
        });
        TUIKitImpl.setFamilyUpgradeListener(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The observer is bound to this fragment's lifecycle, but a detached fragment
                // still returns early so no dialog is built without an activity.
                if (isDetached()) {
                    LogUtils.e("isDetached true ,Upgrade:" + s);
                    return;
                }
                if (AppConfig2.getMyFamilyWrap() == null || AppConfig2.getMyFamilyWrap().getFamily() == null) {
                    LogUtils.e("myFamily is null:" + s);
                    return;
                }
                FamilyWrap familyWrap1 = AppConfig2.getMyFamilyWrap();
                try {
                    JSONObject familyObj = new JSONObject(s);
                    int familyIdNew = familyObj.optInt("familyId");
                    JSONObject customDataObj = familyObj.optJSONObject("customData");
                    // If "customData" is absent, optJSONObject returns null and the next line
                    // throws a NullPointerException, which the JSONException catch does not
                    // handle.
                    String icon = customDataObj.optString("icon");
                    int level = customDataObj.optInt("level");
                    int memberNum = customDataObj.optInt("memberNum");
                    LogUtils.e("familyId:" + familyIdNew + " familyWrap1.getFamily().getId():" + familyWrap1.getFamily().getId());
                    // Upgrade notices are shown only for the user's own family. Notices for any
                    // other family id are ignored.
                    if (familyIdNew != familyWrap1.getFamily().getId()) return;
                    LogUtils.e("familyWrap1 object:" + familyObj.toString());
                    FamilyUpgradeDialog upgradeDialog = new FamilyUpgradeDialog(((AppCompatActivity) requireActivity()));
                    upgradeDialog.setUp(familyWrap1.getMine().getPositionLevel(), level, icon, memberNum);
                    upgradeDialog.show();
                } catch (JSONException e) {
                    // A JSON parse failure is rethrown as an unchecked exception and is not
                    // swallowed here.
                    throw new RuntimeException(e);
                }
            }
        });
        advancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvMessageModified(V2TIMMessage msg) {
                // 编辑后的消息
                super.onRecvMessageModified(msg);
                CloudCustomDataBean cloudCustomDataBean = MessageInfoUtil.getCloudCustomData(msg);
                if (cloudCustomDataBean == null) return;
                // Edits are applied only while a provider is active and the edited message carries
                // mini game data.
                if (getChatLayout(ChatFragment.this).getChatManager().getCurrentProvider() == null) return;
                if (cloudCustomDataBean.getMiniGame() != null) {
                    getChatLayout(ChatFragment.this).getChatManager().getCurrentProvider().updateMsg(msg.getMsgID(), cloudCustomDataBean);
                }
            }

            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                LogUtils.e("msg.getGroupID():" + msg.getGroupID() + " mChatInfo:" + getChatInfo(ChatFragment.this).getId() + " sender:" + msg.getSender());
                if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    LogUtils.e("msg.getCustomElem():" + new String(msg.getCustomElem().getData()));
                }
                try {
                    // Only messages for the open group go through the gift and effect handling.
                    // Messages from the sender "-10" are treated as system messages, and only when
                    // they do not match the open group.
                    if (getChatInfo(ChatFragment.this) != null && !TextUtils.isEmpty(msg.getGroupID()) && msg.getGroupID().equals(getChatInfo(ChatFragment.this).getId())) {
                        handleGroupMessage(ChatFragment.this, msg);
                        V2TIMCustomElem customElem = msg.getCustomElem();
                        if (customElem == null) {
                            return;
                        }
                        if (customElem.getData() == null) {
                            return;
                        }
                        String dataJson = new String(customElem.getData());
                        String content = JsonUtils.getString(dataJson, "content");
                        // "content" is itself a JSON string. The scene, effect and gift fields are
                        // read from inside it, not from the outer payload.
                        int scene = JsonUtils.getInt(content, "scene");
                        // Scene 1 plays the cached effect and then reloads nicknames. This runs
                        // regardless of the "type" checks below.
                        if (scene == 1) {
                            String effectUrl = JsonUtils.getString(content, "effectUrl");
                            String md5Key = JsonUtils.getString(content, "md5Key");
                            GiftEffectCache.getInstance().playAnimation(getFamilyGiftPlayView(ChatFragment.this).getAnimView(), md5Key, effectUrl);
                            ((ChatPresenter2) getPresenter(ChatFragment.this)).loadCpNick(ChatFragment.this);
                        }
                        String type = JsonUtils.getString(dataJson, "type", "");
                        if ("FAMILY_GIFT".equals(type) || "GIFT_INTERACT_EFFECT".equals(type)) {
                            Log.d(getTagName(), "onRecvNewMessage: gift = " + content);
                            FamilyGiftModel model = GsonUtils.fromJson(content, FamilyGiftModel.class);
                            model.setGiftType(type);
                            getFamilyGiftPlayView(ChatFragment.this).receiveGift(model);
                        } else if ("SEND_GIFT_BAG".equals(type)) {
                            ((ChatPresenter2) presenterOf(ChatFragment.this)).loadAirdropCanGet(getFamilyViewModel(ChatFragment.this));//刷新红包数量
                            Airdrop airdropgift = GsonUtils.fromJson(content, Airdrop.class);// 红包

                            if (airdropgift != null && !StringUtils.isEmpty(airdropgift.getDisplayUrl())) {
                                // On this receive path only ".mp4" airdrop displays are played.
                                // Other formats are left to showAirdrop.
                                if (airdropgift.getDisplayUrl().endsWith(".mp4")) {
                                    GiftEffectCache.getInstance().playAnimation(getFamilyGiftPlayView(ChatFragment.this).getAnimView(), airdropgift.getDisplayMd5(), airdropgift.getDisplayUrl());
                                }
                            }
                        }
                    } else if ("-10".equals(msg.getSender())) {
                        LogUtils.e("onRecvNewMessage:" + msg.getSender() + " V2TIMAdvancedMsgListener:" + this);
                        handleSystemMessage(ChatFragment.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Removing before adding keeps this listener instance registered at most once with the
        // message manager, even if this method runs again.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    @Override
    public void showAirdrop(Airdrop airdropgift) {
        // Airdrop displays ending in ".mp4" use the video effect player. Any other non-empty URL
        // is played as SVGA.
        if (airdropgift != null && !StringUtils.isEmpty(airdropgift.getDisplayUrl())) {
            if (airdropgift.getDisplayUrl().endsWith(".mp4")) {
                GiftEffectCache.getInstance().playAnimation(familyGiftPlayView.getAnimView(), airdropgift.getDisplayMd5(), airdropgift.getDisplayUrl());
            } else {
                SvgaUtils.playSvgaUrlScaled(airdropgift.getDisplayUrl(), familyGiftPlayView.getSvgePlayer());
            }
        }
    }

    @Override
    public void setFastMessages(RecordResponse response) {
        if (response == null) return;
        List<FastMessageBean> fastNews = response.getUserSendPhotos();
        List<FastMessageBean> fastWords = response.getUserSendWords();
        List<FastMessageBean> fastVoices = response.getUserSendVoices();
        // The argument order is voices, photos, words, which differs from the order they are
        // fetched in.
        chatLayout.getInputLayout().setFastMessageData(fastVoices, fastNews, fastWords, true);
        chatLayout.scrollToEnd();
    }

    public final void showBottomPopup() {
        KeyboardUtils.hideSoftInput(getActivity());
        // Nothing is shown until bottomPopup has been assigned. The keyboard is still hidden
        // either way.
        if (bottomPopup != null) {
            new XPopup.Builder(getActivity())
                    .Aaaa(Boolean.FALSE)
                    .Bbaabb(Boolean.FALSE)
                    .babbaAbBaa(false)
                    .AabbBbaaB(R.color.black)
                    .asCustom(bottomPopup)
                    .show();
        }
    }

    public final void showNonMemberDialog(String content) {
        // The dialog appears only when isMan() is false.
        if (!UserInfo.getInstance().isMan()) {
            DialogHelper.getInstance().showCommonCenterDialog(getContext(), content);
        }
    }

    /**
     * 消耗一次免费消息次数,返回剩余次数
     */
    public final int consumeFreeBulletCount() {
        // The count never goes below zero. With 1 left it returns 0, and with 0 left it stays 0
        // and returns 0.
        if (AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount() > 0) {
            AppRuntimeKt.getCurrentUserExt().setLeftFreeBulletMsgCount(AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount() - 1);//消耗数量
        }
        return AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount();
    }

    public final void showMembershipDialog() {
        // Skips the dialog once the fragment has no context or its activity is finishing.
        if (getContext() == null || getActivity().isFinishing()) return;
        DeleteDialog deleteDialog = new DeleteDialog(getContext());
        deleteDialog.setSureTxt("去获取");
        deleteDialog.setContent("开通会员后可使用在线对其隐身功能");
        deleteDialog.setCallBack(() -> showBuyVipDialog2());
        new XPopup.Builder(getContext())
                .Aaaa(Boolean.FALSE)
                .AabbBbaaB(Color.BLACK)
                .asCustom(deleteDialog)
                .show();
    }

    public final void handlePositionGift(PositionGiftBean giftBean) {
        if (!giftEnabled) return;
        if (isFamilyChat() && giftBean.getId() != familyId) return;
        // In a one-to-one chat the chat id is parsed as an int. A non-numeric id throws
        // NumberFormatException.
        if (isC2CChat() && giftBean.getId() != Integer.parseInt(chatInfo.getId())) return;
        int giftId = giftBean.getGiftId();
        GiftListBean giftListBean = new GiftListBean();
        giftListBean.setId(giftId);
        // For a family chat, the picker is preset to exactly one recipient, replacing any earlier
        // selection.
        if (isFamilyChat()) {
            UserBase userBase = presenter.buildUserBase(giftBean.getToUserNickName(), giftBean.getToUserHeadUrl(), giftBean.getToUserId());
            FamilyMemberListItem item = presenter.buildFamilyMemberItem(0, familyWrap.getFamily().getId(), userBase, false);
            familyMemberItems.clear();
            familyMemberItems.add(item);
            selectedGiftIds.clear();
            selectedGiftIds.add(Integer.valueOf(giftBean.getToUserId()));
        }
        showGiftDialog2(giftListBean, mapStatusToType(giftBean.getGiftSource()));
    }

    /**
     * 礼物动画
     */
    @Override
    public void showGiftAnimation(GiftListBean giftList, int giftNum, boolean realBuy, boolean receiveAllWheat) {
        presenter.addStartGiftNum(giftNum);
        // The combo check compares the previous recipients with the current ones. currentIds must
        // be updated only after this call, or every send would look like a combo.
        presenter.handleGiftCombo(comboClickView, giftList, giftNum, realBuy, receiveAllWheat, isEqual(currentIds, selectedGiftIds));
        currentIds.clear();
        currentIds.addAll(selectedGiftIds);
        ((ChatPresenter2) presenter).saveChatterBoxes(familyMemberItems, chatInfo.getId());
    }

}

package com.zy.gamapp.ui.chat.chat;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.UIChatKitCallBack;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tuicore.databinding.XuntaSeatAnimLayoutBinding;
import com.tencent.qcloud.tuicore.effect.SeatEffect;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.model.responseBean.RecordResponse;
import com.zy.gamapp.ui.emoticon.EmoticonSearchBottomSheetFragment;
import com.zy.gamlib.base.constant.AppRuntimeKt;
import com.zy.gamlib.base.task.TaskPriority;
import com.zy.gamlib.base.utils.CollectionUtils2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatSquareFragment extends BaseChatFragment {

    public ChatSquareViewModel viewModel;

    public ChatLayout chatLayout;
    public ChatInfo chatInfo;
    public boolean giftPending = false;

    public int familyId;

    public XuntaSeatAnimLayoutBinding seatAnimLayoutBinding;
    public V2TIMAdvancedMsgListener advancedMsgListener;


    public final void showMembershipDialog() {
        // Skips the dialog when the fragment is detached or its activity is finishing.
        if (getContext() == null || getActivity().isFinishing()) return;
        DeleteDialog deleteDialog = new DeleteDialog(getContext());
        deleteDialog.setSureTxt("去获取");
        deleteDialog.setContent("开通会员后可使用在线对其隐身功能");
        deleteDialog.setCallBack(this::openMembershipPage);
        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.Aaaa(false)
                .AabbBbaaB(Color.BLACK)
                .AAbaA(deleteDialog)
                .show();
    }


    /**
     * Открыть быстрый выбор эмодзи и вставку в поле ввода.
     */
    public final void showEmoticonSearch() {
        // Lets the panel switcher take the system back press while the emoji sheet is open.
        chatLayout.getPanelSwitchHelper().hookSystemBackByPanelSwitcher();

        String currentText = chatLayout.getInputLayout().getInputText().getText().toString();

        // Инициализируем и показываем BottomSheetDialogFragment с текущим текстом
        EmoticonSearchBottomSheetFragment emoticonSearchBottomSheetFragment = new EmoticonSearchBottomSheetFragment();
        emoticonSearchBottomSheetFragment.setOnEmojiSelected(this::insertEmoji);
        // The sheet's search keyword starts as the text currently in the input box.
        emoticonSearchBottomSheetFragment.setKeyword(currentText);
        emoticonSearchBottomSheetFragment.show();
    }


    public final void updateScrollToBottomButton() {
        // The scroll-to-bottom button is shown only while the list can still scroll further down.
        if (chatLayout.getMessageLayout()
                .canScrollVertically(1)) {
            chatLayout.getTvBottom().setVisibility(View.VISIBLE);
        } else {
            chatLayout.getTvBottom().setVisibility(View.GONE);
        }
    }


    public final void registerGroupAtListeners() {
        ConversationManagerKit.getInstance().getOneConversation("group_" + chatInfo.getId(), new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                ArrayList<V2TIMGroupAtInfo> groupAtInfoList = new ArrayList<>(conversation.getGroupAtInfoList());
                // Sorts the @-mentions by ascending message sequence, so the last element is the
                // newest. The comparator subtracts two longs and narrows the result to int, so a
                // gap wider than the int range can flip the sign.
                Collections.sort(groupAtInfoList, (o1, o2) -> (int) (o1.getSeq() - o2.getSeq()));
                LogUtils.e("groupAtInfoList:" + GsonUtils.toJson(groupAtInfoList));
                if (!groupAtInfoList.isEmpty()) {
                    if (ChatSquareFragment.handlerOf(ChatSquareFragment.this) != null) {
                        // The tip is shown after a 1.5 second delay. If the handler is null,
                        // nothing is posted and the tip stays as it was.
                        ChatSquareFragment.handlerOf(ChatSquareFragment.this).postDelayed(() -> showAtInfoTip(groupAtInfoList), 1500L);
                    }
                } else {
                    ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // 获取Conversation 失败
                LogUtils.e("groupAtInfoList:" + code + " desc:" + desc);
                ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setVisibility(View.GONE);
            }

            private void showAtInfoTip(ArrayList<V2TIMGroupAtInfo> groupAtInfoList) {
                ChatProvider chatProvider = GroupChatManagerKit.getInstance().getCurrentProvider();
                if (chatProvider != null) {
                    // Drops the mentions whose messages the provider already lists as showing. The
                    // list is changed in place, so the click handler below works on the trimmed
                    // list.
                    chatProvider.removeShowingList(groupAtInfoList);
                    if (CollectionUtils2.isNotEmpty(groupAtInfoList)) {
                        // Hides the tip when the oldest remaining mention is already in the shown
                        // message list, and shows it otherwise.
                        boolean flag = chatProvider.existInShowMessageList(groupAtInfoList.get(0));
                        ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setVisibility(flag ? View.GONE : View.VISIBLE);
                    } else {
                        ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setVisibility(View.GONE);
                    }
                } else {
                    ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setVisibility(View.VISIBLE);
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().getLayoutParams();
                ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setBackgroundResource(R.drawable.bg_block_top_left_top_right_radius15);
                params.setMarginEnd(0);
                ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setLayoutParams(params);
                ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireActivity(), R.drawable.zentetec_ic_message_up), null, null, null);
                ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setText("有人@我");
                ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setOnClickListener(new ViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CollectionUtils2.isNotEmpty(groupAtInfoList)) {
                            // Takes from the end of the list, so each click jumps to the newest
                            // remaining mention first. When the list is empty, the tip is hidden.
                            V2TIMGroupAtInfo v2TIMGroupAtInfo = groupAtInfoList.remove(groupAtInfoList.size() - 1);
                            ChatSquareFragment.jumpToAtMessage(ChatSquareFragment.this, v2TIMGroupAtInfo);
                            if (CollectionUtils2.isEmpty(groupAtInfoList)) {
                                ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setVisibility(View.GONE);
                            }
                        } else {
                            ChatSquareFragment.chatLayoutOf(ChatSquareFragment.this).getTvNextView().setVisibility(View.GONE);
                        }
                    }
                }));

            }

        });

        // Unregisters the previous listener before creating a new one. Calling this method again
        // therefore never leaves two listeners delivering each message twice.
        if (advancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        }

        advancedMsgListener = new V2TIMAdvancedMsgListener() {

            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                ChatInfo currentChatInfo = ChatSquareFragment.chatInfoOf(ChatSquareFragment.this);
                LogUtils.e("msg.getGroupID():" + msg.getGroupID() + ", mChatInfo:" + (currentChatInfo != null ? currentChatInfo.getId() : null));
                try {
                    // Only messages for the current group go through group handling. Any other
                    // message is handled only when its sender is "-10", and then as a system
                    // message.
                    if (ChatSquareFragment.chatInfoOf(ChatSquareFragment.this) != null && !TextUtils.isEmpty(msg.getGroupID()) && msg.getGroupID().equals(ChatSquareFragment.chatInfoOf(ChatSquareFragment.this).getId())) {
                        ChatSquareFragment.handleGroupMessage(ChatSquareFragment.this, msg);
                        V2TIMCustomElem v2TIMCustomElem = msg.getCustomElem();
                        if (v2TIMCustomElem == null) return;
                        if (v2TIMCustomElem.getData() == null) return;

                        // The custom element payload is JSON. Its "content" field is itself parsed
                        // as a JSON string for the scene and gift fields.
                        String data = new String(v2TIMCustomElem.getData());

                        String content = JsonUtils.getString(data, "content");
                        int scene = JsonUtils.getInt(content, "scene");
                        // Scene 1 plays the gift effect from the effectUrl and md5Key fields, then
                        // reloads the CP nickname through the presenter.
                        if (scene == 1) {
                            String effectUrl = JsonUtils.getString(content, "effectUrl");
                            String md5Key = JsonUtils.getString(content, "md5Key");
                            GiftEffectCache.getInstance()
                                    .playAnimation(ChatSquareFragment.giftPlayViewOf(ChatSquareFragment.this).getAnimView(), md5Key, effectUrl);
                            ((ChatPresenter2) ChatSquareFragment.presenterOf(ChatSquareFragment.this)).loadCpNick(ChatSquareFragment.this);
                        }

                        String messageType = JsonUtils.getString(data, "type", "");
                        // Only the FAMILY_GIFT and GIFT_INTERACT_EFFECT types are queued to the
                        // gift view. Their hide flags are copied from the message's cloud custom
                        // data, and the type string is kept as the gift type.
                        if ("FAMILY_GIFT".equals(messageType) || "GIFT_INTERACT_EFFECT".equals(messageType)) {

                            CloudCustomDataBean bean = MessageInfoUtil.getCloudCustomData(msg);
                            FamilyGiftModel familyGiftModel = GsonUtils.fromJson(content, FamilyGiftModel.class);
                            familyGiftModel.setHideMyself(bean.hideMyself);
                            familyGiftModel.setToHideMyself(bean.toHideMyself);
                            familyGiftModel.setGiftType(messageType);
                            ChatSquareFragment.giftPlayViewOf(ChatSquareFragment.this).receiveGift(familyGiftModel);
                        }
                    } else {
                        if ("-10".equals(msg.getSender())) {
                            LogUtils.e("onRecvNewMessage -10:" + msg.getSender() + " V2TIMAdvancedMsgListener:" + this);
                            ChatSquareFragment.handleSystemMessage(ChatSquareFragment.this, msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    @Override
    public void onFastMessageRecordLoaded(RecordResponse bean) {
        if (bean == null) {
            return;
        }

        List<FastMessageBean> userSendPhotos = bean.getUserSendPhotos();
        List<FastMessageBean> userSendWords = bean.getUserSendWords();
        List<FastMessageBean> userSendVoices = bean.getUserSendVoices();

        chatLayout.getInputLayout().setFastMessageData(userSendVoices, userSendPhotos, userSendWords, true);
        chatLayout.scrollToEnd();

    }

    /**
     * Lowers the free bullet-message count by one, but never below zero. Returns the remaining
     * count; for example, 3 becomes 2 and returns 2, while 0 stays 0.
     */
    public final int consumeFreeBulletCount() {
        if (AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount() > 0) {
            AppRuntimeKt.getCurrentUserExt().setLeftFreeBulletMsgCount(AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount() - 1);
        }
        return AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount();
    }


    /**
     * Scrolls to the message an @-mention points to. The mention's sequence number is compared
     * with the sequence of the first loaded message.
     */
    public final void scrollToAtMessage(V2TIMGroupAtInfo v2TIMGroupAtInfo) {
        ChatProvider provider = GroupChatManagerKit.getInstance().mCurrentProvider;
        if (chatLayout == null || provider == null || CollectionUtils2.isEmpty(provider.getDataSource())) {
            return;
        }
        List<MessageInfo> mDataSource = provider.getDataSource();
        MessageInfo firstData = mDataSource.get(0);
        long timestamp = v2TIMGroupAtInfo.getSeq();
        V2TIMMessage v2TIMMessage = firstData.getTimMessage();
        // The target is at or after the first loaded message, so the adapter items are searched
        // for an exact sequence match. If no item matches, nothing scrolls.
        if (v2TIMMessage.getSeq() <= timestamp) {
            MessageListAdapter adapter = chatLayout.mAdapter;
            if (adapter == null) return;
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                MessageInfo messageInfo = chatLayout.mAdapter.getItem(i);
                if (messageInfo != null && messageInfo.getTimMessage() != null && messageInfo.getTimMessage().getSeq() == timestamp) {
                    chatLayout.getMessageLayout().scrollToPosition(i);
                    break;
                }
            }
        } else {
            // Gives up when the target is more than 5000 sequences older than the first loaded
            // message. For example, first 12000 and target 6000 gives a gap of 6000, so nothing is
            // loaded.
            if (v2TIMMessage.getSeq() - timestamp > 5000) {
                return;
            }

            showLoading();
            //未找到此事数据，则获取以此事为中心的数据
            GroupChatManagerKit.getInstance().getAtInfoChatMessages(v2TIMGroupAtInfo.getSeq() - 5, firstData.getTimMessage(), new UIChatKitCallBack() {

                @Override
                public void onSuccess(Object data, boolean isMessageListDataChanged) {
                    ChatSquareFragment.this.hideLoading();
                    if (ChatSquareFragment.handlerOf(ChatSquareFragment.this) != null) {
                        ChatSquareFragment.handlerOf(ChatSquareFragment.this).postDelayed(() -> locate(v2TIMGroupAtInfo), 100);
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ChatSquareFragment.this.hideLoading();
                    LogUtils.e("module:" + module + " errCode:" + errCode + " errMsg:" + errMsg);
                }

                private void locate(V2TIMGroupAtInfo v2TIMGroupAtInfo) {
                    ChatSquareFragment.locateAtMessage(ChatSquareFragment.this, v2TIMGroupAtInfo);
                }
            });
        }
    }

    public void refreshGroupInfo() {
        ChatInfo chatInfo = this.chatInfo;
        // Fetches group info only when a chat and its id are set.
        if (chatInfo != null && chatInfo.getId() != null) {
            viewModel.fetchGroupInfo(this.chatInfo.getId());
        }
    }

    /**
     * Plays the entrance seat effect for this family. It exits early when effects are disabled in
     * user settings or the family id differs from this.familyId.
     */
    public final void playSeatEffect(MessageEvent data) {
        if (AppRuntimeKt.getUserAppSettings().getEffectDisabled()) return;
        String json = data.getStringValue();
        JSONObject object = null;
        try {
            object = new JSONObject(json);
            int familyId = object.optInt("familyId");
            if (familyId != this.familyId) return;
            JSONArray jsonArray = object.optJSONArray("decorateResources");
            if (jsonArray == null || jsonArray.length() == 0) return;
            JSONObject decorateItemJsonObject = null;
            // Uses only the first decorate resource of type 6. A missing or empty array, or no
            // type-6 item, plays nothing. A missing "type" key throws and ends the method through
            // the outer catch.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int type = jsonObject.getInt("type");
                if (type != 6) {
                    continue;
                }
                decorateItemJsonObject = jsonObject;
                break;
            }
            if (decorateItemJsonObject == null) return;

            LogUtils.e("decorateItemJsonObject:" + decorateItemJsonObject.toString());
            String url = null;
            String md5 = null;
            try {
                url = decorateItemJsonObject.getString("url");
                md5 = decorateItemJsonObject.getString("md5");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // A missing cardLevel reads as 0, which maps to low priority.
            int cardLevel = object.optInt("cardLevel");
            // The sender chose to hide themselves, so nothing is played.
            if (object.optBoolean("hideMyself", false))
                return;// 隐藏自己，不播

            String nickname = object.optString("nickName");
            // Requires a nickname, a decoration name and a URL. If any is empty, nothing is
            // played.
            if (TextUtils.isEmpty(nickname)) return;
            String name = decorateItemJsonObject.optString("name");
            if (TextUtils.isEmpty(name)) return;
            if (TextUtils.isEmpty(url)) return;
            // Only mp4 / svga resources (or names without an extension) are played
            if (!TextUtils.isEmpty(url) && url.contains(".") && !url.endsWith("mp4") && !url.endsWith("svga")) {
                return;
            }

            SeatEffect seatEffect = new SeatEffect(url, md5, seatAnimLayoutBinding, nickname, name, object.optString("headImg"), this);
            // Card level 8 is queued as high priority, 7 as default, and every other level as low.
            seatEffect.setType(3);
            if (cardLevel == 8) {
                seatEffect.setPriority(TaskPriority.HIGH);
            } else if (cardLevel == 7) {
                seatEffect.setPriority(TaskPriority.DEFAULT);
            } else {
                seatEffect.setPriority(TaskPriority.LOW);
            }
            // The effect is queued on the group executor instead of played at once, so it plays in
            // priority order after any effects already waiting.
            getGroup2Executor().enqueue(true, seatEffect);

        } catch (JSONException e) {
            return;
        }
    }

}

package com.zy.gamapp.ui.chat.chat;

import eventbus.EventBusHelper;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.ext.KtxBridgeKt;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutEffectLevelBinding;
import com.tencent.qcloud.tuicore.effect.EntranceEffect;
import com.tencent.qcloud.tuicore.effect.EntranceEffectViewAnim;
import com.tencent.qcloud.tuicore.effect.LevelUpEffect;
import com.tencent.qcloud.tuikit.tuibarrage.view.EntranceNormalAnimTask;
import com.tencent.qcloud.tuikit.tuigift.model.MessageGiftEvent;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.base.LifecycleResponseObserver;
import com.zy.gamapp.business.BusinessViewModel;
import com.zy.gamapp.business.GiftWrapper;
import com.zy.gamapp.databinding.FragmentEffectTaskBinding;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.family.CheckRedPacketStatusResult;
import com.zy.gamapp.family.FamilyGiftFragment;
import com.zy.gamapp.family.FamilyMemberListItem;
import com.zy.gamapp.family.InteractGiftFragment;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamlib.base.task.TaskPriority;
import com.zy.gamlib.base.utils.ListUtils;
import com.zy.gamlib.base.utils.LogUtils;
import effecttask.EffectTask;
import effecttask.GroupChatConfig;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatSquareFragment extends BaseChatFragment {
    public FragmentEffectTaskBinding effectBinding;
    public XuntaLayoutEffectLevelBinding effectLevelBinding;

    public ChatLayout chatLayout;
    public ChatInfo chatInfo;
    public View rootView;
    public int familyId;

    public String cpNick;

    public String cpNickName;
    public int chatType;
    public String cpFontColor;
    public String avatarUrl;
    public ArrayList<String> randomMentionTexts;

    public FamilyGiftPlayView giftPlayView;
    public WeakReference<GiftAndBackpackDialog> giftDialogRef;

    public ArrayList<FamilyMemberListItem> selectedMembers = new ArrayList<>();
    /**
     * Shows the entrance effect when a member enters the square. Events for another family are
     * ignored. A member with no type-5 decoration, rich level below 10 and card level below 3 gets
     * no effect. Malformed JSON is only logged, and nothing is queued.
     */
    public final void handleEnterEffect(MessageEvent messageEvent) {
        if (messageEvent == null || TextUtils.isEmpty(messageEvent.getStringValue())) {
            return;
        }

        // The effect views are inflated on first use, so they must exist before any branch below
        // touches effectBinding.
        if (effectBinding == null) {
            initEffectBinding();
        }
        try {
            JSONObject enterEvent = new JSONObject(messageEvent.getStringValue());
            // A missing familyId reads as 0, so such an event passes only when this fragment's
            // familyId is also 0.
            if (enterEvent.optInt("familyId") != familyId) {
                return;
            }
            int cardLevel = enterEvent.optInt("cardLevel");
            String nickName = enterEvent.optString("nickName");
            String headImg = enterEvent.optString("headImg");
            int richLevel = enterEvent.optInt("richLevel");
            JSONArray decorateResources = enterEvent.optJSONArray("decorateResources");
            // decoration of type 5 carries the entrance animation and the name color
            JSONObject vip_start = null;
            String frontColor = null;
            if (decorateResources != null) {
                for (int i = 0; i < decorateResources.length(); i++) {
                    JSONObject resource = decorateResources.getJSONObject(i);
                    // getInt throws when a resource has no numeric type. The catch below then
                    // drops the whole event.
                    if (resource.getInt("type") == 5) {
                        vip_start = resource;
                        frontColor = resource.optString("frontColor");
                        break;
                    }
                }
            }
            // Members without a type-5 decoration still get the plain effect when richLevel is at
            // least 10 or cardLevel is at least 3.
            if (vip_start == null && richLevel < 10 && cardLevel < 3) {
                return;
            }
            String marquee_url = "";
            if (decorateResources != null) {
                // A type-2 decoration supplies the marquee URL. It stays empty when there is none.
                JSONObject marquee = KtxBridgeKt.findTypeJO(decorateResources, 2);
                if (marquee != null) {
                    marquee_url = marquee.optString("url");
                }
            }
            String start_url = "";
            if(vip_start!=null){
                start_url = vip_start.getString("url");
            }
            // An empty or absent frontColor falls back to "#FFEBA0", so Color.parseColor below
            // always receives a value.
            frontColor = TextUtils.isEmpty(frontColor) ? "#FFEBA0" : frontColor;
            // Names longer than 6 characters are cut to 5 plus "...". For example, "abcdefgh"
            // becomes "abcde...", while a 6-character name is kept whole.
            nickName = nickName.length() > 6 ? nickName.substring(0, 5) + "..." : nickName;



            EffectTask effectTask;
            // The branch depends on the start URL. An svga file plays in the banner. No URL gives
            // the normal animation driven by richLevel. Any other URL uses the view animation with
            // the marquee.
            if (start_url.endsWith("svga")) {
                effectBinding.ffBottom.setVisibility(View.VISIBLE);


                effectTask = new EntranceEffect(start_url, effectBinding.svgaBanner, nickName, headImg, 20, " 进入了广场", frontColor, null);
            } else {
                if(TextUtils.isEmpty(start_url)) {
                    effectBinding.effectNormalLayout.textView.setText("进入了广场");
                    effectTask = new EntranceNormalAnimTask(this, effectBinding.effectNormalLayout,richLevel,nickName);
                }else {
                    //进广场特效
                    SpannableStringBuilder ssb = SpanUtils.with(null)
                            .append(nickName)
                            .setForegroundColor(Color.parseColor(frontColor))
                            .append(" 进入广场")
                            .create();
                    effectTask = new EntranceEffectViewAnim(this, effectBinding.entranceEffectInclude, headImg, ssb, cardLevel,start_url,marquee_url);
                }
            }


            //优先级
            if(cardLevel==8){
                // Card level 8 gets HIGH priority, 7 gets DEFAULT, and every other level gets LOW.
                effectTask.setPriority(TaskPriority.HIGH);
            }else if(cardLevel==7){
                effectTask.setPriority(TaskPriority.DEFAULT);
            }else {
                effectTask.setPriority(TaskPriority.LOW);
            }

            // All entrance effects share the group1 queue, so they play in turn rather than
            // overlapping.
            getGroup1Executor().enqueue(true, effectTask);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds the group chat manager to this chat. The previous chat is destroyed first, so its
     * handler and listener do not stay attached alongside the new one. The group info refresh
     * waits for delay ms. delayedInit always runs after 1000 ms, even when chatInfo is null.
     */
    public void initGroupChat(String method,int delay) {
        if (chatInfo != null) {

            GroupChatManagerKit.getInstance().destroyChat();
            LogUtils.logDebug("fkTestChat","initGroupChatManagerKit from:"+method);
            GroupChatManagerKit.getInstance().setGroupHandler(chatLayout);
            GroupChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
            GroupChatManagerKit.getInstance().addMsgListener();
            CallConfig.isChatNowUser = chatInfo.getId();
            giftPlayView.setGroupId(chatInfo.getId());
            messageHandler.postDelayed(this::refreshGroupInfo, delay);
        }
        messageHandler.postDelayed(() -> {
            delayedInit();
        }, 1000);
    }




    /**
     * Sends a TEXT_AT message that mentions exactly one user, keyed by that user's id.
     */
    public void sendAtMention( String toUserId, String toUserName,String text) {
        ArrayList<String> toUserIds = new ArrayList<>(1);
        toUserIds.add(toUserId);
        Map<String, String> toUserNames = new HashMap<>(1);
        toUserNames.put(toUserId, toUserName);
        sendAtMessage(toUserIds, toUserNames, text, "TEXT_AT");
    }

    public GroupChatConfig giftEffectTask;

    /**
     * Each effect group gets its own lazily created queue, so effects of one kind wait only behind
     * effects of the same kind.
     */
    public final GroupChatConfig getGroup2Executor() {
        if (giftEffectTask == null) {
            giftEffectTask = new GroupChatConfig("group2", true, false);
        }
        return giftEffectTask;
    }

    public GroupChatConfig dataCallback;

    /**
     * Queue for entrance effects.
     */
    public final GroupChatConfig getGroup1Executor() {
        if (dataCallback == null) {
            dataCallback = new GroupChatConfig("group1", true, false);
        }
        return dataCallback;
    }

    public GroupChatConfig group4Executor;

    /**
     * Queue for level-up effects.
     */
    public final GroupChatConfig getGroup4Executor() {
        if (group4Executor == null) {
            group4Executor = new GroupChatConfig("group4", true, false);
        }
        return group4Executor;
    }

    @Override
    public void showPrompt(String text) {
        // After the toast, event 38 carrying "c2c_" plus the chat id is posted, and then the
        // hosting activity is closed.
        ToastUtil.toastShortMessage(text);
        EventBusHelper.getInstance().post(new MessageEvent(38, "c2c_"+chatInfo.getId()));
        getActivity().finish();
    }
    /**
     * Opens the gift dialog only while the activity is alive. The dialog is held weakly, so this
     * fragment does not keep it alive after dismissal.
     */
    public final void showGiftDialog3(GiftListBean giftBean, int currentTabPosition) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // 关闭输入键盘
            KeyboardUtils.hideSoftInput(requireActivity());
            // The gift icon is replaced by its svga animation while the dialog is open.
            chatLayout.getInputLayout().setGiftIcon(R.drawable.zentetec_ic_im_gift);
            chatLayout.getInputLayout().getGiftIv().setVisibility(View.INVISIBLE);
            chatLayout.getInputLayout().getSvgaGift().setVisibility(View.VISIBLE);

            GiftAndBackpackDialog giftAndBackpackDialog = new GiftAndBackpackDialog(getContext());
            giftAndBackpackDialog.setMembers(selectedMembers);
            giftAndBackpackDialog.putFragmentTitle(FamilyGiftFragment.class.getSimpleName(), "礼物");
            giftAndBackpackDialog.setShowPosition("4");
            giftAndBackpackDialog.setSceneType(GiftAndBackpackDialog.SceneType.FAMILY);
            giftAndBackpackDialog.setGiftBean(giftBean);
            // A negative tab position is clamped to the first tab.
            giftAndBackpackDialog.setPosition(currentTabPosition < 0 ? 0 : currentTabPosition);
            giftAndBackpackDialog.putFragmentTitle(VipKnapsackFragment.class.getSimpleName(), "特权");
            giftAndBackpackDialog.putFragmentTitle(BackpackFragment.class.getSimpleName(), "背包");
            giftAndBackpackDialog.putFragmentTitle(InteractGiftFragment.class.getSimpleName(), "互动");
            giftDialogRef = new WeakReference<>(giftAndBackpackDialog);
            giftDialogRef.get().setGiftSendListener(new GiftAndBackpackDialog.GiftSendListener() {
                @Override
                public void onFamilyGiftSent(GiftListBean giftBean, int count) {
                }

                @Override
                public void onPartyGiftSent(GiftListBean giftBean, int count) {
                }

                @Override
                public void onGiftForwarded(GiftListBean giftBean, int count) {
                    // Shows a risk tip when the total diamond cost reaches 5200. For example, 520
                    // diamonds × 10 = 5200 shows the tip, and 519 × 10 does not.
                    if (giftBean != null && giftBean.getDiamond() * count >= 5200) {
                        showLargeGiftRiskTip();
                    }
                    // The broadcast is sent only for multi-count gifts. A single gift does not
                    // broadcast.
                    if (giftBean != null && count > 1) {
                        sendGiftBroadcast(
                                ChatSquareFragment.this,
                                true,
                                "你",
                                UserInfo.getInstance().getAvatar(),
                                giftBean.getTitle(),
                                giftBean.getStaticImgUrl(),
                                count
                        );

                    }
                }
            });
            giftDialogRef.get().setGiftActionListener(new GiftAndBackpackDialog.GiftActionListener() {
                @Override
                public void sendGift(GiftListBean giftBean, int count) {
                    // Sending requires at least one selected member. Otherwise a warning is shown
                    // and the dialog stays open.
                    if (getSelectedMembers(ChatSquareFragment.this).isEmpty()) {
                        showWarning(ChatSquareFragment.this, "请选择赠礼对象", 130, 133);
                        return;
                    }

                    ((ChatSquarePresenter) getGiftPresenter(ChatSquareFragment.this)).sendGiftWithCountToFamily(
                            getContext(),
                            getFamilyIdOf(ChatSquareFragment.this),
                            giftBean,
                            count,
                            getSelectedMembers(ChatSquareFragment.this),
                            false
                    );
                    // The dialog may already be collected, so dismissal is done only while the
                    // reference still holds it.
                    if (getGiftDialogRef(ChatSquareFragment.this).get() != null) {
                        ((GiftAndBackpackDialog) getGiftDialogRef(ChatSquareFragment.this).get()).dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onPartyGiftSent(GiftListBean giftBean, int count) {
                    // Same rule as above: no selected member means no request is made.
                    if (getSelectedMembers(ChatSquareFragment.this).isEmpty()) {
                        showWarning(ChatSquareFragment.this, "请选择赠礼对象", 131, 133);
                        return;
                    }
                    // 家族礼物接口
                    ((ChatSquarePresenter) getFamilyGiftPresenter(ChatSquareFragment.this)).sendGiftToFamilyMembers(ChatSquareFragment.this, getFamilyIdOf(ChatSquareFragment.this), giftBean, count, getSelectedMembers(ChatSquareFragment.this), false);
                    if (getGiftDialogRef(ChatSquareFragment.this).get() != null) {
                        ((GiftAndBackpackDialog) getGiftDialogRef(ChatSquareFragment.this).get()).dismissAllowingStateLoss();
                    }
                }

                // No selection check applies here. The given ids are passed as idsToExclude.
                @Override
                public void sendGiftToUsers(GiftListBean giftBean, int count, ArrayList<Integer> idsToExclude) {
                    ((ChatSquarePresenter) getFamilyCountPresenter(ChatSquareFragment.this)).sendGiftWithCountToFamily(getContext(), getFamilyIdOf(ChatSquareFragment.this), giftBean, count, idsToExclude, false);
                    if (getGiftDialogRef(ChatSquareFragment.this).get() != null) {
                        ((GiftAndBackpackDialog) getGiftDialogRef(ChatSquareFragment.this).get()).dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onTabAction(int tabPosition) {
                    showVipGiftHintFor(ChatSquareFragment.this, tabPosition, 133);
                }
            });
            giftDialogRef.get().setChatInfo(chatInfo);
            if (giftDialogRef != null && giftDialogRef.get() != null) {
                giftDialogRef.get().show(getChildFragmentManager(), "gift");
            }
        }
    }
    public final void handleGiftEvent(MessageGiftEvent messageGiftEvent) {
        // Scene 2 is always ignored. A group chat accepts only scene 1, and any other chat accepts
        // only scene 3. Gift details are fetched before broadcasting, and nothing is broadcast
        // when the response carries no data.
        if (messageGiftEvent.getScen() == 2) {
            return;
        }
        if (chatInfo == null) {
            return;
        }
        if (chatInfo instanceof GroupInfo) {
            if (messageGiftEvent.getScen() != 1) {
                return;
            }
        } else {
            if (messageGiftEvent.getScen() != 3) {
                return;
            }
        }
        messageGiftEvent.getGiftId();

        BusinessViewModel mViewModel = getBusinessViewModel();
        if (mViewModel != null) {
            // The observer is bound to this fragment's lifecycle.
            mViewModel.getGiftDetail(messageGiftEvent.getGiftId(), new LifecycleResponseObserver<GiftWrapper>(this) {
                @Override
                public void onSuccessful(@NonNull GamResponse<GiftWrapper> response) {
                    super.onSuccessful(response);
                    if (response.getData() != null) {
                        broadcastGiftEvent(ChatSquareFragment.this, messageGiftEvent, response.getData().getGift());
                    }
                }
            });
        }
    }

    @Override
    public void bindPresenter() {
        // The presenter is created and attached only once.
        if (presenter == null) {
            presenter = new ChatSquarePresenter();
            presenter.onAttach(this);
        }
    }

    @NonNull
    @Override
    public String getChatId() {
        // Returns an empty id instead of null while no chat is set.
        if (chatInfo == null) {
            return "";
        } else {
            return chatInfo.getId();
        }
    }

    @Override
    public void showGiftMessage(String cpNick, String cpNickName, int chatType, String cpFontColor, String avatarUrl) {
        this.cpNick = cpNick;
        this.cpNickName = cpNickName;
        this.chatType = chatType;
        this.cpFontColor = cpFontColor;
        this.avatarUrl = avatarUrl;
        chatLayout.getMessageLayout().setAvatarHeaddress(avatarUrl);
    }

    /**
     * Resolves the message behind a red packet. The callback receives null when there is no
     * current provider or the sequence is not positive. A message not in the shown list is looked
     * up among earlier messages.
     */
    public final void findRedPacketMessage(CheckRedPacketStatusResult stateRes, Function1<Object,Object> callback) {
        ChatProvider chatProvider = GroupChatManagerKit.getInstance().getCurrentProvider();
        if (chatProvider!=null){
            long msgSeq = stateRes.getRedPacket().getMsgSeq();
            if (msgSeq <=0){
                callback.invoke(null);
            }else {
                MessageInfo messageInfo = chatProvider.findInShowMessageList(msgSeq);
                if (messageInfo== null){
                    getPreviousMessage(msgSeq,callback);
                }else {
                    callback.invoke(messageInfo);
                }
            }
        }else {
            callback.invoke(null);
        }

    }

    /**
     * Does nothing when there are no mention texts. Otherwise it stores obj on the message,
     * mentions the user with a random text and refreshes the row. position must be a decimal row
     * index, or parseInt throws.
     */
    public final void updateMessageCustomData(MessageInfo messageInfo, String position, JSONObject obj, String id, String nick) {
        if (!ListUtils.isEmpty(randomMentionTexts)){
            messageInfo.getTimMessage().setLocalCustomData(obj.toString());
            sendAtMention(id,nick,randomMentionTexts.get(new Random().nextInt(randomMentionTexts.size())));
            if (chatLayout != null && chatLayout.getMessageLayout().getAdapter()!=null) {
                chatLayout.getMessageLayout().getAdapter().notifyItemChanged(Integer.parseInt(position));
            }
        }
    }
    /**
     * Plays the level-up effect through the group4 queue. Without a toUserIds key (or when it is
     * not an array), everyone sees it. With the key, only a listed current user sees it. An empty
     * array shows nothing.
     */
    public final void showLevelUpEffect(String data) {
        if (effectLevelBinding == null) {
            effectLevelBinding = XuntaLayoutEffectLevelBinding.inflate(LayoutInflater.from(getContext()), rootView.findViewById(R.ViewIds.fragmentRoot), true);
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String bgUri = jsonObject.optString("bgUri");
            String msg = jsonObject.optString("msg");
            int paddingLeft = jsonObject.optInt("paddingLeft");//缩进
            JSONArray arTxt = null;
            if (jsonObject.has("toUserIds")) {
                arTxt = jsonObject.optJSONArray("toUserIds");
            }
            if(arTxt==null){
                LevelUpEffect levelUpEffect = new LevelUpEffect(this, effectLevelBinding, msg, bgUri, paddingLeft);
                getGroup4Executor().enqueue(true, levelUpEffect);
            }else if(arTxt.length()>0){
                for (int i = 0; i < arTxt.length(); i++) {
                    if (arTxt.optString(i).equals(TUILogin.getUserId())) {
                        LevelUpEffect levelUpEffect = new LevelUpEffect(this, effectLevelBinding, msg, bgUri, paddingLeft);
                        getGroup4Executor().enqueue(true, levelUpEffect);
                        // Only one effect is queued, even if the current user id is listed more
                        // than once.
                        break;
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

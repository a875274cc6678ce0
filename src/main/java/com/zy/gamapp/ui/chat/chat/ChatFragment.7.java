package com.zy.gamapp.ui.chat.chat;

import eventbus.EventBusHelper;

import listener.DebouncedClickListener;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

import functions.Function1;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.GiftEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.NotifyBarrageMessage;
import com.tencent.qcloud.tim.uikit.modules.message.ext.KtxBridgeKt;
import com.tencent.qcloud.tuicore.databinding.XuntaEffectFamilyGiftNotifyItemBinding;
import com.tencent.qcloud.tuicore.databinding.XuntaLayoutDanmuMessageBinding;
import com.tencent.qcloud.tuicore.effect.DanmuViewAnim;
import com.tencent.qcloud.tuicore.effect.FamilyGiftNotifyEffect;
import com.zy.banner.Banner;
import com.zy.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.dialogs.ChatUserInfoDialog;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.family.ReciprocalGiftsDialog;
import com.zy.gamapp.helper.NotifyBarrageHelper;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.ui.ImageBannerAdapter;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamlib.base.task.TaskPriority;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import me.jessyan.autosize.utils.AutoSizeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends BaseChatFragment {
    public Map<String, Object> eventParams = new HashMap<>();

    public ChatLayout chatLayout;

    public static final String TAG = ChatFragment.class.getSimpleName();

    public ChatInfo chatInfo;

    public ChatDetailResponse chatDetail2;

    public boolean isMyLike;

    public boolean isBlack;

    public ChatUserInfoDialog userInfoDialog;

    public List<BannerBean> bannerList = new ArrayList<>();

    public XuntaLayoutDanmuMessageBinding danmuBinding;

    public XuntaEffectFamilyGiftNotifyItemBinding familyGiftNotifyBinding;

    /**
     * Stores the list before the empty check, so a null or empty call still replaces the previous
     * banners even though the banner view is left untouched.
     */
    public void showBanners2(List<BannerBean> banners) {
        bannerList = banners;
        if(banners == null || banners.isEmpty()){
            return;
        }
        chatLayout.getBannerLayout().setVisibility(View.VISIBLE);
        Banner banner = chatLayout.getBanner();
        banner.setLoopTime(3000);
        banner.setPageTransformer(new AlphaPageTransformer(0.5f));
        banner.setGalleryMargins(AutoSizeUtils.dp2px(getContext(), 5), AutoSizeUtils.dp2px(getContext(), 5));
        banner.setIndicator(chatLayout.getIndicator(), false);
        banner.setAdapter(new ImageBannerAdapter(banners));
        // The same listener instance is registered on every call; calling this twice adds it to
        // the ViewPager2 again.
        banner.getViewPager2().registerOnPageChangeCallback(familyBannerPageListener);
        // With a single banner the page listener is driven by hand with position 1, so the logic
        // that runs on page change also runs for one item.
        if(banners.size() == 1){
            familyBannerPageListener.onPageSelected(1);
        }
        banner.setOnBannerListener(this::onBannerItemClick);
    }

    @Override
    public void onLikeSuccess() {
        userInfoDialog.setLiked(true);
        isMyLike = true;
        chatDetail2.setMyLike(isMyLike);
        String data = GsonUtils.toJson(chatDetail2);
        chatLayout.getMessageLayout().setCardData(data);
        showMoreMenu(isBlack);
        // The shared eventParams map is reused across calls, so earlier keys stay in it and a
        // receiver holding the map sees later changes.
        eventParams.put("targetId", chatInfo.getId());
        eventParams.put("like", isMyLike);
        EventBusHelper.getInstance().post(new MessageEvent(54, eventParams));
    }

    /**
     * Only shows the reciprocal gift dialog for a group chat whose family id matches the event and
     * whose gift is present; each failed check just logs and returns.
     */
    public final void handleGiftEvent(GiftEvent giftEvent) {
        if (!(chatInfo instanceof GroupInfo)) {
            LogUtils.e("handleGiftEvent is not group");
            return;
        }
        GroupInfo groupInfo = (GroupInfo) chatInfo;
        // Family ids are compared with != here, which is a value comparison only when both getters
        // return primitives.
        if (giftEvent.getFamilyId() != groupInfo.getFamilyId()) {
            LogUtils.e("handleGiftEvent familyId not match");
            return;
        }

        if (giftEvent.getGift() == null) {
            LogUtils.e("handleGiftEvent giftEvent null");
            return;
        }
        ReciprocalGiftsDialog reciprocalGiftDialog = new ReciprocalGiftsDialog((AppCompatActivity) requireActivity());
        reciprocalGiftDialog.setAvatar(giftEvent.getHeadImg());
        reciprocalGiftDialog.giftEvent = giftEvent;
        reciprocalGiftDialog.setBlock(() -> {
            return sendReciprocalGift(giftEvent, reciprocalGiftDialog);
        });
        reciprocalGiftDialog.show();
        LogUtils.e(TAG, "收到互赠礼物消息");
    }

    /**
     * Shows a text message from this group as a danmu, with its priority set by the sender's noble
     * level.
     */
    public final void showDanmuMessage(MessageEvent event) {
        if (!canShowDanmu())
            return;

        if (event == null ||
                !(event.getObjValue() instanceof V2TIMMessage)) {
            return;
        }

        V2TIMMessage messageData = ((V2TIMMessage) event.getObjValue());
        if (messageData.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_TEXT)
            return;

        // Only one delayed retry is scheduled; if the binding is still null after 100 ms the
        // message is dropped.
        if (danmuBinding == null) {
            initDanmuView();
            // The danmu view is created on demand; retry once it has been set up
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ChatFragment.getDanmuBinding(ChatFragment.this) == null)
                        return;
                    ChatFragment.dispatchDanmuMessage(ChatFragment.this, event);
                }
            }, 100);
            return;
        }

        String cloudCustomData = messageData.getCloudCustomData();
        String groupId = messageData.getGroupID();
        int noble;
        boolean hideMyself;
        // A message whose custom data is not valid JSON is skipped; missing keys fall back to
        // noble level 0 and hideMyself false.
        try {
            JSONObject object = new JSONObject(cloudCustomData);
            noble = object.optInt("nobleCardLevel", 0);
            hideMyself = object.optBoolean("hideMyself", false);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Messages from another group are ignored. A null group id would throw here, so this
        // assumes group messages.
        if (!groupId.equals(chatInfo.getId())) {
            return;
        }
        MessageInfo messageInfo = MessageInfoUtil.createMessageInfo(messageData);
        String iconUrl = messageInfo.getHeadUrl();
        // For the user's own messages an empty head URL is replaced with the local avatar, and the
        // name comes from the local profile, not the group name card.
        if (TextUtils.isEmpty(iconUrl) && messageInfo.isSelf()) {
            iconUrl = UserInfo.getInstance().getAvatar();
        }

        String name = messageInfo.isSelf() ? UserInfo.getInstance().getName() : messageInfo.getGroupNameCard();

        KtxBridgeKt.bindNobleIcon(danmuBinding.nobleIconIv, noble);
        KtxBridgeKt.bindNobleTextColor(danmuBinding.nickName, noble, Color.parseColor("#CACACA"));
        DanmuViewAnim danmuView = new DanmuViewAnim(this, danmuBinding, iconUrl, name, messageInfo.getExtra().toString(), noble);
        // Level 8 gets HIGH priority, level 7 DEFAULT, and every other level, including 0, gets
        // LOW.
        if (noble == 8) {
            danmuView.setPriority(TaskPriority.HIGH);
        } else if (noble == 7) {
            danmuView.setPriority(TaskPriority.DEFAULT);
        } else {
            danmuView.setPriority(TaskPriority.LOW);
        }
        getGroup3Config().addTask(true, danmuView);
    }

    /**
     * Reacts only when fromUserId matches the current chat. It then shows the dialog, refreshes
     * the chat info and clears the stored love diary entry, kept per user and keyed by chat id.
     * Malformed JSON is ignored.
     */
    public void handleLoveLevelUp(String where) {
        try {
            JSONObject jsonObject = new JSONObject(where);
            if (jsonObject.has("fromUserId")) {
                String fromUserId = jsonObject.getString("fromUserId");
                if (fromUserId.equals(chatInfo.getId())) {
                    showLevelUpDialog(jsonObject.toString());
                    presenter.refreshChatInfo(getFamilyViewModel(), chatInfo.getId());
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_up_love_diary_" + chatInfo.getId(), "");
                }
            }
        } catch (JSONException e) {
            return;
        }
    }

    /**
     * Queues the family gift notice on the shared NotifyBarrageHelper task manager, so it is
     * ordered with other notify barrages rather than shown at once.
     */
    public final void showGiftNotifyBarrage(NotifyBarrageMessage data) {
        if (data == null || TextUtils.isEmpty(data.getContent())) {
            return;
        }

        if (familyGiftNotifyBinding == null) {
            initGiftNotifyView();
        }

        FamilyGiftNotifyEffect familyGiftNotifyEffect = new FamilyGiftNotifyEffect(familyGiftNotifyBinding, data.getContent(), data.getShowTime(), data.getBgUri(), () -> null);
        // The click is debounced by 500 ms; the skip URI is read as a gift id and sent as a
        // selection with 0 as the third argument. Any failure is only printed.
        familyGiftNotifyBinding.giftSendBtn.setOnClickListener(new DebouncedClickListener(500, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                try {
                    String uri = data.getSkipParam().getUri();
                    GiftListBean giftListBean = new GiftListBean();
                    giftListBean.setId(CommonUtils.toInt(uri));
                    ChatFragment.handleGiftSelected(ChatFragment.this, giftListBean, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }));
        NotifyBarrageHelper.companion.getInstance().getTaskManager().addTask(true, familyGiftNotifyEffect);
    }

    /**
     * Opens the hide-online confirmation, and requestInfo(index) runs only when the user confirms.
     */
    public final void showHideOnlineDialog(int index) {
        DeleteDialog dialog = new DeleteDialog(getContext());
        dialog.setContent("开启隐身后，对方无法看到您在线，您访问对方资料页也不会留痕，主动和对方交互(聊天、点赞、评论等)会立刻取消对其隐身状态");
        dialog.setSureTxt("开启");
        dialog.setCallBack(() -> {
            requestInfo(index);
        });
        new XPopup.Builder(getContext()).Aaaa(false).AabbBbaaB(Color.BLACK).asCustom(dialog).show();
    }
}

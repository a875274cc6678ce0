package com.zy.gamapp.ui.chat.chat;

import config.AppConfig2;

import functions.BiCallback;

import callbacks.CommonCallbackDefaults;

import parsing.IntParser;

import live.LiveRouter;

import storage.KvStore;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.model.services.room.callback.CommonCallback;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.EmoticonPackget;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.OnSendMessageListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.ChatLayoutEventListener;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tuicore.model.TUIGiftModel;
import com.tencent.qcloud.tuikit.tuigift.listener.OnComboClickListener;
import com.tencent.qcloud.tuikit.tuigift.view.ComboClickView;
import com.zy.banner.Banner;
import com.zy.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.base.LifecycleResponseObserver;
import com.zy.gamapp.business.BusinessViewModel;
import com.zy.gamapp.family.Family;
import com.zy.gamapp.family.FamilyDataActivity;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.family.NewMemberAxamineActivity;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.requestBean.ChatBannerBean;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.pvp.ChatViewModel;
import com.zy.gamapp.ui.adapter.ChatBannerAdapter;
import com.zy.gamapp.ui.mine.web.TranslucentWebActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.ThemeUtils;
import com.zy.gamapp.utils.ThreadUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ChatFragment extends BaseChatFragment {

    public static final int REQUEST_CODE_CHAT = 134;
    public ChatInfo chatInfo;
    public String closeNum = "0";
    public MessageInfo pendingMessage;

    public ChatLayout chatLayout;

    public BusinessViewModel businessViewModel;


    public boolean isCouple;
    public List<ChatBannerBean> bannerBeans = new ArrayList<>();
    public ChatBannerAdapter bannerAdapter;

    public boolean chatReady;

    public boolean aksGiftShown;



    public OnSendMessageListener sendMessageListener = (message) -> ignoreMessage(message);

    public ComboClickView comboClickView;

    public FamilyGiftPlayView familyGiftPlayView;
    public int unreadCount;

    public FamilyWrap familyWrap;
    public boolean haveQuickMsg;

    public int coupleDays;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public List<ChatDetailResponse.MenuConfigList> menuConfigList;

    @Override
    public boolean isGroupChatting() {
        // A missing chatInfo counts as not a group chat.
        if (chatInfo == null) {
            return false;
        }
        return chatInfo.isGroup();
    }

    public void initBanner() {
        // The list is cleared before the null check, so a missing menu config leaves it empty and
        // does not change the banner's visibility.
        bannerBeans.clear();

        if (menuConfigList == null) {
            return;
        }
        chatLayout.getBannerLayout().setVisibility(View.VISIBLE);
        for (ChatDetailResponse.MenuConfigList info : menuConfigList) {
            if (info.getMenuCode().equals("firstRechargeBag")) {
                ChatBannerBean bean = new ChatBannerBean();
                bean.setType(3);
                bean.setImageUrl(R.mipmap.zentetec_ic_first_charge);
                bean.setId(info.getId());
                bean.setTitle(info.getMenuName());
                bannerBeans.add(bean);
            }

            if (info.getMenuCode().equals("guardLovers")) {
                // closeNum is parsed on every pass and must stay numeric, or Double.parseDouble
                // throws; it defaults to "0". The couple banner needs an intimacy of at least 10,
                // and no banner is added once aksGiftShown is set.
                if (Double.parseDouble(closeNum) >= 10 && !isCouple && !aksGiftShown) {
                    ChatBannerBean bean = new ChatBannerBean();
                    bean.setType(1);
                    bean.setImageUrl(R.drawable.zentetec_ic_be_couple);
                    bean.setId(info.getId());
                    bean.setTitle(info.getMenuName());
                    bannerBeans.add(bean);
                } else if (Double.parseDouble(closeNum) >= 10 && isCouple && !aksGiftShown) {
                    ChatBannerBean bean = new ChatBannerBean();
                    bean.setType(2);
                    bean.setImageUrl(R.drawable.ic_couple1);
                    bean.setContent(coupleDays + "天");
                    bean.setId(info.getId());
                    bean.setTitle(info.getMenuName());
                    bannerBeans.add(bean);
                }
            }
            // Any menu code that starts with this prefix becomes an activity banner, so several
            // can appear in one refresh.
            if (info.getMenuCode().startsWith("activityDisplay")) {
                ChatBannerBean bean = new ChatBannerBean();
                bean.setType(0);
                bean.setImageUrl(info.getImgUrl());
                bean.setActivityUrl(info.getRefPath());
                bean.setId(info.getId());
                bean.setTitle(info.getMenuName());
                bean.setGiftInteractState(info.getGiftInteractState());
                bannerBeans.add(bean);
            }
        }

        String string = KvStore.getInstance().getString("sp_chat_limit_recharge_" + UserInfo.getInstance().getUserId(), "");
        RechargeResponse rechargeLimit = GsonUtils.fromJson(string, RechargeResponse.class);

        // An end time of 0 marks a limited-offer record that has never been shown. It starts a
        // 30-minute countdown, now + 30 * 60 * 1000 = now + 1,800,000 ms, and the new end time is
        // written back so reopening the chat keeps the same deadline.
        if (rechargeLimit != null && rechargeLimit.getRechargeEndTime() == 0) {
            rechargeLimit.setRechargeEndTime(System.currentTimeMillis() + 30 * 60 * 1000);
            saveRechargeLimit(rechargeLimit);
            KvStore.getInstance().putString("sp_chat_limit_recharge_" + UserInfo.getInstance().getUserId(), GsonUtils.toJson(rechargeLimit));
        }

        // The countdown banner is only added while the stored deadline is still in the future.
        // Once it expires it drops out on the next refresh without clearing the stored record.
        if (rechargeLimit != null && rechargeLimit.getRechargeEndTime() > System.currentTimeMillis()) {
            ChatBannerBean bean = new ChatBannerBean();
            bean.setType(4);
            bean.setImageUrl(R.mipmap.zentetec_ic_countdown_recharge);
            bean.setEndTime(rechargeLimit.getRechargeEndTime());
            bean.setId(0);
            bean.setTitle("限时大礼包");
            bannerBeans.add(bean);
        }


        // Only the first call sets up the banner: loop time, transformer, margins, indicator,
        // adapter and page callback. Later calls refill bannerBeans and only notify the existing
        // adapter.
        if (bannerAdapter == null) {
            bannerAdapter = new ChatBannerAdapter(bannerBeans, getContext());
            Banner banner = chatLayout.getBanner();
            banner.setLoopTime(3000L);
            banner.setPageTransformer(new AlphaPageTransformer(0.5f));
            banner.setPageMargins(AutoSizeUtils.dp2px(getContext(), 5f), AutoSizeUtils.dp2px(getContext(), 5f));
            banner.setIndicator(chatLayout.getIndicator(), false);
            banner.setAdapter(bannerAdapter);
            banner.getViewPager2().registerOnPageChangeCallback(chatBannerPageListener);
            // With a single item the page callback is invoked directly with index 1, so the
            // selection logic still runs for that item.
            if (bannerBeans.size() == 1) {
                chatBannerPageListener.onPageSelected(1);
            }
            // The click listener is attached only on the first call, so it keeps the rechargeLimit
            // read at that time, even after later refreshes.
            banner.setOnBannerListener((data, position, view) -> {
                onBannerClick(rechargeLimit, data, position, view);
            });
        } else {
            bannerAdapter.notifyDataSetChanged();
        }


        bannerAdapter.setOnItemClickListener((position) -> {
            handleStatusChange(position);
        });

    }


    public final void initListener() {
        initBaseListeners();

        // One-to-one chats get their info and listeners set up here. Groups only refresh the
        // @-mention tip.
        if (chatInfo != null && chatInfo.isC2C()) {
            initC2CChatInfo();
            initC2CListeners();
        } else if (chatInfo != null && chatInfo.isGroup()) {
            refreshGroupAtTip();
        }



        familyGiftPlayView.setDownloadListener(new BiCallback<FamilyGiftModel, String, Unit>() {
            @Override
            public Unit invoke(FamilyGiftModel model, String path) {
                // Family gift effects are downloaded for the current conversation id.
                GiftEffectCache.getInstance().downloadFamilyGiftEffect(model, getChatInfo(ChatFragment.this).getId(), getFamilyGiftListener(ChatFragment.this));
                return null;
            }
        });
        comboClickView.setLikeClickCallback(new OnComboClickListener() {
            @Override
            public void onComboSend(TUIGiftModel data, int giftNum) {
                if (data == null) {
                    return;
                }

                // Sending the gift runs off the main thread. A null model is dropped before the
                // thread switch.
                ThreadUtils.runInBackground(() -> sendLikeGift(data, giftNum));
            }

            private void sendLikeGift(TUIGiftModel data, int giftNum) {
                if (!canSendGift()) {
                    return;
                }

                // When no recipient is selected, a tip is shown and nothing is sent.
                if (getSelectedGiftIds(ChatFragment.this).isEmpty()) {
                    showTip(ChatFragment.this, "请选择赠礼对象", 130, 133);
                    return;
                }

                // The effect type is forced to 6 before it is copied into the bean, so combo gifts
                // always use that type.
                data.effectType = 6;
                GiftListBean giftListBean = new GiftListBean();
                // giftId must be a numeric string, or Integer.parseInt throws on the background
                // thread.
                giftListBean.setId(Integer.parseInt(data.giftId));
                giftListBean.setDiamond(data.diamond);
                giftListBean.setTitle(data.giftName);
                giftListBean.setStaticImgUrl(data.staticImgUrl);
                giftListBean.setEffectImgUrl(data.effectImgUrl);
                giftListBean.setEffectType(data.effectType);
                giftListBean.setMd5Key(data.md5Key);


                // Prop gifts and regular gifts go through different presenters and send calls,
                // both for the current family's id.
                if (data.isProp) {
                    ChatPresenter2 presenter2 = (ChatPresenter2) getPropGiftPresenter(ChatFragment.this);
                    presenter2.sendGiftToFamilyMembers(getActivity(), getFamilyWrap(ChatFragment.this).getFamily().getId(), giftListBean, giftNum, getSelectedGiftIds(ChatFragment.this), true);
                } else {
                    ChatPresenter2 presenter2 = (ChatPresenter2) acquirePresenter(ChatFragment.this);
                    presenter2.sendGiftWithCountToFamily(getContext(), getFamilyWrap(ChatFragment.this).getFamily().getId(), giftListBean, giftNum, getSelectedGiftIds(ChatFragment.this), true);
                }
            }

            @Override
            public void onComboCount(TUIGiftModel data, int count) {

            }

            @Override
            public void onComboFinish(TUIGiftModel data) {
                ChatPresenter2 presenter = (ChatPresenter2) getComboFinishPresenter(ChatFragment.this);
                // The start count is reset before the view null check, so it is reset even when
                // the combo view is already gone.
                presenter.setStartGiftNum(0);

                if (getComboClickView(ChatFragment.this) == null) {
                    return;
                }
                ((ChatPresenter2) getGiftShowingPresenter(ChatFragment.this)).giftShowing = false;
                getComboClickView(ChatFragment.this).setVisibility(View.GONE);
                getComboClickView(ChatFragment.this).release();
                getComboClickView(ChatFragment.this).removeLoop();
            }

            @Override
            public void onComboUpdate(TUIGiftModel data) {
                // Every combo update restarts the count from 0.
                ChatPresenter2 presenter = (ChatPresenter2) getComboUpdatePresenter(ChatFragment.this);
                presenter.setStartGiftNum(0);
            }

        });
    }

    /**
     * 聊天界面UI初始化
     */
    public final void initView() {
        //标题
        chatLayout.getChatTitleBarView().mUserName.setVisibility(View.VISIBLE);
        chatLayout.initDefault(pendingMessage, this);

        //会话层
        chatLayout.setChatInfo(chatInfo);
        chatLayout.setSendMessageListener(sendMessageListener);
        chatLayout.initMenu();
        chatLayout.loadChatMessages(null, new CommonCallback() {
            @Override
            public void onCallback(int code, Object msg) {
                CommonCallbackDefaults.onCallback(this, code, msg);
            }

            @Override
            public void onCallback(int code, String msg) {
            }
        });

        AppConfig2.getInstance().isHomePageVersionV2();
        chatLayout.getChatTitleBarView().setIvInfoGone();


        familyGiftPlayView.setGroupId(chatInfo.getId());

        //群组配置
        if (chatInfo != null && chatInfo.isGroup()) {
            chatLayout.initGroupConfig();
            if (ThemeUtils.isTransparentTitleBar()) {
                chatLayout.llTitleBg.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            }
            // The cached family data is used at once so the screen has data before loadFamilyInfo
            // refreshes it. The cache is then read again to decide whether the elder entry is
            // shown.
            FamilyWrap cache = AppConfig2.getFamilyWrap();
            if (cache != null) {
                familyWrap = cache;
            }
            loadFamilyInfo(null);
            checkFamilyValid();
            FamilyWrap cache1 = AppConfig2.getFamilyWrap();
            if (cache1 != null && cache1.getMine()!=null&& Family.Companion.isClanElder(cache1.getMine().getPositionLevel())) {
                chatLayout.showEntry();
            }

            // 家族礼物按群聊播放
            familyGiftPlayView.setGroup(true);
            // 跳转入群申请
            chatLayout.getCusNoticeLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();
                    // No activity is started once the fragment is detached or being removed.
                    if (activity == null || isRemoving() || isDetached()) return;
                    if (getFamilyWrap(ChatFragment.this) != null) {
                        startActivity(new Intent(activity, NewMemberAxamineActivity.class).putExtra("extraCommon", GsonUtils.toJson(getFamilyWrap(ChatFragment.this))));
                    } else {
                        // When family data is not loaded yet, the open is retried through
                        // postRunnable. openFamilyData checks lifecycle and data again and does
                        // nothing if the data is still missing.
                        postRunnable(ChatFragment.this, () -> openFamilyData());
                    }
                }

                private void openFamilyData() {
                    FragmentActivity activity = getActivity();
                    if (activity == null || isRemoving() || isDetached()) return;
                    if (getFamilyWrap(ChatFragment.this) == null) return;

                    startActivity(new Intent(activity, NewMemberAxamineActivity.class).putExtra("extraCommon", GsonUtils.toJson(getFamilyWrap(ChatFragment.this))));
                }
            });

            // Group apply status changes are forwarded to onGroupApply while this fragment is
            // registered.
            TUIKitImpl.setApplyListener(this, (status) -> onGroupApply(status));
        } else if (chatInfo != null && !chatInfo.isGroup()) {
            //私聊配置
            chatLayout.initP2PConfig();
        }

        chatLayout.setSubMoneyMessageListener(ChatFragment.this);
        chatLayout.setChatLayoutEventListener(new ChatLayoutEventListener() {
            private void openLiveRoomById(String liveId) {
                LiveRouter.openLiveById(getContext(), liveId);
            }

            // roomId must parse as a long, or Long.parseLong throws. Callers only reach this after
            // a non-zero parse.
            public static void routeToTalkLiveRoom(String roomId) {
                Router.INSTANCE.routeToTalkLiveRoom(Long.parseLong(roomId));
            }


            @Override
            public void onAvatarClickListener(String senderId, String isLiveStreaming) {
                // "1" opens a live room and "2" opens a talk room. The flag passed to exitChat
                // differs between them, and any other value shows the user card.
                if (Objects.equals(isLiveStreaming, "1")) {
                    //跳转到直播间
                    ((ChatActivity) getActivity()).exitChat(true, () -> openLiveRoomById(senderId));
                } else if (Objects.equals(isLiveStreaming, "2")) {
                    // 忽略无效id
                    if (IntParser.parseLong(senderId, 0L) != 0L) {
                        //跳转到畅聊房
                        ((ChatActivity) getActivity()).exitChat(false, () -> routeToTalkLiveRoom(senderId));
                    }
                } else {
                    //展示直播间名片
                    ChatPresenter2 presenter = (ChatPresenter2) getUserCardPresenter(ChatFragment.this);
                    presenter.showLiveUserCard(requireActivity(), senderId, isLiveStreaming);
                }
            }

            private void showInputKeyboard() {
                KeyboardUtils.showSoftInput(getChatLayout(ChatFragment.this).getInputLayout().getInputText());
            }

            @Override
            public void onAvatarLongClickListener(String senderId, String sendNickname) {
                // 如果是自己，则不艾特
                if (senderId.equals(UserInfo.getInstance().getUserId())) return;
                // A blank nickname falls back to the sender id, so the @ mention always has text.
                sendNickname = TextUtils.isEmpty(sendNickname) ? senderId : sendNickname;

                // The input gets the @ mention first, then the list scrolls to the end, and the
                // keyboard is shown after a 400 ms delay.
                getChatLayout(ChatFragment.this).getInputLayout().updateInputTextAppenAt(sendNickname, senderId);
                //滑动到最底部
                getChatLayout(ChatFragment.this).getMessageLayout().scrollToEnd();
                //唤醒软键盘
                getMainHandler(ChatFragment.this).postDelayed(() -> showInputKeyboard(), 400L);
            }

            @Override
            public void onTitleClickListener() {
                // Taps on the title do nothing while the user is blocked.
                if (TextUtils.isEmpty(getCloseNum(ChatFragment.this)) && CommonUtils.toDouble(getCloseNum(ChatFragment.this)) > 0 || isUserBlocked(ChatFragment.this)) {
                    return;
                }
                TranslucentWebActivity.startSimple(getActivity(), WebUrls.buildToUserUrl(WebUrls.intimacyUrl, getChatInfo(ChatFragment.this).getId()), "");
            }

            @Override
            public void onLikeEmoticon(MessageInfo message) {
                if (message == null) return;

                // Only message type 529 carries a liked-emoji payload. Every decode step below
                // returns quietly on null.
                if (message.getMsgType() != 529) {
                    return;
                }

                V2TIMCustomElem customElem = message.getTimMessage().getCustomElem();
                if (customElem == null) {
                    return;
                }

                // The custom data bytes are decoded with the platform default charset before Gson
                // parses them.
                TipCustomMessage timCustomMessage = new Gson().fromJson(new String(customElem.getData()), TipCustomMessage.class);
                if (timCustomMessage == null) return;
                Emoji emoji = GsonUtils.fromJson(timCustomMessage.getExpand(), Emoji.class);
                if (emoji == null) return;

                handleLikedEmoji(ChatFragment.this, emoji);
            }

            @Override
            public void onLoveTreeClickListener(String weAdUrl) {
                TranslucentWebActivity.startSimple(getActivity(), weAdUrl, "");
            }
        });

        if (pendingMessage != null) {
            // A message handed in from outside is sent once the layout is set up. On failure, only
            // error codes 120210 to 120217 show a dialog with the server text, and other errors
            // are silent.
            chatLayout.getChatManager().sendMessage(pendingMessage, false, true, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // 特定错误码
                    if ((errCode >= 120210 && errCode <= 120217)) {
                        // 弹窗提示
                        DialogHelper.getInstance().showTipMessageDialog(getContext(), errMsg);

                    }
                }
            });
        }

        if (chatInfo.getDraft() == null && chatInfo != null) {
            presenter.loadDraft(chatInfo.getId());
        }


        if (chatInfo != null && chatInfo.isGroup()) {
            // The right menu click is debounced so repeated taps do not open the family page more
            // than once.
            chatLayout.getRightMenu().setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    if (getFamilyWrap(ChatFragment.this) != null) {
                        startActivity(new Intent(ChatFragment.this.requireActivity(), FamilyDataActivity.class).putExtra("extraCommon", getFamilyWrap(ChatFragment.this).getFamily().getId()));
                    } else {
                        // When family data is missing, opening the page is deferred once. If the
                        // data is still missing then, nothing opens.
                        postRunnable(ChatFragment.this, () -> openFamilyDataPage());
                    }
                }

                private void openFamilyDataPage() {
                    if (getFamilyWrap(ChatFragment.this) != null) {
                        startActivity(new Intent(ChatFragment.this.requireActivity(), FamilyDataActivity.class).putExtra("extraCommon", getFamilyWrap(ChatFragment.this).getFamily().getId()));
                    }
                }
            });
        }

        chatLayout.getInputLayout().getInputText().addTextChangedListener(new TextWatcher() {
            public int count = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ChatViewModel chatViewModel = getChatViewModel();
        if (chatViewModel != null) {
            chatViewModel.getMyLikeEmoticonList(new LifecycleResponseObserver<EmoticonPackget>(this) {
                @Override
                public void onSuccessful(@NonNull GamResponse<EmoticonPackget> response) {

                }
            });
        }

        // The subsidy layout is only shown in one-to-one chats.
        if (isC2CChat()) {
            showSubsilyLayout();
        }
    }


}

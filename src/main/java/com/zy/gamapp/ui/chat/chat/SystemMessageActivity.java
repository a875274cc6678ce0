/*
 * Shows the system-message conversation through a list fed by ChatPresenter and turns taps on its
 * messages into navigation: live rooms, family chats, the family plaza, web pages, lucky-bag
 * claims or presenter jumps. start packs a fixed ChatInfo into the intent, and onCreate reads it
 * back and hands it to the presenter before setupMessageList binds the presenter's adapter and one
 * click listener. Family taps fetch the family through FamilyViewModel, bypassing its cache, fall
 * back on FamilyCache, and post a MessageEvent 600 ms after opening a chat. Every request shows
 * loading first and hides it in both its success and failure callbacks. Closing the screen
 * destroys the C2C chat state in onPause.
 */
package com.zy.gamapp.ui.chat.chat;

import eventbus.EventBusHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.live.LiveLauncher;

import family.state.FamilyCache;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.SystemMessageDataBinding;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.family.Family;
import com.zy.gamapp.family.FamilyPlazaActivity;
import com.zy.gamapp.family.FamilyViewModel;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.family.Mine;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.pvp.ChatViewModel;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements ChatView so the presenter attached in initViews can call back into this screen, for
 * example through hideLoading3 and showEmptyState.
 */
public class SystemMessageActivity extends BaseActivity<SystemMessageDataBinding, ChatPresenter> implements ChatView {


    /**
     * Builds the ChatInfo this screen expects: id "-1", not pinned, type 1, and the same title
     * text the toolbar shows; the "ChatInfo" extra key must match the one onCreate reads.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId("-1");
        chatInfo.setChatName("系统消息");
        chatInfo.setTopChat(false);
        chatInfo.setType(1);
        intent.putExtra("ChatInfo", chatInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_messege;
    }

    /**
     * Under this ChatView callback the only effect is scrolling the message list to its last item.
     */
    @Override
    public void hideLoading3() {
        binding.systemMessageRv.scrollToEnd();
    }

    @Override
    public void showEmptyState() {
        binding.systemMessageRv.setVisibility(View.GONE);
        binding.noChatView.setVisibility(View.VISIBLE);
    }

    /**
     * onCreate uses presenter right after super.onCreate returns, so a presenter must exist by
     * then; this creates and attaches one only when none is set, which keeps a second call from
     * replacing it.
     */
    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new ChatPresenter();
            presenter.onAttach(this);
        }
    }

    public FamilyViewModel familyViewModel;

    /**
     * Lazily fetches the activity-scoped FamilyViewModel; ViewModelProvider returns the same
     * instance for this owner, and the field just saves the lookup.
     */
    @NonNull
    public final FamilyViewModel getFamilyViewModel() {
        if (familyViewModel != null) {
            return familyViewModel;
        }
        familyViewModel = new ViewModelProvider(this).get(FamilyViewModel.class);
        return familyViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.include.toolbarTitle.setText("系统消息");

        // start always puts this extra; the presenter gets it before the adapter is bound below.
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("ChatInfo");
        presenter.setChatInfo(chatInfo);

        setupMessageList();

        binding.include.toolbarBackAll.setOnClickListener(this::onBackClick);
        binding.llService.setOnClickListener(this::onServiceClick);

        // Records a page-view analytics event each time the activity is created, including
        // re-creation.
        PointReporter.instance.recordSimpleEvent("msg_noticechat_page");
    }

    /**
     * Binds the presenter's adapter, routes load-more requests to the presenter and installs one
     * listener for all message taps; callbacks with empty bodies ignore those gestures.
     */
    public final void setupMessageList() {
        binding.systemMessageRv.setAdapter(presenter.getAdapter());
        binding.systemMessageRv.setLoadMoreMessageHandler(this::loadMoreMessages);
        binding.systemMessageRv.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageClick(View view, int position, MessageInfo messageInfo) {
                // Type 534 messages carry their data as a JSON custom element; its id field is
                // used as the live room id, so no body object is needed here.
                if (messageInfo.getMsgType() == 534) {
                    V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
                    // The byte array is decoded with the platform default charset before Gson
                    // parses it.
                    String customJson = new String(elem.getData());
                    TipCustomMessage bean = new Gson().fromJson(customJson, TipCustomMessage.class);
                    String liveRoomId = bean.getId();
                    LiveLauncher.openLiveById(SystemMessageActivity.this, liveRoomId);
                }
            }

            @Override
            public void onMessageContentClick(MessageInfo messageInfo, String intent, String params) {
                // Type 548 acts only when the body is a TipCustomMessage with a non-empty family
                // id, which Integer.parseInt requires to be a decimal integer string.
                if (messageInfo.getMsgType() == 548) {
                    if (messageInfo.body instanceof TipCustomMessage) {
                        TipCustomMessage tipCustomMessage = (TipCustomMessage) messageInfo.body;
                        if (!TextUtils.isEmpty(tipCustomMessage.getFamilyId())) {
                            showLoading();
                            getFamilyViewModel().fetchFamilyByIdNoCache(Integer.parseInt(tipCustomMessage.getFamilyId()), new GamResponseObserver<FamilyWrap>(SystemMessageActivity.this) {
                                @Override
                                public void onFailure(int code, @NonNull String message) {
                                    super.onFailure(code, message);
                                    SystemMessageActivity.this.hideLoading();
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtil.toastShortMessage(message);
                                    }
                                }

                                @Override
                                public void onSuccessful(@NonNull GamResponse<FamilyWrap> response) {
                                    SystemMessageActivity.this.hideLoading();
                                    // Result 2017 gets a fixed toast, 0 is success, and any other
                                    // code shows the server's resultInfo only when it is
                                    // non-empty.
                                    if (response.getResultCode() == 2017) {
                                        ToastUtil.toastShortMessage("家族不存在");
                                    } else if (response.getResultCode() == 0) {
                                        FamilyWrap familyWrap = response.getData();
                                        // The family group chat opens only if isClanElder is true
                                        // on the freshly fetched family; otherwise a toast is
                                        // shown and nothing opens.
                                        if (!familyWrap.getFamily().isClanElder()) {
                                            ToastUtil.toastShortMessage("你已不是家族长");
                                            return;
                                        }
                                        Family family = familyWrap.getFamily();
                                        ChatActivity.openChat(
                                                SystemMessageActivity.this,
                                                2,
                                                family.getGroupId(),
                                                family.getFamilyName(), family.getCoverImage());
                                        // The event is posted on the main looper 600 ms after
                                        // openChat returns, not at once.
                                        new Handler(Looper.getMainLooper()).postDelayed(() -> EventBusHelper.getInstance().post(new MessageEvent(111)), 600);
                                    } else {
                                        if (!TextUtils.isEmpty(response.getResultInfo())) {
                                            ToastUtil.toastShortMessage(response.getResultInfo());
                                        }
                                    }
                                }
                            });
                        }
                    }
                } else if (messageInfo.getMsgType() == 560) {
                    // Type 560 routing: non-tip bodies are ignored, an empty family id opens the
                    // plaza, a non-empty message id opens a type 1 chat directly, and only
                    // otherwise is the family fetched.
                    if (!(messageInfo.body instanceof TipCustomMessage)) {
                        return;
                    }
                    TipCustomMessage tipCustomMessage = (TipCustomMessage) messageInfo.body;
                    if (TextUtils.isEmpty(tipCustomMessage.getFamilyId())) {
                        startActivity(new Intent(SystemMessageActivity.this, FamilyPlazaActivity.class));
                        return;
                    }
                    // Here the message's id field, not the family id, is used as the group id.
                    String groupId = tipCustomMessage.getId();
                    if (!TextUtils.isEmpty(groupId)) {
                        ChatActivity.openChat(
                                SystemMessageActivity.this,
                                1,
                                groupId, "", "");
                    } else {
                        showLoading();
                        getFamilyViewModel().fetchFamilyByIdNoCache(Integer.parseInt(tipCustomMessage.getFamilyId()), new GamResponseObserver<FamilyWrap>(SystemMessageActivity.this) {
                            @Override
                            public void onFailure(int code, @NonNull String message) {
                                super.onFailure(code, message);
                                SystemMessageActivity.this.hideLoading();
                                // On failure code 2003 the cached family is used, but only when
                                // both the cached wrap and its Mine are non-null; otherwise the
                                // plaza opens. Any other code toasts the failure message.
                                if (code == 2003) {
                                    if (FamilyCache.INSTANCE.getFamilyWrap() != null && FamilyCache.INSTANCE.getFamilyWrap().getMine() != null) {
                                        ChatActivity.openChat(
                                                SystemMessageActivity.this,
                                                2,
                                                FamilyCache.INSTANCE.getFamilyWrap().getFamily().getGroupId(),
                                                FamilyCache.INSTANCE.getFamilyWrap().getFamily().getFamilyName(),
                                                FamilyCache.INSTANCE.getFamilyWrap().getFamily().getCoverImage());
                                        // Same 600 ms ordering as above. The event carries a page
                                        // URL built from the message's url field and the cached
                                        // family's id.
                                        final int familyId = FamilyCache.INSTANCE.getFamilyWrap().getMine().getFamilyId();
                                        // For a url field of "/page" and a cached family id of 7,
                                        // the posted string ends in "/page?familyId=7".
                                        new Handler(Looper.getMainLooper()).postDelayed(() ->
                                                EventBusHelper.getInstance().post(new MessageEvent(121, "https://server.example" + tipCustomMessage.getUrl() + "?familyId=" + familyId)), 600);
                                    } else {
                                        startActivity(new Intent(SystemMessageActivity.this, FamilyPlazaActivity.class));
                                    }
                                } else {
                                    ToastUtil.toastShortMessage(message);
                                }
                            }

                            @Override
                            public void onSuccessful(@NonNull GamResponse<FamilyWrap> response) {
                                // clear() is the observer's own method and runs before loading is
                                // hidden, which only this success handler does.
                                clear();
                                SystemMessageActivity.this.hideLoading();
                                // Unlike the 548 path, result 2017 opens the family plaza instead
                                // of showing a toast.
                                if (response.getResultCode() == 2017) {
                                    startActivity(new Intent(SystemMessageActivity.this, FamilyPlazaActivity.class));
                                } else if (response.getResultCode() == 0) {
                                    // Result 0 with null data only hides loading; other result
                                    // codes do nothing further either.
                                    if (response.getData() != null) {
                                        Mine mine = response.getData().getMine();
                                        // Fetched data wins when its Mine is set; otherwise the
                                        // cache is used if its Mine is set. Each ternary below
                                        // picks from the same source, so with fetched Mine null
                                        // and cached Mine set, group id, name, cover and family id
                                        // all come from the cache.
                                        if (mine != null || (FamilyCache.INSTANCE.getFamilyWrap() != null && FamilyCache.INSTANCE.getFamilyWrap().getMine() != null)) {
                                            ChatActivity.openChat(
                                                    SystemMessageActivity.this,
                                                    2,
                                                    mine == null ? FamilyCache.INSTANCE.getFamilyWrap().getFamily().getGroupId() : response.getData().getFamily().getGroupId(),
                                                    mine == null ? FamilyCache.INSTANCE.getFamilyWrap().getFamily().getFamilyName() : response.getData().getFamily().getFamilyName(),
                                                    mine == null ? FamilyCache.INSTANCE.getFamilyWrap().getFamily().getCoverImage() : response.getData().getFamily().getCoverImage());
                                            // The family id comes from the Mine of whichever
                                            // source was chosen above and is turned into a String
                                            // for the URL.
                                            final String familyId = String.valueOf((mine == null ? FamilyCache.INSTANCE.getFamilyWrap() : response.getData()).getMine().getFamilyId());
                                            new Handler(Looper.getMainLooper()).postDelayed(() ->
                                                    EventBusHelper.getInstance().post(new MessageEvent(121, "https://server.example" + tipCustomMessage.getUrl() + "?familyId=" + familyId)), 600);
                                        } else {
                                            // Reached when neither the fetched data nor the cache
                                            // has a Mine.
                                            ToastUtil.toastShortMessage("当前不在家族");
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onMessageIntentClick(View view, int position, String intent) {
                // Passing an empty params string makes handleMessageIntent take the two-argument
                // presenter.jump path.
                handleMessageIntent(view, position, intent, "");
            }

            @Override
            public void onMessageIntentClick(View view, int position, String intent, String params) {
                handleMessageIntent(view, position, intent, params);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
            }

            @Override
            public void onUserIconLongClick(View view, int position, MessageInfo messageInfo) {
            }

            @Override
            public void onFamilyNameClick(int groupId) {
            }

            @Override
            public void onMessageNameClick(View view, int position, MessageInfo messageInfo) {
                // Name taps on tip messages are handled entirely by the presenter.
                presenter.handleTipMessage(SystemMessageActivity.this, messageInfo);
            }

            @Override
            public void onMessageUrlClick(View view, int position, MessageInfo messageInfo, String url) {
                // Analytics are recorded only for a non-null message, using its extra as
                // activity_id; the page opens either way with empty extras.
                if (messageInfo != null) {
                    ArrayMap<String, Object> params = new ArrayMap<>();
                    params.put("activity_id", messageInfo.getExtra());
                    PointReporter.instance.recordResultEvent("act_sys_msg_h5_click", params);
                }
                WebUrls.openWebPage(SystemMessageActivity.this, url, "", "系统消息", new HashMap<>());
            }

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
            }

            @Override
            public void onReEditRevokeMessage(View view, int position, MessageInfo messageInfo) {
            }

            @Override
            public void onMessageReply(View view, int position, int reply, String targetText) {
            }

            @Override
            public void onMessageSendGiftClick(View view, int position, MessageInfo messageInfo) {
            }

            @Override
            public void onCallClick(int callId) {
            }

            @Override
            public void onMessageExpandClick(View view, int position, int childPosition, int type, int posInAdapter) {
            }

            @Override
            public void onMessageGetSeverClick(View view, int position, MessageInfo messageInfo, final String familyName) {
            }
        });
    }

    /**
     * Dispatches on the intent string, which must be non-null: a prefix of "http" opens or claims,
     * exact "sdkData" claims, "buy_vip_dialog" shows the VIP dialog, and anything else goes to
     * presenter.jump.
     */
    public void handleMessageIntent(View view, int position, String intent, String params) {
        if (intent.startsWith("http")) {
            // With no view there is no tag to read, so a plain WebActivity opens without a height
            // value.
            if (view == null) {
                WebActivity.start(this, intent, "");
                return;
            }
            // A tag under R.id.view_common marks a lucky bag; when present, the link claims the
            // bag instead of opening the page.
            Object luckyBagId = view.getTag(R.id.view_common);
            if (luckyBagId != null) {
                claimLuckyBag(luckyBagId);
                return;
            }
            // The view's plain tag supplies a height value; with no tag, h is the double 1, so the
            // extra is the string "1.0".
            double h = view.getTag() == null ? 1 : CommonUtils.toDouble(view.getTag().toString());
            Map<String, String> extra = new HashMap<>();
            extra.put("h", h + "");
            WebUrls.openWebPage(this, intent, "", "系统消息", extra);
        } else if (intent.equals("sdkData")) {
            if (view == null) {
                return;
            }
            // sdkData needs the same R.id.view_common tag as the http branch; without a view or
            // tag nothing is claimed.
            Object params1 = view.getTag(R.id.view_common);
            LogUtils.e("SDK_DATA params:", params1);
            if (params1 != null) {
                claimLuckyBag(params1);
            } else {
                LogUtils.e("params is null");
            }
        } else if (intent.equals("buy_vip_dialog")) {
            DialogHelper.getInstance().showBuyVipDialog(this, "");
        } else {
            // Non-empty params select the three-argument jump; null or empty ones use the
            // two-argument form.
            if (!TextUtils.isEmpty(params)) {
                presenter.jump(this, intent, params);
            } else {
                presenter.jump(this, intent);
            }
        }
    }


    public ChatViewModel chatViewModel;

    /**
     * Lazily obtains the activity-scoped ChatViewModel and caches it in the field.
     */
    public final ChatViewModel getChatViewModel() {
        if (chatViewModel == null) {
            chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        }
        return chatViewModel;
    }

    public final void claimLuckyBag(Object luckyBagId) {
        ChatViewModel chatViewModel = getChatViewModel();
        // Only String ids start a request; a tag of any other type does nothing, and no loading is
        // shown.
        if (chatViewModel != null && luckyBagId instanceof String) {
            showLoading();
            chatViewModel.doRewardRequestAction(luckyBagId.toString(), new GamResponseObserver<LuckyBagEvent>(this) {
                @Override
                public void onFailure(int code, @NonNull String message) {
                    super.onFailure(code, message);
                    SystemMessageActivity.this.hideLoading();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.toastShortMessage(message);
                    }
                }

                @Override
                public void onSuccessful(@NonNull GamResponse<LuckyBagEvent> response) {
                    SystemMessageActivity.this.hideLoading();
                    // Success only shows the server's resultInfo when non-empty; the LuckyBagEvent
                    // data itself is not read here.
                    if (!TextUtils.isEmpty(response.getResultInfo())) {
                        ToastUtil.toastShortMessage(response.getResultInfo());
                    }
                }
            });
        }
    }

    /**
     * Registered as the list's load-more handler; paging is left to the presenter.
     */
    private void loadMoreMessages() {
        presenter.loadMore();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFinishing separates leaving for good from being covered by another screen, so chat
        // state survives while a chat or web page opened from here is on top.
        if (isFinishing()) {
            if (C2CChatManagerKit.getInstance() != null) {
                C2CChatManagerKit.getInstance().destroyChat();
            }
        }
    }

    private void onServiceClick(View v) {
        // The current user id is appended directly to the customer-service URL, with no separator
        // added here.
        WebActivity.start(this, WebUrls.getCustomerServiceUrl() + UserInfo.getInstance().getUserId(), "客服");
    }

}

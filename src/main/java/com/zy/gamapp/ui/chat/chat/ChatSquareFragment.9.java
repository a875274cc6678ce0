package com.zy.gamapp.ui.chat.chat;

import eventbus.EventBusHelper;

import chatconfig.GroupChatConfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import functions.Function2;

import app.config5.RechargeConfig;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.EmoticonPackget;
import com.tencent.qcloud.tim.uikit.component.face.RecentEmojiManager;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.ChatLayoutEventListener;
import com.tencent.qcloud.tim.uikit.modules.family.Conf;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftPlayView;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.databinding.XuntaSeatAnimLayoutBinding;
import com.tencent.qcloud.tuikit.tuigift.view.ComboClickView;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseChatFragment;
import com.zy.gamapp.base.LifecycleResponseObserver;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.family.FamilyMemberListItem;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.pvp.ChatViewModel;
import com.zy.gamapp.redpackage.StyleRedPacketDialog;
import com.zy.gamapp.utils.StyleUtils;
import com.zy.gamapp.utils.ThreadUtils;
import com.zy.gamapp.widgets.GiftNumberView;
import com.zy.gamlib.base.utils.CollectionUtils2;
import com.zy.gamlib.base.utils.LogUtils2;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Chat screen for a group square. The group status decides whether the chat is shown or a
 * full-channel notice replaces it. It also relays gift effects, @-mentions and gift recipient
 * picks into the chat layout and gift dialog.
 */
public class ChatSquareFragment extends BaseChatFragment {

    public static final String LOG_TAG = ChatSquareFragment.class.getSimpleName() + "Log";
    public ThreadUtils.Task loadTask;
    public ChatLayout chatLayout;
    public LinearLayout containerLayout;
    public ChatInfo chatInfo;
    public View rootView;
    public ChatSquareViewModel viewModel;
    public TextView tipsText;
    public WeakReference<GiftAndBackpackDialog> giftDialogRef;
    public GiftNumberView giftNumberView;
    public XuntaSeatAnimLayoutBinding seatAnimBinding;
    public ComboClickView comboClickView;
    public FamilyGiftPlayView giftPlayView;
    public GroupChatConfig dataCallback;

    public GroupChatConfig cachedGroupOptions;


    public GroupChatConfig giftEffectTask;


    public ArrayList<Integer> selectedUserIds = new ArrayList<>();


    public ArrayList<FamilyMemberListItem> selectedMembers = new ArrayList<>();


    public V2TIMAdvancedMsgListener advancedMsgListener;

    // 红包弹框
    public StyleRedPacketDialog redPacketDialog;

    public Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Call this only after onCreateView, because it reads giftPlayView and viewModel. The
     * observers are bound to the view lifecycle, so they stop when the view is destroyed.
     */
    public final void initListener() {

        setupListeners();

        // The play view asks for a missing effect by model. The download is keyed to the current
        // chat id and panel config, so chatInfo must be set before an effect plays.
        giftPlayView.setDownloadListener(new Function2<FamilyGiftModel, String, Unit>() {
            @Override
            public Unit invoke(FamilyGiftModel familyGiftModel, String itemId) {
                GiftEffectCache.getInstance().downloadFamilyGiftEffect(familyGiftModel, getChatInfo(ChatSquareFragment.this).getId(), getChatPanelConfig(ChatSquareFragment.this));
                return null;
            }
        });

        // Status 3 shows a fixed full-channel message and status 4 shows the server-supplied tip;
        // both leave the tip text not clickable. Any other value hides the overlay and continues
        // entering the group.
        viewModel.getGroupStatus().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                LogUtils2.d("fkTestChat", "loadChatMessages");
                // type is a boxed Integer, so a null value posted to the LiveData throws here on
                // unboxing.
                if (type == 3) {
                    getGroupFullLayout(ChatSquareFragment.this).setVisibility(View.VISIBLE);
                    getTipsView(ChatSquareFragment.this).setText("当前频道人数爆满无法进入，去其他频道看看吧~");
                    getTipsView(ChatSquareFragment.this).setOnClickListener(null);
                } else if (type == 4) {
                    getGroupFullLayout(ChatSquareFragment.this).setVisibility(View.VISIBLE);
                    getTipsView(ChatSquareFragment.this).setText(getViewModel(ChatSquareFragment.this).getStatusTips());
                    getTipsView(ChatSquareFragment.this).setOnClickListener(null);
                } else {
                    getGroupFullLayout(ChatSquareFragment.this).setVisibility(View.GONE);
                    onGroupAvailable(ChatSquareFragment.this);
                }

            }
        });

        // result is iterated without a null check, so the LiveData must never post null.
        viewModel.getFamilyTasks().observe(getViewLifecycleOwner(), new Observer<List<Conf>>() {
            @Override
            public void onChanged(List<Conf> result) {
                getChatLayout(ChatSquareFragment.this).getInputLayout().showFamilyTasks(result);
                // Only the first task with id "family_rank" updates the rank entry, and only when
                // hosted in ChatSquareActivity. Later matches are ignored.
                for (Conf task : result) {
                    if ("family_rank".equals(task.getTaskId())) {
                        if (getActivity() instanceof ChatSquareActivity) {
                            ((ChatSquareActivity) getActivity()).updateRankEntry(task);
                        }
                        break;
                    }
                }
            }
        });
        viewModel.loadFamilyTasks("family_square_button");
    }

    /**
     * Order matters: setChatInfo must precede initGroupConfig and the group setup on giftPlayView,
     * which read the chat info. For a non-group or null chatInfo, the group-only setup is skipped.
     */
    public final void initView() {
        chatLayout.initDefault(null, this);
        chatLayout.setChatInfo(chatInfo);

        chatLayout.initMenu();

        if (chatInfo != null && chatInfo.isGroup()) {
            chatLayout.initGroupConfig();
            giftPlayView.setGroupId(chatInfo.getId());
            giftPlayView.setGroup(true);
            if (StyleUtils.isTransparentTitleBar()) {
                chatLayout.llTitleBg.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            }
        }


        chatLayout.setSubMoneyMessageListener(this);

        chatLayout.setChatLayoutEventListener(new ChatLayoutEventListener() {
            @Override
            public void onAvatarClickListener(String fromUserId, String fromUserNickName) {

            }

            @Override
            public void onLoveTreeClickListener(String id) {

            }

            @Override
            public void onTitleClickListener() {

            }

            @Override
            public void onAvatarLongClickListener(String fromUserId, String fromUserNickName) {
            }

            @Override
            public void onLikeEmoticon(MessageInfo messageInfo) {
                // Only type 529 messages carry a liked emoji. Its custom payload is JSON whose
                // expand field is itself JSON for an Emoji, and any missing layer aborts silently.
                if (messageInfo != null && messageInfo.getMsgType() == 529) {
                    V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                    if (customElem == null) {
                        return;
                    }
                    // new String(byte[]) uses the platform default charset, which Android defines
                    // as UTF-8.
                    String data = new String(customElem.getData());
                    TipCustomMessage customMessage = new Gson().fromJson(data, TipCustomMessage.class);
                    if (customMessage == null) {
                        return;
                    }
                    Emoji emoji = GsonUtils.fromJson(customMessage.getExpand(), Emoji.class);
                    if (emoji == null) {
                        return;
                    }
                    sendLikeEmoji(ChatSquareFragment.this, emoji);
                }
            }
        });



        ChatViewModel chatViewModel = getChatViewModel();
        if (chatViewModel != null) {
            // The success callback is empty, so only the load side effect of loadEmoticonPackage
            // is used here.
            chatViewModel.loadEmoticonPackage(new LifecycleResponseObserver<EmoticonPackget>(this) {
                @Override
                public void onSuccessful(@NonNull GamResponse<EmoticonPackget> response) {

                }
            });
        }
    }

    @Override
    public boolean isGroupChatting() {
        // A fragment whose chat info has not been set yet is treated as not in a group chat.
        if (chatInfo == null) {
            return false;
        }
        return chatInfo.isGroup();
    }

    @Override
    public void moneyNotEnough() {
        ToastUtil.toastShortMessage("钻石不足");
        // A detached fragment has no activity, so the recharge dialog falls back to the top
        // activity of the app.
        if (getActivity() == null) {
            DialogHelper.getInstance().showRechargeDialog(ActivityUtils.getTopActivity(),
                    RechargeConfig.INSTANCE.getRechargeScene(), RechargeConfig.INSTANCE.getRechargeSource());
            return;
        }
        DialogHelper.getInstance().showRechargeDialog(getActivity(),
                RechargeConfig.INSTANCE.getRechargeScene(), RechargeConfig.INSTANCE.getRechargeSource());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ImmersionBar.with(getActivity())
                .transparentStatusBar()
                .keyboardEnable(true)
                .fitsSystemWindows(false)
                .init();

        // handlerRef is only a marker that setup ran. onDestroy clears pending messageHandler work
        // only when it is non-null.
        handlerRef = new WeakReference<>(messageHandler);

        // The empty string and true are passed as is to the presenter; their meaning is defined
        // there.
        presenter.initChat(this, "", true);
    }

    public WeakReference<Handler> handlerRef;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 129 returns mentioned members. A single entry of type "all" becomes an @all
        // mention with the SDK's at-all marker as its id. Otherwise the names and ids are joined,
        // each followed by a space. For example, two members give "A B " and "11 22 ".
        if (requestCode == 129 && resultCode == Activity.RESULT_OK) {
            // data is not null-checked, so a RESULT_OK without an intent throws here.
            Serializable result = data.getSerializableExtra("result");
            if (!(result instanceof ArrayList)) {
                return;
            }
            ArrayList<FamilyMemberListItem> members = (ArrayList<FamilyMemberListItem>) result;
            if (CollectionUtils2.isNotEmpty(members)) {
                if (members.size() == 1 && "all".equals(members.get(0).getType())) {
                    LogUtils.e("at all");
                    chatLayout.getInputLayout().updateInputText("所有人", "__kImSDK_MesssageAtALL__");

                    // The 100 ms delay lets the input text update settle before the mention
                    // callback runs.
                    messageHandler.postDelayed(() -> {
                        onAtAllSelected();
                    }, 100);
                } else {
                    StringBuffer nameBuffer = new StringBuffer();
                    StringBuffer idBuffer = new StringBuffer();
                    for (int i = 0; i < members.size(); i++) {
                        FamilyMemberListItem member = members.get(i);
                        // Null members or members without a user base are skipped entirely, so
                        // names and ids stay aligned.
                        if (member == null || member.getUserBase() == null) {
                            continue;
                        }
                        // Mystery members show a fixed placeholder name but still contribute their
                        // real user id.
                        if (member.isMystery()) {
                            nameBuffer.append("神秘人");
                            nameBuffer.append(" ");
                        } else {
                            nameBuffer.append(member.getUserBase().getNickName());
                            nameBuffer.append(" ");
                        }
                        idBuffer.append(member.getUserBase().getUserId());
                        idBuffer.append(" ");
                    }
                    chatLayout.getInputLayout().updateInputText(nameBuffer.toString(), idBuffer.toString());
                    messageHandler.postDelayed(() -> {
                        onAtMembersSelected();
                    }, 100);
                }
            }
        }
        // Requests 130 and 131 both replace the gift recipient selection. The members list and the
        // id list are rebuilt together so they stay the same length, and the dialog is updated.
        if (requestCode == 130 && resultCode == Activity.RESULT_OK) {
            Serializable result = data.getSerializableExtra("result");
            if (!(result instanceof ArrayList)) {
                return;
            }
            ArrayList<FamilyMemberListItem> selectedMembers = (ArrayList<FamilyMemberListItem>) result;
            this.selectedMembers.clear();
            this.selectedMembers.addAll(selectedMembers);
            this.selectedUserIds.clear();
            if (CollectionUtils2.isNotEmpty(selectedMembers)) {
                for (int j = 0; j < selectedMembers.size(); j++) {
                    selectedUserIds.add(selectedMembers.get(j).getUserId());
                }
            }
            // giftDialogRef and its referent are dereferenced without checks, so the gift dialog
            // must still be alive when this result arrives.
            giftDialogRef.get().setSelectedMembers(selectedMembers);
        }

        if (requestCode == 131 && resultCode == Activity.RESULT_OK) {
            Serializable result = data.getSerializableExtra("result");
            if (!(result instanceof ArrayList)) {
                return;
            }
            ArrayList<FamilyMemberListItem> selectedMembers = (ArrayList<FamilyMemberListItem>) result;
            this.selectedMembers.clear();
            this.selectedMembers.addAll(selectedMembers);
            this.selectedUserIds.clear();
            if (CollectionUtils2.isNotEmpty(selectedMembers)) {
                for (int j = 0; j < selectedMembers.size(); j++) {
                    selectedUserIds.add(selectedMembers.get(j).getUserId());
                }
            }
            giftDialogRef.get().setSelectedMembers(selectedMembers);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LogUtils2.d(LOG_TAG, "onCreateView chatSquareFragment instance:" + this);
        // The view model, the views and the EventBus registration are set up here. initChatInfo
        // runs only once the IM session is logged in.
        rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        viewModel = new ViewModelProvider(this).get(ChatSquareViewModel.class);
        chatLayout = rootView.findViewById(R.id.chat_layout);
        chatLayout.attachActivity(requireActivity());
        chatLayout.getChatTitleBarView().setVisibility(View.GONE);
        chatLayout.getTitleBar().setVisibility(View.GONE);
        chatLayout.getInputLayout().ivAirdrop.setVisibility(View.GONE);
        chatLayout.setTitleBarPaddingTop(0);
        chatLayout.getInputLayout().getFamilyTaskView().setVisibility(View.GONE);
        chatLayout.getMessageLayout().setBackgroundColor(getContext().getResources().getColor(R.color.chat_bg));
        giftNumberView = rootView.findViewById(R.id.giftNumberView);
        containerLayout = rootView.findViewById(R.id.ll_group_full);
        tipsText = rootView.findViewById(R.id.tv_tips);
        giftPlayView = rootView.findViewById(R.id.groupGiftPlayView);
        seatAnimBinding = XuntaSeatAnimLayoutBinding.bind(rootView.findViewById(R.id.seatAnimLayout));

        EventBusHelper.getInstance().register(this);
        // If logged out, login first and only then initialise the chat. initChatInfo runs only
        // when AV call support is enabled, and a login error leaves the chat uninitialised.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            V2TIMManager.getInstance().login(UserInfo.getInstance().getUserId(), UserInfo.getInstance().getUserSig(), new V2TIMCallback() {
                @Override
                public void onSuccess() {

                    LogUtils.e("IM登录成功");
                    if (TUIKitConfigs.getConfigs().getGeneralConfig().isSupportAVCall()) {
                        AVCallManager.getInstance().setTRTCAVCallListener(App.callListener).init(App.getContext());
                        initChatInfo();
                    }
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        } else {
            initChatInfo();
        }

        return rootView;
    }


    @Override
    public void onDestroy() {
        //反注册EventBus
        EventBusHelper.getInstance().unregister(this);
        // The handler queue is cleared here and in mainHandler below, so delayed mention callbacks
        // never run after destroy.
        if (handlerRef != null) {
            handlerRef.clear();
            messageHandler.removeCallbacksAndMessages(null);
        }

        // These timer keys are shared through the TimerDispatchHelper singleton, so they must be
        // removed or they outlive this fragment.
        TimerDispatchHelper.getInstance().removeTimer("chat_send_gift_tip");
        TimerDispatchHelper.getInstance().removeTimer("giftRemove");
        TimerDispatchHelper.getInstance().removeTimer("new_cp_notify");

        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);

        TimerDispatchHelper.getInstance().removeValueKeyOrCancelTimerKey("hide_emoji");

        super.onDestroy();

        // The dialog is dismissed with state loss allowed because onDestroy can run after the
        // state is saved.
        if (giftDialogRef != null && giftDialogRef.get() != null && giftDialogRef.get().isVisible()) {
            giftDialogRef.get().dismissAllowingStateLoss();
            giftDialogRef.clear();
        }
        //恢复表情单例的一些数据
        RecentEmojiManager.getInstance().resetObject();

        if (chatInfo != null && chatInfo.isGroup()) {
            // Clearing the draft of the group conversation under the "group_" prefix discards any
            // unsent input on leave.
            V2TIMManager.getConversationManager().setConversationDraft("group_" + chatInfo.getId(), "", null);
        }

        if (loadTask != null) {
            ThreadUtils.cancel(loadTask);
            loadTask = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        // getActivity() is assumed non-null here; it throws if the fragment is already detached.
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
    }

    /**
     * Pending dialogs and requests are cancelled when the view goes. The group is exited with
     * chatInfo, which must be non-null by now.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (redPacketDialog != null) {
            redPacketDialog.dismiss();
            redPacketDialog = null;
        }
        if (dataCallback != null) {
            dataCallback.cancel();
        }
        if (cachedGroupOptions != null) {
            cachedGroupOptions.cancel();
        }
        if (giftEffectTask != null) {
            giftEffectTask.cancel();
        }
        viewModel.exitGroup(chatInfo.getId());
    }
}

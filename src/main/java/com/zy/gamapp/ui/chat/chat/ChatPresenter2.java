/*
 * Presenter behind a one-to-one and family chat screen. Methods either build an ArrayMap of
 * request parameters and send it through NetUtils, BridgeHelper, a FamilyViewModel or the IM chat
 * manager kits, or build local models and dialogs. Results go back to the attached ChatView2
 * through mvpView, or surface as toasts and XPopup dialogs. Shared mutable state is small.
 * giftShowing and startGiftNum carry the gift combo across resetComboState, handleGiftCombo,
 * updateComboView and the family gift sends. pageIndex advances airdrop paging, and
 * userCardDialog, blacklistDialog and greetDialog each hold one instance so a repeat call while it
 * is showing is ignored. Several methods cast the Context they receive to LifecycleOwner or
 * AppCompatActivity, so callers must pass an activity of that kind.
 */
package com.zy.gamapp.ui.chat.chat;

import app.analytics.ChannelHelper;

import eventbus.EventBusHelper;

import storage.KeyValueStore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import config.AppConfig2;

import app.config5.RechargeConfig;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.bean.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.OnSendMessageListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;
import com.tencent.qcloud.tim.uikit.modules.family.FamilyTasks;
import com.tencent.qcloud.tim.uikit.modules.message.Airdrop;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropList;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.model.TUIGiftModel;
import com.tencent.qcloud.tuikit.tuigift.view.ComboClickView;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.BlindBoxDetailsDialog;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.dialogs.SignInDialog;
import com.zy.gamapp.dialogs.SignInCallbackHelper;
import com.zy.gamapp.family.BridgeHelper;
import com.zy.gamapp.family.FamilyManageBottomSheetDialogFragment;
import com.zy.gamapp.family.FamilyMemberListItem;
import com.zy.gamapp.family.FamilyViewModel;
import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.family.UserBase;
import com.zy.gamapp.helper.FateMatchManager;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.BannerResponse;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.model.responseBean.CpInviteDetailsResponse;
import com.zy.gamapp.model.responseBean.DeductionResponse;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.model.responseBean.GifEmojiResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.GiftResourceResponse;
import com.zy.gamapp.model.responseBean.NoteRecordResponse;
import com.zy.gamapp.model.responseBean.RecordResponse;
import com.zy.gamapp.model.responseBean.RewardDetailsResponse;
import com.zy.gamapp.model.responseBean.SendGiftResponse;
import com.zy.gamapp.model.responseBean.SignInResponse;
import com.zy.gamapp.model.responseBean.VideoDetailsResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.chat.greet.ChatGreetWomenDialog;
import com.zy.gamapp.ui.live.dialog.UserCardHelper;
import com.zy.gamapp.ui.live.dialog.LiveUserCardDialog;
import com.zy.gamapp.ui.mine.certification.CertificationActivity;
import com.zy.gamapp.ui.mine.giftwall.GiftWallActivity;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamlib.base.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatPresenter2 extends BasePresenter<ChatView2> {
    /**
     * Log tag used by sendChatContent when it logs the raw response data.
     */
    public static final String TAG = "aABbaaB";

    /**
     * Set through setOnSendMessageListener. When it is non-null, sendGuessTheBox, sendGifMessage
     * and sendSieve hand it the built message before the send call, so the listener sees the
     * message whether or not the send later fails.
     */
    public OnSendMessageListener sendMessageListener;
    /**
     * Replaced with a new dialog on every showFreeMsgTipsDialog call. It is not checked for a
     * showing instance first.
     */
    public DeleteDialog warningDialog;
    /**
     * Held so showUserCardDialog can skip a second card while one is showing. Its listeners also
     * read hasFamilyMember, positionLevel and forbidden from this same instance.
     */
    public LiveUserCardDialog userCardDialog;
    /**
     * Kept so showQuickGreetDialog can tell whether a greet dialog is still on screen.
     */
    public ChatGreetWomenDialog greetDialog;
    /**
     * Guards showRemoveBlackListDialog: while this dialog is showing, further calls return without
     * opening another.
     */
    public DeleteDialog blacklistDialog;
    /**
     * True while the combo view shows a gift model. updateComboView sets it to true or false, and
     * resetComboState and handleGiftCombo clear it. While it stays true, handleGiftCombo returns
     * without touching the view.
     */
    public boolean giftShowing;
    public boolean enabled = true;
    /**
     * Page sent by loadAirdropRecords. That method and loadAirdropRecordAndDetails raise it by one
     * after each successful response with result code 0.
     */
    public int pageIndex = 1;
    /**
     * Running combo count sent as startGiftNum by sendGiftToFamilyMembers and sendGiftToFamily.
     * updateComboView with dismiss and resetComboState set it to 0. addStartGiftNum and
     * setStartGiftNum change it from outside.
     */
    public int startGiftNum = 0;


    //签到任务
    public void loadSignInTasks(Fragment fragment) {
        // Request parameters are the current user id and activity type 78, the same pair
        // signInTask sends with an added seq.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("activityType", 78);
        NetUtils.postAcRequest(fragment, 1, "activityReq", map, SignInResponse.class, new ResultCallback<SignInResponse>() {
            @Override
            public void onSuccess(SignInResponse result) {
                // A null bean and an empty day list both end in the same "no sign-in task" toast.
                // Only a non-empty list reaches showSignInTasks, which checks the list once more
                // before opening the dialog.
                if (result.getResponseBean() != null) {
                    List<SignInResponse.DaySignTasksBean> daySignTasks = result.getResponseBean().getDaySignTasks();
                    if (daySignTasks != null && daySignTasks.size() > 0) {
                        showSignInTasks(fragment, result.getResponseBean());
                    } else {
                        ToastUtil.toastShortMessage("当前无签到任务");
                    }
                } else {
                    ToastUtil.toastShortMessage("当前无签到任务");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        });
    }


    //查询CP邀请详情
    public void loadCpInviteDetails(Fragment fragment, String id) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        // Request 254 takes only the invite id. Failures are ignored, and a null response bean
        // leaves the view untouched.
        NetUtils.postLiveRequest(fragment, 254, "requestParam", map, CpInviteDetailsResponse.class, new ResultCallback<CpInviteDetailsResponse>() {
            @Override
            public void onSuccess(CpInviteDetailsResponse result) {
                if (result.getResponseBean() != null) {
                    mvpView.showCpInviteDetails(result.getResponseBean());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    //处理CP邀请
    public void handleCpInvite(Fragment fragment, int action, String id) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("action", action);
        map.put("id", id);
        NetUtils.postLiveRequest(fragment, 252, "requestParam", map, CpInviteDetailsResponse.class, new ResultCallback<CpInviteDetailsResponse>() {
            @Override
            public void onSuccess(CpInviteDetailsResponse result) {
                // The server answer is not read. The toast depends only on the action the caller
                // passed: 3 reports a formed CP, 2 reports a rejection, and any other value
                // succeeds silently.
                if (action == 3) {
                    ToastUtil.toastShortMessage("恭喜组成CP");
                } else if (action == 2) {
                    ToastUtil.toastShortMessage("已拒绝CP邀请");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        });
    }


    //查询聊天详情
    public void loadChatDetail(LifecycleOwner owner, String contextId) {
        // The from/to pair is nested under the "sendIM" key rather than placed at the top level.
        // loadSecureChatDetail and sendChatNotice use the same shape.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("formUserId", UserInfo.getInstance().getUserId());
        map.put("toUserId", contextId);

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("sendIM", map);

        NetUtils.postChatInfo(owner, contextId, 87, "", params, ChatDetailResponse.class, new ResultCallback<ChatDetailResponse>() {
            // This request can answer twice: first from cache, then from the network. The boolean
            // passed to showChatDetailUpdate is true for the cached copy and false for the fresh
            // one, so the view can tell them apart.
            @Override
            public void onCacheSuccess(ChatDetailResponse result) {
                super.onCacheSuccess(result);
                mvpView.showChatDetailUpdate(result.getResponseBean(), true);
            }

            @Override
            public void onSuccess(ChatDetailResponse result) {
                // A late network reply after the owner is destroyed is dropped here, so mvpView is
                // not called for a screen that is gone.
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
                if (result != null && result.getResponseBean() != null) {
                    mvpView.showChatDetailUpdate(result.getResponseBean(), false);
                    // Each fresh response either sets or clears the first conversation mark, so
                    // the mark always follows the latest server value. For example, getVipOffline
                    // 1 marks "c2c_<id>", and any other value cancels the mark.
                    if (result.getResponseBean().getVipOffline() == 1) {
                        ConversationManagerKit.getInstance().markConversation("c2c_" + contextId, 8589934592L);
                    } else {
                        ConversationManagerKit.getInstance().cancelMarkConversation("c2c_" + contextId, 8589934592L);
                    }
                    // The second mark needs both conditions: the own VIP check flag and the
                    // target's VIP-offline flag. If either is false the mark is cancelled.
                    if (result.getResponseBean().getUseBase().isVipChecked() && result.getResponseBean().isTargetUserVipOffline()) {
                        ConversationManagerKit.getInstance().markConversation("c2c_" + contextId, 17179869184L);
                    } else {
                        ConversationManagerKit.getInstance().cancelMarkConversation("c2c_" + contextId, 17179869184L);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Code 1001 goes to the view's prompt; every other failure is a short toast.
                if (code == 1001) {
                    mvpView.showPrompt(msg);
                } else {
                    ToastUtil.toastShortMessage(msg);
                }
            }
        });
    }


    //查询草稿
    public void loadDraft(String userId) {
        // The IM conversation id is "c2c_" followed by the user id. A draft is passed to
        // showWarning only when its text is non-empty. Lookup errors are ignored.
        ConversationManagerKit.getInstance().getOneConversation("c2c_" + userId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                if (!StringUtils.isEmpty(conversation.getDraftText())) {
                    mvpView.showWarning(conversation.getDraftText());
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }


    //关注
    public void likeUser(LifecycleOwner owner, long targetUserId, Handler.Callback callback) {
        // Request 19 with likeType 1. After a successful reply the view scrolls to the bottom, the
        // server's result text is toasted, and then the optional callback receives an empty
        // Message. A null callback is skipped.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("targetUserId", targetUserId);
        map.put("likeType", 1);
        NetUtils.postImBaseWithParams(owner, 19, "userLike", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                mvpView.scrollToBottom();
                ToastUtil.toastShortMessage(result.getResultInfo());
                if (callback != null) {
                    callback.handleMessage(Message.obtain());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Code 1001 opens the view's prompt; other failures go to showMessage instead of a
                // toast.
                if (code == 1001) {
                    mvpView.showPrompt(msg);
                } else {
                    mvpView.showMessage(msg);
                }
            }
        });
    }


    //查询GIF列表
    public void loadGifEmojis(LifecycleOwner owner, String keyword, boolean isHot) {
        // The keyword is sent only when non-empty, so an empty search sends just isHot and row.
        // row is fixed at 52.
        ArrayMap<String, Object> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("isHot", isHot);
        params.put("row", 52);
        NetUtils.postChatRequest(owner, 116, "requestParam", params, GifEmojiResponse.class, new ResultCallback<GifEmojiResponse>() {
            @Override
            public void onSuccess(GifEmojiResponse result) {
                // isHot is passed back to the view together with the data, so the view knows which
                // list the result belongs to.
                mvpView.showGifEmojis(result.getResponseBean(), isHot);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        });
    }

    //查询Banner列表
    public void loadAppBanners(LifecycleOwner owner, int bannerType) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", bannerType);
        NetUtils.postImData(owner, 93, "appBanner", params, BannerResponse.class, new ResultCallback<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse result) {
                // Banners reach the view only when both the bean and its list are non-null.
                // Failures are ignored.
                if (result.getResponseBean() != null && result.getResponseBean().getAppBannerList() != null) {
                    mvpView.showBanners(result.getResponseBean().getAppBannerList());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });

    }


    //签到任务弹窗
    public void showSignInTasks(Fragment fragment, SignInResponse responseBean) {
        if (responseBean != null && responseBean.getDaySignTasks() != null && !responseBean.getDaySignTasks().isEmpty()) {
            showSignInDialog(fragment, responseBean.getDaySignTasks());
        } else {
            ToastUtil.toastShortMessage("当前无签到任务");
        }
    }

    //签到任务弹窗
    public void showSignInDialog(Fragment fragment, List<SignInResponse.DaySignTasksBean> daySignTasks) {
        // Each call builds a new SignInDialog. Claiming a task starts signInTask for that task.
        // Dismissing does nothing, and skipping passes the callback itself to
        // SignInCallbackHelper.
        SignInDialog signInDialog = new SignInDialog(fragment.requireContext());
        signInDialog.setTasksWithCallback(daySignTasks, new SignInDialog.SignInCallback() {
            @Override
            public void onDismissed(boolean checked) {
            }

            @Override
            public void onSkipped() {
                SignInCallbackHelper.notifySkipped(this);
            }

            @Override
            public void onTaskClaimed(SignInResponse.DaySignTasksBean bean, boolean checked) {
                signInTask(fragment, bean);
            }
        });
        new XPopup.Builder(fragment.requireContext()).navigationBarColor(ContextCompat.getColor(fragment.requireContext(), R.color.black)).asCustom(signInDialog).show();
    }


    //签到
    public void signInTask(Fragment fragment, SignInResponse.DaySignTasksBean bean) {
        // seq identifies the day being claimed. On success, MessageEvent 127 is posted on the
        // event bus before the success toast.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("activityType", 78);
        map.put("seq", bean.getSeq());
        NetUtils.postActivityReq(fragment, 2, "activityReq", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                EventBusHelper.getInstance().post(new MessageEvent(127));
                ToastUtil.toastShortMessage("签到成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        });
    }

    //聊天中送礼，成功后通知亲密度变化并刷新聊天列表
    public void sendGiftInChat(Context context, GiftListBean giftInfo, int giftNumber, String toUserId) {
        // A null gift ends the call before any request is made.
        if (giftInfo == null) {
            return;
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        params.put("toUserId", toUserId);
        params.put("giftId", giftInfo.getId());
        params.put("giftNumber", giftNumber);
        // The Context is cast to LifecycleOwner for BridgeHelper, so it must be an activity or
        // other lifecycle owner, or the cast throws.
        BridgeHelper.INSTANCE.request((LifecycleOwner) context, 74, "sendIM", params, new ResultCallback<BaseResponse<?>>() {
            @Override
            public void onSuccess(BaseResponse<?> result) {
                // An empty data string ends the success path early. Neither the intimacy event nor
                // the chat list refresh happens in that case.
                if (TextUtils.isEmpty(result.getData())) {
                    return;
                }
                // The raw data string is parsed into SendGiftResponse. A non-empty allCloseNum is
                // posted as MessageEvent 5 carrying that value, and then the chat list is
                // refreshed.
                SendGiftResponse response = GsonUtils.fromJson(result.getData(), SendGiftResponse.class);
                if (response != null && !StringUtils.isEmpty(response.getAllCloseNum())) {
                    EventBusHelper.getInstance().post(new MessageEvent(5, response.getAllCloseNum()));
                }
                mvpView.refreshChatList();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Code 100 offers to remove the target from the blacklist. Long.parseLong is used
                // here, so toUserId must be numeric. Any other failure toasts the message and
                // reopens the gift dialog.
                if (code == 100) {
                    showRemoveBlackListDialog(context, Long.parseLong(toUserId));
                } else {
                    ToastUtil.toastShortMessage(msg);
                    mvpView.showGiftDialog();
                }
            }
        });
    }

    //送出礼物，成功后通知界面
    public void sendRewardDetailGift(LifecycleOwner owner, ChatInfo chatInfo, GiftListBean giftInfo, int giftNumber) {
        if (giftInfo == null) {
            return;
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        params.put("toUserId", chatInfo.getId());
        params.put("giftId", giftInfo.getId());
        params.put("giftNumber", giftNumber);
        // Request 4 through BridgeHelper. The response body is not read: success just shows the
        // preview of the gift the caller passed in.
        BridgeHelper.INSTANCE.request(owner, 4, "sendIM", params, new ResultCallback<BaseResponse<?>>() {
            @Override
            public void onSuccess(BaseResponse<?> msg) {
                if (giftInfo != null) {
                    mvpView.showGiftPreview(giftInfo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Code 9 calls moneyNotEnough and also toasts. Codes 120210 to 120217 inclusive,
                // eight codes, open a tip dialog on the current top activity. Anything else is a
                // plain toast.
                if (code == 9) {
                    mvpView.moneyNotEnough();
                    ToastUtil.toastShortMessage(msg);
                } else if (code >= 120210 && code <= 120217) {
                    DialogHelper.getInstance().showTipMessageDialog(ActivityUtils.getTopActivity(), msg);
                } else {
                    ToastUtil.toastShortMessage(msg);
                }
            }
        });
    }

    //发送招呼
    public void sendSayHello(Context context, String userId, List<String> userSendVoiceIds, boolean onlineAssistant) {
        ArrayMap<String, Object> params = new ArrayMap<>();

        // The endpoint takes a list of recipients, so the single user id is wrapped in a
        // one-element list. type 4 with empty content marks a voice greeting, whose ids come in
        // userSendVoiceIds. sourceType is 1 for the online assistant and 0 otherwise.
        List<String> toUserId = new ArrayList<>();
        toUserId.add(userId);
        if (onlineAssistant) {
            // With onlineAssistant, an analytics event is reported before the request and again
            // afterwards: "success" on success, or the error text on failure.
            ChannelHelper.getInstance().reportEventWithTags(context, YouMengtEventProvider.ONLINE_ASSISTANT_CHAT, UserInfo.getInstance().getUserId(), userId, "send_message");
        }
        params.put("toUserIds", toUserId);
        params.put("userSendVoiceIds", userSendVoiceIds);
        params.put("type", 4);
        params.put("content", "");
        params.put("sourceType", onlineAssistant ? 1 : 0);
        // The request is tied to the string tag "ChatFragment" rather than a lifecycle owner.
        // sendFastMessage uses the same tag and request 56.
        NetUtils.postChatRequest("ChatFragment", 56, "sayHello", params, DeductionResponse.class, new ResultCallback<DeductionResponse>() {
            @Override
            public void onSuccess(DeductionResponse result) {
                // showLoading2 runs on both the success and the failure path. The returned
                // closeNum is shown as toast text, and the user is removed from the long-time
                // conversation list.
                mvpView.showLoading2();
                mvpView.clearInput();
                mvpView.showToast(String.valueOf(result.getResponseBean().getCloseNum()));
                ConversationManagerKit.getInstance().removerLongTimeConversationList(userId);
                // The free-message tip dialog opens only when the server sends a non-empty tip.
                if (!TextUtils.isEmpty(result.getResponseBean().getFreeMsgTips())) {
                    showFreeMsgTipsDialog(context, result.getResponseBean().getFreeMsgTips());
                }
                if (onlineAssistant) {
                    ChannelHelper.getInstance().reportEvent(context, YouMengtEventProvider.ONLINE_ASSISTANT_CHAT, UserInfo.getInstance().getUserId(), userId, "send_message", "success");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Code 11 means the sender is blocked, 9 means funds are too low, and 100 offers
                // to remove the target from the blacklist. Other codes get no dedicated handling
                // here.
                if (code == 11) {
                    ToastUtil.toastShortMessage("您已被对方拉黑");
                } else if (code == 9) {
                    mvpView.moneyNotEnough();
                } else if (code == 100) {
                    showRemoveBlackListDialog(context, CommonUtils.toLong(userId));
                }
                mvpView.showLoading2();
                if (onlineAssistant) {
                    // For example, code 9 with message "low" is reported as
                    // "errorCode=9,errorMsg=low".
                    ChannelHelper.getInstance().reportEvent(context, YouMengtEventProvider.ONLINE_ASSISTANT_CHAT, UserInfo.getInstance().getUserId(), userId, "send_message", String.format("errorCode=%s,errorMsg=%s", code, msg));
                }
            }
        });
    }


    /**
     * 外部跳转
     */
    public void handleRoute(Activity act, String route, String json) {
        // Checks run in order and the first match wins: an exact "finish" closes the activity,
        // then substring matches follow. A CoverVideoActivity route for a user who is not
        // real-name certified does nothing. Once certified, that route falls through to the
        // generic start at the end.
        try {
            if (route.equals("finish")) {
                act.finish();
            } else if (route.contains("FateMatchActivity")) {
                FateMatchManager.getInstance().startFateMatch(act);
            } else if (route.contains("CoverVideoActivity") && !CommonUtils.checkRealNameAndCertified(act)) {
            } else if (route.contains("GiftWallActivity")) {
                // userId is read from the route's query string and becomes "" when absent.
                Map<String, String> params = WebUrls.parseQueryParams(route);
                String userId = params.get("userId") == null ? "" : params.get("userId");
                GiftWallActivity.Companion.start(act, userId);
            } else {
                if (!TextUtils.isEmpty(json)) {
                    // A chat route with JSON extras opens the chat directly from type, id,
                    // chatName and faceUrl, and returns without the generic map start.
                    if (route.contains(ChatActivity.class.getSimpleName())) {//路由跳转聊天处理
                        ChatActivity.openChat(act, JsonUtils.getInt(json, "type"), JsonUtils.getString(json, "id"), JsonUtils.getString(json, "chatName"), JsonUtils.getString(json, "faceUrl"));
                        return;
                    }
                    // Any other JSON is parsed into a map of extras for
                    // CommonUtils.startActivityWithMap. A route without JSON is started as a
                    // new-task activity.
                    Map<String, Object> maps = GsonUtils.fromJson(json, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    CommonUtils.startActivityWithMap(act, route, maps);
                } else {
                    CommonUtils.startNewTaskActivity(act, route);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null route or malformed JSON, is printed and swallowed, so
            // nothing opens.
            e.printStackTrace();
        }
    }

    /**
     * 将旧路由映射为新路由
     */
    public String resolveActivityRoute(String oldPath) {
        // Null or empty input returns "".
        if (StringUtils.isEmpty(oldPath)) {
            return "";
        }
        // A mapping applies when oldPath is contained in one of the listed old paths; the first
        // match wins. For example, ".ui.bindphone.BindPhoneActivity" returns
        // ".ui.mine.bindphone.BindPhoneActivity". A path that matches none is returned unchanged.
        if (".ui.bindphone.BindPhoneActivity".contains(oldPath)) {
            return ".ui.mine.bindphone.BindPhoneActivity";
        } else if (".ui.editprofile.NewEditProfileActivity".contains(oldPath)) {
            return ".ui.home.editprofile.NewEditProfileActivity";
        } else if (".ui.home.homefragment.FateMatchActivity".contains(oldPath)) {
            return ".ui.home.homefragment.FateMatchActivity";
        } else if (".ui.home.minefragment.TaskDayActivity".contains(oldPath)) {
            return ".ui.mine.minefragment.TaskDayActivity";
        }
        return oldPath;
    }

    //显示userCard
    public void showUserCardDialog(Context context, String userId, String nickName, String json) {
        // Only one card at a time: while a card is showing, a new request is dropped.
        if (userCardDialog != null && userCardDialog.isShow()) {
            return;
        }

        // Every "@" is removed, so "@Tom" becomes "Tom". The effectively final copy lets the
        // anonymous listeners below capture it.
        nickName = nickName.replace("@", "");
        String finalNickName = nickName;
        // Live id and anchor id are set to "" and both PK flags to false. The dialog parses the
        // user data from the raw JSON passed in.
        userCardDialog = new LiveUserCardDialog(context);
        userCardDialog.setToUserId(userId);
        userCardDialog.setNickName(nickName);
        userCardDialog.setLiveId("");
        userCardDialog.setAnchorId("");
        userCardDialog.setPKMember(false);
        userCardDialog.setPKAnchor(false);
        userCardDialog.setData(json);
        userCardDialog.setOnGiftClickListener(new LiveUserCardDialog.GiftClickListener() {
            @Override
            public void onGiftClick(String giftId, String giftName, String giftUrl) {
                // A gift pick reaches the view's showNotice2 only if the card reports a family
                // member or the chat square is active. Otherwise the click ends with a toast.
                if (!userCardDialog.hasFamilyMember && !ChatSquareMemoryCache.INSTANCE.isInChatSquare()) {
                    if (ChatSquareMemoryCache.INSTANCE.isInChatSquare()) {
                        ToastUtil.toastShortMessage("该用户已退出广场");
                    } else {
                        ToastUtil.toastShortMessage("该用户已退出家族");
                    }
                    return;
                }
                mvpView.showNotice2(giftId, giftName, giftUrl);
            }
        });

        userCardDialog.setFamilyEntry(true);
        // Matching the current user's id flags the card as the user's own.
        if (userId.equals(UserInfo.getInstance().getUserId())) {
            userCardDialog.setSelf(true);
        }

        userCardDialog.setOnMenuClickListener(new LiveUserCardDialog.MenuClickListener() {

            @Override
            public void onInviteClick(String roomInfo, String title, String content) {
                UserCardHelper.openUserCard(this, roomInfo, title, content);
            }

            @Override
            public void onFollowClick(boolean isFollow) {
                // Follow maps to interestType 1 and unfollow to 2. followAnchor picks its success
                // toast from that value.
                followAnchor(context, userId, "", isFollow ? 1 : 2);
            }

            @Override
            public void onMessageClick(String id, String nickName) {
                // beforeOpenChat does nothing in this class and runs before the chat opens with
                // type 1.
                beforeOpenChat();
                ChatActivity.openChatSimple(context, 1, id, nickName);
            }

            @Override
            public void onMentionClick(String userId, String nickName) {
                // Mentions pass the same family/chat-square check as gift clicks before reaching
                // showNotification.
                if (!userCardDialog.hasFamilyMember && !ChatSquareMemoryCache.INSTANCE.isInChatSquare()) {
                    if (ChatSquareMemoryCache.INSTANCE.isInChatSquare()) {
                        ToastUtil.toastShortMessage("该用户已退出广场");
                    } else {
                        ToastUtil.toastShortMessage("该用户已退出家族");
                    }
                    return;
                }
                mvpView.showNotification(userId, nickName);
            }

            @Override
            public void onMoreClick(String userId, int positionLevel, boolean forbiddenStatus, boolean upMicState, boolean downMicState) {
                // Both objects start from Gson parsing "{}", so every field keeps its default. A
                // userId that cannot be parsed as an int is only logged, and the UserBase id stays
                // at its default.
                FamilyMemberListItem member = GsonUtils.fromJson("{}", FamilyMemberListItem.class);
                UserBase u = GsonUtils.fromJson("{}", UserBase.class);
                try {
                    u.setUserId(Integer.parseInt(userId));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                u.setNickName(finalNickName);
                member.setUserBase(u);
                // Level and mute status come from the card dialog's fields, not from the callback
                // parameters.
                member.setPositionLevel(userCardDialog.positionLevel);
                member.setMuteStatus(userCardDialog.forbidden);
                member.setUserId(userId);
                // The Context is cast to AppCompatActivity to host the management sheet, so the
                // card must be opened from such an activity.
                FamilyManageBottomSheetDialogFragment fragment = new FamilyManageBottomSheetDialogFragment((AppCompatActivity) context);
                fragment.target = member;
                fragment.show();
            }

            @Override
            public void onFansGroupClick(int fansClubId, boolean jumpEnter, String masterId, String xAppChannel) {
            }
        });

        // moveUpToKeyboard(false) keeps the card in place when the soft keyboard opens.
        new XPopup.Builder(context).navigationBarColor(Color.BLACK).moveUpToKeyboard(false).asCustom(userCardDialog).show();
    }


    private void sendRewardGiftMessage(String url, String giftId, FragmentActivity activity, ChatInfo chatInfo, MessageInfo dataDTO) {
        // Only the effect URL and id are set on this gift bean. giftId must parse as an int, or
        // Integer.parseInt throws. Exactly one gift is sent.
        GiftListBean giftListBean = new GiftListBean();
        giftListBean.setEffectImgUrl(url);
        giftListBean.setId(Integer.parseInt(giftId));
        sendRewardDetailGift(activity, chatInfo, giftListBean, 1);
        // The message is marked read right after the request is sent, before any server reply
        // arrives.
        markCustomMessageRead(dataDTO);
    }

    public void loadMomentVideo(LifecycleOwner owner, String momentId, String userId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("momentId", momentId);
        params.put("targetUserId", userId);
        // Request 42 asks for the given moment of the target user. The view receives the moment
        // object from the response bean.
        NetUtils.postImData(owner, 42, "userMoment", params, VideoDetailsResponse.class, new ResultCallback<VideoDetailsResponse>() {
            @Override
            public void onSuccess(VideoDetailsResponse result) {
                mvpView.showMoment(result.getResponseBean().getMomentObject());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        });
    }


    /**
     * The question is read from the message's custom element. Its expand field holds a JSON list
     * of options, and position selects the answer's title. For example, with two options, position
     * 1 picks the second title, while position 2 leaves the answer "".
     */
    public void sendTruthAnswer(MessageInfo dataDTO, int position) {
        V2TIMMessage v2TIMMessage = dataDTO.getTimMessage();
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
        if (customElem == null) return;
        String chatData = new String(customElem.getData());
        TipCustomMessage chatMessage = new Gson().fromJson(chatData, TipCustomMessage.class);
        if (chatMessage == null) return;
        String expand = chatMessage.getExpand();
        String str = "";
        if (!StringUtils.isEmpty(expand)) {
            List<CustomMessageBean> customMessageBeans = GsonUtils.fromJson(expand, new TypeToken<List<CustomMessageBean>>() {
            }.getType());
            if (customMessageBeans != null && customMessageBeans.size() > position) {
                CustomMessageBean bean = customMessageBeans.get(position);
                str = bean.getTitle();
            }
        }
        MessageInfo info = MessageInfoUtil.buildTruthAnswerMessage(chatMessage.getContent(), str);
        // The answer is sent through the one-to-one chat manager. Error 120006 records the error
        // text and shows the low-funds flow, 120008 opens the prompt, and other errors are
        // ignored.
        C2CChatManagerKit.getInstance().sendMessage(info, false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (errCode == 120006) {
                    RechargeConfig.INSTANCE.recordError(errMsg);
                    mvpView.moneyNotEnough();
                } else if (errCode == 120008) {
                    mvpView.showPrompt(errMsg);
                }
            }
        });
    }


    public void likeTargetUser(LifecycleOwner owner, long targetUserId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("targetUserId", targetUserId);
        map.put("likeType", 1);
        // Same request 19 with likeType 1 as likeUser, but there is no callback afterwards.
        NetUtils.postImBaseWithParams(owner, 19, "userLike", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                mvpView.scrollToBottom();
                ToastUtil.toastShortMessage(data.getResultInfo());
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code == 1001) {
                    mvpView.showPrompt(msg);
                } else {
                    mvpView.showMessage(msg);
                }
            }
        });
    }


    /**
     * 标注自定义消息已读
     */
    public void markCustomMessageRead(MessageInfo messageInfo) {
        // msgState 1 is written into the cloud custom data JSON. modifyMessage on the current
        // provider then updates the stored message. Without cloud data, nothing changes.
        CloudCustomDataBean cloudCustomDataBean = MessageInfoUtil.getCloudCustomData(messageInfo);
        if (cloudCustomDataBean != null) {
            cloudCustomDataBean.setMsgState(1);
            messageInfo.getTimMessage().setCloudCustomData(GsonUtils.toJson(cloudCustomDataBean));
            C2CChatManagerKit.getInstance().getCurrentProvider().modifyMessage(messageInfo.getTimMessage());
        }
    }


    //携带易盾反作弊token查询聊天详情
    public void loadSecureChatDetail(LifecycleOwner owner, String userId, String ydAntiCheatToken) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("formUserId", UserInfo.getInstance().getUserId());
        map.put("toUserId", userId);

        // Same nested sendIM shape as loadChatDetail, plus the anti-cheat token at the top level.
        // It uses request 88 and has no cached answer.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("sendIM", map);
        params.put("ydAntiCheatToken", ydAntiCheatToken);
        Log.e("易盾===", userId);
        NetUtils.postChatWithMap(owner, 88, params, ChatDetailResponse.class, new ResultCallback<ChatDetailResponse>() {
            @Override
            public void onSuccess(ChatDetailResponse result) {
                // Replies after the owner is destroyed are dropped. Otherwise the bean goes to
                // showChatDetail, not showChatDetailUpdate.
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
                mvpView.showChatDetail(result.getResponseBean());
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code == 1001) {
                    mvpView.showPrompt(msg);
                } else {
                    ToastUtil.toastShortMessage(msg);
                }
            }
        });
    }

    public void loadRewardDetails(int msgFromType, int cupidManReward, int income) {
        // Any pending request with the same tag is cancelled first, so only the latest query can
        // answer.
        NetUtils.cancelRequest("getRewardDetails");
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("msgFromType", msgFromType);
        map.put("cupidManReward", cupidManReward);
        map.put("income", income);
        NetUtils.postChatRequest("getRewardDetails", 105, "sendIM", map, RewardDetailsResponse.class, new ResultCallback<RewardDetailsResponse>() {
            @Override
            public void onSuccess(RewardDetailsResponse result) {
                // The info popup opens only when activity is set and the returned content is
                // non-empty. Failures are toasted.
                if (activity != null && result.getResponseBean() != null && !StringUtils.isEmpty(result.getResponseBean().getContent())) {
                    showInfoPopup(activity, result.getResponseBean().getContent());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        });
    }


    /**
     * Does nothing in this class; the user card's message action calls it before
     * ChatActivity.openChatSimple.
     */
    public void beforeOpenChat() {
    }

    /**
     * Sets expand to "1" and stores the whole tip JSON in the message's local custom data, leaving
     * the cloud data untouched. Returns null when the message has no custom element or it does not
     * parse. Otherwise it returns the same instance it was given.
     */
    public MessageInfo expandTipMessage(MessageInfo info) {

        V2TIMMessage v2TIMMessage = info.getTimMessage();
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
        if (customElem == null) {
            return null;
        }
        String chatData = new String(customElem.getData());
        TipCustomMessage chatMessage = GsonUtils.fromJson(chatData, TipCustomMessage.class);
        if (chatMessage == null) return null;
        chatMessage.setExpand("1");
        v2TIMMessage.setLocalCustomData(GsonUtils.toJson(chatMessage));
        info.setTimMessage(v2TIMMessage);
        return info;

    }

    //发送猜盒子消息
    public void sendGuessTheBox(Activity activity, ChatInfo chatInfo, String userId) {
        // The listener sees the message before the send starts. On success the input is cleared
        // and the user is removed from the long-time conversation list.
        MessageInfo messageInfo = MessageInfoUtil.buildGuessTheBoxMessage(userId);

        if (sendMessageListener != null) {
            sendMessageListener.onSendMessage(messageInfo);
        }
        ChatManagerKit.getInstanceByChatInfo(chatInfo).sendMessage(messageInfo, false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                mvpView.clearInput();
                ConversationManagerKit.getInstance().removerLongTimeConversationList(userId);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // 120006 records the error and shows the low-funds flow, 120008 opens the prompt,
                // and 10102 opens the certification dialog. Other errors are ignored.
                if (errCode == 120006) {
                    RechargeConfig.INSTANCE.recordError(errMsg);
                    mvpView.moneyNotEnough();

                } else if (errCode == 120008) {
                    mvpView.showPrompt(errMsg);
                } else if (errCode == 10102) {
                    DialogHelper.getInstance().showGeneralCertificationDialog((Context) activity);
                }
            }
        });
    }


    //家族中显示用户卡片
    public void showLiveUserCard(Context context, String user, String name) {

        // Without a current family from AppConfig2, the method returns without a request.
        FamilyWrap familyDetails = AppConfig2.getFamilyWrap();

        if (familyDetails == null || familyDetails.getFamily() == null) {
            return;
        }

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("toUserId", user);
        // liveId is fixed at "11", and the family id is sent as a string.
        params.put("liveId", "11");
        params.put("familyId", "" + AppConfig2.getFamilyWrap().getFamily().getId());
        NetUtils.postLiveRequest("LiveUserCardDialog", 4, "liveReq", params, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // An empty reply ends the call. The nickname comes from cpNickLabel.nickName, or
                // "" if either is missing. The whole raw JSON is handed to showUserCardDialog as
                // the card data.
                if (TextUtils.isEmpty(data.getOriginalData())) {
                    return;
                }
                JSONObject cpNickLabel = JsonUtils.getJSONObject(data.getOriginalData(), "cpNickLabel", null);
                String nickName = JsonUtils.getString(cpNickLabel, "nickName", "");
                showUserCardDialog(context, user, nickName, data.getOriginalData());
            }

            @Override
            public void onFailure(int code, String msg) {
                com.tencent.qcloud.tuicore.util.ToastUtil.toastShortMessage(msg);
            }
        });
    }


    /**
     * 发福袋
     */
    public void sendAirdrop(FamilyViewModel viewModel, String giftBagId, boolean toAll, Airdrop item) {

        // The loading indicator set here is hidden on every success branch and on failure.
        mvpView.showLoading("福袋发送中");

        viewModel.sendAirDrop(giftBagId, item.getId(), toAll, new GamResponseObserver<AirdropDetails>() {
            @Override
            public void onSuccessful(@NonNull GamResponse<AirdropDetails> response) {
                mvpView.hideLoading();
                // Only code 0 with data counts as sent. It shows the airdrop and then calls
                // updateAirdropStatus to refresh what can be claimed. Code 9 shows the low-funds
                // flow, and other codes toast resultInfo if there is any.
                if (response.getResultCode() == 0 && response.getData() != null) {
                    ToastUtil.toastShortMessage("发送成功");
                    mvpView.showAirdrop(response.getData().getGiftBag());
                    updateAirdropStatus(viewModel);

                } else if (response.getResultCode() == 9) {
                    mvpView.moneyNotEnough();
                } else {
                    if (!TextUtils.isEmpty(response.getResultInfo())) {
                        ToastUtil.toastShortMessage(response.getResultInfo());
                    }
                }
            }

            @Override
            public void onFailure(int code, @NonNull String msg) {
                super.onFailure(code, msg);
                mvpView.hideLoading();
                ToastUtil.toastShortMessage(msg);
            }
        });


    }

    public void updateAirdropStatus(FamilyViewModel viewModel) {

        // Only a response with code 0, data and a gift bag reaches the view. No failure handler is
        // set here.
        viewModel.getAirdropCanGet(new GamResponseObserver<AirdropDetails>() {
            @Override
            public void onSuccessful(@NonNull GamResponse<AirdropDetails> response) {
                if (response.getData() != null && response.getData().getGiftBag() != null && response.getResultCode() == 0) {
                    mvpView.showAirdropReceived(response.getData());
                }

            }
        });
    }


    public void loadCpNick(Fragment fragment) {

        // Request 257 returns a CP label and a headdress. The five values are stored in an SPUtils
        // file named after the current user id, so each account keeps its own copy, and then they
        // are passed to showGiftMessage.
        NetUtils.postBaseRequest(fragment, 257, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                try {
                    if (StringUtils.isEmpty(data.getData())) {
                        return;
                    }
                    JSONObject cpObject = JsonUtils.getJSONObject(data.getData(), "cpNickLabel", null);
                    JSONObject headdressObject = JsonUtils.getJSONObject(data.getData(), "decorate", null);
                    String labelStr = JsonUtils.getString(cpObject, "mainUrl");
                    String nickName = JsonUtils.getString(cpObject, "content");
                    String width = JsonUtils.getString(cpObject, "width");
                    String fontColor = JsonUtils.getString(cpObject, "fontColor");
                    String headdressUrl = JsonUtils.getString(headdressObject, "headdressUrl");

                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("cp_nick", labelStr);
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("cp_nickName", nickName);
                    // An empty width becomes 0. A non-numeric width throws and the catch drops the
                    // rest. For example, width "abc" leaves cp_nick and cp_nickName written, but
                    // cp_width, cp_fontColor, cp_headdressUrl and the view update are skipped.
                    int widthInt = StringUtils.isEmpty(width) ? 0 : Integer.parseInt(width);
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("cp_width", widthInt);
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("cp_fontColor", fontColor);
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("cp_headdressUrl", headdressUrl);
                    mvpView.showGiftMessage(labelStr, nickName, widthInt, fontColor, headdressUrl);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

    }

    /**
     * 显示提示弹窗
     **/
    public void showInfoPopup(Context context, String msg) {
        BaseXpopup dialog = new BaseXpopup(context);
        dialog.setTitle("");
        dialog.setContent(msg);
        dialog.setCancelText("");
        dialog.setConfirmText("我知道了");
        new XPopup.Builder(context).navigationBarColor(Color.BLACK).asCustom(dialog).show();
    }

    /**
     * 保存warn列表
     */
    public void saveWarnList(ArrayList<FamilyMemberListItem> result, String warnKey) {
        String json = GsonUtils.toJson(result);
        AppConfig2.getFamilyWrap();
        String userId = UserInfo.getInstance().getUserId();
        // The storage key is "<userId>_<warnKey>", or just the user id when warnKey is empty. For
        // example, user "1001" with key "warn" stores under "1001_warn".
        String flag = !TextUtils.isEmpty(warnKey) ? userId + "_" + warnKey : userId;
        KeyValueStore.getSharedInstance().putString(flag, json);
    }

    //给家族成员送礼
    public void sendGiftToFamilyMembers(LifecycleOwner activity, int familyId, GiftListBean giftInfo, int giftNumber, ArrayList<Integer> userIds, boolean seekConfig) {
        // A null gift ends the call before any request. resetComboState runs before the parameters
        // are built, so the startGiftNum sent already reflects any reset.
        if (giftInfo == null) {
            return;
        }
        resetComboState(giftInfo, mvpView.isInputEnabled(), seekConfig);

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        params.put("familyId", familyId);
        params.put("giftId", giftInfo.getId());
        params.put("giftNumber", giftNumber);
        params.put("toUserIdList", userIds);
        params.put("startGiftNum", startGiftNum);
        // showPosition is fixed at "4". sendGiftToFamily does not send this field.
        params.put("showPosition", "4");
        NetUtils.postLiveRequest(activity, 236, "sendIM", params, SendGiftResponse.class, new ResultCallback<SendGiftResponse>() {
            @Override
            public void onSuccess(SendGiftResponse data) {
                if (giftInfo != null && data.getResponseBean() != null) {
                    // The server's combo flag is stored on the gift: enableCombo true gives
                    // specialEffects 0, false gives 1. handleGiftCombo later reads this value.
                    giftInfo.setSpecialEffects(!data.getResponseBean().isEnableCombo() ? 1 : 0);
                    mvpView.showGiftAnimation(giftInfo, giftNumber, true, seekConfig);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Any failure dismisses the combo view, which also zeroes startGiftNum, and hides
                // loading. Code 9 additionally shows the low-funds flow, and the message is always
                // toasted.
                updateComboView(mvpView.getComboView(), true, null);
                mvpView.hideLoading();
                if (code == 9) {
                    mvpView.moneyNotEnough();
                }
                ToastUtil.toastShortMessage(msg);
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {

    }

    /**
     * 更新连击礼物视图
     *
     * @param comboView
     * @param dismiss   为true时隐藏并重置
     * @param giftModel
     */
    public void updateComboView(ComboClickView comboView, boolean dismiss, TUIGiftModel giftModel) {
        // A null view is ignored. Dismissing hides the view, releases it, stops its loop, clears
        // giftShowing and zeroes startGiftNum.
        if (comboView == null) {
            return;
        }
        if (dismiss) {
            giftShowing = false;
            comboView.setVisibility(View.GONE);
            comboView.release();
            comboView.removeLoop();
            startGiftNum = 0;
        } else {
            // Showing marks giftShowing, sets scene 2 on a non-null model, and hands the model to
            // the view.
            giftShowing = true;
            if (giftModel != null) {
                giftModel.scene = 2;
            }
            comboView.setVisibility(View.VISIBLE);
            comboView.setGiftModel(giftModel);
        }
    }

    /**
     * giftInfo must be non-null because it is dereferenced at once. needShowGiftView becomes the
     * model's isProp flag. A gift with specialEffects other than 0 dismisses the combo view and
     * stops there.
     */
    public void handleGiftCombo(ComboClickView comboView, GiftListBean giftInfo, final int giftNumber, boolean needShowGiftView, final boolean enableCombo, boolean showCombo) {
        if (comboView == null) {
            return;
        }
        TUIGiftModel giftModel = buildGiftModel(giftInfo, giftNumber, needShowGiftView);
        if (giftInfo.getSpecialEffects() != 0) {
            updateComboView(comboView, true, null);
            return;
        }
        // giftShowing survives only if the view already holds the same gift id and both showCombo
        // and enableCombo are true. For example, view on gift 12 and another 12 arrives with both
        // flags: a showing state returns early. Gift 15 clears the flag, and the view is switched
        // to 15.
        if (comboView.getGiftModel() != null && giftModel.giftId.equals(comboView.getGiftModel().giftId) && showCombo && enableCombo) {
        } else {
            giftShowing = false;
        }

        if (giftShowing) {
            return;
        }

        if (enableCombo || giftInfo.getSpecialEffects() == 0) {
            updateComboView(comboView, false, giftModel);
        }
    }

    public TUIGiftModel buildGiftModel(GiftListBean giftInfo, int giftNumber, boolean isProp) {
        TUIGiftModel giftModel = new TUIGiftModel();
        // mp4Path is the gift effect cache directory. The header is the current user's avatar with
        // an empty user name, and the gift id is stored as a string.
        giftModel.mp4Path = GiftEffectCache.getInstance().initInternalCacheDir(App.getAppContext());
        giftModel.md5Key = giftInfo.getMd5Key();
        giftModel.userName = "";
        giftModel.giftId = ("" + giftInfo.getId());
        giftModel.headUrl = UserInfo.getInstance().getAvatar();
        giftModel.giftName = giftInfo.getTitle();
        giftModel.staticImgUrl = giftInfo.getStaticImgUrl();
        giftModel.effectImgUrl = giftInfo.getEffectImgUrl();
        giftModel.giftNumber = giftNumber;
        giftModel.diamond = giftInfo.getDiamond();
        giftModel.effectType = giftInfo.getEffectType();
        giftModel.giftFunction = giftInfo.getGiftFunction();
        giftModel.comboTriggerCount = giftInfo.getComboTriggerCount();
        giftModel.isProp = isProp;
        return giftModel;
    }


    //隐身
    public void hideUser(LifecycleOwner activity, String userId, int isHide) {
        // Request 18 with likeType 6. cancelStealth sends the same likeType with request 19. On
        // success isHide is passed to updateUnreadCount.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("targetUserId", userId);
        map.put("likeType", 6);
        NetUtils.postImBaseWithParams(activity, 18, "userLike", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                mvpView.updateUnreadCount(isHide);
                ToastUtil.toastShortMessage("隐身成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
            }
        });
    }

    public void cancelStealth(LifecycleOwner activity, String userId, int isHide) {
        // Request 19 with likeType 6 pairs with hideUser's request 18. On success isHide goes to
        // showUnreadCount instead.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("targetUserId", userId);
        map.put("likeType", 6);
        NetUtils.postImBaseWithParams(activity, 19, "userLike", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                mvpView.showUnreadCount(isHide);
                ToastUtil.toastShortMessage("取消隐身");
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
            }
        });
    }

    //拉黑
    public void blockUser(Context activity, long userId) {
        // The Context is cast to LifecycleOwner. Request 18 with likeType 4 pairs with
        // deleteBlacklist, which sends request 19 with the same likeType.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("targetUserId", userId);
        map.put("likeType", 4);
        NetUtils.postImData((LifecycleOwner) activity, 18, "userLike", map, GetTargetUsersResponse.class, new ResultCallback<GetTargetUsersResponse>() {
            @Override
            public void onSuccess(GetTargetUsersResponse result) {
                mvpView.dismissDialog();
                ToastUtil.toastShortMessage("已拉黑");
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code == 1001) {
                    mvpView.showPrompt(msg);
                } else {
                    ToastUtil.toastShortMessage(msg);
                }
            }
        });
    }


    //赠送礼物
    public void sendGiftResource(LifecycleOwner owner, String userId, String gifId, boolean isCp, MessageInfo messageInfo) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("formUserId", UserInfo.getInstance().getUserId());
        map.put("toUserId", userId);
        // The id is sent under seekGiftConfigId when isCp is true and under giftId otherwise,
        // never both.
        if (isCp) {
            map.put("seekGiftConfigId", gifId);
        } else {
            map.put("giftId", gifId);
        }
        NetUtils.postChatRequest(owner, 73, "sendIM", map, GiftResourceResponse.class, new ResultCallback<GiftResourceResponse>() {
            @Override
            public void onSuccess(GiftResourceResponse result) {
                // On success the gift dialog closes and the related custom message is marked read.
                mvpView.dismissGiftDialog();
                markCustomMessageRead(messageInfo);

            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        });
    }

    public void showRemoveBlackListDialog(Context ctx, long targetId) {
        // At most one such dialog: a call while it is showing is ignored.
        if (blacklistDialog != null && blacklistDialog.isShow()) {
            return;
        }
        blacklistDialog = new DeleteDialog(ctx);
        blacklistDialog.setTitle("温馨提示");
        blacklistDialog.setContent("您已将对方拉入黑名单，是否将对方移出黑名单");
        blacklistDialog.setCancelTxt("否");
        blacklistDialog.setSureTxt("是");
        blacklistDialog.setCallBack(new DeleteDialog.SureListener() {
            @Override
            public void onSure() {
                // ctx is cast to LifecycleOwner for deleteBlacklist, so it must be an activity or
                // other lifecycle owner.
                deleteBlacklist((LifecycleOwner) ctx, targetId);
            }
        });
        new XPopup.Builder(ctx).navigationBarColor(Color.BLACK).asCustom(blacklistDialog).show();
    }

    public void sendFamilyGift(Context context, int familyId, int giftId, int giftNum, ArrayList<Integer> ids, Handler.Callback callback) {

        // Request 231, like sendGiftToFamily, but without startGiftNum and without a reset of the
        // combo state first. callback must be non-null, since both paths call it.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("formUserId", UserInfo.getInstance().getUserId());
        map.put("familyId", familyId);
        map.put("giftId", giftId);
        map.put("giftNumber", giftNum);
        map.put("toUserIdList", ids);
        NetUtils.postLiveWithParams(context, 231, "sendIM", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                mvpView.hideLoading();
                // On success the callback gets a Message with what 0. On failure what carries the
                // error code, for example 9 before the recharge dialog opens.
                callback.handleMessage(Message.obtain(null, 0));
            }

            @Override
            public void onFailure(int code, String msg) {
                updateComboView(mvpView.getComboView(), true, null);
                callback.handleMessage(Message.obtain(null, code));
                // Code 9 opens the recharge dialog with source "FAMILY", 16 asks to buy VIP, and
                // 120210 to 120217 show a tip dialog. Every other code is toasted.
                if (code == 9) {
                    DialogHelper.getInstance().showRechargeDialog(context, "FAMILY", RechargeConfig.rechargeEntry());
                    ToastUtil.toastShortMessage(msg);
                } else if (code == 16) {
                    showVipGiftPopup(context);
                } else if (code >= 120210 && code <= 120217) {
                    DialogHelper.getInstance().showTipMessageDialog(context, msg);
                } else {
                    ToastUtil.toastShortMessage(msg);
                }
            }


        });
    }

    public final void showVipGiftPopup(Context context) {
        // Confirming opens the VIP purchase dialog with an empty source argument.
        DeleteDialog dialog = new DeleteDialog(context);
        dialog.setContent("开通会员才能赠送VIP礼物哦");
        dialog.setTitle("温馨提示");
        dialog.setCancelTxt("取消");
        dialog.setSureTxt("去开通");
        dialog.setCallBack(new DeleteDialog.SureListener() {
            @Override
            public void onSure() {
                DialogHelper.getInstance().showBuyVipDialog(context, "");
            }
        });
        new XPopup.Builder(context).navigationBarColor(Color.BLACK).asCustom(dialog).show();
    }

    public void loadAirdropRecordAndDetails(FamilyViewModel viewModel) {
        viewModel.getAirdropRecordAndDetails(new GamResponseObserver<Pair<AirdropDetails, AirdropList>>() {
            @Override
            public void onSuccessful(@NonNull GamResponse<Pair<AirdropDetails, AirdropList>> response) {
                // A null pair ends the call without any toast. With code 0 the page advances and
                // both parts go to the view. A non-empty resultInfo is toasted on any result code,
                // success included.
                Pair<AirdropDetails, AirdropList> pair = response.getData();
                if (pair == null) return;
                AirdropDetails gold = pair.component1();
                AirdropList items = pair.component2();
                if (response.getData() != null && response.getResultCode() == 0) {
                    pageIndex++;
                    mvpView.showAirdropList(gold, items);
                }
                if (!TextUtils.isEmpty(response.getResultInfo())) {
                    ToastUtil.toastShortMessage(response.getResultInfo());
                }
            }
        });
    }

    public int getStartGiftNum() {
        return startGiftNum;
    }

    //更新最后一条消息的亲密度展示
    public void updateLastMessageCloseNum(String closeNum, String location) {
        // Without a current provider, or with fewer than two messages, nothing changes.
        ChatProvider currentProvider = C2CChatManagerKit.getInstance().getCurrentProvider();
        if (currentProvider == null) {
            return;
        }
        List<MessageInfo> dataSource = currentProvider.getDataSource();
        if (dataSource != null && dataSource.size() >= 2) {
            MessageInfo info = null;
            //在最后两条消息中查找类型不是256/150的消息
            for (int i = dataSource.size() - 1; i >= dataSource.size() - 2; i--) {
                info = dataSource.get(i);
                if (info.getMsgType() != 256 && info.getMsgType() != 150) {
                    break;
                }
            }
            // Messages with call type 2 are skipped unless their status is 3.
            if (info != null && (info.getCallType() != 2 || info.getStatus() == 3)) {
                CloudCustomDataBean cloudCustomData = MessageInfoUtil.getCloudCustomData(info);
                if (cloudCustomData == null) {
                    return;
                }
                // An equal value ends the call without a write. The location is replaced only when
                // the new one is non-empty and differs from the stored one.
                if (closeNum.equals(cloudCustomData.getShowCloseNum())) {
                    return;
                }
                if (!StringUtils.isEmpty(location) && !location.equals(cloudCustomData.getShowToLocation())) {
                    cloudCustomData.setShowToLocation(location);
                }
                cloudCustomData.setShowCloseNum(closeNum);
                // Status 3 writes the update into local custom data and stops. Otherwise the cloud
                // custom data is rewritten only when the message carries no free-message tip.
                if (info.getStatus() == 3) {
                    info.getTimMessage().setLocalCustomData(GsonUtils.toJson(cloudCustomData));
                    return;
                }
                if (StringUtils.isEmpty(cloudCustomData.getFreeMsgTips())) {
                    info.getTimMessage().setCloudCustomData(GsonUtils.toJson(cloudCustomData));
                }
            }
        }
    }

    //家族内送礼
    public void sendGiftToFamily(Context context, int familyId, GiftListBean giftInfo, int giftNumber, ArrayList<Integer> userIds, boolean seekConfig) {
        if (giftInfo == null) {
            return;
        }
        // Combo state is checked before the parameters are built, so a changed gift sends
        // startGiftNum 0.
        resetComboState(giftInfo, mvpView.isInputEnabled(), seekConfig);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        params.put("familyId", familyId);
        params.put("giftId", giftInfo.getId());
        params.put("startGiftNum", startGiftNum);
        params.put("giftNumber", giftNumber);
        params.put("toUserIdList", userIds);
        ResultCallback<SendGiftResponse> callback = new ResultCallback<SendGiftResponse>() {
            @Override
            public void onSuccess(SendGiftResponse data) {
                mvpView.hideLoading();
                if (giftInfo != null && data.getResponseBean() != null) {
                    // Unlike sendGiftToFamilyMembers, this call does not change the gift's
                    // specialEffects, and it passes false to showGiftAnimation.
                    mvpView.showGiftAnimation(giftInfo, giftNumber, false, seekConfig);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure branches match sendFamilyGift, plus 120009, which opens the
                // certification dialog.
                updateComboView(mvpView.getComboView(), true, null);
                if (code == 9) {
                    DialogHelper.getInstance().showRechargeDialog(context, "FAMILY", RechargeConfig.rechargeEntry());
                    ToastUtil.toastShortMessage(msg);
                } else if (code == 16) {
                    showVipGiftPopup(context);
                } else if (code >= 120210 && code <= 120217) {
                    DialogHelper.getInstance().showTipMessageDialog(context, msg);
                } else if (code == 120009) {
                    DialogHelper.getInstance().showGeneralCertificationDialog(context);
                } else {
                    ToastUtil.toastShortMessage(msg);
                }
            }
        };
        NetUtils.postLiveRequest(context, 231, "sendIM", params, SendGiftResponse.class, callback);
    }

    public FamilyMemberListItem buildFamilyMember(int level, int status, UserBase userBase, boolean selected) {
        // A positional constructor where only level, status, userBase and selected vary;
        // everything else is a fixed default. userBase must be non-null, since its id is also
        // turned into the string user id.
        return new FamilyMemberListItem("", 2, 0, 0L, level, status, "", 0, false, false, 0, "", 0, 0, 0, Integer.valueOf(0),
                0L, userBase, "" + userBase.getUserId(), true, selected);
    }

    //快捷招呼弹窗
    public void showQuickGreetDialog(FragmentManager manager, Context context, String userId) {
        // A dialog that is still showing is kept. Otherwise a new instance replaces the field.
        if (greetDialog != null && greetDialog.getDialog() != null && greetDialog.getDialog().isShowing()) {
            return;
        }
        greetDialog = new ChatGreetWomenDialog();
        // The chosen voice ids are sent through sendSayHello with onlineAssistant false.
        greetDialog.setSendListener(list -> sendSayHello(context, userId, list, false));
        greetDialog.show(manager, "quickGreet");
    }

    public void showFreeMsgTipsDialog(Context context, String msg) {
        warningDialog = new DeleteDialog(context);
        warningDialog.setTitle("温馨提示");
        warningDialog.setContent(msg);
        if (CommonUtils.isRealCertified()) {
            warningDialog.setSureTxt("我知道了");
        } else {
            warningDialog.setCancelTxt("我知道了");
            warningDialog.setSureTxt("前往认证");
            warningDialog.setCallBack(() -> context.startActivity(CertificationActivity.getStartIntent(context)));
        }
        new XPopup.Builder(context).navigationBarColor(Color.BLACK).asCustom(warningDialog).show();
    }

    public FamilyGiftModel buildFamilyGiftModel(GiftListBean giftInfo) {
        // Holds only the display fields: animation, name, static image, md5 key and the id as a
        // string.
        FamilyGiftModel model = new FamilyGiftModel();
        model.setAnimationUrl(giftInfo.getEffectImgUrl());
        model.setGiftName(giftInfo.getTitle());
        model.setImageUrl(giftInfo.getStaticImgUrl());
        model.setMd5Key(giftInfo.getMd5Key());
        model.setGiftId("" + giftInfo.getId());
        return model;
    }

    public FamilyGiftModel buildSenderGiftModel(GiftListBean giftInfo, int giftNum) {
        FamilyGiftModel model = new FamilyGiftModel();
        // The diamond value is assigned to the public field directly rather than through a setter.
        model.giftDiamond = giftInfo.getDiamond();
        model.setGiftNum(giftNum);
        model.setGiftName(giftInfo.getTitle());
        model.setGiftId("" + giftInfo.getId());
        model.setImageUrl(giftInfo.getStaticImgUrl());
        model.setAnimationUrl(giftInfo.getEffectImgUrl());
        model.setMd5Key(giftInfo.getMd5Key());
        // info carries the sender's avatar, name and ID on the model.
        FamilyGiftModel.DataExtInfo info = new FamilyGiftModel.DataExtInfo();
        info.setHeadImgUrl(UserInfo.getInstance().getAvatar());
        info.setNickName(UserInfo.getInstance().getName());
        info.setUserId(UserInfo.getInstance().getUserId());
        model.setExtInfo(info);
        return model;
    }

    public void checkChatStatus(LifecycleOwner owner, String userId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("toUserId", userId);
        // Request 86 passes the whole response to showResponse. Failures are ignored.
        NetUtils.postSendImRequest(owner, 86, "sendIM", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                mvpView.showResponse(result);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    //发送GIF表情
    public void sendGifMessage(Activity activity, ChatInfo chatInfo, String userId, Emoji emoji) {
        // A second tap within 500 ms is dropped before any message is built.
        if (DoubleClickUtils.isFastDoubleClick(500)) {
            return;
        }
        MessageInfo messageInfo = MessageInfoUtil.buildGifMessage(emoji, userId);
        if (sendMessageListener != null) {
            sendMessageListener.onSendMessage(messageInfo);
        }
        ChatManagerKit.getInstanceByChatInfo(chatInfo).sendMessage(messageInfo, false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                mvpView.clearInput();
                ConversationManagerKit.getInstance().removerLongTimeConversationList(userId);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Same error handling as sendGuessTheBox, plus 120009, which also opens the
                // certification dialog.
                if (errCode == 120006) {
                    RechargeConfig.INSTANCE.recordError(errMsg);
                    mvpView.moneyNotEnough();
                } else if (errCode == 120008) {
                    mvpView.showPrompt(errMsg);
                } else if (errCode == 10102) {
                    DialogHelper.getInstance().showGeneralCertificationDialog((Context) activity);
                } else if (errCode == 120009) {
                    DialogHelper.getInstance().showGeneralCertificationDialog(activity);
                }
            }
        });
    }

    public void sendChatNotice(LifecycleOwner owner, String userId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("formUserId", UserInfo.getInstance().getUserId());
        map.put("toUserId", userId);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("sendIM", map);
        // Request 108 uses the same nested sendIM shape as loadChatDetail. Only failures are
        // shown.
        NetUtils.postChatNotice(owner, 108, "", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(BaseResponse result) {
            }
        });
    }

    //领取福袋
    public void receiveAirdrop(FamilyViewModel viewModel, int position, MessageInfo messageInfo) {
        // The message body must be an Airdrop. The message's local custom int stores the outcome
        // of earlier claims: 1 after success or 2025, 2 after 2026, 3 after 2027.
        Airdrop body = (Airdrop) messageInfo.body;
        int localCustomInt = messageInfo.getTimMessage().getLocalCustomInt();
        //本地状态为1/2/3时只查询福袋详情
        if (localCustomInt != 1 && localCustomInt != 2 && localCustomInt != 3) {
            viewModel.getAirDrop(body.getId(), true, new GamResponseObserver<AirdropDetails>() {
                @Override
                public void onSuccessful(@NonNull GamResponse<AirdropDetails> response) {
                    if (response.getData() != null && response.getResultCode() == 0) {
                        // A successful claim names the received gift, stores 1, updates the list
                        // row at position and shows the claimed state. For example, after a 2026
                        // reply the value is 2, so the next tap only fetches details.
                        ToastUtil.toastShortMessage("领取成功:" + response.getData().getFamilyGiftBagReceive().getGiftName());
                        messageInfo.getTimMessage().setLocalCustomInt(1);
                        mvpView.updateAirdropStatus(position, response.getData().getFamilyGiftBagReceive());
                        mvpView.showAirdropReceived(response.getData());
                    } else if (response.getResultCode() == 2025) {
                        ToastUtil.toastShortMessage(response.getResultInfo());
                        messageInfo.getTimMessage().setLocalCustomInt(1);
                        mvpView.updateAirdropStatus(position, null);
                        mvpView.showAirdropReceived(response.getData());
                    } else if (response.getResultCode() == 2026) {
                        ToastUtil.toastShortMessage(response.getResultInfo());
                        messageInfo.getTimMessage().setLocalCustomInt(2);
                        mvpView.updateAirdropStatus(position, null);
                        mvpView.showAirdropReceived(response.getData());
                    } else if (response.getResultCode() == 2027) {
                        ToastUtil.toastShortMessage(response.getResultInfo());
                        messageInfo.getTimMessage().setLocalCustomInt(3);
                        mvpView.updateAirdropStatus(position, null);
                        mvpView.showAirdropReceived(response.getData());
                    } else if (response.getResultCode() == 2028) {
                        // Code 2028 shows the remaining seconds from the data and stores nothing,
                        // so the next tap tries to claim again.
                        ToastUtil.toastShortMessage("福袋倒计时中，" + response.getData().getRemainingSec() + "秒后即可开枪");
                    } else if (!TextUtils.isEmpty(response.getResultInfo())) {
                        ToastUtil.toastShortMessage(response.getResultInfo());
                    }
                }
            });
        } else {
            viewModel.getAirDropDetails(body.getId(), new GamResponseObserver<AirdropDetails>() {
                @Override
                public void onSuccessful(@NonNull GamResponse<AirdropDetails> response) {
                    if (response.getData() != null && response.getResultCode() == 0) {
                        mvpView.showAirdropDetails(response.getData());
                    }
                }
            });
        }
    }

    //发送骰子消息
    public void sendSieve(Activity activity, ChatInfo chatInfo, String userId) {
        MessageInfo messageInfo = MessageInfoUtil.buildSieveMessage(userId);
        if (sendMessageListener != null) {
            sendMessageListener.onSendMessage(messageInfo);
        }
        ChatManagerKit.getInstanceByChatInfo(chatInfo).sendMessage(messageInfo, false, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (errCode == 120006) {
                    RechargeConfig.INSTANCE.recordError(errMsg);
                    mvpView.moneyNotEnough();
                } else if (errCode == 120008) {
                    mvpView.showPrompt(errMsg);
                } else if (errCode == 10102) {
                    DialogHelper.getInstance().showGeneralCertificationDialog((Context) activity);
                }
            }

            @Override
            public void onSuccess(Object data) {
                mvpView.clearInput();
                ConversationManagerKit.getInstance().removerLongTimeConversationList(userId);
            }
        });
    }

    /**
     * Returns the tip message's id as an int. It falls back to 1 when there is no custom element,
     * when parsing yields null, or when the id is not numeric; for example id "abc" gives 1.
     */
    public int getTipMessageId(MessageInfo info) {
        try {
            V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
            if (customElem == null) {
                return 1;
            }
            TipCustomMessage message = GsonUtils.fromJson(new String(customElem.getData()), TipCustomMessage.class);
            if (message == null) {
                return 1;
            }
            return Integer.parseInt(message.getId());
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    //回答话匣子问题
    public void sendChatterBoxAnswer(Activity activity, MessageInfo info) {
        // The cancel comes first, even if the method then returns for a missing element. It shares
        // the tag "postChatterBoxesMessage" with sendChatterBoxQuestion, so either call stops the
        // other's pending request.
        NetUtils.cancelRequest("postChatterBoxesMessage");
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("toUserId", info.getFromUser());
        map.put("formUserId", UserInfo.getInstance().getUserId());
        // type 2 marks an answer; sendChatterBoxQuestion sends type 1.
        map.put("type", 2);
        V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
        if (customElem == null) {
            return;
        }
        TipCustomMessage message = new Gson().fromJson(new String(customElem.getData()), TipCustomMessage.class);
        if (message == null) {
            return;
        }
        CloudCustomDataBean bean = GsonUtils.fromJson(info.getTimMessage().getCloudCustomData(), CloudCustomDataBean.class);
        // The question's message key and time are copied only when they are present and non-empty.
        // The question list comes from the tip's describe field.
        if (bean != null) {
            String msgKey = bean.getMsgKey();
            String msgTime = bean.getMsgTime();
            if (!StringUtils.isEmpty(msgKey)) {
                map.put("qMsgKey", msgKey);
            }
            if (!StringUtils.isEmpty(msgTime)) {
                map.put("qMsgTime", msgTime);
            }
        }
        map.put("userQuestionList", message.getDescribe());
        NetUtils.postChatRequest("postChatterBoxesMessage", 102, "sendIM", map, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                // Code 9 and 120009 get extra handling, and then every failure is also toasted.
                if (code == 9) {
                    mvpView.moneyNotEnough();
                } else if (code == 120009) {
                    DialogHelper.getInstance().showGeneralCertificationDialog(activity);
                }
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(BaseResponse result) {
            }
        });
    }

    //发起话匣子
    public void sendChatterBoxQuestion(Activity activity, String userId) {
        NetUtils.cancelRequest("postChatterBoxesMessage");
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("toUserId", userId);
        map.put("formUserId", UserInfo.getInstance().getUserId());
        // type 1 starts a question to userId. On success the input is cleared and the user leaves
        // the long-time conversation list.
        map.put("type", 1);
        NetUtils.postChatRequest("postChatterBoxesMessage", 102, "sendIM", map, DeductionResponse.class, new ResultCallback<DeductionResponse>() {
            @Override
            public void onSuccess(DeductionResponse result) {
                mvpView.clearInput();
                ConversationManagerKit.getInstance().removerLongTimeConversationList(userId);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code == 9) {
                    mvpView.moneyNotEnough();
                } else if (code == 120009) {
                    DialogHelper.getInstance().showGeneralCertificationDialog(activity);
                }
                ToastUtil.toastShortMessage(msg);
            }
        });
    }

    //查看好友盲盒详情
    public void showBlindBoxDetails(FragmentActivity activity, MessageInfo info) {
        V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
        if (customElem == null) {
            return;
        }
        TipCustomMessage message = new Gson().fromJson(new String(customElem.getData()), TipCustomMessage.class);
        if (message == null) {
            return;
        }
        NetUtils.cancelRequest("showFriendsBlindBoxDialog");
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The tip's id and its expand value, sent as createDate, identify the record. The dialog
        // opens only when the response bean is non-null.
        map.put("id", message.getId());
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("createDate", message.getExpand());
        NetUtils.postImData("showFriendsBlindBoxDialog", 152, "userNoteRecord", map, NoteRecordResponse.class, new ResultCallback<NoteRecordResponse>() {
            @Override
            public void onSuccess(NoteRecordResponse result) {
                if (result != null && result.getResponseBean() != null) {
                    BlindBoxDetailsDialog dialog = new BlindBoxDetailsDialog(activity);
                    dialog.setData(result.getResponseBean());
                    new XPopup.Builder(activity).navigationBarColor(Color.BLACK).asCustom(dialog).show();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        });
    }

    //关注主播
    public void followAnchor(Context context, String anchorUserId, String liveId, int interestType) {
        // The previous follow request is cancelled first. liveId is sent only when non-empty.
        NetUtils.cancelRequest("followTheAnchor");
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("anchorUserId", anchorUserId);
        map.put("interestType", interestType);
        if (!StringUtils.isEmpty(liveId)) {
            map.put("liveId", liveId);
        }
        NetUtils.postLiveWithParams("followTheAnchor", 13, "liveReq", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                // Code 2018 opens the certification dialog instead of toasting.
                if (code == 2018) {
                    DialogHelper.getInstance().showGeneralCertificationDialog(context);
                } else {
                    ToastUtil.toastShortMessage(msg);
                }
            }

            @Override
            public void onSuccess(BaseResponse result) {
                // interestType 2 gives the unfollow toast; any other value gives the follow text.
                ToastUtil.toastShortMessage(interestType == 2 ? "已取消关注" : "关注成功，互相关注即可成为好友");
            }
        });
    }

    //换了礼物或不满足连击条件时重置连击状态
    public void resetComboState(GiftListBean giftInfo, boolean inputEnabled, boolean seekConfig) {
        // With no combo view, nothing is reset.
        if (mvpView.getComboView() == null) {
            return;
        }
        // The shown gift's id is parsed from the view's model, or 0 when there is none.
        int currentGiftId = mvpView.getComboView().getGiftModel() != null ? CommonUtils.toInt(mvpView.getComboView().getGiftModel().giftId) : 0;
        // A reset happens when there is no model, a different gift, disabled input or no seek
        // config. For example, view on gift 12 and another 12 with input enabled and seekConfig
        // keeps startGiftNum. Gift 15 clears giftShowing and zeroes startGiftNum.
        if (mvpView.getComboView().getGiftModel() == null || giftInfo.getId() != currentGiftId || !inputEnabled || !seekConfig) {
            giftShowing = false;
            if (mvpView.getComboView().getGiftModel() != null) {
                startGiftNum = 0;
            }
        }
    }

    //回答真心话
    public void acceptTruth(Activity activity, MessageInfo info, int position) {
        NetUtils.cancelRequest("acceptTruth");
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("toUserId", info.getFromUser());
        map.put("formUserId", UserInfo.getInstance().getUserId());
        map.put("type", 2);
        V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
        if (customElem == null) {
            return;
        }
        TipCustomMessage message = new Gson().fromJson(new String(customElem.getData()), TipCustomMessage.class);
        if (message == null) {
            return;
        }
        String expand = message.getExpand();
        String title = "";
        if (!StringUtils.isEmpty(expand)) {
            List<CustomMessageBean> customMessageBeans = GsonUtils.fromJson(expand, new TypeToken<List<CustomMessageBean>>() {
            }.getType());
            if (customMessageBeans != null && customMessageBeans.size() > position) {
                title = customMessageBeans.get(position).getTitle();
            }
        }
        // The question and the chosen option form one text. For example, content "Q" with title
        // "A" becomes "问：Q\n答：A".
        String content = "问：" + message.getContent() + "\n答：" + title;
        CloudCustomDataBean cloudCustomData = MessageInfoUtil.getCloudCustomData(info);
        if (cloudCustomData != null && !StringUtils.isEmpty(cloudCustomData.getMsgKey())) {
            map.put("qMsgKey", cloudCustomData.getMsgKey());
        }
        if (cloudCustomData != null && !StringUtils.isEmpty(cloudCustomData.getMsgTime())) {
            map.put("qMsgTime", cloudCustomData.getMsgTime());
        }
        map.put("content", content);
        NetUtils.postChatRequest("acceptTruth", 101, "sendIM", map, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                // Only 120009 and 9 are handled. Other failures are silent.
                if (code == 120009) {
                    DialogHelper.getInstance().showGeneralCertificationDialog(activity);
                } else if (code == 9) {
                    mvpView.moneyNotEnough();
                }
            }

            @Override
            public void onSuccess(BaseResponse result) {
            }
        });
    }

    /**
     * Reads one of three JSON shapes. With fromContent, the fields come from a nested JSON string
     * under "content". Objects with toUserId supply only the animation path and md5 key. Any other
     * object supplies all fields. A missing key throws JSONException, which returns null.
     */
    public FamilyGiftModel parseFamilyGiftModel(JSONObject object, String userId, boolean fromContent) {
        try {
            // Defaults used when a branch does not set them: a single-space image URL and an empty
            // gift name.
            String imageUrl = " ";
            String giftName = "";
            String animationUrl;
            String md5Key;
            String giftId;
            if (fromContent) {
                JSONObject content = new JSONObject(object.getString("content"));
                animationUrl = content.getString("animationUrl");
                md5Key = content.getString("md5Key");
                giftId = content.getString("giftId");
            } else if (object.has("toUserId")) {
                animationUrl = object.getString("giftGifPath");
                md5Key = object.getString("md5Key");
                // An empty animation path returns null. This branch leaves giftId "".
                if (StringUtils.isEmpty(animationUrl)) {
                    return null;
                }
                giftId = "";
            } else {
                animationUrl = object.getString("giftGifPath");
                giftName = object.getString("name");
                imageUrl = object.getString("giftIconPath");
                md5Key = object.getString("md5Key");
                giftId = object.getString("giftId");
            }
            if (object.has("giftNumber")) {
                object.getInt("giftNumber");
            }
            AppLogger.log(object.toString());
            FamilyGiftModel model = new FamilyGiftModel();
            model.setAnimationUrl(animationUrl);
            model.setGiftName(giftName);
            model.setImageUrl(imageUrl);
            model.setMd5Key(md5Key);
            model.setGiftId(giftId);
            // The given userId is the only value set on the ext info.
            FamilyGiftModel.DataExtInfo info = new FamilyGiftModel.DataExtInfo();
            info.setUserId(userId);
            model.setExtInfo(info);
            return model;
        } catch (JSONException e) {
            return null;
        }
    }

    public void sendChatContent(LifecycleOwner owner, String userId, String content) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("formUserId", UserInfo.getInstance().getUserId());
        map.put("toUserId", userId);
        map.put("content", content);
        // Request 111 sends plain content. Success only logs the response data.
        NetUtils.postSendImData(owner, 111, "sendIM", map, GiftResourceResponse.class, new ResultCallback<GiftResourceResponse>() {
            @Override
            public void onSuccess(GiftResourceResponse result) {
                LogUtils.v(TAG, result.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        });
    }

    //发送快捷消息
    public void sendFastMessage(Context context, String userId, FastMessageBean bean, boolean onlineAssistant) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        List<String> toUserId = new ArrayList<>();
        toUserId.add(userId);
        // Same request 56 and tag as sendSayHello. Here the bean supplies a single
        // userSendVoiceId, the message type and the content, and no analytics events are reported.
        params.put("toUserIds", toUserId);
        params.put("userSendVoiceId", bean.getId());
        params.put("type", bean.getMessageType());
        params.put("content", bean.getMessageContent());
        params.put("sourceType", onlineAssistant ? 1 : 0);
        NetUtils.postChatRequest("ChatFragment", 56, "sayHello", params, DeductionResponse.class, new ResultCallback<DeductionResponse>() {
            @Override
            public void onSuccess(DeductionResponse result) {
                mvpView.showLoading2();
                mvpView.clearInput();
                mvpView.showToast(String.valueOf(result.getResponseBean().getCloseNum()));
                ConversationManagerKit.getInstance().removerLongTimeConversationList(userId);
                if (!TextUtils.isEmpty(result.getResponseBean().getFreeMsgTips())) {
                    showFreeMsgTipsDialog(context, result.getResponseBean().getFreeMsgTips());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Code 11 uses the ToastUtils helper rather than ToastUtil. Otherwise it handles
                // the same codes as sendSayHello.
                if (code == 11) {
                    ToastUtils.showShort("您已被对方拉黑");
                } else if (code == 9) {
                    mvpView.moneyNotEnough();
                } else if (code == 100) {
                    showRemoveBlackListDialog(context, CommonUtils.toLong(userId));
                }
                mvpView.showLoading2();
            }
        });
    }

    public void followUser(Context context, long targetUserId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("targetUserId", targetUserId);
        map.put("likeType", 1);
        // Request 18 with likeType 1, unlike likeUser and likeTargetUser, which send 19. Code 100
        // offers to remove the target from the blacklist. On success the view reloads.
        NetUtils.postImBaseWithParams((LifecycleOwner) context, 18, "userLike", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                if (code == 1001) {
                    mvpView.showPrompt(msg);
                } else if (code == 100) {
                    showRemoveBlackListDialog(context, targetUserId);
                } else {
                    mvpView.showMessage(msg);
                }
            }

            @Override
            public void onSuccess(BaseResponse result) {
                mvpView.reload();
                ToastUtil.toastShortMessage(result.getResultInfo());
            }
        });
    }

    //移出黑名单
    public void deleteBlacklist(LifecycleOwner owner, long targetUserId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("targetUserId", targetUserId);
        map.put("likeType", 4);
        // Request 19 with likeType 4 pairs with blockUser's request 18. On success the secondary
        // loading is hidden.
        NetUtils.postImData(owner, 19, "userLike", map, GetTargetUsersResponse.class, new ResultCallback<GetTargetUsersResponse>() {
            @Override
            public void onSuccess(GetTargetUsersResponse result) {
                mvpView.hideLoading2();
                ToastUtil.toastShortMessage("已成功从黑名单中移除");
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        });
    }

    public void showFamilyUserCard(Context context, String userId, String nickName, int familyId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("toUserId", userId);
        params.put("liveId", "11");
        params.put("familyId", familyId);
        // Same request as showLiveUserCard, but the family id is passed in, there is no family
        // check, and the nickname comes from the caller rather than from cpNickLabel.
        NetUtils.postLiveRequest("LiveUserCardDialog", 4, "liveReq", params, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (TextUtils.isEmpty(data.getOriginalData())) {
                    return;
                }
                showUserCardDialog(context, userId, nickName, data.getOriginalData());
            }

            @Override
            public void onFailure(int code, String msg) {
                com.tencent.qcloud.tuicore.util.ToastUtil.toastShortMessage(msg);
            }
        });
    }

    public void showRewardGiftDialog(FragmentActivity activity, ChatInfo chatInfo, MessageInfo messageInfo) {
        V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
        if (customElem == null) {
            return;
        }
        TipCustomMessage message = GsonUtils.fromJson(new String(customElem.getData()), TipCustomMessage.class);
        if (message == null) {
            return;
        }
        // The fields are captured now. The dialog's confirm action later sends a single gift using
        // id and url, so id must parse as an int.
        String id = message.getId();
        String expand = message.getExpand();
        String content = message.getContent();
        String describe = message.getDescribe();
        String url = message.getUrl();
        DialogHelper.getInstance().showSendRewardGiftDialog(activity, expand, content, describe,
                () -> sendRewardGiftMessage(url, id, activity, chatInfo, messageInfo));
    }

    //修改备注名
    public void updateNoteName(LifecycleOwner owner, String targetUserId, String noteName) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("targetUserId", targetUserId);
        map.put("noteName", noteName);
        NetUtils.postImBaseWithParams(owner, 63, "userNoteName", map, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Both the requested note name and the server's data string go to updateGroupName.
                mvpView.updateGroupName(noteName, result.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
            }
        });
    }

    //发起真心话
    public void sendTruthMessage(Activity activity, String userId) {
        // Pending requests with this tag are cancelled first. Request 101 is also used by
        // acceptTruth, but without type or content here.
        NetUtils.cancelRequest("postTruthMessage");
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("toUserId", userId);
        map.put("formUserId", UserInfo.getInstance().getUserId());
        NetUtils.postChatRequest("postTruthMessage", 101, "sendIM", map, DeductionResponse.class, new ResultCallback<DeductionResponse>() {
            @Override
            public void onSuccess(DeductionResponse result) {
                mvpView.clearInput();
                ConversationManagerKit.getInstance().removerLongTimeConversationList(userId);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code == 9) {
                    mvpView.moneyNotEnough();
                } else if (code == 120009) {
                    DialogHelper.getInstance().showGeneralCertificationDialog(activity);
                }
                ToastUtil.toastShortMessage(msg);
            }
        });
    }

    //查询礼物列表
    public void loadGiftList(LifecycleOwner owner) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // isAddFriend 0 and showPositions 2 select the gift list. The view gets the bean's gift
        // list, and failures are ignored.
        map.put("isAddFriend", 0);
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("showPositions", 2);
        NetUtils.postChatRequest(owner, 1, "gift", map, GiftResourceResponse.class, new ResultCallback<GiftResourceResponse>() {
            @Override
            public void onSuccess(GiftResourceResponse result) {
                mvpView.showGiftList(result.getResponseBean().getGiftList());
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public void loadAirdropRecords(FamilyViewModel viewModel) {
        // Sends the current page and advances it only on a code 0 reply with data. For example,
        // the first call asks for page 1, and after success the next call asks for 2.
        viewModel.getAirdropRecord(pageIndex, new GamResponseObserver<AirdropDetails>() {
            @Override
            public void onSuccessful(@NonNull GamResponse<AirdropDetails> response) {
                if (response.getData() != null && response.getResultCode() == 0) {
                    pageIndex++;
                    mvpView.showAirdropRecords(response.getData().getRecords());
                }
            }
        });
    }

    public void loadRecords(LifecycleOwner owner) {
        // Request 59 takes no parameters. The bean goes to showRecords, and the failure text goes
        // to showMessage.
        NetUtils.postTypedRequest(owner, 59, RecordResponse.class, new ResultCallback<RecordResponse>() {
            @Override
            public void onSuccess(RecordResponse result) {
                mvpView.showRecords(result.getResponseBean());
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
            }
        });
    }

    public void loadBottomTasks(FamilyViewModel viewModel, String userId) {
        viewModel.queryC2CBottomTasks(userId, new GamResponseObserver<FamilyTasks>() {
            @Override
            public void onSuccessful(@NonNull GamResponse<FamilyTasks> response) {
                // Only a code 0 reply with a non-empty confs list reaches the view.
                if (response.getResultCode() == 0 && response.getData() != null) {
                    if (CollectionUtils2.isEmpty(response.getData().getConfs())) {
                        return;
                    }
                    mvpView.showFamilyConfs(response.getData().getConfs());
                }
            }
        });
    }

    public void setOnSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void handleRoute(Activity activity, String route) {
        // With null JSON only the plain routes apply: a chat route is started as a new-task
        // activity instead of through openChat.
        handleRoute(activity, route, null);
    }

    public void loadAirdropDetails(FamilyViewModel viewModel, String airdropId) {
        // Only a code 0 reply with data reaches showAirdropDetails.
        viewModel.getAirDropDetails(airdropId, new GamResponseObserver<AirdropDetails>() {
            @Override
            public void onSuccessful(@NonNull GamResponse<AirdropDetails> response) {
                if (response.getData() != null && response.getResultCode() == 0) {
                    mvpView.showAirdropDetails(response.getData());
                }
            }
        });
    }

    public void receiveAirdropById(FamilyViewModel viewModel, String airdropId) {
        // Same claim request as receiveAirdrop, without a list position or stored local status. A
        // successful claim also shows the received airdrop, and there is no 2028 branch.
        viewModel.getAirDrop(airdropId, true, new GamResponseObserver<AirdropDetails>() {
            @Override
            public void onSuccessful(@NonNull GamResponse<AirdropDetails> response) {
                if (response.getData() != null && response.getResultCode() == 0) {
                    ToastUtil.toastShortMessage("领取成功");
                    mvpView.showAirdropReceived(response.getData());
                    mvpView.showAirdrop(response.getData().getFamilyGiftBagReceive());
                } else if (response.getResultCode() == 2025) {
                    ToastUtil.toastShortMessage(response.getResultInfo());
                    mvpView.showAirdropReceived(response.getData());
                } else if (response.getResultCode() == 2026) {
                    ToastUtil.toastShortMessage(response.getResultInfo());
                    mvpView.showAirdropReceived(response.getData());
                } else if (response.getResultCode() == 2027) {
                    ToastUtil.toastShortMessage(response.getResultInfo());
                    mvpView.showAirdropReceived(response.getData());
                } else if (!TextUtils.isEmpty(response.getResultInfo())) {
                    ToastUtil.toastShortMessage(response.getResultInfo());
                }
            }
        });
    }

    public UserBase buildUserBase(String faceUrl, String nickName, String userId) {
        // Only nickname, face URL and the user id vary. The id is converted with
        // CommonUtils.toInt, and the other fields are fixed defaults.
        Integer zero = 0;
        return new UserBase(0, false, 0, 0, zero, zero, nickName, faceUrl, CommonUtils.toInt(userId), null);
    }

    public void addStartGiftNum(int count) {
        // Adds to the running combo count. For example, 0 plus 1 plus 1 gives 2, which the next
        // family gift request sends as startGiftNum.
        startGiftNum += count;
    }

    public void setStartGiftNum(int startGiftNum) {
        this.startGiftNum = startGiftNum;
    }
}

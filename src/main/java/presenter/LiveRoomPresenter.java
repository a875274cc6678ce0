/*
 * Drives the live room screen for the attached AudienceLiveView (mvpView). Most public methods
 * build an ArrayMap of request fields, post it through NetUtils with a numeric request code and a
 * wrapper key, and then either hand the result to the view or show a toast. Other methods build
 * XPopup and fragment dialogs and keep them in fields, so a second open while one is showing
 * returns early; clearDialogs drops those references when the room is left. Shared mutable state
 * (isLinking, linkMode, the PK page counters, retryCount, remindCount, watchStartTime) is changed
 * from network callbacks, and per-user SPUtils preferences hold the link-mic switches, the
 * paid-danmu acknowledgement and the daily wish-remind counter. Dialogs chain into each other, for
 * example user card, then its more menu, then a ban, block or room-manager confirm, then the
 * request.
 */
package presenter;

import org.jetbrains.annotations.NotNull;

import liveview.AudienceLiveView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import live.LiveEntryManager;
import app.live.LiveResultCallback;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.liteav.showlive.ui.dialog.PkSelectDialog;
import com.tencent.liteav.showlive.ui.view.ShowAnchorFunctionView;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.model.ExtInfo;
import com.tencent.qcloud.tuicore.model.TUIGiftModel;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel;
import com.tencent.qcloud.tuikit.tuibarrage.presenter.ITUIBarragePresenter;
import com.tencent.qcloud.tuikit.tuibarrage.presenter.TUIBarrageCallBack;
import com.tencent.qcloud.tuikit.tuibarrage.view.ITUIBarrageDisplayView;
import com.tencent.qcloud.tuikit.tuibarrage.view.ITUIBarrageListener;
import com.tencent.qcloud.tuikit.tuibarrage.view.TUIBarrageSendView;
import com.tencent.qcloud.tuikit.tuiplayer.view.listener.TUIPlayerViewListener;
import com.tencent.qcloud.tuikit.tuipusher.view.listener.TUIPusherViewListener;
import com.zy.gamapp.App;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.BaseBottomPopWindow;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.IllustrateDialog;
import com.zy.gamapp.dialogs.LinkActionDialog;
import com.zy.gamapp.dialogs.LinkOtherUserDialog;
import com.zy.gamapp.dialogs.LinkStyleSelectDialog;
import com.zy.gamapp.dialogs.LinkUserDialog;
import com.zy.gamapp.dialogs.LinkUserListener;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.BGMResponse;
import com.zy.gamapp.model.responseBean.BannerResponse;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.GiftResourceResponse;
import com.zy.gamapp.model.responseBean.LiveRoomResponse;
import com.zy.gamapp.model.responseBean.LiveWishGiftResponse;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.model.responseBean.SendGiftResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.live.ShowLiveAnchorActivity;
import com.zy.gamapp.ui.live.bean.LinkUser;
import com.zy.gamapp.ui.live.bean.LinkUserResponse;
import com.zy.gamapp.ui.live.bean.LiveInfoResponse;
import com.zy.gamapp.ui.live.bean.LiveLevelUpResponse;
import com.zy.gamapp.ui.live.bean.LiveLinkResponse;
import com.zy.gamapp.ui.live.bean.LiveOverResponse;
import com.zy.gamapp.ui.live.bean.LivePkHistoryResponse;
import com.zy.gamapp.ui.live.bean.LivePkResponse;
import com.zy.gamapp.ui.live.bean.LivePkSettingResponse;
import com.zy.gamapp.ui.live.bean.LiveSendMsgResponse;
import com.zy.gamapp.ui.live.dialog.FollowAnchorDialog;
import com.zy.gamapp.ui.live.dialog.LiveAnchorFansGroupDialog;
import com.zy.gamapp.ui.live.dialog.LiveAudienceFansGroupDialog;
import com.zy.gamapp.ui.live.dialog.LiveJoinFansGroupDialog;
import com.zy.gamapp.ui.live.dialog.LiveRoomManagerDialog;
import com.zy.gamapp.ui.live.dialog.LiveUserCardDialog;
import com.zy.gamapp.ui.live.dialog.LiveWishGiftDialog;
import com.zy.gamapp.ui.live.dialog.OnlineAudienceDialog;
import com.zy.gamapp.ui.live.dialog.PopularityListDialog;
import com.zy.gamapp.ui.live.dialog.ShareLiveDialog;
import com.zy.gamapp.ui.mine.report.ReportActivity;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamlib.base.constant.AppRuntimeKt;

import java.util.List;

import kotlin.Unit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONObject;

/**
 * 直播间业务 Presenter：弹幕、礼物、连麦、PK、粉丝团及各类弹窗
 */
public class LiveRoomPresenter extends BasePresenter<AudienceLiveView> {

    /**
     * Set back to 0 by startLive when it succeeds or fails. Each server failure adds one, up to 2,
     * unless the code is 11.
     */
    public int retryCount = 0;
    /**
     * Per-anchor count of wish reminders confirmed today. showWishRemindPopup loads it from the
     * "_live" preferences, and its confirm handler increments it and writes it back under the
     * anchor id.
     */
    public int remindCount = 0;
    /**
     * Next page for loadPkHistory. A call with isRefresh false restarts at 1, a call with true
     * goes on from the stored value, and every successful response adds one.
     */
    public int pkPage = 1;
    /**
     * Next page for loadPkHistoryForAnchor. A call with append false restarts at 1, and only a
     * response with a non-null bean adds one.
     */
    public int anchorPkPage = 1;

    /**
     * The three confirm popups are kept so their show methods can return early while the same
     * popup is still showing. clearDialogs drops the references.
     */
    public BaseXpopup banPopup;
    public BaseXpopup blockPopup;
    public BaseXpopup remindPopup;

    /**
     * Set to null by its own onDismiss listener and by dismissFollowAnchorDialog, so the next
     * showFollowAnchorDialog builds a fresh one.
     */
    public FollowAnchorDialog followAnchorDialog;
    /**
     * Created by setupBarrageListener and removed from the send view by removeBarrageListener.
     */
    public ITUIBarrageListener barrageListener;
    public LiveUserCardDialog userCardDialog;
    public BaseBottomPopup bottomPopup;
    public LiveRoomManagerDialog roomManagerDialog;
    public LiveAnchorFansGroupDialog anchorFansGroupDialog;
    public LiveAudienceFansGroupDialog audienceFansGroupDialog;
    public LiveJoinFansGroupDialog joinFansGroupDialog;
    /**
     * Only read by clearDialogs. showPopularityList shows a local dialog and does not store it
     * here.
     */
    public PopularityListDialog popularityDialog;
    public BaseXpopup warningPopup;

    public LiveWishGiftDialog wishGiftDialog;
    public ShareLiveDialog shareLiveDialog;
    public IllustrateDialog illustrateDialog;
    /**
     * Set true when sendLinkRequest is queued without an apply list. Set false when that request
     * fails, when endLinkOnMic succeeds and when cancelLinkApply succeeds. While it is true,
     * confirmLinkRequest sends without asking first.
     */
    public boolean isLinking;
    /**
     * Read by setMicState. A value of 1 applies only the mic state; a value of 2 also applies the
     * camera state when a camera state is given.
     */
    public int linkMode = 0;
    /**
     * Start, in epoch milliseconds, of the watch interval not yet reported. A value of 0 means no
     * interval is running. reportWatchDuration starts and restarts it, and clearDialogs sets it
     * back to 0.
     */
    public long watchStartTime;

    /**
     * 关闭FollowAnchorDialog
     */
    private void dismissFollowAnchorDialog() {
        // Destroys the dialog and clears the field. The 5-second auto-dismiss set up in
        // showFollowAnchorDialog calls this.
        if (this.followAnchorDialog != null) {
            this.followAnchorDialog.destroy();
            this.followAnchorDialog = null;
        }
    }

    /**
     * The same as openUserCard with isRankLiver fixed to false.
     */
    public void openUserCardWithFlags(Context context, String toUtId, String nickName, String liveId, String anchorId,
            boolean isPkMember, boolean isPkAnchor) {
        openUserCard(context, toUtId, nickName, liveId, anchorId, isPkMember, isPkAnchor, false);
    }

    /**
     * Opens a card with all three flags false.
     */
    public void openUserCardBasic(Context context, String toUtId, String nickName, String liveId, String anchorId) {
        openUserCard(context, toUtId, nickName, liveId, anchorId, false, false, false);
    }

    /**
     * Sets only the PK-member flag from the caller; isPkAnchor and isRankLiver are false.
     */
    public void openUserCardFromAt(Context context, String toUtId, String nickName, String liveId, String anchorId,
            boolean isPkMember) {
        openUserCard(context, toUtId, nickName, liveId, anchorId, isPkMember, false, false);
    }

    /**
     * Adapter for the audience fans group's Kotlin listener. It takes the listener's (liveId,
     * anchorId, nickName, toUtId) order, puts the values in openUserCardBasic's order and returns
     * null in place of Unit.
     */
    private Unit openUserCardFromActivity(Activity activity, String liveId, String anchorId, String nickName, String toUtId) {
        openUserCardBasic(activity, toUtId, nickName, liveId, anchorId);
        return null;
    }

    /**
     * Adapter for the anchor fans group panel, whose listener passes the anchor id before the live
     * id. The values are put in openUserCardBasic's order.
     */
    private Unit openUserCardFromAnchorPanel(Activity activity, String anchorId, String liveId, String nickName,
            String toUtId) {
        openUserCardBasic(activity, toUtId, nickName, liveId, anchorId);
        return null;
    }

    /**
     * The only path that opens a card with isRankLiver true. It uses the presenter's activity as
     * the context, because the popularity dialog's listener passes none.
     */
    private Unit openUserCardFromPopularity(String anchorId, String liveId, String nickName, String toUtId) {
        openUserCard(activity, toUtId, nickName, liveId, anchorId, false, false, true);
        return null;
    }

    /**
     * Posts a chat or danmu line, then enriches the same barrage model with the sender's levels,
     * fan-group data, decorations and server-rendered HTML before giving it back through callback
     * with code 0. Optional anchor and @-mention fields go out only when they are non-empty. On
     * failure only a toast appears and callback is not called, so the caller never gets the model
     * back.
     */
    public void sendLiveMessage(TUIBarrageModel barrageModel, String userId, String sessionId,
            boolean updateAnchorValue, TUIBarrageCallBack.ActionCallback callback) {
        // The tag matches the one used by the post below, so the NetUtils session under that tag
        // is cleared before the new request is made.
        NetUtils.clearSession("sendLiveMessage");
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("content", barrageModel.message);
        params.put("liveId", sessionId);
        if (!StringUtils.isEmpty(userId)) {
            params.put("anchorUserId", userId);
        }
        // The @-mention entries in extInfo must be strings or absent. An absent or empty entry is
        // left out of the request.
        if (!StringUtils.isEmpty((CharSequence) barrageModel.extInfo.get("atUserValue"))) {
            params.put("atUserValue", barrageModel.extInfo.get("atUserValue"));
        }
        if (!StringUtils.isEmpty((CharSequence) barrageModel.extInfo.get("atUserId"))) {
            params.put("atUserId", barrageModel.extInfo.get("atUserId"));
        }
        NetUtils.postLiveRequest("sendLiveMessage", 9, "requestParam", params, LiveSendMsgResponse.class,
                new ResultCallback<LiveSendMsgResponse>() {
                    @Override
                    public void onSuccess(LiveSendMsgResponse response) {
                        if (updateAnchorValue) {
                            // Without updateAnchorValue, any anchorValue already in extInfo stays
                            // as it is.
                            barrageModel.extInfo.put("anchorValue", response.getResponseBean().getAnchorLevel());
                        }
                        barrageModel.extInfo.put("richValue", response.getResponseBean().getRichLevel());
                        barrageModel.extInfo.put("role", response.getResponseBean().getRole());
                        barrageModel.extInfo.put("guard", response.getResponseBean().getWishRuler());
                        barrageModel.extInfo.put("fansLevel", response.getResponseBean().getFansLevel());
                        barrageModel.extInfo.put("fansName", response.getResponseBean().getFansName());
                        barrageModel.extInfo.put("fansStatus", response.getResponseBean().getFansStatus());
                        barrageModel.extInfo.put("fansStyle", response.getResponseBean().getFansStyle());
                        // These two values come from the locally cached current-user extension,
                        // not from the response, and are turned into strings by concatenating with
                        // "".
                        barrageModel.extInfo.put("cardNobleLevel",
                                AppRuntimeKt.getCurrentUserExt().getMaxCardLevel() + "");
                        barrageModel.extInfo.put("hideMyself", AppRuntimeKt.getCurrentUserExt().getHideMyself() + "");
                        barrageModel.htmlContent = response.getResponseBean().getHtmlContent();
                        barrageModel.dress = response.getResponseBean().getDecorateResources();
                        // The model goes back only after every extInfo entry is written, so the
                        // caller displays the enriched version.
                        callback.onCallback(0, barrageModel);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * Asks for background-music effects with effectType 1. A null bean is ignored and failures are
     * silent, so the view only ever gets a non-null list.
     */
    public void loadBgmList(LifecycleOwner owner) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("effectType", 1);
        NetUtils.postLiveRequest(owner, 29, "requestParam", params, BGMResponse.class,
                new ResultCallback<BGMResponse>() {
                    @Override
                    public void onSuccess(final BGMResponse response) {
                        if (response.getResponseBean() == null) {
                            return;
                        }
                        mvpView.showBgmList(response.getResponseBean());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }

    /**
     * An audience member asks to link with the anchor. If a request is already in progress
     * (isLinking), it resends at once. Otherwise it first shows a confirm popup, whose button
     * handler SendContentListener gets this presenter and the same owner, user id and micId.
     */
    public void confirmLinkRequest(Context context, LifecycleOwner owner, String toUserId, String micId) {
        if (isLinking) {
            // micId goes into sendLinkRequest's liveId parameter and is sent as the "liveId"
            // field.
            sendLinkRequest(owner, toUserId, micId);
            return;
        }
        BaseXpopup xpopup = new BaseXpopup(context);
        xpopup.setTitle("提示");
        xpopup.setContent("是否向主播申请连线");
        xpopup.setConfirmText("确认");
        xpopup.setCancelText("取消");
        xpopup.setOnBtnClickListener(new SendContentListener(this, owner, toUserId, micId));
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(xpopup)
                .show();
    }

    /**
     * 根据剩余免费弹幕次数更新输入框提示
     * @param view
     */
    public final void updateDanmuHint(TUIBarrageSendView view) {
        // The hint shows the free count while one is left. For example, 3 gives the free-sends
        // message with 3, while 0 or a negative value gives the 2-diamonds-per-line price.
        int leftCount = getFreeBulletCount();
        if (leftCount <= 0) {
            view.mEditText.setHint("直播弹幕，2钻石/条");
        } else {
            view.mEditText.setHint("当前可免费发送" + leftCount + "次");
        }
    }

    /**
     * A new dialog is made for each call and is not stored, so clearDialogs cannot dismiss it.
     * roomId becomes the source tag, and tapping a ranked member opens that member's card through
     * openUserCardFromPopularity.
     */
    public void showPopularityList(FragmentManager fragmentManager, String roomId, String liveId) {
        PopularityListDialog dialog = new PopularityListDialog();
        dialog.setLiveId(liveId);
        dialog.setSourceTag(roomId);
        dialog.setOnRankMemberClickListener((cardAnchorId, cardLiveId, nickName, toUtId) ->
                openUserCardFromPopularity(cardAnchorId, cardLiveId, nickName, toUtId));
        dialog.show(fragmentManager, "AnchorFansGroupPanel");
    }

    /**
     * Sends the link request. The result depends on the response. A null bean does nothing. A null
     * apply-queue list means the request is waiting: isLinking becomes true, the toUserId is
     * recorded on the response, and the bean goes to the view. A non-null list opens
     * LinkOtherUserDialog with that list, and isLinking is left unchanged.
     */
    public void sendLinkRequest(LifecycleOwner owner, String toUserId, String liveId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("toUserId", toUserId);
        params.put("liveId", liveId);
        NetUtils.postLiveRequest(owner, 75, "requestParam", params, LiveLinkResponse.class,
                new ResultCallback<LiveLinkResponse>() {
                    @Override
                    public void onSuccess(final LiveLinkResponse response) {
                        if (response.getResponseBean() == null) {
                            return;
                        }
                        if (response.getResponseBean().getApplyMicQueueList() == null) {
                            isLinking = true;
                            ToastUtil.toastShortMessage("连线主播等候中");
                            response.setToUserId(toUserId);
                            mvpView.showLinkResult(response.getResponseBean());
                            return;
                        }
                        // Uses the presenter's activity as the dialog context.
                        showLinkOtherUsers(activity, owner, response.getResponseBean().getApplyMicQueueList());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A failed request clears isLinking, so the next confirmLinkRequest asks
                        // again.
                        isLinking = false;
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * Resets the three per-user link switches to camera off, mic on and anchor mic off. The
     * sp_open_live_link switch is not changed.
     */
    public void clearLinkPreferences() {
        SPUtils.getInstance(TUILogin.getUserId()).put("sp_live_link_camera_status", false);
        SPUtils.getInstance(TUILogin.getUserId()).put("sp_live_link_mic_status", true);
        SPUtils.getInstance(TUILogin.getUserId()).put("sp_live_link_mic_anchor_status", false);
    }

    /**
     * 弹幕开关切换
     */
    private Unit onDanmuSwitchChanged(TUIBarrageSendView view, View v, Boolean checked) {
        // Runs when the danmu switch changes. When it is turned on and the user has not yet
        // accepted the paid-danmu notice (isShowDanmuAlert in the "<userId>_config" preferences),
        // the send view is closed and the payment popup is shown. If the notice was already
        // accepted, the hint shows the free count. Turning the switch off restores the normal chat
        // hint.
        if (checked) {
            boolean paidMessage = SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_config").getBoolean("isShowDanmuAlert", false);
            if (!paidMessage) {
                view.dismiss();
                // The popup is posted 200 ms later on the switch, after the send view's dismiss
                // call.
                view.switchDanButton.postDelayed(() ->
                        showDanmuPaymentPopup(view), 200L);
            } else {
                updateDanmuHint(view);
            }
        } else {
            view.mEditText.setHint("说点什么...");
        }
        return null;
    }

    /**
     * 弹出窗口显示付费弹幕提示
     * @param view
     */
    public final void showDanmuPaymentPopup(TUIBarrageSendView view) {
        // The user has to pick a button, because back and outside touches do not close this popup.
        // Confirm stores isShowDanmuAlert so onDanmuSwitchChanged stops showing the popup, then
        // refreshes the hint. Cancel turns the switch back off through setChecked(false, false).
        BaseXpopup danmuPopup = new BaseXpopup(activity);
        danmuPopup.setTitle("每条弹幕消息需要您支付2钻石");
        danmuPopup.setContent("（后续不在提醒）");
        danmuPopup.setConfirmText("确认");
        danmuPopup.setCancelText("取消");
        danmuPopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_config").put("isShowDanmuAlert", true);
                updateDanmuHint(view);
            }

            @Override
            public void cancel() {
                view.switchDanButton.setChecked(false, false);
            }
        });
        new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(danmuPopup)
                .show();
    }

    /**
     * Does nothing when no listener is registered. Clearing the field makes a second call do
     * nothing as well.
     */
    public void removeBarrageListener(TUIBarrageSendView view) {
        if (this.barrageListener != null) {
            view.removeBarrageListener(this.barrageListener);
            this.barrageListener = null;
        }
    }

    /**
     * 处理礼物确认弹窗中的赠送点击
     * @param giftModel
     * @param context
     * @param toUtId
     * @param liveId
     * @param view
     */
    private void onIllustrateGiftClick(final GiftListBean giftModel, final Context context, final String toUtId, final String liveId, View view) {
        // Sends one unit of the confirmed gift using a fresh bean with only id and diamond copied.
        // toUtId is used as both the target and the anchor, and the start count is 0. The dialog
        // closes even when giftModel is null.
        if (giftModel != null) {
            GiftListBean gift = new GiftListBean();
            gift.setId(giftModel.getId());
            gift.setDiamond(giftModel.getDiamond());
            sendGift(context, gift, toUtId, toUtId, liveId, 1, 0, false);
        }
        this.illustrateDialog.dismiss();
    }

    /**
     * Shows the link action sheet for a link in progress. LinkActionListener handles its normal
     * click, and LinkCameraHandler handles the in-link click, which also gets the dialog and the
     * context.
     */
    public void showLinkActionPopup(Context context, LifecycleOwner owner, String sourceTag, String toUserId, String liveId) {
        LinkActionDialog dialog = new LinkActionDialog(context);
        dialog.setClickCallBack(new LinkActionListener(this, owner, liveId));
        dialog.setLinkingClickCallBack(new LinkCameraHandler(this, owner, sourceTag, liveId, dialog, context));
        new XPopup.Builder(context)
                .navigationBarColor(0xFF000000)
                .asCustom(dialog)
                .show();
    }

    /**
     * Closes the wish dialog's nested popups before the dialog itself, and only while it is
     * showing. The field keeps its reference.
     */
    public void dismissWishGiftDialog() {
        if (this.wishGiftDialog != null && this.wishGiftDialog.isShow()) {
            this.wishGiftDialog.dismissPopups();
            this.wishGiftDialog.dismiss();
        }
    }

    /**
     * Posts a normal gift (request code 10, wrapper "sendIM") from the current user. programId
     * comes from the view. On success the server's image URLs replace the bean's URLs only when
     * they are non-empty. The view then gets showGiftSent with the prop flag false, plus
     * join-count and PK-config updates when present. A gift of type 11 also reloads gift
     * resources. context must be a LifecycleOwner.
     */
    public void sendGift(Context context, GiftListBean giftBean, String toUtId, String anchorId, String liveId, int amount, int quantity, boolean fromFans) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        params.put("giftId", giftBean.getId());
        params.put("liveId", liveId);
        params.put("giftNumber", amount);
        params.put("programId", mvpView.getProgramId());
        params.put("startGiftNum", quantity);
        params.put("toUserId", toUtId);

        boolean isFromFans = fromFans;

        ResultCallback<SendGiftResponse> listener = new ResultCallback<SendGiftResponse>() {
            @Override
            public void onSuccess(SendGiftResponse response) {
                String effectUrl = response.getResponseBean().getEffectImgUrl();
                String staticUrl = response.getResponseBean().getStaticImgUrl();
                if (!TextUtils.isEmpty(effectUrl)) {
                    giftBean.setEffectImgUrl(effectUrl);
                }
                if (!TextUtils.isEmpty(staticUrl)) {
                    giftBean.setStaticImgUrl(staticUrl);
                }
                // Combo support is turned into the bean's flag: enableCombo true gives
                // specialEffects 0, and false gives 1.
                giftBean.setSpecialEffects(response.getResponseBean().isEnableCombo() ? 0 : 1);
                mvpView.showGiftSent(giftBean, toUtId, anchorId, amount, response.getResponseBean().getDiamond(), isFromFans, false);
                // The check is a plain substring test on the raw JSON text, so any occurrence of
                // "joinNum" passes the whole raw response to showJoinNum with type 1.
                if (response.getOriginalData().contains("joinNum")) {
                    mvpView.showJoinNum(response.getOriginalData(), 1);
                }
                if (response.getResponseBean().getPkPlayConfig() != null) {
                    mvpView.showPkPlayConfig(response.getResponseBean().getPkPlayConfig());
                }
                if (giftBean.getGiftType() == 11) {
                    // Uses the presenter's activity, not the context argument, as the lifecycle
                    // owner for the reload.
                    loadGiftResources(activity, liveId, anchorId);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure codes are handled in this order. Code 9 calls moneyNotEnough and toasts.
                // Codes 120210 to 120217 inclusive show only a tip dialog with no toast. Any other
                // code reports showGiftError and toasts.
                if (code == 9) {
                    mvpView.moneyNotEnough();
                    ToastUtil.toastShortMessage(message);
                } else if (code >= 120210 && code <= 120217) {
                    DialogHelper.getInstance().showTipMessageDialog(context, message);
                } else {
                    mvpView.showGiftError(message);
                    ToastUtil.toastShortMessage(message);
                }
            }
        };
        // The cast runs before the request, so a context that is not a LifecycleOwner throws
        // ClassCastException and nothing is sent.
        LifecycleOwner owner = (LifecycleOwner) context;
        NetUtils.postLiveRequest(owner, 10, "sendIM", params, SendGiftResponse.class, listener);
    }

    /**
     * Success needs no action. Only a failure message reaches the view.
     */
    public void updateFreeGiftNum(int giftId, String liveId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("giftId", giftId);
        params.put("liveId", liveId);
        NetUtils.postLiveWithParams("updateFreeGiftNum", 18, "sendIM", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {

            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showMessage(message);
            }
        });
    }

    /**
     * Builds and stores a new manager dialog on every call, without checking whether one is
     * already showing.
     */
    public void showRoomManagerDialog(FragmentManager fragmentManager, String anchorId, String curRoomId) {
        this.roomManagerDialog = new LiveRoomManagerDialog();
        this.roomManagerDialog.setOwnerId(anchorId);
        this.roomManagerDialog.setRoomId(curRoomId);
        this.roomManagerDialog.show(fragmentManager, "LiveRoomManager");
    }

    /**
     * One PK history page of 10. With a null callback the page goes to the view's showPkHistory.
     * Otherwise only the user list goes to callback. For example, a first call with isRefresh
     * false asks for page 1 and leaves pkPage at 2, and a following call with isRefresh true asks
     * for page 2.
     */
    public void loadPkHistory(LifecycleOwner owner, boolean isRefresh, PkSelectDialog.ResponseCallback callback) {
        if (!isRefresh) {
            pkPage = 1;
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("curPage", pkPage);
        params.put("pageSize", 10);
        NetUtils.postLiveRequest(owner, 39, "requestParam", params, LivePkHistoryResponse.class,
                new ResultCallback<LivePkHistoryResponse>() {
                    @Override
                    public void onSuccess(LivePkHistoryResponse response) {
                        // The page advances before the bean check, so a success with a null bean
                        // still moves to the next page.
                        pkPage++;
                        if (response.getResponseBean() != null && callback == null) {
                            mvpView.showPkHistory(isRefresh, response.getResponseBean());
                        }
                        if (response.getResponseBean() != null && callback != null) {
                            callback.onPkListSuccess(response.getResponseBean().getUserList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * Posts a prop gift (request code 24) with showPosition "2" and giftType as the start count.
     * sendTuiGift fills the liveId parameter with its anchor id and anchorId with its live id. So
     * the request's liveId field gets sendTuiGift's live id, and the view's anchor slot gets its
     * anchor id.
     */
    public void sendPropGift(Context context, GiftListBean giftModel, String targetId, String liveId, String anchorId, int quantity, int giftType, boolean isFreeGift) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        params.put("giftId", giftModel.getId());
        params.put("liveId", anchorId);
        params.put("giftNumber", quantity);
        params.put("showPosition", "2");
        params.put("programId", mvpView.getProgramId());
        params.put("startGiftNum", giftType);
        params.put("toUserId", targetId);

        boolean free = isFreeGift;
        LifecycleOwner owner = (LifecycleOwner) context;
        ResultCallback<SendGiftResponse> listener = new ResultCallback<SendGiftResponse>() {
            @Override
            public void onSuccess(SendGiftResponse response) {
                String effectUrl = response.getResponseBean().getEffectImgUrl();
                if (!TextUtils.isEmpty(effectUrl)) {
                    giftModel.setEffectImgUrl(effectUrl);
                }
                if (response.getOriginalData().contains("joinNum")) {
                    mvpView.showJoinNum(response.getOriginalData(), 1);
                }
                // Same combo mapping as sendGift: enableCombo true gives 0, and false gives 1.
                giftModel.setSpecialEffects(response.getResponseBean().isEnableCombo() ? 0 : 1);
                // The last argument true marks the gift as a prop. The free flag comes from the
                // caller's fromFans.
                mvpView.showGiftSent(giftModel, targetId, liveId, quantity, response.getResponseBean().getDiamond(), free, true);
                if (response.getResponseBean().getPkPlayConfig() != null) {
                    mvpView.showPkPlayConfig(response.getResponseBean().getPkPlayConfig());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Props have no tip-dialog code range. Code 9 gets the balance prompt, and
                // everything else gets the error path.
                if (code == 9) {
                    mvpView.moneyNotEnough();
                    ToastUtil.toastShortMessage(message);
                } else {
                    mvpView.showGiftError(message);
                    ToastUtil.toastShortMessage(message);
                }
            }
        };
        NetUtils.postLiveRequest(owner, 24, "sendIM", params, SendGiftResponse.class, listener);
    }

    /**
     * 显示提醒主播设置心愿的弹框
     * @param context
     * @param id
     */
    public void showWishRemindPopup(Context context, String id) {
        // The remind counter is stored per anchor id in the user's "_live" preferences; a missing
        // key, like a count from an earlier day, reads as -1.
        this.remindCount = TimeUtils.isToday(SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_live").getLong("sp_day_time"))
                ? SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_live").getInt(id) : -1;
        // The sp_day_time timestamp is shared by every anchor and is updated on each confirm.
        // Example: on a new day remindCount starts at -1, and confirms store 0, 1, 2, then 3. At 3
        // this toast ends the method, so four reminders per anchor get through each day.
        if (TimeUtils.isToday(SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_live").getLong("sp_day_time"))
                && this.remindCount >= 3) {
            ToastUtil.toastShortMessage("已经提醒过主播啦~");
            return;
        }

        // A reminder popup that is still showing blocks a second one.
        if (remindPopup != null && remindPopup.isShow()) {
            return;
        }

        this.remindPopup = new BaseXpopup(context);
        this.remindPopup.setCancelText("取消");
        this.remindPopup.setConfirmText("提醒");
        this.remindPopup.setTitle("今日心愿");
        this.remindPopup.setContent("心愿达成，可看主播答谢表演~<br>提醒主播设置心愿吧");
        this.remindPopup.setContentGravity(Gravity.CENTER_HORIZONTAL);
        this.remindPopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                // The request is sent before the count changes. The count and day stamp are saved
                // whether or not the request later succeeds.
                notifyAnchorSetWish(id);
                remindCount++;
                SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_live").put(id, remindCount);
                SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_live").put("sp_day_time", System.currentTimeMillis());
            }
        });
        new XPopup.Builder(context)
                .navigationBarColor(0xFF000000)
                .asCustom(remindPopup)
                .show();
    }

    /**
     * Starts pushing a stream. joinType and the audienceCount argument (sent as joinSource) go
     * out, plus the anchor id when it is non-empty. Results arrive through four callback
     * overloads: success shows live info, and the failure overloads split the blocking code 1006
     * from other errors.
     */
    public void startLive(int joinType, String targetUserId, int audienceCount) {
        NetUtils.clearSession("startPushLive");
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("joinType", joinType);
        params.put("joinSource", audienceCount);
        if (!StringUtils.isEmpty(targetUserId)) {
            params.put("anchorUserId", targetUserId);
        }
        NetUtils.postLiveRequest("startPushLive", 1, "liveReq", params, LiveInfoResponse.class, new ResultCallback<LiveInfoResponse>() {
            @Override
            public void onSuccess(LiveInfoResponse response) {
                if (response.getResponseBean() == null)
                    return;
                retryCount = 0;
                mvpView.showLiveInfo(response.getResponseBean());
            }

            @Override
            public void onFailure(int code, String message) {
                retryCount = 0;
                // Code 1006 is skipped here because the three-argument onFailure reports it with
                // its redirect URL instead of the message.
                if (code != 1006) {
                    ToastUtil.toastShortMessage(message);
                    mvpView.showStartLiveError(code, message);
                }
            }

            @Override
            public void onServerFailure(int code, String errorMsg) {
                super.onServerFailure(code, errorMsg);
                // Counts server failures without resetting: 0, then 1, then 2, then it stays at 2.
                // Code 11 is not counted.
                if (retryCount < 2 && code != 11) {
                    retryCount++;
                }
                LogUtils.e("开播结果：resultCode==" + code + "==error==" + errorMsg);
            }

            @Override
            public void onFailure(int code, String message, String redirectUrl) {
                super.onFailure(code, message, redirectUrl);
                // For 1006 the view gets the redirect URL in the message position of
                // showStartLiveError.
                if (code == 1006) {
                    mvpView.showStartLiveError(code, redirectUrl);
                }
            }
        });
    }

    /**
     * role 1 makes the user a room manager and role 2 revokes it. Any other role is sent but gives
     * no success toast. Failure code 2801 opens showManagerPrompt with the server's message
     * instead of a toast.
     */
    public void setRoomManager(Context context, String toUserId, String anchorUserId, String liveId, int role) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("anchorUserId", anchorUserId);
        params.put("toUserId", toUserId);
        params.put("liveId", liveId);
        params.put("mangerType", role);
        NetUtils.postLiveRequest("setLiveRoomManager", 28, "liveReq", params, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (role == 1) {
                    ToastUtil.toastShortMessage("该用户已被设置为房管");
                } else if (role == 2) {
                    ToastUtil.toastShortMessage("已撤销房管");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (code == 2801) {
                    showManagerPrompt(context, message);
                } else {
                    ToastUtil.toastShortMessage(message);
                }
            }
        });
    }

    /**
     * Removes the user from the blacklist (likeType 4) through the IM endpoint. Success only shows
     * a toast. Unlike addBlacklist, the chat kit's local list is not changed.
     */
    public void removeBlacklist(String toUtId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", toUtId);
        params.put("likeType", 4);
        NetUtils.postImData("deleteBlacklist", 19, "userLike", params, GetTargetUsersResponse.class, new ResultCallback<GetTargetUsersResponse>() {
            @Override
            public void onSuccess(GetTargetUsersResponse response) {
                ToastUtil.toastShortMessage("移除黑名单成功");
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /**
     * Called from the user card's message action just before the chat opens. The body does
     * nothing.
     */
    public void onLinkEnded() {

    }

    /**
     * The per-user sp_open_live_link flag decides the path. openLinkMode sets it after linking is
     * switched on successfully. When it is set, the current link users are loaded. Otherwise the
     * style picker opens, and LinkStyleListener handles the chosen style.
     */
    public void onLinkButtonClick(Context context, LifecycleOwner owner, String liveId) {
        boolean linkEnabled = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_live_link", false);
        if (linkEnabled) {
            loadLinkUserList(owner, liveId);
            return;
        }
        BaseBottomPopWindow linkModePopup = new LinkStyleSelectDialog(context);
        linkModePopup.setClickCallBack(new LinkStyleListener(this, owner, liveId));
        new XPopup.Builder(context)
                .navigationBarColor(0xFF000000)
                .asCustom(linkModePopup)
                .show();
    }

    /**
     * Switches linking on with viewMicOpen 1, fans-only set to 1 and the other two restrictions 0.
     * style is unboxed, so a null Integer throws NullPointerException.
     */
    public void handleMicResult(LifecycleOwner owner, String liveId, Integer style) {
        openLinkMode(owner, 1, liveId, style, 1, 0, 0);
    }

    /**
     * 加载任务横幅图片接口
     * @param bannerId
     */
    public void loadTaskBanner(int bannerId) {
        // Failures are silent, and a null bean leaves the current banner as it is.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", bannerId);
        NetUtils.postImData("taskBanner", 93, "appBanner", params, BannerResponse.class, new ResultCallback<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse response) {
                if (response.getResponseBean() != null) {
                    mvpView.showBanner(response.getResponseBean());
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * 发起禁言
     * @param context
     * @param toUtId
     * @param anchorId
     */
    public final void showMuteConfirm(Context context, String toUtId, String anchorId) {
        // Only confirm does anything: it mutes with type 1. A mute popup that is still showing
        // blocks a second one.
        if (this.banPopup != null && this.banPopup.isShow()) {
            return;
        }
        this.banPopup = new BaseXpopup(context);
        this.banPopup.setContent("对方将无法在直播间发言\n确认禁言吗？");
        this.banPopup.setConfirmText("确认");
        this.banPopup.setCancelText("取消");
        this.banPopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                setBanTalk(toUtId, anchorId, 1);
            }
        });
        new XPopup.Builder(context)
                .navigationBarColor(0xFF000000)
                .asCustom(banPopup)
                .show();
    }

    /**
     * Pages of 20 from the current user's own PK history. callback is used without a null check,
     * so a success needs a non-null callback. A null bean leaves anchorPkPage unchanged, so the
     * same page is asked for again.
     */
    public void loadPkHistoryForAnchor(LifecycleOwner owner, boolean append, PkSelectDialog.ResponseCallback callback) {
        if (!append) {
            anchorPkPage = 1;
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("anchorUserId", UserInfo.getInstance().getUserId());
        params.put("curPage", anchorPkPage);
        params.put("pageSize", 20);
        NetUtils.postLiveRequest(owner, 40, "requestParam", params, LivePkHistoryResponse.class,
                new ResultCallback<LivePkHistoryResponse>() {
                    @Override
                    public void onSuccess(LivePkHistoryResponse response) {
                        if (response.getResponseBean() == null) {
                            return;
                        }
                        anchorPkPage++;
                        callback.onPkHistoryList(response.getResponseBean().getUserList());
                        mvpView.refreshPkHistory();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }

    /**
     * 加入或点亮粉丝团弹窗的按钮点击
     * @param giftType
     * @param context
     * @param targetId
     * @param liveId
     */
    private void onFansGroupJoinClick(final int giftType, final Context context, final String targetId, final String liveId, View view) {
        // The giftType values match showJoinFansGroupDialog's states. 0 (join) sends the free gift
        // with type 1, and 2 (relight) sends it with type 2. Any other value, such as 1 for the
        // entry card's acknowledge button, only closes the dialog.
        if (giftType == 0) {
            sendFreeGift((LifecycleOwner) context, targetId, liveId, 1);
        } else if (giftType == 2) {
            sendFreeGift((LifecycleOwner) context, targetId, liveId, 2);
        }
        this.joinFansGroupDialog.dismiss();
    }

    /**
     * The audience panel's join sends the free gift with type 1 to the anchor and closes the
     * panel. activity must be a LifecycleOwner.
     */
    private void onAudienceFansGroupJoinClick(Activity activity, String anchorId, String liveId, View view) {
        sendFreeGift((LifecycleOwner) activity, anchorId, liveId, 1);
        this.audienceFansGroupDialog.dismiss();
    }

    /**
     * showWishGiftPop is the anchor's user id: it is given to setAnchorUserid and used as the gift
     * target. anchorId fills the live-id slot of sendGift and showGiftConfirmPopup. A dialog that
     * is still showing blocks a second one.
     */
    public void showWishGiftDialog(Context context, String showWishGiftPop, String anchorId, boolean setSuperAdmin, int defaultGiftType) {
        if (this.wishGiftDialog != null && this.wishGiftDialog.isShow()) {
            return;
        }

        this.wishGiftDialog = new LiveWishGiftDialog(context);
        this.wishGiftDialog.setAnchor(setSuperAdmin);
        this.wishGiftDialog.setAnchorUserid(showWishGiftPop);
        this.wishGiftDialog.setSettingType(defaultGiftType);
        this.wishGiftDialog.setCallBack(new LiveWishGiftDialog.Callback() {
            @Override
            public void onGiftSelected(@Nullable GiftListBean giftBean, int giftType) {
                // The threshold is 100 diamonds. A 99-diamond gift is sent at once, while one of
                // 100 or more first goes through the confirmation popup.
                if (giftBean.getDiamond() >= 100) {
                    showGiftConfirmPopup(context, showWishGiftPop, anchorId, giftBean);
                    return;
                }

                // Only id and diamond are copied. sendGift fills the image URLs from its response.
                GiftListBean giftModel = new GiftListBean();
                giftModel.setId(giftBean.getId());
                giftModel.setDiamond(giftBean.getDiamond());
                sendGift(context, giftModel, showWishGiftPop, showWishGiftPop, anchorId, 1, 0, false);
            }

            @Override
            public void onDonorSelected(@NonNull String nickName, @NonNull String userId) {
                // On the anchor's own screen the donor card opens with the PK-member flag, and its
                // anchor field is set only while LiveConstants.isLiving is true. Elsewhere a basic
                // card opens. Both branches put this dialog's anchorId into the card's liveId
                // position.
                Activity currentActivity = ActivityUtils.getTopActivity();
                if (currentActivity != null && currentActivity instanceof ShowLiveAnchorActivity) {
                    openUserCardWithFlags(context, userId, nickName, anchorId,
                            LiveConstants.isLiving ? showWishGiftPop : "", true, false);
                } else {
                    openUserCardBasic(context, userId, nickName, anchorId, showWishGiftPop);
                }
            }

            @Override
            public void onAnchorChanged(boolean enabled) {
                mvpView.updateWishAnchor(enabled);
            }
        });
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .navigationBarColor(0xFF000000)
                .moveUpToKeyboard(false)
                .asCustom(this.wishGiftDialog)
                .show();
    }

    /**
     * Sends a PK invitation. A null bean is treated as a failed invite. visual == 1 stops after
     * the sent toast. Otherwise an ExtInfo is built from the user's own name and avatar and the
     * response's PK id, duration and both play URLs, then passed to the view and to the optional
     * callback.
     */
    public void invitePk(LifecycleOwner owner, String toUserId, boolean pking, ShowAnchorFunctionView.ResponseCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("toUserId", toUserId);
        params.put("isPKing", pking);
        NetUtils.postLiveRequest(owner, 36, "requestParam", params, LivePkResponse.class, new ResultCallback<LivePkResponse>() {
            @Override
            public void onSuccess(LivePkResponse response) {
                if (response.getResponseBean() == null) {
                    ToastUtil.toastShortMessage("邀请失败");
                    return;
                }
                ToastUtil.toastShortMessage("已发送邀请，请等待对手回应");
                if (response.getResponseBean().getVisual() == 1) {
                    return;
                }
                ExtInfo extInfo = new ExtInfo(UserInfo.getInstance().getName(), UserInfo.getInstance().getAvatar(),
                        response.getResponseBean().getPkId(), response.getResponseBean().getPkDuration(),
                        response.getResponseBean().getToRtcPlayUrl(), response.getResponseBean().getRtcPlayUrl(), "", null);
                // The third argument is true only when no callback was given.
                mvpView.showPkInvite(toUserId, extInfo, callback == null);
                if (callback != null) {
                    callback.response(false, toUserId, extInfo);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /**
     * Invites another user to link with the given role. style is fixed to 1. The handleLinkUser
     * and user card invite paths both pass role 2.
     */
    public void requestLinkByRole(LifecycleOwner owner, String otherUserId, int role) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("toUserId", otherUserId);
        params.put("style", 1);
        params.put("role", role);
        NetUtils.postLiveRequest(owner, 72, "requestParam", params, LiveLinkResponse.class,
                new ResultCallback<LiveLinkResponse>() {
                    @Override
                    public void onSuccess(LiveLinkResponse response) {
                        if (response.getResponseBean() == null) {
                            return;
                        }
                        mvpView.showLinkResult(response.getResponseBean());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * Loads recharge options with type 5 under request code 161. The bean goes to the view without
     * a null check, and failures go through showMessage.
     */
    public void loadRechargeInfo(LifecycleOwner owner, int rechargeType) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", 5);
        NetUtils.postImWithMap(owner, 161, params, RechargeResponse.class, new ResultCallback<RechargeResponse>() {
            @Override
            public void onSuccess(RechargeResponse response) {
                mvpView.showRecharge(response.getResponseBean());
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showMessage(message);
            }
        });
    }

    /**
     * sourceTag is sent as liveId. viewMicOpen is sent only when linkType is not 0, and only a
     * success with linkType 1 stores sp_open_live_link and toasts that linking is on.
     * handleMicResult uses 1. The link user dialog's settings change uses 0, so it changes the
     * restrictions without touching the stored switch.
     */
    public void openLinkMode(LifecycleOwner owner, int linkType, String sourceTag, int style, int micOnlyFans, int micOnlyInvite, int micViewDisable) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("liveId", sourceTag);
        if (linkType != 0) {
            params.put("viewMicOpen", linkType);
        }
        params.put("micOnlyFans", micOnlyFans);
        params.put("micOnlyInvite", micOnlyInvite);
        params.put("micViewDisable", micViewDisable);
        params.put("style", style);

        NetUtils.postLiveRequest(owner, 70, "requestParam", params, LiveLinkResponse.class,
                new ResultCallback<LiveLinkResponse>() {
                    @Override
                    public void onSuccess(LiveLinkResponse response) {
                        if (linkType == 1) {
                            SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_open_live_link", true);
                            ToastUtil.toastShortMessage("连麦已开启");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * 设置禁言，type 为 2 时解除禁言
     * @param toUserId
     * @param anchorUserId
     * @param type
     */
    public void setBanTalk(String toUserId, String anchorUserId, int type) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("toUserId", toUserId);
        params.put("anchorUserId", anchorUserId);
        params.put("type", type);
        NetUtils.postLiveWithParams("setBanTalk", 16, "requestParam", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (type == 2) {
                    ToastUtil.toastShortMessage("成功解除");
                } else {
                    ToastUtil.toastShortMessage("禁言成功");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showMessage(message);
            }
        });
    }

    /**
     * The toUtId argument is sent as the liveId field. A null bean is ignored.
     */
    public void loadLinkUserList(LifecycleOwner owner, String toUtId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("liveId", toUtId);
        NetUtils.postLiveRequest(owner, 74, "requestParam", params, LinkUserResponse.class,
                new ResultCallback<LinkUserResponse>() {
                    @Override
                    public void onSuccess(LinkUserResponse response) {
                        if (response.getResponseBean() == null) {
                            return;
                        }
                        mvpView.showLinkUsers(response.getResponseBean());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * Shows the apply queue that sendLinkRequest got back. LinkOtherUserListener handles a row
     * tap, and its documented action is handleOtherLinkUser.
     */
    public void showLinkOtherUsers(Context context, LifecycleOwner owner, List<LinkUser> microUsers) {
        LinkOtherUserDialog dialog = new LinkOtherUserDialog(context);
        dialog.setData(microUsers);
        dialog.setClickCallBack(new LinkOtherUserListener(this, owner));
        new XPopup.Builder(context)
                .navigationBarColor(0xFF000000)
                .asCustom(dialog)
                .show();
    }

    /**
     * 按连麦用户的类型处理操作
     * @param owner 生命周期所有者
     * @param user 连麦用户
     */
    public void handleLinkUser(LifecycleOwner owner, LinkUser user) {
        // Dispatch by user type. Type 4 ends that user's mic, type 2 approves the mic with micAct
        // 1 and no callback, and type 3 invites with role 2. Any other type does nothing.
        if (user.getType() == 4) {
            endLinkOnMic(owner, user.getMicId());
            return;
        }
        if (user.getType() == 2) {
            requestLinkMic(owner, user.getUserId(), user.getMicId(), 1, null);
            return;
        }
        if (user.getType() == 3) {
            requestLinkByRole(owner, user.getUserId(), 2);
        }
    }

    /**
     * An empty duration toggles PK for the live room: all true sends pkOpen 0, and false sends 1.
     * Otherwise the minutes label is converted to seconds, for example "5分钟" gives 5 and then 300.
     * A remainder that is not a number throws NumberFormatException before any request.
     */
    public void setPkDuration(LifecycleOwner owner, String duration, String liveId, boolean all) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        if (StringUtils.isEmpty(duration)) {
            params.put("pkOpen", all ? 0 : 1);
            params.put("liveId", liveId);
        } else {
            int minute = Integer.parseInt(duration.replace("分钟", ""));
            params.put("pkDuration", minute * 60);
        }
        NetUtils.postLiveRequest(owner, 35, "requestParam", params, LivePkHistoryResponse.class,
                new ResultCallback<LivePkHistoryResponse>() {
                    @Override
                    public void onSuccess(LivePkHistoryResponse response) {
                        if (all) {
                            ToastUtil.toastShortMessage("本场直播关闭PK功能");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }

    /**
     * liveId goes to the dialog's owner id and the dialog opens in anchor mode. callback receives
     * its rank events.
     */
    public void showOnlineAudience(FragmentManager fragmentManager, String roomId, String liveId, LiveResultCallback callback) {
        OnlineAudienceDialog dialog = new OnlineAudienceDialog();
        dialog.setRoomId(roomId);
        dialog.setOwnerId(liveId);
        dialog.setAnchor(true);
        dialog.setRankCallback(callback);
        dialog.show(fragmentManager, "RankDialog");
    }

    /**
     * Fetches the target's card data (request code 4) and passes the raw JSON text to
     * showUserCard. An empty data field shows nothing. context must be a LifecycleOwner, because
     * it is cast before the request.
     */
    public void openUserCard(final Context context, String toUtId, final String nickName, final String liveId, final String anchorId, final boolean isPkMember, final boolean isPkAnchor, final boolean isRankLiver) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("toUserId", toUtId);
        params.put("liveId", liveId);
        final String tUId = toUtId;
        LifecycleOwner owner = (LifecycleOwner) context;
        ResultCallback<BaseResponse> listener = new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (TextUtils.isEmpty(response.getData())) {
                    return;
                }
                showUserCard(context, tUId, nickName, liveId, anchorId, isPkMember, isPkAnchor, isRankLiver, response.getOriginalData());
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        };
        NetUtils.postLiveRequest(owner, 4, "liveReq", params, BaseResponse.class, listener);
    }

    /**
     * Items are picked by their exact label text, so getMenuItems must return these same strings.
     * An item with another label does nothing. The card's onMoreClick fills count, foldGift and
     * showMicMenu with the fans level, in-mic flag and super-admin flag.
     */
    public void showUserMenu(final Context context, final String toUtId, final String anchorId, final String liveId, final int count, boolean foldGift, boolean showMicMenu, boolean isAnchor) {
        if (this.bottomPopup != null && this.bottomPopup.isShow()) {
            return;
        }
        this.bottomPopup = new BaseBottomPopup(context);
        this.bottomPopup.setClickPosition(-1);
        final List<String> menuList = mvpView.getMenuItems(count, foldGift, showMicMenu, isAnchor);
        this.bottomPopup.setList(menuList);
        this.bottomPopup.setBottomPopupItemClickListener(new BaseBottomPopup.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if (menuList.get(index).equals("举报")) {
                    // A report about the anchor is sent with the anchor source. Any other user is
                    // reported with the audience source.
                    if (toUtId.equals(anchorId)) {
                        context.startActivity(ReportActivity.createIntent(context, toUtId, ReportActivity.REPORT_TYPE_LIVE, liveId, ReportActivity.SOURCE_ANCHOR));
                    } else {
                        context.startActivity(ReportActivity.createIntent(context, toUtId, ReportActivity.REPORT_TYPE_LIVE, liveId, ReportActivity.SOURCE_AUDIENCE));
                    }
                } else if (menuList.get(index).equals("拉黑")) {
                    showBlockConfirm(context, liveId, toUtId);
                } else if (menuList.get(index).equals("取消拉黑")) {
                    removeBlacklist(toUtId);
                } else if (menuList.get(index).equals("禁言")) {
                    showMuteConfirm(context, toUtId, anchorId);
                } else if (menuList.get(index).equals("取消禁言")) {
                    setBanTalk(toUtId, anchorId, 2);
                } else if (menuList.get(index).equals("设为房管")) {
                    setRoomManager(context, toUtId, anchorId, liveId, 1);
                } else if (menuList.get(index).equals("撤销房管")) {
                    setRoomManager(context, toUtId, anchorId, liveId, 2);
                }
            }
        });
        new XPopup.Builder(context)
                .navigationBarColor(0xFF000000)
                .moveUpToKeyboard(false)
                .asCustom(this.bottomPopup)
                .show();
    }

    public void showAudienceFansGroup(final Activity activity, FragmentManager fragmentManager, String liveId, String anchorId, String anchorAvatar, String anchorName, boolean isFan) {
        // A quick second tap is ignored. A panel whose dialog is still showing also blocks a new
        // one.
        if (DoubleClickUtils.isFastDoubleClick())
            return;
        if (this.audienceFansGroupDialog != null && this.audienceFansGroupDialog.getDialog() != null && this.audienceFansGroupDialog.getDialog().isShowing()) {
            return;
        }
        this.audienceFansGroupDialog = new LiveAudienceFansGroupDialog();
        this.audienceFansGroupDialog.setLiveId(liveId);
        this.audienceFansGroupDialog.setAnchorUserId(anchorId);
        // isFan tells the panel whether the viewer has already joined the group.
        this.audienceFansGroupDialog.setJoinedGroup(isFan);
        this.audienceFansGroupDialog.setAnchorName(anchorName);
        this.audienceFansGroupDialog.setAnchorAvatar(anchorAvatar);
        this.audienceFansGroupDialog.setJoinClickListener(view -> onAudienceFansGroupJoinClick(activity, anchorId, liveId, view));
        this.audienceFansGroupDialog.setResultListener((cardLiveId, cardAnchorId, nickName, toUtId) ->
                openUserCardFromActivity(activity, cardLiveId, cardAnchorId, nickName, toUtId));
        // A task link in the panel goes to the view through showUserInfo.
        this.audienceFansGroupDialog.setTaskListener(url -> showUserInfo(url));
        this.audienceFansGroupDialog.show(fragmentManager, "AudienceFansGroupPanel");
    }

    private Unit showUserInfo(String url) {
        mvpView.onFansGroupAction(url);
        return null;
    }

    /**
     * 设置PK静音状态
     * @param owner 生命周期所有者
     * @param toUtId 目标用户ID
     * @param mute 是否静音
     */
    public void setPkVoiceClose(LifecycleOwner owner, String toUtId, boolean mute) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("toUserId", toUtId);
        params.put("voiceClose", mute ? 1 : 0);
        NetUtils.postLiveRequest(owner, 46, "requestParam", params, LivePkSettingResponse.class, new ResultCallback<LivePkSettingResponse>() {
            @Override
            public void onSuccess(LivePkSettingResponse response) {
            }

            @Override
            public void onFailure(int i, String s) {
                mvpView.onPkVoiceFailed();
            }
        });
    }

    /**
     * 发起拉黑
     * @param context
     * @param liveId
     * @param userId
     */
    public final void showBlockConfirm(Context context, String liveId, String userId) {
        // Confirm blacklists userId within liveId. A block popup that is still showing blocks a
        // second one.
        if (this.blockPopup != null && this.blockPopup.isShow()) {
            return;
        }
        this.blockPopup = new BaseXpopup(context);
        this.blockPopup.setContent("对方将被踢出房间且无法再次进入本房间，确认拉黑吗？");
        this.blockPopup.setConfirmText("确认");
        this.blockPopup.setCancelText("取消");
        this.blockPopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                addBlacklist(userId, liveId);
            }
        });
        new XPopup.Builder(context)
                .navigationBarColor(0xFF000000)
                .asCustom(blockPopup)
                .show();
    }

    /**
     * Adds two local tip lines in order: the platform notice, then the daily top-3 VIP seat tip.
     */
    public void sendLiveWelcomeMessages(ITUIBarragePresenter presenter, ITUIBarrageDisplayView displayView) {
        presenter.sendLiveTipMessage(displayView, UserInfo.getInstance().getUserId(), "平台公告：欢迎来到直播间！平台严禁未成年开播或者打赏礼物，严禁出现违法违规、低俗色情、吸烟酗酒等内容，禁止买卖礼物，赌博等行为，若发现违规请举报，请注意财产安全，谨防网络诈骗。");
        presenter.sendLiveTipMessage(displayView, UserInfo.getInstance().getUserId(), "每日礼物打赏前3名，可入座贵宾席。");
    }

    /**
     * 释放弹窗引用，并关闭仍在显示的粉丝团、人气榜面板
     */
    public void clearDialogs() {
        // Resetting the start time makes the next reportWatchDuration start a new interval.
        watchStartTime = 0L;
        // These popup fields are only released, not dismissed.
        bottomPopup = null;
        userCardDialog = null;
        roomManagerDialog = null;
        followAnchorDialog = null;
        banPopup = null;
        blockPopup = null;
        wishGiftDialog = null;
        remindPopup = null;
        joinFansGroupDialog = null;
        // A fragment dialog is dismissed and released only when it is still added. If it is not
        // added, its reference is kept.
        if (audienceFansGroupDialog != null && audienceFansGroupDialog.isAdded()) {
            audienceFansGroupDialog.dismiss();
            audienceFansGroupDialog = null;
        }
        if (anchorFansGroupDialog != null && anchorFansGroupDialog.isAdded()) {
            anchorFansGroupDialog.dismiss();
            anchorFansGroupDialog = null;
        }
        if (popularityDialog != null && popularityDialog.isAdded()) {
            popularityDialog.dismiss();
            popularityDialog = null;
        }
    }

    /**
     * Reports watch time for other people's rooms only, and only with both ids present. The first
     * call starts the timer and returns, because 0 seconds is under the 5-second minimum. Example:
     * a call 12 s later reports 12. Success restarts the interval, so the next report counts from
     * then. A failure keeps the old start, so the next report includes the same seconds again.
     */
    public void reportWatchDuration(String anchorId, String liveId) {
        if (anchorId.equals(UserInfo.getInstance().getUserId())) {
            return;
        }
        if (TextUtils.isEmpty(liveId) || TextUtils.isEmpty(anchorId)) {
            return;
        }
        if (this.watchStartTime == 0L) {
            this.watchStartTime = System.currentTimeMillis();
        }
        // Milliseconds are divided by 1000 and truncated to whole seconds, then cast to int.
        int currentTimeSeconds = (int) ((System.currentTimeMillis() - this.watchStartTime) / 1000L);
        if (currentTimeSeconds < 5) {
            return;
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("anchorUserId", anchorId);
        params.put("liveId", liveId);
        params.put("dataType", 1);
        params.put("dataNum", currentTimeSeconds);
        NetUtils.postLiveWithParams("watchLiveReport", 19, "liveReq", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The view is told on success, failure and server failure alike. Only success
                // moves the start time.
                mvpView.onWatchReported(liveId);
                watchStartTime = System.currentTimeMillis();
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.onWatchReported(liveId);
            }

            @Override
            public void onServerFailure(int code, String errorMsg) {
                super.onServerFailure(code, errorMsg);
                mvpView.onWatchReported(liveId);
            }
        });
    }

    /**
     * micIdOrFlag is sent as micId, and linkStatus as micAct. The view learns on success whether
     * it was 1, and the optional callback gets the same boolean.
     */
    public void requestLinkMic(LifecycleOwner owner, String toUserId, String micIdOrFlag, int linkStatus, TUIPlayerViewListener.ResponseCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("micId", micIdOrFlag);
        params.put("toUserId", toUserId);
        params.put("micAct", linkStatus);
        NetUtils.postLiveRequest(owner, 76, "requestParam", params, LinkUserResponse.class, new ResultCallback<LinkUserResponse>() {
            @Override
            public void onSuccess(LinkUserResponse response) {
                mvpView.onLinkMicChanged(linkStatus == 1, toUserId, micIdOrFlag);
                if (callback != null) {
                    callback.response(linkStatus == 1);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /**
     * Sends exactly one unit (request code 57) with showPosition "2" and no program id. Success
     * does nothing, and only failures appear as a toast.
     */
    public void sendGiftSilently(Context context, GiftListBean model, String toUserId, String liveId, int quantity) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        params.put("giftId", model.getId());
        params.put("liveId", liveId);
        params.put("giftNumber", 1);
        params.put("showPosition", "2");
        params.put("toUserId", toUserId);
        LifecycleOwner owner = (LifecycleOwner) context;
        ResultCallback<SendGiftResponse> listener = new ResultCallback<SendGiftResponse>() {
            @Override
            public void onSuccess(SendGiftResponse response) {
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        };
        NetUtils.postLiveRequest(owner, 57, "sendIM", params, SendGiftResponse.class, listener);
    }

    /**
     * 把 TUI 礼物模型转成礼物数据并发送，道具走道具接口
     */
    public void sendTuiGift(Context context, TUIGiftModel model, String anchorId, String liveId, int giftNumber, int startGiftNum, boolean fromFans) {
        // giftId must be a decimal integer string; otherwise Integer.parseInt throws before
        // anything is sent.
        GiftListBean bean = new GiftListBean();
        bean.setId(Integer.parseInt(model.giftId));
        bean.setDiamond(model.diamond);
        bean.setTitle(model.giftName);
        bean.setStaticImgUrl(model.staticImgUrl);
        bean.setEffectImgUrl(model.effectImgUrl);
        bean.setEffectType(model.effectType);
        bean.setMd5Key(model.md5Key);
        // Props take the prop endpoint and the others take the normal one. The id arguments are
        // passed in the order that sendPropGift's request mapping expects.
        if (model.isProp) {
            sendPropGift(context, bean, model.toUserId, anchorId, liveId, giftNumber, startGiftNum, fromFans);
        } else {
            sendGift(context, bean, model.toUserId, anchorId, liveId, giftNumber, startGiftNum, fromFans);
        }
    }

    /**
     * 显示加入粉丝团弹窗
     * @param context 上下文
     * @param giftType 粉丝团状态
     * @param toUtId 目标用户ID
     * @param anchorId 主播ID
     * @param content 内容
     * @param spannableContent 样式化内容
     * @param anchorAvatar 主播头像
     */
    public void showJoinFansGroupDialog(Context context, int giftType, String toUtId, String anchorId, String content, SpannableStringBuilder spannableContent, String anchorAvatar) {
        // giftType selects the state. 0 asks to join, 1 shows the entry card with an acknowledge
        // button, and any other value says the badge has gone out, with a relight button when it
        // is 2. A dialog that is still showing blocks a second one.
        if (this.joinFansGroupDialog != null && this.joinFansGroupDialog.isShow()) {
            return;
        }
        this.joinFansGroupDialog = new LiveJoinFansGroupDialog(context);
        this.joinFansGroupDialog.setContent(content);
        this.joinFansGroupDialog.setSpanStr(spannableContent);
        this.joinFansGroupDialog.setMyHeadUrl(UserInfo.getInstance().getAvatar());
        this.joinFansGroupDialog.setAnchorHeadUrl(anchorAvatar);
        String title = giftType == 0 ? "是否加入粉丝团？"
                : giftType == 1 ? "粉丝入团卡"
                : "你的粉丝铭牌已熄灭\n相应特权已失效";
        this.joinFansGroupDialog.setTitle(title);
        String btnText = giftType == 0 ? "加入粉丝团(粉丝灯牌)"
                : giftType == 2 ? "点亮粉丝团(粉丝灯牌)" : "知道啦";
        this.joinFansGroupDialog.setBtnText(btnText);
        // The click sends the free gift to toUtId. The anchorId argument fills the live-id slot
        // there.
        this.joinFansGroupDialog.setClickListener(view -> onFansGroupJoinClick(giftType, context, toUtId, anchorId, view));
        new XPopup.Builder(context)
                .navigationBarColor(0xFF000000)
                .asCustom(joinFansGroupDialog)
                .show();
    }

    /**
     * Blacklists the target (likeType 4), with liveId added when present. On success the chat kit
     * also adds the target to its black list and LiveEntryManager.postLiveId is called with the
     * target's user id before the toast.
     */
    public void addBlacklist(String toUartId, String liveId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", toUartId);
        params.put("likeType", 4);
        if (!StringUtils.isEmpty(liveId)) {
            params.put("liveId", liveId);
        }
        NetUtils.postImBaseWithParams("addBlackUser", 18, "userLike", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                C2CChatManagerKit.getInstance().addBlack(String.valueOf(toUartId));
                LiveEntryManager.postLiveId(toUartId);
                ToastUtil.toastShortMessage("拉黑成功");
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showMessage(message);
            }
        });
    }

    /**
     * Ends a mic by its id. Success clears isLinking and asks the view to reload the link list.
     */
    public void endLinkOnMic(LifecycleOwner owner, String micId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("micId", micId);
        NetUtils.postLiveRequest(owner, 77, "requestParam", params, LinkUserResponse.class, new ResultCallback<LinkUserResponse>() {
            @Override
            public void onSuccess(LinkUserResponse linkUserResponse) {
                isLinking = false;
                mvpView.refreshLinkList();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /**
     * Withdraws a pending apply by its mic id. Success clears isLinking, so the next link request
     * asks for confirmation again.
     */
    public void cancelLinkApply(LifecycleOwner owner, String micId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("micId", micId);
        NetUtils.postLiveRequest(owner, 79, "requestParam", params, LiveLinkResponse.class, new ResultCallback<LiveLinkResponse>() {
            @Override
            public void onSuccess(LiveLinkResponse response) {
                ToastUtil.toastShortMessage("已取消连麦申请");
                isLinking = false;
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /**
     * The from and to ids are nested under a "sendIM" key. Both the cached result and the network
     * result update the view the same way, so the view can be updated twice. blackMy equal to 1
     * becomes the blocked flag.
     */
    public void loadChatDetail(LifecycleOwner owner, final String toUserId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        params.put("toUserId", toUserId);
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("sendIM", params);
        NetUtils.postChatInfo(owner, toUserId, 87, "", paramsMap, ChatDetailResponse.class,
                new ResultCallback<ChatDetailResponse>() {
                    @Override
                    public void onFailure(int i, String s) {
                    }

                    @Override
                    public void onCacheSuccess(final ChatDetailResponse chatDetailResponse) {
                        super.onCacheSuccess(chatDetailResponse);
                        if (chatDetailResponse.getResponseBean() == null) {
                            return;
                        }
                        mvpView.updateChatStatus(chatDetailResponse.getResponseBean().isMyLike(),
                                chatDetailResponse.getResponseBean().getBlackMy() == 1, toUserId);
                    }

                    @Override
                    public void onSuccess(final ChatDetailResponse chatDetailResponse) {
                        if (chatDetailResponse.getResponseBean() == null) {
                            return;
                        }
                        mvpView.updateChatStatus(chatDetailResponse.getResponseBean().isMyLike(),
                                chatDetailResponse.getResponseBean().getBlackMy() == 1, toUserId);
                    }
                });
    }

    /**
     * callGroup 1 sends the user id list when it is non-empty, and 2 sends the family id when it
     * is positive. Any positive value is also sent as shareType. A positive callFans is sent as
     * fansShare and changes the success toast to the invite message. Example: callGroup 2 with
     * shareId 7 and callFans 0 sends shareType 2 and familyId 7.
     */
    public void shareLiveRoom(String anchorId, List<Long> userIds, int shareId, int callGroup, int callFans) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("anchorUserId", anchorId);
        if (callGroup > 0) {
            params.put("shareType", callGroup);
        }
        if (callFans > 0) {
            params.put("fansShare", callFans);
        }
        if (callGroup == 1 && userIds != null && !userIds.isEmpty()) {
            params.put("toUserIdList", userIds);
        } else if (callGroup == 2 && shareId > 0) {
            params.put("familyId", shareId);
        }
        NetUtils.postLiveRequest("liveShareSuccess", 25, "liveReq", params, LiveRoomResponse.class, new ResultCallback<LiveRoomResponse>() {
            @Override
            public void onSuccess(LiveRoomResponse liveRoomResponse) {
                if (callFans > 0) {
                    ToastUtil.toastShortMessage("已发送邀请");
                } else {
                    ToastUtil.toastShortMessage("分享成功");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showMessage(message);
            }
        });
    }

    /**
     * 响应PK邀请
     * @param owner 生命周期所有者
     * @param userId 用户ID
     * @param accept 是否接受
     * @param pkId PK ID
     * @param callback 响应回调
     */
    public void respondPkInvite(LifecycleOwner owner, String userId, boolean accept, String pkId, TUIPusherViewListener.ResponseCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pkAct", accept ? 1 : 2);
        params.put("pkId", pkId);
        params.put("toUserId", userId);
        NetUtils.postLiveRequest(owner, 37, "requestParam", params, LivePkHistoryResponse.class,
                new ResultCallback<LivePkHistoryResponse>() {
                    @Override
                    public void onSuccess(LivePkHistoryResponse response) {
                        if (accept) {
                            ToastUtil.toastShortMessage("已接受邀请，正在连接");
                        }
                        callback.response(accept);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * Both outcomes are ignored, so the caller goes on whether or not the close request was
     * accepted.
     */
    public void closePk(LifecycleOwner owner, int closeReason, String pkId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pkId", pkId);
        params.put("closeType", closeReason);
        NetUtils.postLiveRequest(owner, 38, "requestParam", params, LivePkHistoryResponse.class, new ResultCallback<LivePkHistoryResponse>() {
            @Override
            public void onSuccess(LivePkHistoryResponse response) {
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

    /**
     * The list goes back to the view together with the threshold it was asked for. A null bean or
     * a failure is silent.
     */
    public void loadLevelUpList(LifecycleOwner owner, String levelThreshold) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("levelThreshold", levelThreshold);
        NetUtils.postLiveRequest(owner, 64, "requestParam", params, LiveLevelUpResponse.class, new ResultCallback<LiveLevelUpResponse>() {
            @Override
            public void onSuccess(LiveLevelUpResponse response) {
                if (response.getResponseBean() == null) {
                    return;
                }
                mvpView.showLevelUpList(levelThreshold, response.getResponseBean().getList());
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

    /**
     * Leaves or ends the stream after clearing the "endLive" session. The ids are sent only when
     * non-empty. Success gives the view the summary and isAnchor. An ordinary failure calls
     * onEndLiveFailed and toasts, and a server failure calls showEndLiveServerError.
     */
    public void endLive(String liveId, String anchorUserId, int outType, boolean isAnchor) {
        NetUtils.clearSession("endLive");
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("outType", outType);
        if (!StringUtils.isEmpty(liveId)) {
            params.put("liveId", liveId);
        }
        if (!StringUtils.isEmpty(anchorUserId)) {
            params.put("anchorUserId", anchorUserId);
        }
        NetUtils.postLiveRequest("endLive", 2, "liveReq", params, LiveOverResponse.class, new ResultCallback<LiveOverResponse>() {
            @Override
            public void onSuccess(LiveOverResponse response) {
                mvpView.showLiveOver(response.getResponseBean(), isAnchor);
            }

            @Override
            public void onFailure(int code, String response) {
                mvpView.onEndLiveFailed();
                ToastUtil.toastShortMessage(response);
            }

            @Override
            public void onServerFailure(int code, String errorMsg) {
                super.onServerFailure(code, errorMsg);
                mvpView.showEndLiveServerError();
            }
        });
    }

    /**
     * Gift type 5 and showPositions 1 are fixed. anchorId is optional, but liveId is put in the
     * map even when it is null or empty. The whole response goes to the view, and failures are
     * silent.
     */
    public void loadGiftResources(LifecycleOwner owner, String liveId, String anchorId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("isAddFriend", 0);
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("giftType", 5);
        if (!TextUtils.isEmpty(anchorId)) {
            params.put("anchorId", anchorId);
        }
        params.put("liveId", liveId);
        params.put("showPositions", 1);
        NetUtils.postLiveRequest(owner, 20, "gift", params, GiftResourceResponse.class, new ResultCallback<GiftResourceResponse>() {
            @Override
            public void onSuccess(GiftResourceResponse response) {
                mvpView.showGiftResources(response);
            }

            @Override
            public void onFailure(int code, String response) {
            }
        });
    }

    /**
     * Uses the same endpoint as sendGift (code 10), but the gift id comes from the view and no
     * target user is sent. The parsed data string and giftType go to showJoinNum. Every failure
     * toasts, and code 9 also calls moneyNotEnough.
     */
    public void sendFreeGift(LifecycleOwner owner, String anchorId, String liveId, int giftType) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        params.put("giftId", mvpView.getFreeGiftId());
        params.put("liveId", liveId);
        params.put("giftNumber", 1);
        NetUtils.postLiveRequest(owner, 10, "sendIM", params, SendGiftResponse.class, new ResultCallback<SendGiftResponse>() {
            @Override
            public void onSuccess(SendGiftResponse response) {
                mvpView.showJoinNum(response.getData(), giftType);
            }

            @Override
            public void onFailure(int code, String message) {
                if (code == 9) {
                    mvpView.moneyNotEnough();
                }
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /**
     * Follows or unfollows. The card and follow dialogs pass 1 to follow and 2 to unfollow. liveId
     * is optional, and the view hears about success together with the same type.
     */
    public void followAnchor(String anchorUserId, String liveId, int type) {
        NetUtils.clearSession("followTheAnchor");
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("anchorUserId", anchorUserId);
        params.put("interestType", type);
        if (!StringUtils.isEmpty(liveId)) {
            params.put("liveId", liveId);
        }
        NetUtils.postLiveWithParams("followTheAnchor", 13, "liveReq", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.onFollowed(anchorUserId, type);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /**
     * 通知主播设置心愿
     * @param anchorId
     */
    public final void notifyAnchorSetWish(String anchorId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("anchorUserId", anchorId);
        NetUtils.postLiveWithParams("notifyLiverSetWish", 30, "liveReq", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /**
     * A follow dialog that is still showing blocks a second one. An open user card is closed
     * first, and after 5000 ms the dialog removes itself through dismissFollowAnchorDialog.
     */
    public void showFollowAnchorDialog(Context context, String anchorUserId, String liveId, String anchorAvatar, String playUrl, String title) {
        if (this.followAnchorDialog != null && this.followAnchorDialog.isShow()) {
            return;
        }
        if (this.userCardDialog != null && this.userCardDialog.isShow()) {
            this.userCardDialog.dismiss();
        }
        this.followAnchorDialog = new FollowAnchorDialog(context);
        this.followAnchorDialog.setAnchorAvatar(anchorAvatar);
        this.followAnchorDialog.setAvatarPlayUrl(playUrl);
        this.followAnchorDialog.setTitle(title);
        this.followAnchorDialog.setListener(new FollowAnchorDialog.FollowAnchorListener() {
            @Override
            public void onFollowChanged(boolean follow) {
                followAnchor(anchorUserId, liveId, follow ? 1 : 2);
            }

            @Override
            public void onDismiss() {
                followAnchorDialog = null;
            }
        });
        this.followAnchorDialog.delayDismissWith(5000L, () -> dismissFollowAnchorDialog());
        new XPopup.Builder(context)
                .navigationBarColor(0xFF000000)
                .asCustom(this.followAnchorDialog)
                .show();
    }

    /**
     * A cameraState of 0 is left out of the request. On success, linkMode 1 or a cameraState of 0
     * applies only the mic, where micState 1 means unmuted. Otherwise linkMode 2 applies both.
     * Example: linkMode 2 with camera 1 and mic 0 turns the camera on and mutes.
     */
    public void setMicState(LifecycleOwner owner, String liveId, String micId, String userId, int micState, int cameraState) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("liveId", liveId);
        params.put("micId", micId);
        params.put("userId", userId);
        params.put("micState", micState);
        if (cameraState != 0) {
            params.put("cameraState", cameraState);
        }
        NetUtils.postLiveRequest(owner, 78, "requestParam", params,
                LinkUserResponse.class, new ResultCallback<LinkUserResponse>() {
                    @Override
                    public void onSuccess(LinkUserResponse linkUserResponse) {
                        if (linkMode == 1 || cameraState == 0) {
                            mvpView.setMicMuted(micState != 1);
                            ToastUtil.toastShortMessage(micState != 1 ? "已开启静音" : "已关闭静音");
                        } else if (linkMode == 2) {
                            mvpView.setCameraState(cameraState == 1, micState != 1);
                            ToastUtil.toastShortMessage(cameraState == 1 ? "已开启摄像头" : "已关闭摄像头");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * The liveId argument is sent as the anchor user id. The bean goes to the view without a null
     * check.
     */
    public void loadWishList(String liveId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("anchorUserId", liveId);
        NetUtils.postLiveRequest("getWishList", 33, "liveReq", params, LiveWishGiftResponse.class, new ResultCallback<LiveWishGiftResponse>() {
            @Override
            public void onSuccess(LiveWishGiftResponse response) {
                mvpView.showWishList(response.getResponseBean());
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /**
     * 显示管理员提示
     * @param context
     * @param message
     */
    public final void showManagerPrompt(Context context, String message) {
        // Shown when setRoomManager fails with 2801. The confirm handler is RoomManagerListener,
        // whose confirm reaches onPopupConfirm, and a prompt that is still showing blocks a second
        // one.
        if (this.warningPopup != null && this.warningPopup.isShow()) {
            return;
        }
        this.warningPopup = new BaseXpopup(context);
        this.warningPopup.setConfirmText("去管理");
        this.warningPopup.setTitle("温馨提示");
        this.warningPopup.setContent(message);
        this.warningPopup.setCancelText("取消");
        this.warningPopup.setOnBtnClickListener(new RoomManagerListener(this));
        new XPopup.Builder(context)
                .navigationBarColor(0xFF000000)
                .asCustom(this.warningPopup)
                .show();
    }

    /**
     * Asks for one page of five rooms, using the page number the caller gives.
     */
    public void loadLiveRoomList(int pageNum) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("curPage", pageNum);
        params.put("pageSize", 5);
        NetUtils.postLiveRequest("getLiveRoomList", 3, "liveReq", params, LiveRoomResponse.class, new ResultCallback<LiveRoomResponse>() {
            @Override
            public void onSuccess(LiveRoomResponse response) {
                mvpView.showLiveRoomList(response.getResponseBean());
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showMessage(message);
            }
        });
    }

    public void showShareDialog(Context context, String anchorName, String uriString, String title, boolean canSetSuperAdmin) {
        // The title argument is the cover image URL that Glide loads below. A share dialog that is
        // still showing blocks a second one.
        if (this.shareLiveDialog != null && this.shareLiveDialog.isShowing()) {
            return;
        }
        this.shareLiveDialog = new ShareLiveDialog(context);
        this.shareLiveDialog.setShareSubtitle("分享直播间，大家一起玩~");
        this.shareLiveDialog.setSceneType(com.zy.gamapp.interfaces.SceneType.LIVE);
        this.shareLiveDialog.setShareLink(uriString);
        this.shareLiveDialog.setShareTargetName(anchorName);
        this.shareLiveDialog.addMenu(com.zy.gamapp.R.mipmap.zentetec_ic_share_friend, "私信好友", "friend_item");
        this.shareLiveDialog.addMenu(com.zy.gamapp.R.mipmap.zentetec_ic_share_family, "我的家族", "family_item");
        this.shareLiveDialog.addMenu(com.zy.gamapp.R.mipmap.zentetec_ic_share_wechat, "微信", "wechat_item");
        this.shareLiveDialog.addMenu(com.zy.gamapp.R.mipmap.zentetec_ic_share_space, "朋友圈", "wechat_moments_item");
        this.shareLiveDialog.addMenu(com.zy.gamapp.R.mipmap.zentetec_ic_share_link, "复制链接", "link_item");
        // The anchor variant only adds a warning that the stream may go black while the anchor is
        // away in another app. The format strings hold no placeholders except the room title, so
        // the other titles are the literal text.
        if (canSetSuperAdmin) {
            this.shareLiveDialog.setWechatDescription("主播分享到其他应用，可能会因离开而黑屏哦~");
            this.shareLiveDialog.setQqTitle(String.format("%s的直播间", anchorName));
            this.shareLiveDialog.setWechatTitle(String.format("这个直播也太有意思了~还等什么呢，快来围观！", uriString, AppUtils.getAppName()));
            this.shareLiveDialog.setMomentsDesc(String.format("这个直播也太有意思了~还等什么呢，快来围观！", uriString, AppUtils.getAppName()));
            this.shareLiveDialog.setMomentsTitle(String.format("这个直播也太有意思了~还等什么呢，快来围观！", uriString, AppUtils.getAppName()));
        } else {
            this.shareLiveDialog.setQqTitle(String.format("%s的直播间", anchorName));
            this.shareLiveDialog.setWechatTitle(String.format("这个直播也太有意思了~还等什么呢，快来围观！", uriString, AppUtils.getAppName()));
            this.shareLiveDialog.setMomentsDesc(String.format("这个直播也太有意思了~还等什么呢，快来围观！", uriString, AppUtils.getAppName()));
            this.shareLiveDialog.setMomentsTitle(String.format("这个直播也太有意思了~还等什么呢，快来围观！", uriString, AppUtils.getAppName()));
        }
        // The dialog opens from the image callbacks: with the bitmap once the image at title has
        // loaded, or without it when the load fails.
        Glide.with(context)
                .asBitmap()
                .load(title)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transit) {
                        shareLiveDialog.setShareBitmap(resource);
                        shareLiveDialog.show();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        shareLiveDialog.show();
                    }
                });
    }

    /**
     * 礼物确认弹窗
     * @param context 上下文
     * @param anchorId 主播ID
     * @param liveId 直播ID
     * @param giftBean 礼物数据
     */
    public void showGiftConfirmPopup(Context context, String anchorId, String liveId, GiftListBean giftBean) {
        // Builds the confirmation body in code: a 90 dp image, a "send 1" line, and cancel and
        // give buttons. Back and outside touches do not close it, so one of the two buttons must
        // be pressed. Give sends to anchorId, and a confirmation that is still showing blocks a
        // second one.
        if (this.illustrateDialog != null && this.illustrateDialog.isShow()) {
            return;
        }
        this.illustrateDialog = new IllustrateDialog(context);
        ImageView giftImageView = new ImageView(context);
        // The gift image is 90 dp square with a 6 dp top margin.
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(App.getContext(), 90.0f),
                AutoSizeUtils.dp2px(App.getContext(), 90.0f));
        imageLayoutParams.topMargin = AutoSizeUtils.dp2px(App.getContext(), 6.0f);
        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ImageLoader2.loadImage(context, giftImageView, giftBean.getStaticImgUrl());
        giftImageView.setLayoutParams(imageLayoutParams);

        TextView giftDescriptionTextView = new TextView(context);
        giftDescriptionTextView.setText("送出1个" + giftBean.getTitle());
        giftDescriptionTextView.setTextColor(Color.parseColor("#A6000000"));
        giftDescriptionTextView.setTextSize(15.0f);
        giftDescriptionTextView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionLayoutParams.topMargin = AutoSizeUtils.dp2px(App.getContext(), 1.0f);
        descriptionLayoutParams.bottomMargin = AutoSizeUtils.dp2px(App.getContext(), 14.0f);
        giftDescriptionTextView.setLayoutParams(descriptionLayoutParams);

        TextView cancelButton = new TextView(context);
        cancelButton.setText("取消");
        cancelButton.setTextColor(Color.parseColor("#B3000000"));
        cancelButton.setTextSize(15.0f);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setBackgroundResource(com.zy.gamapp.R.drawable.zentetec_bg_i_know_btn);
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(App.getContext(), 110.0f),
                AutoSizeUtils.dp2px(App.getContext(), 40.0f)));

        TextView confirmButton = new TextView(context);
        confirmButton.setText("赠送");
        confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
        confirmButton.setTextSize(15.0f);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setBackgroundResource(com.zentetec.map.R.drawable.zentetec_bg_sure_btn);
        LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(App.getContext(), 110.0f), AutoSizeUtils.dp2px(App.getContext(), 40.0f));
        confirmLayoutParams.leftMargin = AutoSizeUtils.dp2px(App.getContext(), 17.0f);
        confirmButton.setLayoutParams(confirmLayoutParams);

        cancelButton.setOnClickListener(view -> dismissGiftConfirm(view));
        confirmButton.setOnClickListener(view -> onIllustrateGiftClick(giftBean, context, anchorId, liveId, view));
        this.illustrateDialog
                .setTitleTopMargin(31)
                .setHideConfirm(true)
                .setContent("赠送礼物提醒")
                .addContentView(giftImageView)
                .addContentText(giftDescriptionTextView)
                .addButton(cancelButton)
                .addButton(confirmButton);
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .navigationBarColor(0xFF000000)
                .asCustom(this.illustrateDialog)
                .show();
    }

    /**
     * Only a successful danmu line uses up a free send and refreshes the hint. Normal chat lines
     * leave the count alone. listenerCreate then hands over the send data so the danmu switch can
     * be wired.
     */
    public void setupBarrageListener(TUIBarrageSendView barrageView) {
        this.barrageListener = new ITUIBarrageListener() {
            @Override
            public void onSuccess(int type, String message, TUIBarrageModel barrageModel) {
                if (barrageModel != null && barrageModel.isDanmu) {
                    consumeFreeBullet();
                    updateDanmuHint(barrageView);
                }
            }

            @Override
            public void onFailed(int type, String message, TUIBarrageModel barrageModel) {
                ToastUtil.toastShortMessage(message);
            }
        };
        barrageView.setBarrageListener(this.barrageListener);
        barrageView.listenerCreate(sendData -> onListenerCreated(barrageView, sendData));
    }

    /**
     * Wires the danmu switch to onDanmuSwitchChanged and returns false to listenerCreate.
     */
    private boolean onListenerCreated(TUIBarrageSendView view, Message message) {
        view.switchDanButton.setOnCheckedChangeListener((buttonView, checked) -> onDanmuSwitchChanged(view, buttonView, checked));
        return false;
    }

    /**
     * A settings change calls openLinkMode with linkType 0 and style 1, so the stored link switch
     * is kept. A row's mic action calls setMicState with cameraState 0, which takes its mic-only
     * branch.
     */
    public void showLinkUser(Context context, LifecycleOwner owner, LinkUserResponse linkUserResponse, boolean linkEnabled, String liveId) {
        LinkUserDialog linkUserDialog = new LinkUserDialog(context);
        linkUserDialog.setData(linkUserResponse);
        linkUserDialog.setLink(linkEnabled);
        // A click on a row acts by its type (handleLinkUser).
        linkUserDialog.setClickCallBack(new presenter.LinkUserListener(this, owner));
        linkUserDialog.setLinkClickCallBack(new LinkUserListener() {
            @Override
            public void onLinkChanged(int micOnlyFans, int micOnlyInvite, int micViewDisable) {
                openLinkMode(owner, 0, liveId, 1, micOnlyFans, micOnlyInvite, micViewDisable);
            }

            @Override
            public void onLinkUserSelected(boolean voiceLink, @NotNull LinkUser user) {
                setMicState(owner, liveId, user.getMicId(), user.getUserId(), user.getMicState(), 0);
            }
        });
        new XPopup.Builder(context)
                .navigationBarColor(0xFF000000)
                .asCustom(linkUserDialog)
                .show();
    }

    /**
     * The same share request as shareLiveRoom without the fansShare field, and the success toast
     * always says shared.
     */
    public void shareLiveToUsers(String anchorId, List<Long> userIds, int shareId, int callGroup) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("anchorUserId", anchorId);
        if (callGroup > 0) {
            params.put("shareType", callGroup);
        }
        if (callGroup == 1 && userIds != null && !userIds.isEmpty()) {
            params.put("toUserIdList", userIds);
        } else if (callGroup == 2 && shareId > 0) {
            params.put("familyId", shareId);
        }
        NetUtils.postLiveRequest("liveShareSuccess", 25, "liveReq", params, LiveRoomResponse.class, new ResultCallback<LiveRoomResponse>() {
            @Override
            public void onSuccess(LiveRoomResponse liveRoomResponse) {
                ToastUtil.toastShortMessage("分享成功");
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.showMessage(message);
            }
        });
    }

    /**
     * Success needs no action, and only a failure message appears.
     */
    public void uploadCoverImage(int authType, String content) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authType", authType);
        params.put("content", content);
        NetUtils.postLiveRequest("uploadCoverImage", 26, "requestParam", params, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }

            @Override
            public void onSuccess(BaseResponse response) {
            }
        });
    }

    /**
     * 关闭礼物确认弹窗
     * @param view 视图
     */
    private void dismissGiftConfirm(View view) {
        // Closes the confirmation without sending anything.
        this.illustrateDialog.dismiss();
    }

    /**
     * Removing the old timer first means each call restarts a 3-second countdown under timerId,
     * after which the view becomes GONE.
     */
    public void dismissViewAfterDelay(View view, String timerId) {
        TimerDispatchHelper.getInstance().removeTimer(timerId);
        int delaySeconds = 3;
        TimerDispatchHelper.getInstance().addTimer(timerId, delaySeconds, new TimerDispatchHelper.OnTimerDispatchListener() {
            @Override
            public void onTimeEnd(String id) {
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A quick second tap is ignored. The user card's fans-group action passes its url argument
     * here as anchorName.
     */
    public void showAnchorFansGroup(final Activity activity, FragmentManager fragmentManager, String liveId, String anchorId, String anchorName) {
        if (DoubleClickUtils.isFastDoubleClick())
            return;
        // This panel has no check for one that is already showing.
        this.anchorFansGroupDialog = new LiveAnchorFansGroupDialog();
        this.anchorFansGroupDialog.setAnchorId(anchorId);
        this.anchorFansGroupDialog.setLiveId(liveId);
        this.anchorFansGroupDialog.setExtraName(anchorName);
        this.anchorFansGroupDialog.setOnUserCardListener((cardAnchorId, cardLiveId, nickName, toUtId) ->
                openUserCardFromAnchorPanel(activity, cardAnchorId, cardLiveId, nickName, toUtId));
        this.anchorFansGroupDialog.show(fragmentManager, "AnchorFansGroupPanel");
    }

    /**
     * A target with hideMyself in the "liveRoom" object of the JSON cannot be viewed, unless the
     * target is the anchor. This check runs before the check for a card that is already showing.
     * Anchor name and fans data come from the view's getCardInfo, and a card for the current user
     * is marked as self.
     */
    public void showUserCard(final Context context, final String toUtId, final String nickName, final String liveId, final String anchorId,
                      boolean isPkMember, boolean isPkAnchor, boolean isRankLiver, final String json) {
        JSONObject roomInfo = JsonUtils.getJSONObject(json, "liveRoom", null);
        // Example: hideMyself true with toUtId different from anchorId shows the mystery-person
        // toast and no card. With toUtId equal to anchorId the card opens.
        if (roomInfo != null && roomInfo.optBoolean("hideMyself", false) && !toUtId.equals(anchorId)) {
            ToastUtils.showShort("无法查看神秘人身份信息！");
            return;
        }
        if (this.userCardDialog != null && this.userCardDialog.isShow()) {
            return;
        }
        this.userCardDialog = new LiveUserCardDialog(context);
        this.userCardDialog.setToUserId(toUtId);
        this.userCardDialog.setNickName(nickName);
        this.userCardDialog.setAnchorName(mvpView.getCardInfo().getAnchorName());
        this.userCardDialog.setLiveId(liveId);
        this.userCardDialog.setAnchorId(anchorId);
        this.userCardDialog.setPKMember(isPkMember);
        this.userCardDialog.setPKAnchor(isPkAnchor);
        this.userCardDialog.setRankLiver(isRankLiver);
        this.userCardDialog.setData(json);
        if (toUtId.equals(UserInfo.getInstance().getUserId())) {
            this.userCardDialog.setSelf(true);
        }
        this.userCardDialog.setOnMenuClickListener(new LiveUserCardDialog.MenuClickListener() {
            @Override
            public void onFollowClick(boolean follow) {
                followAnchor(toUtId, liveId, follow ? 1 : 2);
            }

            @Override
            public void onMessageClick(String userId, String name) {
                onLinkEnded();
                ChatActivity.openChatSimple(context, 1, userId, name);
            }

            @Override
            public void onMoreClick(String userId, int fansLevel, boolean isInMic, boolean isSuperAdmin, boolean isAnchor) {
                showUserMenu(context, userId, anchorId, liveId, fansLevel, isInMic, isSuperAdmin, isAnchor);
            }

            @Override
            public void onFansGroupClick(int levelType, boolean forceShowDetail, String url, String className) {
                // context must be a BaseActivity, because the cast throws for other contexts. A
                // finishing activity opens nothing.
                BaseActivity activity = (BaseActivity) context;
                if (activity != null && !activity.isFinishing()) {
                    if (forceShowDetail) {
                        showAnchorFansGroup(activity, activity.getSupportFragmentManager(), liveId, anchorId, url);
                        return;
                    }
                    // levelType 2 opens the join or relight dialog, with the level and days in the
                    // text highlighted, and the card's fans status selects the dialog's state.
                    // levelType 1 opens the audience panel as a member, and any other value opens
                    // it as a non-member.
                    if (levelType == 2) {
                        SpannableStringBuilder spannableString = ColorTextUtils.setSignalSpanClick(
                                String.format("粉丝等级 Lv.%s  陪伴天数 %s天",
                                        mvpView.getCardInfo().getFansLevel(), mvpView.getCardInfo().getFansJoinDays()), "#F64383", 14, null,
                                new String[]{"Lv." + mvpView.getCardInfo().getFansLevel(), mvpView.getCardInfo().getFansJoinDays() + "天"});
                        showJoinFansGroupDialog(activity, mvpView.getCardInfo().getFansStatus(), mvpView.getCardInfo().getAnchorId(), liveId,
                                null, spannableString, mvpView.getCardInfo().getAnchorAvatar());
                        return;
                    }
                    showAudienceFansGroup(activity, activity.getSupportFragmentManager(), liveId, anchorId, url, className, levelType == 1);
                }
            }

            @Override
            public void onInviteClick(String userId, String name, String headImgUrl) {
                requestLinkByRole((LifecycleOwner) context, userId, 2);
            }

            @Override
            public void onMentionClick(String userId, String name) {
                // One "@" in the name is removed before the view adds the mention. Empty names are
                // passed on unchanged.
                mvpView.aiteTaMessage(userId, !StringUtils.isEmpty(name) ? name.replace("@", "") : name);
            }
        });
        this.userCardDialog.setOnGiftClickListener(new LiveUserCardDialog.GiftClickListener() {
            @Override
            public void onGiftClick(String first, String second, String third) {
                mvpView.onGiftClicked(first, second, third);
            }
        });
        new XPopup.Builder(context)
                .navigationBarColor(0xFF000000)
                .moveUpToKeyboard(false)
                .asCustom(this.userCardDialog)
                .show();
    }

    /**
     * Never goes below zero. Example: 1 becomes 0, and 0 stays 0. It returns the count left after
     * the decrement.
     */
    public final int consumeFreeBullet() {
        if (AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount() > 0) {
            AppRuntimeKt.getCurrentUserExt().setLeftFreeBulletMsgCount(
                    AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount() - 1);
        }
        return AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount();
    }

    public void setWatchStartTime(long watchStartTime) {
        this.watchStartTime = watchStartTime;
    }

    public void loadPkSetting(LifecycleOwner owner) {
        // Fetches the PK settings with request code 43 and no parameters. The bean goes to the
        // view, and failures are silent.
        NetUtils.postWithoutParams(owner, 43, LivePkSettingResponse.class, new ResultCallback<LivePkSettingResponse>() {
            @Override
            public void onSuccess(LivePkSettingResponse response) {
                mvpView.showPkSetting(response.getResponseBean());
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    public void loadLiveBanner(LifecycleOwner owner) {
        // A null banner bean is skipped, and failures are silent.
        NetUtils.postWithoutParams(owner, 58, BannerResponse.class, new ResultCallback<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse response) {
                if (response.getResponseBean() != null) {
                    mvpView.showLiveBanner(response.getResponseBean());
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    public long getWatchStartTime() {
        return watchStartTime;
    }

    public void loadPkThankDuration(LifecycleOwner owner) {
        NetUtils.postWithoutParams(owner, 47, LivePkSettingResponse.class, new ResultCallback<LivePkSettingResponse>() {
            @Override
            public void onSuccess(LivePkSettingResponse response) {
                // The bean is used without a null check, so a success with no bean throws.
                mvpView.updatePkThankDuration(response.getResponseBean().getPkThankDuration());
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /** The manager prompt's confirm (RoomManagerListener): the room opens its managers */
    public void onPopupConfirm() {
        mvpView.showRoomManager();
    }

    /** The link action dialog's end button (LinkActionListener): the mic in this room ends */
    public void handleRoomResult(LifecycleOwner owner, String roomId, String result) {
        // The roomId argument is sent as the micId to end. The result string is not read.
        endLinkOnMic(owner, roomId);
    }

    /** The viewer's own row picked in the apply queue (LinkOtherUserListener): her apply is cancelled */
    public void handleOtherLinkUser(LifecycleOwner owner, LinkUser user) {
        cancelLinkApply(owner, user.getMicId());
    }

    /**
     * Lets the view set isLinking directly, for example when the link state changes outside this
     * presenter's requests.
     */
    public void setLinking(boolean linking) {
        isLinking = linking;
    }

    public void handleText(String text) {
    }

    /**
     * Reads the remaining free danmu count without changing it. updateDanmuHint compares it with
     * zero.
     */
    public final int getFreeBulletCount() {
        return AppRuntimeKt.getCurrentUserExt().getLeftFreeBulletMsgCount();
    }

    @Override
    public void handleApiError(Exception e) {
    }
}

/*
 * Builds and shows the app's popups through XPopup, with public methods for each situation:
 * balance prompts, bans, certification, permissions, updates, recharge, gifts and sign-out. Each
 * method creates a dialog, fills in its text and buttons, and wires the button listeners to
 * activities or to caller callbacks. It then shows the dialog through an XPopup.Builder, whose
 * flags decide whether back press or an outside tap can close it. The single shared instance holds
 * two pieces of state: the current permission-explanation dialog, which dismissPermissionDesDialog
 * closes, and a weak reference to the last recharge sheet, which stops a second sheet from
 * stacking. logout tears down the session and re-initialises the IM kit in one fixed order.
 */
package com.zy.gamapp.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import account.AccountKickHelper;
import callback.BannedDialogCallback;
import config.AppConfigHelper;
import app.wxpay.WxPayRequest;
import app.config5.RechargeConfig;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.imsdk.manager.BaseManager;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.MainKt;
import com.zy.gamapp.dialogs.BaseProfileDialog;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.BuyVipDialog;
import com.zy.gamapp.dialogs.BuyVipSuccessDialog;
import com.zy.gamapp.dialogs.CallMoneyDialog;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.dialogs.IllustrateDialog;
import com.zy.gamapp.dialogs.PermissionDesDialog;
import com.zy.gamapp.dialogs.PermissionDialog;
import com.zy.gamapp.dialogs.ProtocolDialog;
import com.zy.gamapp.dialogs.RealNameUserDialog;
import com.zy.gamapp.dialogs.RechargeBottomDialog;
import com.zy.gamapp.dialogs.RewardGiftDialog;
import com.zy.gamapp.dialogs.RewardRequestGiftDialog;
import com.zy.gamapp.dialogs.SignOutSureDialog;
import com.zy.gamapp.dialogs.ToastCenterDialog;
import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.model.responseBean.BannedRecord;
import com.zy.gamapp.model.responseBean.CallBeforeResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.home.announcement.AnnouncementDialog;
import com.zy.gamapp.ui.home.editprofile.NewEditProfileActivity;
import com.zy.gamapp.ui.mine.certification.CertificationActivity;
import com.zy.gamapp.ui.mine.drill.DrillPrivilegeCalculateRuleDialog;
import com.zy.gamapp.ui.mine.drill.DrillPrivilegeDetailDialog;
import com.zy.gamapp.ui.mine.recharge.RechargeActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.PointReporter;
import app.util.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Callers reach it only through getInstance, since the constructor is private; every show method
 * takes the Context or Activity to show on, so the helper keeps no screen reference beyond its two
 * dialog fields.
 */
public class DialogHelper {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DialogHelper mInstance;

    public static DialogHelper getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two racing threads from each creating one.
        if (mInstance == null) {
            synchronized (DialogHelper.class) {
                if (mInstance == null) {
                    mInstance = new DialogHelper();
                }
            }
        }
        return mInstance;

    }

    /**
     * Log tag used by the WXEntryActivity check in showLoggingOutDialog.
     */
    private static final String TAG = "DialogHelper";

    /**
     * The explanation dialog last shown by showPermissionDesDialog, or null; only one is tracked,
     * so a new call overwrites the reference to an older one.
     */
    private PermissionDesDialog permissionDesDialog;
    /**
     * Weak so that a closed sheet can be garbage-collected; showRechargeDialog reads it to refuse
     * to open a second sheet while one is still showing.
     */
    private WeakReference<RechargeBottomDialog> rechargeDialogRef;

    private DialogHelper() {
    }

    /**
     * Closes the tracked permission explanation and forgets it; does nothing when no dialog is
     * tracked.
     */
    public void dismissPermissionDesDialog() {
        if (permissionDesDialog != null) {
            PermissionDesDialog dialog = permissionDesDialog;
            dialog.dismissWith(() -> {
                // The dialog is captured before the field is set to null, so destroy still runs
                // when the callback fires later.
                dialog.destroy();
            });
            // Cleared at once so that a repeat call or a later showPermissionDesDialog no longer
            // reaches this dialog.
            permissionDesDialog = null;

        }
    }

    /**
     * Resets every per-user piece of state, sends the user to the login screen and leaves the IM
     * kit initialised again for the next account.
     */
    public void logout(Activity activity) {
        AccountKickHelper.kickToLogin(activity);
        // The three greeting defaults are set to -2 in the current user's SP file; these writes
        // must come before resetUserInfo below, because getUserId picks the file name.
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put(
                "sp_is_greet_default_word", -2
        );
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put(
                "sp_is_greet_default_voice", -2
        );
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put(
                "sp_is_greet_default_photo", -2
        );
        // These process-wide statics and holders outlive the screen change, so each is reset by
        // hand: the vibrate flag, the conversation sort order back to 1, the call status and the
        // user info.
        MessageNotifyHelper.vibrateReady = false;
        ConversationInfo.SHOW_SORT = 1;
        CallStatusHolder.getInstance().reset();
        UserInfo.getInstance().resetUserInfo();
        ConversationHelper.getInstance().reset();
        // The IM layer is shut down before the conversation caches are nulled and the login screen
        // opens.
        TUIKitImpl.unInit();
        BaseManager.getInstance().unInitSDK(true);
        ThreadUtils.execute(ThreadUtils.getCachedPool());
        ThreadUtils.execute(ThreadUtils.getSinglePool());
        ThreadUtils.execute(ThreadUtils.getFixedPool());
        ThreadUtils.execute(ThreadUtils.getCpuPool());
        // Drops the cached pinned conversations so the next account does not inherit them.
        ConversationHelper.getInstance().topPrefs = null;
        ConversationHelper.getInstance().topConversations = null;
        TimerDispatchHelper.getInstance().clearTimer();
        MainKt.exitToLogin(activity);
        ConversationManagerKit.getInstance().clearUiData();

        // 重新初始化IM
        TUIKit.init(App.getContext(), AppConfigHelper.getSdkAppId(), ChatConfigHelper.initTUIKitConfigs());
        // Removes every notification left by the previous account.
        NotificationUtils.cancelAll();
    }

    /**
     * Greeting-blocked balance prompt: confirm opens the recharge activity and cancel only closes;
     * back press and outside taps are disabled, so the user must press a button.
     */
    public void moneyNotEnough(Context context) {
        BaseXpopup dialog = new BaseXpopup(context);
        dialog.setContent("当前余额不足，充值才能继续打招呼哦~<br>是否去充值");
        dialog.setTitle("");
        dialog.setCancelText("取消");
        dialog.setConfirmText("确认");
        dialog.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                context.startActivity(RechargeActivity.newIntent(context));

            }

            @Override
            public void cancel() {

            }
        });
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
                .show();
    }

    /**
     * The context is cast to LifecycleOwner, so it must be a Context that implements it, such as
     * an AppCompatActivity; any other context throws ClassCastException before anything is shown.
     */
    public void showAnnouncementDialog(Context context, List<AnnouncementResponse.Announcement> list, String pagePosition) {
        AnnouncementDialog announcementDialog = new AnnouncementDialog(context);
        announcementDialog.setList(list);
        announcementDialog.setLifecycleOwner((LifecycleOwner) context);
        announcementDialog.setPagePosition(pagePosition);
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .isRequestFocus(false)
                .asCustom(announcementDialog)
                .show();
    }

    /**
     * Confirm opens certification; back press closes the dialog, but an outside tap does not.
     */
    public void showAuthDialog(Activity context) {
        BaseXpopup dialog = new BaseXpopup(context);
        dialog.setContent("当前未完成真人认证,认证后广场交友消息无限制");
        dialog.setTitle("温馨提示");
        dialog.setCancelText("关闭");
        dialog.setConfirmText("去认证");
        dialog.clearTitleBold();
        dialog.setDialogBackground(context.getResources().getDrawable(R.drawable.zentetec_bg_dialog_white));
        dialog.setCancelButtonBackground(R.drawable.zentetec_bg_cancel_btn4);
        dialog.setCancelTextColor(Color.BLACK);
        // The lambda form supplies only the confirm action; closing leaves the user on the current
        // screen.
        dialog.setOnBtnClickListener(() -> context.startActivity(CertificationActivity.getStartIntent(context)));
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();
    }

    /**
     * punishType must be non-null because equals is called on it. Codes 1 to 7 map to ban lengths,
     * 4 meaning permanent; any other code leaves the message empty. The caller's listener o
     * receives the button events.
     */
    public void showBannedDialog(Context context, String userId, String reason, String punishType, boolean b, BaseXpopup.ButtonClickListener o) {
        String tipMessage = "";
        if (punishType.equals("1")) {
            tipMessage = "您ID为【" + userId + "】" + "的账号因" + reason + ",已被禁止登录1小时，时间到后自动解封。";
        } else if (punishType.equals("2")) {
            tipMessage = "您ID为【" + userId + "】" + "的账号因" + reason + ",已被禁止登录6小时，时间到后自动解封。";
        } else if (punishType.equals("3")) {
            tipMessage = "您ID为【" + userId + "】" + "的账号因" + reason + ",已被禁止登录24小时，时间到后自动解封。";
        } else if (punishType.equals("4")) {
            tipMessage = "您ID为【" + userId + "】" + "的账号因" + reason + ",已被永久封号。";
        } else if (punishType.equals("5")) {
            tipMessage = "您ID为【" + userId + "】" + "的账号因" + reason + ",已被禁止登录3天，时间到后自动解封。";
        } else if (punishType.equals("6")) {
            tipMessage = "您ID为【" + userId + "】" + "的账号因" + reason + ",已被禁止登录7天，时间到后自动解封。";
        } else if (punishType.equals("7")) {
            tipMessage = "您ID为【" + userId + "】" + "的账号因" + reason + ",已被禁止登录3小时，时间到后自动解封。";
        }
        SpannableStringBuilder spannableStringBuilder = null;
        // When b is true, a customer-service sentence is appended and its last four characters
        // become a link. For example, the suffix 如您有疑问请联系客服 ends in 联系客服, so the span runs from
        // length-4 to length. Tapping it opens a web page whose URL is the service URL followed by
        // the current user id.
        if (b) {
            tipMessage = tipMessage + "如您有疑问请联系客服";
            spannableStringBuilder = new SpannableStringBuilder(tipMessage);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link is drawn in #EE2257 and underlined, so it stands out from the rest
                    // of the message.
                    ds.setColor(Color.parseColor("#EE2257"));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    String customerUrl = WebUrls.getCustomerServiceUrl() + UserInfo.getInstance().getUserId();
                    WebActivity.start(context, customerUrl, "客服");
                }
            }, tipMessage.length() - 4, tipMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        BaseXpopup dialog = new BaseXpopup(context);
        if (b) {
            dialog.setCharSequence(spannableStringBuilder);
        } else {
            dialog.setContent(tipMessage);
        }
        dialog.setTitle("温馨提示");
        // Unlike most prompts here, the cancel label is left empty and only 确认 is labelled; back
        // press and outside taps are disabled as well.
        dialog.setCancelText("");
        dialog.setConfirmText("确认");
        dialog.setOnBtnClickListener(o);
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
                .show();
    }

    /**
     * With a non-empty userId, the dialog gets that target id and setGiveVip(true); with a null or
     * empty id, neither is set.
     */
    public void showBuyVipDialog(Context context, String userId) {
        BuyVipDialog buyVipDialog = new BuyVipDialog(context);
        // Registered before show, so the dialog is destroyed once it has been dismissed.
        buyVipDialog.dismissWith(() -> {
            if (buyVipDialog != null) {
                buyVipDialog.destroy();
            }
        });
        if (!TextUtils.isEmpty(userId)) {
            buyVipDialog.setTargetUserId(userId);
            buyVipDialog.setGiveVip(true);
        }
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(buyVipDialog)
                .show();
    }


    /**
     * Copies days, diamond and name from the recharge result into the success dialog;
     * rechargeResult must be non-null.
     */
    public void showBuyVipSuccessDialog(Context context, WxPayRequest.RechargeResult rechargeResult) {
        BuyVipSuccessDialog buyVipSuccessDialog = new BuyVipSuccessDialog(context);
        buyVipSuccessDialog.setDays(rechargeResult.getDays());
        buyVipSuccessDialog.setDiamond(rechargeResult.getDiamond());
        buyVipSuccessDialog.setName(rechargeResult.getName());
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(buyVipSuccessDialog)
                .show();
    }


    /**
     * Shows the call-price dialog for toUserId and passes clickCall to it unchanged, then records
     * a show event that carries the same id.
     */
    public void showCallDetails(Context context, String toUserId, CallBeforeResponse response, BannedDialogCallback<String> clickCall) {
        CallMoneyDialog dialog = new CallMoneyDialog(context);
        dialog.setCallData(response);
        dialog.setClickCallBack(clickCall);
        dialog.setTargetUserId(toUserId);
        new XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .asCustom(dialog)
                .show();
        // Double-brace initialisation: an anonymous HashMap subclass whose initialiser puts the
        // single toUserId entry.
        PointReporter.INSTANCE.recordEvent("chat_callpricewindow_show", new HashMap<String, Object>() {

            {
                put("toUserId", toUserId);
            }
        });
    }

    /**
     * The dialog is held in a one-element array so that the lambdas below can null out the slot
     * after destroying it, which a captured local variable cannot allow.
     */
    public void showCallNotMoneyDialog(Context context){
        final BaseXpopup[] dialog = {new BaseXpopup(context)};
        dialog[0].setConfirmText("去充值");
        dialog[0].setCancelText("取消");
        dialog[0].setTitle("");
        dialog[0].setContent("账户钻石不足通话一分钟，为了不影响您的约会，请尽快充值！");
        dialog[0].setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            // Within 500 ms of a previous click nothing happens: the recharge sheet does not open
            // and the dialog is not destroyed. Otherwise the sheet opens for scene CHAT with the
            // recommended diamond amount.
            private void rechargeIfNotFastClick(Context context, BaseXpopup[] dialog){
                if(!DoubleClickUtils.isFastDoubleClickL(500)){
                    if (context != null) {
                        DialogHelper.this.showRechargeDialog(context, "CHAT", RechargeConfig.Default.getRecommendedDiamond());
                    }
                    dialog[0].destroy();
                    dialog[0] = null;
                }
            }
            @Override
            public void onConfirm() {
                // Confirm dismisses first and runs the recharge step as the after-dismiss action,
                // so the recharge sheet opens only once this dialog is gone.
                dialog[0].dismissWith(()-> rechargeIfNotFastClick(context, dialog));
            }

            @Override
            public void cancel() {

            }
        });
        // Default after-dismiss action: destroy the dialog and clear the array slot.
        dialog[0].dismissWith(()-> {
            dialog[0].destroy();
            dialog[0] = null;
        });
        if(dialog[0].isShow()){
            return;
        }
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog[0])
                .show();
    }

    /**
     * Shown when the day's free greetings are used up. Confirm opens the privilege web page built
     * by buildCommonUrl; back press and outside taps also close the dialog.
     */
    public void showChargeAccostDialog(Context context) {
        BaseXpopup dialog = new BaseXpopup(context);
        dialog.setContent("您今日免费搭讪次数已经使用完，可以在活跃特权中查看如何获得更多曝光");
        dialog.setTitle("温馨提示");
        dialog.setCancelText("返回");
        dialog.setConfirmText("活跃特权");
        dialog.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                String url = WebUrls.buildCommonUrl(WebUrls.goddessPrivilegeUrl);
                WebActivity.start(context, url, "活跃特权");
            }
        });
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(dialog)
                .show();
    }

    /**
     * A null context returns at once. Verified adults get a single 我知道了 confirm. Everyone else
     * gets that label on cancel, plus a confirm that opens certification. Back press and outside
     * taps are disabled in both cases.
     */
    public void showCommonCenterDialog(Context context, String content) {
        if (context == null) return;
        BaseXpopup dialog = new BaseXpopup(context);
        dialog.setTitle("温馨提示");
        dialog.setEnable(true);
        dialog.setContentSize(15);
        dialog.setContentColor(Color.parseColor("#CC141414"));
        dialog.setContent(content);
        if (CommonUtils.isAdultVerified()) {
            dialog.setConfirmText("我知道了");

        } else {
            dialog.setCancelText("我知道了");
            dialog.setConfirmText("前往认证");
            dialog.setOnBtnClickListener(() -> context.startActivity(CertificationActivity.getStartIntent(context)));
        }

        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
                .show();
    }

    /**
     * Profile-completeness prompt, built through chained setters; confirm opens the profile editor
     * with the empty intent from NewEditProfileActivity.
     */
    public void showCompleteProfileDialog(Context context) {
        BaseProfileDialog profileDialog = new BaseProfileDialog(context)
                .setConfirmText("去完善")
                .setDescription("资料完善度超过40%才能心动对方")
                .setTextSize(15)
                .setMargins(0, 8, 0, 16)
                .setTextColor(Color.parseColor("#141414"))
                .setShowProfile(true)
                .setProfileIconRes(R.mipmap.zentetec_ic_profile_notify2)
                .setListener(() -> {
                    Intent intent = NewEditProfileActivity.createEmptyIntent(context);
                    context.startActivity(intent);
                });
        new XPopup.Builder(context).navigationBarColor(Color.BLACK).asCustom(profileDialog).show();
    }

    /**
     * Both drill dialogs register destroy as their after-dismiss action and can be closed by back
     * press or an outside tap.
     */
    public void showDrillCalculateRuleDialog(Context context) {
        DrillPrivilegeCalculateRuleDialog dialog = new DrillPrivilegeCalculateRuleDialog(context);
        dialog.dismissWith(() -> {
            if (dialog != null) {
                dialog.destroy();
            }
        });
        new XPopup.Builder(context).dismissOnTouchOutside(true).dismissOnBackPressed(true).asCustom(dialog).show();
    }

    /**
     * name, count, privilege and calRule go straight to the dialog constructor, with no checks
     * here.
     */
    public void showDrillPrivilegeDetailDialog(Context context, String name, String count, String privilege, String calRule) {
        DrillPrivilegeDetailDialog dialog = new DrillPrivilegeDetailDialog(context, name, count, privilege, calRule);
        dialog.dismissWith(() -> {
            if (dialog != null) {
                dialog.destroy();
            }
        });
        new XPopup.Builder(context).dismissOnTouchOutside(true).dismissOnBackPressed(true).asCustom(dialog).show();
    }

    /** Opens certification from an auth dialog's confirm (ActivityDialogCallback) */
    public static void openCertificationFromAuth(Activity activity) {
        activity.startActivity(CertificationActivity.getStartIntent(activity));
    }

    /** Opens certification from a dialog's confirm that holds only a Context (DialogCloseCallback) */
    public static void openCertificationFromCenter(Context context) {
        context.startActivity(CertificationActivity.getStartIntent(context));
    }

    /** The update dialog's permission step, from its confirm (DialogHelperConfirmListener) */
    public static void requestPermissionsForUpdate(DialogHelper helper, AppCompatActivity activity, String url, BannedDialogCallback<String> nextStep) {
        // requestPermissions is private, so this static entry lets an outside confirm listener
        // start the storage-permission step on a given helper.
        helper.requestPermissions(activity, url, nextStep);
    }

    /**
     * Ignores a call made within 400 ms of the previous one, so a double tap does not stack two
     * popups. The icon depends on isMan, and confirm opens certification.
     */
    public void showGeneralCertificationDialog(AppCompatActivity activity) {
        if (DoubleClickUtils.isFastDoubleClick(400)) {
            return;
        }
        BaseProfileDialog baseXPopup = new BaseProfileDialog(activity);
        baseXPopup.setConfirmText("我要认证");
        baseXPopup.setMargins(0, 8, 0, 14);
        baseXPopup.setTextSize(15);
        baseXPopup.setTextColor(Color.parseColor("#141414"));

        // The second line is passed as the only highlighted substring, with null where a click
        // handler would go.
        SpannableStringBuilder stringBuilder = ColorTextUtils.setSignalSpanClick("完成认证解锁更多功能\n真实交友，成功率提升100%", "#CC141414", 12, null, new String[]{"真实交友，成功率提升100%"});
        baseXPopup.setProfileIconRes(UserInfo.getInstance().isMan() ? R.mipmap.zentetec_ic_general_certification_man : R.mipmap.zentetec_ic_general_certification);
        baseXPopup.setDescription(stringBuilder);
        baseXPopup.setLineSpacing(0, 1.5f);
        baseXPopup.setListener(() -> {
            Intent intent = CertificationActivity.getStartIntent(activity);
            activity.startActivity(intent);
        });
        new XPopup.Builder(activity).navigationBarColor(Color.BLACK).asCustom(baseXPopup).show();
    }

    /**
     * Slides in from the bottom and closes only through its button, because back press and outside
     * taps are disabled; onSureListener receives the button events.
     */
    public void showHangupTip(Context context, String content, BaseXpopup.ButtonClickListener onSureListener) {
        BaseXpopup dialog = new BaseXpopup(context);
        dialog.setContent(content);
        dialog.setTitle("温馨提示");
        dialog.setConfirmText("确认");
        dialog.setOnBtnClickListener(onSureListener);
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
                .show();
    }

    /**
     * Shown for an account whose deletion is in progress, as the fixed warning says. The caller's
     * message is rendered as HTML in red below that warning. 返回 resets the user info and closes;
     * 确认登录 passes the raw message to callback, then closes.
     */
    public void showLoggingOutDialog(Activity activity, String message, BannedDialogCallback callback) {
        IllustrateDialog tipDialog = new IllustrateDialog(activity);

        TextView tvTip1 = new TextView(activity);
        tvTip1.setText("账号目前正在注销过程中，重新登录账号将视为取消注销申请，请谨慎操作！");
        tvTip1.setTextColor(Color.parseColor("#CC181818"));
        tvTip1.setLineSpacing(10, 1);
        tvTip1.setTextSize(15);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins and button sizes are converted from dp with AutoSizeUtils using the application
        // context; the text is 16 dp below the title.
        lp.topMargin = AutoSizeUtils.dp2px(App.getContext(), 16);
        tvTip1.setLayoutParams(lp);

        TextView tvTip2 = new TextView(activity);
        tvTip2.setText(Html.fromHtml(message));
        tvTip2.setTextColor(Color.parseColor("#F33161"));
        tvTip2.setTextSize(14);
        tvTip2.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.topMargin = AutoSizeUtils.dp2px(App.getContext(), 16);
        lp2.bottomMargin = AutoSizeUtils.dp2px(App.getContext(), 17);
        tvTip2.setLayoutParams(lp2);

        TextView btnReturn = new TextView(activity);
        btnReturn.setText("返回");
        btnReturn.setTextColor(Color.parseColor("#B3000000"));
        btnReturn.setTextSize(15);
        btnReturn.setGravity(Gravity.CENTER);
        btnReturn.setBackgroundResource(R.drawable.zentetec_bg_i_know_btn);
        // Both buttons are 110 by 40 dp; the confirm button gets a 17 dp left margin to space the
        // pair.
        btnReturn.setLayoutParams(new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(App.getContext(), 110), AutoSizeUtils.dp2px(App.getContext(), 40)));

        TextView btnSure = new TextView(activity);
        btnSure.setText("确认登录");
        btnSure.setTextColor(Color.parseColor("#FFFFFF"));
        btnSure.setTextSize(15);
        btnSure.setGravity(Gravity.CENTER);
        btnSure.setBackgroundResource(R.drawable.zentetec_bg_sure_btn);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(App.getContext(), 110), AutoSizeUtils.dp2px(App.getContext(), 40));
        lp3.leftMargin = AutoSizeUtils.dp2px(App.getContext(), 17);
        btnSure.setLayoutParams(lp3);

        btnReturn.setOnClickListener(v -> {
            // Returning abandons this login, so the user info is reset before the dialog closes.
            UserInfo.getInstance().resetUserInfo();
            tipDialog.dismiss();
        });
        btnSure.setOnClickListener(v -> {
            if (callback != null) {
                callback.onResult(message);
            }
            tipDialog.dismiss();
        });


        // Runs after any dismissal. The host is finished only when its simple class name contains
        // WXEntryActivity; every other host stays open.
        tipDialog.dismissWith(() -> {
            LogUtils.d(TAG, "fk: top activity:" + activity.getClass().getSimpleName());
            if (activity.getClass().getSimpleName().contains("WXEntryActivity")) {
                LogUtils.d(TAG, "fk: finish");
                activity.finish();
            }
        });
        // The built-in confirm is hidden so that the two custom buttons carry the actions; back
        // press and outside taps are disabled, leaving the buttons as the only way out.
        tipDialog.setTitleTopMargin(24)
                .setHideConfirm(true)
                .setContent("温馨提示")
                .addContentView(tvTip1)
                .addContentView(tvTip2)
                .addButton(btnReturn)
                .addButton(btnSure);

        new XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(tipDialog)
                .show();

    }


    /**
     * Returns without showing anything when every requested permission is already granted.
     * Otherwise the new dialog replaces the tracked one and slides in from the top. After
     * dismissal, the callback reads the field again and destroys and clears whatever dialog it
     * holds at that moment.
     */
    public void showPermissionDesDialog(Context context, String title, String des, String[] permission) {
        if (PermissionUtils2.hasAllPermissions(context, permission)) return;

        permissionDesDialog = new PermissionDesDialog(context);
        permissionDesDialog.dismissWith(() -> {
            if (permissionDesDialog != null) {
                permissionDesDialog.destroy();
                permissionDesDialog = null;

            }
        });
        permissionDesDialog.setContent(des);
        permissionDesDialog.setTitle(title);

        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .popupAnimation(PopupAnimation.TranslateFromTop)
                .asCustom(permissionDesDialog)
                .show();
    }

    /**
     * Shows the storage explanation, then requests the legacy storage permissions. When they are
     * granted, nextStep receives url. A permanent denial of WRITE_EXTERNAL_STORAGE offers a jump
     * to the app's settings.
     */
    private void requestPermissions(AppCompatActivity activity, String url, BannedDialogCallback<String> nextStep) {
        String[] permission = PermissionUtils2.LEGACY_STORAGE_PERMISSIONS;
        // showPermissionDesDialog skips the explanation when everything is already granted; the
        // request below runs either way.
        showPermissionDesDialog(activity, "存储权限说明", "需要开启存储权限，以保证您能正常的下载保存新的apk，并成功更新应用。", permission);
        PermissionUtils2.requestWithFullCallback(activity, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onRequestSuccess() {
                LogUtils.e("权限申请成功");
                if (nextStep != null) {
                    nextStep.onResult(url);
                }
            }

            @Override
            public void onRequestFail() {
                LogUtils.e("权限申请失败");
            }

            @Override
            public void onExplainResult(List<String> deniedForever) {
                LogUtils.e("权限申请被拒绝");
            }

            @Override
            public void onForwardToSettings(List<String> deniedList) {
                LogUtils.e("权限申请不再提醒");
                // Only the storage-write entry in deniedList raises the settings prompt. Going to
                // settings also finishes the activity.
                for (String permission : deniedList) {
                    if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        new XPopup.Builder(activity).asConfirm("权限说明", "为了保证您正常安全地使用，需获取存储空间权限。","", "去设置", () -> {
                            PermissionUtils.launchAppDetailsSettings();
                            activity.finish();
                        }, null, true, R.layout.base_confim_popup).show();
                    }
                }
            }
        }, permission);
    }

    /**
     * Closes itself after 3 * 1000 ms; with no shadow, the screen beneath is not dimmed.
     */
    public void showPermissionDialog(Context activity, String hint) {
        PermissionDialog permissionDialog = new PermissionDialog(activity);
        permissionDialog.setPermissionText(hint);
        permissionDialog.delayDismiss(3 * 1000);
        new XPopup.Builder(activity)
                .navigationBarColor(Color.BLACK)
                .hasShadowBg(false)
                .asCustom(permissionDialog)
                .show();
    }

    /**
     * After dismissal the dialog is destroyed and then callBack.onConfirm runs, whatever closed
     * it. callBack is also given to the dialog as its click callback and must be non-null.
     */
    public void showPrivacyDialog(Context content, String privacyMsg, boolean isAgree, BannedDialogCallback<Object> callBack) {
        ProtocolDialog protocolDialog = new ProtocolDialog(content, privacyMsg, isAgree);
        protocolDialog.setClickCallBack(callBack);
        protocolDialog.dismissWith(() -> {
            if (protocolDialog != null) {
                protocolDialog.destroy();
            }
            callBack.onConfirm();
        });
        // A static XPopup setting, so this shadow colour also applies to popups shown afterwards.
        XPopup.setShadowBgColor(Color.parseColor("#99000000"));
        new XPopup.Builder(content)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(protocolDialog)
                .show();
    }

    /**
     * Has a 400 ms double-click guard, unlike the Context overload further down.
     */
    public void showRealNameDialog(AppCompatActivity context) {
        if (DoubleClickUtils.isFastDoubleClick(400)) {
            return;
        }
        RealNameUserDialog realNameUserDialog = new RealNameUserDialog(context);

        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(realNameUserDialog)
                .show();
    }

    /**
     * Shorthand for scene CHAT with the recommended diamond amount from RechargeConfig.Default,
     * going through the singleton.
     */
    public void showRechargeDialog(Context context) {
        DialogHelper.getInstance().showRechargeDialog(context, "CHAT", RechargeConfig.Default.getRecommendedDiamond());
    }

    /**
     * A null or empty gift list shows nothing. Otherwise the listener receives the dialog's gift
     * clicks, and the dialog is destroyed after dismissal.
     */
    public void showRewardGiftDialog(Context context, List<GiftListBean> giftDataList, RewardGiftDialog.GiftSelectListener listener) {
        if (giftDataList != null && giftDataList.size() > 0) {
            RewardGiftDialog rewardGiftDialog = new RewardGiftDialog(context);
            rewardGiftDialog.setGiftData(giftDataList);
            rewardGiftDialog.dismissWith(() -> rewardGiftDialog.destroy());
            rewardGiftDialog.setOnRewardGiftClickListener(listener);
            new XPopup.Builder(context).navigationBarColor(Color.BLACK).asCustom(rewardGiftDialog).show();
        }
    }

    /**
     * Fills the icon, call duration and nickname into the request dialog, which is destroyed after
     * dismissal.
     */
    public void showSendRewardGiftDialog(Context context, String icon, String callDuration, String nickName, RewardRequestGiftDialog.RequestConfirmListener listener) {
        RewardRequestGiftDialog rewardRequestGiftDialog = new RewardRequestGiftDialog(context);
        rewardRequestGiftDialog.setRequestInfo(icon, callDuration, nickName);
        rewardRequestGiftDialog.dismissWith(() -> rewardRequestGiftDialog.destroy());
        rewardRequestGiftDialog.setOnRewardRequestGiftClickListener(listener);
        new XPopup.Builder(context).navigationBarColor(Color.BLACK).asCustom(rewardRequestGiftDialog).show();
    }

    /**
     * Confirm logs out of the IM kit first. Only on success does the local logout run and the
     * dialog close; an error leaves the dialog open and shows nothing.
     */
    public void showSignOutDialog(Activity activity) {
        SignOutSureDialog signOutSureDialog = new SignOutSureDialog(activity);
        signOutSureDialog.setTitleText("是否退出当前账号？");
        signOutSureDialog.setCallBack(() -> TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                DialogHelper.this.logout(activity);
                signOutSureDialog.dismiss();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        }));

        new XPopup.Builder(activity).navigationBarColor(Color.BLACK).asCustom(signOutSureDialog).show();
    }

    /**
     * A null or empty hint shows nothing; otherwise a notice with the single label 知道了 appears.
     */
    public void showTipMessageDialog(Context context, String hint) {
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        DeleteDialog deleteDialog = new DeleteDialog(context);
        deleteDialog.setTitle("温馨提示");
        deleteDialog.setContent(hint);
        deleteDialog.setSureTxt("知道了");
        new XPopup.Builder(context).navigationBarColor(Color.BLACK).asCustom(deleteDialog).show();
    }

    /**
     * Toast-like popup: it closes itself after 3 seconds, does not dim the screen and passes
     * touches through to the screen beneath. A null or empty hint shows nothing.
     */
    public void showToastShortDialog(Context activity, String hint) {
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        ToastCenterDialog toastDialog = new ToastCenterDialog(activity);
        toastDialog.setMessage(hint);
        toastDialog.delayDismiss(3 * 1000);
        new XPopup.Builder(activity)
                .navigationBarColor(Color.BLACK)
                .hasShadowBg(false)
                .isTouchThrough(true)
                .asCustom(toastDialog)
                .show();
    }

    /**
     * Returns when url is empty or the activity is finishing. updateType 1 adds a 取消 button; any
     * other value leaves only 更新, and back press and outside taps are disabled. Confirm starts the
     * storage-permission flow, which hands url to nextStep once permission is granted.
     */
    public void showUpdateDialog(AppCompatActivity activity, String url, String updateMessage, int updateType, BannedDialogCallback<String> nextStep) {
        if (StringUtils.isEmpty(url) || activity.isFinishing()) return;
        BaseXpopup dialog = new BaseXpopup(activity);
        dialog.setContent(updateMessage);
        dialog.setTitle("版本更新");

        if (updateType == 1) {
            dialog.setCancelText("取消");
        }

        dialog.setConfirmText("更新");
        dialog.clearTitleBold();

        dialog.setConfirmDismiss(false);
        dialog.setOnBtnClickListener(() -> requestPermissions(activity, url, nextStep));

        new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();
    }

    /**
     * Keeps at most one recharge sheet: if the last one is still showing, the call returns. A
     * negative requireDiamond skips setRequireDiamond, so -1 sets nothing, while 0 and above are
     * passed on.
     */
    public void showRechargeDialog(Context context, String scene, int requireDiamond) {
        if (rechargeDialogRef != null) {
            RechargeBottomDialog old = rechargeDialogRef.get();
            if (old != null && old.isShow()) {
                return;
            }
        }
        RechargeBottomDialog rechargeDialog = new RechargeBottomDialog(context);
        rechargeDialog.setScene(scene);
        if (requireDiamond >= 0) {
            rechargeDialog.setRequireDiamond(requireDiamond);
        }
        // Stored weakly so the helper does not keep the sheet alive after it closes.
        rechargeDialogRef = new WeakReference<>(rechargeDialog);
        new XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .navigationBarColor(Color.BLACK)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .enableDrag(false)
                .asCustom(rechargeDialog)
                .show();
    }
    /**
     * Same dialog as the AppCompatActivity overload, but without the double-click guard.
     */
    public void showRealNameDialog(Context context) {
        RealNameUserDialog realNameUserDialog = new RealNameUserDialog(context);

        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(realNameUserDialog)
                .show();
    }

    /**
     * Same as the two-argument version, plus onDismiss, which is registered as the after-dismiss
     * action.
     */
    public void showPermissionDialog(Context activity, String hint, Runnable onDismiss) {
        PermissionDialog permissionDialog = new PermissionDialog(activity);
        permissionDialog.setPermissionText(hint);
        permissionDialog.delayDismiss(3 * 1000);
        permissionDialog.dismissWith(onDismiss);
        new XPopup.Builder(activity)
                .navigationBarColor(Color.BLACK)
                .hasShadowBg(false)
                .asCustom(permissionDialog)
                .show();
    }

    /**
     * Context overload with no double-click guard. When isModelEnabled is true, the description is
     * a single plain sentence with the dialog's own text size and colour. Otherwise it is size 15,
     * colour #141414, with the styled two-line text.
     */
    public void showGeneralCertificationDialog(Context context) {
        BaseProfileDialog baseXPopup = new BaseProfileDialog(context);
        baseXPopup.setConfirmText("我要认证");
        baseXPopup.setMargins(0, 8, 0, 14);
        baseXPopup.setProfileIconRes(UserInfo.getInstance().isMan() ? R.mipmap.zentetec_ic_general_certification_man : R.mipmap.zentetec_ic_general_certification);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("您目前还未完成认证\n请先去认证吧");
        if (CommonUtils.isModelEnabled()) {
            stringBuilder = new SpannableStringBuilder("认证后可获得更多曝光、搭讪、视频权限，得奖励，遇见有缘人");

        } else {
            baseXPopup.setTextSize(15);
            baseXPopup.setTextColor(Color.parseColor("#141414"));

            stringBuilder = ColorTextUtils.setSignalSpanClick("完成认证解锁更多功能\n真实交友，成功率提升100%", "#CC141414", 12, null, new String[]{"真实交友，成功率提升100%"});
        }
        baseXPopup.setDescription(stringBuilder);
        baseXPopup.setLineSpacing(0, 1.5f);
        baseXPopup.setListener(()->{
            Intent intent = CertificationActivity.getStartIntent(context);
            context.startActivity(intent);
        });
        new XPopup.Builder(context).navigationBarColor(Color.BLACK).asCustom(baseXPopup).show();
    }

    /**
     * Detailed ban dialog built from a BannedRecord. When a feedback URL is present, the service
     * button uses it with the label 反馈通道; otherwise it uses the customer URL with the label 咨询客服.
     * The button is added only when isShowCustomer is true.
     */
    public void showBannedDialog(Context context, BannedRecord record, BannedDialogCallback<Object> onSureListener) {
        boolean isShowCustomServer = record.isShowCustomer();


        String customUrl = record.getCustomerUrl();
        String btnText = "咨询客服";
        if (!TextUtils.isEmpty(record.getCustomerFeedbackUrl())) {
            customUrl = record.getCustomerFeedbackUrl();
            btnText = "反馈通道";
        }

        String tipMessage = "";
        // Same punish-type mapping as the string overload: 1 to 7 give the ban length, 4 is
        // permanent, and any other code leaves the message empty.
        if (record.getPunishType().equals("1")) {
            tipMessage = "您ID为【" + record.getUserId() + "】" + "的账号因" + record.getReasonDesc() + ",已被禁止登录1小时，时间到后自动解封。";
        } else if (record.getPunishType().equals("2")) {
            tipMessage = "您ID为【" + record.getUserId() + "】" + "的账号因" + record.getReasonDesc() + ",已被禁止登录6小时，时间到后自动解封。";
        } else if (record.getPunishType().equals("3")) {
            tipMessage = "您ID为【" + record.getUserId() + "】" + "的账号因" + record.getReasonDesc() + ",已被禁止登录24小时，时间到后自动解封。";
        } else if (record.getPunishType().equals("4")) {
            tipMessage = "您ID为【" + record.getUserId() + "】" + "的账号因" + record.getReasonDesc() + ",已被永久封号。";
        } else if (record.getPunishType().equals("5")) {
            tipMessage = "您ID为【" + record.getUserId() + "】" + "的账号因" + record.getReasonDesc() + ",已被禁止登录3天，时间到后自动解封。";
        } else if (record.getPunishType().equals("6")) {
            tipMessage = "您ID为【" + record.getUserId() + "】" + "的账号因" + record.getReasonDesc() + ",已被禁止登录7天，时间到后自动解封。";
        } else if (record.getPunishType().equals("7")) {
            tipMessage = "您ID为【" + record.getUserId() + "】" + "的账号因" + record.getReasonDesc() + ",已被禁止登录3小时，时间到后自动解封。";
        }
        // The service sid is stored in the banned user's own SP file, keyed by the record's user
        // id rather than the current user's.
        SPUtils.getInstance(record.getUserId()).put("sp_custom_server_sid", record.getCustomSid());

        String endTime = "";
        // Permanent bans (type 4) get no unban-time text; all other types format bannedEndDate
        // through toLong and formatDateTime.
        if (!record.getPunishType().equals("4")) {
            endTime = "(解封时间：" + DateUtils.formatDateTime(CommonUtils.toLong(record.getBannedEndDate())) + ")";
        }


        IllustrateDialog tipDialog = new IllustrateDialog(context);

        TextView tvTip1 = new TextView(context);
        tvTip1.setText(tipMessage);
        tvTip1.setTextColor(Color.parseColor("#CC181818"));
        tvTip1.setLineSpacing(10, 1);
        tvTip1.setTextSize(15);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = AutoSizeUtils.dp2px(App.getContext(), 16);
        tvTip1.setLayoutParams(lp);

        TextView tvTip2 = new TextView(context);
        tvTip2.setText(endTime);
        tvTip2.setTextColor(Color.parseColor("#F33161"));
        tvTip2.setTextSize(14);
        tvTip2.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.topMargin = AutoSizeUtils.dp2px(App.getContext(), 16);
        lp2.bottomMargin = AutoSizeUtils.dp2px(App.getContext(), 17);
        tvTip2.setLayoutParams(lp2);

        TextView btnKnown = new TextView(context);
        btnKnown.setText("我知道了");
        btnKnown.setTextColor(Color.parseColor("#B3000000"));
        btnKnown.setTextSize(15);
        btnKnown.setGravity(Gravity.CENTER);
        btnKnown.setBackgroundResource(R.drawable.zentetec_bg_i_know_btn);
        btnKnown.setLayoutParams(new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(App.getContext(), 110), AutoSizeUtils.dp2px(App.getContext(), 40)));

        TextView btnSure = new TextView(context);
        btnSure.setText(btnText);
        btnSure.setTextColor(Color.parseColor("#FFFFFF"));
        btnSure.setTextSize(15);
        btnSure.setGravity(Gravity.CENTER);
        btnSure.setBackgroundResource(R.drawable.zentetec_bg_sure_btn);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(App.getContext(), 110), AutoSizeUtils.dp2px(App.getContext(), 40));

        // 我知道了 reports cancel to the caller, then closes; neither button calls the caller's
        // confirm.
        btnKnown.setOnClickListener(v -> {
            if (onSureListener != null) {
                onSureListener.cancel();
            }
            tipDialog.dismiss();
        });
        String finalCustomUrl = customUrl;
        btnSure.setOnClickListener(v -> {
            // The URL is the chosen base, then the user id, then &sid= and the sid; for example,
            // base B, user 42 and sid 7 give B42&sid=7.
            String customerUrl = finalCustomUrl + record.getUserId() + "&sid=" + record.getCustomSid();

            WebActivity.start(context, customerUrl, "客服");
            tipDialog.dismiss();
        });
        tipDialog.setTitleTopMargin(24)
                .setHideConfirm(true)
                .setContent("温馨提示")
                .addContentView(tvTip1);
        // The unban line is added only when bannedEndDate is non-empty and converts to a positive
        // value, so an end date of 0 shows no line.
        if (!TextUtils.isEmpty(record.getBannedEndDate()) && CommonUtils.toLong(record.getBannedEndDate()) > 0) {
            tipDialog.addContentView(tvTip2);
        }
        tipDialog.addButton(btnKnown);

        // The 17 dp left margin is applied only when the second button is added, so a lone 我知道了
        // button is not pushed sideways.
        if (isShowCustomServer) {
            lp3.leftMargin = AutoSizeUtils.dp2px(App.getContext(), 17);
            btnSure.setLayoutParams(lp3);
            tipDialog.addButton(btnSure);
        }
        // Unlike the string overload, back press and outside taps keep the builder's defaults
        // here.
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(tipDialog)
                .show();
    }

}

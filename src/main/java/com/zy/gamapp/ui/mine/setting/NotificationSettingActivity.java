/*
 * Shows the current user's notification and alert preferences as switches and saves each change.
 * Each preference is a boolean in an SPUtils store named by the current user id, and it counts as
 * true when no value is stored. onCreate reads these values to set the switches and wires each row
 * and switch to a toggle method. Each toggle reads the stored value and passes it to applySwitch,
 * which turns an off setting on at once but shows a confirmation dialog before turnOffSwitch turns
 * it off. The background call reminder also starts or stops CallForegroundService, and a label
 * shows whether the system lets the app post notifications.
 */
package com.zy.gamapp.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.NotificationDataBing;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.service.CallForegroundService;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.CommonUtils;

/**
 * Description :  消息通知
 */
public class NotificationSettingActivity extends BaseActivity<NotificationDataBing, BasePresenter> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.include.toolbarTitle.setText("消息通知");

        // The toolbar back button only finishes this screen; nothing is saved here, because every
        // toggle writes to the store as soon as it takes effect.
        binding.include.toolbarBackAll.setOnClickListener(v -> {
            finish();
        });

        //后台通话提醒
        binding.tvForegroundServiceSwitch.setChecked(CommonUtils.isForegroundServiceEnabled());

        //消息提示音
        boolean notify_beep = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_notify_beep", true);
        // The initial state comes from the per-user store, not from the switch, so a user who has
        // never changed this setting sees it on.
        binding.tvMessageRingSwitch.setChecked(notify_beep);

        binding.rlMessageRing.setOnClickListener(this::toggleMessageBeep);
        // Touching the switch runs performClick so the row's toggle logic is triggered from the
        // switch itself; returning false still passes the event on to the Switch.
        binding.tvMessageRingSwitch.setOnTouchListener((v, event) -> {
            binding.tvMessageRingSwitch.performClick();
            return false;
        });

        // 开启消息震动
        boolean open_message_vibration = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_message_vibration", true);
        binding.tvMessageVibrationSwitch.setChecked(open_message_vibration);
        binding.rlMessageVibration.setOnClickListener(this::toggleMessageVibration);
        binding.tvMessageVibrationSwitch.setOnTouchListener((v, event) -> {
            binding.tvMessageVibrationSwitch.performClick();
            return false;
        });

        //开启红包奖励音效
        boolean open_message_reward_volumn = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_message_reward_volumn", true);
        binding.rlCupidEffectRingleSwitch.setChecked(open_message_reward_volumn);
        binding.rlCupidEffectRingleRl.setOnClickListener(this::toggleRewardVolume);
        binding.rlCupidEffectRingleSwitch.setOnTouchListener((v, event) -> {
            binding.rlCupidEffectRingleSwitch.performClick();
            return false;
        });

        // The reward sound row is hidden for male users, but its stored value is still read and
        // its listeners are still attached above.
        if (UserInfo.getInstance().isMan()) {
            binding.rlCupidEffectRingleRl.setVisibility(View.GONE);
        }

        //开启呼叫铃声
        boolean open_call_ring = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_call_ring", true);
        binding.tvCallRingSwitch.setChecked(open_call_ring);
        binding.rlCallRing.setOnClickListener(this::toggleCallRing);
        binding.tvCallRingSwitch.setOnTouchListener((v, event) -> {
            binding.tvCallRingSwitch.performClick();
            return false;
        });

        //开启呼叫震动
        boolean open_call_vibration = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_call_vibration", true);
        binding.tvCallVibrationSwitch.setChecked(open_call_vibration);
        binding.rlCallVibration.setOnClickListener(this::toggleCallVibration);
        binding.tvCallVibrationSwitch.setOnTouchListener((v, event) -> {
            binding.tvCallVibrationSwitch.performClick();
            return false;
        });

        //开启顶部消息提醒
        boolean open_notify = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_notify", true);
        binding.tvNotifySwitch.setChecked(open_notify);
        binding.rlNotify.setOnClickListener(this::toggleNotifySwitch);
        binding.tvNotifySwitch.setOnTouchListener((v, event) -> {
            binding.tvNotifySwitch.performClick();
            return false;
        });

        // Unlike the other rows, this switch's initial state comes from
        // CommonUtils.isForegroundServiceEnabled rather than from a stored key.
        binding.rlSystemForegroundService.setOnClickListener(this::toggleForegroundService);
        binding.tvForegroundServiceSwitch.setOnTouchListener((v, event) -> {
            binding.tvForegroundServiceSwitch.performClick();
            return false;
        });

        // The permission status is read here and again in onResume, so the label refreshes after
        // returning from system settings.
        updateNotificationStatus();

        binding.rlSystemNotification.setOnClickListener(v -> {
            openSystemNotificationSettings(v);
        });
    }

    /**
     * Builds the intent callers use to open this screen; it carries no extras.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, NotificationSettingActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNotificationStatus();
    }

    /**
     * Sets the status label from the system notification permission: pink "已开启" when notifications
     * are allowed and translucent black "已关闭" when they are not.
     */
    private void updateNotificationStatus() {
        boolean notificationsEnabled = NotificationUtils.areNotificationsEnabled();
        if (notificationsEnabled){
            binding.tvOpenSetting.setText("已开启");
            binding.tvOpenSetting.setTextColor(Color.parseColor("#FB517A"));
        }else{
            binding.tvOpenSetting.setText("已关闭");
            binding.tvOpenSetting.setTextColor(Color.parseColor("#A6000000"));
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public int getLayoutId() {
        // The layout resource handed to the base activity for this screen.
        return R.layout.activity_notification_setting;
    }


    /**
     * 开启/关闭后台通话提醒
     */
    private void toggleForegroundService(View v) {
        // Without notification permission the switch is left unchanged and only a toast is shown,
        // so the service is never started without permission.
        if (!NotificationUtils.areNotificationsEnabled()) {
            ToastUtil.toastShortMessage("请先开启通知权限");
            return;
        }
        boolean foregroundServiceEnabled = CommonUtils.isForegroundServiceEnabled();
        // The keep-alive service is started before applySwitch runs. In that case the enabled flag
        // is false, so applySwitch turns the switch on at once without a dialog.
        if (!foregroundServiceEnabled) {
            CallForegroundService.startKeepAlive(this);
        }

        applySwitch("sp_open_foreground_service", foregroundServiceEnabled
                , !foregroundServiceEnabled ? "已开启后台通话提醒" : "已关闭后台通话提醒"
                , binding.tvForegroundServiceSwitch
                , "关闭后，可能收不到消息通知");

    }

    /**
     * 开启/关闭 消息提示音
     */
    private void toggleMessageBeep(View v) {
        // The same key and default as in onCreate must be used here, or the toggle would act on a
        // different value than the one shown.
        boolean notifyBeep = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_notify_beep", true);
        // The onText argument is the message for the new state. For example, if notifyBeep is
        // true, onText becomes "已关闭消息提示音"; after the dialog is confirmed, turnOffSwitch shows that
        // toast and stores false.
        applySwitch("sp_notify_beep", notifyBeep
                , !notifyBeep ? "已打开消息提示音" : "已关闭消息提示音"
                , binding.tvMessageRingSwitch
                , "关闭后，收到消息或呼叫时没有声音提示");
    }

    /**
     * 开启/关闭 消息震动
     */
    private void toggleMessageVibration(View v) {
        boolean messageVibration = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_message_vibration", true);
        applySwitch("sp_open_message_vibration", messageVibration
                , !messageVibration ? "已打开消息震动" : "已关闭消息震动"
                , binding.tvMessageVibrationSwitch
                , "关闭后，收到消息或呼叫时没有震动提示");
    }

    /**
     * 开启/关闭呼叫铃声
     */
    private void toggleCallRing(View v) {
        boolean callRing = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_call_ring", true);
        applySwitch("sp_open_call_ring", callRing
                , !callRing ? "已打开呼叫铃声" : "已关闭呼叫铃声"
                , binding.tvCallRingSwitch
                , "关闭后，收到消息或呼叫时没有声音提示");
    }

    /**
     * 开启/关闭红包奖励音效
     */
    private void toggleRewardVolume(View v) {
        // This key is the one read in onCreate for the reward sound row, so the stored value and
        // the switch state stay in step.
        boolean rewardVolume = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_message_reward_volumn", true);
        applySwitch("sp_open_message_reward_volumn", rewardVolume
                , !rewardVolume ? "已打开红包奖励音效" : "已关闭红包奖励音效"
                , binding.rlCupidEffectRingleSwitch
                , "关闭后，红包奖励没有声音提示");
    }

    /**
     * 开启/关闭呼叫震动
     */
    private void toggleCallVibration(View v) {
        boolean callVibration = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_call_vibration", true);
        applySwitch("sp_open_call_vibration", callVibration
                , !callVibration ? "已打开呼叫震动" : "已关闭呼叫震动"
                , binding.tvCallVibrationSwitch
                , "关闭后，收到消息或呼叫时没有震动提示");
    }

    /**
     * 开启/关闭顶部消息提醒
     */
    private void toggleNotifySwitch(View v) {
        boolean notify = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_notify", true);
        applySwitch("sp_open_notify", notify
                , !notify ? "已打开顶部消息提醒" : "已关闭顶部消息提醒"
                , binding.tvNotifySwitch
                , "关闭后，APP内不再出现横幅弹窗消息提醒");
    }


    /**
     * 未开启时直接开启；已开启时弹窗确认后再关闭
     */
    public void applySwitch(String key, boolean isClose, String onText, Switch s, String message) {
        if (!isClose) {
            s.setChecked(true);
            ToastUtil.toastShortMessage(onText);
            SPUtils.getInstance(UserInfo.getInstance().getUserId()).put(key, true);
            return;
        }

        DeleteDialog dialog = new DeleteDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setContent(message);
        // Turning a setting off happens only in this callback, so dismissing the dialog leaves
        // both the switch and the stored value on.
        dialog.setCallBack(() -> {
            turnOffSwitch(key, s, onText);
        });
        // XPopup shows the custom dialog with a black navigation bar; show returns at once, and
        // the result arrives through the callback.
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(dialog).show();

    }

    private void turnOffSwitch(String key, Switch s, String onText) {
        // Only the background call reminder has a service tied to it, and it is stopped before its
        // stored flag is set to false.
        if (key.equals("sp_open_foreground_service"))
            CallForegroundService.stopKeepAlive(this);
        s.setChecked(false);
        // onText here is the "已关闭" message the caller chose, because the caller built it from the
        // value being true.
        ToastUtil.toastShortMessage(onText);
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put(key, false);
    }

    /**
     * Opening the system notification page is delegated to PermissionUtils2. onResume then
     * refreshes the status label when the user comes back.
     */
    public static void openSystemNotificationSettings(View view) {
        PermissionUtils2.openNotificationSettings();
    }
}

/*
 * Binds a user card: name, age and city, the real-person mark, online or live badges, and a
 * voice-intro button. Subclasses supply the layout, view type and extra binding through abstract
 * methods. Tapping the voice button toggles the item's play flag, plays its clip through the
 * shared AudioPlayer singleton and starts a one-second countdown that rewrites the seconds label.
 * The provider keeps a single timer, label and duration in fields, so only the clip started last
 * is tracked. Each new countdown cancels the previous timer and moves lifecycle observation to the
 * new one.
 */
package app.adapter.provider;

import org.jetbrains.annotations.NotNull;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.zy.gamapp.R;
import com.zy.gamapp.helper.CountDownTimerHelper;
import com.zy.gamapp.model.responseBean.UserBasesBean;
import com.zy.gamapp.utils.DateUtils;

public abstract class VoiceItemProvider extends BaseItemProvider<UserBasesBean> {

    /**
     * These are held per provider rather than per row, and each play tap overwrites them, so they
     * refer to the row whose clip was started last.
     */
    public CountDownTimerHelper countDownTimer;
    public ImageView voiceIcon;
    public TextView secondView;
    public UserBasesBean user;
    public int voiceDuration;
    public Lifecycle lifecycle;


    @Override
    public int getItemViewType() {
        return getItemType();
    }

    public abstract void bindExtra(BaseViewHolder holder, UserBasesBean bean);

    @Override
    public void convert(@NotNull BaseViewHolder helper, UserBasesBean item) {

        helper.setText(R.id.tv_name, item.getNickName());
        helper.setTextColor(R.id.tv_name, Color.parseColor(item.isVipChecked() ? "#DB1E44" : "#181818"));
        String highEdu = "", bachelorEdu = "";
        if (!StringUtils.isEmpty(item.getJob())) {
            String[] jobStrings = item.getJob().split("-");
            if (jobStrings.length == 1) {
                highEdu = jobStrings[0];
            } else if (jobStrings.length == 2) {
                bachelorEdu = jobStrings[1];
            }
        }
        // Example: an age of 25 and city C give "25岁 | C"; with no birthday, only the city is
        // shown, or nothing at all.
        String address = item.getCity();
        if (!StringUtils.isEmpty(item.getBirthday())) {
            String userAge = DateUtils.getAge(item.getBirthday()) + "岁";
            if (!StringUtils.isEmpty(address)) {
                userAge += " | " + address;
            }
            helper.setText(R.id.tv_age, userAge);
        } else {
            helper.setText(R.id.tv_age, StringUtils.isEmpty(address) ? "" : address);
        }

        if (item.getRealityAuth() == 1) {
            //真人认证
            helper.setVisible(R.id.iv_real, true);
        } else {
            helper.setVisible(R.id.iv_real, false);

        }

        // A zero duration leaves whatever text the label already had.
        if (item.getVoiceDuration() != 0) {
            helper.setText(R.id.tv_second, item.getVoiceDuration() + "''");
        }

        ImageView voiceIcon = helper.getView(R.id.iv_voice);
        if (item.isPlay()) {
            voiceIcon.setImageResource(R.mipmap.ic_home_voice_stop);
        } else {
            voiceIcon.setImageResource(R.mipmap.ic_home_voice_play);
        }

        // The online dot stays hidden while the user is live, so the live badge takes its place.
        if (item.getOnline() == 1 && !item.isLiving()) {
            helper.setGone(R.id.is_online, false);
        } else {
            helper.setGone(R.id.is_online, true);
        }
        if (item.isLiving()) {
            helper.setGone(R.id.liveLayout, false);
        } else {
            helper.setGone(R.id.liveLayout, true);

        }

        // Example: a 4-second clip hides the play button, while a 5-second clip shows it.
        if (item.getVoiceDuration() > 4) {
            helper.setGone(R.id.fl_voice_click, false);
        } else {
            helper.setGone(R.id.fl_voice_click, true);
        }

        helper.getView(R.id.fl_voice_click).setOnClickListener(view -> {
            if (item.isPlay()) {
                item.setPlay(false);
                stopVoice(helper, item);
            } else {
                item.setPlay(true);
                // This stops any clip already playing in the shared player and resets this row's
                // icon to play, which the following lines then switch to the stop image.
                stopVoice(helper, item);
                this.voiceIcon = helper.getView(R.id.iv_voice);
                secondView = helper.getView(R.id.tv_second);
                this.voiceIcon.setImageResource(R.mipmap.ic_home_voice_stop);
                AudioPlayer.getInstance().startPlay(item.getVoiceSignUrl(), aBoolean -> onPlayFinished(item, helper, aBoolean));
                // This must be set before startCountDown, because the timer's length is read from
                // this field rather than from the argument.
                voiceDuration = item.getVoiceDuration();
                startCountDown(item.getVoiceDuration(), helper, item);
            }
        });

        bindExtra(helper, item);
    }

    /**
     * Runs when the player reports the clip is done: it clears the play flag and icon, then
     * cancels the shared countdown and calls finishNow on it.
     */
    private void onPlayFinished(UserBasesBean item, BaseViewHolder helper, Boolean aBoolean) {
        item.setPlay(false);
        helper.setImageResource(R.id.iv_voice, R.mipmap.ic_home_voice_play);
        countDownTimer.cancel();
        countDownTimer.finishNow();
    }


    public void stopVoice(BaseViewHolder helper, UserBasesBean item) {
        helper.setImageResource(R.id.iv_voice, R.mipmap.ic_home_voice_play);
        AudioPlayer.getInstance().stopPlay();
    }

    /**
     * Replaces any running countdown: the old timer is cancelled and removed from the lifecycle
     * before a new voiceDuration-second timer, ticking every second, is built and started.
     */
    public void startCountDown(int totalVoiceLength, BaseViewHolder holder, UserBasesBean item) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            if (lifecycle != null) {
                lifecycle.removeObserver(countDownTimer);
            }
            countDownTimer = null;
        }
        countDownTimer = CountDownTimerHelper
                .create()
                .setTotalMillis(this.voiceDuration * 1000)
                .setIntervalMillis(1000L)
                .setFinishListener(new CountDownTimerHelper.FinishListener() {
                    @Override
                    public void onFinish() {
                        holder.setImageResource(R.id.iv_voice, R.mipmap.ic_home_voice_play);
                        secondView.setText(voiceDuration + "\"");
                    }
                })
                .setTickListener(new CountDownTimerHelper.TickListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        LogUtils.d("MessageHeaderHolder  onTick " + millisUntilFinished);
                        // The cast applies before the division, so 4500 ms remaining shows as 4
                        // seconds.
                        int second = (int) millisUntilFinished / 1000;
                        LogUtils.d("MessageHeaderHolder  onTick second  " + second);
                        secondView.setText(second + "\"");
                    }
                });
        //执行一次倒计时
        countDownTimer.start();
        // Requires the provider's context to be an AppCompatActivity, whose lifecycle the timer
        // then observes.
        lifecycle = ((AppCompatActivity) getContext()).getLifecycle();
        if (lifecycle != null) {
            // Registers the timer as an observer of the activity lifecycle; the previous timer is
            // removed as an observer when a new countdown starts.
            lifecycle.addObserver(countDownTimer);
        }
    }


    @Override
    public int getLayoutId() {
        return getItemLayoutId();
    }

    public abstract int getItemLayoutId();

    public abstract int getItemType();


}

/*
 * Lists recorded greeting audio clips with name, length and review status, and forwards edit and
 * play taps to the registered listeners. playingPosition and animationDrawable are shared by all
 * rows. Starting a clip on a different row first clears the old row's play flag, stops the running
 * animation and rebinds that row. Playback itself is left to OnPlayListener. This adapter only
 * flips FastMessageBean's play flag, swaps the play and stop icons and drives the frame animation.
 */
package com.zy.gamapp.ui.adapter;

import org.jetbrains.annotations.NotNull;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamlib.base.BaseApplication;

public class RecorderGreetAudioAdapter extends BaseQuickAdapter<FastMessageBean, BaseViewHolder> {

    public final static String TAG = RecorderGreetAudioAdapter.class.getSimpleName();

    public OnPlayListener playListener;
    public OnEditListener editListener;

    /**
     * Stays at -1 until the first play click and is not reset on stop, so starting another row
     * later still runs the clear-and-rebind step on the old one.
     */
    public int playingPosition = -1; // 当前正在播放的位置

    /**
     * A single reference shared by all rows, so stopping acts on the most recently started
     * animation whichever holder is passed.
     */
    public AnimationDrawable animationDrawable;

    /**
     * 开始播放动画
     */
    public void startPlayAnimation(BaseViewHolder holder)
    {
        // The animated drawable must be set first, because the next line reads it back from the
        // ImageView. An AnimationDrawable also runs only after start is called.
        holder.setImageResource(R.id.play_anim,R.drawable.voice_play_anim);
        animationDrawable = (AnimationDrawable) ((ImageView)holder.getView(R.id.play_anim)).getDrawable();
        animationDrawable.start();

    }
    /**
     * 停止播放动画
     */
    public void stopPlayAnimation(BaseViewHolder holder)
    {
        if(animationDrawable!=null&&animationDrawable.isRunning())
        {
            animationDrawable.stop();
        }
        // Resets to the static icon whether or not an animation was running.
        holder.setImageResource(R.id.play_anim,R.drawable.zentetec_ic_voice_play_anim2);
    }

    public void setEditListener(OnEditListener listener) {
        this.editListener = listener;
    }

    public void setPlayListener(OnPlayListener listener) {
        this.playListener = listener;
    }

    public RecorderGreetAudioAdapter() {
        super(R.layout.item_quick_audio);

    }
    @Override
    public void convert(@NotNull BaseViewHolder holder, FastMessageBean item) {
        // Captured at bind time and used by both click handlers, so callbacks report the row's
        // position as of its last bind.
        int position = holder.getAdapterPosition();
        holder.setText(R.id.audio_name_tv, item.getMessageName());
        holder.setText(R.id.audio_length_tv, item.getVoiceDuration() + "\"");
        int status = item.getStatus();
        // Status 0 shows the under-review badge and 2 the not-passed badge; every other status
        // hides the badge.
        switch (status) {
            case 0:
                holder.setGone(R.id.check_status_img, false);
                holder.setImageResource(R.id.check_status_img, R.mipmap.zentetec_ic_under_review);
                break;
            case 2:
                holder.setGone(R.id.check_status_img, false);
                holder.setImageResource(R.id.check_status_img, R.mipmap.zentetec_ic_no_pass);
                break;
            default:
                holder.setGone(R.id.check_status_img, true);
                break;
        }
        boolean isplaying = item.isPlay();
        AppLogger.log(TAG+" isplaying "+isplaying);
        // Each bind shows the static icon; only the play click path starts the animation.
        holder.setImageResource(R.id.play_anim,R.drawable.zentetec_ic_voice_play_anim2);
        AppLogger.log(TAG, "当前播放状态：" + isplaying);
        if (isplaying) {
            holder.setVisible(R.id.play_img, false);
            holder.setVisible(R.id.stop_img, true);
        } else {
            holder.setVisible(R.id.play_img, true);
            holder.setVisible(R.id.stop_img, false);
        }
        View editView = holder.getView(R.id.edit_audio_img);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status is fixed at bind time; clips at 0 or 2 are refused with a toast, and
                // other clips go to editListener if one is set.
                if (status == 0) {
                    ToastUtils.showShort("语音正在审核，无法更改");
                    return;
                }
                if (status == 2) {
                    ToastUtils.showShort("语音审核不通过，无法更改");
                    return;
                }
                if (editListener != null) {
                    editListener.onEdit(position, item);
                }
            }
        });

        View playView = holder.getView(R.id.play_audio_rl);
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no play listener the click does nothing, not even swap the icons.
                if(playListener == null)
                {
                    return;
                }
                // Playback is refused while watching live or during a voice chat, checked in that
                // order, before any shared state changes.
                if (LiveConstants.isInLive) {
                    ToastUtil.toastShortMessage("正在观看直播中，暂无法播放");
                    return;
                }
                if (BaseApplication.Companion.getApplication().createAppRouter().isInVoiceChat()) {
                    ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
                    return;
                }
                // The size check skips a stored position left over after the list shrank.
                // Otherwise the old row's flag is cleared and notifyItemChanged rebinds it, so its
                // icons revert to play.
                if (playingPosition != position && playingPosition != -1
                        && playingPosition < getData().size()) {
                    // 停止之前的播放
                    getData().get(playingPosition).setPlay(false);
                    if(animationDrawable!=null&&animationDrawable.isRunning())
                    {
                        animationDrawable.stop();
                    }
                    notifyItemChanged(playingPosition);
                }
                playingPosition = position;
                // A tap on the same row toggles its own flag: true stops the clip, false starts
                // it, and in each branch the listener call comes after the flag and icon change
                // and before the animation change.
                boolean play = item.isPlay();
                AppLogger.log(TAG+"  animationDrawable "+animationDrawable);
                if (play) {
                    // 停止播放
                    item.setPlay(false);
                    holder.setVisible(R.id.play_img, true);
                    holder.setVisible(R.id.stop_img, false);
                    playListener.onStop(position, item);
                    stopPlayAnimation(holder);
                } else {
                    //开始播放
                    item.setPlay(true);
                    holder.setVisible(R.id.play_img, false);
                    holder.setVisible(R.id.stop_img, true);
                    playListener.onPlay(position, item);
                    startPlayAnimation(holder);
                }
            }
        });
    }


    /**
     * Called only for clips whose status is neither 0 nor 2.
     */
    public interface OnEditListener {
        void onEdit(int position, FastMessageBean item);
    }

    public interface OnPlayListener {
        void onStop(int position, FastMessageBean item);

        void onPlay(int position, FastMessageBean item);
    }

}

/*
 * Binds each lover task to a row that has two alternative layouts: a sign-in progress block and a
 * plain task block with an action button. The first row shows the sign-in progress block when it
 * has a non-zero target day count. It then shows either the reward name or a claim button,
 * depending on the shared task state. Every row picks its button label and badges from the
 * per-user state: userState for a male user and toUserState otherwise. The child click ids
 * registered in the constructor are the ones the dialog's item child listener handles.
 */
package com.zy.gamapp.ui.home.guard;

import org.jetbrains.annotations.NotNull;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.LoverTaskResponse;
import com.zy.gamapp.utils.ImageLoader2;

public class LoveTaskAdapter extends BaseQuickAdapter<LoverTaskResponse.LoverTask, BaseViewHolder> {

    public LoveTaskAdapter() {
        super(R.layout.item_love_task);
        // Only these three views report child clicks; taps on any other view in the row are not
        // routed to the dialog.
        addChildClickViewIds(R.id.task_btn, R.id.iv_sign_task, R.id.task_sign_btn);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, LoverTaskResponse.LoverTask item) {
        holder.setText(R.id.task_title_tv, item.getTaskDsp()).
                setText(R.id.task_reward_tv, item.getRewardName());
        // Relies on the list placing the sign-in task at position 0; the non-zero target check
        // also keeps the percentage below from dividing by zero.
        if (holder.getBindingAdapterPosition() == 0 && !TextUtils.isEmpty(item.getTaskClockNum() + "") && item.getTaskClockNum() != 0) {
            holder.setVisible(R.id.sign_progress_rl, true);
            holder.setVisible(R.id.task_rl, false);

            ImageLoader2.loadImage(holder.itemView, holder.getView(R.id.iv_sign_task), item.getRewardImgUrl());
            TextView tvSign = holder.getView(R.id.sign_day_tv);
            // The day count is passed again as the substring to colour, so only the number is
            // highlighted.
            tvSign.setText(ColorTextUtils.setSignalSpanClick("双方签到累计" + item.getCurrentClockNum() + "天", item.getCurrentClockNum() + "", "#FFE558", null));

            // Example: 3 of 7 days gives 42.857..., so the bar gets 42 after the int cast and the
            // label reads "42.86%".
            float cNum = (float) item.getCurrentClockNum() / (float) item.getTaskClockNum() * 100;
            ProgressBar progressBar = holder.getView(R.id.progressbar);
            progressBar.setProgress((int) cNum);
            holder.setText(R.id.current_progress_tv, String.format("%.2f", cNum) + "%");
            holder.setText(R.id.all_sign_day_tv, "累计签到" + item.getTaskClockNum() + "天");
            holder.setText(R.id.reward_name_tv, item.getRewardName());
            // State 2 is the only value that swaps the reward name for the claim button; the
            // dialog checks the same value before claiming.
            if (item.getState() != 2){
                holder.setVisible(R.id.reward_name_tv,true);
                holder.setVisible(R.id.task_sign_btn,false);
            }else {
                holder.setVisible(R.id.reward_name_tv,false);
                holder.setVisible(R.id.task_sign_btn,true);
            }
        } else {
            holder.setVisible(R.id.sign_progress_rl, false);
            holder.setVisible(R.id.task_rl, true);
        }
        //判断展示任务按钮还是已领取
        if (UserInfo.getInstance().isMan()) {
            if (item.getUserState() == 0 || item.getUserState() == 1) {
                // The button text is set only for these three task ids. For any other id, the
                // label is cleared so a recycled row does not keep its previous text.
                if (item.getTaskId().equals("lovers_video_call_time5") ||
                        item.getTaskId().equals("lovers_video_call_time20")) {
                    holder.setText(R.id.task_btn, "立即拨打");
                } else if (item.getTaskId().equals("lovers_first_send_gift")) {
                    holder.setText(R.id.task_btn, "立即赠送");
                } else {
                    holder.setText(R.id.task_btn, "");
                }
                holder.setVisible(R.id.task_btn, true);
                holder.setVisible(R.id.complete_iv, false);
                holder.setVisible(R.id.obtained_iv, false);
                holder.setVisible(R.id.iv_sign_task, true);
            } else if (item.getUserState() == 2) {//已完成，未领取
                holder.setText(R.id.task_btn, "领取");
                holder.setVisible(R.id.task_btn, true);
                holder.setVisible(R.id.complete_iv, false);
                holder.setVisible(R.id.obtained_iv, false);
                holder.setVisible(R.id.iv_sign_task, true);

            } else if (item.getUserState() == 3) {//奖励已领取
                // setGone collapses the button so its space is freed, whereas the other branches
                // only switch views between visible and invisible; the sign claim button is hidden
                // here too because the reward is already taken.
                holder.setGone(R.id.task_btn, true);
                holder.setVisible(R.id.complete_iv, true);
                holder.setVisible(R.id.task_sign_btn, false);
                holder.setVisible(R.id.obtained_iv, true);
                holder.setVisible(R.id.iv_sign_task, false);
            }
        } else {
            // Mirrors the male branch field for field, so a change to one branch must be copied to
            // the other.
            if (item.getToUserState() == 0 || item.getToUserState() == 1) {
                if (item.getTaskId().equals("lovers_video_call_time5") ||
                        item.getTaskId().equals("lovers_video_call_time20")) {
                    holder.setText(R.id.task_btn, "立即拨打");
                } else if (item.getTaskId().equals("lovers_first_send_gift")) {
                    holder.setText(R.id.task_btn, "立即赠送");
                } else {
                    holder.setText(R.id.task_btn, "");
                }
                holder.setVisible(R.id.task_btn, true);
                holder.setVisible(R.id.complete_iv, false);
                holder.setVisible(R.id.obtained_iv, false);
                holder.setVisible(R.id.iv_sign_task, true);
            } else if (item.getToUserState() == 2) {//已完成，未领取
                holder.setText(R.id.task_btn, "领取");
                holder.setVisible(R.id.task_btn, true);
                holder.setVisible(R.id.complete_iv, false);
                holder.setVisible(R.id.obtained_iv, false);
                holder.setVisible(R.id.iv_sign_task, true);

            } else if (item.getToUserState() == 3) {//奖励已领取
                holder.setGone(R.id.task_btn, true);
                holder.setVisible(R.id.complete_iv, true);
                holder.setVisible(R.id.task_sign_btn, false);
                holder.setVisible(R.id.obtained_iv, true);
                holder.setVisible(R.id.iv_sign_task, false);
            }
        }
    }
}

/*
 * Binds newcomer task rows: name, description, a status button styled by task status, a round task
 * icon and a reward label with a diamond or crystal icon. The status chain sets the button and
 * arrow first, and the final beginner-sign and status 4 or 5 check overrides part of that. The
 * status button is registered for child clicks.
 */
package com.zy.gamapp.ui.adapter;

import org.jetbrains.annotations.NotNull;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.TaskResponse;
import com.zy.gamapp.utils.GlideKtxUtils;

/**
 * 新手任务的adapter
 */
public class NewTaskAdapter extends BaseQuickAdapter<TaskResponse.OpadTasks, BaseViewHolder> {
    public NewTaskAdapter() {
        super(R.layout.item_task_new);
        addChildClickViewIds(R.id.tv_task_state);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TaskResponse.OpadTasks item) {
        helper.setText(R.id.tv_task_name, item.getTaskName())
                .setText(R.id.tv_task_des, item.getTaskDsp())
                .setText(R.id.tv_task_state, item.getUserNote());
        // Statuses 0 and 1 make the button invisible but keep its space, 2 and 5 share the
        // disabled background, 4 uses the reward background; any other status removes the button
        // and shows the arrow.
        if(item.getStatus()==1||item.getStatus()==0){
            helper.setBackgroundResource(R.id.tv_task_state,R.drawable.zentetec_bg_task_blue);
            helper.setVisible(R.id.tv_task_state,false);
            helper.setVisible(R.id.next_iv,true);
        }else if(item.getStatus()==2){
            helper.setBackgroundResource(R.id.tv_task_state,R.drawable.zentetec_bg_task_unclick);
            helper.setVisible(R.id.tv_task_state,true);
            helper.setGone(R.id.next_iv,true);
        }else if(item.getStatus()==4){
            helper.setBackgroundResource(R.id.tv_task_state,R.drawable.bg_task_reward);
            helper.setVisible(R.id.tv_task_state,true);
            helper.setGone(R.id.next_iv,true);
        }else if(item.getStatus()==5){
            helper.setBackgroundResource(R.id.tv_task_state,R.drawable.zentetec_bg_task_unclick);
            helper.setVisible(R.id.tv_task_state,true);
            helper.setGone(R.id.next_iv,true);
        }else{
            helper.setGone(R.id.tv_task_state, true)   ;
            helper.setGone(R.id.next_iv, false)   ;

        }
        GlideKtxUtils.loadCircleImageFromStringView(helper.itemView,item.getTaskIcon(), (ImageView) helper.getView(R.id.iv_task_icon));
        TextView tvClaim=(TextView) helper.getView(R.id.tv_close);
        tvClaim.setText("+"+item.getRewardAmount());
        Drawable drawableStart=null;
        // Unit 1 means diamonds and any other unit crystals; the text set above is replaced with
        // the suffixed form, e.g. amount 10 and unit 1 give +10钻石.
        if(item.getRewardAmountUnit()==1){
         drawableStart = getContext().getDrawable(R.mipmap.zentetec_ic_diamond_blue);
            helper.setText(R.id.tv_close, "+"+item.getRewardAmount()+"钻石");
        }else{
            drawableStart = getContext().getDrawable(R.mipmap.zentetec_ic_task_crystal);
            helper.setText(R.id.tv_close, "+"+item.getRewardAmount()+"水晶");
        }
        // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size;
        // the icon goes after the text.
        drawableStart.setBounds(0,0,drawableStart.getMinimumWidth(),drawableStart.getMinimumHeight());
           tvClaim.setCompoundDrawables(null,null,drawableStart,null);
        // Overrides the chain above: status 2 with unit 1 and an ordinary task id ends with
        // button, reward label and arrow all shown; status 0 with unit 0 counts as a beginner sign
        // task, so the button shows and label and arrow go.
        if (isBeginnerSignTask(item) || item.getStatus() == 4||item.getStatus()==5) {
            helper.setGone(R.id.tv_close, true);
            helper.setVisible(R.id.tv_task_state,true);
            helper.setGone(R.id.next_iv,true);
        }else {
            helper.setGone(R.id.tv_close,false);
            helper.setGone(R.id.next_iv,false);
        }
    }

    public final boolean isBeginnerSignTask(TaskResponse.OpadTasks task) {
        // A task id containing man_beginner_day_sign, or a reward unit of 0, makes the task count
        // as a beginner sign task.
        if (task.getTaskId().contains("man_beginner_day_sign") || task.getTaskId().contains("man_beginner_day_sign_new")) {
            return true;
        } else if (task.getRewardAmountUnit() == 0) {
            return true;
        } else {
            return false;
        }
    }
}

package com.zy.gamapp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.TaskResponse;

import org.jetbrains.annotations.NotNull;

/** The tasks of a task banner above the conversation list: name and reward, done tasks marked. */
public class ConversationTaskAdapter extends BaseQuickAdapter<TaskResponse.OpadTasks, BaseViewHolder> {
    public ConversationTaskAdapter() {
        super(R.layout.item_conversation_task);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, TaskResponse.OpadTasks item) {
        holder.setText(R.id.task_name_tv, item.getTaskName());
        holder.setText(R.id.task_status_tv, item.getStatus() == 4 ? "领取" : item.getStatus() == 5 ? "已完成" : "去完成");
    }
}

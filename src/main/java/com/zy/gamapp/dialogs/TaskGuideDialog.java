/*
 * Shows a centered dialog listing beginner tasks and acts on taps, either claiming a reward or
 * jumping to where the task is done. A preloaded TaskResponse from setTaskResponse is shown once
 * the window is set up, and every onResume fetches a fresh list; a successful reward claim also
 * reloads it. All three paths feed showTasks, which toasts, calls onAllTasksCompleted and
 * dismisses when it gets no tasks. Requests cast the context to LifecycleOwner, so the dialog must
 * be hosted where that cast holds.
 */
package com.zy.gamapp.dialogs;

import eventbus.EventBusHelper;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config5.RechargeConfig;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.FateMatchManager;
import com.zy.gamapp.model.responseBean.TaskResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResponseCallback;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.adapter.NewTaskAdapter;
import com.zy.gamapp.ui.home.HomeActivity;
import com.zy.gamapp.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 引导任务
 */
public class TaskGuideDialog extends BaseDialog {
    /**
     * Called from showTasks whenever a shown or fetched response has no tasks, just before the
     * dialog dismisses; an empty preloaded response triggers it on first show.
     */
    public interface TaskGuideCallback {
        void onAllTasksCompleted();
    }

    public TaskGuideCallback callback;



    public ImageView closeButton;
    public RecyclerView taskRecycler;
    public NewTaskAdapter adapter;
    /**
     * Preloaded list read only in onActivityCreated, so set it before the dialog is shown.
     */
    public TaskResponse taskResponse;
    public boolean hasShownTasks;

    @Override
    public int getDialogStyle() {
        return R.style.Theme_Dialog;
    }

    @Override
    public void initView(View view) {
        closeButton = view.findViewById(R.id.iv_close);
        taskRecycler = view.findViewById(R.id.task_rcv);

        closeButton.setOnClickListener(this::onCloseClick);

        adapter = new NewTaskAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        taskRecycler.setLayoutManager(layoutManager);
        taskRecycler.setAdapter(adapter);

        // Child-view clicks go to onTaskItemChildClick along with the tapped row's position.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            onTaskItemChildClick(adapter, view1, position);
        });
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_task_guide;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is centered with no offset and sized to 80% of the screen width, so a 1080 px
        // screen gives 864 px, while the height follows the content.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.windowAnimations = R.style.MenuPopup;
        window.setAttributes(layoutParams);
        window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The preloaded response is shown before onResume fetches the live list. A null response
        // already counts as no tasks and completes the guide.
        showTasks(taskResponse);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches, so progress made on another screen shows when the user comes
        // back.
        loadTasks();
    }

    public final void showTasks(TaskResponse taskResponse) {
        // A null response, a null list and an empty list are all treated as every task done.
        if (taskResponse == null || taskResponse.getOpaTasks() == null || taskResponse.getOpaTasks().isEmpty()) {
            ToastUtil.toastShortMessage("新手任务已全部完成");
            if (callback != null) {
                callback.onAllTasksCompleted();
            }
            dismiss();
            return;
        }

        List<TaskResponse.OpadTasks> opaTasks = taskResponse.getOpaTasks();

        adapter.setList(opaTasks);
    }


    public final void loadTasks() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("signSubGroupId", "man_beginner_day_sign_new");
        // The sign-in subgroup id is sent as a fixed filter. The cast throws ClassCastException if
        // the context is not a LifecycleOwner.
        NetUtils.postImData((LifecycleOwner)getContext(),
                114, "userTaskObtainRewardVo", params, TaskResponse.class, new ResponseCallback<TaskResponse>() {
            @Override
            public void onSuccess(TaskResponse response) {
                showTasks(response.getResponseBean());
            }

            @Override
            public void onFailure(int code, String error) {
                // On failure the list on screen stays as it was.
                ToastUtil.toastShortMessage(error);
            }
        });
    }

    public final void jumpToTask(TaskResponse.OpadTasks task) {
        // Sign-in tasks never jump: any id containing man_beginner_day_sign returns here, and that
        // includes the _new id.
        if (task.getTaskId().contains("man_beginner_day_sign") || task.getTaskId().contains("man_beginner_day_sign_new")) return;
        if (task.getJumpType() == 1) {
            // Type 1 opens only URLs that start with http; any other URL does nothing.
            if (task.getJumpUrl().startsWith("http")) {
                WebUrls.openWebPage(getContext(), task.getJumpUrl(), "", "任务列表", new HashMap());
            }
        } else if (task.getJumpType() == 2) {
            // Type 2 has one fixed task id that starts matching. Other ids need a URL that
            // CommonUtils.isActivityClassName accepts.
            if (task.getTaskId().equals("man_beginner_match_video")) {
               FateMatchManager.getInstance().startFateMatch(getContext());
            } else if (CommonUtils.isActivityClassName(task.getJumpUrl())) {
                CommonUtils.startNewTaskActivity(getContext(), task.getJumpUrl());
            }
        } else {
            if (task.getJumpType() == 3) {
                // Type 3 chooses a purchase dialog by the URL keyword; any other keyword does
                // nothing.
                if (task.getJumpUrl().equals("recharge_dialog")) {
                    DialogHelper.getInstance().showRechargeDialog(getContext(), "OTHER", RechargeConfig.rechargeEntry());
                } else if (task.getJumpUrl().equals("buy_vip_dialog")) {
                    DialogHelper.getInstance().showBuyVipDialog(getContext(), "");
                }
            } else if (task.getJumpType() == 4) {
                // Type 4 reads the URL as a tab number. A result of 0 skips the event, but the
                // other activities are closed either way.
                int targetTab = CommonUtils.toInt(task.getJumpUrl());
                if (targetTab != 0) {
                    EventBusHelper.getInstance().post(new MessageEvent(targetTab));
                }
                ActivityUtils.finishOtherActivities(HomeActivity.class);
            } else {
                // Any other type posts event 23, returns to HomeActivity and, unlike every other
                // branch, also closes this dialog.
                EventBusHelper.getInstance().post(new MessageEvent(23));
                ActivityUtils.finishOtherActivities(HomeActivity.class);
                dismiss();
            }
        }
    }

    // ========== 事件处理方法 ==========

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onTaskItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on a task with status 5 are ignored, status 4 claims the reward, and any other
        // status jumps to the task.
        TaskResponse.OpadTasks task = (TaskResponse.OpadTasks) adapter.getData().get(position);
        if (task.getStatus() == 5) return;
        if (task.getStatus() == 4) {
            obtainReward(task.getTaskId());
        } else {
            jumpToTask(task);
        }
    }

    public final void obtainReward(String taskId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("taskId", taskId);
        // On success the list is refetched so the claimed task shows its new status; if no tasks
        // remain, showTasks completes the guide and dismisses.
        NetUtils.postImBaseWithParams((LifecycleOwner) getContext(),
                186, "userTaskObtainRewardVo", params, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse responseBean) {
                        ToastUtil.toastShortMessage("奖励领取成功");
                        loadTasks();
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        ToastUtil.toastShortMessage(error);
                    }
                });
    }

    // ========== Setter 方法 ==========

    public void setCallback(TaskGuideCallback callback) {
        this.callback = callback;
    }

    public void setTaskResponse(TaskResponse taskResponse) {
        this.taskResponse = taskResponse;
    }
}

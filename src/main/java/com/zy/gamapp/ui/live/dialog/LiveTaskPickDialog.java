/*
 * Shows a centered popup that describes a live task and its reward. It is filled from chained
 * setters, which must run before onCreate reads the fields. Either the get button or the close
 * icon posts a claim request carrying confId and taskId, then dismisses at once without waiting
 * for the reply. The outcome appears only as a toast.
 */
package com.zy.gamapp.ui.live.dialog;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.zy.gamapp.LiveTaskPickDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.dialogs.BaseCenterPopWindow;
import com.zy.gamapp.model.responseBean.LiveRoomResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.utils.ImageLoader2;

public class LiveTaskPickDialog extends BaseCenterPopWindow<LiveTaskPickDataBinding, Object> {

    public String title;
    public String summary;
    public String rewardText;
    public String iconUrl;
    /**
     * Stays 0 if setConfId is never called, and that 0 is still sent in the claim request.
     */
    public int confId;
    public String taskId;

    public LiveTaskPickDialog setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public LiveTaskPickDialog setConfId(int confId) {
        this.confId = confId;
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dataBinding.titleTv.setText(title);
        dataBinding.rewardTv.setText(rewardText);
        dataBinding.summaryTv.setText(summary);
        ImageLoader2.loadImage(getContext(), dataBinding.iconIv, iconUrl);

        // Both buttons keep this order: the request is fired first, then the popup closes; the
        // response callback does not reference the popup, so it does not depend on it staying
        // open.
        dataBinding.getBtn.setOnClickListener(v -> {
            getReward();
            dismiss();
        });

        dataBinding.closeIv.setOnClickListener(v -> {
            getReward(); //点击X 还是需要领取的
            dismiss();
        });
    }

    private void getReward() {
        ArrayMap<String, Object> requestBeanMap = new ArrayMap<>();
        requestBeanMap.put("confId", confId);
        requestBeanMap.put("taskId", taskId);

        // Posts the map under the key "liveTaskReqDto" to the liveTaskGet action; a success toasts
        // a fixed confirmation and a failure shows the server's message text.
        NetUtils.postLiveRequest("liveTaskGet", 12,
                "liveTaskReqDto", requestBeanMap, LiveRoomResponse.class, new ResultCallback<LiveRoomResponse>() {
                    @Override
                    public void onSuccess(LiveRoomResponse data) {
                        ToastUtil.toastShortMessage("领取成功");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    public LiveTaskPickDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public LiveTaskPickDialog setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public LiveTaskPickDialog setRewardText(String rewardText) {
        this.rewardText = rewardText;
        return this;
    }

    public LiveTaskPickDialog setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public LiveTaskPickDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_live_task_pick;
    }

    @Override
    public int getMaxWidth() {
        // Caps the popup at three quarters of screen width, for example 810 px on a 1080 px wide
        // screen.
        return (int) (ScreenUtils.getScreenWidth() * 0.75);
    }
}

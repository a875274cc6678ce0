package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * The VIP daily reward task (ac requestId 100): whether today's reward was taken, its id and what it gives.
 */
public class VipTaskResponse extends BaseResponse<VipTaskResponse> {
    private boolean reward;
    private String taskId;
    private String rewardImgUrl;
    private String canRewardDesc;
    private String rewardDesc;
    private String rewardTips;

    public boolean isReward() { return reward; }
    public String getTaskId() { return taskId; }
    public String getRewardImgUrl() { return rewardImgUrl; }
    public String getCanRewardDesc() { return canRewardDesc; }
    public String getRewardDesc() { return rewardDesc; }
    public String getRewardTips() { return rewardTips; }
}

/*
 * Lists the beginner tasks, each an OpadTasks entry with its text, icon, status, reward and where
 * tapping it leads. Only the id and the jump target are null-proof: their getters turn a missing
 * value into an empty string, while every other getter returns what was parsed.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 新手任务列表的返回
 */
public class TaskResponse extends BaseResponse<TaskResponse> {
    private List<OpadTasks> opaTasks;

    public List<OpadTasks> getOpaTasks() {
        return opaTasks;
    }

    /**
     * 一条任务：status 0/1 未完成，2 进行中，4 可领取，5 已领取；jumpType 1 网页，2 页面，3 弹框，4 首页tab
     */
    public static class OpadTasks implements Serializable {
        private String taskId;
        private String taskName;
        private String taskDsp;
        private String taskIcon;
        private String userNote;
        private int status;
        private String rewardName;
        private String rewardAmount;
        /**
         * Unit code of rewardAmount, kept apart from the amount text.
         */
        private int rewardAmountUnit;
        private int jumpType;
        private String jumpUrl;

        public String getTaskId() {
            // An empty string, never null, so callers can compare or store the id without a null
            // check.
            return taskId == null ? "" : taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTaskDsp() {
            return taskDsp;
        }

        public String getTaskIcon() {
            return taskIcon;
        }

        public String getUserNote() {
            return userNote;
        }

        public int getStatus() {
            return status;
        }

        public String getRewardName() {
            return rewardName;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }

        public int getRewardAmountUnit() {
            return rewardAmountUnit;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            // Empty when absent; read together with jumpType to choose the target.
            return jumpUrl == null ? "" : jumpUrl;
        }
    }
}

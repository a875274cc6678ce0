/*
 * Holds the sign-in state for one user: the count of signed days, whether today is already signed,
 * one DaySignTasksBean per day and the rewards granted. Each getter returns the parsed value as
 * is, so the lists may be null.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * 签到活动（activityReq 78 查询 / 77 签到）的返回
 */
public class SignInResponse extends BaseResponse<SignInResponse> {
    private int signDays;
    /**
     * The getter has the same name as the field rather than isIsTodaySign, so under bean naming
     * its property reads as todaySign.
     */
    private boolean isTodaySign;
    private List<DaySignTasksBean> daySignTasks;
    private List<SignInRewardBean> rewardList;

    public int getSignDays() {
        return signDays;
    }

    public boolean isTodaySign() {
        return isTodaySign;
    }

    public List<DaySignTasksBean> getDaySignTasks() {
        return daySignTasks;
    }

    public List<SignInRewardBean> getRewardList() {
        return rewardList;
    }

    /** One day of the sign-in week; status 4 = claimable today, 5 = claimed. */
    public static class DaySignTasksBean {
        /**
         * The day's position is kept as text, not as a number.
         */
        private String seq;
        private int status;
        private String taskName;
        private String taskIcon;
        private String userNote;
        private String rewardName;
        /**
         * The reward amount is also text and is shown as sent.
         */
        private String rewardAmount;

        public String getSeq() {
            return seq;
        }

        public int getStatus() {
            return status;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTaskIcon() {
            return taskIcon;
        }

        public String getUserNote() {
            return userNote;
        }

        public String getRewardName() {
            return rewardName;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }
    }

    /** A reward granted by a sign-in. */
    public static class SignInRewardBean {
        private String name;
        private String imgUrl;

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}

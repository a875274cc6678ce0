/*
 * Holds one guard relation's love-task page: today's clock-in state and task, the full task list,
 * both head images, and the relation's days, intimacy, expiry and nearest anniversary. Everything
 * is read through getters except a task's two per-side states, which have setters so they can be
 * changed on a task already held.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Love tasks of a guard relation (requestId 79): today's clock-in state and task, the task list, and the relation's days, intimacy and expiry.
 */
public class LoverTaskResponse extends BaseResponse<LoverTaskResponse> {
    private int clockState;
    /**
     * Same LoverTask type as the list entries, so its state codes read the same way; it is null if
     * the answer omits it.
     */
    private LoverTask clockTask;
    private List<LoverTask> loversTaskList;
    private String userHeadImg;
    private String toUserHeadImg;
    private int loversDay;
    /**
     * Kept as a String, not a number, so it is shown as received; parse it before doing
     * arithmetic.
     */
    private String closeNum;
    /**
     * expireTime and recentAnniversary are text as sent and are not parsed here.
     */
    private String expireTime;
    private String recentAnniversary;

    public int getClockState() {
        return clockState;
    }

    public LoverTask getClockTask() {
        return clockTask;
    }

    public List<LoverTask> getLoversTaskList() {
        return loversTaskList;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public String getToUserHeadImg() {
        return toUserHeadImg;
    }

    public int getLoversDay() {
        return loversDay;
    }

    public String getCloseNum() {
        return closeNum;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getRecentAnniversary() {
        return recentAnniversary;
    }

    /** One love task; states 0/1 open, 2 done and not claimed, 3 claimed. */
    public static class LoverTask implements Serializable {
        private String taskId;
        private String taskDsp;
        private String rewardName;
        private String rewardImgUrl;
        /**
         * state describes the task as a whole, using the codes on this class; userState and
         * toUserState track each side of the pair separately, and only those two can be changed
         * after parsing.
         */
        private int state;
        private int userState;
        private int toUserState;
        /**
         * Progress reads as currentClockNum out of taskClockNum, e.g. 3 and 7 for three of seven
         * clock-ins.
         */
        private int currentClockNum;
        private int taskClockNum;

        public String getTaskId() {
            return taskId;
        }

        public String getTaskDsp() {
            return taskDsp;
        }

        public String getRewardName() {
            return rewardName;
        }

        public String getRewardImgUrl() {
            return rewardImgUrl;
        }

        public int getState() {
            return state;
        }

        public int getUserState() {
            return userState;
        }

        public void setUserState(int userState) {
            this.userState = userState;
        }

        public int getToUserState() {
            return toUserState;
        }

        public void setToUserState(int toUserState) {
            this.toUserState = toUserState;
        }

        public int getCurrentClockNum() {
            return currentClockNum;
        }

        public int getTaskClockNum() {
            return taskClockNum;
        }
    }
}

package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/** The user's rich level (what was spent) and charm level (what was received), with the way to the next. */
public class MineLevelResponse extends BaseResponse<MineLevelResponse> {
    private LevelBean richLevel;
    private LevelBean charmLevel;

    public LevelBean getRichLevel() {
        return richLevel;
    }

    public LevelBean getCharmLevel() {
        return charmLevel;
    }

    public static class LevelBean {
        private String headImgUrl;
        private String currentExp;
        private String level;
        /** The part of the way from this level to the next, 0 to 1. */
        private double schedule;
        private String needExp;
        /** Empty at the top level. */
        private String nextLevel;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getCurrentExp() {
            return currentExp;
        }

        public String getLevel() {
            return level;
        }

        public double getSchedule() {
            return schedule;
        }

        public String getNeedExp() {
            return needExp;
        }

        public String getNextLevel() {
            return nextLevel;
        }
    }
}

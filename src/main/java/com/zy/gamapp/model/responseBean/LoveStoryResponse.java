/*
 * Holds the heart-story list as read-only entries, each naming the other user by id, nickname and
 * head image, plus a cp status code. Entries are Serializable while the outer response need not
 * be, so one entry can be serialized alone.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 心动故事列表（cpStory）的返回
 */
public class LoveStoryResponse extends BaseResponse<LoveStoryResponse> {
    private List<LoveStory> cpStoryList;

    /**
     * Null when the answer carries no list, since nothing else assigns it; check before iterating.
     */
    public List<LoveStory> getCpStoryList() {
        return cpStoryList;
    }

    public static class LoveStory implements Serializable {
        /**
         * The story's own id is an int while the other user's id is a long; don't mix them.
         */
        private int id;
        private long toUserId;
        private String toUserNickName;
        private String toUserHeadImg;
        private int cpStatus;

        public int getId() {
            return id;
        }

        public long getToUserId() {
            return toUserId;
        }

        public String getToUserNickName() {
            return toUserNickName;
        }

        public String getToUserHeadImg() {
            return toUserHeadImg;
        }

        public int getCpStatus() {
            return cpStatus;
        }
    }
}

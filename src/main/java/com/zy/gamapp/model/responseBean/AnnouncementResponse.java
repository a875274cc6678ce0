/*
 * Carries the server's system notice list. Each Announcement is read through getters, and only
 * popupPositions also has a setter, so a caller can change where a notice pops up after it
 * arrives.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * 系统公告的返回；各页面按 popupPositions 取出要在本页弹出的公告
 */
public class AnnouncementResponse extends BaseResponse<AnnouncementResponse> {
    /**
     * Null when the response carried no notices, since nothing here gives it a default.
     */
    private List<Announcement> systemNotices;

    public List<Announcement> getSystemNotices() {
        return systemNotices;
    }

    /** 一条公告：noticeType 1 为文字、2 为图片；contentType 1 为网页地址，2 为页面类名；popupPositions 为逗号分隔的弹出位置 */
    public static class Announcement {
        /**
         * All fields stay at 0 or null unless the response sets them.
         */
        private int id;
        private int noticeType;
        private String title;
        private String content;
        private int contentType;
        private String imgUrl;
        private String popupPositions;
        private int popupFreq;

        public int getId() {
            return id;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getContentType() {
            return contentType;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPopupPositions() {
            return popupPositions;
        }

        public void setPopupPositions(String popupPositions) {
            this.popupPositions = popupPositions;
        }

        public int getPopupFreq() {
            return popupFreq;
        }
    }
}

package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * An anchor's wish gifts (requestId 33): the running wish (wishRecord) with the seconds left of it,
 * or the slots to start from (initWishRecord); wishGiftSetFlag 1 when today's publishing is used up.
 * The donors of one wish (requestId 34) come in userList.
 */
public class LiveWishGiftResponse extends BaseResponse<LiveWishGiftResponse> {
    private int wishGiftSetFlag;
    private WishRecord wishRecord;
    private WishRecord initWishRecord;
    private List<WishDonor> userList;

    public int getWishGiftSetFlag() {
        return wishGiftSetFlag;
    }

    public WishRecord getWishRecord() {
        return wishRecord;
    }

    public WishRecord getInitWishRecord() {
        return initWishRecord;
    }

    public List<WishDonor> getUserList() {
        return userList;
    }

    /** A published wish: its gift slots and the seconds until it ends */
    public static class WishRecord {
        private long distanceTime;
        private List<LiveWishGiftRecordDto> liveWishGiftRecordList;

        public long getDistanceTime() {
            return distanceTime;
        }

        public List<LiveWishGiftRecordDto> getLiveWishGiftRecordList() {
            return liveWishGiftRecordList;
        }
    }

    /** One wish slot: the gift wished for, how many (initNum), how many came (usedNum) from how many viewers */
    public static class LiveWishGiftRecordDto {
        private long id;
        private int giftId;
        private int giftDiamond;
        private String giftTitle;
        private String giftStaticImgUrl;
        private String userId;
        private int initNum;
        private int usedNum;
        private int peopleCnt;
        private String thankContent;
        private String clickUrl;
        private String wishRulerHeadImgUrl;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public int getGiftDiamond() {
            return giftDiamond;
        }

        public void setGiftDiamond(int giftDiamond) {
            this.giftDiamond = giftDiamond;
        }

        public String getGiftTitle() {
            return giftTitle;
        }

        public void setGiftTitle(String giftTitle) {
            this.giftTitle = giftTitle;
        }

        public String getGiftStaticImgUrl() {
            return giftStaticImgUrl;
        }

        public void setGiftStaticImgUrl(String giftStaticImgUrl) {
            this.giftStaticImgUrl = giftStaticImgUrl;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getInitNum() {
            return initNum;
        }

        public void setInitNum(int initNum) {
            this.initNum = initNum;
        }

        public int getUsedNum() {
            return usedNum;
        }

        public void setUsedNum(int usedNum) {
            this.usedNum = usedNum;
        }

        public int getPeopleCnt() {
            return peopleCnt;
        }

        public String getThankContent() {
            return thankContent;
        }

        public void setThankContent(String thankContent) {
            this.thankContent = thankContent;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getWishRulerHeadImgUrl() {
            return wishRulerHeadImgUrl;
        }
    }

    /** A viewer who gave to a wish, and how many of its gift */
    public static class WishDonor {
        private String userId;
        private String nickName;
        private String headImgUrl;
        private int giftNum;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public int getGiftNum() {
            return giftNum;
        }
    }
}

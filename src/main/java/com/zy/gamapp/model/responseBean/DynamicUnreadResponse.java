/*
 * Read-only unread-notice reply; the count and flag are primitives, so a reply without them reads
 * as 0 and false, and the image as null.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * 广场未读互动消息提示的返回：未读条数、最近一条的发送者头像、是否有未读
 */
public class DynamicUnreadResponse extends BaseResponse<DynamicUnreadResponse> {
    private int unReadMsgNum;
    private String fromUserHeadImg;
    private boolean unReadMsgFlag;

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public String getFromUserHeadImg() {
        return fromUserHeadImg;
    }

    public boolean isUnReadMsgFlag() {
        return unReadMsgFlag;
    }
}

// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMGroupAtInfo): an unread @ mention in a group conversation.
package com.tencent.imsdk.v2;

public class V2TIMGroupAtInfo {
    public static final int TIM_AT_ME = 1;
    public static final int TIM_AT_ALL = 2;
    public static final int TIM_AT_ALL_AT_ME = 3;
    /** The user ID that stands for everyone in createTextAtMessage. */
    public static final String AT_ALL_TAG = "__kImSDK_MesssageAtALL__";

    long seq;
    int atType;

    V2TIMGroupAtInfo(long seq, int atType) {
        this.seq = seq;
        this.atType = atType;
    }

    public long getSeq() {
        return seq;
    }

    public int getAtType() {
        return atType;
    }
}

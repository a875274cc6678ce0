package com.tencent.qcloud.tim.uikit.base;

/** Result of loading a page of chat messages: the messages and whether older ones remain. */
public interface UIChatKitCallBack {
    void onSuccess(Object data, boolean hasMore);

    void onError(String module, int errCode, String errMsg);
}

package com.tencent.qcloud.tim.uikit.base;

/** Result of a kit operation: onSuccess with its data, or onError with the module, the error code and message. */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}

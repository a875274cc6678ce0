package com.tencent.qcloud.tuikit.tuigift.presenter;

import com.tencent.qcloud.tuicore.model.TUIGiftModel;

/** Callbacks of the gift kit's sends. */
public class TUIGiftCallBack {
    /** The IM's answer to a send: code 0 when it went out. */
    public interface ActionCallBack {
        void onCallback(int code, String msg);
    }

    /** The presenter's answer to a send, with the gift as the sender's room shows it. */
    public interface GiftSendCallBack {
        void onSuccess(int code, String msg, TUIGiftModel model);

        void onFailed(int code, String msg);
    }
}

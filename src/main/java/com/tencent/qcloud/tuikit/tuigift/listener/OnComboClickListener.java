package com.tencent.qcloud.tuikit.tuigift.listener;

import com.tencent.qcloud.tuicore.model.TUIGiftModel;

/** The combo send button's reports: each click's count, the batches to send, a restart and the end. */
public interface OnComboClickListener {

    void onComboSend(TUIGiftModel data, int giftNum);

    void onComboCount(TUIGiftModel data, int count);

    void onComboFinish(TUIGiftModel data);

    void onComboUpdate(TUIGiftModel data);
}

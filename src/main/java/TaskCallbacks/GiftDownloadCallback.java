package TaskCallbacks;

import com.tencent.qcloud.tuicore.model.TUIGiftModel;

/** Told when a gift's effect file has been downloaded (with the gift and its icon), or that it failed. */
public interface GiftDownloadCallback {
    void onSuccess(TUIGiftModel giftModel, String iconUrl);

    void onFailure();
}

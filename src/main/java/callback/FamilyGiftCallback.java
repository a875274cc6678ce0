package callback;

import TaskCallbacks.FamilyGiftDownloadCallback;

import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;

/**
 * The chat screen's listener of family gift effect downloads: a gift whose effect is ready comes
 * to onGiftReceived to be played; onFinish closes the download.
 */
public interface FamilyGiftCallback extends FamilyGiftDownloadCallback {
    void onFinish();

    void onGiftReceived(FamilyGiftModel model, String groupId);

    @Override
    default void onSuccess(FamilyGiftModel giftModel, String groupId) {
        onGiftReceived(giftModel, groupId);
        onFinish();
    }
}

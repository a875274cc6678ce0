package DialogCallbacks;

import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;

import TaskCallbacks.FamilyGiftDownloadCallback;

/**
 * A chat panel's listener of family gift effect downloads: a downloaded gift goes to
 * onDownloadSuccess to be played.
 */
public interface ChatPanelConfig extends FamilyGiftDownloadCallback {
    void onDownloadFailed();

    void onDownloadSuccess(FamilyGiftModel model, String groupId);

    @Override
    default void onSuccess(FamilyGiftModel giftModel, String groupId) {
        onDownloadSuccess(giftModel, groupId);
    }
}

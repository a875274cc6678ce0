package TaskCallbacks;

import com.tencent.qcloud.tim.uikit.modules.family.FamilyGiftModel;

/**
 * Told when the effect file of a received family gift has been downloaded, so the gift can play.
 */
public interface FamilyGiftDownloadCallback {
    void onSuccess(FamilyGiftModel giftModel, String groupId);
}

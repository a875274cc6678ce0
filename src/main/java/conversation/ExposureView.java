package conversation;

import app.presenter2.PrivacySettingView;

import com.zy.gamapp.model.responseBean.PrivacySettingResponse;

import org.json.JSONObject;

import java.util.List;

/**
 * The exposure settings screen: the privacy switches and the call settings that PrivacyPresenter
 * loads, under the names this screen shows them by.
 */
public interface ExposureView extends PrivacySettingView {
    void showPrivacySettings(PrivacySettingResponse privacySettingResponse);

    void showCallSettings(JSONObject callSettingObject, boolean isSpecialOffer, List<JSONObject> videoOfferCallList, int videoPrice);

    @Override
    default void onPrivacyLoaded(PrivacySettingResponse responseBean) {
        showPrivacySettings(responseBean);
    }

    @Override
    default void onVideoOfferLoaded(JSONObject callSetting, boolean specialOfferEnabled, List<JSONObject> offerItems, int offerPrice) {
        showCallSettings(callSetting, specialOfferEnabled, offerItems, offerPrice);
    }
}

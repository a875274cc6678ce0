package app.presenter2;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.PrivacySettingResponse;

import java.util.List;

import org.json.JSONObject;

public interface PrivacySettingView extends MvpView {

    /**
     * callSetting may be null when the response lacks it. offerItems may then hold null entries,
     * and offerPrice is read from that same object.
     */
    void onVideoOfferLoaded(JSONObject callSetting, boolean specialOfferEnabled, List<JSONObject> offerItems, int offerPrice);

    void onPrivacyLoaded(PrivacySettingResponse responseBean);

    /**
     * Creates and attaches the screen's presenter; screens that make it in initViews keep this one.
     */
    default void initPresenter() {
    }
}

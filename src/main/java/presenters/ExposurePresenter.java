package presenters;

import androidx.lifecycle.LifecycleOwner;

import app.presenter2.PrivacyPresenter;
import conversation.ExposureView;

import org.json.JSONObject;

/**
 * The exposure settings (Cupid matchmaker, video recommendation, video match, high-face quality,
 * video call price): PrivacyPresenter's switches and call settings under the names the exposure
 * screen calls them by.
 */
public class ExposurePresenter extends PrivacyPresenter {

    public void addView(ExposureView view) {
        onAttach(view);
    }

    /** Loads the switches, then the call settings. */
    public void loadPrivacySettings(LifecycleOwner owner) {
        loadPrivacySetting(owner);
        loadVideoOffer(owner);
    }

    /** Sends the switches as they stand now. */
    public void refreshPrivacy(LifecycleOwner owner) {
        savePrivacyConf(owner);
    }

    public void saveCallSettings(LifecycleOwner owner, JSONObject callSetting, boolean show) {
        postCallSetting(owner, callSetting, show);
    }

    /** The Cupid matchmaker is closed while "no disturb" is on. */
    public boolean isMatcherClosed() {
        return noDisturb;
    }

    public void setMatcherClosed(boolean closed) {
        setNoDisturb(closed);
    }

    public void setRecommendVideo(boolean recommend) {
        setCoverVideo(recommend);
    }

    public void setMatchVideo(boolean closed) {
        setCloseMatchVideo(closed);
    }

    public void setHighFaceQuality(boolean closed) {
        setCloseHighFace(closed);
    }
}

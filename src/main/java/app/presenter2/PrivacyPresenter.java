/*
 * Keeps the user's privacy switches as in-memory fields that the screen edits through setters. It
 * loads them from the server, sends them back, and mirrors most of them into SharedPreferences
 * through SPUtils. Loading runs response, then applyPrivacyConf, then saveToPrefs, then the view.
 * Saving runs fields, then savePrivacyConf's map, then postPrivacyConf, then saveToPrefs on
 * success. A separate pair of calls reads video offer settings as raw JSON and writes call
 * settings back from a JSONObject.
 */
package app.presenter2;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.PrivacySettingResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivacyPresenter extends BasePresenter<PrivacySettingView> {

    public boolean hideLevel = false;
    public boolean hideFans = false;
    public boolean disableAutoSayHi = false;
    public boolean synAutoSayHi = false;
    public boolean hideLocation = false;
    public boolean autoPlaySignature = false;
    public boolean anonymousOnGiftTv = false;
    public boolean fateTodayPush = false;
    public boolean noDisturb = false;
    public boolean coverVideo = false;
    public boolean hideFamily = false;
    public boolean hideGiftWall = false;
    public boolean hideGuardian = false;
    /**
     * Unlike the other switches these two start as true, so they read as enabled until a load or a
     * setter changes them.
     */
    public boolean closeMatchVideo = true;
    public boolean closeHighFace = true;

    public void loadPrivacySetting(LifecycleOwner lifecycleOwner) {
        NetUtils.postImData(lifecycleOwner, 88, "module", "privacySetting", PrivacySettingResponse.class, new ResultCallback<PrivacySettingResponse>() {
            @Override
            public void onSuccess(PrivacySettingResponse response) {
                // Fields are filled first, so saveToPrefs stores the server values and the view is
                // notified after both steps.
                applyPrivacyConf(response.getResponseBean());
                saveToPrefs();
                mvpView.onPrivacyLoaded(response.getResponseBean());
            }

            // A failed load leaves the fields and preferences untouched and tells the view
            // nothing.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    public void loadVideoOffer(LifecycleOwner lifecycleOwner) {
        NetUtils.postImBase(lifecycleOwner, 112, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // An empty data string skips the view callback entirely.
                if (!StringUtils.isEmpty(response.getData())) {
                    // handle videoOfferCallSetting info
                    JSONArray offerSetting = JsonUtils.getJSONArray(response.getData(), "videoOfferCallSetting", null);
                    List<JSONObject> offerItems = new ArrayList<>();
                    if (offerSetting != null) {
                        for (int index = 0; index < offerSetting.length(); index++) {
                            // optJSONObject yields null for entries that are not objects, so the
                            // list keeps the array's length but may hold null elements.
                            offerItems.add(offerSetting.optJSONObject(index));
                        }
                    }
                    // If callSetting is missing, callOfferItem is null and the flag falls back to
                    // false; the same null object is still handed to the view.
                    JSONObject callOfferItem = JsonUtils.getJSONObject(response.getData(), "callSetting", null);
                    boolean specialOfferEnabled = JsonUtils.getBoolean(callOfferItem, "enableSpecialOffer", false);
                    // When the key is absent, offerPrice is whatever fallback JsonUtils.getInt
                    // returns.
                    int offerPrice = JsonUtils.getInt(callOfferItem, "videoOfferCost");
                    mvpView.onVideoOfferLoaded(callOfferItem, specialOfferEnabled, offerItems, offerPrice);
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * Writes twelve of the fifteen switches; hideGuardian, closeMatchVideo and closeHighFace stay
     * in memory only.
     */
    public final void saveToPrefs() {
        SPUtils.getInstance().put("sp_level_hide", hideLevel);
        SPUtils.getInstance().put("sp_fans_hide", hideFans);
        SPUtils.getInstance().put("sp_auto_say_hi", disableAutoSayHi);
        SPUtils.getInstance().put("sp_sync_say_hi", synAutoSayHi);
        SPUtils.getInstance().put("sp_location_hide", hideLocation);
        SPUtils.getInstance().put("sp_auto_play_signature", autoPlaySignature);
        SPUtils.getInstance().put("sp_anonymous_in_gift_tv", anonymousOnGiftTv);
        SPUtils.getInstance().put("sp_today_fate", fateTodayPush);
        SPUtils.getInstance().put("sp_matcher_aides", noDisturb);
        SPUtils.getInstance().put("sp_match_video", coverVideo);
        SPUtils.getInstance().put("sp_hide_family", hideFamily);
        SPUtils.getInstance().put("sp_hide_gift_wall", hideGiftWall);
    }

    /**
     * Copies fourteen switches from the response; hideGuardian is not set here, so it keeps
     * whatever a setter last gave it. A null privacy conf returns early and leaves every field as
     * it was, and the caller still runs saveToPrefs afterwards, rewriting the old values.
     */
    public final void applyPrivacyConf(PrivacySettingResponse response) {
        PrivacySettingResponse.PrivacyConfBean privacyConfBean = response.getPrivacyConf();
        if (privacyConfBean == null) {
            return;
        }
        hideLevel = privacyConfBean.isHideLevel();
        hideFans = privacyConfBean.isHideFans();
        disableAutoSayHi = privacyConfBean.isDisableAutoSayHi();
        synAutoSayHi = privacyConfBean.isSynAutoSayHi();
        hideLocation = privacyConfBean.isHideLocation();
        autoPlaySignature = privacyConfBean.isAutoPlaySignature();
        anonymousOnGiftTv = privacyConfBean.isAnonymousOnGiftTv();
        fateTodayPush = privacyConfBean.isFateTodayPush();
        noDisturb = privacyConfBean.isNoDisturb();
        coverVideo = privacyConfBean.isCoverVideo();
        hideFamily = privacyConfBean.isHideFamily();
        hideGiftWall = privacyConfBean.isHideGiftWall();
        closeMatchVideo = privacyConfBean.isCloseMatchVideo();
        closeHighFace = privacyConfBean.isCloseHighFace();
    }

    //设置隐私
    public void postPrivacyConf(LifecycleOwner lifecycleOwner, Map<String, Object> params) {
        // On success, preferences receive the current field values, not the contents of params;
        // the two agree when the map comes from savePrivacyConf.
        NetUtils.postImBaseWithParams(lifecycleOwner, 62, "privacyConf", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                saveToPrefs();
            }

            @Override
            public void onFailure(int code, String message) {
                // Only failures reach the view here; success is silent.
                mvpView.showMessage(message);
            }
        });
    }

    public void savePrivacyConf(LifecycleOwner lifecycleOwner) {
        Map<String, Object> params = new HashMap<>();
        // When isMan is true, the two auto say-hi switches are sent as false whatever the fields
        // hold; every other key carries its field value in both branches. For example,
        // disableAutoSayHi set to true is sent as false here and as true otherwise.
        if (UserInfo.getInstance().isMan()) {
            params.put("hideLevel", hideLevel);
            params.put("hideFans", hideFans);
            params.put("disableAutoSayHi", false);
            params.put("synAutoSayHi", false);
            params.put("hideLocation", hideLocation);
            params.put("autoPlaySignature", autoPlaySignature);
            params.put("anonymousOnGiftTv", anonymousOnGiftTv);
            params.put("fateTodayPush", fateTodayPush);
            params.put("noDisturb", noDisturb);
            params.put("coverVideo", coverVideo);
            params.put("hideFamily", hideFamily);
            params.put("hideGiftWall", hideGiftWall);
            params.put("hideGuardian", hideGuardian);
            params.put("closeMatchVideo", closeMatchVideo);
            params.put("closeHighFace", closeHighFace);
        } else {
            params.put("hideLevel", hideLevel);
            params.put("hideFans", hideFans);
            params.put("disableAutoSayHi", disableAutoSayHi);
            params.put("synAutoSayHi", synAutoSayHi);
            params.put("hideLocation", hideLocation);
            params.put("autoPlaySignature", autoPlaySignature);
            params.put("anonymousOnGiftTv", anonymousOnGiftTv);
            params.put("fateTodayPush", fateTodayPush);
            params.put("noDisturb", noDisturb);
            params.put("coverVideo", coverVideo);
            params.put("hideFamily", hideFamily);
            params.put("hideGiftWall", hideGiftWall);
            params.put("hideGuardian", hideGuardian);
            params.put("closeMatchVideo", closeMatchVideo);
            params.put("closeHighFace", closeHighFace);
        }
        postPrivacyConf(lifecycleOwner, params);
    }

    public void postCallSetting(LifecycleOwner lifecycleOwner, JSONObject object, boolean show) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // A null object posts an empty map; a key whose get throws is logged and left out, while
        // the rest still go through.
        if (object != null) {
            Iterator<String> iterKeys = object.keys();
            while (iterKeys.hasNext()) {
                String key = iterKeys.next();
                try {
                    params.put(key, object.get(key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        NetUtils.postImBaseWithParams(lifecycleOwner, 80, "callSetting", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // show only governs the success toast; failures are silent either way.
                if (show) ToastUtil.toastShortMessage("设置成功");
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    @Override
    public void handleApiError(Exception e) {

    }

    /**
     * The setters change memory only; nothing is sent or stored until savePrivacyConf runs.
     */
    public void setHideLevel(boolean isHideLevel) {
        this.hideLevel = isHideLevel;
    }

    public void setHideFans(boolean isHideFans) {
        this.hideFans = isHideFans;
    }

    public void setDisableAutoSayHi(boolean isDisableAutoSayHi) {
        this.disableAutoSayHi = isDisableAutoSayHi;
    }

    public void setSynAutoSayHi(boolean isSynAutoSayHi) {
        this.synAutoSayHi = isSynAutoSayHi;
    }

    public void setHideLocation(boolean isHideLocation) {
        this.hideLocation = isHideLocation;
    }

    public void setAutoPlaySignature(boolean isAutoPlaySignature) {
        this.autoPlaySignature = isAutoPlaySignature;
    }

    public void setAnonymousOnGiftTv(boolean isAnonymousInGiftedTv) {
        this.anonymousOnGiftTv = isAnonymousInGiftedTv;
    }

    public void setFateTodayPush(boolean isFateTodayPush) {
        this.fateTodayPush = isFateTodayPush;
    }

    public void setNoDisturb(boolean isNoDisturb) {
        this.noDisturb = isNoDisturb;
    }

    public void setCoverVideo(boolean isCoveredVideo) {
        this.coverVideo = isCoveredVideo;
    }

    public void setHideFamily(boolean isHideFamily) {
        this.hideFamily = isHideFamily;
    }

    public void setHideGiftWall(boolean isHideGiftWall) {
        this.hideGiftWall = isHideGiftWall;
    }

    public void setHideGuardian(boolean isHideGuardian) {
        this.hideGuardian = isHideGuardian;
    }

    public void setCloseMatchVideo(boolean isCloseMatchVideo) {
        this.closeMatchVideo = isCloseMatchVideo;
    }

    public void setCloseHighFace(boolean isCloseHighFace) {
        this.closeHighFace = isCloseHighFace;
    }

    /**
     * Reads the in-memory field, so it reflects setter changes even before they are saved.
     */
    public boolean isNoDisturb() {
        return noDisturb;
    }

}

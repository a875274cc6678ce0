/*
 * Backs the publish screen. It resolves a city name from the device location, falling back to a
 * cached IP lookup, loads the first page of topic tags, and posts the new moment. Each outcome is
 * reported to the attached BaseDynamicView, and a publish hides the loading indicator before it
 * reports success or error.
 */
package moment;

import app.analytics.LocationHelper;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import app.location2.LocationListener;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.zy.gamapp.App;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.LocationResponse;
import com.zy.gamapp.model.responseBean.TalkTagResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.utils.AppLogger;

public class PublishPresenter extends BasePresenter<BaseDynamicView> {

    public static final String TAG = "BaBAbb";

    public void requestLocation() {
        // The listener is set on the shared LocationHelper instance before requestUpdates is
        // called, so a coordinate delivered in response to that request reaches it.
        LocationHelper.getInstance(App.getContext()).setListener(new LocationListener() {
            @Override
            public void onCoordinate(double latitude, double longitude) {
                String city = LocationHelper.reverseGeocodeCity(latitude, longitude);
                // If a coordinate reverse-geocodes to no city, the method falls back to the cached
                // IP city, so the view still gets a showCity call.
                if (TextUtils.isEmpty(city)) {
                    loadCachedCity();
                } else {
                    mvpView.showCity(city);
                }
            }
        });
        LocationHelper.getInstance(App.getContext()).requestUpdates();
    }

    public void publishMoment(LifecycleOwner lifecycleOwner, ArrayMap<String, Object> params) {
        // This writes into the caller's map, so the flag stays in params after the call returns.
        params.put("original", true);
        NetUtils.postImBaseWithParams(lifecycleOwner, 11, "userMoment", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onServerFailure(int code, String message) {
                super.onServerFailure(code, message);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // Both outcomes hide the loading indicator before notifying the view, so the
                // spinner goes away whatever the result.
                AppLogger.logInfo("发布动态失败，error：" + errorMsg);
                mvpView.hideLoading();
                mvpView.onError(errorMsg);
            }

            @Override
            public void onSuccess(BaseResponse result) {
                AppLogger.logInfo("发布动态成功，data：" + result.getData());
                mvpView.hideLoading();
                mvpView.onMomentPublished();
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {

    }

    public void loadTalkTags(LifecycleOwner owner) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Fixed to page 1 with 20 rows, so at most the first 20 topics are requested.
        params.put("page", 1);
        params.put("rows", 20);
        NetUtils.postImData(owner, 117, "topic", params, TalkTagResponse.class, new ResultCallback<TalkTagResponse>() {
            @Override
            public void onSuccess(TalkTagResponse result) {
                mvpView.showTalkTags(result.getResponseBean());
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                mvpView.showMessage(errorMsg);
            }
        });
    }
    /** 加载已缓存的 IP 城市信息（默认为空） */
    public void loadCachedCity() {
        String cityName = "";
        String ipLocation = SPUtils.getInstance().getString("sp_ip_location");

        // Any exception, from bad JSON or from a null step in the getResult/getAd_info chain, is
        // caught and leaves cityName empty. showCity is still called exactly once.
        try {
            if (!TextUtils.isEmpty(ipLocation)) {
                LocationResponse locationBean = GsonUtils.fromJson(ipLocation, LocationResponse.class);
                cityName = locationBean.getResult().getAd_info().getCity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mvpView.showCity(cityName);
    }
}

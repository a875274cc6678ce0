/*
 * Fetches the banner list once per call and passes it to the view. A missing body or a missing
 * list becomes an empty list, so showBanners always gets a non-null list.
 */
package mvp;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.BannerResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

import java.util.ArrayList;

/**
 * Loads the banners of the compliance (正能量) page from the banner list request (appBanner).
 */
public class BannerPresenter extends BasePresenter<BannerView> {

    /** Banner position type of the compliance page. */
    public static final int COMPLIANCE_BANNER_TYPE = 24;

    public void loadBanners(LifecycleOwner owner) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The type selects which banner position the server returns; 24 is the compliance page's
        // position.
        params.put("type", COMPLIANCE_BANNER_TYPE);
        NetUtils.postImData(owner, 93, "appBanner", params, BannerResponse.class, new ResultCallback<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse response) {
                // The response can arrive after the view has detached, so both callbacks check for
                // a view before touching it.
                if (mvpView == null) {
                    return;
                }
                BannerResponse bean = response.getResponseBean();
                mvpView.showBanners(bean == null || bean.getAppBannerList() == null ? new ArrayList<>() : bean.getAppBannerList());
            }

            @Override
            public void onFailure(int code, String message) {
                if (mvpView != null) {
                    mvpView.showMessage(message);
                }
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {
    }
}

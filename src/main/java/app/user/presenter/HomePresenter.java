/*
 * Drives a home screen: it fetches a banner list with automatic retries on failure and pages
 * through user videos. Both requests go through NetUtils with callbacks that hand results or
 * errors to the attached HomeView. retryCount and page are the state kept between calls, and page
 * advances only after a successful load.
 */
package app.user.presenter;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.BannerResponse;
import com.zy.gamapp.model.responseBean.UserVideoListBean;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

public class HomePresenter extends BasePresenter<HomeView> {

	//banner的重试次数
	public int retryCount;

	public void loadBanners(LifecycleOwner lifecycleOwner) {

		ArrayMap<String, Object> parmMaters = new ArrayMap<>();
		parmMaters.put("type", 23);
		NetUtils.<BannerResponse>postImData(lifecycleOwner, 93, "appBanner", parmMaters, BannerResponse.class, new ResultCallback<BannerResponse>() {
			@Override
			public void onSuccess(BannerResponse result) {
				if (result.getResponseBean() != null && result.getResponseBean().getAppBannerList() != null) {
					mvpView.showBanners(result.getResponseBean().getAppBannerList());
					// The count resets only when a non-null banner list arrives, so a successful
					// response with an empty body leaves it unchanged.
					retryCount = 0;
				}
			}

			@Override
			public void onFailure(int code, String message) {
				//重试加载banner的次数不能超过三次
				if (retryCount < 3) {
					// The counts 0, 1 and 2 each pass the check. One failed request is therefore
					// followed by at most three retries, four requests in all, before failures are
					// dropped silently.
					retryCount++;
					//重新加载banner
					loadBanners(lifecycleOwner);
				}

			}
		});
	}


	/**
	 * This is the next page to request. It starts at 1, is reset by a refresh and is read back
	 * through getPage.
	 */
	public int page = 1;

	public int getPage() {
		return page;
	}

	@Override
	public void handleApiError(Exception e) {

	}

	//用户获取用户视频的方法
	public void loadUserVideos(LifecycleOwner lifecycleOwner, final boolean isRefresh) {
		// A refresh restarts from page 1, while loading more reuses the current page number.
		if (isRefresh) {
			page = 1;
		}
		ArrayMap<String, Object> parmMaters = new ArrayMap<>();
		parmMaters.put("page", page);
		NetUtils.<UserVideoListBean>postImSimple(lifecycleOwner, 91, "userInfo", parmMaters, UserVideoListBean.class, new ResultCallback<UserVideoListBean>() {
			@Override
			public void onSuccess(UserVideoListBean result) {
				mvpView.showUserVideos(result.getResponseBean(), isRefresh);
				// Page advances only on success, so a failed load-more asks for the same page
				// again next time. For example, a refresh loads page 1 and leaves page at 2.
				page++;
			}

			@Override
			public void onFailure(int code, String message) {
				mvpView.showLoadError();
			}

			@Override
			public void onServerFailure(int statusCode, String message) {
				super.onServerFailure(statusCode, message);
				mvpView.showLoadError();
			}

		});
	}

}

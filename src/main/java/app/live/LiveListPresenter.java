/*
 * Fetches the live list screen's data and pushes the results to the attached LiveRoomView. Each
 * load method builds an ArrayMap of request parameters and posts it through NetUtils with a
 * numeric request code. Its callback then calls mvpView on success or failure. loadBanners uses
 * the retryCount field across calls to cap automatic retries, while the other loads report errors
 * through showMessage and never retry.
 */
package app.live;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.BannerResponse;
import com.zy.gamapp.model.responseBean.LiveRoomResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.utils.PointReporter;

public class LiveListPresenter extends BasePresenter<LiveRoomView> {
    /**
     * Counts consecutive banner failures; it is reset to 0 only after a banner load that returns a
     * list.
     */
    public int retryCount;

    public void loadLikeLivers(LifecycleOwner lifecycleOwner) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("scene", "LIVE");
        NetUtils.<LiveRoomResponse>postLiveRequest(lifecycleOwner, 65, "liveReq", params, LiveRoomResponse.class, new ResultCallback<LiveRoomResponse>() {
            @Override
            public void onSuccess(LiveRoomResponse response) {
                // A missing response bean is ignored, so the view is neither updated nor told of
                // an error.
                if (response.getResponseBean() != null) {
                    LiveListPresenter.this.mvpView.showLikeLivers(response.getResponseBean().getUserLikeList());
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                LiveListPresenter.this.mvpView.showMessage(errMsg);
            }
        });
    }

    public void loadBanners(final LifecycleOwner lifecycleOwner) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", 23);
        NetUtils.<BannerResponse>postImData(lifecycleOwner, 93, "appBanner", params, BannerResponse.class, new ResultCallback<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse response) {
                // An empty response is dropped without resetting retryCount and without retrying.
                if (response.getResponseBean() == null || response.getResponseBean().getAppBannerList() == null) {
                    return;
                }
                LiveListPresenter.this.mvpView.showBanners(response.getResponseBean().getAppBannerList());
                LiveListPresenter.this.retryCount = 0;
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Allows up to three retries after the first failure. With retryCount at 0, 1 and
                // 2 it retries; at 3 the failure is dropped silently. The count persists across
                // later loadBanners calls until a success resets it.
                if (LiveListPresenter.this.retryCount < 3) {
                    LiveListPresenter liveListPresenter = LiveListPresenter.this;
                    liveListPresenter.retryCount = liveListPresenter.retryCount + 1;
                    // Reuses the same lifecycle owner, which the anonymous callback captures
                    // through the final parameter.
                    LiveListPresenter.this.loadBanners(lifecycleOwner);
                }
            }
        });
    }

    public void loadLiveRoom(LifecycleOwner lifecycleOwner, final int page) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("curPage", Integer.valueOf(page));
        // Uses a fixed page size of 10. Page numbering starts at 1, which is the value reported as
        // the first fetch.
        params.put("pageSize", 10);
        NetUtils.<LiveRoomResponse>postLiveRequest(lifecycleOwner, 3, "liveReq", params, LiveRoomResponse.class, new ResultCallback<LiveRoomResponse>() {
            @Override
            public void onSuccess(LiveRoomResponse response) {
                LiveListPresenter.this.mvpView.showLiveRoom(response.getResponseBean());
                // Page 1 is reported as a fresh fetch and any other page as a load-more.
                if (page == 1) {
                    PointReporter.instance.recordSimpleResultEvent("fun_live_fetch");
                } else {
                    PointReporter.instance.recordSimpleResultEvent("fun_live_more_fetch");
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                LiveListPresenter.this.mvpView.showMessage(errMsg);
            }
        });
    }

    /** The two-column live list's name for loadLiveRoom. */
    public void loadLiveRooms(LifecycleOwner lifecycleOwner, int page) {
        loadLiveRoom(lifecycleOwner, page);
    }

    @Override
    public void handleApiError(Exception e) {
    }
}

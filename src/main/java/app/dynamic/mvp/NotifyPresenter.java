/*
 * Loads interaction notices 20 at a time through NetUtils and passes each page to NotifyView. The
 * public pageIndex is sent as the request index. It advances by one after a successful response
 * only when isRefreshOrLoadMore is true, and setPageIndex lets the caller reset it, e.g. to 0.
 */
package app.dynamic.mvp;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.DynamicNotifyCenterResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;

/**
 * 广场通知消息
 */
public class NotifyPresenter extends BasePresenter<NotifyView> {


    public int pageIndex = 0;


    @Override
    public void handleApiError(Exception e) {
    }

    public void loadNotifyList(LifecycleOwner owner, int queryType, boolean isRefreshOrLoadMore) {
        // The session key includes queryType, so clearing it for one notice type leaves the others
        // alone.
        NetUtils.clearSession("getDynamicCenterList" + queryType);
        ArrayMap map = new ArrayMap();
        map.put("index", pageIndex);
        map.put("queryType", queryType);
        map.put("length", 20);
        NetUtils.postImData(owner, 133, "interactNotice", map, DynamicNotifyCenterResponse.class, new ResultCallback<DynamicNotifyCenterResponse>() {
            @Override
            public void onSuccess(DynamicNotifyCenterResponse response) {
                if (response.getResponseBean() != null) {
                    // isFirstPage is read before the increment. A first call at index 0 reports
                    // true, and the next, at index 1, reports false. A null bean skips the view
                    // but still advances the index.
                    mvpView.showNotifyList(pageIndex == 0, response.getResponseBean(), isRefreshOrLoadMore);
                }
                if (isRefreshOrLoadMore) {
                    ++pageIndex;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Failures leave pageIndex unchanged, so a retry asks for the same page.
                mvpView.showMessage(error_msg);
                mvpView.showLoadError();
            }

            @Override
            public void onServerFailure(int statusCode, String error_msg) {
                super.onServerFailure(statusCode, error_msg);
                mvpView.showLoadError();
            }
        });

    }


    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}

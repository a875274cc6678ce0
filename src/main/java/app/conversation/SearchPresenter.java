/*
 * Runs two keyword searches for the view, one for users and one through the live request endpoint.
 * Each search shows a loading state that is hidden on every outcome. The user search also records
 * an analytics event for every response, carrying the keyword and a success or fail result. In
 * both searches, failure code 1006 shows the empty state instead of an error message.
 */
package app.conversation;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.SearchResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.utils.PointReporter;

public class SearchPresenter extends BasePresenter<FamilyView> {
    public void searchUsers(LifecycleOwner owner,String keyword) {
        mvpView.showLoading();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("searchKey", keyword);
        NetUtils.postImData(owner, 60, "userBase",
                params, SearchResponse.class, new ResultCallback<SearchResponse>() {
                    @Override
                    public void onSuccess(SearchResponse response) {
                        mvpView.hideLoading();
                        // A null response bean skips the view update, so no new list is shown for
                        // that response.
                        if (response.getResponseBean() != null) {
                            mvpView.showUserBases(response.getResponseBean().getUserBases());
                        }

                        ArrayMap<String, Object> params = new ArrayMap<>();
                        params.put("toUserId", keyword);
                        // The result is fail when the bean is null or its user list is empty. The
                        // null test comes first, so short-circuit evaluation keeps getUserBases
                        // from being called on null.
                        if (response.getResponseBean() == null
                                || response.getResponseBean().getUserBases().isEmpty()) {
                            params.put("result", "fail");
                        } else {
                            params.put("result", "success");
                        }
                        PointReporter.instance.recordEvent("searchuser_result_page", params);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.hideLoading();
                        // 1006 is treated as no results and shows the empty view; any other code
                        // shows the server message.
                        if (code == 1006) {
                            mvpView.showFamilyEmpty();
                        } else {
                            mvpView.showMessage(msg);
                        }
                        // Failures are always reported as a fail event, whatever the code.
                        ArrayMap<String, Object> params = new ArrayMap<>();
                        params.put("toUserId", keyword);
                        params.put("result", "fail");
                        PointReporter.instance.recordEvent("searchuser_result_page", params);
                    }
                });
    }

    public void searchRequests(LifecycleOwner owner, String keyword) {
        mvpView.showLoading();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("searchKey", keyword);
        NetUtils.postLiveRequest(owner, 283, "requestParam",
                params, SearchResponse.class, new ResultCallback<SearchResponse>() {
                    @Override
                    public void onSuccess(SearchResponse response) {
                        mvpView.hideLoading();
                        // Unlike the user search, this path records no analytics event; a null
                        // bean likewise leaves the view without a new list.
                        if (response.getResponseBean() != null) {
                            mvpView.showFamilies(response.getResponseBean().getList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.hideLoading();
                        if (code == 1006) {
                            mvpView.showFamilyEmpty();
                        } else {
                            mvpView.showMessage(msg);
                        }
                    }
                });
    }

    @Override
    public void handleApiError(Exception e) {

    }
}

/*
 * Declares the callbacks of a recommendation list view: list refresh with load-more and free-user
 * flags, location permission success, prefetched data and a recommend refresh.
 */
package com.zy.gamapp.ui.home.homefragment;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.NearByResponse;

public interface RecommendView extends MvpView {

    void refreshUI(NearByResponse responseBean, boolean isLoadMore, boolean isFreePeople);

    void locationPermissionSuccess();

    void preRecommendData(NearByResponse responseBean);

    void refreshRecommend();
}

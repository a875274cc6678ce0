/*
 * Declares the callbacks of a video home view: push call data, nearby list refreshes, location
 * permission success, load failure, prefetched recommendations, hookup success and balance or
 * free-limit notices.
 */
package com.zy.gamapp.ui.home.homefragment;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.NearByResponse;
import com.zy.gamapp.model.responseBean.PushCallResponse;

public interface HomeVideoView extends MvpView {

    void refreshVideoPushData(PushCallResponse videoPushBean);

    void refreshUI(NearByResponse responseBean, boolean isLoadMore, boolean isFreePeople);

    void locationPermissionSuccess();

    void getDataFail();

    void preRecommendData(NearByResponse responseBean);

    void hookUpSuccess(int callType);

    void moneyNotEnough();

    void freeTimesOver();

    void showNoFreeDialog(String msg);
}

/*
 * Callbacks for a moment detail screen: refresh and paging completion, the empty state, like and
 * unlike results, an unviewed count, the detail response, and a check result flagged by whether it
 * came from a refresh.
 */
package app.dynamic.mvp;

import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.CheckDynamicResponse;
import com.zy.gamapp.model.responseBean.VideoDetailsResponse;

import java.util.List;

public interface MomentDetailView extends MvpView {

    void onBlacklistDeleted();

    void onRefreshDone();

    void showEmpty();

    void finishRefreshAndLoadMore(List<MomentData> responseBeans);

    void likeDynamicSuccess();


    void unLikeDynamicSuccess();

    void showCount(int unViewCount);

    void showMomentDetail(VideoDetailsResponse responseBean);

    void showCheckDynamicResult(CheckDynamicResponse responseBean, boolean isRefresh);

}

/*
 * Callbacks a presenter uses to give a list-of-moments screen its results: pages of moments from
 * the main and follow feeds (each flagged as refresh or not), topics, love-story data, unread-tip
 * details, like, unlike and greeting outcomes, and balance or free-count prompts.
 */
package app.dynamic.mvp;

import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.LoveStoryResponse;

import java.util.List;

public interface DynamicListView extends MvpView {

    void getCpDataSuccess(LoveStoryResponse data);

    void getUnReadDynamicTipMessageSuccess(String showType, String headUrl, boolean isNotify);

    void getDynamicDataSuccess(boolean isRefresh, List<MomentData> responseBean);

    void getFollowDataSuccess(boolean isRefresh, List<MomentData> list);

    void getTalkDataSuccess(List<TopicBean> topicBeans);

    void likeDynamicSuccess();


    void unLikeDynamicSuccess();

    void finishRefreshAndLoadMore(List<MomentData> responseBeans);

    void moneyNotEnough();

    void sayHiSuccess(int position);

    void showNoFreeDialog(String counts);
}

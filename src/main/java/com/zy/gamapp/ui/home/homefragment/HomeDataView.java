/*
 * Declares the callbacks a view implements to receive home screen data: fate match info, topics,
 * gift ticker items with a sticky flag, banners, tasks and top entries. showEmptyState covers the
 * case with nothing to show.
 */
package com.zy.gamapp.ui.home.homefragment;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.HomeTop;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.FateMatchResponse;
import com.zy.gamapp.model.responseBean.TaskResponse;
import com.zy.gamapp.model.responseBean.TopicResponse;
import com.zy.gamapp.model.responseBean.TvLoopResponse;

import java.util.ArrayList;
import java.util.List;

public interface HomeDataView extends MvpView {

    void showFateMatch(FateMatchResponse fateMatchResponse);

    void showTopics(TopicResponse topicResponse);

    void showGiftTv(List<TvLoopResponse.GiftTvListBean> arrayList, boolean isSticky);

    void showBanners(List<BannerBean> bannerList);

    void showTasks(TaskResponse taskResponse);

    void showHomeTops(ArrayList<HomeTop> showItems);

    void showEmptyState();
}

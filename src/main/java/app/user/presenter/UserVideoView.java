/*
 * Callbacks that UserVideoPresenter uses to report the backpack count, video pages, a successful
 * like by list position and load errors.
 */
package app.user.presenter;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.UserVideoListBean;

public interface UserVideoView extends MvpView {

	//将背包数量显示出来
	void showKnapsackNum(int num);

	//显示用户视频列表
	void showUserVideos(UserVideoListBean resultBean, boolean isRefresh);

	void onLikeSucceeded(int position);

	void showLoadError();
}

/*
 * Callbacks that HomePresenter uses to hand banner data, a page of videos or a load error to the
 * screen.
 */
package app.user.presenter;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.UserVideoListBean;

import java.util.List;

public interface HomeView extends MvpView {

	//加载banner的成功后的操作
	void showBanners(List<BannerBean> banners);

	//显示用户视频
	void showUserVideos(UserVideoListBean userVideoListBean, boolean isRefresh);

	void showLoadError();
}

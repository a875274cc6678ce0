/*
 * View contract that LiveListPresenter drives, with one method each for the banner, liked-liver
 * and live-room results it loads.
 */
package app.live;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.LiveRoomResponse;

import java.util.List;

public interface LiveRoomView extends MvpView {
    void showBanners(List<BannerBean> bannerList);

    void showLikeLivers(List<LiveRoomResponse.LikeLiver> likeLiverList);

    void showLiveRoom(LiveRoomResponse liveRoomResponse);
}

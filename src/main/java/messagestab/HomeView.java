/*
 * View contract the home presenter drives: it receives banners, online-data refresh signals, match
 * results and an online number string.
 */
package messagestab;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.FlirtResponse;

import java.util.List;

public interface HomeView extends MvpView {
    void showBanners(List<BannerBean> bannerBeans);

    void onOnlineDataRefreshed();

    void showFlirtResult(FlirtResponse userFates);

    void showOnlineNum(String data);
}

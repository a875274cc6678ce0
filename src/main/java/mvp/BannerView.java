package mvp;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.BannerBean;

import java.util.List;

/**
 * View side of BannerPresenter: receives the banner list once it is loaded.
 */
public interface BannerView extends MvpView {
    void showBanners(List<BannerBean> bannerList);
}

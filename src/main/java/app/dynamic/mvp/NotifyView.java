/*
 * Receives a notice page, flagged as first page and as refresh or load-more, or a load error, from
 * NotifyPresenter.
 */
package app.dynamic.mvp;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.DynamicNotifyCenterResponse;

/**
 * 广场消息
 */
public interface NotifyView extends MvpView {
    void showNotifyList(boolean isFirstPage, DynamicNotifyCenterResponse responseBean, boolean isRefresh);

    void showLoadError();
}

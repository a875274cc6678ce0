package presenter;

import app.user.presenter.HomeView;

/** The user-video list as HomePresenter's view: banners and paged user videos. */
public interface UserVideoListView extends HomeView {
}

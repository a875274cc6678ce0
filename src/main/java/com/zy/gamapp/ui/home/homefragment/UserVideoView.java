/*
 * View callbacks for a user's video list: one delivers the loaded list, the other a failure
 * message.
 */
package com.zy.gamapp.ui.home.homefragment;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.UserVideoListBean;

public interface UserVideoView extends MvpView {

    public void showUserVideos(UserVideoListBean userVideoListBean);

    public void onFailure(String msg);
}

/*
 * Callbacks through which MinePresenter pushes profile, sign-in, VIP task, upload and reward
 * results to the screen. The presenter invokes them from network callbacks, and the upload result
 * after moving to the UI thread.
 */
package com.zy.gamapp.ui.mine.minefragment;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.MineResponse;
import com.zy.gamapp.model.responseBean.SignInResponse;
import com.zy.gamapp.model.responseBean.TaskResponse;
import com.zy.gamapp.model.responseBean.VipTaskResponse;

public interface MineView extends MvpView {
    void showMineInfo(MineResponse responseBean);
    /**
     * Receives null when the VIP task request fails.
     */
    void showVipTask(VipTaskResponse responseBean);

    void showUploadedUrl(String url);

    void showSignInError(int errorCode, String errorMessage);

    void showSignInResult(SignInResponse responseBean);

    void showTask(TaskResponse bean);

    void onTaskRewarded();

    void showSignInStatus(SignInResponse responseBean);
}

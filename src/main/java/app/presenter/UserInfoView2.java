/*
 * Callbacks a user-info screen implements for UserInfoPresenter. They cover the single URL
 * returned by a head-image upload, the outcome of a profile update with its error text, the loaded
 * profile, daily data and completion of an interview post.
 */
package app.presenter;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.business.DailyWholeData;
import com.zy.gamapp.model.responseBean.UserProfileInfoResponse;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public interface UserInfoView2 extends MvpView {
    /**
     * 图片上传成功
     */
    void onImageUploaded(String headImage);

    /**
     * 用户信息更新
     */
    void onUserInfoUpdated(BaseResponse jsonResponse);

    /**
     * 展示用户信息
     */
    void showUserProfile(UserProfileInfoResponse userInfo);

    /**
     * 用户信息更新失败
     */
    void showUserInfoError(String error);

    /**
     * 展示每日数据
     */
    void showDailyData(DailyWholeData data);

    /**
     * 展示发布访谈完毕
     */
    void onInterviewSubmitted();
}

/*
 * Callbacks a profile preview screen implements to receive the detailed user profile and to learn
 * that base info and resource counts loaded.
 */
package app.presenter;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.UserProfileInfoResponse;

public interface ProfilePreviewView extends MvpView {
    /**
     * 获取用户详细信息
     */
    void showUserProfile(UserProfileInfoResponse profileInfoResponse);

    /**
     * 用户基础信息加载成功
     */
    void refreshData();

    /**
     * 图片资源量加载成功
     */
    void showVerifyStatus();

}

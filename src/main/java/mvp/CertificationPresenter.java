/*
 * Loads the signed-in user's certification state and, only after it arrives, the task list, so the
 * two calls run in sequence rather than in parallel. A missing auth body ends the chain with
 * showNoAuthRecords, and no task request is made. Each callback that uses the view first checks
 * that one is still attached.
 */
package mvp;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.TaskResponse;
import com.zy.gamapp.model.responseBean.UserAuthListResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

import app.auth4.CertificationView2;

/**
 * Loads the user's certification records (phone, real name, real person; request 8, "userAuthInfo")
 * and then the beginner tasks (request 114), whose finished certification tasks the screen rewards.
 */
public class CertificationPresenter extends BasePresenter<CertificationView2> {

    /**
     * Request numbers passed to NetUtils together with the action names below. loadTasks is
     * public, so it can also be called on its own without the auth request.
     */
    public static final int REQUEST_AUTH_LIST = 8;
    public static final int REQUEST_TASKS = 114;

    @Override
    public void handleApiError(Exception e) {
        if (mvpView != null) {
            mvpView.showMessage(e.getMessage());
        }
    }

    public void loadAuthData(LifecycleOwner owner) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        NetUtils.postImData(owner, REQUEST_AUTH_LIST, "userAuthInfo", params, UserAuthListResponse.class, new ResultCallback<UserAuthListResponse>() {
            @Override
            public void onSuccess(UserAuthListResponse response) {
                UserAuthListResponse bean = response.getResponseBean();
                if (mvpView == null) return;
                if (bean == null) {
                    mvpView.showNoAuthRecords();
                    return;
                }
                // One call gives the view the record list, the head image's review flag and URL,
                // and the real-person type. This lets it draw every certification row together.
                mvpView.showAuthList(bean.getAuthInfo(), bean.isHeadImgAuthing(), bean.getHeadImgUrl(), bean.getRealityAuthType());
                // Chained here so tasks are requested only after a non-null auth body arrives. The
                // same owner is reused, so both requests follow one lifecycle.
                loadTasks(owner);
            }

            @Override
            public void onFailure(int code, String message) {
                if (mvpView != null) {
                    mvpView.showMessage(message);
                }
            }
        });
    }

    public void loadTasks(LifecycleOwner owner) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        NetUtils.postImData(owner, REQUEST_TASKS, "userTaskObtainRewardVo", params, TaskResponse.class, new ResultCallback<TaskResponse>() {
            @Override
            public void onSuccess(TaskResponse response) {
                if (mvpView != null) {
                    mvpView.showTask(response.getResponseBean());
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }
}

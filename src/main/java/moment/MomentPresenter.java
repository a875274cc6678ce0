/*
 * Loads the current user's moments page by page and deletes a moment, posting to the "userMoment"
 * endpoint with 13 for the list and 12 for a delete. Both requests send the logged-in user's id.
 * Each result or error message goes to the attached MomentView.
 */
package moment;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.CheckDynamicResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class MomentPresenter extends BasePresenter<MomentView> {
    public static String TAG = "BAAAaaaA";

    /**
     * page is sent as currentPage. On success, the result is unwrapped with getResponseBean before
     * it reaches showMoments.
     */
    public void loadMoments(LifecycleOwner lifecycleOwner, int page) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("currentPage", page);
        NetUtils.postImData(lifecycleOwner, 13, "userMoment", params, CheckDynamicResponse.class, new ResultCallback<CheckDynamicResponse>() {
            @Override
            public void onSuccess(CheckDynamicResponse result) {
                mvpView.showMoments(result.getResponseBean());
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // Both requests show the server's error text to the view unchanged.
                mvpView.showMessage(errorMsg);
            }
        });
    }

    /**
     * On success the view only gets a fixed confirmation message, and the response body is not
     * read.
     */
    public void deleteMoment(LifecycleOwner lifecycleOwner, String momentId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("momentId", momentId);
        NetUtils.postImBaseWithParams(lifecycleOwner, 12, "userMoment", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                mvpView.showMessage("删除成功");
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                mvpView.showMessage(errorMsg);
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {

    }
}

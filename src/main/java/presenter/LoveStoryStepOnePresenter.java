package presenter;

import android.util.ArrayMap;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * Sends the first step of a love story (request 121, beside the story list's 123): the partner,
 * picked among the close friends, and the stage of the relation; id is the story being rewritten,
 * 0 for a new one. The server refuses a partner who is not a close friend or a second story of the
 * same pair.
 */
public class LoveStoryStepOnePresenter extends BasePresenter<LoveStoryStepOneView> {

    @Override
    public void handleApiError(Exception e) {
        mvpView.hideLoading();
        mvpView.onError(e.getMessage());
    }

    public void submitStepOne(Object owner, String mateUserId, int cpStatus, int id) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("fromUserId", UserInfo.getInstance().getUserId());
        params.put("toUserId", mateUserId);
        params.put("cpStatus", cpStatus);
        params.put("id", id);
        NetUtils.postImBaseWithParams(owner, 121, "cpStory", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                mvpView.success();
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.hideLoading();
                mvpView.showMessage(message);
            }
        });
    }
}

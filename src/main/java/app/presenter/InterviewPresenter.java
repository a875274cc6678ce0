/*
 * Drives an interview screen through an InterviewView. One method fetches the question list with
 * request code 70. The other posts an answer map with request code 71 under "userInterview". Each
 * call is bound to the passed LifecycleOwner, and each outcome is forwarded to mvpView from a
 * ResultCallback.
 */
package app.presenter;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.InterviewBean;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class InterviewPresenter extends BasePresenter<InterviewView> {
    /**
     * 加载访谈问题
     */
    public void loadInterviewQuestions(LifecycleOwner lifecycleOwner) {
        NetUtils.postBaseRequest(lifecycleOwner, 70, InterviewBean.class, new ResultCallback<InterviewBean>() {
            @Override
            public void onSuccess(InterviewBean jsonResponse) {
                // The question list is unwrapped from getResponseBean() and handed to the view as
                // is.
                mvpView.showInterviewQuestions(jsonResponse.getResponseBean().getInterviewQuestions());
            }

            @Override
            public void onFailure(int code, String error) {
                mvpView.showMessage(error);
            }
        });

    }

    /**
     * 上传访谈
     */
    public void submitInterviewAnswer(LifecycleOwner lifecycleOwner,ArrayMap<String, Object> arrayMap, InterviewBean.Interview interview) {
        NetUtils.postImData(lifecycleOwner,71, "userInterview", arrayMap, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse jsonResponse) {
                // The server response is not read; the interview object the caller passed in is
                // echoed back so the view knows which question the answer belonged to.
                mvpView.onInterviewSubmitted(interview);
            }

            @Override
            public void onFailure(int code, String error) {
                mvpView.onError(error);
            }
        });

    }

    @Override
    public void handleApiError(Exception exception) {

    }
}

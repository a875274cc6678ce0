/*
 * Callbacks an interview screen implements so InterviewPresenter can hand it the question list and
 * confirm that an answer was submitted.
 */
package app.presenter;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.InterviewBean;

import java.util.List;

public interface InterviewView extends MvpView {
    /**
     * 展示访谈问题
     */
    void onInterviewSubmitted(InterviewBean.Interview interview);

    /**
     * 上传成功
     */
    void showInterviewQuestions(List<InterviewBean.Interview> interviewQuestions);
}

package videocall;

import com.tencent.liteav.model.ITRTCAVCall;
import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.AnswerResponse;
import com.zy.gamapp.model.responseBean.CallDetailsResponse;

import java.util.List;
import java.util.Map;

/**
 * The call screens (audio and video) as the call presenter drives them: answer, call details and
 * state, the balance, content-check settings and results.
 */
public interface VideoCallView extends MvpView {
    /** The call engine of this call, or null when none is running. */
    ITRTCAVCall getAvCall();

    /** Seconds the call has lasted. */
    int getCallDuration();

    CallDetailsResponse.CallCheckConfig getCheckConfig();

    List<CallDetailsResponse.CallCheckRule> getCheckRules();

    /** Seconds before the first content check; 0 uses the rules. */
    int getFirstPollInterval();

    /** Adds the screen's own parameters to a content-check request and returns the map. */
    Map<String, String> withCommonParams(Map<String, String> params);

    void showAnswerResult(AnswerResponse response);

    void showCallDetails(CallDetailsResponse response);

    void showSendCallStatus(CallDetailsResponse response);

    void moneyNotEnough();

    void onRoomError();

    void onCallEnded();

    void showServerTips(String tips, String toTips);

    void showViolationTips(String tips, String toTips);

    void showNetError();
}

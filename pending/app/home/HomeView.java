/*
 * Declares what the home screen must display in response to presenter and callback results. After
 * a token check, TokenCheckCallback calls exactly one of showBanned, showGenderChoice or
 * showTokenCheck. It calls showLoadFailed when retries run out or the server fails. It also calls
 * showMessage, which comes from MvpView because it is not declared here.
 */
package app.home;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.BannedRecord;
import com.zy.gamapp.model.responseBean.CheckTokenBean;
import com.zy.gamapp.model.responseBean.CheckUpdateResponse;
import com.zy.gamapp.model.responseBean.DiallingResponse;
import com.zy.gamapp.model.responseBean.LiveRoomResponse;
import com.zy.gamapp.model.responseBean.PushCallResponse;
import com.zy.gamapp.model.responseBean.SignInResponse;
import com.zy.gamapp.model.responseBean.UserFateResponse;
import com.zy.gamapp.model.responseBean.UserGuideBean;

import java.util.List;

public interface HomeView extends MvpView {
    void showBanned(BannedRecord record);

    void showText(String str);

    void showHint(String str);

    void showLoadFailed();

    void showCheckUpdate(CheckUpdateResponse checkUpdateResponse);

    void showSignIn(SignInResponse signInResponse);

    void showSelectedTab(int i);

    void showTokenCheck(CheckTokenBean checkTokenBean);

    void showRealNameTip();

    void showPushCall(PushCallResponse pushCallResponse);

    void showGenderChoice();

    /**
     * The parameters carry no descriptive names, so callers and implementers must agree on the
     * order of the strings, int and flag.
     */
    void showPushNotice(String str, String str2, int i, String str3, boolean z);

    void showNotice(String str);

    void showLiveRoom(LiveRoomResponse liveRoomResponse);

    void showUserGuide(UserGuideBean userGuideBean);

    void showDialling(DiallingResponse diallingResponse, int i, String str);

    void showFateList(List<UserFateResponse.UserFate> list);

    void showSignInTask(SignInResponse.DaySignTasksBean daySignTasksBean, boolean z);

    void updateUnread(int i);

    void showRealNameDialog();
}

/*
 * Display callbacks for a list of authentication records with its isHost, nextReq and nextSeq
 * values, for a task response, or for having no records.
 */
package app.auth4;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.TaskResponse;
import com.zy.gamapp.model.responseBean.UserAuthListResponse;

import java.util.List;

public interface CertificationView2 extends MvpView {

    void showAuthList(List<UserAuthListResponse.AuthInfo> list, boolean isHost, String nextReq, int nextSeq);

    void showTask(TaskResponse taskResponse);

    void showNoAuthRecords();

}

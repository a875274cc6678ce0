/*
 * View contract for showing a loaded invite record response.
 */
package app.presenter.invite;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.InviteBindRecordResponse;

public interface InviteRecordView extends MvpView {
    void showInviteRecords(InviteBindRecordResponse response);
}

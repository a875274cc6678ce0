package invite;

import app.presenter.invite.InviteRecordView;

/** The bind records screen's view: the page of invite binding records its presenter (InviteRecordPresenter) loads. */
public interface BindInviteView extends InviteRecordView {
}

package app.presenter2;

import com.zy.gamapp.base.MvpView;

/**
 * The account deletion screen: the server's notice that asks for a second confirmation, then the
 * outcome of the deletion.
 */
public interface NoticeView extends MvpView {
    void onDeleteNeedConfirm(String content);

    void onSuccess();

    void onFailure(int code, String message);
}

package com.zy.gamapp.ui.chat.chat;

import com.zy.gamapp.base.MvpView;

/** What ChatPresenter reports to the system-message screen while it loads the conversation. */
public interface ChatView extends MvpView {
    /** A page of messages has been loaded: the list shows its end. */
    void hideLoading3();

    /** The conversation holds no messages. */
    void showEmptyState();
}

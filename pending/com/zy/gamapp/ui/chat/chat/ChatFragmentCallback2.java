package com.zy.gamapp.ui.chat.chat;

import callback.BannedDialogCallback;
import DialogCallbacks.CallbackDispatcher;

/**
 * Callback for the banned-user dialog. Only the result reaches the fragment, while start and
 * cancel go to the shared dispatcher.
 */
public final class ChatFragmentCallback2 implements BannedDialogCallback {
    public final ChatFragment fragment;

    public ChatFragmentCallback2(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override // DialogCallbacks.BannedDialogCallback
    public final void onResult(Object obj) {
        ChatFragment.handleDialogResult(this.fragment, (String) obj);
    }

    @Override // DialogCallbacks.BannedDialogCallback
    public void onStart() {
        CallbackDispatcher.dispatchStart(this);
    }

    @Override // DialogCallbacks.BannedDialogCallback
    public void cancel() {
        CallbackDispatcher.dispatchCancel(this);
    }
}

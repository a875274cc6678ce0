package com.zy.gamapp.ui.chat.chat;

import callback.BannedDialogCallback;

/**
 * Callback for the banned-user dialog. Only the result reaches the fragment, while start and
 * cancel keep the callback's default steps.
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
        BannedDialogCallback.super.onStart();
    }

    @Override // DialogCallbacks.BannedDialogCallback
    public void cancel() {
        BannedDialogCallback.super.cancel();
    }
}

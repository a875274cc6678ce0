/*
 * Confirm-button handler that deletes an emoji from a chat fragment; cancelling hands this
 * listener to DismissCallbackHolder.
 */
package com.zy.gamapp.base;

import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

public final class DeleteConfirmListener implements BaseXpopup.ButtonClickListener {
    public DeleteConfirmListener(BaseChatFragment fragment, Emoji emoji) {
        this.fragment = fragment;
        this.emoji = emoji;
    }

    @Override
    public final void onConfirm() {
        // Deletion goes through the fragment's static helper, using the emoji captured at
        // construction.
        BaseChatFragment.deleteEmoticonAction(fragment, emoji);
    }

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
    public final BaseChatFragment fragment;
    public final Emoji emoji;
}

/*
 * Bridges a popup's confirm button to the call-record fragment: confirming hands the fragment and
 * record captured at construction to the fragment's static delete handler.
 */
package app.conversation;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.model.responseBean.CallRecordResponse;
import com.zy.gamapp.ui.chat.conversation.CallRecordFragment;

// Popup listener that deletes the given call record once confirmed
public final class CallRecordConfirmListener implements BaseXpopup.ButtonClickListener {
    public final CallRecordFragment fragment;

    public final CallRecordResponse.CallRecord record;

    public CallRecordConfirmListener(CallRecordFragment fragment, CallRecordResponse.CallRecord record) {
        this.fragment = fragment;
        this.record = record;
    }

    @Override
    public final void onConfirm() {
        CallRecordFragment.onDeleteConfirmed(fragment, record);
    }

    @Override
    public void cancel() {
        // Cancelling keeps the interface's default behaviour, so dismissing the popup deletes
        // nothing.
        BaseXpopup.ButtonClickListener.super.cancel();
    }
}

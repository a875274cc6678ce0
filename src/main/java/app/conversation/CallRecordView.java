/*
 * View callbacks a call-record presenter drives: show a loaded response, show the empty state, or
 * drop a single record.
 */
package app.conversation;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.CallRecordResponse;

public interface CallRecordView extends MvpView {
    void showCallRecords(CallRecordResponse response);

    void showCallRecordsEmpty();

    void removeRecord(CallRecordResponse.CallRecord record);
}

/*
 * Callbacks VoiceMessagePresenter sends: loaded records, a voice sent by id, and photos sent.
 */
package voice;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.RecordResponse;

public interface VoiceRecordView extends MvpView {
    void showRecords(RecordResponse recordResponse);

    void onVoiceSent(int id);

    void onPhotosSent();
}

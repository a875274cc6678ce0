/*
 * Callbacks for a loaded record response, playback progress by item id, and a completed voice
 * upload.
 */
package voice;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.RecordResponse;

public interface GreetingVoiceView extends MvpView {
    void onRecordLoaded(RecordResponse response);

    void onPlayProgress(int id, int progress);

    void onVoiceUploaded();
}

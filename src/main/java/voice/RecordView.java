/*
 * View side of RecordPresenter, receiving the loaded record response.
 */
package voice;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.RecordResponse;

public interface RecordView extends MvpView {
    void onRecordLoaded(RecordResponse record);
}

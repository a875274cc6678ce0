package app.config5;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.DetailRecordResponse;

/**
 * Page is passed back so the view can tell a first load from an appended page.
 */
public interface DetailRecordView extends MvpView {
    void showDetailRecords(DetailRecordResponse detailRecordResponse, int page);

    /** The page failed to load: its refresh or load-more ends, and the page can be asked again. */
    void showDetailRecordsError(int page);
}

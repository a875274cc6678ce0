/*
 * View contract supplying the description text and receiving report completion and user-report
 * results.
 */
package report;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.ReportResponse;

public interface ReportView extends MvpView {

    String getDescription();

    void onReported();

    void showReport(ReportResponse reportResponse);

}

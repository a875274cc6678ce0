/*
 * Runs one device-data report on its own thread and stores the outcome in RpcDataReporter's static
 * last result, which report polls until it is non-null.
 */
package app.report;

import util.Base64Utils;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class ReportTask implements Runnable {

    public final DataReportRequest request;
    public final RpcDataReporter reporter;

    public ReportTask(RpcDataReporter reporter, DataReportRequest request) {
        this.reporter = reporter;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            RpcDataReporter.setLastResult(RpcDataReporter.getReportService(reporter).reportData(request));
        } catch (Throwable t) {
            // Any throwable becomes a failed result carrying its text, so the polling caller still
            // gets a non-null result and stops waiting.
            DataReportResult result = new DataReportResult();
            result.success = false;
            result.resultCode = "static data rpc upload error, " + Base64Utils.throwableToString(t);
            RpcDataReporter.setLastResult(result);
            Base64Utils.throwableToString(t);
        }
    }

}

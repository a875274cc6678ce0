package app.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

/**
 * Implemented by RpcDataReporter; report can block the calling thread while waiting for a result.
 */
public interface DataReporter {

    /**
     * Call the operation logs service
     *
     * @param data Operation log data
     * @return Whether the service was successfully called
     * @throws JSONException
     */
    boolean logCollect(String data) throws JSONException;

    /**
     * Reporting device data
     *
     * @param request Reporting device data
     * @return Report the result
     */
    DataReportResult report(DataReportRequest request) throws InterruptedException;

}

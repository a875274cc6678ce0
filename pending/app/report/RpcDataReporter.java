package app.report;

import util.Base64Utils;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RpcDataReporter implements DataReporter {

    public static RpcDataReporter instance = null;
    public static volatile DataReportResult lastResult = null;

    public w rpcFactory = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService reportService = null;

    public RpcDataReporter(Context context, String dynamicKey) {
        aa params = new aa();
        params.a(dynamicKey);
        rpcFactory = new h(context);
        bugTrackService = rpcFactory.a(BugTrackMessageService.class, params);
        reportService = rpcFactory.a(DataReportService.class, params);

    }

    /**
     * Static state shared by all instances and by the report thread; the field is volatile, so a
     * result is seen whole once it is published.
     */
    public static DataReportResult setLastResult(DataReportResult lastResult) {
        RpcDataReporter.lastResult = lastResult;
        return lastResult;
    }

    public static synchronized RpcDataReporter getInstance(Context context, String dynamicKey) {
        // Later calls get the first instance whatever context or key they pass.
        if (null == instance) {
            instance = new RpcDataReporter(context, dynamicKey);
        }
        return instance;
    }


    public static DataReportResult getLastResult() {
        return lastResult;
    }

    public static DataReportService getReportService(RpcDataReporter r) {
        return r.reportService;
    }

    /**
     * Call the operation logs service
     *
     * @param data Operation log data
     * @return Whether the service was successfully called
     * @throws JSONException
     */
    @Override
    public boolean logCollect(String data) throws JSONException {
        boolean result = false;

        if (!Base64Utils.isBlank(data) && null != bugTrackService) {
            String response = null;
            try {
                response = bugTrackService.logCollect(Base64Utils.encode(data));
            } catch (Throwable t) {
                // a failed call leaves the response empty
            }
            if (!Base64Utils.isBlank(response)) {
                // Blank or failed responses give false; a response that is not JSON, or lacks
                // "success", makes JSONObject throw JSONException.
                result = (boolean) new JSONObject(response).get("success");
            }
        }

        return result;
    }

    /**
     * Reporting device data
     *
     * @param request Reporting device data
     * @return Report the result
     */
    @Override
    public synchronized DataReportResult report(DataReportRequest request) throws InterruptedException {
        // A null request returns null without touching lastResult.
        if (null == request) {
            return null;
        }

        if (null != reportService) {
            // Cleared first so that a result left from an earlier call is not taken as this one's.
            lastResult = null;
            Thread reportThread = new Thread(new ReportTask(this, request));
            // If reportService is null no thread starts and the method returns the null just
            // assigned.
            reportThread.start();
            // poll every 50 ms, for about five minutes at most, until the task publishes a result
            for (int i = 300000; null == lastResult && i >= 0; i -= 50) {
                // The loop runs 6001 times before giving up, then returns null if the task has not
                // finished; the thread is left running.
                Thread.sleep(50L);
            }
        }

        return lastResult;
    }


}

/*
 * Task that each ApHttpManager request is wrapped in; constructing one also sets
 * TaskConfig.workerType to 7.
 */
package app.http2;

import httpcore.HttpTask;

import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.aAabAb_2;

public class ApHttpTask extends HttpTask {

    public ApHttpTask(HttpManager httpM, aAabAb_2 task) {
        super(httpM, task);
        TaskConfig.workerType = 7;
    }

}

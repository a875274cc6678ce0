/*
 * Picks the worker for a task: tasks that DtnRouteUtils.isDtnRequest accepts get a RalleRelWorker,
 * which serves and fills the network cache, and all others get a plain HttpClient.
 */
package app.rallerel;

import worker.HttpClient;
import worker.HttpRequest2;

import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.HttpRequestTask;
import com.alipay.mobile.common.transport.utils.DtnRouteUtils;

public class CacheWorkerFactory {
    public static HttpClient create(HttpManager manager, HttpRequestTask task) {
        if (DtnRouteUtils.isDtnRequest((HttpRequest2) task)) {
            return new RalleRelWorker(manager, task);
        } else {
            return new HttpClient(manager, task);
        }
    }
}

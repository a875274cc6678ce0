package evtaria;

import RpcResults.IncomePresenter;

import com.alipay.mobile.common.transport.http.EvtaRiaWorker;
import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.HttpRequestTask;
import com.alipay.mobile.common.transport.http.RequestWorker;
import com.alipay.mobile.common.transport.utils.Callback;
import com.alipay.mobile.common.transport.utils.LogCatUtil;

/**
 * Decorates a request task with a high-availability callback, so isEvtaRia depends on
 * linkCallback having found a SafeTransportCallbackWrapper on the main task.
 */
public class DownloadEvtaRiaWorkerFactory extends EvtaRiaWorker {
    public EvtaRiaCallback evtaRiaWorker;

    public DownloadEvtaRiaWorkerFactory(HttpManager httpManager, HttpRequestTask requestTask) {
        super(httpManager, requestTask);
    }

    @Override
    public PositionTracker wrapTask(HttpRequestTask requestTask) {
        // The cast assumes every task passed here is a PositionTracker; any other task type throws
        // ClassCastException.
        PositionTracker task = (PositionTracker) requestTask;
        PositionTracker wrappedTask = new PositionTracker(task);
        // The copy reports through the proxy while remembering the original task, so results route
        // back to the caller's task rather than the copy.
        wrappedTask.setCallback(Callback.wrap(this.callbackProxy, task));
        return wrappedTask;
    }

    @Override
    public RequestWorker createRequest(HttpManager httpManager, HttpRequestTask requestTask) {
        return new EvtaRiaRequestWorker(httpManager, requestTask);
    }

    @Override
    public void linkCallback(HttpRequestTask mainTask, HttpRequestTask wrappedTask) {
        // Without a callback there is nothing to relay, so the worker stays unset and isEvtaRia
        // remains false.
        IncomePresenter mainCallback = mainTask.getCallback();
        if (mainCallback == null) {
            LogCatUtil.warn("DownloadEvtaRiaWorker", "the origin request does not register callback");
            return;
        }
        if (mainCallback instanceof RpcResults.SafeTransportCallbackWrapper) {
            RpcResults.SafeTransportCallbackWrapper wrapper = (RpcResults.SafeTransportCallbackWrapper) mainCallback;
            IncomePresenter origin = wrapper.getPresenter();
            // Only the presenter inside the wrapper is kept; other callback types leave
            // evtaRiaWorker unchanged.
            this.evtaRiaWorker = new EvtaRiaCallback(origin);
            wrappedTask.setWorker(this.evtaRiaWorker);
            return;
        }
        LogCatUtil.warn("DownloadEvtaRiaWorker", "the origin callback is not instance of SafeTransportCallbackWrapper");
    }

    @Override
    public boolean isEvtaRia() {
        // Read into a local once so the null check and isActive call see the same instance even if
        // the field is reassigned.
        EvtaRiaCallback worker = this.evtaRiaWorker;
        return worker != null && worker.isActive();
    }
}

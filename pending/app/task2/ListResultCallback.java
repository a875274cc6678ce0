/*
 * Callback for a task that yields a list of PushItem. On success, the list is wrapped in a
 * PushMessageTask. On failure, -1 and the exception's string form are passed to s.AABa.
 */
package app.task2;

import com.hihonor.push.sdk.s;

import java.util.List;

public class ListResultCallback implements ResultCallback<List<PushItem>> {
    public final s pushService;
    public final PushListener listener;

    public ListResultCallback(s pushService, PushListener listener) {
        this.pushService = pushService;
        this.listener = listener;
    }

    @Override
    public void onResult(TaskResult<List<PushItem>> result) {
        if (result.isSuccess()) {
            s pushService = this.pushService;
            Object data = result.getResult();
            PushMessageTask task = new PushMessageTask(pushService, this.listener, data);
            // Runs the task inline if already on the main thread, otherwise posts it to the main
            // looper.
            TaskExecutors.executeOnMainOrPool(task);
        } else {
            Exception exception = result.getException();
            s.AABa(this.pushService, this.listener, -1, exception.toString());
        }
    }
}

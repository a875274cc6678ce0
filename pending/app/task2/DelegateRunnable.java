/*
 * Adapts a PushRpc.RpcTask to Runnable; run calls its execute method on whatever thread runs it.
 */
package app.task2;

public class DelegateRunnable implements Runnable {

    public final PushRpc.RpcTask rpcTask;

    public DelegateRunnable(PushRpc.RpcTask task) {
        this.rpcTask = task;
    }

    @Override
    public void run() {
        rpcTask.execute();
    }
}

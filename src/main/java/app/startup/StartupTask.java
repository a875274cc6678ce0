/*
 * Base startup task that keeps a name, a completion flag and a latch for waiting on dependencies.
 * onStart clears the flag and onFinish sets it, so isFinished reflects the last of the two called.
 * attach(Application) is left unimplemented, which is why the class is abstract.
 */
package app.startup;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StartupTask implements StartupTaskContract {

    public final String taskName;

    public CountDownLatch dependencyLatch; // 依赖闭锁，值为dependsTaskList的Size

    public AtomicBoolean finished = new AtomicBoolean(false);

    public StartupTask(String taskName) {
        this.taskName = taskName;
        // The count is read once, here, from getDependsTaskList(); with the default empty list it
        // is 0, so awaitDependencies never blocks.
        dependencyLatch = new CountDownLatch(getDependsTaskList().size()); // 初始化闭锁
    }

    /**
     * Each call removes one count; with three dependencies, three calls free waiting threads, and
     * further calls have no effect.
     */
    public void releaseDependency() { // 释放依赖，释放一次值减1
        if (!getDependsTaskList().isEmpty()) {
            this.dependencyLatch.countDown();
        }
    }

    public void awaitDependencies() throws InterruptedException { // 等待依赖线程任务执行完毕
        if (!getDependsTaskList().isEmpty()) {
            // Blocks until releaseDependency has been called as many times as the list size fixed
            // at construction.
            this.dependencyLatch.await();
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isNeedPrivateAgree() {
        return true;
    }

    @Override
    public boolean isFinished() {
        return finished.get();
    }

    @Override
    public boolean isRunOnMainThread() {
        return false;
    }

    @Override
    public List<String> getDependsTaskList() {
        return Collections.emptyList();
    }

    @Override
    public boolean isProcessEnabled() {
        return true;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public String getTaskName() {
        return this.taskName;
    }

    @Override
    public void onFinish() {
        this.finished.set(true);
    }

    @Override
    public void onStart() {
        this.finished.set(false);
    }

    @Override
    public String toString() {
        // Example output: net(enable=true, runOnMainThread=false, needPrivateAgree=true,
        // dependsTaskList=[]).
        return taskName + "(" +
                "enable=" + isEnabled() +
                ", runOnMainThread=" + isRunOnMainThread() +
                ", needPrivateAgree=" + isNeedPrivateAgree() +
                ", dependsTaskList=" + getDependsTaskList() +
                ')';
    }
}

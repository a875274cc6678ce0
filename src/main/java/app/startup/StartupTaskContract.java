/*
 * Extends the lifecycle hooks with what a task runner queries: enable flags, main-thread choice,
 * privacy-consent gating, dependency names and task name, plus attach, which receives the Android
 * Application.
 */
package app.startup;

import android.app.Application;

import java.util.List;

public interface StartupTaskContract extends LifecycleCallback {
    // 是否启用
    boolean isEnabled();

    void attach(Application app);

    // 同意隐私协议之后是否才可执行预备任务
    boolean isNeedPrivateAgree();

    // 任务是否执行完毕
    boolean isFinished();

    // 是否在主线程中执行
    boolean isRunOnMainThread();

    // 依赖的任务列表
    List<String> getDependsTaskList();

    boolean isProcessEnabled();

    // 任务名
    String getTaskName();
}

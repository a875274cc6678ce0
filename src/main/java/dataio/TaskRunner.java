package dataio;

public final class TaskRunner {
    static {
        // 触发 TaskInstaller 的初始化
        TaskInstaller installer = TaskInstaller.installer;
    }
    /** 运行任务提供的 Runnable */
    public static void execute(Task task) {
        // Runs the task on the calling thread, with no threading or error handling.
        task.getRunnable().run();
    }
}

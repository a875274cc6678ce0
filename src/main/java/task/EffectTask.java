package task;

import android.os.SystemClock;

import com.zy.gamlib.base.task.OptimusTaskManager;
import com.zy.gamlib.base.task.TaskPriority;

import java.util.concurrent.atomic.AtomicLong;

/**
 * An effect (animation, banner) that waits its turn in an {@link OptimusTaskManager} group: the
 * group calls {@link #doTask} when it is this task's turn; the task calls {@link #unLockBlock} when
 * it is over (or cannot play), the group then calls {@link #finishTask} and starts the next one.
 */
public abstract class EffectTask {
    private static final AtomicLong NEXT = new AtomicLong();

    private String sequence = "task-" + NEXT.incrementAndGet();
    private TaskPriority priority = TaskPriority.DEFAULT;
    private OptimusTaskManager groupManager;
    private long startTime;
    private boolean running;

    /** Identifies the task in logs and in its group's queue. */
    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public TaskPriority getPriority() {
        return priority;
    }

    public void setPriority(TaskPriority priority) {
        this.priority = priority;
    }

    public OptimusTaskManager getGroupManager() {
        return groupManager;
    }

    public void setGroupManager(OptimusTaskManager groupManager) {
        this.groupManager = groupManager;
    }

    /** It is this task's turn in the group; subclasses start their effect after calling this. */
    public void doTask(String taskGroup) {
        running = true;
        startTime = SystemClock.elapsedRealtime();
    }

    /** Called by the group after the task unlocked it; subclasses release what they held. */
    public void finishTask(String taskGroup) {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** How long the task has been running (ms), 0 before its turn. */
    public long getRunningTime() {
        return startTime == 0 ? 0 : SystemClock.elapsedRealtime() - startTime;
    }

    /** Tells the group that this task is over, so the next one may run. */
    public void unLockBlock() {
        if (groupManager != null) {
            groupManager.onUnlocked(this);
        }
    }
}

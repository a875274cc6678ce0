/*
 * Polls a TaskQueue on one background thread, with a one-second delay between polls, and passes
 * each task to a main-looper handler as two messages: 4096 starts and records the task, and 12288
 * finishes and removes it. Tokens act as permits, and each poll consumes two of them, one before
 * each message, so tasks advance only as fast as addToken supplies them. Nothing is polled until
 * setTaskQueue is called, and shutdown stops polling for good.
 */
package app.task

import tasks.Task
import tasks.TaskQueue
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class TaskScheduler {
    var timerFuture: ScheduledFuture<*>? = null

    /**
     * Works as a permit pool: the values are ignored, and each addToken call adds one permit.
     */
    val tokens: PriorityBlockingQueue<Int> = PriorityBlockingQueue()
    private val tasks: MutableList<Task?> = ArrayList()
    private var taskQueue: TaskQueue? = null

    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val pollRunnable: Runnable = object : Runnable {
        override fun run() {
            val task: Task? = taskQueue?.nextTask()
            if (task != null) {
                val addEvent = TaskEvent()
                addEvent.setTask(task)
                addEvent.setEventKind(TaskEvent.EventType.typeAdd)
                // Blocks the executor thread until a permit exists; because the delay is fixed, no
                // later poll starts while this one waits.
                tokens.take()
                // 无资源，阻塞直到有任务完成
                handler.obtainMessage(4096, addEvent).sendToTarget()
                // 通过4096消息将任务加入任务列表

                takeToken()   // 再取一个许可
                // Built only after a second permit is taken, so the done message is queued behind
                // the start message on the main looper.
                val doneEvent = TaskEvent()
                doneEvent.setTask(task)
                doneEvent.setEventKind(TaskEvent.EventType.typeDone)
                handler.obtainMessage(12288, doneEvent).sendToTarget()// 结束任务
            }// 判断是否有任务，有任务才执行
        }
    }
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val event: TaskEvent = msg.obj as TaskEvent
            when (msg.what) {
                4096 -> {
                    // 开始一个任务
                    event.getTask()?.startTask("")
                    tasks.add(event.getTask())
                }

                // 结束一个任务
                12288 -> {
                    // If the queue reports size 0 after this task, the executor is shut down, so a
                    // later start schedules nothing.
                    onTaskFinished(event)
                }
            }
        }
    }

    fun addToken() {
        tokens.add(1)
    }

    @Throws(InterruptedException::class)
    fun takeToken() {
        tokens.take()
    }

    fun clearTokens() {
        tokens.clear()
    }

    fun setTaskQueue(taskQueue: TaskQueue) {
        this.taskQueue = taskQueue
    }

    fun cancelTimer() {
        timerFuture?.cancel(false)
    }

    fun start() {
        cancelTimer()
        if (!executor.isShutdown()) {
            timerFuture = executor.scheduleWithFixedDelay(pollRunnable,
                    Companion.initialDelay,
                    Companion.fixedDelay, TimeUnit.MILLISECONDS)
        }
    }

    fun shutdownTasks() {
        taskQueue?.clear()
        for (task in tasks) {
            task?.finishTask("")
        }
        tasks.clear()
        shutdown()
    }

    private fun onTaskFinished(event: TaskEvent) {
        event.getTask()?.finishTask("")
        tasks.remove(event.getTask())
        val q = taskQueue
        if (q != null && q.size() == 0) {
            shutdown()
        }
    }

    fun reset() {
        taskQueue?.clear()
        tasks.clear()
        // Drops pending start and done messages without finishing tracked tasks, while the
        // executor keeps polling.
        handler.removeCallbacksAndMessages(null)
    }

    fun shutdown() {
        cancelTimer()
        // shutdownNow interrupts a poll blocked in take, which ends that run with
        // InterruptedException.
        executor.shutdownNow()
        handler.removeCallbacksAndMessages(null)
    }

    val isShutdown: Boolean
        get() = executor.isShutdown()

    companion object {
        /** 轮询周期（毫秒） */
        const val fixedDelay = 1000L
        /** 首次轮询延迟（毫秒） */
        const val initialDelay = 100L
    }
}

package com.zy.gamlib.base.task

import android.os.Handler
import android.os.Looper
import task.EffectTask

/**
 * A named group of effect tasks run on the main thread by priority. With [block] one task runs at a
 * time: the next starts when the running one calls unLockBlock. Unless [allowDuplicate], a task whose
 * sequence is already queued or running is not added again.
 */
open class OptimusTaskManager(val group: String, private val block: Boolean, private val allowDuplicate: Boolean) {
    private val queue = ArrayList<EffectTask>()
    private var running: EffectTask? = null
    private val started = ArrayList<EffectTask>()
    private val handler = Handler(Looper.getMainLooper())

    /** Queues the task by its priority; with start the group runs it as soon as it is its turn. */
    fun addTask(start: Boolean, task: EffectTask) {
        onMain {
            if (!allowDuplicate && (running?.sequence == task.sequence || queue.any { it.sequence == task.sequence } ||
                    started.any { it.sequence == task.sequence })) {
                return@onMain
            }
            val index = queue.indexOfFirst { it.priority.ordinal > task.priority.ordinal }
            if (index < 0) queue.add(task) else queue.add(index, task)
            if (start) next()
        }
    }

    fun show(start: Boolean, task: EffectTask) = addTask(start, task)

    fun enqueue(start: Boolean, task: EffectTask) = addTask(start, task)

    fun startEffect(start: Boolean, task: EffectTask) = addTask(start, task)

    /** Starts the waiting tasks (those added without start). */
    fun start() = onMain { next() }

    /** Drops the waiting tasks; the running one is let go without its finish. */
    fun clear() = onMain {
        queue.clear()
        running?.groupManager = null
        running = null
    }

    fun size(): Int = queue.size + if (running != null) 1 else 0

    /** The task is over (its unLockBlock): it finishes and the next one may start. */
    fun onUnlocked(task: EffectTask) = onMain {
        if (task.groupManager !== this) return@onMain
        task.groupManager = null
        task.finishTask(group)
        if (running === task) running = null
        started.remove(task)
        next()
    }

    private fun next() {
        while (queue.isNotEmpty() && (running == null || !block)) {
            val task = queue.removeAt(0)
            task.groupManager = this
            if (block) running = task else started.add(task)
            task.doTask(group)
        }
    }

    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else handler.post(action)
    }
}

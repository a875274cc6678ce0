/*
 * Holds a task through a WeakReference, so holding it does not stop the task from being collected,
 * together with an integer status.
 */
package com.zy.gamlib.base.popmanager

import dataio.Task
import java.lang.ref.WeakReference

/**
 * 以 WeakReference 持有任务
 */
class TaskHolder {
    var taskId=0
    var taskRef: WeakReference<Task>? = null


    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_RUNNING = 1
    }
    /**
     * Status and id share the taskId field: setStatus overwrites it and getStatus reads it back.
     */
    fun getStatus(): Int {
        return taskId
    }
    fun setStatus(status: Int) {
        taskId = status
    }
    fun setTask(mTask: Task){
        taskRef = WeakReference<Task>(mTask)
    }
    /**
     * Returns null if no task was set or the task has been collected.
     */
    fun getTask() :Task?{
        return taskRef?.get()
    }

}

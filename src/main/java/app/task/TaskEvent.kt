/*
 * Carries an integer kind and a weakly held Task between threads; both accessor pairs,
 * getEventType/setEventType and getEventKind/setEventKind, share one field, and EventType holds
 * the two kinds in use.
 */
package app.task

import tasks.Task
import java.lang.ref.WeakReference

class TaskEvent {

    fun getEventType(): Int {
        return eventType
    }

    fun setEventType(eventType: Int) {
        this.eventType = eventType
    }

    private var eventType: Int = 0 // 事件类型
    /**
     * Held weakly, so getTask returns null once the task has been collected.
     */
    private var taskRef: WeakReference<Task>? = null
    /* 事件类型 */

    object EventType {
        const val typeAdd = 0
        const val typeDone = 1
    }

    fun setTask(mTask: Task) {
        this.taskRef = WeakReference(mTask)
    }

    final fun getEventKind(): Int {
        return eventType
    }

    fun setEventKind(eventType: Int) {
        this.eventType = eventType
    }

    fun getTask(): Task? {
        return taskRef?.get()
    }
}

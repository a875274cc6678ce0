/*
 * Holds process-wide maps from name to Task and from group to TaskQueue, plus a current group;
 * putting an existing key replaces its entry, and access is unsynchronized.
 */
package app.task

import tasks.Task
import tasks.TaskQueue

/** 全局任务/任务组映射 */
object TaskRegistry {
    var tasksByName = HashMap<String, Task>()  // name -> Task
    var queuesByGroup = HashMap<String, TaskQueue>()  // group -> Queue
    var currentGroup: String? = null
    fun getTask(name: String) = tasksByName[name]
    fun putTask(name: String, task: Task) { tasksByName[name] = task }
    fun getQueue(group: String) = queuesByGroup[group]
    fun putQueue(group: String, queue: TaskQueue) { queuesByGroup[group] = queue }
}

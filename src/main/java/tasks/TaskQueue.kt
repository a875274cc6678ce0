package tasks

import java.util.concurrent.ConcurrentLinkedQueue

/** The tasks of one group waiting to run, taken first in, first out */
class TaskQueue {
    private val queue = ConcurrentLinkedQueue<Task>()

    fun addTask(task: Task) {
        queue.add(task)
    }

    /** The next waiting task, removed from the queue; null when none waits */
    fun nextTask(): Task? = queue.poll()

    fun clear() {
        queue.clear()
    }

    fun size(): Int = queue.size
}

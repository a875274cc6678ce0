package tasks

/** A job run by a task scheduler: started when its turn comes, finished when it is done or dropped */
interface Task {
    fun startTask(group: String)

    fun finishTask(group: String)
}

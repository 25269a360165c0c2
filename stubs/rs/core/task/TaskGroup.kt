// Stand-in for the host engine's task group.
package rs.core.task

class TaskGroup : Task() {
    private val tasks = ArrayList<Task>()

    fun addOrNot(task: Task?) {
        if (task != null) tasks.add(task)
    }

    override fun start() {
        for (task in tasks) task.onFinish(::finishWhenDone)
        finishWhenDone()
    }

    private fun finishWhenDone() {
        if (tasks.all { it.isFinished }) finish()
    }
}

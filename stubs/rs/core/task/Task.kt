// Stand-in for the host engine's task.
package rs.core.task

open class Task {
    private val callbacks = ArrayList<() -> Unit>()
    var isFinished = false
        private set

    open fun start() {
    }

    fun finish() {
        if (isFinished) return
        isFinished = true
        for (callback in callbacks.toList()) callback()
    }

    fun onFinish(callback: () -> Unit) {
        if (isFinished) callback() else callbacks.add(callback)
    }
}

// Stand-in for the host engine's event signal.
package rs.core.event

class Signal<T> {
    private val listeners = ArrayList<(T) -> Unit>()

    fun add(listener: (T) -> Unit) {
        listeners.add(listener)
    }

    fun remove(listener: (T) -> Unit) {
        listeners.remove(listener)
    }

    fun dispatch(value: T) {
        for (listener in listeners.toList()) listener(value)
    }
}

/*
 * Global switches: a listenable actorsHidden flag, plus the plain booleans skipActors and
 * staticMode.
 */
package util

import rs.core.event.Signal

object AppFlags {
    private val actorsHidden = Flag()
    var skipActors = false
    var staticMode = false

    fun getActorsHidden() = actorsHidden

    class Flag {
        private val signal = Signal<Boolean>()
        private var value = false

        fun add(listener: (Boolean) -> Unit) = signal.add(listener)

        fun remove(listener: (Boolean) -> Unit) = signal.remove(listener)

        fun getValue() = value

        fun setValue(value: Boolean) {
            // Dispatches on every set, even when the value has not changed.
            this.value = value
            signal.dispatch(value)
        }
    }
}

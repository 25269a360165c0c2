// Stand-in for the host app's landscape context: season and change events.
package context

import rs.core.event.DeltaEvent
import rs.core.event.Signal

class LandscapeContext {
    val onChange = Signal<DeltaEvent?>()
    private val seasonModel = SeasonModel()

    fun getSeasonModel() = seasonModel
}

class SeasonModel {
    private var id = "summer"

    fun getId() = id

    fun setId(id: String) {
        this.id = id
    }
}

class LandscapeContextDelta {
    var all = false
    var landscapeChanged = false
}

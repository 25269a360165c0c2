/*
 * Wraps a parsed description and reads its id and name eagerly, so a description without them
 * fails at construction. It seeds a property map from the propertiesUi defaults, and setProperty
 * then overrides those values.
 */
package yo.lib.mp.model.landscape

import com.google.gson.JsonObject

/**
 * A landscape as the app knows it: its parsed description and its property values, which start
 * from the defaults of the description's propertiesUi.
 */
class LandscapeInfo(val description: JsonObject) {
    val id: String = description.get("id").asString
    val name: String = description.get("name").asString
    var trialDaysCounter = 0
    var isRewardedTrial = true
    private val properties = HashMap<String, String>()

    init {
        // Without propertiesUi the map stays empty; if an id repeats, the later default wins.
        description.getAsJsonArray("propertiesUi")?.forEach {
            val property = it.asJsonObject
            properties[property.get("id").asString] = property.get("default").asString
        }
    }

    fun getProperty(id: String) = properties[id]

    fun setProperty(id: String, value: String) {
        properties[id] = value
    }
}

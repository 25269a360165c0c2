/*
 * A global registry of infos keyed by id; putting an info with an existing id replaces the earlier
 * one.
 */
package yo.lib.mp.model.landscape

object LandscapeInfoCollection {
    private val infos = HashMap<String, LandscapeInfo>()

    fun put(info: LandscapeInfo) {
        infos[info.id] = info
    }

    fun get(id: String) = infos[id]
}

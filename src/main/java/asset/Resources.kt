/*
 * Hands out one Asset per path, creating it on the first request; after release, the next get
 * creates a new Asset. The active flag is only stored.
 */
package asset

/**
 * The arena's assets, one Asset per path. Inactive while the landscape is paused.
 */
class Resources {
    private val assets = HashMap<String, Asset>()
    private var active = false

    fun get(path: String): Asset = assets.getOrPut(path) { Asset(path) }

    fun isActive() = active

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun release() {
        assets.clear()
    }
}

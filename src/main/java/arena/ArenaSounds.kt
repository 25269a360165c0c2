/*
 * Tracks sound names. play adds the name to the loaded set and appends the sound to the playing
 * list, which keeps duplicates. stop removes every entry with that name, stopAll empties the list,
 * and clear empties only the loaded set.
 */
package arena

class ArenaSounds {
    private val playing = ArrayList<Sound>()
    private val loaded = HashSet<String>()

    fun play(sound: Sound, fadeMs: Int) {
        loaded.add(sound.name)
        playing.add(sound)
    }

    fun isPlaying(name: String) = playing.any { it.name == name }

    fun getPlaying(): List<String> = playing.map { it.name }

    fun stop(name: String) {
        playing.removeAll { it.name == name }
    }

    fun stopAll() {
        playing.clear()
    }

    fun clear() {
        loaded.clear()
    }

    class Sound(val name: String, val second: String?)
}

package app.village

import arena.ArenaActor
import rs.core.MpLogger
import yo.lib.mp.model.landscape.LandscapeInfoCollection
import yo.lib.mp.model.landscape.NativeLandscapeInfos

/** The village as the start makes it: a development build, attached, shown, one frame run. */
fun village(): VillageLandscape {
    MpLogger.rd = true
    NativeLandscapeInfos.load()
    val landscape = VillageLandscape(checkNotNull(LandscapeInfoCollection.get("com.yowindow.village2")))
    landscape.arena.debugCommandsEnabled = true
    landscape.attach()
    landscape.setVisible(true)
    landscape.tick(50)
    return landscape
}

/** Sends one line as the start does and runs its frames. */
fun VillageLandscape.send(line: String): String = host.run(this, line)

fun VillageLandscape.actor(name: String) =
    arena.getContainer().children.first { it.name == name && !it.isDisposed } as ArenaActor

/** Runs frames, up to [seconds], until [condition] holds; tells whether it did. */
fun VillageLandscape.within(seconds: Int, condition: () -> Boolean): Boolean {
    repeat(seconds * 20) {
        if (condition()) return true
        tick(50)
    }
    return condition()
}

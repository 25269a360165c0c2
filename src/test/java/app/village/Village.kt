/*
 * Test helpers that build a started village and run simulated 50 ms frames.
 */
package app.village

/** The village as the start makes it, after its first frame. */
fun village(): VillageLandscape {
    val landscape = host.start()
    landscape.tick(50)
    return landscape
}

/** Sends one line as the start does and runs its frames. */
fun VillageLandscape.send(line: String): String = host.run(this, line)

/** Runs frames, up to [seconds], until [condition] holds; tells whether it did. */
fun VillageLandscape.within(seconds: Int, condition: () -> Boolean): Boolean {
    // Twenty 50 ms frames make one second. The condition is checked before each frame and once
    // more after the last.
    repeat(seconds * 20) {
        if (condition()) return true
        tick(50)
    }
    return condition()
}

/*
 * Checks grandpa's and grandma's activities through sent lines and debug commands, reading
 * animation names either right after a command or within a given number of simulated seconds.
 */
package app.village

import grandpa.FishingScript
import grandpa.IceFishingScript
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HumansTest {
    @Test
    fun activityStartsAtOnceOnlyWhenFlagBitOneIsSet() {
        val v = village()
        val grandpa = v.arena.grandpa
        val x = grandpa.worldX
        v.send("snowman")
        // A sent snowman plays where grandpa already stands, with no walk.
        assertEquals(x, grandpa.worldX)
        assertEquals("snowman", grandpa.getAnimation())

        v.debugCommand("sunbathe")
        // The debug sunbathe command walks first and plays the animation only on arrival.
        assertEquals("walk", grandpa.getAnimation())
        assertTrue(v.within(10) { grandpa.getAnimation() == "sunbathe" })

        v.debugCommand("pullups")
        assertTrue(v.within(10) { grandpa.getAnimation() == "pullups" })
        // Pullups end with grandpa exactly on the swings' x.
        assertEquals(v.arena.swings.getActor().worldX, grandpa.worldX)
    }

    @Test
    fun fishingFollowsTheSeason() {
        val v = village()
        // The season set just before fish decides the script class: ice fishing in winter, plain
        // fishing in summer.
        v.send("season winter")
        v.send("fish")
        assertTrue(v.arena.grandpa.script is IceFishingScript)
        v.send("season summer")
        v.send("fish")
        assertTrue(v.arena.grandpa.script is FishingScript)
    }

    @Test
    fun monaHasGrandmaSitWhileGrandpaPaints() {
        val v = village()
        v.send("mona")
        // Both sides of mona play at once, each with its own animation.
        assertEquals("portrait", v.arena.grandma.getAnimation())
        assertEquals("artist_portrait", v.arena.grandpa.getAnimation())
    }

    @Test
    fun grandmaMilksTheCowAndPlaysWithTheCat() {
        val v = village()
        val grandma = v.arena.grandma
        v.debugCommand("milk")
        assertTrue(v.within(15) { grandma.getAnimation() == "milk" })
        v.debugCommand("clew")
        // Grandma and the cat must both show clew in the same frame.
        assertTrue(v.within(15) { grandma.getAnimation() == "clew" && v.arena.cat.getAnimation() == "clew" })
    }

    @Test
    fun testWalkGoesToTheEndOfTheWalkRangeAndBack() {
        val v = village()
        val grandpa = v.arena.grandpa
        v.send("grandpa")
        v.debugCommand("test_grandpa")
        // The start point and range are read after the command, and this x is the return target.
        val x = grandpa.worldX
        val range = grandpa.getWalkRange()
        assertTrue(v.within(10) { grandpa.worldX == range.getLeft() || grandpa.worldX == range.getRight() })
        assertTrue(v.within(10) { grandpa.worldX == x })
    }

    @Test
    fun grandpaChasesThePig() {
        val v = village()
        v.debugCommand("pig_chase")
        // One 50 ms frame is enough for the pig to appear and for both actors to be running.
        v.tick(50)
        assertTrue(v.arena.pig.isVisible)
        assertEquals("run", v.arena.pig.getAnimation())
        assertEquals("run", v.arena.grandpa.getAnimation())
    }
}

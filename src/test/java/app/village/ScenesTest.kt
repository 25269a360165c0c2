/*
 * Checks two-actor scenes: where each actor stands, who waits, what plays, and when other scenes
 * are allowed again, using simulated 50 ms frames.
 */
package app.village

import newyear.Gift
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ScenesTest {
    @Test
    fun theFirstToArriveWaitsThenBothPlayAtTheSwings() {
        val v = village()
        val grandpa = v.arena.grandpa
        val grandma = v.arena.grandma
        grandpa.worldX = 100f
        grandma.worldX = 330f
        // The swings give a centre of 300. Grandpa, on the left at 100, gets 260 and has 160 to
        // walk; grandma, at 330, gets 340, which is 10 away.
        v.debugCommand("swings")
        v.tick(500)
        assertEquals(340f, grandma.worldX)
        // Grandma arrives within 500 ms and waits idle at the sync step for grandpa.
        assertEquals("idle", grandma.getAnimation())
        assertTrue(v.within(5) { grandpa.getAnimation() == "swings" && grandma.getAnimation() == "swings" })
        assertEquals(260f, grandpa.worldX)
        // While the scene runs, other scenes are refused; the scene's end releases grandpa.
        assertFalse(grandpa.isPlayAllowed("photo"))
        assertTrue(v.within(5) { grandpa.isPlayAllowed("photo") })
        assertNotEquals("swings", grandpa.getAnimation())
    }

    @Test
    fun feedingTheDogReleasesBoth() {
        val v = village()
        val grandpa = v.arena.grandpa
        val dog = v.arena.dog
        for (command in listOf("sausage", "sugar")) {
            v.debugCommand(command)
            assertFalse(grandpa.isPlayAllowed("photo") || dog.isPlayAllowed("photo"))
            // The sausage scene plays under its scene name, dog_eats_sausage, which is why the
            // command is replaced.
            assertTrue(v.within(10) { grandpa.getAnimation() == command.replace("sausage", "dog_eats_sausage") })
            // Each scene ends with both actors free again, so the second command starts from the
            // same state as the first.
            assertTrue(v.within(10) { grandpa.isPlayAllowed("photo") && dog.isPlayAllowed("photo") })
        }
    }

    @Test
    fun grandpaThrowsTheStickAndTheDogFetchesItThenGrandpaWalksOn() {
        val v = village()
        val grandpa = v.arena.grandpa
        v.debugCommand("dog_play")
        // Grandpa's throw and the dog's run are awaited in turn, and then both releases.
        assertTrue(v.within(10) { grandpa.getAnimation() == "throw" })
        assertTrue(v.within(10) { v.arena.dog.getAnimation() == "run" })
        assertTrue(v.within(10) { v.arena.dog.isPlayAllowed("photo") && grandpa.isPlayAllowed("photo") })
        v.tick(50)
        val x = grandpa.worldX
        // After the scene, grandpa moves again within three seconds.
        assertTrue(v.within(3) { grandpa.worldX != x })
    }

    @Test
    fun grandmaAndTheCatPlay() {
        val v = village()
        val played = HashSet<String>()
        v.debugCommand("grandma_cat_play")
        assertTrue(v.within(10) {
            // Names are gathered across frames, so the two actors need not play the animation in
            // the same frame.
            listOf(v.arena.grandma, v.arena.cat).filter { it.getAnimation() == "cat_play_grandma" }.forEach { played.add(it.name) }
            played.size == 2
        })
    }

    @Test
    fun theHorsePullsTheCartThenGrandpaWalksHome() {
        val v = village()
        val horse = v.arena.horse
        v.send("cart")
        assertEquals("cart", horse.getAnimation())
        // The cart ride ends with the horse at x 960, and grandpa walks within the following
        // second.
        assertTrue(v.within(15) { horse.worldX == 960f })
        assertTrue(v.within(1) { v.arena.grandpa.getAnimation() == "walk" })
    }

    @Test
    fun giftsAreUnwrappedAndAMissingOneThrows() {
        val v = village()
        for ((command, actor) in listOf("1" to v.arena.cow, "2" to v.arena.grandma)) {
            v.debugCommand(command)
            // single requires exactly one gift, so the first gift must be gone before the second
            // command.
            val gift = v.arena.getContainer().children.single { it is Gift } as Gift
            // The receiving actor stands at 200 right after the command.
            assertEquals(200f, actor.worldX)
            assertTrue(v.within(10) { gift.getState() == Gift.State.UNWRAPPED })
            assertEquals("open", gift.getAnimation())
            assertTrue(v.within(3) { actor.getAnimation() == "unwrap" })
        }
        v.arena.grandma.dispose()
        // With grandma disposed, gift 2 throws IllegalStateException.
        assertThrows<IllegalStateException> { v.debugCommand("2") }
    }

    @Test
    fun publicScenesPlayInTheDefaultMode() {
        val v = village()
        v.arena.playPattyCake()
        assertTrue(v.within(10) { v.arena.grandpa.getAnimation() == "patty_cake" && v.arena.grandma.getAnimation() == "patty_cake" })
        // The scene is started by a direct call rather than a command, and the two actors end on
        // different spots.
        assertNotEquals(v.arena.grandpa.worldX, v.arena.grandma.worldX)
    }
}

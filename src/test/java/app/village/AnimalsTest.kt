/*
 * Drives the village through commands and simulated frames, then checks where the animals stand
 * and which animations they play.
 */
package app.village

import arena.ArenaActor
import layout.VillageLayers
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.math.abs

class AnimalsTest {
    @Test
    fun cowAndHorseStrollAheadAndStop() {
        val v = village()
        for (animal in listOf<ArenaActor>(v.arena.cow, v.arena.horse)) {
            v.debugCommand(animal.name)
            val x = animal.worldX
            // The sign comes from the starting facing, so the distance below is measured along the
            // way the animal first faced.
            val sign = if (animal.direction == 1) 1 else -1
            // The stroll is over once the animal has no script, which must happen within ten
            // simulated seconds.
            assertTrue(v.within(10) { animal.script == null })
            val d = (animal.worldX - x) * sign
            assertTrue(d in 200f..400f, "$d")
            // One more second with no new script and an idle animation shows that the animal stays
            // put.
            v.tick(1000)
            assertNull(animal.script)
            assertEquals("idle", animal.getAnimation())
        }
    }

    @Test
    fun horseRunsOnTheRoadAtAGait() {
        val v = village()
        v.debugCommand("horse_run")
        assertEquals(VillageLayers.Layer.ROAD, v.arena.horse.getLayer())
        // Any of these three gaits passes.
        assertTrue(v.arena.horse.getAnimation() in listOf("run", "grot", "canter"))
    }

    @Test
    fun dogFetchesFromTheHomeBoundsEdge() {
        val v = village()
        val dog = v.arena.dog
        v.debugCommand("bone")
        // The dog is placed at once 40 units from the right edge of its home bounds: at right
        // minus 40 when facing right, and right plus 40 when facing left.
        assertEquals(dog.getHomeBounds().getRight() - (if (dog.direction == 1) 40f else -40f), dog.worldX)
        assertTrue(v.within(10) { dog.getAnimation()!!.startsWith("fetch_") })
        assertTrue(dog.getAnimation() in listOf("fetch_bone", "fetch_dinoSkull", "fetch_helmet", "fetch_chest"))
    }

    @Test
    fun catsPlayTheirOwnScenes() {
        val v = village()
        val cat = v.arena.cat
        v.send("cat_fight")
        // cat_fight is sent as a full command and takes effect at once: the cat stands at 400 and
        // cat2 within one cat width of it.
        assertEquals(400f, cat.worldX)
        assertEquals("fight", cat.getAnimation())
        assertEquals("fight", v.arena.cat2.getAnimation())
        assertTrue(abs(v.arena.cat2.worldX - 400f) <= cat.width)

        v.debugCommand("cat_boots")
        assertEquals("boots", cat.getAnimation())
        v.debugCommand("cat_roof")
        assertTrue(v.within(10) { cat.getAnimation() == "roof" })
    }
}

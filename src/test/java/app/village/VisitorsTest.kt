/*
 * Drives the village's visitors from outside. Each test triggers a visitor with send or
 * debugCommand and then reads the actors held by arena. Checks made before any tick show what the
 * trigger itself sets up. Later checks follow tick or go inside within, and they cover movement
 * and removal. Spawned creatures and birds are found by name among the arena container's children.
 */
package app.village

import layout.VillageLayers
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class VisitorsTest {
    @Test
    fun tractorIsForcedAlongRouteZero() {
        val v = village()
        val tractor = v.arena.tractor
        tractor.reset()
        // The tractor is hidden first so that the isVisible check below passes only if the command
        // itself shows it.
        tractor.isVisible = false
        v.debugCommand("tractor")
        assertTrue(tractor.isVisible)
        assertEquals(0f, tractor.worldX)
        v.tick(50)
        assertEquals("drive", tractor.getAnimation())
        // 960 is one of the two start positions that the Santa test accepts; the other is the 0
        // checked above.
        assertTrue(v.within(12) { tractor.worldX == 960f })
    }

    @Test
    fun theUfoTakesUpAndSetsDown() {
        val v = village()
        v.send("ufo_alien")
        assertEquals("land", v.arena.ufo.getAnimation())
        v.send("ufo_cow")
        val cow = v.arena.cow
        assertEquals(VillageLayers.Layer.SKY, cow.getLayer())
        // The cow must sit at least its own width inside 560..900. With width 40 that range is
        // 600..860, and any width over 170 leaves no valid x.
        assertTrue(cow.worldX in 560f + cow.width..900f - cow.width)
        assertEquals("abduction", cow.getAnimation())
        v.send("ufo_grandpa")
        assertEquals(0f, v.arena.grandpa.worldX)
        assertEquals(40f, v.arena.grandpa.worldZ)
        assertEquals("landing", v.arena.grandpa.getAnimation())
    }

    @Test
    fun dragonFliesAsItsVariant() {
        val v = village()
        v.send("gorynych")
        assertEquals("zmey", v.arena.dragon.getAnimation())
        v.send("dragon")
        assertEquals("dragon", v.arena.dragon.getAnimation())
        v.send("witch")
        assertEquals("fly", v.arena.witch.getAnimation())
    }

    @Test
    fun santaArrivesFromTheRoadsEdge() {
        val v = village()
        val santa = v.arena.santa
        v.debugCommand("santa")
        assertTrue(santa.worldX == 0f || santa.worldX == 960f)
        v.tick(50)
        assertEquals("walk", santa.getAnimation())
    }

    @Test
    fun storksFlyEachTheirWay() {
        val v = village()
        v.send("stork")
        val first = v.arena.storks.getFirstStork()
        val second = v.arena.storks.getSecondStork()
        assertEquals("fly", first.getAnimation())
        assertEquals(v.arena.storks.getFlock().direction, first.direction)
        // The first stork matches the flock's direction, so the second stork differing from the
        // first also means it does not share the flock's direction.
        assertNotEquals(first.direction, second.direction)
        v.send("stork_baby")
        assertEquals("fly_baby", first.getAnimation())
    }

    @Test
    fun creaturesAppearMoveAndAreRemoved() {
        val v = village()
        val names = listOf("moth", "firefly", "dragonfly", "bug", "mouse")
        v.send("night on")
        // Night is switched on first, and the names list expects moth where the command is
        // butterfly, so this checks the night variant of that command.
        for (command in listOf("butterfly", "firefly", "dragonfly", "bug", "mouse")) v.debugCommand(command)
        v.tick(50)
        // The list is captured once because disposing removes an object from its parent, so
        // filtering the children again later would lose the removed creatures.
        val creatures = v.arena.getContainer().children.filter { it.name in names }
        assertEquals(names.toSet(), creatures.map { it.name }.toSet())
        assertTrue(v.within(40) { creatures.all { it.isDisposed } })
    }

    @Test
    fun birdsOfTwoKindsSingAsTheyFly() {
        val v = village()
        v.send("sparrow")
        v.send("sparrow")
        val birds = v.arena.getContainer().children.filter { it.name in listOf("sparrow", "nuthatch", "tit", "bullfinch") }
        // The two sparrow messages must give two different species, not two birds of one kind.
        assertEquals(2, birds.map { it.name }.toSet().size)
        assertEquals(birds.map { it.name }.toSet(), v.arena.getSoundManager().getPlaying().toSet())
        assertTrue(v.within(15) { birds.all { it.isDisposed } })
        assertTrue(v.arena.getSoundManager().getPlaying().isEmpty())
    }
}

/*
 * Checks the village arena as a whole: startup, launch and relaunch, pause, debug properties and
 * commands, global flags, traces, loading, assets and disposal.
 */
package app.village

import context.LandscapeContextDelta
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import rs.core.event.DeltaEvent
import rs.lib.mp.pixi.TraceLine
import util.AppFlags

class VillageArenaTest {
    /**
     * The actors that must be visible after start; chicken is added to this list only in the
     * launch check.
     */
    private val launched = listOf("grandpa", "grandma", "dog", "cat", "cow", "horse", "tractor", "ufo", "babayaga", "witch", "moroz", "santa")

    /**
     * Names of the visible children of the arena container, in child order.
     */
    private fun visibleNames(v: VillageLandscape) = v.arena.getContainer().children.filter { it.isVisible }.map { it.name }

    @Test
    fun startAnswersCommandsAndShowsTheActors() {
        val v = village()
        val snowman = v.send("snowman")
        // A known command answers with a line that starts with "> true" and includes "grandpa x="
        // and the snowman name.
        assertTrue(snowman.startsWith("> true"))
        assertTrue(snowman.contains("grandpa x=") && snowman.contains(" snowman"))
        assertTrue(v.send("photo").startsWith("> true"))
        // Sending photo gives grandma a script with that scene name at once, and grandpa is
        // refused other scenes.
        assertEquals("photo", v.arena.grandma.script?.getSceneName())
        assertFalse(v.arena.grandpa.isPlayAllowed("swings"))
        // An unknown command answers with "> false".
        assertTrue(v.send("nope").startsWith("> false"))
        assertTrue(v.within(5) { v.arena.grandpa.getAnimation() == "photo" && v.arena.grandma.getAnimation() == "photo" })
    }

    @Test
    fun attachCreatesEveryActorAndLaunchesTheListedOnes() {
        val v = village()
        // Every launched actor and a chicken are visible after the first frame; pig and cat2 exist
        // but stay hidden.
        assertTrue(visibleNames(v).containsAll(launched + "chicken"))
        assertFalse(v.arena.pig.isVisible || v.arena.cat2.isVisible)
        assertTrue(v.arena.grandpa.script != null)

        // skipActors is global, so it is reset in finally to leave other tests unaffected.
        AppFlags.skipActors = true
        try {
            // A new village built with the flag on shows none of the launched actors.
            assertTrue(visibleNames(village()).none { it in launched })
        } finally {
            AppFlags.skipActors = false
        }
    }

    @Test
    fun showingAfterALongHideRelaunchesTheActors() {
        val v = village()
        val script = v.arena.grandpa.script
        v.setVisible(false)
        v.setVisible(true)
        // A short hide keeps the running script.
        assertSame(script, v.arena.grandpa.script)
        v.setVisible(false)
        // Real time, not simulated frames, is what separates this long hide from the short one.
        Thread.sleep(5100)
        v.setVisible(true)
        // After the long hide, the actors are relaunched with new scripts.
        assertNotSame(script, v.arena.grandpa.script)
    }

    @Test
    fun pauseDeactivatesResourcesAndStopsTime() {
        val v = village()
        v.send("snowman")
        v.send("pause")
        assertFalse(v.arena.getResources().isActive())
        // Three seconds of waiting while paused leave the snowman animation unchanged.
        v.send("wait 3")
        assertEquals("snowman", v.arena.grandpa.getAnimation())
        v.send("resume")
        assertTrue(v.arena.getResources().isActive())
    }

    @Test
    fun navGraphFollowsItsProperty() {
        val v = village()
        v.send("set show_nav_graph true")
        // The property adds a trace line named nav_graph that has points; setting it to false
        // removes the line.
        val line = v.arena.getContainer().children.single { it.name == "nav_graph" } as TraceLine
        assertTrue(line.points.isNotEmpty())
        v.send("set show_nav_graph false")
        assertTrue(v.arena.getContainer().children.none { it.name == "nav_graph" })
    }

    @Test
    fun hidingActorsRebuildsThemUnlaunched() {
        val v = village()
        val grandpa = v.arena.grandpa
        try {
            AppFlags.getActorsHidden().setValue(true)
            // The flag takes effect only on the next frame, which disposes the old grandpa.
            assertFalse(grandpa.isDisposed)
            v.tick(50)
            assertTrue(grandpa.isDisposed)
            // v.arena.grandpa is read again here, which gives the rebuilt, unlaunched actor.
            assertFalse(v.arena.grandpa.isVisible)
            v.send("actors shown")
            assertTrue(v.arena.grandpa.isVisible)
        } finally {
            // The flag is global, so it is cleared even if an assertion fails.
            AppFlags.getActorsHidden().setValue(false)
        }
    }

    @Test
    fun chickensArePlacedAfreshOnlyOnAFullOrLandscapeChange() {
        val v = village()
        val chickens = v.arena.getContainer().children.filter { it.name == "chicken" }.map { it as arena.ArenaActor }
        fun changeWith(delta: LandscapeContextDelta): Boolean {
            // Each chicken is moved to -1, so any chicken that is placed afresh leaves that x.
            chickens.forEach { it.worldX = -1f }
            v.context.onChange.dispatch(DeltaEvent(delta))
            return chickens.all { it.worldX != -1f }
        }
        // An empty delta leaves the chickens where they are; all or landscapeChanged places every
        // one anew.
        assertFalse(changeWith(LandscapeContextDelta()))
        assertTrue(changeWith(LandscapeContextDelta().apply { all = true }))
        assertTrue(changeWith(LandscapeContextDelta().apply { landscapeChanged = true }))
    }

    @Test
    fun rainStartsItsSoundOnce() {
        val v = village()
        v.send("rain on")
        // A second rain on still leaves only one rain sound.
        v.send("rain on")
        assertEquals(listOf("rain"), v.arena.getSoundManager().getPlaying())
        v.send("rain off")
        assertTrue(v.arena.getSoundManager().getPlaying().isEmpty())
    }

    @Test
    fun traceRecordsTheWalkUntilHidden() {
        val v = village()
        val grandpa = v.arena.grandpa
        v.arena.setTraceVisible(grandpa, true)
        v.send("test_grandpa")
        // The test walk leaves points in a trace line named grandpa_trace.
        val trace = v.arena.getContainer().children.single { it.name == "grandpa_trace" } as TraceLine
        assertTrue(trace.points.isNotEmpty())
        v.arena.setTraceVisible(grandpa, false)
        // Hiding detaches the line from its parent, and showing again adds a trace once more.
        assertNull(trace.parent)
        v.arena.setTraceVisible(grandpa, true)
        assertTrue(v.arena.getContainer().children.any { it.name == "grandpa_trace" })
    }

    @Test
    fun loadTaskFinishesOnceTheActorsHaveLoaded() {
        val v = village()
        val task = v.arena.createLoadTask()
        // The task is unfinished when created and finishes after one frame.
        assertFalse(task.isFinished)
        v.tick(50)
        assertTrue(task.isFinished)
    }

    @Test
    fun assetsAreKeptOnePerPath() {
        val arena = village().arena
        // loadVillageAsset prefixes the path with village/, and both loaders return the same asset
        // object for the same path.
        assertSame(arena.loadAsset("village/tree"), arena.loadVillageAsset("tree"))
        assertEquals("village/tree", arena.loadVillageAsset("tree").path)
    }

    @Test
    fun detachAndDisposeEndTheArenaOnce() {
        val v = village()
        val actors = listOf(v.arena.grandpa, v.arena.cow, v.arena.cat2)
        v.send("rain on")
        v.detach()
        // Detach disposes every actor, including the hidden cat2, and stops all sounds.
        assertTrue(actors.all { it.isDisposed })
        assertTrue(v.arena.getSoundManager().getPlaying().isEmpty())
        v.send("rain off")
        v.send("rain on")
        // Rain commands sent after detach start no sound.
        assertTrue(v.arena.getSoundManager().getPlaying().isEmpty())
        v.dispose()
        // A second dispose throws IllegalStateException.
        assertThrows<IllegalStateException> { v.dispose() }
    }

    @Test
    fun debugCommandsAnswerAsTheyAreAsked() {
        val v = village()
        v.arena.debugCommandsEnabled = false
        // With debug commands disabled, even a known command returns false.
        assertFalse(v.debugCommand("snowman"))
        v.arena.debugCommandsEnabled = true
        // Null and unknown commands return false.
        assertFalse(v.debugCommand(null))
        assertFalse(v.debugCommand("nope"))
        // A command with two slashes throws IllegalStateException.
        assertThrows<IllegalStateException> { v.debugCommand("a/b/c") }
        assertTrue(v.debugCommand("grandpa/human_skin"))
        // actor/human_skin changes only that actor's skin, from 0 to 1.
        assertEquals(1, v.arena.grandpa.getSkin())
        assertEquals(0, v.arena.grandma.getSkin())
        v.debugCommand("grandma/human_skin")
        assertEquals(1, v.arena.grandma.getSkin())
    }
}

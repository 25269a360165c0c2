/*
 * Checks that NativeLandscapeInfos.load fills LandscapeInfoCollection with every built-in
 * landscape under its prefixed id, along with each one's trial settings, name, description JSON
 * and string properties.
 */
package yo.lib.mp.model.landscape

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class NativeLandscapeInfosTest {
    @Test
    fun loadRegistersEveryBuiltInLandscape() {
        NativeLandscapeInfos.load()
        val ids = listOf("village", "town", "village2", "americana", "station", "valley", "seaside", "airport", "oriental", "ocean", "sky")
        // The ?. turns a missing entry into null, so a failure reports the id instead of throwing.
        for (id in ids) assertEquals("com.yowindow.$id", LandscapeInfoCollection.get("com.yowindow.$id")?.id)

        val station = LandscapeInfoCollection.get("com.yowindow.station")!!
        val ocean = LandscapeInfoCollection.get("com.yowindow.ocean")!!
        val town = LandscapeInfoCollection.get("com.yowindow.town")!!
        // Station and ocean have counter 7 and no rewarded trial, while town is the reverse, with
        // counter 0 and a rewarded trial.
        for (info in listOf(station, ocean)) {
            assertEquals(7, info.trialDaysCounter)
            assertFalse(info.isRewardedTrial)
        }
        assertEquals(0, town.trialDaysCounter)
        assertTrue(town.isRewardedTrial)

        assertEquals("Town", town.name)
        assertEquals("(C) Example Studio\nArt: Jane Roe, John Doe, Sam Example, Mary Sample\nProgramming: Jack Coder", town.description.get("about").asString)

        val village = LandscapeInfoCollection.get("com.yowindow.village2")!!
        // Properties come back as strings, so flags compare as "true" or "false" text.
        assertEquals("false", village.getProperty("show_nav_graph"))
        assertEquals("false", village.getProperty("show_mood_indicator"))
        assertEquals("true", village.getProperty("show_foreground"))
        assertEquals("#0d6ea6", ocean.description.getAsJsonObject("water").get("color").asString)
    }
}

// Stand-in for the host app: loads the village landscape and drives it from standard input.
package host

import app.village.VillageLandscape
import arena.ArenaActor
import context.LandscapeContextDelta
import rs.core.MpLogger
import rs.core.event.DeltaEvent
import util.AppFlags
import yo.lib.mp.model.landscape.LandscapeInfoCollection
import yo.lib.mp.model.landscape.LandscapeInfoDelta
import yo.lib.mp.model.landscape.NativeLandscapeInfos

const val FRAME_MS = 50L

fun main() {
    val landscape = start()
    while (true) {
        val line = readLine() ?: break
        println(run(landscape, line.trim()))
        if (line.trim() == "quit") break
    }
}

/** Loads the village as a development build (debug commands on, short resume delay) and shows it. */
fun start(): VillageLandscape {
    MpLogger.rd = true
    NativeLandscapeInfos.load()
    val landscape = VillageLandscape(checkNotNull(LandscapeInfoCollection.get("com.yowindow.village2")))
    landscape.arena.debugCommandsEnabled = true
    landscape.attach()
    landscape.setVisible(true)
    return landscape
}

/** Handles one line as the app would, runs the frames after it, and tells what the village shows. */
fun run(landscape: VillageLandscape, line: String): String {
    val words = line.split(" ")
    val moment = landscape.getModel().getMomentModel()
    var seconds = 1.0
    var answer = "ok"
    try {
        when (words[0]) {
            "season" -> {
                landscape.context.getSeasonModel().setId(words[1])
                landscape.context.onChange.dispatch(DeltaEvent(LandscapeContextDelta().apply { all = true }))
            }
            "rain" -> {
                moment.getWeather().current.precipitation.setRain(words[1] == "on")
                moment.getWeather().onChange.dispatch(null)
            }
            "night" -> moment.isDark = words[1] == "on"
            "hide" -> {
                landscape.setVisible(false)
                Thread.sleep((words[1].toDouble() * 1000).toLong())
                landscape.setVisible(true)
            }
            "pause" -> landscape.setPaused(true)
            "resume" -> landscape.setPaused(false)
            "set" -> {
                landscape.info.setProperty(words[1], words[2])
                landscape.onInfoChange(LandscapeInfoDelta())
            }
            "actors" -> AppFlags.getActorsHidden().setValue(words[1] == "hidden")
            "wait" -> seconds = words[1].toDouble()
            "quit" -> {
                landscape.detach()
                landscape.dispose()
                return "quit"
            }
            else -> answer = landscape.debugCommand(line.trimStart('@', '#')).toString()
        }
    } catch (e: Exception) {
        answer = e.toString()
    }
    repeat((seconds * 1000 / FRAME_MS).toInt()) { landscape.tick(FRAME_MS) }
    val lines = arrayListOf("> $answer")
    for (actor in landscape.arena.getContainer().children) {
        if (actor is ArenaActor && actor.isVisible) {
            lines.add("${actor.name} x=${actor.worldX.toInt()} ${actor.getLayer()} ${actor.getAnimation()}")
        }
    }
    lines.add("sounds: " + landscape.arena.getSoundManager().getPlaying().joinToString(" "))
    return lines.joinToString("\n")
}

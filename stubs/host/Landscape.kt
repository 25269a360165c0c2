// Stand-in for the host app's landscape: what the app hands a landscape plug-in.
package host

import context.LandscapeContext
import rs.core.event.Signal
import rs.lib.mp.pixi.Projector
import rs.lib.mp.pixi.Renderer
import time.Times
import util.TimeUtil
import yo.lib.mp.model.landscape.LandscapeInfo
import yo.lib.mp.model.landscape.LandscapeInfoDelta

open class Landscape(val info: LandscapeInfo) {
    val context = LandscapeContext()
    private val model = LandscapeModel()
    val projector = Projector()
    val renderer = Renderer(info.id)
    private var hideTime = Times.UNSET

    fun getModel() = model

    fun getHideTime() = hideTime

    open fun attach() {
    }

    open fun setVisible(visible: Boolean) {
        if (!visible) hideTime = TimeUtil.now()
    }

    open fun setPaused(paused: Boolean) {
    }

    open fun onInfoChange(delta: LandscapeInfoDelta) {
    }

    open fun debugCommand(command: String?): Boolean = false

    open fun tick(deltaMs: Long) {
        renderer.threadController.runPending()
    }

    open fun detach() {
    }

    open fun dispose() {
    }
}

class LandscapeModel {
    private val momentModel = MomentModel()

    fun getMomentModel() = momentModel
}

class MomentModel {
    private val weather = Weather()
    var isDark = false

    fun getWeather() = weather
}

class Weather {
    val onChange = Signal<Any?>()
    val current = CurrentWeather()
}

class CurrentWeather {
    val precipitation = Precipitation()
}

class Precipitation {
    private var rain = false

    fun isRain() = rain

    fun setRain(rain: Boolean) {
        this.rain = rain
    }
}

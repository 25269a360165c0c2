/*
 * A flight whose gait is the dragon's variant name.
 */
package dragon

import ufo.FlightScript

class DragonScript : FlightScript() {
    override fun getGait() = (getActor() as Dragon).getVariant()
}

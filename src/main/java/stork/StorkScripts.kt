/*
 * Stork flights read the flock's direction when they are built: one flies with it and the pair
 * flies against it.
 */
package stork

import ufo.FlightScript
import util.Direction

class StorkScript(storks: Storks) : FlightScript(direction = storks.getFlock().direction)

class StorkPairScript(storks: Storks) : FlightScript(direction = Direction.opposite(storks.getFlock().direction))

class StorkBabyScript(withBaby: Boolean) : FlightScript(if (withBaby) "fly_baby" else "fly")

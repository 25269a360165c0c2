/*
 * Both flights use FlightScript's defaults: the fly gait and the actor's own direction.
 */
package witches

import ufo.FlightScript

class BabaYagaScript : FlightScript()

class WitchScript : FlightScript()

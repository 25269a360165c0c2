/*
 * The ufo's flight: the default fly gait, keeping the direction the actor already faces.
 */
package ufo

class UfoFlightScript : FlightScript()

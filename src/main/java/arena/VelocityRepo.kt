/*
 * getSpeed uses this, when set, in place of the fixed speeds.
 */
package arena

/** Gives an actor its walking speed, in units per ms. */
interface VelocityRepo {
    fun getVelocity(actor: ArenaActor): Float
}

/*
 * Mice part whose area for mouse runs is the road area.
 */
package mouse

import arena.ArenaPart

class Mice : ArenaPart() {
    fun getArea() = arena.getArenaContext().getRoadArea()
}

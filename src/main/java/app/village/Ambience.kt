/*
 * Ambience keeps the village arena it is given and declares nothing else.
 */
package app.village

class Ambience(private val arena: VillageArena)

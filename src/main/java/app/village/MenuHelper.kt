/*
 * MenuHelper keeps the village arena it is given and declares nothing else.
 */
package app.village

class MenuHelper(private val arena: VillageArena)

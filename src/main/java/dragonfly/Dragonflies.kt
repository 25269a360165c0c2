/*
 * An arena part for dragonflies that adds nothing to ArenaPart.
 */
package dragonfly

import arena.ArenaPart

class Dragonflies : ArenaPart()

/*
 * An arena part for fireflies that adds nothing to ArenaPart.
 */
package firefly

import arena.ArenaPart

class Fireflies : ArenaPart()

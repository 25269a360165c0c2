/*
 * An arena part for bugs that adds nothing to ArenaPart.
 */
package bug

import arena.ArenaPart

class Bugs : ArenaPart()

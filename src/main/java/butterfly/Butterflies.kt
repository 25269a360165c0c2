/*
 * An arena part that reports whether the landscape's current moment is dark.
 */
package butterfly

import arena.ArenaPart

class Butterflies : ArenaPart() {
    fun isDark() = arena.getLandscapeModel().getMomentModel().isDark
}

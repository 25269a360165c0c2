/*
 * An arena part with a playing flag that starts false; cancel clears it.
 */
package app.village

import arena.ArenaPart

class Stage : ArenaPart() {
    private var playing = false

    fun isPlaying() = playing

    fun cancel() {
        playing = false
    }
}

/*
 * A gift actor holding an unwrap state, which GiftPart sets to UNWRAPPED, and the index that
 * GiftSpawner.find matches against.
 */
package newyear

import arena.Arena
import arena.ArenaActor

class Gift(arena: Arena) : ArenaActor(arena, "gift") {
    private var state = State.WAITING_FOR_UNWRAP
    /**
     * Defaults to 0, the first child, until setIndex runs.
     */
    private var index = 0

    fun getState() = state

    fun setState(state: State) {
        this.state = state
    }

    /** The container index of the actor the gift is for. */
    fun getIndex() = index

    fun setIndex(index: Int) {
        this.index = index
    }

    enum class State {
        WAITING_FOR_UNWRAP, UNWRAPPED
    }
}

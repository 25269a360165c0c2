/*
 * A road-homed actor named bug that takes its arena from its bugs part.
 */
package bug

import arena.ArenaActor

class Bug(bugs: Bugs) : ArenaActor(bugs.arena, "bug")

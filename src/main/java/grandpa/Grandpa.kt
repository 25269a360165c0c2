/*
 * Grandpa, a human actor named grandpa who lives in the yard.
 */
package grandpa

import arena.Arena
import human.HumanActor

class Grandpa(arena: Arena) : HumanActor(arena, "grandpa")

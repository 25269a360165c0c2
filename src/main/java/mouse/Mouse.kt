/*
 * A mouse actor named mouse that takes its arena from the mice part.
 */
package mouse

import arena.ArenaActor

class Mouse(mice: Mice) : ArenaActor(mice.arena, "mouse")

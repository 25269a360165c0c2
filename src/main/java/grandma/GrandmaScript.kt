/*
 * Grandma's script, adding nothing to ActorScript.
 */
package grandma

import arena.ActorScript
import arena.ArenaActor

class GrandmaScript(actor: ArenaActor? = null) : ActorScript(actor)

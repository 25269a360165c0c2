/*
 * The horse's script, adding nothing to ActorScript.
 */
package horse

import arena.ActorScript
import arena.ArenaActor

class HorseScript(actor: ArenaActor? = null) : ActorScript(actor)

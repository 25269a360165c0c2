/*
 * The sugar dog scene, which uses DogScene's default animation step for both actors.
 */
package scene

import arena.ArenaActor

class SugarScene(grandpa: ArenaActor, dog: ArenaActor) : DogScene(grandpa, dog, "sugar")

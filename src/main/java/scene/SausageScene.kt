/*
 * The dog eats a sausage, and ABOVE_ROAD is offered as the dog's layer.
 */
package scene

import arena.ArenaActor
import layout.VillageLayers

class SausageScene(grandpa: ArenaActor, dog: ArenaActor) : DogScene(grandpa, dog, "dog_eats_sausage") {
    fun getDogLayer() = VillageLayers.Layer.ABOVE_ROAD
}

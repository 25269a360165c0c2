/*
 * Queues a ride on route 0: a call moves the horse to the road layer at the route start, then a
 * cart-gait walk takes it to the route end.
 */
package horse

import arena.ActorScript
import layout.VillageLayers
import script.WalkToScript
import scripting.CallScript

class CartScript : ActorScript() {
    /** Pulls the cart along the road, from its start to its end. */
    fun prepareRide() {
        // Read at prepare time, so the script needs its actor before prepareRide is called.
        val horse = getActor()
        val road = horse.arena.getVillageMap().getRoute(0)
        add(CallScript {
            horse.setLayer(VillageLayers.Layer.ROAD)
            horse.setWorldPositionXZ(road.getStart())
        })
        add(object : WalkToScript(road.getEnd().x) {
            override fun getGait() = "cart"
        })
    }
}

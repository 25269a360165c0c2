/*
 * Pullups done at the swings actor's x, read when the activity starts.
 */
package grandpa

import app.village.VillageArena
import human.ActivityScript

class PullupsScript : ActivityScript("pullups") {
    override fun getSpot() = (getActor().arena as VillageArena).swings.getActor().worldX
}

/*
 * The return target is the actor's worldX read at start, so the dog runs back to where it began;
 * the fetch animation is named fetch_ followed by the item.
 */
package dog

import animal.GaitScript
import arena.ActorScript
import script.AnimationScript
import script.WalkToScript

/** Runs off to the end of the walk range it faces, fetches the item there and runs back. */
class DogFetchScript : ActorScript() {
    private var item = ""

    fun setItem(item: String) {
        this.item = item
    }

    override fun doStart() {
        val back = WalkToScript(getActor().worldX)
        back.setRunning(true)
        add(GaitScript("run"))
        add(AnimationScript("fetch_$item"))
        add(back)
        super.doStart()
    }
}

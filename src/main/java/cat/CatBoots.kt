/*
 * Groups the boots part, whose walk target is read from the actor's walk range when build runs,
 * not when the part is created.
 */
package cat

import script.AnimationScript
import script.PartScript
import script.WalkToScript

object CatBoots {
    /** Puts on boots and walks off in [direction] to the end of the walk range. */
    class Part(private val direction: Int) : script.Part() {
        override fun build(script: PartScript) {
            val range = script.getActor().getWalkRange()
            script.add(AnimationScript("boots"))
            script.add(WalkToScript(range.getEnd(direction)))
        }
    }
}

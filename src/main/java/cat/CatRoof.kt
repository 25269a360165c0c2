/*
 * A part whose build queues the roof activity on the given part script.
 */
package cat

import human.ActivityScript
import script.PartScript

object CatRoof {
    class Part : script.Part() {
        override fun build(script: PartScript) {
            script.add(ActivityScript("roof"))
        }
    }
}

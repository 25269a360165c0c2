/*
 * A mouse run whose three moves stay inside the given area.
 */
package mouse

import butterfly.ButterflyScript
import layout.Area

class MouseScript(area: Area) : ButterflyScript(area)

/*
 * A dragonfly's run, taken whole from ButterflyScript.
 */
package dragonfly

import butterfly.ButterflyScript

class DragonflyScript : ButterflyScript()

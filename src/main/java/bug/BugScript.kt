/*
 * A bug's run, taken whole from ButterflyScript: three moves, then removal.
 */
package bug

import butterfly.ButterflyScript

class BugScript : ButterflyScript()

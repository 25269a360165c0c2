/*
 * The horse's test walk, adding nothing to TestWalkScript.
 */
package horse

import script.TestWalkScript

class HorseTestScript : TestWalkScript()

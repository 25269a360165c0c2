/*
 * Grandma's test walk, adding nothing to TestWalkScript.
 */
package grandma

import script.TestWalkScript

class GrandmaTestScript : TestWalkScript()

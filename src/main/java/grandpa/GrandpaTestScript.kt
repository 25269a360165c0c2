/*
 * Grandpa's test walk, adding nothing to TestWalkScript.
 */
package grandpa

import script.TestWalkScript

class GrandpaTestScript : TestWalkScript()

/*
 * The dog's test walk, adding nothing to TestWalkScript.
 */
package dog

import script.TestWalkScript

class DogTestScript : TestWalkScript()

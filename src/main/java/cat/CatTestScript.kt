/*
 * The cat's test walk, adding nothing to TestWalkScript.
 */
package cat

import script.TestWalkScript

class CatTestScript : TestWalkScript()

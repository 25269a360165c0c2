/*
 * The cow's test walk, adding nothing to TestWalkScript.
 */
package cow

import script.TestWalkScript

class CowTestScript : TestWalkScript()

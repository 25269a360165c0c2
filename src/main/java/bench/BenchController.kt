/*
 * BenchController holds the landscape model it is given and declares nothing else.
 */
package bench

import host.LandscapeModel

class BenchController(private val model: LandscapeModel)

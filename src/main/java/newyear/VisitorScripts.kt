/*
 * Two visitor scripts that add nothing to the base VisitorScript behaviour.
 */
package newyear

class SantaScript : VisitorScript()

class MorozScript : VisitorScript()

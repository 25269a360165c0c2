/*
 * A part script for animals that adds nothing to PartScript.
 */
package animal

import script.Part
import script.PartScript

class AnimalPartScript(part: Part) : PartScript(part)

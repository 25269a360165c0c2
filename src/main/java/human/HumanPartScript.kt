/*
 * A part script for humans that adds nothing to PartScript.
 */
package human

import script.Part
import script.PartScript

class HumanPartScript(part: Part) : PartScript(part)

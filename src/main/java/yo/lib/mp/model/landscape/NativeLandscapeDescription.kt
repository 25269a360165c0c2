/*
 * Parses the text anew on each createInfo call, so every call returns a fresh LandscapeInfo with
 * default properties. Text whose top level is not an object fails in asJsonObject.
 */
package yo.lib.mp.model.landscape

import com.google.gson.JsonParser
import com.google.gson.Strictness
import com.google.gson.stream.JsonReader
import java.io.StringReader

/**
 * A landscape's description text. Parsed leniently: the built-in texts have unquoted keys and
 * line breaks inside strings.
 */
class NativeLandscapeDescription(private val text: String) {
    fun createInfo(): LandscapeInfo {
        val reader = JsonReader(StringReader(text))
        reader.setStrictness(Strictness.LENIENT)
        return LandscapeInfo(JsonParser.parseReader(reader).asJsonObject)
    }
}

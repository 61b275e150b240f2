/*
 * Writes the wrapped BrataVexSource's label into a JSON payload under the key "offer display
 * source".
 */
package bratavex

import org.json.JSONObject

internal data class BrataVexGroupedProperties(
    private val brataVexSource: BrataVexSource
) {

    internal fun putBrataVexSource(payloadObject: JSONObject) {
        payloadObject.put(
            "offer display source",
            brataVexSource.label
        )
    }
}

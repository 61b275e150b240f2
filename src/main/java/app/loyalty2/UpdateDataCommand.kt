/*
 * Writes one JSON object with command "update_data" and the given value string to a JsonWriter2.
 */
package app.loyalty2

import json.JsonWriter2

class UpdateDataCommand(val value: String) : Function1<JsonWriter2, Unit> {

    override fun invoke(writer: JsonWriter2) {
        writer.apply {
            beginObject()
            name("command").stringValue("update_data")
            name("value").stringValue(value)
            endObject()
        }
    }
}

/*
 * Reads and writes RequestFieldModifier as a JSON object whose only recognised key, label, is
 * decoded with a String adapter from Moshi; other keys are skipped, and serialising a null value
 * throws.
 */
package de.belnoza.services.customer_support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestFieldModifierJsonAdapter(moshi: Moshi) : JsonAdapter<RequestFieldModifier>() {
    private val options: JsonReader.Options = JsonReader.Options.of("label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "label")

    override fun toString(): String = "GeneratedJsonAdapter(RequestFieldModifier)"

    override fun fromJson(reader: JsonReader): RequestFieldModifier {
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null label throws here; if the key appears twice, the last value wins.
                0 -> label = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("label", "label", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without label, such as {}, fails with missingProperty once its closing brace
        // has been consumed.
        return RequestFieldModifier(
                label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RequestFieldModifier?) {
        if (value == null) {
            throw NullPointerException("value was null")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }
}

package json

import com.google.gson.stream.JsonWriter

/**
 * Writes JSON through Gson's streaming writer; name() returns this writer so the value can follow.
 */
class JsonWriter2(private val writer: JsonWriter) {
    fun beginObject(): JsonWriter2 = apply { writer.beginObject() }
    fun endObject(): JsonWriter2 = apply { writer.endObject() }
    fun beginArray(): JsonWriter2 = apply { writer.beginArray() }
    fun endArray(): JsonWriter2 = apply { writer.endArray() }
    fun name(name: String): JsonWriter2 = apply { writer.name(name) }
    fun stringValue(value: String?): JsonWriter2 = apply { writer.value(value) }
    fun numberValue(value: Number): JsonWriter2 = apply { writer.value(value) }
    fun booleanValue(value: Boolean): JsonWriter2 = apply { writer.value(value) }
}

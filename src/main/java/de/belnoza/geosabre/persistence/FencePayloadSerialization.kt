/*
 * Turns a map of string pairs into flat JSON object text and back, using Android's JsonWriter and
 * JsonReader; each public method opens a writer or reader and hands it to a private method that
 * walks the object.
 */
package de.belnoza.geosabre.persistence

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import java.io.StringReader
import java.io.StringWriter

class FencePayloadSerialization {

    fun serializePayload(payload: Map<String, String>): String {
        return StringWriter().use { stringWriter ->
            JsonWriter(stringWriter).use { sWriter ->
                serializePayload(sWriter, payload)
                // Closing flushes all output into stringWriter before its buffer is read.
                sWriter.close()
            }
            stringWriter.buffer.toString()
        }
    }

    fun deserializePayload(serialized: String): Map<String, String> {
        StringReader(serialized).use { reader ->
            JsonReader(reader).use {
                return deserializePayload(it)
            }
        }
    }

    private fun deserializePayload(reader: JsonReader): Map<String, String> {
        val map = mutableMapOf<String, String>()
        reader.beginObject()
        // nextString accepts strings and numbers; a nested object, array, null or boolean throws,
        // and a repeated key keeps its last value.
        while (reader.peek() != JsonToken.END_OBJECT) {
            val key = reader.nextName()
            val value = reader.nextString()
            map[key] = value
        }
        reader.endObject()
        return map.toMap()
    }

    private fun serializePayload(writer: JsonWriter, map: Map<String, String>) {
        writer.beginObject()
        for ((key, value) in map) {
            writer.name(key).value(value)
        }
        writer.endObject()
    }
}

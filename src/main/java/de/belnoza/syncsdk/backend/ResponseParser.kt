/*
 * Turns JSON response bodies read from a Reader into sync DTOs using Android's streaming
 * JsonReader. Each public parse method wraps the Reader in a JsonReader and hands it to a private
 * deserializer. Both readers are closed whether parsing returns or throws. Every deserializer
 * reads one object's fields in any order and skips unknown names. Only after the closing brace
 * does it check that the required fields were seen, throwing IOException if one is missing. A
 * repeated key keeps its last value.
 */
package de.belnoza.syncsdk.backend

import android.util.JsonReader
import android.util.JsonToken
import de.belnoza.syncsdk.backend.dtos.MetaBucket
import de.belnoza.syncsdk.backend.dtos.MetaBucketEntry
import de.belnoza.syncsdk.backend.dtos.MetaBucketReferenceList
import java.io.IOException
import java.io.Reader
import java.util.LinkedList

internal class ResponseParser {

    fun parseMetaBucketListResponse(responseReader: Reader): MetaBucketReferenceList {
        responseReader.use {
            JsonReader(responseReader).use { reader ->
                return deserializeMetaBucketReferenceList(reader)
            }
        }
    }

    fun parseMetaBucketResponse(responseReader: Reader): MetaBucket {
        responseReader.use {
            JsonReader(responseReader).use { reader ->
                return deserializeMetaBucket(reader)
            }
        }
    }

    private fun deserializeMetaBucketReferenceList(reader: JsonReader): MetaBucketReferenceList {
        var data: List<String>? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (reader.nextName()) {
                "data" -> data = deserializeList(reader) {
                    // Android's nextString would also accept a number and return its text, so the
                    // token type is checked first. For example, {"data":[1]} fails with "expected
                    // string but got NUMBER".
                    if (reader.peek() != JsonToken.STRING) {
                        throw IOException("expected string but got " + reader.peek())
                    }
                    reader.nextString()
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        // An empty array still counts as present: {"data":[]} yields an empty list, and only a
        // missing key throws.
        if (data == null) {
            throw IOException("property 'data' missing")
        }

        return MetaBucketReferenceList(data)
    }

    private fun deserializeMetaBucket(reader: JsonReader): MetaBucket {
        var id: String? = null
        var metas: MutableList<MetaBucketEntry>? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (reader.nextName()) {
                "id" -> id = reader.nextString()
                "metas" -> {
                    // A fresh list is created for each "metas" key, so a duplicate key replaces
                    // the earlier entries rather than appending to them.
                    metas = LinkedList()
                    reader.beginArray()
                    while (reader.peek() != JsonToken.END_ARRAY) {
                        metas.add(deserializeMetaBucketEntry(reader))
                    }
                    reader.endArray()
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        if (id == null) {
            throw IOException("property 'id' missing")
        }
        if (metas == null) {
            throw IOException("property 'metas' missing")
        }

        return MetaBucket(id, metas)
    }

    /**
     * Reads one element of the "metas" array, where all three fields are required strings. For
     * example, {"collection":"c","rev":"1"} fails with "property 'resource_id' missing".
     */
    private fun deserializeMetaBucketEntry(reader: JsonReader): MetaBucketEntry {
        var collection: String? = null
        var resourceId: String? = null
        var rev: String? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (reader.nextName()) {
                "collection" -> collection = reader.nextString()
                "resource_id" -> resourceId = reader.nextString()
                "rev" -> rev = reader.nextString()
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        if (collection == null) {
            throw IOException("property 'collection' missing")
        }
        if (resourceId == null) {
            throw IOException("property 'resource_id' missing")
        }
        if (rev == null) {
            throw IOException("property 'rev' missing")
        }

        return MetaBucketEntry(collection, resourceId, rev)
    }

    /**
     * Each call of readItem must consume exactly one array element from the same reader. Otherwise
     * the END_ARRAY check is never reached, or the elements drift out of step. An empty array
     * returns an empty list.
     */
    private inline fun <T> deserializeList(reader: JsonReader, readItem: () -> T): List<T> {
        val data = LinkedList<T>()

        reader.beginArray()
        while (reader.peek() != JsonToken.END_ARRAY) {
            data.add(readItem())
        }
        reader.endArray()

        return data
    }

}

/*
 * Turns caller-supplied JSON read and write functions into a DataMapper for one type name,
 * converting between UTF-8 byte arrays and JsonReader/JsonWriter streams.
 */
package de.belnoza.common.data

import android.util.JsonReader
import android.util.JsonWriter

import de.belnoza.syncclient.data.DataMapper

import java.io.StringReader
import java.io.StringWriter

class DataMapperJson<T>(
        typeName: String,
        val fromJson: (JsonReader) -> T,
        val toJson: (JsonWriter, T) -> Unit
) : DataMapper<T> {

    /**
     * The type name is embedded in the content type, e.g. "card" gives
     * application/x.belnoza.card+json.
     */
    override val contentType = "application/x.belnoza.$typeName+json"

    override fun deserialize(bytes: ByteArray): T =
        StringReader(String(bytes, Charsets.UTF_8)).use { stringReader ->
            JsonReader(stringReader).use { fromJson(it) }
        }

    override fun serialize(data: T): ByteArray =
        StringWriter().use { stringWriter ->
            JsonWriter(stringWriter).use { toJson(it, data) }
            // Read only after the JsonWriter block has closed and flushed it, which leaves the
            // StringWriter's buffer readable.
            stringWriter.toString()
        }.toByteArray(Charsets.UTF_8)

}

/*
 * Implements the sync Serializer for JSON by wrapping caller-supplied Moshi streaming functions
 * around an in-memory okio Buffer, so one value is written to or read from a byte array per call.
 */
package app.sync.resources

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import okio.Buffer
import sync.Serializer

/**
 * Sync serializer that reads and writes its data as JSON through the given [reader] and [writer] functions.
 */
internal class JsonBodyConverter<T : Any>(
    contentIdentifier: String,
    private val reader: (reader: JsonReader) -> T,
    private val writer: (writer: JsonWriter, value: T) -> Unit
) : Serializer<T> {

    /**
     * For example, the identifier card gives application/x.belnoza.card+json.
     */
    private val contentType: String = "application/x.belnoza.$contentIdentifier+json"

    override fun serialize(data: T): ByteArray {
        val buf = Buffer()
        buf.use { buffer ->
            val jsonWriter = JsonWriter.of(buffer)
            // The writer is closed before the bytes are read, so all the JSON it produced is in
            // the buffer when readByteArray runs.
            jsonWriter.use {
                @Suppress("EXPERIMENTAL_API_USAGE")
                writer(it, data)
            }
            return buffer.readByteArray()
        }
    }

    override fun contentType(): String = contentType

    override fun deserialize(bytes: ByteArray): T {
        val buf = Buffer()
        buf.write(bytes, 0, bytes.size)
        val reader: JsonReader = JsonReader.of(buf)
        return reader.use { this.reader(it) }
    }
}

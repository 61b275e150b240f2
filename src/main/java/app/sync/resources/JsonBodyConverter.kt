package app.sync.resources

import Z8.q_2
import Z8.r_2
import Z8.s_2
import Z8.u_2
import sync.Serializer

/**
 * Sync serializer that reads and writes its data as JSON through the given [reader] and [writer] functions.
 */
internal class JsonBodyConverter<T : Any>(
    contentIdentifier: String,
    private val reader: (reader: q_2) -> T,
    private val writer: (writer: u_2, value: T) -> Unit
) : Serializer<T> {

    /**
     * Built once, when the object is constructed, by embedding contentIdentifier in a
     * vendor-specific JSON media type.
     */
    private val contentType: String = "application/x.acmecards.$contentIdentifier+json"

    override fun serialize(data: T): ByteArray {
        val buf = nm.f_2()
        buf.use { buffer ->
            val jsonWriter = s_2(buffer)
            jsonWriter.use {
                @Suppress("EXPERIMENTAL_API_USAGE")
                writer(it, data)
            }
            // The bytes are read only after the use block has closed the JSON writer, so the
            // buffer holds the writer's complete output.
            return buffer.m(buffer.b)
        }
    }

    override fun contentType(): String = contentType

    override fun deserialize(bytes: ByteArray): T {
        val buf = nm.f_2()
        buf.J(bytes, 0, bytes.size)
        val reader: q_2 = r_2(buf)
        // The local val shadows the constructor function, so this.reader is required here. The use
        // block closes the JSON reader even if parsing throws.
        return reader.use { this.reader(it) }
    }
}

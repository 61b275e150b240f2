/*
 * Adapts a pair of reader and writer lambdas into a Codec with a vendor JSON content type.
 * Decoding copies the bytes into an okio Buffer and runs the decoder on a BufferJsonReader over
 * it, while encoding runs the encoder on a BufferJsonWriter and then reads the buffer out.
 */
package dto.json

import app.sync6.Codec
import json.BufferJsonReader
import json.BufferJsonWriter
import json.JsonReader
import json.JsonWriter
import okio.Buffer

class JsonConverter<T : Any>(
    type: String,
    val decoder: JsonReader.() -> T,
    val encoder: JsonWriter.(T) -> Unit,
) : Codec<T> {
    /**
     * For example, type "offer" gives "application/x.belnoza.offer+json".
     */
    val contentType: String = "application/x.belnoza.$type+json"

    override fun contentType(): String {
        return contentType
    }

    override fun decode(bytes: ByteArray): T {
        val buffer = Buffer()
        buffer.write(bytes)
        return BufferJsonReader(buffer).use { decoder(it) }
    }

    override fun encode(data: T): ByteArray {
        // The writer's use block ends, closing it, before the buffer is read out.
        return Buffer().use { buffer ->
            BufferJsonWriter(buffer).use { encoder(it, data) }
            buffer.readByteArray()
        }
    }
}

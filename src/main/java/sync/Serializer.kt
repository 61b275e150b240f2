package sync

import java.io.IOException

/**
 * Serializes an object tto ByteArray
 */
interface Serializer<T> {
    /**
     * Serialize object into a ByteArray
     */
    @Throws(IOException::class)
    fun serialize(obj: T): ByteArray

    /**
     * Return the mime type that describes the serialized content
     */
    fun contentType(): String

    /**
     * Deserialize a ByteArray into an object
     */
    @Throws(IOException::class)
    fun deserialize(data: ByteArray): T
}

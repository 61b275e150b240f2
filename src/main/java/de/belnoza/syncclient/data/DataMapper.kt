package de.belnoza.syncclient.data

/**
 * Bytes from serialize use the same format deserialize reads, labelled by getContentType.
 */
interface DataMapper<T> {

    /**
     * The mime type (content type) of the byte array returned by
     * [serialize] and required by [deserialize]
     */
    fun getContentType(): String

    /**
     * Serialize a type [T] into a byte array
     */
    fun serialize(what: T): ByteArray

    /**
     * Deserialize a type [T] from a byte array
     */
    fun deserialize(what: ByteArray): T

}

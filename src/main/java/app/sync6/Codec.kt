/*
 * Converts values of type T to and from bytes, and reports the content type the bytes carry.
 */
package app.sync6

import java.io.IOException

interface Codec<T> {
    @Throws(IOException::class)
    fun encode(value: T): ByteArray
    fun contentType(): String
    @Throws(IOException::class)
    fun decode(content: ByteArray): T
}

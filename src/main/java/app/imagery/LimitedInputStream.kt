/*
 * Wraps a stream, keeps a running total of bytes read, and throws once the total passes the fixed
 * limit.
 */
package app.imagery

import java.io.IOException
import java.io.InputStream

/**
 * A wrapper around an [InputStream] that only allows to read up to [byteLimit]
 * bytes before throwing an [IOException].
 */
class LimitedInputStream(
    val inputStream: InputStream
) : InputStream() {

    /**
     * Upper bound on the total bytes read through this wrapper.
     */
    private val byteLimit = 1_048_576

    private var bytesRead = 0

    /**
     * Adds to the running total and throws an IOException as soon as it exceeds byteLimit.
     */
    private fun countBytes(n: Int) {
        bytesRead += n
        if (bytesRead > byteLimit) {
            val message = "byte limit reached $byteLimit > $bytesRead"
            throw IOException(message)
        }
    }

    override fun read(): Int {
        // The single-byte read counts before reading, so the check runs even when the stream is at
        // its end.
        countBytes(1)
        return inputStream.read()
    }

    override fun read(b: ByteArray): Int {
        // Array reads count the value read returned, after the read.
        val n = inputStream.read(b)

        countBytes(n)

        return n
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val n = inputStream.read(b, off, len)

        countBytes(n)

        return n
    }

    override fun close() {
        inputStream.close()
    }

}

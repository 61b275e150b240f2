/*
 * Wraps a stream and throws IOException once the running count of bytes read passes 1048576; bulk
 * reads are counted after they complete, so the overflowing bytes already sit in the caller's
 * buffer. Closing closes the wrapped stream.
 */
package app.asset

import java.io.IOException
import java.io.InputStream

class LimitedInputStream(private val inp: InputStream) : InputStream() {

    private val limit = 1048576
    private var bytesRead = 0

    private fun countBytes(count: Int) {
        bytesRead += count
        if (bytesRead > limit) {
            throw IOException("byte limit reached $bytesRead > $limit")
        }
    }

    override fun read(): Int {
        countBytes(1)
        return inp.read()
    }

    override fun read(b: ByteArray): Int {
        val count = inp.read(b)
        countBytes(count)
        return count
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val count = inp.read(b, off, len)
        countBytes(count)
        return count
    }

    override fun close() {
        inp.close()
    }
}

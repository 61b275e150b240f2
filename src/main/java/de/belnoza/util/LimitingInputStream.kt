/*
 * Wraps an input stream and throws IOException once the bytes read in total exceed a limit;
 * limit() is the only way to create one.
 */
package de.belnoza.util

import java.io.IOException
import java.io.InputStream

private class LimitingInputStream(val src: InputStream, val bytesLimit: Int) : InputStream() {

    /**
     * Running total over all read calls.
     */
    private var bytesRead = 0

    private fun increaseReadCountAndEnforceLimit(len: Int) {
        bytesRead += len
        // The limit itself is allowed: with a limit of 10, ten bytes pass and the eleventh throws.
        if (bytesRead > bytesLimit) {
            throw IOException("byte limit reached ${bytesRead} > $bytesLimit")
        }
    }

    override fun read(): Int {
        // Counted before delegating, so the byte past the limit is not taken from src.
        increaseReadCountAndEnforceLimit(1)
        return src.read()
    }

    override fun read(b: ByteArray?): Int {
        // Bulk reads are counted after delegating, so the bytes are already taken from src when it
        // throws.
        val read = src.read(b)
        increaseReadCountAndEnforceLimit(read)
        return read
    }

    override fun read(b: ByteArray?, off: Int, len: Int): Int {
        val read = src.read(b, off, len)
        increaseReadCountAndEnforceLimit(read)
        return read
    }

    override fun close() {
        src.close()
    }
}

fun InputStream.limit(bytesLimit: Int): InputStream {
    return LimitingInputStream(this, bytesLimit)
}

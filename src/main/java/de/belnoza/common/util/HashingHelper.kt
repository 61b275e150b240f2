/*
 * Computes MD5 and SHA-256 digests of strings or bytes and returns them as lowercase hex text.
 */
package de.belnoza.common.util

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashingHelper {

    fun md5Hex(s: ByteArray): String {
        return toHexString(md5(s))
    }

    fun md5Hex(s: String): String {
        return toHexString(md5(s.toByteArray()))
    }

    private fun md5(bs: ByteArray): ByteArray {
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(bs)
            return md.digest()
        } catch (e: Exception) {
            // Any failure to get or run the digest is rethrown as an unchecked RuntimeException.
            throw RuntimeException(e)
        }

    }

    @Throws(NoSuchAlgorithmException::class)
    fun sha256(inputId: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        // Signum 1 reads the digest as unsigned, and %064x pads with leading zeros, so a digest
        // that starts with a zero byte still gives 64 characters.
        return String.format("%064x", BigInteger(1, md.digest(inputId.toByteArray())))
    }

    private fun toHexString(bs: ByteArray): String {
        val sb = StringBuilder()
        // A Byte formatted with %02x shows its unsigned value, so byte -1 becomes "ff".
        for (b in bs) sb.append(String.format("%02x", b))
        return sb.toString()
    }


}

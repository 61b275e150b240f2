/*
 * Pins HashingHelper's hex output for MD5 and SHA-256, for String and ByteArray input, using
 * expected values that begin with a zero digit so each byte must keep both lowercase digits.
 */
package de.belnoza.common.util

import org.junit.Assert.assertEquals
import org.junit.Test

class HashingHelperTest {

    @Test
    fun md5HexWritesTwoLowercaseDigitsPerByte() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashingHelper.md5Hex("abc"))
        assertEquals("02e74f10e0327ad868d138f2b4fdd6f0", HashingHelper.md5Hex("27".toByteArray()))
    }

    @Test
    fun sha256KeepsLeadingZeros() {
        assertEquals("00328ce57bbc14b33bd6695bc8eb32cdf2fb5f3a7d89ec14a42825e15d39df60", HashingHelper.sha256("286"))
    }
}

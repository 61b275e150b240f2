/*
 * Checks the barcode format parser and format equality. Every listed format parses from its own
 * name to the same shared instance. A name matched only case-insensitively becomes an
 * UnknownBarcodeFormat that keeps that name. Equality and hash codes follow the name across
 * subclasses.
 */
package app.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class BarcodeFormatTest {

    @Test
    fun parsesEveryKnownNameToItsSharedInstance() {
        for (format in BarcodeFormat.allFormats) {
            assertSame(format, BarcodeFormat.BarcodeFormatParser.parse(format.name))
        }
        // The list must hold exactly 17 formats.
        assertEquals(17, BarcodeFormat.allFormats.size)
    }

    @Test
    fun keepsUnknownNamesAndMatchesCaseSensitively() {
        val lower = BarcodeFormat.BarcodeFormatParser.parse("qr_code")
        assertTrue(lower is BarcodeFormat.UnknownBarcodeFormat)
        assertEquals("qr_code", lower.name)
        assertNotEquals(BarcodeFormat.QrCodeFormat.instance, lower)
    }

    @Test
    fun comparesFormatsByNameAcrossSubclasses() {
        val unknownQr = BarcodeFormat.UnknownBarcodeFormat("QR_CODE")
        assertEquals(BarcodeFormat.QrCodeFormat.instance, unknownQr)
        assertEquals(BarcodeFormat.QrCodeFormat.instance.hashCode(), unknownQr.hashCode())
    }
}

/*
 * Holds one pass barcode and maps its raw format string to a BarcodeFormat. It also copies itself
 * into an Android Bundle and back. toBundle and from use the same four keys ("message",
 * "encoding", "format", "altText"), so a bundle written by toBundle rebuilds an equal instance.
 */
package de.belnoza.services.passbook.model

import android.os.Bundle

import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.belnoza.data.dtos.BarcodeFormat

data class PassBarcode(
        val message: String,
        val messageEncoding: String? = null,
        val altText: String? = null,
        private val format: String? = null) {

    val barcodeFormat: BarcodeFormat?
        get() {
            if (format == null) return null

            when (format) {
                "PKBarcodeFormatPDF417" -> return BarcodeFormat.PDF_417
                "PKBarcodeFormatAztec" -> return BarcodeFormat.AZTEC
                "PKBarcodeFormatCode128" -> return BarcodeFormat.CODE_128
                "PKBarcodeFormatQR" -> return BarcodeFormat.QR_CODE
            }

            // Only a non-null format outside the four known strings reaches this point. It is
            // reported to Crashlytics and shown as QR, while a null format yields null.
            FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Format %s not recognized! Using qr as default!".format(format)))

            return BarcodeFormat.QR_CODE
        }

    fun toBundle(): Bundle {
        val b = Bundle()
        b.putString("message", message)
        b.putString("encoding", messageEncoding)
        b.putString("format", format)
        b.putString("altText", altText)
        return b
    }

    companion object {

        fun from(bundle: Bundle): PassBarcode {
            // A bundle without a "message" entry makes !! throw NullPointerException. The other
            // three entries may be absent and become null.
            val message = bundle.getString("message")!!
            val encoding = bundle.getString("encoding")
            val format = bundle.getString("format")
            val altText = bundle.getString("altText")
            return PassBarcode(message, encoding, altText, format)
        }
    }
}

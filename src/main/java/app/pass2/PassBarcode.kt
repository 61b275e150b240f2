/*
 * Maps a barcode entry read by Gson onto the app's barcode formats. PassBarcode holds the
 * serialized fields, and getBarcodeFormat turns the format string into a BarcodeFormat instance.
 * It returns null for a missing, empty or text-only format.
 */
package app.pass2

import com.google.gson.annotations.SerializedName
import app.model.BarcodeFormat
import app.model.BarcodeFormat.AztecFormat
import app.model.BarcodeFormat.Code128Format
import app.model.BarcodeFormat.Pdf417Format
import app.model.BarcodeFormat.QrCodeFormat
import app.logging.Logger2

data class PassBarcode(
    @SerializedName("message")
    val message: String,
    @SerializedName("messageEncoding")
    val messageEncoding: String? = null,
    @SerializedName("altText")
    val altText: String? = null,
    @SerializedName("format")
    val format: String? = "PKBarcodeFormatQR",
) {
    fun getBarcodeFormat(): BarcodeFormat? {
        return when(format) {
            null ->                      null
            "PKBarcodeFormatCode128" ->  Code128Format.instance
            "PKBarcodeFormatPDF417" ->   Pdf417Format.instance
            "PKBarcodeFormatAztec" ->    AztecFormat.instance
            "PKBarcodeFormatText" ->     null
            "PKBarcodeFormatQR" ->       QrCodeFormat.instance
            "" ->                        null
            else -> {
                // The exception is only built for logging and is never thrown. An unknown value
                // such as "PKBarcodeFormatEAN" is logged and yields the QR format.
                val ex = IllegalArgumentException("PKBarcodeFormat \"${format}\" not recognized!")
                Logger2.logException(ex, "PKBarcodeFormat \"${format}\" not recognized! Using qr as fallback!")
                return QrCodeFormat.instance
            }
        }
    }
}

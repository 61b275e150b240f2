/*
 * Outcome of decoding: a parsed EU certificate, a rejected barcode, or an unlisted provider.
 */
package app.certificate.model

sealed class DecodeResult {
    data class EU(val covidCertificate: DigitalCovidCertificate) : DecodeResult()
    object Invalid : DecodeResult()
    object UnknownProvider : DecodeResult()
}

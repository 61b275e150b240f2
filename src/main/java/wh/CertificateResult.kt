/*
 * Outcome of decoding: a parsed certificate, a rejected provider, or unreadable content.
 */
package wh

sealed class CertificateResult {
    data class EU(val covidCertificate: DigitalCovidCertificate) : CertificateResult()

    object UnknownProvider : CertificateResult()
    object Unrecognized : CertificateResult()
}

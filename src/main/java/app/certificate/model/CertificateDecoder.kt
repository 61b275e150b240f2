/*
 * Contract for turning a provider ID and scanned barcode text into a DecodeResult.
 */
package app.certificate.model

interface CertificateDecoder {

    fun decode(providerId: String, barcodeContent: String) : DecodeResult
}

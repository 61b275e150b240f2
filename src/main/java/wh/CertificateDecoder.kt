package wh

interface CertificateDecoder {
    /**
     * Decodes scanned barcode content into a [CertificateResult] for the given provider
     *
     * @param providerId id of the provider the barcode belongs to
     * @param barcodeContent barcode content scanned
     */
    fun decode(providerId: String, barcodeContent: String): CertificateResult
}

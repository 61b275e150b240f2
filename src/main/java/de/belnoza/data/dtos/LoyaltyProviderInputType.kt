/*
 * Maps input-method strings onto three singleton cases and keeps any other string as an Unknown
 * instance, so unrecognised values are not lost. Equality, hashing and toString all rely only on
 * the wrapped string.
 */
package de.belnoza.data.dtos

sealed class LoyaltyProviderInputType(val value: String) {
    object MANUAL : LoyaltyProviderInputType(value = "MANUAL")
    object BARCODE_SCANNER : LoyaltyProviderInputType(value = "BARCODE_SCANNER")
    object OCR_SCANNER : LoyaltyProviderInputType(value = "OCR_SCANNER")
    class Unknown(value: String): LoyaltyProviderInputType(value = value)

    companion object {
        /**
         * The set is built on first access and holds only the three singleton cases, never
         * Unknown.
         */
        val knownValues: Set<LoyaltyProviderInputType> by lazy {
            setOf(MANUAL, BARCODE_SCANNER, OCR_SCANNER)
        }

        /**
         * The match is exact: "OCR_SCANNER" returns the singleton, while "ocr_scanner" returns a
         * new Unknown instance.
         */
        fun valueOf(value: String): LoyaltyProviderInputType = when {
            value == MANUAL.value -> MANUAL
            value == BARCODE_SCANNER.value -> BARCODE_SCANNER
            value == OCR_SCANNER.value -> OCR_SCANNER
            else -> Unknown(value = value)
        }
    }

    /**
     * An Unknown wrapping "MANUAL" compares equal to MANUAL and shares its hash.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is LoyaltyProviderInputType) {
            return false
        }

        return value == other.value
    }

    override fun hashCode() = value.hashCode()

    override fun toString(): String = "LoyaltyProviderInputType('$value')"
}

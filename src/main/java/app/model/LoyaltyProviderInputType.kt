/*
 * Gives a loyalty provider input type by string value, with three fixed objects and
 * OtherProviderInput for any other string; equality and hash use the string alone.
 */
package app.model

sealed class LoyaltyProviderInputType(val value: String) {
    object BarcodeScanner2 : LoyaltyProviderInputType("BARCODE_SCANNER")
    /**
     * The object is ManualInput while its string is MANUAL.
     */
    object ManualInput : LoyaltyProviderInputType("MANUAL")
    object OcrScanner : LoyaltyProviderInputType("OCR_SCANNER")

    class OtherProviderInput(
            value: String
    ) : LoyaltyProviderInputType(value)


    companion object {
        /**
         * Built once, on first access, from the three fixed objects.
         */
        private val knownValues by lazy {
            listOf(
                    ManualInput,
                    BarcodeScanner2,
                    OcrScanner
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is LoyaltyProviderInputType) {
            value == other.value
        } else {
            false
        }
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "LoyaltyProviderInputType('$value')"

}

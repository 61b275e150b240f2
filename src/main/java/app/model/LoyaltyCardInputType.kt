/*
 * Wraps a loyalty card input type string in a closed set: eight fixed objects, one wrapper for any
 * other string, and a lazily built list of the fixed ones.
 */
package app.model

sealed class LoyaltyCardInputType(val value: String) {
    /**
     * Equality ignores the subclass, so UnrecognizedInput("PASS") == PassInput is true, and
     * hashCode uses the same string to match.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is LoyaltyCardInputType) return false
        return value == other.value
    }

    final override fun hashCode(): Int = value.hashCode()

    final override fun toString(): String = "LoyaltyCardInputType('$value')"

    companion object {
        // Known input types, built on first use.
        val values: List<LoyaltyCardInputType> by lazy(LoyaltyCardInputTypeValues)

        /**
         * The list holds only the eight fixed objects, in the order given here, and never an
         * UnrecognizedInput.
         */
        object LoyaltyCardInputTypeValues : Function0<List<LoyaltyCardInputType>> {
            override fun invoke(): List<LoyaltyCardInputType> = listOf(
                ManualInput,
                BarcodeScannerInput,
                OcrScannerInput,
                PassInput,
                SignUpInput,
                ShareInput,
                AddToBelnozaInput,
                UrlSchemeInput,
            )
        }
    }

    object ManualInput : LoyaltyCardInputType("MANUAL")

    object BarcodeScannerInput : LoyaltyCardInputType("BARCODE_SCANNER")

    object OcrScannerInput : LoyaltyCardInputType("OCR_SCANNER")

    object PassInput : LoyaltyCardInputType("PASS")

    object SignUpInput : LoyaltyCardInputType("SIGN_UP")

    object ShareInput : LoyaltyCardInputType("SHARE")

    object AddToBelnozaInput : LoyaltyCardInputType("ADD_TO_BELNOZA")

    object UrlSchemeInput : LoyaltyCardInputType("URL_SCHEME")

    /**
     * Carries any string outside the fixed set; two instances with the same string compare equal.
     */
    class UnrecognizedInput(value: String) : LoyaltyCardInputType(value)
}

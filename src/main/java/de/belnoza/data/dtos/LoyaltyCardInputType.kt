package de.belnoza.data.dtos

/**
 * Indicates the way the loyalty card was created
 */
public sealed class LoyaltyCardInputType constructor(public val value: String) {

    /**
     * Equality goes by the string only, so Unknown("PASS") equals PASS and two Unknown instances
     * holding the same string are equal.
     */
    override fun equals(other: Any?): Boolean = other is LoyaltyCardInputType && this.value == other.value

    /**
     * Hashes the same string that equals compares, so equal instances share a bucket in sets and
     * maps.
     */
    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "LoyaltyCardInputType('$value')"

    /**
     * Card was created by manually typing the loyalty id
     */
    public object MANUAL : LoyaltyCardInputType("MANUAL")

    /**
     * Card was created by scanning a barcode
     */
    public object BARCODE_SCANNER : LoyaltyCardInputType("BARCODE_SCANNER")

    /**
     * Card was created by scanning a text with OCR
     */
    public object OCR_SCANNER : LoyaltyCardInputType("OCR_SCANNER")

    /**
     * Card was created from a pass
     */
    public object PASS : LoyaltyCardInputType("PASS")

    /**
     * Card was created by the sign up process
     */
    public object SIGN_UP : LoyaltyCardInputType("SIGN_UP")

    /**
     * Card was created by sharing a loyalty card
     */
    public object SHARE : LoyaltyCardInputType("SHARE")

    /**
     * Card was added via "add to Belnoza"
     */
    public object ADD_TO_BELNOZA : LoyaltyCardInputType("ADD_TO_BELNOZA")

    /**
     * Card was added by an URL scheme
     */
    public object URL_SCHEME : LoyaltyCardInputType("URL_SCHEME")

    /**
     * Class of unknown values
     *
     * @param value the actual value of this unknown value
     */
    public class Unknown(value: String) : LoyaltyCardInputType(value)

    public companion object {

        /**
         * Get the corresponding [LoyaltyCardInputType] from [value]
         */
        public fun valueOf(value: String): LoyaltyCardInputType = when (value) {
            // Matching is exact and case-sensitive; any other string, empty included, becomes
            // Unknown holding it unchanged.
            MANUAL.value -> MANUAL
            BARCODE_SCANNER.value -> BARCODE_SCANNER
            OCR_SCANNER.value -> OCR_SCANNER
            PASS.value -> PASS
            SIGN_UP.value -> SIGN_UP
            SHARE.value -> SHARE
            ADD_TO_BELNOZA.value -> ADD_TO_BELNOZA
            URL_SCHEME.value -> URL_SCHEME
            else -> Unknown(value)
        }

        /**
         * A [Set] of all known sealed instances of [LoyaltyCardInputType]
         */
        public val knownValues: Set<LoyaltyCardInputType> by lazy {
            // Unknown is never included; a new object must be listed both here and in valueOf.
            setOf(MANUAL, BARCODE_SCANNER, OCR_SCANNER, PASS, SIGN_UP, SHARE, ADD_TO_BELNOZA, URL_SCHEME)
        }
    }
}

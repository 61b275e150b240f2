package de.belnoza.services.card_processor.dtos

/**
 * This DTO contains information about 'soft errors', where the provided input data
 * could be invalid.
 * Examples: IDs are longer than expected, a CVC is missing
 */
data class UnexpectedInputHint(
    val type: Type,
    val hintImg: String?
) {
    /**
     * These are soft hints: a result carrying one is still Ok, so callers warn rather than reject.
     * hintImg may be null.
     */
    enum class Type {
        /**
         * Input had a bad format
         */
        BAD_FORMAT,

        /**
         * The Input lacks the CVC part that the card needs
         */
        CVC_MISSING,

        /**
         * The (size of the) input is shorter than expected
         */
        TOO_SHORT,

        /**
         * The (size of the) input is longer than expected
         */
        TOO_LONG,

        /**
         * The Input might contain a typo
         */
        TYPO
    }
}

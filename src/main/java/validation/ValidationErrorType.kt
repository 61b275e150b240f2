package validation

/** What the pay backend found missing in the personal details sent for the card's sign-up. */
enum class ValidationErrorType {
    MISSING_NAME,
    MISSING_BIRTHDAY,
    MISSING_ADDRESS,
    /** No country, or one where the card is not offered. */
    MISSING_COUNTRY
}

data class ValidationError(val type: ValidationErrorType)

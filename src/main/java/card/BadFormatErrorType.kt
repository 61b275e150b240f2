/*
 * Kinds of card-number format error, each with the snake_case string written under "bad format
 * error type".
 */
package card

enum class BadFormatErrorType(val value: kotlin.String) {
    BAD_FORMAT("bad_format"),
    MULTIPLE_MATCHES("multiple_matches"),
    TOO_SHORT("too_short"),
    TOO_LONG("too_long"),
    TYPO("typo"),
    CVC_MISSING("cvc_missing"),
}

package barcodescan

/**
 * A soft hint that a scanned or typed card number may be wrong: the card is still accepted, and
 * the user is warned. imageUrl optionally shows where the number is printed on the card.
 */
data class BadFormatError(
    val kind: Kind,
    val imageUrl: String?
) {
    enum class Kind {
        BAD_FORMAT,
        MULTIPLE_MATCHES,
        CVC_MISSING,
        TOO_SHORT,
        TOO_LONG,
        TYPO,
    }
}

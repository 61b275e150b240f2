package linkerror

/**
 * The login method a failed recovery-credential change was for; value is written to analytics.
 */
enum class CardEventType(val value: String) {
    KLARNA("klarna"),
    GOOGLE("google"),
    EMAIL("email"),
}

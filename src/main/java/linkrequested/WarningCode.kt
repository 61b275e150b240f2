package linkrequested

/**
 * The login method a recovery-credential change was requested for; value is written to analytics.
 */
enum class WarningCode(val value: String) {
    KLARNA("klarna"),
    GOOGLE("google"),
    EMAIL("email"),
}

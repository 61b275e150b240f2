package linkcompleted

/**
 * The login method a recovery-credential change was completed for; value is written to analytics.
 */
enum class InfoCode(val value: String) {
    KLARNA("klarna"),
    GOOGLE("google"),
    EMAIL("email"),
}

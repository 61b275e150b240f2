/*
 * Records where a support email request came from, and each constant carries the lower-case label
 * that SupportEmailRequested sends under "support email source". Analytics receives that label
 * text, not the constant's name or position.
 */
package app.analytics.support

enum class SupportEmailSource(
    val label: String,
) {
    CONTACT_SUPPORT_AFTER_VERIFICATION_ATTEMPT("contact support after verification attempt"),
    CONTACT_SUPPORT_AFTER_EXPIRED_CARD("contact support after expired card"),
    CONTACT_SUPPORT_AFTER_BLOCKED_CARD("contact support after blocked card"),
    CONTACT_SUPPORT_AFTER_APPLICATION_ACCOUNT_REJECTED("contact support after application account rejected"),
    CONTACT_SUPPORT_AFTER_APPLICATION_ACCOUNT_FAILED("contact support after application account failed"),
    SETTINGS("settings"),
    CONTACT_SUPPORT_AFTER_DELETION_ATTEMPT("contact support after deletion attempt"),
}

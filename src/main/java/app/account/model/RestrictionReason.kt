/*
 * Reasons an account can be restricted, covering age, country, configuration, security level and
 * listing checks, each with a readable label.
 */
package app.account.model

enum class RestrictionReason(val label: String) {
    INSUFFICIENT_AGE("insufficient age"),
    INELIGIBLE_COUNTRY("ineligible country"),
    INELIGIBLE_CONFIGURATION("ineligible configuration"),
    INSUFFICIENT_SECURITY_LEVEL("insufficient security level"),
    POLITICALLY_EXPOSED("politically exposed"),
    SANCTION_LISTED("sanction listed"),
}

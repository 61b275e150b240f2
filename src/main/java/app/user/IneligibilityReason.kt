/*
 * Reasons a user is ineligible, each carrying a lowercase label with words separated by spaces.
 */
package app.user

enum class IneligibilityReason(val label: String) {
	INSUFFICIENT_AGE("insufficient age"),
	INELIGIBLE_COUNTRY("ineligible country"),
	INELIGIBLE_CONFIGURATION("ineligible configuration"),
	INSUFFICIENT_SECURITY_LEVEL("insufficient security level"),
	POLITICALLY_EXPOSED("politically exposed"),
	SANCTION_LISTED("sanction listed"),
}

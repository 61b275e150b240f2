/*
 * Names the eligibility issues that UserGlobalProperties can hold as an application state reason,
 * each paired with a lowercase label whose words are separated by spaces.
 */
package app.card

enum class EligibilityIssue(
    val label: String
) {
    INSUFFICIENT_AGE(label = "insufficient age"),
    INELIGIBLE_COUNTRY(label = "ineligible country"),
    INELIGIBLE_CONFIGURATION(label = "ineligible configuration"),
    INSUFFICIENT_SECURITY_LEVEL(label = "insufficient security level"),
    POLITICALLY_EXPOSED(label = "politically exposed"),
    SANCTION_LISTED(label = "sanction listed")
}

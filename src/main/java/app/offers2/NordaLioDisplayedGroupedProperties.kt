/*
 * Carries a list of related offer ids as a plain value type.
 */
package app.offers2

data class NordaLioDisplayedGroupedProperties(
    val relatedOfferIds: List<String>
) {
}

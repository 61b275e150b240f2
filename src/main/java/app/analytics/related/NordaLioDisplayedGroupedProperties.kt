/*
 * Holds the IDs of related offers as one analytics property group.
 */
package app.analytics.related

data class NordaLioDisplayedGroupedProperties(
    val relatedOfferIds: List<String>,
)

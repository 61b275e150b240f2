/*
 * Holds three store list values kept together as one immutable group.
 */
package analytics.storelist

data class StoreListClosedGroupedProperties(
    val hasSearched: Boolean,
    val searchTerm: String?,
    val hasScrolled: Boolean
)

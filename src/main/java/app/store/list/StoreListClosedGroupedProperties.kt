/*
 * Holds whether the store list was searched or scrolled, plus the optional search term.
 */
package app.store.list

data class StoreListClosedGroupedProperties(
    val hasSearched: Boolean,
    val searchTerm: String?,
    val hasScrolled: Boolean
)

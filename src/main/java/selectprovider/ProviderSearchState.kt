/*
 * Holds search-interaction flags and the last typed term; hasUsedIndex defaults to null rather
 * than false.
 */
package selectprovider

data class ProviderSearchState(
    val hasUsedIndex: Boolean? = null,
    val hasScrolled: Boolean = false,
    val hasUsedSearch: Boolean = false,
    val persistedSearchTerm: String? = null
)

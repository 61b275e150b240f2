package app.ui.selectprovider

/**
 * hasUsedIndex stays null until set; the other flags start false.
 */
data class ProviderSearchState(
    val hasUsedIndex: Boolean? = null,

    /**
     * whether the list has been scrolled
     */
    val hasScrolled: Boolean = false,

    /**
     * whether a search has been initiated
     */
    val hasUsedSearch: Boolean = false,

    /**
     * the current search term
     */
    val persistedSearchTerm: String? = null,
)

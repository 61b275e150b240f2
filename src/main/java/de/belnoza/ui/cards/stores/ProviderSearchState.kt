/*
 * Holds an immutable record of index, scroll and search use, plus an optional remembered search
 * term.
 */
package de.belnoza.ui.cards.stores

data class ProviderSearchState(val hasUsedIndex: Boolean? = null,
                               val hasScrolled: Boolean = false,
                               val hasUsedSearch: Boolean = false,
                               val persistedSearchTerm: String? = null)

/*
 * Ranks providers against a search term by where it appears in the name, ignoring case, with a
 * keyword fallback for predefined providers. It returns a new list in three tiers, and each tier
 * keeps the input order.
 */
package app.cards

import app.functions.ThrowingFunction
import app.sync.resources.ResourceProvider
import logging.Logger

/**
 * Filters a provider list by a search term: names starting with the term come first,
 * then names containing it, then providers with a matching keyword.
 */
class ProviderListFilter(
    private val manager: CardTypeProviderManager,
    private val searchTerm: String
) : ThrowingFunction<List<ResourceProvider>, List<ResourceProvider>?> {

    /**
     * An empty term returns the input list itself, unranked.
     */
    override fun apply(unfiltered: List<ResourceProvider>): List<ResourceProvider>? {
        Logger.debug("ProviderManager: Filtering provider list with ${unfiltered.size} entries for '$searchTerm'")

        if (searchTerm.isEmpty()) {
            Logger.warn("ProviderManager: Empty search term. Not filtering anything!")
            return unfiltered
        }

        val containing: MutableList<ResourceProvider> = ArrayList()
        val startsWith: MutableList<ResourceProvider> = ArrayList()
        val keyMatch: MutableList<ResourceProvider> = ArrayList()

        for (entry in unfiltered) {
            // Case-insensitive position of the term. For "mar", "Market" gives 0 (first tier),
            // "Supermarkt" gives 5 (second tier) and "Shop" gives -1 (keyword check).
            val contains: Int = entry.name.indexOf(searchTerm, 0, true)
            if (contains == 0) {
                containing += entry
            } else if (contains > 0) {
                startsWith += entry
            } else if (contains < 0) { // Only try key matching, if not already matched by name.
                // Custom providers are never matched by keyword.
                when (entry) {
                    is ResourceProvider.CustomProvider -> continue
                    is ResourceProvider.PredefinedProvider -> {
                        // A match in any data value adds the provider; the break stops after the
                        // first hit, so it is added only once.
                        val keywords = entry.data.values
                        for (k in keywords) {
                            if (k.contains(searchTerm, true)) {
                                keyMatch += entry
                                break
                            }
                        }
                    }
                }
            }
        }

        // Concatenates the tiers in order. Providers matching nowhere are dropped, and the result
        // is never null.
        return containing + startsWith + keyMatch
    }
}

/*
 * Narrows a provider list to those whose display name contains the search term, ignoring case,
 * plus predefined providers with any name starting with the term. Matches are grouped by kind and
 * the groups are joined.
 */
package app.cardtypes.provider

import b50.n_2
import dto.json.ResourceProvider
import logging.Logger

class ProviderFilter(val manager: ProviderManager, val searchTerm: String) : n_2<List<ResourceProvider>, List<ResourceProvider>> {
  override fun apply(providers: List<ResourceProvider>): List<ResourceProvider> {
    Logger.debug("ProviderManager: Filtering provider list with ${providers.size} entries for '$searchTerm'")

    if (searchTerm.isEmpty()) {
      Logger.warn("ProviderManager: Empty search term. Not filtering anything!")
      return providers
    }

    val beginMatches = mutableListOf<ResourceProvider>()
    val singleWordMatches = mutableListOf<ResourceProvider>()
    val otherMatches = mutableListOf<ResourceProvider>()
    providers.forEach {
      // indexOf picks the group: for the term "pay", "PayBank" gives 0, "EasyPay" gives 4, and a
      // name without "pay" gives -1.
      val i = it.getName().indexOf(searchTerm, ignoreCase = true)
      if (i == 0) {
        beginMatches += it
      } else {
        if (i > 0) {
          singleWordMatches += it
        } else {
          if (i < 0 && it is ResourceProvider.CustomProvider) {
            // custom providers are only matched by their name
          } else if (i < 0 && it is ResourceProvider.PredefinedProvider) {
            // Predefined providers with no match in the display name are still kept when one of
            // their names starts with the term.
            if (it.provider.names.any { it.startsWith(searchTerm, ignoreCase = true) })
              otherMatches += it
          } else if (i < 0) {
            throw NoWhenBranchMatchedException()
          }
        }
      }
    }

    // The groups come in this order: name-prefix matches, then mid-name matches, then display-name
    // prefix matches. Each group keeps the input order.
    return otherMatches + singleWordMatches + beginMatches
  }
}

/*
 * Returns the top providers, in their order, that are not contained in the providers-with-cards
 * list by equals; each check scans that whole list.
 */
package prideza

import b50.b_2
import dto.json.ResourceProvider

object ExcludeProvidersWithCards : b_2<List<ResourceProvider.PredefinedProvider>, List<ResourceProvider>, List<ResourceProvider.PredefinedProvider>> {
    override fun apply(topProviders: List<ResourceProvider.PredefinedProvider>, providersWithCards: List<ResourceProvider>): List<ResourceProvider.PredefinedProvider> {
        return topProviders.filter { providersWithCards.contains(it).not() }
    }
}

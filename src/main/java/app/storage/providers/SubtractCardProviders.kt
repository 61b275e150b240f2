/*
 * Removes from the ranked top list each provider equal to one of the card-derived providers,
 * keeping the original order.
 */
package app.storage.providers

import app.sync.resources.ResourceProvider

object SubtractCardProviders :
    io.reactivex.rxjava3.functions.BiFunction<List<ResourceProvider.PredefinedProvider>,
            List<Any?>,
            List<ResourceProvider.PredefinedProvider>> {
    override fun apply(
        topProviders: List<ResourceProvider.PredefinedProvider>,
        providersWithCards: List<Any?>
    ): List<ResourceProvider.PredefinedProvider> {
        return topProviders.filter { !providersWithCards.contains(it) }
    }
}

/*
 * Turns each card into its provider, converting dto.json predefined providers to the sync-resource
 * form so they compare equal to top providers.
 */
package app.storage.providers

import app.loyalty.LoyaltyCardPlus
import dto.json.ResourceProvider
import io.reactivex.rxjava3.functions.Function

object ExtractCards : Function<List<LoyaltyCardPlus>, List<Any?>> {
    override fun apply(cardList: List<LoyaltyCardPlus>): List<Any?> {
        return cardList.map { (it.provider as? ResourceProvider.PredefinedProvider)?.toSyncResource() ?: it.provider }
    }
}

/*
 * Picks the first card whose stored data path equals the given path, or None when none matches.
 */
package priderel

import common.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.functions.Function

class FindCardByIdentity(
    private val cardIdentity: ResourcePath
) : Function<List<LoyaltyCardPlus>, Option<LoyaltyCardPlus>> {

    override fun apply(cardList: List<LoyaltyCardPlus>): Option<LoyaltyCardPlus> = cardList
        .firstOrNull { card -> card.cardData.path == cardIdentity }
        .let(Option.Companion::ofNullable)
}

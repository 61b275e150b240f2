/*
 * Finds the first gift card in a list whose path equals the stored path and wraps the match in an
 * Option.
 */
package app.factory

import common.monad.Option
import de.belnoza.syncclient.path.ResourcePath

class GiftCardByPathFinder(
    val path: ResourcePath,
) : io.reactivex.rxjava3.functions.Function<List<GiftCardPlus>, Option<GiftCardPlus>> {
    override fun apply(giftCards: List<GiftCardPlus>): Option<GiftCardPlus> =
        Option.ofNullable(giftCards.firstOrNull { it.giftCard.path == path })
}

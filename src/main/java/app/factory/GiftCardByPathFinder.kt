package app.factory

import common.monad.Option
import de.belnoza.syncclient.path.ResourcePath

class GiftCardByPathFinder(
    val path: ResourcePath,
) : Fk.n_2<List<GiftCardPlus>, Option<GiftCardPlus>> {
    /**
     * With duplicate paths the first match wins. No match gives an empty option.
     */
    override fun apply(giftCards: List<GiftCardPlus>): Option<GiftCardPlus> =
        Option.Factory.ofNullable(giftCards.firstOrNull { it.giftCard.path == path })
}

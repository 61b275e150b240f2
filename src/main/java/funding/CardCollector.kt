/*
 * Turns combineLatest's untyped value array into a card list, dropping elements that aren't
 * FundingCardPlus.
 */
package funding

import io.reactivex.rxjava3.functions.Function
import funding2.FundingSource

internal object CardCollector : Function<Array<Any>, List<FundingSource.FundingCardPlus>> {
    override fun apply(cards: Array<Any>) =
        cards.mapNotNull { it as? FundingSource.FundingCardPlus }
}

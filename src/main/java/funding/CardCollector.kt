package funding

import b50.n_2
import funding2.FundingSource

internal object CardCollector : n_2<Array<Any>, List<FundingSource.FundingCardPlus>> {
    /**
     * Elements that are not FundingCardPlus are dropped; the others keep their order.
     */
    override fun apply(cards: Array<Any>) =
        cards.mapNotNull { it as? FundingSource.FundingCardPlus }
}

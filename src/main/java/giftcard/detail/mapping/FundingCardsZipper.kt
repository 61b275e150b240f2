/*
 * Pairs the preferred funding source with the funding card list. The first slot holds the
 * preference only if it is a FundingSource.Card, and it is None for Other or when no preference
 * exists. The second slot always wraps the list.
 */
package giftcard.detail.mapping

import app.functions.ThrowingBiFunction
import app.model.FundingSource
import common.monad.Option

object FundingCardsZipper :
    ThrowingBiFunction<List<*>, Option<*>, Pair<Option<*>, Option<*>>> {
    override fun apply(
        fundingCards: List<*>,
        fundingSourcePreference: Option<*>,
    ): Pair<Option<*>, Option<*>> = when (val fundingSource = fundingSourcePreference.value as FundingSource?) {
        is FundingSource.Card -> Pair(
            Option.ofNullable(fundingSource),
            Option.ofNullable(fundingCards)
        )
        is FundingSource.Other, null -> Pair(
            Option.None,
            Option.ofNullable(fundingCards)
        )
    }
}

/*
 * Pairs the funding card list with the preferred funding source. A FundingCardPlus preference goes
 * first, wrapped in Option. A bank account or null preference gives Option.None first. The list is
 * wrapped second in every case.
 */
package giftcard4

import b50.b_2
import funding2.FundingSource
import app.util.monad.Option

object FundingCardsPreferenceCombiner : b_2<List<*>, Option<*>, Any> {
    override fun apply(fundingCards: List<*>, fundingSourcePreference: Option<*>): Any {
        val maybeCard = fundingSourcePreference.getOrNull() as FundingSource?
        return when (maybeCard) {
            is FundingSource.FundingCardPlus -> Pair(Option.of(maybeCard), Option.of(fundingCards))
            is FundingSource.BankAccount, null -> Pair(Option.None, Option.of(fundingCards))
        }
    }
}

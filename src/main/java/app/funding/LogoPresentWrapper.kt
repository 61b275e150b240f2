/*
 * Wraps a loaded funding card logo in a present Option, so it fits streams of optional logos.
 */
package app.funding

import Fk.n_2
import app.funding.model.CardLogo
import common.monad.Option

object LogoPresentWrapper : n_2<CardLogo.FundingCard, Option<CardLogo.FundingCard>> {
    override fun apply(fundingCard: CardLogo.FundingCard): Option<CardLogo.FundingCard> {
        return Option.some(fundingCard)
    }
}

/*
 * Keeps only the CardLogo.FundingCard entries of a mixed array, in their original order, and drops
 * every other element.
 */
package app.funding

import Fk.n_2
import app.funding.model.CardLogo

object CardLogoListFilter : n_2<Array<Any>, List<CardLogo.FundingCard>> {
    override fun apply(all: Array<Any>): List<CardLogo.FundingCard> {
        val result = mutableListOf<CardLogo.FundingCard>()
        for (entry in all) {
            if (entry is CardLogo.FundingCard) {
                result.add(entry)
            }
        }
        return result
    }
}

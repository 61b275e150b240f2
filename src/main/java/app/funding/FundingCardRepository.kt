/*
 * Declares storage operations for funding cards: deleting a card, saving a funding source
 * preference, and observing card logos for one path, for all cards, or combined with other data.
 */
package app.funding

import Bk.f_2
import app.funding.model.CardLogo
import app.model.FundingCard
import app.model.FundingSourcePreference
import common.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import sync.SyncedData

interface FundingCardRepository {
    fun deleteFundingCard(fundingCard: SyncedData<FundingCard>)
    fun observeLogosForPath(resourcePath: ResourcePath): f_2<Option<CardLogo.FundingCard>>
    fun addFundingCard(preference: FundingSourcePreference?)
    fun observeAllLogos(): f_2<Option<CardLogo>>
    fun listCardLogos(): f_2<List<CardLogo.FundingCard>>
}

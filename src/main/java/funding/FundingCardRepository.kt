/*
 * Declares the funding-card operations as Rx Flowables: deleting a synced card, saving the
 * funding-source preference, observing one card or all cards with logos, and observing the
 * combined funding source.
 */
package funding

import app.model.FundingCard
import app.model.FundingSourcePreference
import app.sync6.SyncedData
import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import funding2.FundingSource
import io.reactivex.rxjava3.core.Flowable

interface FundingCardRepository {

    fun deleteCard(card: SyncedData<FundingCard>)

    fun observeCardWithLogo(resourcePath: ResourcePath):
        Flowable<Option<FundingSource.FundingCardPlus>>

    fun saveCard(preference: FundingSourcePreference)

    fun observeFundingSources(): Flowable<Option<FundingSource>>

    fun observeSyncedFundingCards(): Flowable<List<FundingSource.FundingCardPlus>>
}

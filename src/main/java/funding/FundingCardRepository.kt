package funding

import app.model.FundingCard
import app.model.FundingSourcePreference
import app.sync6.SyncedData
import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import funding2.FundingSource
import io.reactivex.rxjava3.core.Flowable as f_2

interface FundingCardRepository {

    fun deleteCard(card: SyncedData<FundingCard>)

    /**
     * Emits None when the stored card has no data; otherwise emits the card paired with its logo
     * bitmap.
     */
    fun observeCardWithLogo(resourcePath: ResourcePath):
        f_2<Option<FundingSource.FundingCardPlus>>

    fun saveCard(preference: FundingSourcePreference)

    fun observeFundingSources(): f_2<Option<FundingSource>>

    /**
     * Only cards in the Active, RequestedByClient or FatalExpired state are emitted.
     */
    fun observeSyncedFundingCards(): f_2<List<FundingSource.FundingCardPlus>>
}

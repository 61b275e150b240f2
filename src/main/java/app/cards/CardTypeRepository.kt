package app.cards

import app.cardtypes.provider.ProviderRepository
import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * The card types (loyalty card providers), looked up by resource path, provider id or legacy id.
 * The same repository as [ProviderRepository], under the name the screens and services use.
 */
interface CardTypeRepository : ProviderRepository {

    /**
     * Emits the provider stored at [path], or None while there is none.
     */
    fun loadCardTypes(path: ResourcePath): Flowable<Option<ResourceProvider>>

    /**
     * Emits the predefined provider with the id [providerId], or None.
     */
    fun getProvider(providerId: String): Flowable<Option<ResourceProvider>>

    /**
     * The predefined provider with the legacy (pre-sync) id [legacyId], or None.
     */
    fun getProviderByLegacyId(legacyId: String): Single<Option<ResourceProvider>>
}

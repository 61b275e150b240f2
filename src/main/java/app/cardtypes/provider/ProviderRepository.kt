package app.cardtypes.provider

import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * The loyalty card providers (card types), predefined and custom, looked up by their resource path.
 */
interface ProviderRepository {

    /**
     * Emits the provider stored at [path], or None while no provider has data there.
     */
    fun observeProviderByPath(path: ResourcePath): Flowable<Option<ResourceProvider>>

    /**
     * The first predefined provider whose name equals [name], ignoring case; None when there is none.
     */
    fun getPresetByName(name: String): Single<Option<ResourceProvider>>

    /**
     * Stores a new custom provider named [name] among the user's custom providers.
     */
    fun createCustomProvider(name: String): ResourceProvider.CustomProvider
}

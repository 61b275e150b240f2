package app.cardtypes.provider

import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Flowable

/**
 * The loyalty card providers (card types), predefined and custom, looked up by their resource path.
 */
interface ProviderRepository {

    /**
     * Emits the provider stored at [path], or None while no provider has data there.
     */
    fun observeProviderByPath(path: ResourcePath): Flowable<Option<ResourceProvider>>
}

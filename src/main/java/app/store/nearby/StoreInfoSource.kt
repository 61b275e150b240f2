package app.store.nearby

import app.util.monad.Option
import dto.json.ResourceProvider

interface StoreInfoSource {

    fun observeStoreInfo(provider: ResourceProvider): x40.f_2<Option<StoreInfo>>

    /**
     * legacyProviderId is looked up in the provider sources of the app state.
     */
    fun observeStoreInfoById(legacyProviderId: String): x40.f_2<Option<StoreInfo>>

}

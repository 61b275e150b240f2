/*
 * Declares two store-info streams, one keyed by resource provider and one by a provider id string.
 */
package app.store.nearby

import app.util.monad.Option
import dto.json.ResourceProvider

interface StoreInfoSource {

    fun observeStoreInfo(provider: ResourceProvider): io.reactivex.rxjava3.core.Flowable<Option<StoreInfo>>

    fun observeStoreInfoById(legacyProviderId: String): io.reactivex.rxjava3.core.Flowable<Option<StoreInfo>>

}

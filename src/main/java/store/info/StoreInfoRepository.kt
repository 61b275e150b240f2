package store.info

import app.sync.resources.ResourceProvider
import common.monad.Option
import io.reactivex.rxjava3.core.Flowable

interface StoreInfoRepository {

    /**
     * Both lookups wrap an Option in a Flowable, so absence is expressed apart from the load
     * outcome.
     */
    fun fetchStoreInfoById(id: String): Flowable<Option<StoreInfo>>
    fun fetchStoreInfoByRef(ref: ResourceProvider): Flowable<Option<StoreInfo>>

}

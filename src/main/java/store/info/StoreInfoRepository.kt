package store.info

import app.sync.resources.ResourceProvider
import common.monad.Option
import io.reactivex.rxjava3.core.Flowable as LoadResult

interface StoreInfoRepository {

    /**
     * Both lookups wrap an Option in LoadResult, so absence is expressed apart from the load
     * outcome.
     */
    fun fetchStoreInfoById(id: String): LoadResult<Option<StoreInfo>>
    fun fetchStoreInfoByRef(ref: ResourceProvider): LoadResult<Option<StoreInfo>>

}

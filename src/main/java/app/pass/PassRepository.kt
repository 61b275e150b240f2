/*
 * Declares how passes are read, watched and changed: lookup by path emits an Option, the observe
 * methods stream whole lists, and adding from raw bytes returns a Maybe.
 */
package app.pass

import app.sync6.SyncedData
import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.Flowable
import io.reactivex.Maybe

interface PassRepository {
    fun getPass(path: ResourcePath): Flowable<Option<SyncedData<Pass>>>
    fun deletePass(pass: SyncedData<Pass>)
    fun observePassPlus(): Flowable<List<PassPlus>>
    fun observeSyncedPasses(): Flowable<List<SyncedData<Pass>>>
    fun addPass(
        rawPass: ByteArray,
        insertFunction: InsertStoreCardFunction?
    ): Maybe<SyncedData<Pass>>
}

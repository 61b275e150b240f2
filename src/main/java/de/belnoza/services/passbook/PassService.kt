/*
 * Defines storing and reading passes: feeds of all passes, a sorted feed with usage profiles,
 * lookup by resource path or by book id and serial number, insertion from raw bytes, and deletion.
 */
package de.belnoza.services.passbook

import de.belnoza.common.monads.Either
import de.belnoza.common.monads.Optional
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.path.ResourcePath

import io.reactivex.Observable
import io.reactivex.Single

interface PassService {

    fun getAllFeed(): Observable<List<SyncedData<Pass>>>

    fun getAllSortedFeed(): Observable<List<PassPlus>>

    operator fun get(id: ResourcePath): Observable<Optional<SyncedData<Pass>>>

    fun find(bookId: String, serialNumber: String): Single<List<SyncedData<Pass>>>

    /**
     * PassImporter passes insertAsLoyaltyCard as onPass, so when it supplies the result, the right
     * side of the Either holds that callback's value.
     */
    fun <T> insert(data: ByteArray, onPass: (Pass) -> Single<T>): Single<Either<SyncedData<Pass>, T>>

    fun delete(pass: SyncedData<Pass>)
}

/*
 * Declares access to the user's loyalty cards: persisting returns a Single of the enriched card,
 * and lookups, sorted feeds and the card count return Flowables. createNewCardIdentity may return
 * null instead of a path.
 */
package de.belnoza.services.priderel

import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.monads.Optional
import de.belnoza.data.dtos.LoyaltyCard
import de.belnoza.services.settings.CardListOrderingMode
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.path.ResourcePath

import io.reactivex.Flowable
import io.reactivex.Single

interface LoyaltyCardService {
    fun createNewCardIdentity(): ResourcePath?
    fun persist(mutableDoc: SyncedData<LoyaltyCard>): Single<LoyaltyCardPlus>
    fun getAll(): Flowable<List<LoyaltyCardPlus>>
    fun get(path: ResourcePath): Flowable<Optional<LoyaltyCardPlus>>
    fun find(provider: WrappedProvider): Flowable<List<LoyaltyCardPlus>>
    fun putNote(card: LoyaltyCardPlus, text: String)
    fun delete(card: SyncedData<LoyaltyCard>)
    /**
     * A call with no arguments resolves to this overload rather than using the default on the next
     * one, because Kotlin prefers a candidate that needs no default values. It passes null as the
     * ordering override.
     */
    fun getAllSortedFeed(): Flowable<List<LoyaltyCardPlus>> = getAllSortedFeed(null)
    fun getAllSortedFeed(override: CardListOrderingMode? = null): Flowable<List<LoyaltyCardPlus>>

    fun getCardCount(): Flowable<Int>
}

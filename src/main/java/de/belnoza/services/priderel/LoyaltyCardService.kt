package de.belnoza.services.priderel

import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.monads.Optional
import de.belnoza.data.dtos.LoyaltyCard
import de.belnoza.services.settings.CardListOrderingMode
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.path.ResourcePath

import unnamed.bak
import unnamed.bbc

interface LoyaltyCardService {
    fun createNewCardIdentity(): ResourcePath?
    fun persist(mutableDoc: SyncedData<LoyaltyCard>): bbc<LoyaltyCardPlus>
    fun getAll(): bak<List<LoyaltyCardPlus>>
    fun get(path: ResourcePath): bak<Optional<LoyaltyCardPlus>>
    fun find(provider: WrappedProvider): bak<List<LoyaltyCardPlus>>
    fun putNote(card: LoyaltyCardPlus, text: String)
    fun delete(card: SyncedData<LoyaltyCard>)
    /**
     * A call with no argument resolves to this overload, not to the default parameter below. Both
     * paths end with a null override.
     */
    fun getAllSortedFeed(): bak<List<LoyaltyCardPlus>> = getAllSortedFeed(null)
    fun getAllSortedFeed(override: CardListOrderingMode? = null): bak<List<LoyaltyCardPlus>>

    fun getCardCount(): bak<Int>
}

package priderel

import app.model.LoyaltyCard
import app.settings2.CardListOrderingMode
import app.sync.resources.ResourceProvider
import common.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import sync.SyncedData

/**
 * Read access to the user's cards converted to LoyaltyCardPlus, plus saving and deleting them.
 */
interface LoyaltyCardService {

    /**
     * gets an observable that contains
     * - all [fullcards][LoyaltyCardPlus] in the order from the settings
     */
    fun observeCards(): Observable<List<LoyaltyCardPlus>>

    /**
     * gets an observable that contains
     * - all [fullcards][LoyaltyCardPlus] in the provided order, or in the order from the settings if none is provided
     */
    fun observeAllSorted(sortBy: CardListOrderingMode?): Observable<List<LoyaltyCardPlus>>

    /**
     * gets an observable of all cards
     */
    fun getAll(): Observable<List<LoyaltyCardPlus>>

    /**
     * returns an observable that emits the card if it exists
     */
    fun observeCard(cardIdentity: ResourcePath): Observable<Option<LoyaltyCardPlus>>

    /**
     * returns an observable of the amount of cards of the user
     */
    fun observeCardCount(): Observable<Int>

    /**
     * save the card into the store and only emits the observable after it exists locally
     */
    fun saveCard(card: SyncedData<LoyaltyCard>): Single<LoyaltyCardPlus>

    /**
     * deletes the card from the data store
     *
     * @param cardData the card to delete
     */
    fun deleteCard(cardData: SyncedData<LoyaltyCard>)

    /**
     * A fresh random path under the user's card collection; nothing is stored until a card is
     * saved there.
     */
    fun newCardPath(): ResourcePath

    /**
     * The settings-ordered card list mapped through CardTypeLoadMapper for this provider.
     */
    fun observeCardsByProvider(provider: ResourceProvider): Observable<List<LoyaltyCardPlus>>

    /**
     * Writes to the card's notes/default resource, which the card stream reads back.
     */
    fun setNote(loyaltyCardPlus: LoyaltyCardPlus, note: String)
}

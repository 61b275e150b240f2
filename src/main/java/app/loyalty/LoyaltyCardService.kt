package app.loyalty

import app.model.LoyaltyCard
import app.settings4.CardListMode
import app.sync6.SyncedData
import dto.json.ResourceProvider
import notifications.NotificationSource
import de.belnoza.syncclient.path.ResourcePath

/**
 * Interface for managing and processing loyalty cards
 */
interface LoyaltyCardService {

    /**
     * Creates the path for a new loyaltyCard (You need to [addCard] to store it!)
     * @return the path of the new card
     */
    fun newCardPath(): ResourcePath

    /**
     * Stores a new card (see [newCardPath] for a way to get the card path)
     * @return A single that returns the [LoyaltyCardPlus] once its loaded in the service
     */
    fun addCard(card: SyncedData<LoyaltyCard>): io.reactivex.rxjava3.core.Single<LoyaltyCardPlus>

    /**
     * Observe a listing of all cards
     * @param sortBy, optional sort order. If no value is passed, the settings are queried
     * @return listing of all cards
     */
    fun observeCardsSortedBy(sortBy: CardListMode?): io.reactivex.rxjava3.core.Flowable<List<LoyaltyCardPlus>>

    /**
     * Observe a listing of all cards
     * @return listing of all cards, uses user preference for ordering
     */
    fun observeAllCards(): io.reactivex.rxjava3.core.Flowable<List<LoyaltyCardPlus>>

    /**
     * Observe all cards
     */
    fun observeCardsUnfiltered(): io.reactivex.rxjava3.core.Flowable<List<LoyaltyCardPlus>>

    /**
     * Observes all cards that use the [provider]
     */
    fun observeCardsForProvider(provider: ResourceProvider): io.reactivex.rxjava3.core.Flowable<List<LoyaltyCardPlus>>

    /**
     * Observe a single card identified by its resource path.
     */
    fun observeCard(cardIdentity: ResourcePath): io.reactivex.rxjava3.core.Flowable<LoyaltyCardPlus>

    /**
     * Observe all cards in no particular order; use observeAllCards to get them in the user's
     * chosen order.
     */
    fun observeCards(): io.reactivex.rxjava3.core.Flowable<List<LoyaltyCardPlus>>

    /**
     * Deletes the stored card at the path of cardData; its note is not touched here.
     */
    fun deleteCard(cardData: SyncedData<LoyaltyCard>)

    /**
     * The user's card of [provider] whose input id is [inputId], or a card newly added for them
     * (tagged as added by link); the flag is true when the card was added.
     */
    fun findOrAddCard(provider: ResourceProvider, inputId: String, source: NotificationSource?): io.reactivex.rxjava3.core.Single<Pair<LoyaltyCardPlus, Boolean>>

    /**
     * Update the note for a given user card
     */
    fun updateNote(loyaltyCardPlus: LoyaltyCardPlus, note: String)
}

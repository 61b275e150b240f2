package app.loyalty

import app.model.LoyaltyCard
import app.settings4.CardListMode
import app.sync6.SyncedData
import dto.json.ResourceProvider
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
    fun addCard(card: SyncedData<LoyaltyCard>): l50.r_2<LoyaltyCardPlus>

    /**
     * Observe a listing of all cards
     * @param sortBy, optional sort order. If no value is passed, the settings are queried
     * @return listing of all cards
     */
    fun observeCardsSortedBy(sortBy: CardListMode?): x40.f_2<List<LoyaltyCardPlus>>

    /**
     * Observe a listing of all cards
     * @return listing of all cards, uses user preference for ordering
     */
    fun observeAllCards(): x40.f_2<List<LoyaltyCardPlus>>

    /**
     * Observe all cards
     */
    fun observeCardsUnfiltered(): x40.f_2<List<LoyaltyCardPlus>>

    /**
     * Observes all cards that use the [provider]
     */
    fun observeCardsForProvider(provider: ResourceProvider): x40.f_2<List<LoyaltyCardPlus>>

    /**
     * Observe a single card identified by its resource path.
     */
    fun observeCard(cardIdentity: ResourcePath): x40.f_2<LoyaltyCardPlus>

    /**
     * Observe all cards in no particular order; use observeAllCards to get them in the user's
     * chosen order.
     */
    fun observeCards(): x40.f_2<List<LoyaltyCardPlus>>

    /**
     * Deletes the stored card at the path of cardData; its note is not touched here.
     */
    fun deleteCard(cardData: SyncedData<LoyaltyCard>)

    /**
     * Update the note for a given user card
     */
    fun updateNote(loyaltyCardPlus: LoyaltyCardPlus, note: String)
}

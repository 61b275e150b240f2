package cardlist

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.card.content.CardContent
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import app.settings4.CardListMode
import app.settings4.SettingsService
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import offers.OfferStore
import ui.mvi.BaseViewModel
import ui.mvi.UiState

/**
 * The card list tab: the user's cards in the order from the settings, narrowed by the search query, and the cards
 * selected for the contextual actions (a long press selects a card; while any is selected a tap toggles one).
 */
class CardListViewModel(
    internal val loyaltyCardService: LoyaltyCardService,
    private val settingsService: SettingsService,
    offerStore: OfferStore,
) : BaseViewModel<CardListAction, CardListViewModel.State>() {

    /** Makes the fragment's view model (CardListViewModelFactory calls it). */
    fun interface Factory {
        fun create(): CardListViewModel
    }

    /** A selected card: its path and its provider's, both needed to find the card. */
    data class SelectedStore(val loyaltyCardPath: ResourcePath, val providerPath: ResourcePath)

    /**
     * The cards shown, which of them are selected, whether the list shows search results, and the offer stories
     * (offers placed in the card list's stories) for the bubble row above the cards.
     */
    data class State(
        val cards: List<LoyaltyCardPlus>,
        val selected: List<LoyaltyCardPlus>,
        val isSearchModeEnabled: Boolean,
        val stories: List<CardContent>,
    ) : UiState()

    /** The search field's text; SearchQueryListener sets it on every keystroke. */
    val searchQuery = ObservableField("")

    /** True while the search is open; opening a card ends it. */
    val editing: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)

    private val query = BehaviorProcessor.createDefault("")
    private val selection = BehaviorProcessor.createDefault(emptySet<SelectedStore>())

    /** The cards last seen (in order), for the actions on the selected ones. */
    private var cards: List<LoyaltyCardPlus> = emptyList()

    init {
        searchQuery.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                query.onNext(searchQuery.get().orEmpty())
            }
        })
    }

    override val uiStates: LiveData<State> =
        Flowable.combineLatest(
            loyaltyCardService.observeAllCards().doOnNext { cards = it },
            query,
            selection,
            editing,
            offerStore.all.startWithItem(emptyList()),
        ) { all, term, selected, searching, stories ->
            // a card matches when its store's name or its own label contains the query, in any case
            val shown = if (term.isBlank()) all else all.filter {
                it.provider.name.contains(term.trim(), ignoreCase = true) ||
                    it.loyaltyCard.data.label.orEmpty().contains(term.trim(), ignoreCase = true)
            }
            // the story bubbles are only shown above a non-empty, unfiltered list
            State(shown, all.filter { it.identity() in selected }, searching, if (shown.isEmpty() || term.isNotBlank()) emptyList() else stories)
        }.toLiveData()

    private fun LoyaltyCardPlus.identity() = SelectedStore(loyaltyCard.path, provider.resourcePath)

    fun hasSelections(): Boolean = selection.value!!.isNotEmpty()

    fun toggleStoreSelection(card: LoyaltyCardPlus) {
        val selected = selection.value!!
        val identity = card.identity()
        selection.onNext(if (identity in selected) selected - identity else selected + identity)
    }

    fun clearSelections() = selection.onNext(emptySet())

    /** Deletes the selected cards and ends the selection. */
    fun deleteSelectedCards() {
        val selected = selection.value!!
        cards.filter { it.identity() in selected }.forEach { loyaltyCardService.deleteCard(it.loyaltyCard) }
        clearSelections()
    }

    /** The primary action of a selection of one card: edit it. */
    fun editSelectedCard() {
        val card = cards.singleOrNull { it.identity() in selection.value!! } ?: return
        sendAction(CardListAction.StartEditCard(card.loyaltyCard.path, card.provider.resourcePath))
        clearSelections()
    }

    /** Asks the screen to offer the orderings, the current one checked. */
    suspend fun showOrderingModeDialog() =
        sendAction(CardListAction.ShowCardOrderDialog(settingsService.getCardListOrderingMode()))

    suspend fun changeMode(mode: CardListMode) = settingsService.setCardListOrderingMode(mode)
}

package cardlist

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import android.view.View
import app.card.content.CardContent
import app.card.content.OfferBundle
import app.card.content.PlacementType
import app.card.content.matches
import app.offers2.OfferService
import app.snooze.SnoozeService
import app.tracking.EventSink
import app.abtest.AbOracle
import app.hint.HintState
import app.hint.toHintStyle
import app.hints.HintAction
import app.hints.HintPlus
import app.hints.HintRoute
import app.hints.HintScheduler
import app.hint.HintButton
import javax.inject.Provider
import kotlinx.coroutines.rx3.asFlowable
import kotlinx.coroutines.rx3.rxSingle
import de.belnoza.belnoza.R
import pelrevex.PelreVexState
import java.time.Instant
import android.graphics.Bitmap
import android.graphics.Color
import app.factory.GiftCardService
import app.model.GiftCard
import app.util.DenominationFormatter
import io.reactivex.rxjava3.functions.Supplier
import sync.SyncedData
import app.logo.LogoCache
import app.pass.PassPlus
import app.pass.PassRepository
import app.ui.cardlist.CardListModel
import app.util.monad.Option
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import app.settings4.CardListMode
import app.settings4.SettingsService
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import offers.OfferStore
import points.PointsService
import java.lang.ref.WeakReference
import ui.mvi.BaseViewModel
import ui.mvi.UiState

/**
 * The card list tab: the user's cards in the order from the settings, narrowed by the search query, and the cards
 * selected for the contextual actions (a long press selects a card; while any is selected a tap toggles one).
 */
class CardListViewModel internal constructor(
    internal val loyaltyCardService: LoyaltyCardService,
    private val settingsService: SettingsService,
    offerStore: OfferStore,
    private val passRepository: PassRepository,
    private val logoCache: LogoCache,
    private val pointsService: PointsService,
    internal val analytics: Provider<EventSink>,
    internal val offerService: Provider<OfferService>,
    internal val snoozeService: SnoozeService,
    internal val abOracle: AbOracle,
    private val hintScheduler: HintScheduler,
    private val pelreVexState: PelreVexState,
    @JvmField internal val giftCardService: Provider<GiftCardService>,
) : BaseViewModel<CardListAction, CardListViewModel.State>() {

    /** Makes the fragment's view model (CardListViewModelFactory calls it). */
    fun interface Factory {
        fun create(): CardListViewModel
    }

    /** A selected card: its path and its provider's, both needed to find the card. */
    data class SelectedStore(val loyaltyCardPath: ResourcePath, val providerPath: ResourcePath)

    /**
     * The list's entries (cards, passes, their section headers; CardListEntryCombiner), the selected cards and the number
     * of selected passes, whether the list shows search results, and the offer stories (offers placed in the card list's
     * stories) for the bubble row above the entries.
     */
    data class State(
        val entries: List<CardListModel>,
        val selected: List<LoyaltyCardPlus>,
        val selectedPasses: Int,
        val isSearchModeEnabled: Boolean,
        val stories: List<CardContent>,
        val selectedGiftCards: Int,
    ) : UiState()

    /** The search field's text; SearchQueryListener sets it on every keystroke. */
    val searchQuery = ObservableField("")

    /** True while the search is open; opening a card ends it. */
    val editing: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)

    private val query = BehaviorProcessor.createDefault("")
    private val selection = BehaviorProcessor.createDefault(emptySet<SelectedStore>())
    private val passSelection = BehaviorProcessor.createDefault(emptySet<ResourcePath>())
    private val giftCardSelection = BehaviorProcessor.createDefault(emptySet<ResourcePath>())

    /** The keys of the offers whose impression was reported (OfferImpressionTracker). */
    internal val entryCache = HashMap<String, Boolean>()

    /** The cards last seen (in order), for the actions on the selected ones. */
    private var cards: List<LoyaltyCardPlus> = emptyList()
    private var passes: List<PassPlus> = emptyList()

    init {
        searchQuery.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                query.onNext(searchQuery.get().orEmpty())
            }
        })
    }

    /** The cards (each with its logo, points and selection), the passes, the gift cards and the headers, narrowed by the query; the empty state while there are none. */
    private val entries: Flowable<List<CardListModel>> = Flowable.combineLatest(
        // the story bubbles have their own row in the fragment
        // the featured offer (none while searching or while the last dismissal snoozes it) goes where the hints go
        Flowable.just(Option.None),
        loyaltyCardService.observeAllCards().switchMap(CardListSingleMapper(this)),
        Flowable.combineLatest(Flowable.fromPublisher(passRepository.observePassPlus()).doOnNext { passes = it }, passSelection) { all, selected ->
            all.map { passModel(it, it.syncedPass.path in selected) }
        },
        Flowable.combineLatest(giftCardService.get().all, giftCardSelection) { all, selected ->
            all.map { giftCardModel(it.giftCard, it.giftCard.path in selected) }
        },
        Flowable.combineLatest(
            Flowable.combineLatest(
                query.map { it.isNotBlank() },
                snoozeService.isCardListFeaturedOfferSnoozed(FEATURED_OFFER_SNOOZE_MILLIS).asFlowable(),
            ) { searching, snoozed -> searching || snoozed }.distinctUntilChanged().switchMap(OffersFeedSelector(this)),
            // the sign-up section's entries: none (no built source gives them)
            Flowable.just(emptyList()),
            // no hint until the card list's hints are known
            @Suppress("UNCHECKED_CAST")
            HintScheduler.HintSchedulerDefaults.scheduleDaily(hintScheduler, HintRoute.CardList)
                .map { it as List<HintPlus> }.startWithItem(emptyList()),
            CardListPrioritySelector(this),
        ),
        query,
        // the sign-up banner while the sign-up wall offers one; a tap opens the wall
        rxSingle { pelreVexState.isEligibleForSignupBanner() }.toFlowable().map { eligible ->
            if (!eligible) Option.None
            else Option.Some(
                CardListModel.PelreVexBanner(
                    R.string.sign_up_wall_title_secure_cards, R.string.sign_up_wall_description_partnered_with_klarna,
                    R.color.bui_backgrounds_default_default,
                ) { sendAction(CardListAction.OpenPelreVex) }
            )
        }.startWithItem(Option.None),
        CardListEntryCombiner(this),
    ).switchMap(CardListEntriesMapper)

    override val uiStates: LiveData<State> =
        Flowable.combineLatest(
            entries,
            loyaltyCardService.observeAllCards().doOnNext { cards = it },
            selection,
            passSelection,
            editing,
            offerStore.all.startWithItem(emptyList()),
            giftCardSelection,
        ) { shown, all, selected, selectedPasses, searching, stories, selectedGiftCards ->
            val term = query.value!!
            // the story bubbles are only shown above a non-empty, unfiltered list
            State(
                shown, all.filter { it.identity() in selected }, selectedPasses.size, searching,
                if (CardListModel.EmptyStateModel in shown || term.isNotBlank()) emptyList() else stories,
                selectedGiftCards.size,
            )
        }.toLiveData()

    /** A pass's entry: a tap opens its detail (while anything is selected it toggles the pass), a long press selects it. */
    private fun passModel(pass: PassPlus, isSelected: Boolean) = CardListModel.PassModel(pass, isSelected, { view: View ->
        if (hasSelections()) togglePassSelection(pass) else sendAction(CardListAction.OpenPassDetails(pass, WeakReference(view)))
    }, { togglePassSelection(pass) })

    /**
     * A gift card's entry: its product, denomination and colour, its logo looked up on subscription; a tap opens its
     * detail (while anything is selected it toggles the gift card), a long press selects it.
     */
    private fun giftCardModel(card: SyncedData<GiftCard>, isSelected: Boolean) = CardListModel.GiftCardModel(
        card.path.asString(),
        card.data.logoColorScheme?.colorPrimary?.run { Color.rgb(red.toInt(), green.toInt(), blue.toInt()) } ?: Color.BLACK,
        DenominationFormatter.format(card.data.denomination),
        // a gift card has no label of its own
        "",
        card.data.productName.orEmpty(),
        @Suppress("UNCHECKED_CAST")
        io.reactivex.Flowable.fromPublisher(Flowable.defer(GiftCardLookupSupplier(this, card) as Supplier<Flowable<common.monad.Option<*>>>))
            .map { Option.of(it.value as Bitmap?) },
        isSelected, CardSelectionClickHandler(this, card), CardSelectionToggleAction(this, card),
    )

    fun toggleGiftCardSelection(card: SyncedData<GiftCard>) = giftCardSelection.toggle(card.path)

    private fun togglePassSelection(pass: PassPlus) = passSelection.toggle(pass.syncedPass.path)

    /** Adds [item] to the selection, or takes it out when it is in. */
    private fun <T : Any> BehaviorProcessor<Set<T>>.toggle(item: T) =
        value!!.let { selected -> onNext(if (item in selected) selected - item else selected + item) }

    /**
     * A hint's entry: its style, message, title and icon; its button records the acceptance and follows its link, its
     * dismiss button records the dismissal (the hint scheduler then leaves it out).
     */
    fun mapHintToListItem(hint: HintPlus): CardListModel = hint.hint.wrappedContent.let {
        CardListModel.HintStateModel(
            HintState(
                hint.hint.icon.toHintStyle(), it.message, it.title, it.icon,
                positiveAction = it.positiveButtonTitle?.let { text ->
                    HintButton(text) {
                        hintScheduler.unregister(hint)
                        (hint.hint.action as? HintAction.DeepLink)?.let { link -> sendAction(CardListAction.OpenUrl(link.url)) }
                    }
                },
                negativeAction = it.dismissButtonTitle?.let { text -> HintButton(text) { hintScheduler.register(hint) } },
            )
        )
    }

    private fun LoyaltyCardPlus.identity() = SelectedStore(loyaltyCard.path, provider.resourcePath)

    fun hasSelections(): Boolean =
        selection.value!!.isNotEmpty() || passSelection.value!!.isNotEmpty() || giftCardSelection.value!!.isNotEmpty()

    fun toggleStoreSelection(card: LoyaltyCardPlus) = selection.toggle(card.identity())

    fun clearSelections() {
        selection.onNext(emptySet())
        passSelection.onNext(emptySet())
        giftCardSelection.onNext(emptySet())
    }

    /** Deletes the selected cards, passes and gift cards and ends the selection. */
    fun deleteSelectedCards() {
        val selected = selection.value!!
        cards.filter { it.identity() in selected }.forEach { loyaltyCardService.deleteCard(it.loyaltyCard) }
        passes.filter { it.syncedPass.path in passSelection.value!! }.forEach { passRepository.deletePass(it.syncedPass) }
        giftCardSelection.value!!.forEach { giftCardService.get().deleteGiftCard(it) }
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

    companion object {
        /** How long a dismissed featured offer stays hidden. */
        const val FEATURED_OFFER_SNOOZE_MILLIS = 7L * 24 * 60 * 60 * 1000

        /** The sign-up section: the sign-up entries as they are. */
        fun buildSignupSection(signUpModels: List<CardListModel>): List<CardListModel> = signUpModels

        /** A card's entry, rebuilt whenever its logo, its points or its selection changes (CardListItemBuilder). */
        fun buildCardFeed(card: LoyaltyCardPlus, viewModel: CardListViewModel): Flowable<CardListModel.CardModel> =
            Flowable.combineLatest(
                viewModel.logoCache.loadLogo(card.provider),
                viewModel.pointsService.getState(card),
                viewModel.selection.map(SelectedCardFilter(card)),
                // the list shows no offer mark on a card
                Flowable.just(false),
                CardListItemBuilder(card, viewModel),
            )
    }
}

/** All offers, one bundle for each of an offer's placements. */
fun OfferService.offers(): Flowable<List<OfferBundle>> =
    getAll().map { all -> all.flatMap { offer -> offer.placements.map { OfferBundle(offer, it) } } }

/** The bundles placed in the given place. */
fun List<OfferBundle>.filterOffers(type: PlacementType): List<OfferBundle> = filter { type.matches(it.offerPlacement) }

/** The featured offer was dismissed: it is snoozed from now on. */
suspend fun DismissFeaturedOfferCoroutine(viewModel: CardListViewModel) =
    viewModel.snoozeService.setCardListFeaturedOfferSnoozed(Instant.now())

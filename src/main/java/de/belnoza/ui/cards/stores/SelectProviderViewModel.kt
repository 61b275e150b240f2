/*
 * Builds the provider list for adding a card and reports which provider the user picks. The preset
 * provider collection is loaded from the synced store, narrowed to store-list entries and sorted,
 * then filtered by the enabled regions. Both lists, the top providers, the latest search term and
 * the ids of providers offering a sign-up are combined into one UI state exposed as LiveData. The
 * combiner and the click handlers call back into this view model to build entries and headers,
 * while searchState gathers the flags sent with the selection event. Custom providers are written
 * to the user's own collection under a fresh id.
 */
package de.belnoza.ui.cards.stores

import account.AccountService
import analytics.events.StoreSelectedEvent
import analytics.store2.DisplaySource
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.cards.CardTypeRepository
import app.dispatch.GalteVexService
import app.imagery.ArgedString
import app.logo.LogoCache
import app.region.RegionRepository
import app.storage.providers.PrideZaService
import app.sync.resources.ResourceProvider
import app.sync.resources.ResourceProvider.PredefinedProvider
import app.sync5.SyncedDataStoreApi
import app.tracking.EventSink
import app.ui.selectprovider.PresetLogger
import app.ui.selectprovider.ProviderListUiState
import app.ui.selectprovider.ProviderSearchState
import app.ui.selectprovider.ProviderSorter
import app.ui.selectprovider.ProviderUiCombiner
import dagger.Lazy
import de.belnoza.belnoza.R
import de.belnoza.syncclient.path.CollectionPath
import dto.json.ProviderCodecs
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.rx3.asFlowable
import signup.SignUp
import ui.mvi.BaseViewModel
import java.text.Collator
import app.cardtypes.provider.ProviderRepositoryImpl.Companion.CUSTOM_PROVIDERS
import app.cardtypes.provider.ProviderRepositoryImpl.Companion.PRESET_PROVIDERS
import app.model.LoyaltyCardCustomProvider
import app.util.monad.Option
import io.reactivex.rxjava3.core.Single
import java.util.UUID

/**
 * The provider list of the "add a card" screen: the top providers and all store-list providers of
 * the enabled regions, or the search results for the typed term (falling back to all regions).
 */
class SelectProviderViewModel(
    val source: String,
    val cardTypeRepository: CardTypeRepository,
    private val syncStore: SyncedDataStoreApi,
    private val regionRepository: RegionRepository,
    private val topProvidersService: PrideZaService,
    private val galteVexService: GalteVexService,
    private val logoCache: LogoCache,
    private val accountService: AccountService,
    val eventSink: Lazy<EventSink>,
) : BaseViewModel<SelectProviderAction, ProviderListUiState>() {

    /**
     * Holds injection providers so a view model can be built per screen source; each create call
     * asks every provider for an instance, while the event sink stays lazy and is only resolved
     * when a selection is reported.
     */
    class Factory(
        private val cardTypeRepository: javax.inject.Provider<CardTypeRepository>,
        private val syncStore: javax.inject.Provider<SyncedDataStoreApi>,
        private val regionRepository: javax.inject.Provider<RegionRepository>,
        private val topProvidersService: javax.inject.Provider<PrideZaService>,
        private val galteVexService: javax.inject.Provider<GalteVexService>,
        private val logoCache: javax.inject.Provider<LogoCache>,
        private val accountService: javax.inject.Provider<AccountService>,
        private val eventSink: Lazy<EventSink>,
    ) {
        /**
         * The source string is later matched against the DisplaySource labels; with no matching
         * label, selections are never reported.
         */
        fun create(source: String) = SelectProviderViewModel(
            source,
            cardTypeRepository.get(),
            syncStore.get(),
            regionRepository.get(),
            topProvidersService.get(),
            galteVexService.get(),
            logoCache.get(),
            accountService.get(),
            eventSink,
        )
    }

    /**
     * A provider with the name it is searched and sorted by.
     */
    data class ProviderItem(val name: String?, val provider: PredefinedProvider)

    companion object {
        /**
         * The providers whose name or one of whose common search terms contains [searchTerm]
         * (ignoring case), ordered by name.
         */
        fun filterProviders(searchTerm: String, providers: List<PredefinedProvider>): List<ProviderItem> {
            // Surrounding spaces are dropped, so "  mar " matches the name "ABC Market"; a term
            // that is blank after trimming is contained in every string, so all providers are
            // returned.
            val term = searchTerm.trim()
            // A provider matches by its name or by any of its common search terms; each item
            // carries the provider's name for the comparator.
            return providers
                .filter { provider ->
                    provider.name.contains(term, ignoreCase = true) ||
                        provider.data.commonSearchTerms.any { it.contains(term, ignoreCase = true) }
                }
                .map { ProviderItem(it.name, it) }
                .sortedWith(ProviderNameComparator())
        }
    }

    /**
     * Replaced by copies rather than changed in place; onScroll sets hasScrolled, and
     * setSelectedProvider reads the flags and persisted term as they are at the moment of the
     * pick.
     */
    var searchState = ProviderSearchState()

    /**
     * Keeps only the latest term; with replay 1 and DROP_OLDEST, tryEmit always succeeds, and the
     * seeded empty term lets the combineLatest below emit before anything has been typed.
     */
    val searchTermFlow = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .also { it.tryEmit("") }

    /**
     * The sign-ups last seen, to start the sign-up form for a provider that offers one.
     */
    private var signUps: List<SignUp> = emptyList()

    /**
     * Each emission of the preset collection is rebuilt from scratch: entries are wrapped, those
     * not visible in the store list are dropped, and the rest is ordered by ProviderSorter with
     * the default locale's Collator.
     */
    private val allProviders: Flowable<List<PredefinedProvider>> =
        syncStore.loadCollection(CollectionPath(PRESET_PROVIDERS), ProviderCodecs.LOYALTY_CARD_PROVIDERS)
            .map { list ->
                list.map { PredefinedProvider(sync.SyncedData(it.path, it.data)) }
                    .filter { it.data.visibleInStoreList }
            }
            .map(ProviderSorter(this, Collator.getInstance())::apply)

    /**
     * Re-filters whenever the provider list or the region state emits; a provider stays if at
     * least one of its regions is enabled, so one with no regions is never kept.
     */
    private val providersForEnabledRegions: Flowable<List<PredefinedProvider>> =
        Flowable.combineLatest(allProviders, regionRepository.observeState()) { providers, regionState ->
            providers.filter { provider -> provider.data.regions.any { it in regionState.enabledRegions } }
        }.doOnNext(PresetLogger.instance::accept)

    /**
     * The cached signUps are set before the ids are mapped, so createStoreItem can find the
     * sign-up for any id in the list it receives; the identifier a/b/xyz yields xyz, and one
     * without a slash is kept whole. Starting with an empty list keeps the combined state from
     * waiting on this service.
     */
    private val signUpProviderIds: Flowable<List<String>> =
        galteVexService.getAll()
            .doOnNext { signUps = it }
            // the reference names the provider's path; the list knows a provider by the path's id
            .map { list -> list.map { it.providerReference.identifier.substringAfterLast('/') } }
            .startWithItem(emptyList())

    /**
     * combineLatest emits only once all five sources have emitted, then on every change of any of
     * them, and ProviderUiCombiner turns each set into the UI state. An error is handed to
     * FeedErrorHandler for the stream to resume with, and the LiveData subscribes only while it
     * has active observers.
     */
    val providerListState: LiveData<ProviderListUiState> =
        Flowable.combineLatest(
            providersForEnabledRegions,
            allProviders,
            topProvidersService.getTopProviders(),
            searchTermFlow.asFlowable().doOnNext(SearchQueryLogger::accept),
            signUpProviderIds,
        ) { enabled, all, top, term, signUpIds -> ProviderUiCombiner(this).apply(enabled, all, top, term, signUpIds) }
            .onErrorResumeNext(FeedErrorHandler()::apply)
            .toLiveData()

    override val uiStates: LiveData<ProviderListUiState> get() = providerListState

    fun onScroll() {
        searchState = searchState.copy(hasScrolled = true)
    }

    /**
     * The entry of one provider; [withSponsoringBanner] marks the top providers, whose selection
     * is reported as a top store.
     */
    fun createStoreItem(
        provider: PredefinedProvider,
        withSponsoringBanner: Boolean,
        signUpIds: List<String>,
        isLastItem: Boolean,
    ): StoreListItem {
        // A sign-up is looked up only for ids offered in this emission, matched by the same last
        // path segment; when none is found the entry gets no sign-up action.
        val signUp = if (provider.resourceKey in signUpIds) {
            signUps.firstOrNull { it.providerReference.identifier.substringAfterLast('/') == provider.resourceKey }
        } else null
        // The logo is requested with the provider re-wrapped in the type the logo cache takes, and
        // selection goes through SelectProviderLambda, which carries whether the provider is a top
        // store.
        return StoreListItem.StoreEntryModel(
            providerName = ArgedString.PlainText(provider.name),
            providerLogo = ProviderLogo.Predefined(
                logoCache.loadLogo(dto.json.ResourceProvider.PredefinedProvider(app.sync6.SyncedData(provider.path, provider.data)))
                    .map(BitmapToImageMapper::apply)
            ),
            onProviderSelected = SelectProviderLambda(this, provider, withSponsoringBanner),
            onSignUpSelected = signUp?.let { { sendAction(SelectProviderAction.StartLoyaltyGalteVex(it, provider)) } },
            isLastItem = isLastItem,
        )
    }

    /**
     * The explanation of the list's order; a plain header when the list below is empty.
     */
    fun createSectionHeader(isEmpty: Boolean): StoreListItem =
        if (isEmpty) StoreListItem.SectionHeaderModel(R.string.tooltip_section_explanation) else StoreListItem.TooltipBubbleModel()

    /**
     * Reports the picked provider together with the search state.
     */
    fun setSelectedProvider(provider: ResourceProvider, isTopStore: Boolean) {
        // Without a DisplaySource whose label equals source, the method returns before the event
        // sink is even resolved.
        val displaySource = DisplaySource.values().firstOrNull { it.label == source } ?: return
        eventSink.get().dispatch(
            StoreSelectedEvent(
                provider,
                displaySource,
                isTopStore,
                searchState.hasUsedIndex,
                searchState.hasScrolled,
                searchState.hasUsedSearch,
                searchState.persistedSearchTerm,
            )
        )
    }

    /**
     * The entry shown when no provider matches [searchTerm]: picking it adds a card for the term.
     */
    fun createNotInListItem(searchTerm: String): StoreListItem =
        StoreListItem.StoreEntryModel(
            providerName = ArgedString.PlainText(searchTerm),
            providerLogo = ProviderLogo.Custom,
            onProviderSelected = LoadProviderAction(this),
            onSignUpSelected = null,
            isLastItem = true,
        )

    /**
     * The first store-list provider (of any region) whose name equals [name], ignoring case.
     */
    fun findPresetByName(name: String): Single<Option<PredefinedProvider>> =
        allProviders.firstOrError().map { providers ->
            providers.find { it.name.equals(name, ignoreCase = true) }?.let { Option.Some(it) } ?: Option.None
        }

    /**
     * Stores a new custom provider named [name] among the user's custom providers.
     */
    fun createCustomProvider(name: String): ResourceProvider.CustomProvider {
        // Needs a signed-in session: a null session store or id makes the !! throw. Each call gets
        // a random UUID as resource id, so creating the same name twice yields two providers.
        val path = CollectionPath("users", accountService.sessionStore?.id?.value!!, CUSTOM_PROVIDERS)
            .resource(UUID.randomUUID().toString())
        val data = LoyaltyCardCustomProvider(name, emptyMap())
        // The save result is not used here; the returned provider is built from the same path and
        // data.
        syncStore.save(app.sync6.SyncedData(path, data), ProviderCodecs.LOYALTY_CARD_CUSTOM_PROVIDERS)
        return ResourceProvider.CustomProvider(sync.SyncedData(path, data))
    }
}

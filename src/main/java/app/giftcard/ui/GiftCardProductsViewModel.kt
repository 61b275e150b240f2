/*
 * Combines the product stream, a refresh state, a search state, the account credential state and
 * the daily hints into one store UI state, exposed as LiveData. The screen drives it through
 * public processors: searchActive and searchQuery hold the current search, and refreshRequests
 * starts a refresh. Product taps and other view events go out through sendAction. Each dependency
 * is a dagger Lazy resolved on first get; the service, account and hint lazies are resolved during
 * construction, because the uiStates initializer calls get.
 */
package app.giftcard.ui

import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import account.AccountService
import app.factories.EventSink
import app.hint.HintState
import app.hints.HintPlus
import app.hints.HintRoute
import app.hints.HintScheduler
import app.model.GiftCardProduct
import app.network.NetworkManager
import app.sync5.SyncJobId
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import app.util.monad.Option
import dagger.Lazy
import de.belnoza.syncclient.path.ResourcePath
import giftcard.GiftCardProductService
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.PublishProcessor
import app.localization.pickLocalized
import ui.mvi.BaseViewModel

/**
 * The gift card store: the products of the enabled regions in sections, a name search over them,
 * a pull-to-refresh of the products and the first store hint.
 */
class GiftCardProductsViewModel internal constructor(
    val accountService: Lazy<AccountService>,
    val giftCardService: Lazy<GiftCardProductService>,
    val syncStore: Lazy<SyncedDataStoreApi>,
    val networkChecker: Lazy<NetworkManager>,
    val reporter: Lazy<EventSink>,
    internal val hintScheduler: Lazy<HintScheduler>,
) : BaseViewModel<ViewEvent, GiftCardStoreUiState>() {

    /**
     * Keeps the same six lazies so the view model can be built later; each create returns a new
     * instance that shares them.
     */
    class Factory internal constructor(
        private val accountService: Lazy<AccountService>,
        private val giftCardService: Lazy<GiftCardProductService>,
        private val syncStore: Lazy<SyncedDataStoreApi>,
        private val networkChecker: Lazy<NetworkManager>,
        private val reporter: Lazy<EventSink>,
        private val hintScheduler: Lazy<HintScheduler>,
    ) {
        fun create(): GiftCardProductsViewModel =
            GiftCardProductsViewModel(accountService, giftCardService, syncStore, networkChecker, reporter, hintScheduler)
    }

    enum class Section { TOP_GIFT_CARDS, RECOMMENDED, POPULAR_NOW, ONLINE_SHOPPING, ONLINE_SERVICES, OTHER }

    enum class ViewMode { CARD, LIST }

    sealed class ListEntry {
        object Placeholder : ListEntry()
        data class SearchResults(val products: List<Product>) : ListEntry()
        data class SectionHeader(@StringRes val title: Int) : ListEntry()
        data class Section(val title: SectionHeader, val products: List<Product>) : ListEntry()
        data class Hint(val hint: HintState) : ListEntry()
        data class Product(
            val name: String,
            val slogan: String?,
            val backgroundColor: Int,
            val viewMode: ViewMode,
            val onClick: () -> Unit,
        ) : ListEntry()
    }

    /** Set to scroll the list to its top once; the list resets it. */
    val scrollToTopState = mutableStateOf(false)

    /**
     * A BehaviorProcessor with a default emits at once to each subscriber, so searchState has
     * values before the user types anything.
     */
    val searchActive: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)

    val searchQuery: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")

    /**
     * A PublishProcessor replays nothing, so a request sent before uiStates is observed is lost.
     */
    val refreshRequests: PublishProcessor<SyncJobId> = PublishProcessor.create()

    /**
     * switchMap drops the running refresh when a new request arrives. startWithItem supplies
     * INACTIVE first, because combineLatest in uiStates emits nothing until every source has a
     * value.
     */
    private val refreshState: Flowable<SyncState> = refreshRequests
        .switchMap(LoadProductsMapper(this))
        .doOnNext(ErrorStateHandler(this))
        .startWithItem(SyncState.INACTIVE)

    /**
     * distinctUntilChanged stops a repeated search state, such as the same query sent twice, from
     * emitting again.
     */
    private val searchState: Flowable<Option<String?>> =
        Flowable.combineLatest(searchActive, searchQuery, SearchStateMapper).distinctUntilChanged()

    /**
     * onErrorReturn turns the first error from any source into one final state from
     * ErrorStateMapper and ends the stream, so later product or account changes are no longer
     * shown.
     */
    override val uiStates: LiveData<GiftCardStoreUiState> =
        Flowable.combineLatest(
            giftCardService.get().observeProducts(),
            refreshState,
            searchState,
            accountService.get().observeAccountCredentialState().map(ProductItemMapper),
            HintScheduler.HintSchedulerDefaults.scheduleDaily(hintScheduler.get(), HintRoute.GiftCardStore)
                .map { @Suppress("UNCHECKED_CAST") (it as List<HintPlus>) },
            // The search icon is always offered; the combiner decides from the products.
            Flowable.just(true),
            StoreStateCombiner(this)
        ).onErrorReturn(ErrorStateMapper(this)).toLiveData()

    val uiState: LiveData<GiftCardStoreUiState> get() = uiStates

    fun createProductItem(
        viewMode: ViewMode,
        section: Section,
        product: SyncedData<GiftCardProduct>,
        isSearching: Boolean,
    ): ListEntry.Product {
        val data = product.data
        // A product without a colour scheme gets backgroundColor 0. Otherwise each channel is
        // truncated to an Int and packed as an opaque colour, so 255, 128, 0 gives 0xFFFF8000. The
        // click handler captures the product's path.
        return ListEntry.Product(
            name = data.productName.orEmpty(),
            slogan = data.advertisementSloganRegistered?.let { pickLocalized(it) },
            backgroundColor = data.logoColorScheme?.colorPrimary
                ?.let { android.graphics.Color.rgb(it.red.toInt(), it.green.toInt(), it.blue.toInt()) } ?: 0,
            viewMode = viewMode,
            onClick = { openProduct(product.path) },
        )
    }

    private fun openProduct(path: ResourcePath) {
        sendAction(ViewEvent.OpenProductDetail(path))
    }

    fun onViewEvent(event: ViewEvent) {
        sendAction(event)
    }

    /**
     * Passes the dismissed hint to the scheduler's register method.
     */
    fun onHintDismissed(hint: HintPlus) {
        hintScheduler.get().register(hint)
    }
}

/*
 * Turns the repository's stream of gift card orders into screen states for a transactions list.
 * Each emitted order list is sorted, and each order becomes a small stream of an optional list
 * item. That item is built from the order's product snapshot or, when the snapshot is absent, from
 * the product fetched by reference. The latest items are combined, the empty ones are dropped, and
 * the rest are grouped under day labels; an empty result yields a splash state instead. Work runs
 * on the IO scheduler, errors end the feed after logging, and the result is exposed as LiveData.
 */
package de.belnoza.ui.giftcards.overview.transactions

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.util4.fromEpochMillis
import de.belnoza.belnoza.R
import app.giftcard.model.GiftCardState
import app.giftcard.model.GiftCardTransactionItem
import app.util.DenominationFormatter
import app.factory.GiftCardProductRepository
import kotlinx.collections.immutable.toImmutableMap
import app.logging.Logger2
import app.model.ColorScheme
import app.model.FundingCardBasedGiftCardOrder
import app.model.FundingCardBasedGiftCardOrderStateCode
import app.model.GiftCardProduct
import app.model.SyncObjectReference
import app.util.monad.Option
import app.util5.toResourcePath
import app.account.clicks.LoadingSplashModel
import app.base.BaseViewModel
import app.giftcards.ui.TimestampComparator
import app.imagery.ArgedString
import app.imagery.plainText
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import org.reactivestreams.Publisher
import sync.SyncedData
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class GiftCardTransactionsViewModel(
    private val giftCardProductService: dagger.Lazy<GiftCardProductRepository>
) : BaseViewModel<TransactionsAction, TransactionsState>() {

    /**
     * Assigned once at the end of init; uiStates only exposes it.
     */
    private val uiState: LiveData<TransactionsState>

    override val uiStates get() = uiState

    init {
        // switchMap drops the inner streams of the previous order list whenever the repository
        // emits a new list, so only the latest list is rendered.
        val transactions: Flowable<TransactionsState> =
            giftCardProductService.get().observeAllProducts()
                .switchMap { it: List<SyncedData<FundingCardBasedGiftCardOrder>> ->
                    if (it.isEmpty()) {
                        // An empty order list goes straight to an empty result, because
                        // combineLatest over no sources completes without emitting and no new
                        // state would reach the screen.
                        Flowable.just<List<Option<GiftCardTransactionItem>>>(listOf())
                    } else {
                        // Inner streams are built in sorted order and the combined array keeps
                        // that order, which later sets the order of rows within each day group;
                        // nothing is combined until every per-order stream has emitted at least
                        // once.
                        val all = it.sortedWith(Companion.SORT_ORDER)
                            .map { variant: SyncedData<FundingCardBasedGiftCardOrder> ->

                                val productSnapshot = variant.data.productSnapshot

                                // Without a snapshot, the item follows the product state stream
                                // and is rebuilt whenever that product changes.
                                if (productSnapshot == null) {
                                    giftCardProductService.get()
                                        .observeProductState(variant.data.productReference.toResourcePath())
                                        .switchMap { productResource ->
                                            // Null product data gives an empty Option.
                                            val product = (productResource as SyncedData<*>).data as GiftCardProduct?
                                            Flowable.just<Option<GiftCardTransactionItem>>(
                                                if (product == null) Option.None
                                                else Option.of(buildTransactionItem(variant, product.productName.orEmpty(), product.logoColorScheme, product.logo))
                                            )
                                        }
                                } else {
                                    // With a snapshot, the item is known at once and emits a
                                    // single value.
                                    Flowable.just<Option<GiftCardTransactionItem>>(
                                        Option.of(
                                            buildTransactionItem(
                                                variant,
                                                productSnapshot.productName,
                                                productSnapshot.logoColorScheme,
                                                productSnapshot.logo
                                            )
                                        )
                                    )
                                }
                            }

                        // Per-order results are handed to FilterTransactions, which keeps
                        // only Option entries.
                        Flowable.combineLatest(
                            all,
                            FilterTransactions
                        )
                    }
                }
                .doOnNext(ItemCountLogger())
                .map { list: List<Option<GiftCardTransactionItem>> ->
                    val items = list.mapNotNull {
                        // None entries, from products with no data, are dropped here.
                        it.getOrNull()
                    }
                    // If no items remain, including when every product lookup gave None, the state
                    // falls to the NoTransactions branch.
                    if (items.isNotEmpty()) {
                        // Day numbers are local epoch days in the system zone, so an item is
                        // "today" only when its day number equals this one.
                        val today = java.time.LocalDate.now(ZoneId.systemDefault()).toEpochDay()
                        // Transactions are grouped under a day label: today, yesterday, a date or no timestamp
                        val map = items.groupBy {

                            // Null for items without a timestamp, which then all share one label.
                            val day = it.timestamp?.let { ts -> fromEpochMillis(ts).toLocalDate().toEpochDay() }

                            // Example: if today is epoch day 19000, day 19000 gets the today
                            // label, 18999 the yesterday label, and 18998 or any other day a
                            // formatted long date.
                            when (day) {
                                // The cast widens the first branch so the when resolves to
                                // ArgedString rather than the resource subtype.
                                null -> ArgedString.Resource(R.string.giftcard_date_no_timestamp) as ArgedString
                                today -> ArgedString.Resource(R.string.giftcard_date_today)
                                today - 1 -> ArgedString.Resource(R.string.giftcard_date_yesterday)
                                else -> fromEpochMillis(
                                        it.timestamp ?: -1L
                                    )
                                        .atZoneSameInstant(
                                            ZoneId.systemDefault()
                                        )
                                        .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
                                        .plainText()
                            }
                        }.toImmutableMap()
                        // groupBy keeps keys in order of first appearance, so day groups follow
                        // the sorted order; the row callback turns a tap into an open action.
                        TransactionsState.ShowTransactions(
                            map,
                            ::openTransaction
                        )
                    } else {
                        TransactionsState.NoTransactions(
                            LoadingSplashModel(
                                lottieAnimation = R.raw.anim_wallet,
                                title = R.string.giftcard_transactions_loading,
                                positiveAction = R.string.error_action_retry to GoToStoreAction(
                                    this
                                )
                            )
                        )
                    }
                }
        val scheduler = Schedulers.io()
        val subscribed = transactions.subscribeOn(scheduler)
        // On any error the feed logs and completes without another state, so the LiveData keeps
        // its last value and gets no further updates.
        val withFallback = subscribed.onErrorResumeNext(FeedErrorHandler()).observeOn(scheduler)
        // toLiveData subscribes to the chain while the LiveData has active observers.
        uiState = withFallback.toLiveData()
    }

    /**
     * Passes on only the order path of the tapped item as the open-details action.
     */
    private fun openTransaction(item: GiftCardTransactionItem) {
        sendAction(TransactionsAction.OpenTransactionDetails(item.orderPath))
    }

    /**
     * Lets a host hand out this view model through a single getter.
     */
    interface HasViewModel {
        fun getViewModel(): GiftCardTransactionsViewModel
    }

    companion object {

        /**
         * One comparator shared by all instances.
         */
        private val SORT_ORDER = TimestampComparator()

        /**
         * Logs how many results each combined emission holds, before None entries are removed.
         */
        private class ItemCountLogger : Consumer<List<*>> {
            override fun accept(result: List<*>) {
                Logger2.d("GiftCardTransactionsViewModel size -> ${result.size}")
            }
        }

        /**
         * Every Throwable is logged twice and mapped to the same empty flowable.
         */
        private class FeedErrorHandler : Function<Throwable, Publisher<TransactionsState>> {
            override fun apply(t: Throwable): Publisher<TransactionsState> {
                Logger2.e(t, "${TransactionsState::class.java} feed failed")
                Logger2.e(t, "GiftCardTransactionsViewModel: fetching gift card transaction details state feed error")
                return Flowable.empty()
            }
        }
    }

    /**
     * Builds one list row from an order plus the name, colors and logo picked by the caller, so
     * snapshot-based and fetched products share this path.
     */
    private fun buildTransactionItem(
        variant: SyncedData<FundingCardBasedGiftCardOrder>,
        name: String,
        colorScheme: ColorScheme?,
        logo: SyncObjectReference?
    ): GiftCardTransactionItem {
        // Null when the order has no creation timestamp; such rows land in the no-timestamp group.
        val timestamp = variant.data.creationTimestamp?.value
        // Without a logo reference, the row gets a stream of a single None instead of a bitmap
        // load.
        @Suppress("UNCHECKED_CAST")
        val logo = (logo?.let { giftCardProductService.get().loadLogo(it) } ?: Flowable.just(Option.None)) as Flowable<Option<android.graphics.Bitmap>>
        val state = variant.data.state

        // Only CompletedOrderState maps to Loaded; the pending, requested, authentication and
        // listed Fatal codes map to Unloaded, and any other code, including null, throws.
        val status = when (state.code) {
            FundingCardBasedGiftCardOrderStateCode.CompletedOrderState -> GiftCardState.Loaded
            FundingCardBasedGiftCardOrderStateCode.PendingOrderState,
            FundingCardBasedGiftCardOrderStateCode.RequestedByClientOrderState,
            FundingCardBasedGiftCardOrderStateCode.AuthenticationRequestedByBackendOrderState,
            FundingCardBasedGiftCardOrderStateCode.AuthenticationCompletedByClientOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalAuthenticationDeniedOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalCurrencyMismatchOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalDeclinedByIssuerOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalExpiredOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalGenericOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalInsufficientFundsOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalInteractiveAuthenticationFailedOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalInvalidCardDataOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalProductUnavailableOrderState -> GiftCardState.Unloaded
            else -> throw NoWhenBranchMatchedException()
        }
        // Missing color components default to 0, so a product without a color scheme gets black;
        // state.code!! cannot fail here because a null code already threw above.
        return GiftCardTransactionItem(
            timestamp,
            logo,
            name,
            variant.path,
            variant.data.giftCard?.toResourcePath(),
            DenominationFormatter.format(variant.data.productVariant.denomination),
            Color.rgb(
                colorScheme?.colorPrimary?.red?.toInt() ?: 0,
                colorScheme?.colorPrimary?.green?.toInt() ?: 0,
                colorScheme?.colorPrimary?.blue?.toInt() ?: 0
            ),
            status,
            state.code!!
        )
    }
}

package de.belnoza.ui.giftcards.overview.transactions

import Lk.I_2
import Lk.L_2
import android.graphics.Color
import androidx.lifecycle.P_2
import app.base.BaseViewModel
import datetime.fromEpochMillis
import de.belnoza.R
import de.belnoza.ui.giftcards.overview.transactions.model.GiftCardTransactionItem
import de.belnoza.ui.giftcards.overview.transactions.model.TransactionStatus
import format.TextFormatter
import app.factory.GiftCardProductRepository
import kotlinx.collections.immutable.toImmutableMap
import app.logging.Logger2
import app.giftcards.ui.ProductResourceMapper
import app.giftcards.ui.TimestampComparator
import app.model.ColorScheme
import app.model.FundingCardBasedGiftCardOrder
import app.model.FundingCardBasedGiftCardOrderStateCode
import model.ProductConfiguration
import common.monad.Option
import resource.ErrorFactory
import app.account.clicks.LoadingSplashModel
import app.imagery.ArgedString
import strings.plainText
import sync.SyncedData
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.concurrent.TimeUnit

class GiftCardTransactionsViewModel(
    private val giftCardProductService: g9.a_2<GiftCardProductRepository>
) : BaseViewModel<TransactionsAction, TransactionsState>() {

    private val uiState: P_2<TransactionsState>

    override val uiStates get() = uiState

    init {
        val transactions: Bk.f_2<TransactionsState> =
            giftCardProductService.get().observeAllProducts()
                .D { it: List<SyncedData<FundingCardBasedGiftCardOrder>> ->
                    if (it.isEmpty()) {
                        // With no orders an empty list is emitted, so the later step finds no
                        // items and shows the Loading splash instead of an empty Loaded state.
                        Bk.f_2.u<List<*>>(listOf<Any>())
                    } else {
                        // Sorting before mapping keeps items, and the groups built from them, in
                        // SORT_ORDER order, since groupBy keeps first-seen order.
                        val all = it.sortedWith(Companion.SORT_ORDER)
                            .map { variant: SyncedData<FundingCardBasedGiftCardOrder> ->

                                val productSnapshot = variant.value.productSnapshot

                                // Without a stored product snapshot, the name, colours and logo
                                // come from the product state looked up by reference through
                                // ProductResourceMapper.
                                if (productSnapshot == null) {
                                    giftCardProductService.get()
                                        .observeProductState(ErrorFactory.toResourcePath(variant.value.productReference))
                                        .D(
                                            ProductResourceMapper(
                                                this,
                                                variant
                                            )
                                        )
                                } else {
                                    Bk.f_2.u<Option<GiftCardTransactionItem>>(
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

                        // Per-order results are handed to TransactionResultFilter, which keeps
                        // only Option entries.
                        Bk.f_2.i<Any, List<*>>(
                            all,
                            TransactionResultFilter()
                        )
                    }
                }
                .o(ItemCountLogger(), Hk.a_2.d, Hk.a_2.c)
                .v { list: List<Option<*>> ->
                    val items = list.mapNotNull {
                        // Orders whose Option holds no value are dropped here.
                        it.value() as GiftCardTransactionItem?
                    }
                    // No displayable items, whether from no orders or from every Option being
                    // empty, means the Loading splash with a retry action.
                    if (items.isNotEmpty()) {
                        // Day numbers are whole UTC epoch days from integer division by 86,400,000
                        // ms. For example, 172,800,000 ms is day 2, so an item is "today" only
                        // when its day number equals this one.
                        val today = java.time.Instant.now()
                            .toEpochMilli() / TimeUnit.DAYS.toMillis(1L)
                        // Transactions are grouped under a day label: today, yesterday, a date or no timestamp
                        val map = items.groupBy {

                            // A null timestamp gives a null day, which lands in the no-timestamp
                            // group.
                            val day = it.timestamp?.div(TimeUnit.DAYS.toMillis(1L))

                            when (day) {
                                null -> ArgedString.Resource(R.string.giftcard_date_no_timestamp)
                                today -> ArgedString.Resource(R.string.giftcard_date_today)
                                // The previous epoch day is labelled yesterday. Every other day is
                                // labelled with a LONG localized date in the system zone.
                                today - 1 -> ArgedString.Resource(R.string.giftcard_date_yesterday)
                                else -> plainText(
                                    fromEpochMillis(
                                        it.timestamp ?: -1L
                                    )
                                        .atZoneSameInstant(
                                            ZoneId.systemDefault()
                                        )
                                        .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
                                )
                            }
                        }.toImmutableMap()
                        TransactionsState.Loaded(
                            map,
                            ::openTransaction
                        )
                    } else {
                        TransactionsState.Loading(
                            LoadingSplashModel(
                                R.raw.anim_wallet,
                                R.string.giftcard_transactions_loading,
                                null,
                                R.string.error_action_retry to RetryAction(
                                    this
                                )
                            )
                        )
                    }
                }
        val scheduler = Yk.a_2.b
        val subscribed = transactions.C(scheduler)
        val withFallback = L_2(subscribed, FeedErrorHandler()).E(scheduler)
        uiState = P_2(withFallback)
    }

    /**
     * Passed into the Loaded state as the tap callback for an item.
     */
    private fun openTransaction(item: GiftCardTransactionItem) {
        sendAction(TransactionsAction.OpenTransaction(item))
    }

    interface HasViewModel {
        fun getViewModel(): GiftCardTransactionsViewModel
    }

    companion object {

        private val SORT_ORDER = TimestampComparator()

        /**
         * Logs only the list size, never the items.
         */
        private class ItemCountLogger : Fk.f_2<List<*>> {
            override fun accept(result: List<*>) {
                Logger2.d("GiftCardTransactionsViewModel size -> ${result.size}")
            }
        }

        /**
         * Every Throwable is logged twice and mapped to the same I_2.b value.
         */
        private class FeedErrorHandler : Fk.n_2<Throwable, I_2> {
            override fun apply(t: Throwable): I_2 {
                Logger2.e(t, "${TransactionsState::class.java} feed failed")
                Logger2.e(t, "GiftCardTransactionsViewModel: fetching gift card transaction details state feed error")
                return I_2.b
            }
        }
    }

    private fun buildTransactionItem(
        variant: SyncedData<FundingCardBasedGiftCardOrder>,
        name: String,
        colorScheme: ColorScheme,
        logo: ProductConfiguration?
    ): GiftCardTransactionItem {
        // A missing creation timestamp stays null and is grouped under no timestamp.
        val timestamp = variant.value.creationTimestamp?.value
        val logo = giftCardProductService.get().loadLogo(logo)
        val state = variant.value.state

        // Only CompletedOrderState shows as Completed. Pending, authentication and all Fatal
        // states show as InProgress, and any other code throws.
        val status = when (state.code) {
            FundingCardBasedGiftCardOrderStateCode.CompletedOrderState -> TransactionStatus.Completed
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
            FundingCardBasedGiftCardOrderStateCode.FatalProductUnavailableOrderState -> TransactionStatus.InProgress
            else -> throw NoWhenBranchMatchedException()
        }
        // The raw state code is passed along as well, so failed orders stay distinguishable from
        // pending ones. Color.rgb gives an opaque colour, so red 255, green 0, blue 0 becomes
        // 0xFFFF0000.
        return GiftCardTransactionItem(
            timestamp,
            logo,
            name,
            variant.path,
            ErrorFactory.toResourcePath(variant.value.giftCardReference),
            TextFormatter.format(variant.value.productVariant.code),
            Color.rgb(
                colorScheme.colorPrimary.red.toInt(),
                colorScheme.colorPrimary.green.toInt(),
                colorScheme.colorPrimary.blue.toInt()
            ),
            status,
            state.code
        )
    }
}

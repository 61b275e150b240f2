/*
 * Assembles one analytics snapshot of the payment state from seven injected services.
 * getAnalyticsPaymentData hands nine feeds, in a fixed order, to f_2.j together with a
 * nine-argument lambda. That lambda passes their values to composeAnalyticsPaymentData, which
 * unwraps Optional and SyncedValue wrappers and converts card and application statuses into wallet
 * enums. The payment card feed is a single property reused by every call to
 * getPaymentCardPlusData, while transaction lists and auto top-up results are reduced by two
 * private n_2 mappers. The companion Provider lets callers obtain the source from the injector
 * graph.
 */
package de.belnoza.pay.data.analytics

import a60.SyncResources
import ab0.m_2
import ab0.n_2
import androidx.annotation.Keep
import b20.TransactionSummary.TransactionCounts
import bz.WalletData
import bz.WalletService
import c60.Optional
import dd.toPAN
import gb0.d0_2
import hy.InjectorHolder
import iy.PaymentCardPlusData
import java.util.concurrent.TimeUnit
import n20.FundingSourceService
import nu.WalletCardStatus
import nu.WalletPaymentApplicationStatus
import ny.AutoTopUpService
import o20.FundingSource
import oy.AutoTopUpResult
import p60.SyncStore
import py.PaymentApplicationStatus
import py.PaymentCardStatus
import q60.SyncedValue
import ty.PaymentService
import w10.AnalyticsPaymentData
import w10.PaymentAnalyticsSource
import wa0.f_2
import xy.SignUpService
import zw.AutoTopUpConfig
import zw.FundingPaymentCard
import zw.PaymentApplication
import zw.PaymentCard
import zw.PaymentCardDecommission
import zw.PaymentCardDigitization
import zy.TransactionService
import zy.TransactionStatus

/**
 * Holds no mutable state; every feed it returns is built from the constructor's services and the
 * shared card feed.
 */
@Keep
class AnalyticsPaymentProviderImpl(
    private val payService: PaymentService,
    private val signUpService: SignUpService,
    private val transactionService: TransactionService,
    private val fundingSourceService: FundingSourceService,
    private val syncStore: SyncStore,
    private val walletService: WalletService,
    private val autoTopUpService: AutoTopUpService
) : PaymentAnalyticsSource {

    @Keep
    companion object Provider : PaymentAnalyticsSource.Factory {

        /**
         * get() does not construct this class; it returns whatever PaymentAnalyticsSource the
         * graph from InjectorHolder.get() provides.
         */
        @Keep
        override fun get(): PaymentAnalyticsSource = InjectorHolder.get().paymentAnalyticsSource()
    }

    /**
     * For each card value, a null card or a card without paymentCardInfo yields a ready
     * PaymentCardPlusData with null personalization through f_2.x. Otherwise the sync store is
     * observed under the card's PAN for PERSONALIZATION, and that feed is given to d0_2 with a
     * PaymentCardPlusDataMapper built from the same synced card.
     */
    private fun getPaymentCardPlusData(): f_2<PaymentCardPlusData> {
        return paymentCardFeed.G(n_2<SyncedValue<PaymentCard?>, f_2<PaymentCardPlusData>> { syncedPaymentCard ->
            val paymentCard = syncedPaymentCard.value
            paymentCard?.paymentCardInfo?.let { cardInfo ->
                d0_2(syncStore.observe(cardInfo.toPAN(), SyncResources.PERSONALIZATION), PaymentCardPlusDataMapper(syncedPaymentCard))
            } ?: f_2.x(PaymentCardPlusData(paymentCard, null))
        })
    }

    private fun getPaymentApplicationState() = signUpService.getPaymentApplication()

    /**
     * The full transaction list from transactionService.getAll() is reduced to per-status counts
     * by TransactionCountMapper.
     */
    private fun getNumberOfTransactions(): f_2<TransactionCounts> = d0_2(transactionService.getAll(), TransactionCountMapper)

    // Shared feed, kept subscribed for one second after the last subscriber leaves
    private val paymentCardFeed: f_2<SyncedValue<PaymentCard?>> = payService.paymentCardFeed
            .y(tb0.a_2.b)
            .F(tb0.a_2.b)
            .z()
            .K(1L, TimeUnit.SECONDS, tb0.a_2.b)

    private fun getFundingCards() = fundingSourceService.fundingCards

    private fun getFundingSourcePreference() = fundingSourceService.fundingSourcePreference

    private fun getDecommissionData() = payService.decommissionData


    private fun getWalletData() = walletService.getWalletData()

    private fun isCardDigitized() = walletService.isPaymentCardDigitized()

    /**
     * Called only from the lambda in getAnalyticsPaymentData; it reads its nine inputs and returns
     * a new AnalyticsPaymentData without touching any field of this class.
     */
    private fun composeAnalyticsPaymentData(
            paymentCardPlusData: PaymentCardPlusData,
            paymentApplicationState: Optional<PaymentApplication>,
            numberOfTransactions: TransactionCounts,
            fundingCards: List<SyncedValue<FundingPaymentCard>>,
            fundingSource: Optional<FundingSource>,
            cardDigitized: SyncedValue<PaymentCardDigitization>,
            walletData: WalletData,
            autoTopUpConfig: Optional<AutoTopUpConfig>,
            decommissionData: SyncedValue<PaymentCardDecommission>
    ): AnalyticsPaymentData {
        val paymentCard = paymentCardPlusData.paymentCard
        val paymentApplication = paymentApplicationState.orNull()
        val personalizationData = paymentCardPlusData.personalizationData
        // Only an ActiveFundingSource yields a funding card; an empty Optional or any other
        // FundingSource type leaves activeFundingSource null.
        val activeFundingSource = (fundingSource.orNull() as? FundingSource.ActiveFundingSource)?.fundingCard
        val digitizationStatus = cardDigitized.value
        // Each wallet field is null when its part of walletData is null; for example, a null
        // paymentCardDetails nulls both walletPaymentCardDetails and walletNumberOfCards.
        // cardStatuses are converted one by one in list order, and decommissionInfo is null when
        // the synced value is null.
        return AnalyticsPaymentData(paymentCard = paymentCard,
                paymentApplication = paymentApplication,
                personalizationData = personalizationData,
                numberOfTransactions = numberOfTransactions,
                fundingCards = fundingCards,
                activeFundingSource = activeFundingSource,
                paymentCardDigitization = digitizationStatus,
                walletPaymentApplicationState = walletData.paymentApplicationStatus?.toWalletPaymentApplicationStatus(),
                walletPaymentCardDetails = walletData.paymentCardDetails?.status?.mapToWalletCardStatus(),
                walletNumberOfCards = walletData.paymentCardDetails?.count,
                walletCardsStates = walletData.cardStatuses?.map { it.mapToWalletCardStatus() },
                setupAutoTopUp = autoTopUpConfig.orNull(),
                decommissionInfo = decommissionData.value?.info
        )
    }

    /**
     * As a when expression with no else branch, it must cover every PaymentCardStatus constant, so
     * adding one fails compilation until it is mapped here. Most names carry over unchanged, while
     * CL_READY becomes CONTACTLESS_READY and the CVM names gain CUSTOMER_VERIFICATION_METHOD.
     */
    private fun PaymentCardStatus.mapToWalletCardStatus(): WalletCardStatus = when (this) {
        PaymentCardStatus.VOID -> WalletCardStatus.VOID
        PaymentCardStatus.PERSONALIZED_WITH_RESETTING_CVM -> WalletCardStatus.PERSONALIZED_WITH_RESETTING_CUSTOMER_VERIFICATION_METHOD
        PaymentCardStatus.PERSONALIZED_WITHOUT_CVM -> WalletCardStatus.PERSONALIZED_WITHOUT_CUSTOMER_VERIFICATION_METHOD
        PaymentCardStatus.PERSONALIZED_RESETTING_PIN -> WalletCardStatus.PERSONALIZED_RESETTING_PIN
        PaymentCardStatus.PERSONALIZED -> WalletCardStatus.PERSONALIZED
        PaymentCardStatus.INITIALIZED -> WalletCardStatus.INITIALIZED
        PaymentCardStatus.SUSPENDED_INIT -> WalletCardStatus.SUSPENDED_INIT
        PaymentCardStatus.SUSPENDED_PERSO -> WalletCardStatus.SUSPENDED_PERSO
        PaymentCardStatus.SUSPENDED -> WalletCardStatus.SUSPENDED
        PaymentCardStatus.SUSPENDED_BY_USER -> WalletCardStatus.SUSPENDED_BY_USER
        PaymentCardStatus.CL_READY -> WalletCardStatus.CONTACTLESS_READY
        PaymentCardStatus.STOPPED -> WalletCardStatus.STOPPED
        PaymentCardStatus.NOT_PERSONALIZED -> WalletCardStatus.NOT_PERSONALIZED
    }

    /**
     * Exhaustive in the same way as the card mapping; only REGISTERED_WO_CVM changes its name, to
     * REGISTERED_WITHOUT_CUSTOMER_VERIFICATION_METHOD.
     */
    private fun PaymentApplicationStatus.toWalletPaymentApplicationStatus(): WalletPaymentApplicationStatus = when (this) {
        PaymentApplicationStatus.STOPPED -> WalletPaymentApplicationStatus.STOPPED
        PaymentApplicationStatus.ELIGIBLE -> WalletPaymentApplicationStatus.ELIGIBLE
        PaymentApplicationStatus.SECURED -> WalletPaymentApplicationStatus.SECURED
        PaymentApplicationStatus.SIGNED_UP -> WalletPaymentApplicationStatus.SIGNED_UP
        PaymentApplicationStatus.REGISTERED_WO_CVM -> WalletPaymentApplicationStatus.REGISTERED_WITHOUT_CUSTOMER_VERIFICATION_METHOD
        PaymentApplicationStatus.REGISTERED_RESETTING_PIN -> WalletPaymentApplicationStatus.REGISTERED_RESETTING_PIN
        PaymentApplicationStatus.REGISTERED -> WalletPaymentApplicationStatus.REGISTERED
        PaymentApplicationStatus.SUSPENDED -> WalletPaymentApplicationStatus.SUSPENDED
        PaymentApplicationStatus.NOT_ELIGIBLE -> WalletPaymentApplicationStatus.NOT_ELIGIBLE
        PaymentApplicationStatus.INITIALIZATION_ERROR -> WalletPaymentApplicationStatus.INITIALIZATION_ERROR
    }

    private object TransactionCountMapper : n_2<List<TransactionStatus>, TransactionCounts> {
        /**
         * Each field scans the whole list once, so there are eight passes in all. A status of none
         * of the eight types is not counted, and an empty list gives zeros everywhere. For
         * [Pending, Completed, Completed], the result is pending 1, completed 2 and 0 for the
         * rest.
         */
        override fun apply(transactions: List<TransactionStatus>): TransactionCounts {
            return TransactionCounts(
                    pending = transactions.count { it is TransactionStatus.Pending },
                    completed = transactions.count { it is TransactionStatus.Completed },
                    declined = transactions.count { it is TransactionStatus.Declined },
                    cancelled = transactions.count { it is TransactionStatus.Cancelled },
                    refunded = transactions.count { it is TransactionStatus.Refunded },
                    reversed = transactions.count { it is TransactionStatus.Reversed },
                    chargeback = transactions.count { it is TransactionStatus.Chargeback },
                    other = transactions.count { it is TransactionStatus.Other },
            )
        }
    }

    /**
     * The auto top-up feed is passed to d0_2 with AutoTopUpConfigMapper, which unwraps each result
     * into its config.
     */
    private fun getAutoTopUpConfiguration(): f_2<Optional<AutoTopUpConfig>> = d0_2(autoTopUpService.observeAutoTopUpConfig(), AutoTopUpConfigMapper)

    /**
     * The nine feeds and the lambda parameters t1 to t9 match by position, so reordering a feed
     * must be mirrored in the lambda. Every getter except the shared card feed's source is called
     * again on each call.
     */
    override fun getAnalyticsPaymentData(): f_2<AnalyticsPaymentData> = f_2.j(
            getPaymentCardPlusData(),
            getPaymentApplicationState(),
            getNumberOfTransactions(),
            getFundingCards(),
            getFundingSourcePreference(),
            isCardDigitized(),
            getWalletData(),
            getAutoTopUpConfiguration(),
            getDecommissionData(),
            m_2 { t1, t2, t3, t4, t5, t6, t7, t8, t9 ->
                composeAnalyticsPaymentData(
                        paymentCardPlusData = t1,
                        paymentApplicationState = t2,
                        numberOfTransactions = t3,
                        fundingCards = t4,
                        fundingSource = t5,
                        cardDigitized = t6,
                        walletData = t7,
                        autoTopUpConfig = t8,
                        decommissionData = t9
                )
            }
    )

    private object AutoTopUpConfigMapper : n_2<Optional<AutoTopUpResult>, Optional<AutoTopUpConfig>> {
        // Both an empty input and a result whose value is null hand null to Optional.of; otherwise
        // the result's value becomes the content.
        override fun apply(autoTopUpResult: Optional<AutoTopUpResult>): Optional<AutoTopUpConfig> {
            return Optional.of(autoTopUpResult.orNull()?.value)
        }
    }
}

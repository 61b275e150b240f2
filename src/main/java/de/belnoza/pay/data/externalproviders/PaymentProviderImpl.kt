/*
 * Builds payment-related feeds from injected services. Most methods pair a service feed with one
 * of the small mapper, combiner or logger classes in this package. The reactivation feed combines
 * the payment card feed and the transaction list, each given its logger, through a lambda that
 * calls isPaymentReactivationNeeded. Callers obtain the instance through the companion factory,
 * which reads it from the injected component.
 */
package de.belnoza.pay.data.externalproviders

import androidx.annotation.Keep
import optional.OptionalValue
import de.belnoza.syncclient.path.ResourcePath
import deeplink.DeepLinkProcessor
import gb0.d0_2
import gb0.k_2
import injection.InjectorHolder
import insurance.InsuranceService
import paymentdeeplink.PaymentDeepLinkProcessor
import paymentprovider.PaymentProvider
import sync.SyncedValue
import payservice.PaymentService
import wa0.f_2
import paymodel.PaymentCard
import transaction.TransactionService
import transaction.TransactionStatus
import autotopup.AutoTopUpService
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

@Keep
class PaymentProviderImpl(
    private val payService: PaymentService,
    private val transactionService: TransactionService,
    private val autoTopUpService: AutoTopUpService,
    private val insuranceService: InsuranceService,
    private val paymentDeepLinkProcessor: PaymentDeepLinkProcessor
) : PaymentProvider {

    override fun getPaymentDeepLinkProcessor(): DeepLinkProcessor {
        return paymentDeepLinkProcessor
    }

    @Keep
    companion object Provider : PaymentProvider.Factory {
        private const val TAG = "PaymentAccountProviderImpl"
        /**
         * Seven days, which is 604,800,000 milliseconds. This is the idle period after which
         * reactivation is needed.
         */
        private val WEEK_IN_MILLIS = TimeUnit.DAYS.toMillis(7L)

        @Keep
        override fun get(): PaymentProvider {
            return InjectorHolder.getComponent().paymentProvider()
        }
    }

    // Needed when the card holds a positive balance and the latest transaction is at least a week old.
    private fun isPaymentReactivationNeeded(
        paymentCard: SyncedValue<PaymentCard>,
        transactions: List<TransactionStatus>
    ): Boolean {
        // A null anywhere from value down to the amount counts as no positive balance. A zero
        // balance is also false.
        val hasPositiveBalance = paymentCard.value?.account?.balance?.amount?.value?.let { it > BigDecimal.ZERO } ?: false
        // Picks the latest entry by timestamp millis regardless of list order. On ties, the first
        // such entry wins.
        val lastTransaction = transactions.maxByOrNull { it.timestamp().millis }

        // Example: the last transaction is at T. At now = T + 7 days the sum is 0, so the result
        // is true. At T + 6 days the sum is positive, so the result is false. An empty list gives
        // false even when the balance is positive.
        return when {
            !hasPositiveBalance -> false
            lastTransaction == null -> false
            else -> (
                    lastTransaction.timestamp().millis + WEEK_IN_MILLIS - System.currentTimeMillis())
                    .let { it <= 0 }
        }
    }

    override fun getTransactionResourcePath(transactionId: String): f_2<OptionalValue<ResourcePath>> {
        // A new TransactionPathLookup is made for each call because it holds the requested id.
        return d0_2(transactionService.all, TransactionPathLookup(transactionId))
    }

    override fun hasAutoTopUpConfiguration(): f_2<Boolean> {
        // True as soon as a configuration exists, even if it is not enabled. Unlike
        // isAutoTopUpAvailable, this does not check the state.
        return d0_2(autoTopUpService.configurationFeed(), HasPaymentCardMapper.getInstance())
    }

    override fun hasPostPurchaseInsurance(): f_2<Boolean> {
        val paymentInsuranceFeed = insuranceService.insuranceFeed()

        return d0_2(
            paymentInsuranceFeed,
            InsurancePresenceMapper.getInstance()
        )
    }

    /**
     * Gives true only when the transaction list contains a top-up and the configuration state is
     * Enabled. The matcher's result arrives as the combiner's booleanValue.
     */
    override fun isAutoTopUpAvailable(): f_2<Boolean> {
        return f_2.d(
            d0_2(
                transactionService.all,
                AutoTopUpTransactionMatcher.getInstance()
            ),
            autoTopUpService.configurationFeed(),
            AutoTopUpAvailabilityCombiner.getInstance()
        )
    }

    override fun isPaymentCardActiveFlow(): f_2<Boolean> {
        return payService.paymentCardActiveFeed()
    }

    override fun isPaymentReactivationNeededFeed(): f_2<Boolean> {
        return f_2.d(
            k_2(payService.paymentCardFeed(), PaymentCardFeedLogger.getInstance(), cb0.a_2.d, cb0.a_2.c),
            k_2(transactionService.all, TransactionFeedLogger.getInstance(), cb0.a_2.d, cb0.a_2.c),
            ab0.b_2<SyncedValue<PaymentCard>, List<TransactionStatus>, Boolean> { paymentCard, transactions ->
                isPaymentReactivationNeeded(paymentCard, transactions)
            }
        )
    }

}

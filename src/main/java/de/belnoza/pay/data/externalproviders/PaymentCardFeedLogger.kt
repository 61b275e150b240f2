/*
 * Logs each synced value it receives through Logger with a fixed message prefix.
 * PaymentProviderImpl passes it together with the payment card feed.
 */
package de.belnoza.pay.data.externalproviders

import ab0.f_2
import sync.SyncedValue
import logging.Logger

class PaymentCardFeedLogger : f_2<SyncedValue<*>> {

    companion object {
        private val instance = PaymentCardFeedLogger()

        fun getInstance(): PaymentCardFeedLogger {
            return instance
        }
    }

    override fun accept(it: SyncedValue<*>) {
        Logger.log("PaymentAccountProviderImpl paymentCardFeed on next $it")
    }

}

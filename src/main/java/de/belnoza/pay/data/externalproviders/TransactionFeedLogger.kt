/*
 * Logs each transaction list it receives through Logger with a fixed message prefix.
 * PaymentProviderImpl passes it together with the transaction feed.
 */
package de.belnoza.pay.data.externalproviders

import ab0.f_2
import logging.Logger
import transaction.TransactionStatus

class TransactionFeedLogger : f_2<List<TransactionStatus>> {

    companion object {
        private val instance = TransactionFeedLogger()

        fun getInstance(): TransactionFeedLogger {
            return instance
        }
    }

    override fun accept(it: List<TransactionStatus>) {
        Logger.log("PaymentAccountProviderImpl transactions on next $it")
    }

}

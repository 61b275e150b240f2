/*
 * Reports whether a list of transaction statuses holds any detailed entry of kind TopUp. One
 * shared instance is handed out.
 */
package de.belnoza.pay.data.externalproviders

import ab0.n_2
import paymodel.TransactionKind
import transaction.TransactionStatus

class AutoTopUpTransactionMatcher : n_2<List<TransactionStatus>, Boolean> {

    companion object {
        private val instance = AutoTopUpTransactionMatcher()

        fun getInstance(): AutoTopUpTransactionMatcher {
            return instance
        }
    }

    override fun apply(transactionList: List<TransactionStatus>): Boolean {
        // Entries that are not TransactionStatus.Detailed, or whose details are null, never match.
        // An empty list gives false.
        return transactionList.any { transaction ->
            (transaction as? TransactionStatus.Detailed)?.details?.kind ==
                    TransactionKind.TopUp
        }
    }

}

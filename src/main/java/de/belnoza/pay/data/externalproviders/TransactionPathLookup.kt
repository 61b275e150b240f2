/*
 * Finds the first transaction whose resource path has the given resourceId and wraps that path in
 * an OptionalValue.
 */
package de.belnoza.pay.data.externalproviders

import ab0.n_2
import optional.OptionalValue
import de.belnoza.syncclient.path.ResourcePath
import transaction.TransactionStatus

class TransactionPathLookup(
    private val transactionId: String
) : n_2<List<TransactionStatus>, OptionalValue<ResourcePath>> {

    override fun apply(transactionList: List<TransactionStatus>): OptionalValue<ResourcePath> {
        // With no match, or with an empty list, null is passed to OptionalValue.of. When several
        // entries share the id, the earliest in list order wins.
        return transactionList.firstOrNull { transaction ->
            transaction.resourcePath().resourceId == transactionId
        }.let { transaction ->
            OptionalValue.of(transaction?.resourcePath())
        }
    }

}

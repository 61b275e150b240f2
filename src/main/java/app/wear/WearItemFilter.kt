/*
 * Keeps only the loyalty card entries from a mixed array, in their original order.
 */
package app.wear

import app.wallet.WalletPass

object WearItemFilter : Fk.n_2<Array<Any?>, List<WalletPass.LoyaltyCard>> {
    override fun apply(all: Array<Any?>): List<WalletPass.LoyaltyCard> {
        return all.filterIsInstance<WalletPass.LoyaltyCard>()
    }
}

/*
 * Runs as a suspend block: it logs the simple class name of the wallet state it was built with,
 * then redraws the dev activity's cards from that activity's card store.
 */
package de.belnoza.pay.ui.dev

import de.belnoza.pay.data.wallet.WalletState
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/** Shows the wallet's cards again for each new [walletState]. */
class WalletStateBlock(private val walletState: WalletState, private val activity: DevPaymentActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Logger.info("wallet state " + walletState.javaClass.simpleName)
        activity.showCards(activity.cardStore)
    }
}

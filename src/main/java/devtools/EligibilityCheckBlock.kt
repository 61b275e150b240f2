package devtools

import android.content.pm.PackageManager
import de.belnoza.pay.data.wallet.WalletState
import de.belnoza.pay.ui.dev.DevPaymentActivity
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * The wallet's eligibility check: a wallet that the pay backend has as not registered yet becomes
 * eligible when the device can emulate a payment card (NFC host card emulation) and the pay backend
 * offers the card product to the account, else not eligible; the result is stored as its new state.
 */
class EligibilityCheckBlock(private val activity: DevPaymentActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val walletService = activity.walletService
        val state = walletService.loadWalletState()
        if (state != WalletState.NotInitialized && state != WalletState.Eligible && state != WalletState.NotEligible) return
        val deviceCanPay = activity.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)
        val offered = walletService.getProductConfig() != null
        Logger.info("eligibility: device can pay $deviceCanPay, product offered $offered")
        walletService.updateMpaState(if (deviceCanPay && offered) WalletState.Eligible else WalletState.NotEligible)
    }
}

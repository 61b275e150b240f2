package uy

import de.belnoza.pay.data.wallet.WalletState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import wallet.WalletService

/** Where the digitisation of the payment card into the wallet on this device stands, from the wallet state. */
class DigitizationService(private val walletService: WalletService) {

    fun observeDigitizationState(): Flow<WalletState.Registered.NoDigitisedCard> =
        walletService.observeWalletState().map { state ->
            when (state) {
                is WalletState.Registered.NoDigitisedCard -> state
                is WalletState.Registered -> WalletState.Registered.NoDigitisedCard.Completed
                else -> WalletState.Registered.NoDigitisedCard.Nothing
            }
        }.distinctUntilChanged()
}

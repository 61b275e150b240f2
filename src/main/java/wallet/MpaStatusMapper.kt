package wallet

import com.cysafen.cbp.wallet.common.model.MpaStatus
import de.belnoza.pay.data.wallet.WalletState

/**
 * Maps the wallet SDK's status of the mobile payment application to the app's wallet state. A
 * registered wallet starts without a digitised card until the card state says otherwise.
 */
object MpaStatusMapper {
    fun map(status: MpaStatus): WalletState = when (status) {
        MpaStatus.NOT_INITIALIZED -> WalletState.NotInitialized
        MpaStatus.ELIGIBLE -> WalletState.Eligible
        MpaStatus.NOT_ELIGIBLE -> WalletState.NotEligible
        MpaStatus.REGISTERED -> WalletState.Registered.NoDigitisedCard.Nothing
        MpaStatus.SUSPENDED -> WalletState.Suspended
        MpaStatus.STOPPED -> WalletState.Stopped
    }
}

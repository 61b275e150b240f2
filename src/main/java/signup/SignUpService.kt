package signup

import de.belnoza.pay.data.wallet.WalletState
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.asObservable
import wallet.WalletService

/**
 * The pay sign-up's payment application: the wallet's mobile payment application as the pay
 * backend keeps it (WalletService), as a feed for the pay developer screen.
 */
class SignUpService(private val walletService: WalletService) {

    /** The application's state by name, and whether a registered application is there to remove. */
    data class Feed(val message: String, val isEnabled: Boolean)

    /** The current state first, then each change. */
    fun feed(): Observable<Feed> = walletService.observeWalletState().asObservable()
        .map { Feed(it.javaClass.simpleName, it is WalletState.Registered) }
}

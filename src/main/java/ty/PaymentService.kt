package ty

import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxMaybe
import wallet.WalletService

/** The account's payment card and its payment applications in the wallet on this device, from the pay backend. */
class PaymentService(private val walletService: WalletService) {

    /** The payment card with the token of the newest digital card made of it on this device (null when none). */
    data class Card(val number: String, val frozen: Boolean, val lastDeviceToken: String?)

    /** The payment applications of the wallet (its digital cards); nothing when the pay backend can't be reached. */
    fun observeState(): Observable<List<WalletService.DigitalCard>> =
        rxMaybe { walletService.getDigitalCards() }.toObservable()

    /** The account's payment card; nothing while the account has none. */
    fun observeCard(): Flow<Card> = flow {
        val card = walletService.getCard() ?: return@flow
        emit(Card(card.number, card.frozen, walletService.getDigitalCards().lastOrNull()?.id))
    }
}

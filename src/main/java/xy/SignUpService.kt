/*
 * Turns the wallet's observed "personal details sent" value into a stream of verification states.
 * Each subscription runs the rxObservable block again, so it first calls loadUserData and then
 * forwards every value the wallet flow emits, mapped to a state.
 */
package xy

import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable
import wallet.WalletService

/** The pay sign-up's verification of the card holder: whether the pay backend holds their personal details. */
class SignUpService(private val walletService: WalletService) {

    enum class VerificationState(private val text: String) {
        UNKNOWN("unknown"),
        DETAILS_MISSING("personal details missing"),
        DETAILS_SENT("personal details sent");

        fun description() = text
    }

    fun observeSignUpState(): Observable<VerificationState> = rxObservable {
        walletService.loadUserData()
        // A null value means the answer isn't known yet, so it maps to UNKNOWN rather than to
        // missing.
        walletService.observeUserData().collect { sent ->
            send(
                when (sent) {
                    null -> VerificationState.UNKNOWN
                    true -> VerificationState.DETAILS_SENT
                    false -> VerificationState.DETAILS_MISSING
                }
            )
        }
    }
}

package de.belnoza.pay.ui.signup

import account.AccountService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.lock.AppLockGate
import de.belnoza.pay.data.wallet.WalletState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import wallet.WalletService
import wz.NoUiState

/**
 * Leads through the payment card's sign-up: whenever what is known about the user changes (device
 * lock, personal details at the pay backend, wallet), the first step still missing is shown.
 */
class PaySignUpViewModel(
    private val accountService: AccountService,
    val deviceSecurityProvider: AppLockGate,
    private val walletService: WalletService
) : BaseViewModel<PaySignUpAction, NoUiState>() {

    interface Factory {
        fun create(): PaySignUpViewModel
    }

    /** The device lock's state; the host publishes it again after the secure-device step. */
    class Updates<T>(initial: T) {
        internal val values = MutableStateFlow(initial)
        fun publish(value: T) {
            values.value = value
        }
    }

    override val uiStates: LiveData<NoUiState> = MutableLiveData(NoUiState)

    val deviceSecureUpdates = Updates(deviceSecurityProvider.isDeviceSecure())

    init {
        viewModelScope.launch {
            combine(deviceSecureUpdates.values, walletService.observeUserData(), walletService.observeWalletState()) { secure, userData, wallet ->
                nextStep(secure, userData, wallet)
            }.filterNotNull().distinctUntilChanged().collect { sendAction(it) }
        }
        viewModelScope.launch { walletService.loadUserData() }
        walletService.refresh()
    }

    /** Null while the personal details are still being looked up. */
    private fun nextStep(secure: Boolean, userData: Boolean?, wallet: WalletState): PaySignUpAction? = when {
        accountService.sessionStore?.registered != true -> PaySignUpAction.ShowAccountRegistration
        !secure -> PaySignUpAction.ShowSecureDevice
        userData == null -> null
        !userData -> PaySignUpAction.ShowUserData
        wallet == WalletState.Suspended || wallet == WalletState.Stopped -> PaySignUpAction.Close
        wallet == WalletState.Eligible -> PaySignUpAction.ShowPaymentCard
        wallet is WalletState.Registered.NoDigitisedCard -> PaySignUpAction.ShowUserVerificationExplanation
        wallet is WalletState.Registered -> PaySignUpAction.OpenPayNavigator
        else -> PaySignUpAction.ShowBenefits
    }
}

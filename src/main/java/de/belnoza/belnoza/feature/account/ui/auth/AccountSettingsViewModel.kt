/*
 * Turns account data and two UI flags into a stream of screen states, and emits actions for the
 * activity to carry out. combineLatest merges five sources and maps each merged set to a state
 * whose click handlers log analytics events and send actions. The result is exposed as LiveData.
 * The activity writes to the two BehaviorSubjects, which only set the hasPhoneNumberChanged and
 * hasLoginMethodChanged flags of the state.
 */
package de.belnoza.belnoza.feature.account.ui.auth

import account.AccountService
import account.buildAuthMethod
import accountrecovery.AccountRecoveryCredentialsState
import app.tracking.EventSink
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import auth.AccountIdentity
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import events.ClickedAccountSettingsLogOutEvent
import events.ClickedAccountSettingsSwitchAccountEvent
import kotlinx.coroutines.launch
import app.base.BaseViewModel
import pelrevex.PelreVexState
import account.settings.AccountSettingsUiState
import util.maskPhoneNumber

internal class AccountSettingsViewModel(
    val analytics: EventSink,
    val accountService: AccountService,
    val pelreVexService: PelreVexState,
) :
    BaseViewModel<AccountSettingsAction, AccountSettingsUiState>() {
    /**
     * Starting at false lets combineLatest emit before anything is pushed, because it waits until
     * every source has produced a value.
     */
    val logOutWarningShown: BehaviorSubject<Boolean> = BehaviorSubject.createDefault<Boolean>(false)
    val changeLoginMethodWarningShown: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * The combiner ignores the account status value, which only triggers a new state, and
     * distinctUntilChanged on it and on both flags skips repeated values.
     * BackpressureStrategy.LATEST keeps only the newest flag when the consumer falls behind.
     */
    override val uiStates: LiveData<AccountSettingsUiState> =
            Flowable.combineLatest(
                accountService.observeAccountStatus().distinctUntilChanged(),
                accountService.getMfaPhoneNumber(),
                logOutWarningShown
                    .toFlowable(BackpressureStrategy.LATEST)
                    .distinctUntilChanged(),
                changeLoginMethodWarningShown
                    .toFlowable(BackpressureStrategy.LATEST)
                    .distinctUntilChanged(),
                accountService.observeAccountCredentialState(),
            ) { _, phoneNumber, hasPhoneNumberChanged: Boolean, hasLoginMethodChanged: Boolean, recoveryCredentials: AccountRecoveryCredentialsState ->
                val maskedPhoneNumber = phoneNumber.getOrNull()?.phoneNumber?.let { maskPhoneNumber(it) }
                // An account with no identity throws here, and onErrorResumeNext below catches the
                // error and ends the stream. For example, recovery credentials that build to
                // AccountIdentity.None leave the screen on its last state with no more updates.
                val loginMethod: AuthProvider = when (val method = recoveryCredentials.buildAuthMethod()) {
                    is AccountIdentity.Email -> AuthProvider.Email(method.name)
                    is AccountIdentity.Google -> AuthProvider.Google(method.name)
                    is AccountIdentity.Klarna -> AuthProvider.Klarna(method.name)
                    is AccountIdentity.Guest -> AuthProvider.Guest
                    is AccountIdentity.None -> throw IllegalStateException(
                        "AccountSettingsViewModel: not able to manage non existing account",
                    )
                }
                // Each handler captures the loginMethod of this emission, so the log-out dialog
                // shows the method that was current when the state was built. On confirm,
                // createAccount() is called before FinishAndRestart is sent, and cancel does
                // nothing.
                AccountSettingsUiState(
                    onLogOutClick = {
                        analytics.dispatch(ClickedAccountSettingsLogOutEvent())
                        sendAction(
                            action = AccountSettingsAction.StartLogOutWarningDialog(
                                loginMethod = loginMethod,
                                onLogOutConfirmed = {
                                    accountService.createAccount()
                                    sendAction(AccountSettingsAction.FinishAndRestart)
                                },
                                onLogOutCancelled = {},
                            ),
                        )
                    },
                    onSwitchAccountClicked = {
                        analytics.dispatch(ClickedAccountSettingsSwitchAccountEvent())
                        sendAction(action = AccountSettingsAction.StartSwitchAccountScreen)
                    },
                    onDeleteClicked = {
                        sendAction(action = AccountSettingsAction.StartDeleteAccount)
                    },
                    onChangeLoginMethodClicked = {
                        onChangeLoginMethodClick()
                    },
                    onChangePhoneNumberClicked = {
                        sendAction(action = AccountSettingsAction.StartChangePhoneNumber)
                    },
                    maskedPhoneNumber = maskedPhoneNumber,
                    loginMethod = loginMethod,
                    hasPhoneNumberChanged = hasPhoneNumberChanged,
                    hasLoginMethodChanged = hasLoginMethodChanged,
                )
            }
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io()).doOnNext { state: AccountSettingsUiState ->
                    app.logging.Logger2.d("AccountSettingsViewModel state: $state")
                }
            .onErrorResumeNext { error: Throwable ->
            // on a failing feed: log it and end the stream without further states
            app.logging.Logger2.e(error, "${AccountSettingsUiState::class.java.simpleName} feed failed")
            app.logging.Logger2.w("AccountSettingsViewModel: uiState blew up with $error")
            Flowable.empty()
        }.unsubscribeOn(Schedulers.io())
            .toLiveData()

    /**
     * Runs in viewModelScope, so no action is sent if the view model is cleared before the check
     * finishes. A completed signup wall leads to StartPelreVex; otherwise the
     * change-login-method flow starts.
     */
    private fun onChangeLoginMethodClick() {
        viewModelScope.launch {
            if (pelreVexService.isEligibleForPelreVex()) {
                sendAction(AccountSettingsAction.StartPelreVex)
            } else
                sendAction(AccountSettingsAction.StartChangeLoginMethod)
        }
    }

    /**
     * Supplies instances to AccountSettingsViewModelFactory, and the activity gets the
     * implementation from the app component in inject().
     */
    interface Factory {
        fun createViewModel(): AccountSettingsViewModel
    }
}

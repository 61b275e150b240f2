package de.belnoza.belnoza.feature.account.ui.auth

import Lk.I_2
import Lk.L_2
import account.AccountService
import app.tracking.EventSink
import androidx.lifecycle.P_2
import androidx.lifecycle.viewModelScope
import auth.LoginMethod
import auth.RecoveryCredentials
import auth.toLoginMethod
import events.ClickedAccountSettingsLogOutEvent
import events.ClickedAccountSettingsSwitchAccountEvent
import kotlinx.coroutines.launch
import app.base.BaseViewModel
import pelrevex.PelreVexState
import account.settings.AccountSettingsUiState
import util.maskPhoneNumber

/**
 * Builds the settings state from the account feeds plus two local warning flags.
 */
internal class AccountSettingsViewModel(
    val analytics: EventSink,
    val accountService: AccountService,
    val pelreVexService: PelreVexState,
) :
    BaseViewModel<AccountSettingsAction, AccountSettingsUiState>() {
    /**
     * Both flags start at false.
     */
    val logOutWarningShown: Zk.a_2<Boolean> = Zk.a_2.h<Boolean>(false)
    val changeLoginMethodWarningShown: Zk.a_2<Boolean> = Zk.a_2.h(false)

    override val uiStates: P_2<AccountSettingsUiState> = P_2(
        L_2(
            Bk.f_2.c(
                accountService.getLoggedInFeed().n(),
                accountService.getPhoneNumberFeed(),
                logOutWarningShown
                    .e(Yk.a_2.b)
                    .g()
                    .m(),
                changeLoginMethodWarningShown
                    .e(Yk.a_2.b)
                    .g()
                    .m(),
                accountService.getRecoveryCredentialsFeed(),
            ) { _, phoneNumber, hasPhoneNumberChanged, hasLoginMethodChanged, recoveryCredentials: RecoveryCredentials ->
                val maskedPhoneNumber = phoneNumber.value?.phoneNumber?.let { maskPhoneNumber(it) }
                // None or null credentials throw here; the exception reaches the error handler
                // below, so a missing account never yields a state.
                val loginMethod: AuthProvider = when (val method = recoveryCredentials.toLoginMethod()) {
                    is LoginMethod.Email -> AuthProvider.Email(method.name)
                    is LoginMethod.Google -> AuthProvider.Google(method.name)
                    is LoginMethod.Klarna -> AuthProvider.Klarna(method.name)
                    is LoginMethod.Guest -> AuthProvider.Guest
                    is LoginMethod.None, null -> throw IllegalStateException(
                        "AccountSettingsViewModel: not able to manage non existing account",
                    )
                }
                // Each handler captures this emission's loginMethod, so the logout dialog shows
                // the method as it was when the state was built.
                AccountSettingsUiState(
                    onLogOutClick = {
                        analytics.dispatch(ClickedAccountSettingsLogOutEvent())
                        sendAction(
                            action = AccountSettingsAction.StartLogOutWarningDialog(
                                loginMethod = loginMethod,
                                onLogOutConfirmed = {
                                    accountService.clearLocalFilesForNewAccount()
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
                .m()
                .w(Yk.a_2.b).o(
                    { state: AccountSettingsUiState -> app.logging.Logger2.a("AccountSettingsViewModel state: $state") },
                    Hk.a_2.d,
                    Hk.a_2.c,
                ),
        ) { error: Throwable ->
            // on a failing feed: log it and end the stream without further states
            app.logging.Logger2.e(error, "${AccountSettingsUiState::class.java.simpleName} feed failed")
            app.logging.Logger2.c("AccountSettingsViewModel: uiState blew up with $error")
            I_2.b
        }.E(Yk.a_2.b),
    )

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
     * The activity obtains this from the auth component in inject(), and
     * AccountSettingsViewModelFactory calls it to build the view model.
     */
    interface Factory {
        fun createViewModel(): AccountSettingsViewModel
    }
}

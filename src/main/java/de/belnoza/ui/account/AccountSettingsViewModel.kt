/*
 * Builds the account settings screen state from AccountService and exposes user actions as
 * LiveData events. At construction, observe reads the account once and maps each recovery
 * credential state to an Available state. The stream starts with Loading and skips repeated
 * states, and the resulting Flowable becomes uiStateFeed. A stream error is logged and posts
 * Finish, and after that the feed never emits again. The button handlers only post the matching
 * action for the activity to carry out.
 */
package de.belnoza.ui.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.belnoza.services.account.AccountService
import de.belnoza.services.account.dtos.firstRecoveryCredential

import io.reactivex.Flowable

import unnamed.cgk

class AccountSettingsViewModel(private val accountService: AccountService) : ViewModel() {
    lateinit var uiStateFeed: LiveData<AccountSettingsViewState>
    private val _actionFeed = MutableLiveData<AccountSettingsAction>()

    init {
        observe()
    }

    val actionFeed: LiveData<AccountSettingsAction>
        get() = _actionFeed

    fun toAbout() {
        _actionFeed.postValue(AccountSettingsAction.ToAbout)
    }

    fun registerAccount() {
        _actionFeed.postValue(AccountSettingsAction.RegisterAccount)
    }

    fun logIn() {
        _actionFeed.postValue(AccountSettingsAction.LogIn)
    }

    fun copyAccountId() {
        // Assumes the current state is Available; a call while the state is still Loading, or
        // before any value exists, fails the cast and throws.
        val accountId = (uiStateFeed.value as AccountSettingsViewState.Available).accountId
        _actionFeed.postValue(AccountSettingsAction.CopyAccountId(
                accountId
        ))
    }

    private fun observe() {
        // The account must exist when the model is created; if getAccount returns null, this line
        // throws.
        val account = accountService.getAccount()!!
        val hadLegacyBackupAccount = accountService.hadLegacyBackupAccount()
        val uiStateFlowable = accountService.accountRecoveryCredentialsStateFeed
                .map<AccountSettingsViewState> { recoveryCredentialsState ->
                    val linkedAccount = recoveryCredentialsState.firstRecoveryCredential()
                    // The hint is only shown when a legacy backup existed but no recovery credential is linked yet
                    val showBackupDisabledHint = hadLegacyBackupAccount && linkedAccount == null
                    AccountSettingsViewState.Available(
                            showBackupDisabledHint,
                            account.id.value,
                            linkedAccount
                    )
                }
                .startWith(AccountSettingsViewState.Loading)
                .distinctUntilChanged()
        // On failure the screen is closed and the feed stops emitting
        val errorHandledVal = uiStateFlowable.onErrorResumeNext { error ->
            cgk.b(
                    error,
                    "${AccountSettingsViewState::class.java.simpleName} feed failed"
            )
            // postValue works from any thread, so this works whichever thread delivers the error.
            _actionFeed.postValue(AccountSettingsAction.Finish)
            Flowable.never<AccountSettingsViewState>()
        }
        uiStateFeed = LiveDataReactiveStreams.fromPublisher(errorHandledVal)
    }

    companion object {
        private const val TAG = "AccountSettingsViewModel"
    }
}

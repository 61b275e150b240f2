/*
 * Turns the account service's status stream into screen states for restoring an account, mapping
 * each status to OTP entry, validation, network error or idle. The mapping runs on the computation
 * scheduler and is exposed as LiveData, which the screen observes. When the stream reports that an
 * OTP is awaited, the mapping also starts the restore in viewModelScope and keeps that job in
 * restoreJob, which onCleared cancels. Entered codes reach verify through the callback carried in
 * EnterOtp, and the restored status sends DoneAction.
 */
package de.belnoza.ui.main.account

import account.AccountService
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.asset.LocalizedText.ResourceText
import accountstate.AccountInitState
import app.network.NetworkManager
import sms.SmsVerificationHelper
import dagger.Lazy
import de.belnoza.R
import app.hint.HintButton
import app.hint.HintState
import app.hint.HintStyle
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger

/**
 * viewmodel for the account restoration
 */
class RestoreAccountViewModel(
    private val accountService: AccountService,
    private val phoneVerificationHelper: SmsVerificationHelper,
    private val networkManager: Lazy<NetworkManager>
) : BaseViewModel<RestoreAccountAction, RestoreAccountState>() {

    /**
     * A null or cancelled job lets the next AwaitingOtp status launch a new restore; a completed
     * job is neither, so repeated AwaitingOtp emissions do not restart it.
     */
    private var restoreJob: Job? = null

    /**
     * Built once at construction; toLiveData subscribes to the Flowable while the LiveData has
     * active observers.
     */
    override val uiStates: LiveData<RestoreAccountState> = run {
        accountService.observeAccountStatus()
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .map safe@ { state ->
                Logger.debug("RestoreAccountViewModel: new state $state")
                // Only the five listed statuses get their own screen state; any other status maps
                // to Idle.
                return@safe when (state) {
                    is AccountInitState.Restoring.AwaitingOtp -> {

                        // if the restore is not already running
                        if (restoreJob == null || restoreJob?.isCancelled == true) restoreJob =
                            viewModelScope.launch {
                                accountService.restoreAccount()
                            }

                        // A fresh entry screen: no error hint and no phone number, with verify as
                        // the submit callback.
                        RestoreAccountState.EnterOtp(::verify, errorHint = null, phoneNumber = null)
                    }

                    is AccountInitState.Restoring.VerifyingOtp -> {
                        // Carries the code being checked so the screen can show it while
                        // validation runs.
                        RestoreAccountState.ValidatingOtp(state.lastCode)
                    }

                    is AccountInitState.RestoreRequired.NetworkError -> {
                        // The hint's retry button calls retryAccountRestore, which asks the
                        // service to restore again.
                        RestoreAccountState.NetworkingError(
                            hint = HintState(
                                hintStyle = HintStyle.defaultStyle,
                                body = ResourceText(R.string.restore_account_otp_error),
                                drawableId = R.drawable.ic_help_outline_24,
                                positiveAction = HintButton(
                                    text = ResourceText(R.string.page_network_retry_button),
                                    onClickAction = ::retryAccountRestore
                                )
                            )
                        )
                    }

                    is AccountInitState.RestoreRequired.InvalidOtp -> {
                        // Same entry screen and verify callback as above, plus an error hint, so
                        // the user can type a new code.
                        RestoreAccountState.EnterOtp(
                            ::verify,
                            errorHint = HintState(
                                hintStyle = HintStyle.defaultStyle,
                                body = ResourceText(R.string.restore_account_otp_invalid),
                                drawableId = R.drawable.ic_help_outline_24
                            ),
                            phoneNumber = null
                        )
                    }

                    is AccountInitState.Available.Restored -> {
                        // Sends the done signal as a side effect of the mapping, then shows Idle.
                        sendAction(RestoreAccountAction.DoneAction)
                        RestoreAccountState.Idle
                    }

                    else -> RestoreAccountState.Idle
                }
            }
            .onErrorResumeNext { err: Throwable ->
                Logger.error(err, "error${RestoreAccountState::class.java} feed failed")
                // After logging, the stream completes empty, so the LiveData keeps its last state
                // and receives no further states.
                Logger.error(err, "RestoreAccountViewModel: account restore failed")
                Flowable.empty<RestoreAccountState>()
            }
            .unsubscribeOn(Schedulers.io())
            .toLiveData()
    }

    /**
     * verify the given code
     */
    private fun verify(code: String) {
        Logger.debug("RestoreAccountViewModel: verify")
        // Returns nothing; the outcome can only reach the screen through observeAccountStatus as
        // mapped above.
        accountService.verifyOtp(code)
    }

    /**
     * Bound to the retry button of the network error hint.
     */
    private fun retryAccountRestore() {
        accountService.restoreAccount()
    }

    override fun onCleared() {
        // Only the restore job is cancelled here; the status subscription ends with the LiveData's
        // observers.
        restoreJob?.cancel()
    }

    interface Factory {
        fun create(): RestoreAccountViewModel
    }
}

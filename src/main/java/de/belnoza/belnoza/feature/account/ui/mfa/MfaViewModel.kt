/*
 * Runs the SMS code check that yields an MFA token. The init block shows Loading and requests a
 * code; on success it shows the code entry and waits for the SMS in the background. A code, typed
 * or taken from the SMS, goes through submitOtp, which shows the validation state and confirms it
 * with the stored process id. The result finishes the screen, requests a new SMS, or asks for the
 * code again. Every state goes through one BehaviorSubject, and any failed request becomes a
 * warning whose button finishes without a token.
 */
package de.belnoza.belnoza.feature.account.ui.mfa

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import account.AccountService
import app.base.BaseViewModel
import app.tracking.EventSink
import app.ui.compose.OtpState
import analytics.events.mfa.MfaVerificationSource
import app.hint.HintState
import app.asset.LocalizedText
import app.hint.HintStyle
import de.belnoza.belnoza.R
import kotlinx.coroutines.rx3.await
import mfa.model.MfaTokenState
import mfa.model.OtpCreationState
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.Logger2
import sms.SmsVerificationHelper

class MfaViewModel(
    private val accountService: AccountService,
    private val analytics: EventSink,
    private val phoneVerificationHelper: SmsVerificationHelper,
    private val displaySource: MfaVerificationSource
) : BaseViewModel<MfaUiAction, MfaState>() {

    /**
     * A BehaviorSubject replays its latest value, so a LiveData that becomes active again receives
     * the current state at once.
     */
    private val stateSubject = BehaviorSubject.createDefault<MfaState>(MfaState.Loading)

    // on a failing feed the error is logged and the state stream ends
    override val uiStates: LiveData<MfaState> = stateSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .subscribeOn(Schedulers.computation())
        .doOnNext { Logger2.d("MfaViewModel state: $it") }
        .onErrorResumeNext { error: Throwable ->
            Logger2.e(error, "${MfaState::class.java.simpleName} feed failed")
            Logger2.w("MfaViewModel: uiState blew up with $error")
            // Completing the stream stops updates; the LiveData keeps the last state it had.
            Flowable.empty<MfaState>()
        }
        .observeOn(Schedulers.computation())
        .toLiveData()

    /**
     * Only the SMS-wait coroutine is tracked here, so it can be replaced by a newer wait or
     * stopped in onCleared.
     */
    private var loadJob: Job? = null

    /**
     * The verification process of the SMS that was sent last.
     */
    private var processId: String? = null

    /**
     * Asks the backend to send an SMS code to the account's MFA phone and shows the code entry. An
     * account without an MFA phone needs no verification, so the screen ends without a token.
     */
    private suspend fun loadAccountState() {
        val result = try {
            accountService.requestRestoreStatus().await()
        } catch (e: Exception) {
            Logger2.e(e, "MfaViewModel: requesting the verification sms failed")
            showWarning(R.string.account_mfa_otp_generic_error_message)
            return
        }
        // OtpCreated starts code entry, OtpCreationCompleted finishes at once, and any other
        // result shows the generic warning.
        when (result) {
            is OtpCreationState.OtpCreated -> {
                processId = result.processId
                // No error hint on the first display; only a rejected code adds one.
                showEnterOtp(result.maskedPhoneNumber, null)
                // Started after the entry is shown, so the user can type the code while the SMS is
                // awaited.
                awaitSms(result.maskedPhoneNumber)
            }
            // The activity turns this null token into RESULT_CANCELED.
            OtpCreationState.OtpCreationCompleted -> sendAction(MfaUiAction.FinishWithResult(null))
            else -> {
                Logger2.w("MfaViewModel: requesting the verification sms resulted in $result")
                showWarning(R.string.account_mfa_otp_generic_error_message)
            }
        }
    }

    /**
     * The onVerify lambda captures numberToVerify, so a rejected code re-shows the entry with the
     * same masked number.
     */
    private fun showEnterOtp(numberToVerify: String, errorHint: HintState?) {
        stateSubject.onNext(
            MfaState.Otp(
                otpState = OtpState.EnterOtp(
                    onVerify = { code -> submitOtp(code, numberToVerify) },
                    errorHint = errorHint,
                    phoneNumber = numberToVerify,
                    onLostAccessToPhoneNumber = { sendAction(MfaUiAction.SendChangePhoneNumberRequest()) },
                )
            )
        )
    }

    /**
     * Fills in and submits the code of the verification SMS once it arrives; typing it stays
     * possible meanwhile.
     */
    private fun awaitSms(numberToVerify: String) {
        // Cancelling first leaves one listener at most; after an expired process the reload calls
        // this again with a fresh wait.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val code = try {
                phoneVerificationHelper.awaitSms().await()
            } catch (e: Exception) {
                Logger2.w("MfaViewModel: no verification sms received: $e")
                // The entry screen stays, so typing the code still works.
                return@launch
            }
            // submitOtp starts its own coroutine for the request, so this one ends right after.
            submitOtp(code.code, numberToVerify)
        }
    }

    /**
     * A confirmed code gives the MFA token, which ends the screen; an expired process sends a new
     * SMS, a wrong code asks for the code again.
     */
    private suspend fun submitOtpRequest(token: String, numberToVerify: String) {
        // Without a process id there is nothing to confirm, so the whole load runs again and sends
        // a new SMS.
        val process = processId ?: return loadAccountState()
        val result = try {
            accountService.confirmMfaOtp(process, token).await()
        } catch (e: Exception) {
            Logger2.e(e, "MfaViewModel: confirming the code failed")
            showWarning(R.string.account_mfa_otp_generic_error_message)
            return
        }
        when (result) {
            is MfaTokenState.MfaToken -> sendAction(MfaUiAction.FinishWithResult(result.mfaToken))
            // A reload stores the new processId, so the next code is checked against the new
            // process.
            MfaTokenState.MfaTokenExpired -> loadAccountState()
            else -> showEnterOtp(
                numberToVerify,
                HintState(hintStyle = HintStyle.warningStyle, body = LocalizedText.ResourceText(R.string.account_mfa_otp_invalid)),
            )
        }
    }

    /**
     * Closing a warning ends the screen without a token.
     */
    class WarningOnClick(private val viewModel: MfaViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.sendAction(MfaUiAction.FinishWithResult(null))
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so this block runs after the fields above are
     * set.
     */
    init {
        stateSubject.onNext(MfaState.Loading)
        viewModelScope.launch {
            loadAccountState()
        }
    }

    /**
     * Called both from the entry's onVerify and from awaitSms; for code "123456" it shows
     * ValidatingOtp("123456") and then confirms it against processId.
     */
    fun submitOtp(
        token: String,
        numberToVerify: String
    ) {
        stateSubject.onNext(
            MfaState.Otp(otpState = OtpState.ValidatingOtp(mfaCode = token))
        )
        viewModelScope.launch {
            submitOtpRequest(token, numberToVerify)
        }
    }

    /**
     * The dialog's button runs WarningOnClick, which finishes the screen without a token.
     */
    fun showWarning(@StringRes msg: Int) {
        stateSubject.onNext(
            MfaState.Warning(
                msg,
                WarningOnClick(this)
            )
        )
    }

    /**
     * Implemented by the dependency graph; the activity gets it from mfaViewModelFactoryProvider
     * and passes the display source from the launching intent.
     */
    interface Factory {
        fun create(
            displaySource: MfaVerificationSource
        ): MfaViewModel
    }

    override fun onCleared() {
        // Stops the SMS wait, so a late SMS submits no code after the screen is gone.
        loadJob?.cancel()
    }
}

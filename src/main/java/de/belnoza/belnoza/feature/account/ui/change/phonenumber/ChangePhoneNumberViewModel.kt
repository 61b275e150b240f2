/*
 * Drives the phone number change flow by pushing ChangePhoneNumberState values into one
 * BehaviorSubject, which the screen observes as LiveData. At startup the view model loads the
 * current MFA number and offers a Confirmation state. requestPhoneNumberChange validates the typed
 * number, asks AccountService for an OTP and turns the result into an OTP entry screen, a
 * re-prompt with an error or a warning. submitOtpCode passes the code to confirmPhoneNumberChange,
 * and finishSuccessfully reloads the MFA number before sending Success. Callbacks held by states
 * capture countryCode and processId, so each state carries what its next step needs.
 */
package de.belnoza.belnoza.feature.account.ui.change.phonenumber

import account.AccountService
import account.phonenumber.ui.confirmPhoneNumberChange
import account.phonenumber.ui.waitForSms
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.tracking.EventSink
import app.ui.compose.OtpState
import app.util.monad.Option
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.reactivex.rxjava3.subjects.BehaviorSubject
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.belnoza.R
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import mfa.model.MfaOtpState
import phone.number.errors.PhoneNumberError
import phone.number.errors.PhoneNumberStage
import sms.SmsVerificationHelper
import analytics.events.HomeOpenedEvent
import analytics.events.ItemChosenEvent
import analytics.events.SourceTrackedEvent
import analytics.events.mfa.MfaVerificationSource
import logging.Logger
import util.maskPhoneNumber

internal class ChangePhoneNumberViewModel @AssistedInject constructor(
    private val phoneNumberUtil: PhoneNumberUtil,
    val accountService: AccountService,
    val phoneVerificationHelper: SmsVerificationHelper,
    val analytics: EventSink,
) : BaseViewModel<ChangePhoneNumberAction, ChangePhoneNumberState>() {

    /**
     * Assisted factory with no runtime arguments, so the view model is obtained through create()
     * rather than being built directly.
     */
    @AssistedFactory
    interface ChangePhoneNumberViewModelFactory {
        fun create(): ChangePhoneNumberViewModel
    }

    /**
     * Starts as Loading until init emits Confirmation. A BehaviorSubject replays the latest state
     * to each new subscriber, such as a recreated view.
     */
    private val viewState = BehaviorSubject.createDefault<ChangePhoneNumberState>(ChangePhoneNumberState.Loading)
    /**
     * Holds the SMS wait started after an OTP is requested. It is checked before a new wait is
     * launched and cancelled in onCleared.
     */
    var pendingJob: Job? = null

    /**
     * LATEST backpressure keeps only the newest state if the consumer falls behind. Any error is
     * logged and replaced by an empty Flowable, which completes the stream, so no further states
     * reach the LiveData after a failure.
     */
    override val uiStates: LiveData<ChangePhoneNumberState> = (
        viewState
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(Schedulers.io())
            .doOnNext { Logger.d("ChangePhoneNumberViewModel: new state: $it") } // TODO: better log new state before moving to io thread
            .onErrorResumeNext { error: Throwable ->
                Logger.e(error, "${ChangePhoneNumberState::class.java} feed failed")
                Logger.e(error, "ChangePhoneNumberViewModel: view state feed error")
                Flowable.empty<ChangePhoneNumberState>()
            }
            .subscribeOn(Schedulers.io())
        ).toLiveData()

    init {
        viewModelScope.launch {
            // Takes only the first emission. await suspends until that value arrives and throws if
            // the stream fails or completes empty.
            val mfaPhoneNumber = accountService.getMfaPhoneNumber().firstOrError().await()
            // The exception is thrown before any onNext, so without a stored number the state
            // never leaves Loading.
            if (mfaPhoneNumber !is Option.Some) {
                throw IllegalStateException("ChangePhoneNumberViewModel: Unable to manage non existing phone number")
            }
            // onSendClick sends StartMfa and immediately sets Completed without waiting for any
            // result. onLostPhoneNumberClick only sends an action and leaves the state unchanged.
            viewState.onNext(
                ChangePhoneNumberState.Confirmation(
                    maskedPhoneNumber = maskPhoneNumber(mfaPhoneNumber.value.phoneNumber),
                    onSendClick = {
                        sendAction(ChangePhoneNumberAction.StartMfa)
                        viewState.onNext(ChangePhoneNumberState.Completed)
                    },
                    onLostPhoneNumberClick = {
                        sendAction(ChangePhoneNumberAction.SendChangePhoneNumberRequest())
                    },

                ),
            )
            // This event is dispatched only after Confirmation is emitted, so a missing number
            // tracks nothing.
            analytics.dispatch(SourceTrackedEvent(MfaVerificationSource.CHANGE_PHONE_NUMBER))
        }
    }

    override fun onCleared() {
        pendingJob?.cancel()
    }

    /**
     * Success is sent only after mfaPhoneNumber() completes. If that call fails, await throws
     * inside the coroutine and Success is never sent.
     */
    fun finishSuccessfully() {
        viewModelScope.launch {
            accountService.mfaPhoneNumber().await()
            sendAction(ChangePhoneNumberAction.Success)
        }
    }

    fun submitOtpCode(countryCode: String, processId: String, otpCode: String) {
        // Replaces the entry form with a validating state that holds the typed code before the
        // confirmation call starts.
        viewState.onNext(ChangePhoneNumberState.EnterOtpCode(otpState = OtpState.ValidatingOtp(otpCode)))
        viewModelScope.launch {
            confirmPhoneNumberChange(countryCode, processId, otpCode)
        }
    }

    /**
     * Every warning has one way forward: its click sends Cancel.
     */
    fun showWarning(@StringRes msg: Int) {
        viewState.onNext(
            ChangePhoneNumberState.Warning(
                msg = msg,
                onClick = {
                    sendAction(ChangePhoneNumberAction.Cancel)
                },
            ),
        )
    }

    /**
     * errorMsg is a string resource shown with the form. The error branches call this method again
     * with the same countryCode to show the form again with a message.
     */
    fun requestPhoneNumberChange(countryCode: String, @StringRes errorMsg: Int?) {
        viewState.onNext(
            ChangePhoneNumberState.EnterNewPhoneNumber(
                onSubmitClicked = { fullPhoneNumber ->
                    val newPhoneNumber: String? = try {
                        // With a null region, only numbers in international form starting with '+'
                        // can be parsed. Any other input throws NumberParseException and is caught
                        // below.
                        val newPhoneNumber = phoneNumberUtil.parse(fullPhoneNumber, null)
                        val isValid = phoneNumberUtil.isValidNumber(newPhoneNumber)
                        Logger.d("ChangePhoneNumberViewModel fullPhoneNumber=$fullPhoneNumber, newPhoneNumber=$newPhoneNumber, isValid=$isValid")
                        // Rebuilds the number from its parsed parts. For example, '+49 151
                        // 2345678' gives country code 49 and national number 1512345678, which
                        // becomes '+491512345678'.
                        if (isValid) "+${newPhoneNumber.countryCode}${newPhoneNumber.nationalNumber}" else null // TODO: handle number invalid
                    } catch (ex: NumberParseException) {
                        Logger.w("ChangePhoneNumberViewModel Invalid phone number: $fullPhoneNumber")
                        null
                    }
                    if (newPhoneNumber != null) {
                        // A request result that matches none of the branches below leaves the
                        // screen in Sending.
                        viewState.onNext(ChangePhoneNumberState.Sending)
                        viewModelScope.launch {
                            // countryCode is passed exactly as this method received it,
                            // independent of the country code parsed from the number.
                            val otpRequestResult = accountService.requestMfaPhoneChange(newPhoneNumber, countryCode).await()

                            Logger.d("ChangePhoneNumberViewModel requestMfaPhoneNumberChange resulted in $otpRequestResult")
                            if (otpRequestResult is MfaOtpState.OtpRequested) {
                                analytics.dispatch(HomeOpenedEvent())
                                // At most one SMS wait runs at a time. A job that has finished
                                // or was cancelled allows a new one.
                                if (pendingJob?.isActive != true) {
                                    pendingJob = viewModelScope.launch {
                                        waitForSms(countryCode, otpRequestResult.processId)
                                    }
                                }
                                // The verify callback captures countryCode and processId from this
                                // result, so confirming the code needs nothing else.
                                viewState.onNext(
                                    ChangePhoneNumberState.EnterOtpCode(
                                        otpState = OtpState.EnterOtp(
                                            phoneNumber = otpRequestResult.maskedPhoneNumber,
                                            onVerify = { otpCode ->
                                                submitOtpCode(countryCode, otpRequestResult.processId, otpCode)
                                            },
                                        ),
                                    ),
                                )
                            } else if (otpRequestResult == MfaOtpState.OtpExpired) {
                                // OtpExpired is tracked as an already claimed number, and the form
                                // is shown again with the number-taken message.
                                analytics.dispatch(ItemChosenEvent(PhoneNumberError.ALREADY_CLAIMED, PhoneNumberStage.CHANGE_REQUEST))
                                requestPhoneNumberChange(countryCode, R.string.change_phone_number_err_register_number_taken)
                            } else if (otpRequestResult == MfaOtpState.OtpSent) {
                                showWarning(R.string.mfa_setup_phone_number_cannot_resend_toast)
                            } else if (otpRequestResult == MfaOtpState.OtpVerified) {
                                // OtpVerified is tracked as an already set up number, and the form
                                // is shown again with the claimed-number message.
                                analytics.dispatch(ItemChosenEvent(PhoneNumberError.ALREADY_SETUP, PhoneNumberStage.CHANGE_REQUEST))
                                requestPhoneNumberChange(countryCode, R.string.change_phone_number_err_phone_number_claimed)
                            } else if (
                                otpRequestResult == MfaOtpState.OtpRetried ||
                                otpRequestResult == MfaOtpState.OtpStarted ||
                                otpRequestResult == MfaOtpState.OtpCancelled ||
                                otpRequestResult == MfaOtpState.OtpCompleted
                            ) {
                                // These four results and Error below all end in the same generic
                                // warning. Only Error is logged and tracked.
                                showWarning(R.string.change_phone_number_err_register_info)
                            } else if (otpRequestResult is MfaOtpState.Error) {
                                Logger.w("ChangePhoneNumberViewModel requestMfaPhoneNumberChange resulted in error with ${otpRequestResult.msg}")
                                analytics.dispatch(ItemChosenEvent(PhoneNumberError.UNKNOWN_ERROR, PhoneNumberStage.CHANGE_REQUEST))
                                showWarning(R.string.change_phone_number_err_register_info)
                            }
                        }
                    } else {
                        // Both parse failures and invalid numbers reach this branch and show the
                        // form again with the incorrect-number message.
                        requestPhoneNumberChange(countryCode, R.string.change_phone_number_err_incorrect_number)
                    }
                },
                errorMsg = errorMsg,
            ),
        )
    }
}

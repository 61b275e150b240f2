/*
 * Runs the login-email change. It starts on an empty email form and validates the entered address
 * locally. It then asks the account service for a change request, passing the optional restore
 * token, and maps the outcome to code entry, an inline form error or a warning. States go into a
 * BehaviorSubject and reach the UI as LiveData; the callbacks carried inside states call back into
 * this view model. The screen ends through effects: a warning's click sends CancelEffect, and
 * fetchAndFinishSuccessful sends FinishEffect once the account is refreshed.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import account.AccountService
import analytics.events.CardErrorEvent
import analytics.events.CardEvent
import analytics.events.CardWarningEvent
import analytics.events.ChangeLoginMethodShownEvent
import analytics.events.EmailVerificationShownEvent
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.account.login.submitOtpCoroutine
import app.auth.flow.Request
import app.base.BaseViewModel
import app.events.account.PaymentMethod
import app.tracking.EventSink
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.change.login.email.ChangeLoginMethodEmailEffect.CancelEffect
import de.belnoza.belnoza.feature.account.ui.change.login.email.ChangeLoginMethodEmailEffect.FinishEffect
import de.belnoza.belnoza.feature.account.ui.change.login.email.ChangeLoginMethodEmailState.EnterEmailVerification
import de.belnoza.belnoza.feature.account.ui.change.login.email.ChangeLoginMethodEmailState.EnterNewEmail
import de.belnoza.belnoza.feature.account.ui.change.login.email.ChangeLoginMethodEmailState.Loading
import de.belnoza.belnoza.feature.account.ui.change.login.email.ChangeLoginMethodEmailState.Warning
import de.belnoza.util.BelnozaInputHelper
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import app.logging.Logger2
import linkerror.CardEventType
import linkerror.EventDetails
import linkrequested.WarningCode

class ChangeLoginMethodEmailViewModel @AssistedInject constructor(
    internal val accountService: AccountService,
    internal val analytics: EventSink,
    @Assisted internal val restoreToken: String?,
) : BaseViewModel<ChangeLoginMethodEmailEffect, ChangeLoginMethodEmailState>() {

    /**
     * The default value means the first observer at once gets the empty form with no error, and
     * later observers get the latest state replayed.
     */
    private val uiStateSubject: BehaviorSubject<ChangeLoginMethodEmailState> = BehaviorSubject.createDefault(EnterNewEmail(::onSubmitEmail, null))

    override val uiStates: LiveData<ChangeLoginMethodEmailState>
        get() = uiStateLiveData

    private val uiStateLiveData: LiveData<ChangeLoginMethodEmailState>

    init {
        // Sent once per view model instance from init, so an Activity recreation that reuses the
        // same view model does not send it again.
        analytics.dispatch(ChangeLoginMethodShownEvent(0))
        // LATEST keeps only the newest state if the consumer lags, and distinctUntilChanged drops
        // a state equal to the previous one.
        val stateFeed = uiStateSubject.toFlowable(BackpressureStrategy.LATEST)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.computation())
            .doOnNext { Logger2.debug("ChangeLoginMethodEmailViewModel state: $it") }
        // on error: log it and end the feed with an empty stream
        uiStateLiveData = stateFeed.onErrorResumeNext { error: Throwable ->
                Logger2.error(error, "${ChangeLoginMethodEmailState::class.java.simpleName} feed failed")
                // Flowable.empty completes the feed, so the LiveData keeps its last state and
                // receives no further ones.
                Logger2.warn("ChangeLoginMethodEmailViewModel: uiState blew up with $error")
                Flowable.empty()
            }.unsubscribeOn(Schedulers.computation())
            .toLiveData()
    }

    private fun onSubmitEmail(newEmail: String) {

        // Loading is pushed before either branch; an invalid address replaces it straight away
        // with the error form.
        uiStateSubject.onNext(Loading)

        when {
            // A malformed address never reaches the account service; only a validation event and
            // the wrong-email form error follow.
            !BelnozaInputHelper.isValidEmail(newEmail) -> {
                analytics.dispatch(CardEvent(null, EventDetails.VALIDATION_ERROR, CardEventType.EMAIL))
                showNewEmailError(R.string.manage_card_setup_form_wrong_email)
            }
            else -> {
                analytics.dispatch(CardErrorEvent(PaymentMethod.EMAIL))

                viewModelScope.launch {

                    // The request runs in viewModelScope, so the coroutine is cancelled together
                    // with the view model.
                    val result = accountService.requestEmailRecoveryChange(newEmail, restoreToken)
                        .await()

                    Logger2.debug("ChangeLoginMethodEmailViewModel requestRecoveryCredentialChangeToEmail resulted in $result")

                    when (result) {
                        is Request.OtpRequested -> {
                            analytics.dispatch(EmailVerificationShownEvent(0))
                            // onSubmitOtp captures this result's processId, so each code is
                            // submitted against the process this request created. A new email
                            // submission builds a fresh state with its own id.
                            val state = EnterEmailVerification(
                                email = newEmail,
                                onSubmitOtp = { otp ->
                                    val processId = result.processId
                                    uiStateSubject.onNext(Loading)
                                    analytics.dispatch(CardWarningEvent(WarningCode.EMAIL))
                                    viewModelScope.launch {
                                        // This lambda sets only Loading; whatever state comes next
                                        // is left to submitOtpCoroutine.
                                        submitOtpCoroutine(processId, otp)
                                    }
                                },
                            )
                            uiStateSubject.onNext(state)
                        }
                        // Sent and Idle keep the user on the form with different messages, so
                        // another address can be tried.
                        Request.Sent -> {
                            analytics.dispatch(CardEvent(null, EventDetails.ALREADY_CLAIMED, CardEventType.EMAIL))
                            showNewEmailError(R.string.manage_card_manual_email_owned_try_another)
                        }
                        Request.Idle -> {
                            analytics.dispatch(CardEvent(null, EventDetails.ALREADY_SETUP, CardEventType.EMAIL))
                            showNewEmailError(R.string.manage_card_manual_email_already_linked)
                        }
                        // Cancelled shows the feature-disabled warning and, unlike the other
                        // outcomes, dispatches no analytics event.
                        Request.Cancelled -> showWarning(R.string.common_feature_disabled)
                        // All three of these outcomes lead to the same unauthorized warning and
                        // event.
                        Request.Queued,
                        Request.Retried,
                        Request.Completed,
                        -> {
                            analytics.dispatch(CardEvent(null, EventDetails.UNAUTHORIZED_ERROR, CardEventType.EMAIL))
                            showWarning(R.string.manage_card_warning_unauthorized)
                        }
                        is Request.Error -> {
                            // The error message is only logged. The user sees the same warning as
                            // the unauthorized case, but the event is tagged UNKNOWN_ERROR.
                            Logger2.error(Error("ChangeLoginMethodEmailViewModel requestRecoveryCredentialChangeToEmail resulted in error with ${result.msg}"))
                            analytics.dispatch(CardEvent(null, EventDetails.UNKNOWN_ERROR, CardEventType.EMAIL))
                            showWarning(R.string.manage_card_warning_unauthorized)
                        }
                    }
                }
            }
        }
    }

    /**
     * The warning's click sends CancelEffect, so dismissing a warning ends the flow instead of
     * returning to the form.
     */
    internal fun showWarning(@StringRes msg: Int) {
        val warning = Warning(
            msg = msg,
            onClick = { sendAction(CancelEffect) },
        )
        uiStateSubject.onNext(warning)
    }

    /**
     * Rebuilds the form with the given message and ::onSubmitEmail, so resubmitting runs the same
     * validation and request path.
     */
    fun showNewEmailError(@StringRes msg: Int) {
        uiStateSubject.onNext(EnterNewEmail(::onSubmitEmail, msg))
    }

    /**
     * The steps run in order: withdraw the prepared login flow, then wait for isAccountAvailable,
     * and only then send FinishEffect.
     */
    fun fetchAndFinishSuccessful() {
        viewModelScope.launch {
            accountService.withdrawLoginFlowCurrentlyPrepared()

            accountService.isAccountAvailable.await()

            sendAction(FinishEffect)
        }
    }

    /**
     * restoreToken is the only value supplied at creation time; AccountService and EventSink come
     * from injection.
     */
    @AssistedFactory
    interface ViewModelAssistedFactory {
        fun create(@Assisted restoreToken: String?): ChangeLoginMethodEmailViewModel
    }
}

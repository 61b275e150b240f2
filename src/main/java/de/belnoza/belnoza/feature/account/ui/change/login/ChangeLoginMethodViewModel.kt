/*
 * Builds the change-login-method screen state from four sources: the MFA phone number, a subject
 * of flow steps, the account's first credential and a feature flag read once from
 * featureAvailabilityService. With a phone number, the steps run a small state machine: a
 * masked-phone confirmation, then a Confirm effect, then a wait for the MFA result to arrive
 * through onSignInMethodResultCallback. Without a phone number, the method list is built at once
 * with no token. All effects leave through sendAction.
 */
package de.belnoza.belnoza.feature.account.ui.change.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.base.BaseViewModel
import account.AccountService
import accountrecovery.Credential2
import accountrecovery.firstCredential
import app.tracking.EventSink
import di.factory.FeatureAvailabilityService
import analytics.events.SourceTrackedEvent
import analytics.events.mfa.MfaVerificationSource
import app.events.accountloginmethods.AccountChangeLoginMethodsDisplayed
import app.util.monad.Option
import util.maskPhoneNumber
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.asFlowable
import app.logging.Logger2

class ChangeLoginMethodViewModel @AssistedInject constructor(
    private val accountService: AccountService,
    private val analytics: EventSink,
    private val featureAvailabilityService: FeatureAvailabilityService
) : BaseViewModel<ChangeLoginMethodEffect, ChangeLoginMethodUiState>() {

    @AssistedFactory
    interface ViewModelFactory {
        fun create(): ChangeLoginMethodViewModel
    }

    // Steps of the flow, pushed through stateSubject and combined into the ui state
    private sealed class LoginMethodInput {
        object NoOpInput : LoginMethodInput()
        object BackInput : LoginMethodInput()
        object EmailMethodInput : LoginMethodInput()
        object PhoneMethodInput : LoginMethodInput()
        data class SomeToken(val mfaToken: String) : LoginMethodInput()
    }

    /**
     * The io scheduler is used three ways: step inputs are observed on it, combined states are
     * delivered on it, and the whole chain is subscribed on it.
     */
    private val dispatcher = Schedulers.io()

    /**
     * Starts at EmailMethodInput, so the first pass with a phone number shows ConfirmPhone. As a
     * BehaviorSubject it hands its latest step to each new subscriber.
     */
    private val stateSubject = BehaviorSubject.createDefault<LoginMethodInput>(LoginMethodInput.EmailMethodInput)

    /**
     * combineLatest emits nothing until all four sources have emitted. After that it re-runs the
     * combiner whenever any source emits, so the effects and analytics inside fire again on each
     * pass with the matching step. Steps pushed from inside the combiner come back asynchronously
     * through the observeOn on the subject instead of re-entering it directly.
     */
    override val uiStates: LiveData<ChangeLoginMethodUiState> =
        Flowable.combineLatest(
            accountService.getMfaPhoneNumber(),
            stateSubject.observeOn(dispatcher).distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST),
            accountService.observeAccountCredentialState().distinctUntilChanged { old, new -> old.firstCredential() == new.firstCredential() },
            flow { emit(featureAvailabilityService.isVelveViaSupported()) }.asFlowable(),
        ) { mfaPhoneNumber, method, credentialState, isKLarnaSupported ->
            val recoveryCredentials = credentialState.firstCredential()
            // Phone path traced from the start: EmailMethodInput gives ConfirmPhone. Its callback
            // pushes BackInput, which sends Confirm, pushes PhoneMethodInput and shows Loading.
            // PhoneMethodInput gives Idle until the MFA result pushes SomeToken (method list) or
            // NoOpInput (Retry and Loading).
            if (mfaPhoneNumber is Option.Some) {
                if (method == LoginMethodInput.EmailMethodInput) {
                    analytics.dispatch(SourceTrackedEvent(MfaVerificationSource.CHANGE_SIGN_IN_METHOD))
                    return@combineLatest ChangeLoginMethodUiState.ConfirmPhone(
                        maskPhoneNumber(mfaPhoneNumber.value.phoneNumber)
                    ) {
                        stateSubject.onNext(LoginMethodInput.BackInput)
                    }
                } else if (method == LoginMethodInput.BackInput) {
                    // Confirm is sent before the step changes, so the effect precedes the Idle
                    // state that PhoneMethodInput yields on the next pass.
                    sendAction(ChangeLoginMethodEffect.Confirm)
                    stateSubject.onNext(LoginMethodInput.PhoneMethodInput)
                    return@combineLatest ChangeLoginMethodUiState.Loading
                }
                else if (method == LoginMethodInput.PhoneMethodInput) {
                    return@combineLatest ChangeLoginMethodUiState.Idle
                }
                else if (method is LoginMethodInput.SomeToken) {
                    return@combineLatest buildUiState(method.mfaToken, recoveryCredentials, isKLarnaSupported)
                }
                else if (method == LoginMethodInput.NoOpInput) {
                    sendAction(ChangeLoginMethodEffect.Retry)
                    return@combineLatest ChangeLoginMethodUiState.Loading
                }
                else throw NoWhenBranchMatchedException()
            }
            else if (mfaPhoneNumber is Option.None) {
                // With no MFA phone number, the step is ignored, no confirmation is shown and the
                // list gets a null token. A step emission still re-runs this branch.
                return@combineLatest buildUiState(null, recoveryCredentials, isKLarnaSupported)
            }
            throw NoWhenBranchMatchedException()
        }.distinctUntilChanged()
            .observeOn(dispatcher)
            .doOnNext(UiStateLogger()::onState)
            .onErrorResumeNext(UiStateErrorLogger()::onError)
            .subscribeOn(dispatcher)
            .toLiveData()

    /**
     * The MFA result: a token opens the method list for that token, no token (MFA not passed)
     * ends the screen through Retry.
     */
    fun onSignInMethodResultCallback(mfaToken: String?) {
        // distinctUntilChanged on the subject drops an input equal to the previous one. A second
        // null result in a row, or the same token twice (SomeToken is a data class), causes no new
        // pass.
        stateSubject.onNext(if (mfaToken != null) LoginMethodInput.SomeToken(mfaToken) else LoginMethodInput.NoOpInput)
    }

    // A changed login method ends the screen with Dismiss (RESULT_OK); otherwise the list stays.
    fun onEmailResultCallback(changed: Boolean) {
        if (changed) sendAction(ChangeLoginMethodEffect.Dismiss)
    }

    fun onGoogleResultCallback(changed: Boolean) {
        if (changed) sendAction(ChangeLoginMethodEffect.Dismiss)
    }

    fun onKlarnaResultCallback(changed: Boolean) {
        if (changed) sendAction(ChangeLoginMethodEffect.Dismiss)
    }

    private class UiStateLogger {
        fun onState(it: ChangeLoginMethodUiState) {
            Logger2.d("ChangeLoginMethodViewModel state: $it")
        }
    }

    /**
     * Returning an empty Flowable completes the chain instead of failing it, so after one error no
     * further states reach the LiveData.
     */
    private class UiStateErrorLogger {
        fun onError(it: Throwable): Flowable<ChangeLoginMethodUiState> {
            Logger2.e(it, "${ChangeLoginMethodUiState::class.java.simpleName} feed failed")
            Logger2.w("ChangeLoginMethodViewModel: uiState blew up with $it")
            return Flowable.empty()
        }
    }

    private fun buildUiState(mfaToken: String?, recoveryCredentials: Credential2?, isKLarnaSupported: Boolean)
            : ChangeLoginMethodUiState {
        analytics.track(AccountChangeLoginMethodsDisplayed())
        // A phone-number credential or no credential gives no current-method marker and also sends
        // Retry. The list is still returned.
        val loginMethod = when(recoveryCredentials) {
            is Credential2.Klarna -> ChangeLoginMethodUiState.LoginMethod.KLARNA
            is Credential2.Email -> ChangeLoginMethodUiState.LoginMethod.EMAIL
            is Credential2.Google -> ChangeLoginMethodUiState.LoginMethod.GOOGLE
            is Credential2.Facebook -> ChangeLoginMethodUiState.LoginMethod.FACEBOOK
            is Credential2.PhoneNumber, null -> {
                sendAction(ChangeLoginMethodEffect.Retry)
                null
            }
        }
        // The flag picks the offered targets. When it is true, only the Klarna action is set and
        // Email and Google are null. When it is false, Email and Google are set and Klarna is
        // null.
        return ChangeLoginMethodUiState.Methods(
            { sendAction(ChangeLoginMethodEffect.OpenChangeLoginMethodToEmail(mfaToken)) }.takeUnless { isKLarnaSupported },
            { sendAction(ChangeLoginMethodEffect.OpenChangeLoginMethodToGoogle(mfaToken)) }.takeUnless { isKLarnaSupported },
            { sendAction(ChangeLoginMethodEffect.OpenChangeLoginMethodToKlarna(mfaToken)) }.takeIf { isKLarnaSupported },
            loginMethod
        )
    }
}

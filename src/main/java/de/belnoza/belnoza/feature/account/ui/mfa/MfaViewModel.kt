package de.belnoza.belnoza.feature.account.ui.mfa

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import account.AccountService
import app.base.BaseViewModel
import app.tracking.EventSink
import app.ui.compose.OtpState
import de.belnoza.belnoza.library.services.analytics.events.properties.MfaVerificationDisplaySource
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
    private val displaySource: MfaVerificationDisplaySource
) : BaseViewModel<MfaUiAction, MfaState>() {

    /**
     * Starting with Loading gives every new subscriber a state at once.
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
            // Completing instead of erroring keeps the error out of toLiveData, which would
            // rethrow it; the LiveData keeps its last state.
            Flowable.empty<MfaState>()
        }
        .observeOn(Schedulers.computation())
        .toLiveData()

    private var loadJob: Job? = null

    init {
        stateSubject.onNext(MfaState.Loading)
        viewModelScope.launch {
            loadAccountState()
        }
    }

    fun submitOtp(
        token: String,
        numberToVerify: String
    ) {
        // The validating state is pushed before the request starts, so the UI changes at once.
        stateSubject.onNext(
            MfaState.Otp(otpState = OtpState.ValidatingOtp(phoneNumber = numberToVerify))
        )
        viewModelScope.launch {
            submitOtpRequest(token, numberToVerify)
        }
    }

    fun showWarning(@StringRes msg: Int) {
        // A new WarningOnClick is built for each warning, so each Warning state is distinct.
        stateSubject.onNext(
            MfaState.Warning(
                msg,
                WarningOnClick(this)
            )
        )
    }

    /**
     * MfaViewModelFactory calls this with the display source from the launching intent.
     */
    interface Factory {
        fun create(
            displaySource: MfaVerificationDisplaySource
        ): MfaViewModel
    }

    override fun onCleared() {
        loadJob?.cancel()
    }
}

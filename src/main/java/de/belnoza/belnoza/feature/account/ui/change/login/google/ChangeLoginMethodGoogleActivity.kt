/*
 * Lets a user switch their login method to a Google account. Once the base activity delivers a
 * Google ID token, the token and an optional restore token from the launching intent go to
 * AccountService. The outcome returns through an RxJava subscription observed on the main thread
 * and is turned into an analytics event plus a dialog or the fetch-and-finish path. The one
 * Disposable field ties that request to the activity and is released in onDestroy.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.google

import account.AccountService
import app.injection.AppComponent
import analytics.events.CardErrorEvent
import analytics.events.CardEvent
import analytics.events.CardInfoEvent
import analytics.events.CardWarningEvent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.settings3.AppComponentImpl
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import de.belnoza.belnoza.R
import de.belnoza.util.design.colorizeButtons
import app.account.dialogs.fetchAndFinishSuccessful
import app.dialog.ConnectGoogleAccountActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import linkcompleted.InfoCode
import linkerror.CardEventType
import linkerror.EventDetails
import linkrequested.WarningCode
import app.events.account.PaymentMethod
import app.logging.Logger2
import app.auth.flow.Failure
import app.tracking.EventSink

class ChangeLoginMethodGoogleActivity : ConnectGoogleAccountActivity() {

    /**
     * Starts empty so onDestroy can dispose it even when no request was ever sent.
     */
    private var disposable: Disposable = Disposable.empty()
    lateinit var accountService: AccountService
    lateinit var analytics: EventSink

    /**
     * The cast throws ClassCastException if AppComponent.instance is another implementation.
     * DoubleCheck.lazy defers creating lockService until first use.
     */
    override fun inject() {
        val appComponentIml = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(appComponentIml.lockServiceProvider)

        // checkNotNullFromComponent throws rather than storing a null from the component.
        accountService = Preconditions.checkNotNullFromComponent(appComponentIml.accountService())
        analytics = Preconditions.checkNotNullFromComponent(appComponentIml.eventSinkProvider.get())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analytics.dispatch(CardErrorEvent(PaymentMethod.GOOGLE))
    }

    override fun onGoogleTokenReceived(idToken: String) {
        // getStringExtra yields null when the extra is absent, and that null is passed on to the
        // request unchanged.
        val mfaToken = intent.getStringExtra("restore_token")

        Logger2.debug("ChangeLoginMethodGoogleActivity loginSuccessful() called")

        analytics.dispatch(CardWarningEvent(WarningCode.GOOGLE))

        // observeOn moves both callbacks to the main thread, which the dialogs and the
        // lifecycleScope launch below need.
        disposable = accountService.requestGoogleRecoveryChange(idToken, mfaToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onRecoveryCredentialChangeRequestFinished, ::onRecoveryCredentialChangeRequestFailed)
    }

    /**
     * Unknown, Timeout, Locked and Rejected are reported as UNAUTHORIZED_ERROR, and Error as
     * UNKNOWN_ERROR; both show the generic text. Invalid is reported as ALREADY_CLAIMED with its
     * own text. Offline only shows the retry dialog and sends no event. Expired is the branch that
     * runs fetchAndFinishSuccessful.
     */
    private fun onRecoveryCredentialChangeRequestFinished(result: Failure) {
        Logger2.debug("ChangeLoginMethodGoogleActivity requestRecoveryCredentialChangeToGoogle resulted in $result")
        when (result) {
            Failure.Unknown, Failure.Timeout, Failure.Locked, Failure.Rejected -> {
                analytics.dispatch(CardEvent(sessionId = null, eventDetails = EventDetails.UNAUTHORIZED_ERROR, cardEventType = CardEventType.GOOGLE))
                showError(R.string.id_account_link_auth_unknown_error_cta)
            }
            is Failure.Error -> {
                Logger2.error(Error("ChangeLoginMethodGoogleActivity requestRecoveryCredentialChangeToGoogle resulted in error with ${result.msg}"))
                analytics.dispatch(CardEvent(sessionId = null, eventDetails = EventDetails.UNKNOWN_ERROR, cardEventType = CardEventType.GOOGLE))
                showError(R.string.id_account_link_auth_unknown_error_cta)
            }
            Failure.Invalid -> {
                analytics.dispatch(CardEvent(sessionId = null, eventDetails = EventDetails.ALREADY_CLAIMED, cardEventType = CardEventType.GOOGLE))
                showError(R.string.id_account_link_auth_already_claimed)
            }
            Failure.Offline -> {
                showRetryDialog()
            }
            Failure.Expired -> {
                analytics.dispatch(CardInfoEvent(infoCode = InfoCode.GOOGLE))

                // Being in lifecycleScope, the fetch is cancelled if the activity is destroyed
                // first.
                lifecycleScope.launch(Dispatchers.Main) {
                    fetchAndFinishSuccessful(this@ChangeLoginMethodGoogleActivity)
                }
            }
        }
    }

    /**
     * setCancelable(false) leaves the OK button as the only way out, and that button always goes
     * on to showFailureDialog.
     */
    fun showError(@StringRes messageRes: Int) {
        AlertDialog.Builder(this)
                .setMessage(messageRes)
                .setPositiveButton(R.string.dialog_cta_ok) { _, _ ->
                    showFailureDialog()
                }
                .setCancelable(false)
                .show().also {
                    it.colorizeButtons(R.color.primary)
                }
    }

    /**
     * Handles an error emitted by the stream itself, as opposed to a Failure value, reported like
     * Failure.Error but without error-level logging.
     */
    private fun onRecoveryCredentialChangeRequestFailed(throwable: Throwable) {
        Logger2.debug("onRecoveryCredentialChangeRequestFailed() called with: throwable = [$throwable]")

        analytics.dispatch(CardEvent(sessionId = null, eventDetails = EventDetails.UNKNOWN_ERROR, cardEventType = CardEventType.GOOGLE))
        showError(R.string.id_account_link_auth_unknown_error_cta)
    }

    override fun onDestroy() {
        // Disposing before super stops a late result from opening a dialog on a destroyed
        // activity.
        disposable.dispose()
        super.onDestroy()
    }
}

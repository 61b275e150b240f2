/*
 * Lets a user switch their login method to Klarna. After the Klarna base activity hands over an
 * auth code, that code and an optional restore token from the intent go to AccountService. The
 * Response is turned into analytics events and dialogs. Every event carries the inherited
 * sessionId, and the request-time event also carries the requestId. Results are observed on the
 * main thread, and the subscription's Disposable is released in onDestroy.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.klarna

import account.AccountService
import analytics.events.CardErrorEvent
import analytics.events.CardEvent
import analytics.events.CardInfoEvent
import analytics.events.CardWarningEvent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import de.belnoza.belnoza.R
import de.belnoza.util.design.colorizeButtons
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import klarna.auth.KlarnaAccountActivity
import klarnaauth.KlarnaDialogListener
import klarna.KlarnaDismissListener
import klarna.fetchAndFinishSuccessful
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import linkcompleted.InfoCode
import linkerror.CardEventType
import linkerror.EventDetails
import linkrequested.WarningCode
import app.events.account.PaymentMethod
import app.logging.Logger2
import wall.migration.RenviZaController
import app.auth.flow.Response

class ChangeLoginMethodKlarnaActivity : KlarnaAccountActivity() {

    /**
     * Supplies the fixed value "login" as the redirect URI to the base activity.
     */
    override fun getRedirectUri() = "login"
    private var disposable: Disposable = Disposable.empty()
    lateinit var accountService: AccountService
    lateinit var renviZaController: RenviZaController

    /**
     * Fills the inherited lockService, openIdAuthService, analytics and
     * velveViaConfigurationService as well as this class's own fields. The cast throws if
     * AppComponent.instance is another implementation.
     */
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        openIdAuthService = component.authIntentProviderProvider.get()
        analytics = component.eventSinkProvider.get()
        velveViaConfigurationService = component.loginStateProvider.get()
        accountService = component.accountServiceProvider.get()
        renviZaController = component.renviZaControllerProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analytics.dispatch(CardErrorEvent(PaymentMethod.KLARNA, sessionId))
    }

    override fun handleAuthCode(idToken: String, requestId: String) {
        // Null when the intent has no restore_token extra, and forwarded as is.
        val mfaToken = intent.getStringExtra("restore_token")

        Logger2.debug("ChangeLoginMethodKlarnaActivity loginSuccessful() called")

        analytics.dispatch(CardWarningEvent(WarningCode.KLARNA, requestId))

        // Results arrive on the main thread, where both callbacks show dialogs.
        disposable = accountService.requestKlarnaRecoveryChange(idToken, mfaToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onRecoveryCredentialChangeRequestFinished, ::onRecoveryCredentialChangeRequestFailed)
    }

    /**
     * Rejected sends an info event and runs fetchAndFinishSuccessful. Declined shows a titled
     * dialog and is the only branch with no analytics event. Pending reports ALREADY_CLAIMED,
     * while Empty, Ok, Closed and Accepted report UNAUTHORIZED_ERROR. Error logs its message and
     * reports UNKNOWN_ERROR. The when has no subject and no else, so a value matching no branch
     * only reaches the debug log.
     */
    private fun onRecoveryCredentialChangeRequestFinished(result: Response) {
        Logger2.debug("ChangeLoginMethodKlarnaActivity requestRecoveryCredentialChangeToKlarna resulted in $result")
        when {
            result == Response.Rejected -> {
                analytics.dispatch(CardInfoEvent(infoCode = InfoCode.KLARNA, id = sessionId))

                // Runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
                lifecycleScope.launch(Dispatchers.Main) {
                    fetchAndFinishSuccessful()
                }
            }
            result == Response.Declined -> {
                AlertDialog.Builder(this)
                    .setTitle(R.string.klarna_id_claim_failed_declined_title)
                    .setMessage(R.string.klarna_id_claim_failed_declined_body)
                    .setPositiveButton(R.string.dialog_cta_ok, KlarnaDialogListener(this))
                    .setCancelable(false)
                    .show()
                    .colorizeButtons(R.color.primary)
            }
            result == Response.Pending -> {
                analytics.dispatch(CardEvent(sessionId = sessionId, eventDetails = EventDetails.ALREADY_CLAIMED, cardEventType = CardEventType.KLARNA))
                showError(R.string.id_account_link_klarna_already_claimed)
            }
            result == Response.Empty || result == Response.Ok || result == Response.Closed || result == Response.Accepted -> {
                analytics.dispatch(CardEvent(sessionId = sessionId, eventDetails = EventDetails.UNAUTHORIZED_ERROR, cardEventType = CardEventType.KLARNA))
                showError(R.string.id_account_link_auth_unknown_error_cta)
            }
            result is Response.Error -> {
                Logger2.error(Error("ChangeLoginMethodKlarnaActivity requestRecoveryCredentialChangeToKlarna resulted in error with ${result.msg}"))
                analytics.dispatch(CardEvent(sessionId = sessionId, eventDetails = EventDetails.UNKNOWN_ERROR, cardEventType = CardEventType.KLARNA))
                showError(R.string.id_account_link_auth_unknown_error_cta)
            }
        }
    }

    /**
     * Unlike the Declined dialog, its OK button uses KlarnaDismissListener. Because it is not
     * cancelable, that button is the only way to close it.
     */
    fun showError(@StringRes messageRes: Int) {
        AlertDialog.Builder(this)
                .setMessage(messageRes)
                .setPositiveButton(R.string.dialog_cta_ok, KlarnaDismissListener(this))
                .setCancelable(false)
                .show()
                .colorizeButtons(R.color.primary)
    }

    /**
     * Covers errors from the stream itself rather than a Response, reported like Response.Error
     * but without error-level logging.
     */
    private fun onRecoveryCredentialChangeRequestFailed(throwable: Throwable) {
        Logger2.debug("onRecoveryCredentialChangeRequestFailed() called with: throwable = [$throwable]")

        analytics.dispatch(CardEvent(eventDetails = EventDetails.UNKNOWN_ERROR, cardEventType = CardEventType.KLARNA, sessionId = sessionId))
        showError(R.string.id_account_link_auth_unknown_error_cta)
    }

    override fun onDestroy() {
        // Disposed before super so no result callback runs on a destroyed activity.
        disposable.dispose()
        super.onDestroy()
    }
}

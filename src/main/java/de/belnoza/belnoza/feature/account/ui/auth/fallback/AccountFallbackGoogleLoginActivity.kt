/*
 * Screen that retries Google account recovery with the id token from the launching intent, using a
 * Compose fallback screen for its content. Dependencies are filled in by hand from the app
 * component, not by generated injection. LoginAction writes its subscription into disposable and
 * reads idToken, analytics and accountService from here; BackPressedAction forwards the back
 * press. onDestroy disposes that subscription and dismisses any error dialog. On failure,
 * showErrorDialog opens a non-cancelable dialog whose positive button runs the login again.
 */
package de.belnoza.belnoza.feature.account.ui.auth.fallback

import app.abtest.AbOracle
import account.AccountService
import android.os.Bundle
import androidx.activity.compose.setContent
import app.base.BaseActivity
import androidx.appcompat.app.AlertDialog
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import de.belnoza.util.design.colorizeButtons
import io.reactivex.rxjava3.disposables.Disposable
import app.designsystem.bubble.AppTheme
import app.tracking.EventSink
import javax.inject.Inject

class AccountFallbackGoogleLoginActivity : BaseActivity() {

    @Inject
    lateinit var accountService: AccountService

    @Inject
    lateinit var analytics: EventSink

    @Inject
    lateinit var loginFlow: AbOracle

    private var dialog: AlertDialog? = null
    /**
     * Set in onCreate before any content is shown; becomes an empty string when the intent has no
     * "id_token" extra, and LoginAction sends it as is.
     */
    lateinit var idToken: String
    /**
     * Starts as an empty disposable so onDestroy can dispose it even if no login was started; each
     * LoginAction run replaces it.
     */
    var disposable: Disposable = Disposable.empty()

    override fun inject() {
        // Members injection from the account UI component
        val component = AppComponent.instance as AppComponentImpl
        lockService = dagger.internal.DoubleCheck.lazy(component.lockServiceProvider)
        this.accountService = component.accountServiceProvider.get()
        this.analytics = component.eventSinkProvider.get()
        this.loginFlow = component.abOracleProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        idToken = intent.getStringExtra("id_token") ?: ""
        setContent {
            AppTheme {
                ActivityContent(this@AccountFallbackGoogleLoginActivity).Content()
            }
        }
    }

    override fun onDestroy() {
        dialog?.dismiss()
        disposable.dispose()
        super.onDestroy()
    }

    fun showErrorDialog() {
        val dialog = AlertDialog.Builder(this)
            .setMessage(2131886217)
            .setPositiveButton(2131886394) { _, _ ->
                LoginAction(activity = this).invoke()
            }
            .setCancelable(false)
            .show()
        dialog.colorizeButtons(2131099918)
        // Kept so onDestroy can dismiss a dialog that is still showing.
        this.dialog = dialog
    }
}

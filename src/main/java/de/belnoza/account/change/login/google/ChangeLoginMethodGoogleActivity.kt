/*
 * Takes a Google ID token and asks AccountService to switch the account's recovery credential to
 * it, then reports the outcome. onCreate tracks a started event. loginSuccessful2, an override
 * that receives the ID token, tracks a requested event and subscribes to the change request. Each
 * result is tracked as succeeded or failed with a reason, and then the activity either closes with
 * RESULT_OK or shows a modal error dialog whose OK button finishes it. The latest request is kept
 * in requestDisposable and used again in onDestroy.
 */
package de.belnoza.account.change.login.google

import account.AccountService
import analytics.AnalyticsTracker
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import de.belnoza.belnoza.R
import di.AppComponent
import di.AppComponentHolder
import di.AppModule
import googlesignin.GoogleSignInActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.q0_2
import lazyinject.LazyProviders
import logging.Logger
import loginevents.LoginMethodChangeFailedEvent
import loginevents.LoginMethodChangeRequestedEvent
import loginevents.LoginMethodChangeStartedEvent
import loginevents.LoginMethodChangeSucceededEvent
import loginfailure.LoginFailureMethod
import loginfailure.LoginFailureReason
import loginrequest.LoginRequestMethod
import loginstart.LoginStartMethod
import loginsuccess.LoginSuccessMethod
import r30.j_2
import recoverycredential.RecoveryCredentialChangeResult

class ChangeLoginMethodGoogleActivity : GoogleSignInActivity() {

  /**
   * Replaced on every loginSuccessful2 call. It starts from b.e_2.a(), so onDestroy has a value
   * even when no request was made.
   */
  var requestDisposable: d20.b_2 = b.e_2.a()

  lateinit var accountService: AccountService
  lateinit var analytics: AnalyticsTracker

  override fun inject() {
    val component = AppComponentHolder.instance as AppComponent
    lockService = LazyProviders.lazy(component.lockServiceProvider)
    val module = component.appModule as AppModule
    val accountService = module.accountService()
    com.google.gson.internal.f_2.o(accountService)
    this.accountService = accountService
    val analytics = module.analytics()
    com.google.gson.internal.f_2.o(analytics)
    this.analytics = analytics
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    analytics.track(LoginMethodChangeStartedEvent(LoginStartMethod.GOOGLE))
  }

  /**
   * The dialog is not cancelable, so OK is the only way out, and OK finishes the activity without
   * setting a result here.
   */
  fun showErrorDialog(@StringRes message: Int) {
    val dialog = AlertDialog.Builder(this)
      .setMessage(message)
      .setPositiveButton(R.string.button_ok) { _, _ -> finish() }
      .setCancelable(false)
      .show()
    j_2.x(dialog, R.color.color_primary)
  }

  override fun loginSuccessful2(idToken: String) {
    // Null when the launching intent has no "restore_token" extra; the value is passed on
    // unchanged either way.
    val mfaToken = intent.getStringExtra("restore_token")
    Logger.info("ChangeLoginMethodGoogleActivity loginSuccessful() called")
    analytics.track(LoginMethodChangeRequestedEvent(LoginRequestMethod.GOOGLE))
    requestDisposable = accountService.requestRecoveryCredentialChangeToGoogle(idToken, mfaToken)
      .h(b20.b_2.a())
      .i({ result: RecoveryCredentialChangeResult ->
        Logger.info("ChangeLoginMethodGoogleActivity requestRecoveryCredentialChangeToGoogle resulted in $result")
        when (result) {
          RecoveryCredentialChangeResult.Success -> {
            analytics.track(LoginMethodChangeSucceededEvent(LoginSuccessMethod.GOOGLE))
            // setResult and finish run in a lifecycleScope coroutine, which is cancelled if the
            // activity is destroyed first.
            lifecycleScope.launch(q0_2.a) {
              setResult(RESULT_OK)
              finish()
            }
          }
          // No analytics event is tracked for network errors; showNetworkError comes from the
          // superclass.
          RecoveryCredentialChangeResult.NetworkError -> showNetworkError()
          RecoveryCredentialChangeResult.AlreadyClaimed -> {
            analytics.track(LoginMethodChangeFailedEvent(LoginFailureReason.ALREADY_CLAIMED, LoginFailureMethod.GOOGLE))
            showErrorDialog(R.string.account_change_login_google_error_already_used_google_account)
          }
          // These four results share one reason, UNAUTHORIZED_ERROR, and the same generic message,
          // so analytics cannot tell them apart.
          RecoveryCredentialChangeResult.Unauthorized,
          RecoveryCredentialChangeResult.InvalidCredential,
          RecoveryCredentialChangeResult.TokenExpired,
          RecoveryCredentialChangeResult.NotAllowed -> {
            analytics.track(LoginMethodChangeFailedEvent(LoginFailureReason.UNAUTHORIZED_ERROR, LoginFailureMethod.GOOGLE))
            showErrorDialog(R.string.account_change_login_google_error_generic_error_message)
          }
          is RecoveryCredentialChangeResult.Failure -> {
            // Unlike the other results, this one is logged as an error, with result.error
            // interpolated into the message.
            Logger.error(Error("ChangeLoginMethodGoogleActivity requestRecoveryCredentialChangeToGoogle resulted in error with ${result.error}"))
            analytics.track(LoginMethodChangeFailedEvent(LoginFailureReason.UNKNOWN_ERROR, LoginFailureMethod.GOOGLE))
            showErrorDialog(R.string.account_change_login_google_error_generic_error_message)
          }
        }
      }, { throwable: Throwable ->
        Logger.info("onRecoveryCredentialChangeRequestFailed() called with: throwable = [$throwable]")
        // A thrown failure is tracked the same way as Failure, as UNKNOWN_ERROR, but it is logged
        // only at info level.
        analytics.track(LoginMethodChangeFailedEvent(LoginFailureReason.UNKNOWN_ERROR, LoginFailureMethod.GOOGLE))
        showErrorDialog(R.string.account_change_login_google_error_generic_error_message)
      })
  }

  override fun onDestroy() {
    // Uses the latest requestDisposable before super.onDestroy() runs.
    requestDisposable.f()
    super.onDestroy()
  }
}

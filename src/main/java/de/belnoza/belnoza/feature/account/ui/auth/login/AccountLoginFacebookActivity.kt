/*
 * Runs a Facebook login and exchanges the returned access token for an account session. onCreate
 * sets a canceled result, registers a callback with the Facebook LoginManager and starts the
 * login. The SDK's result comes back through onActivityResult into callbackManager, which calls
 * that callback. On success the token goes to accountService.loginViaFacebook, and the outcome is
 * handed to the recovery result and error handlers on the main thread. Cancel and error close the
 * screen, and the one stored subscription is disposed in onDestroy.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import account.AccountService
import auth.AuthMethod
import auth.AuthSource
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.Toast
import app.analytics.events.AccountLoginEvent
import app.analytics.events.AccountLoginSubmittedEvent
import app.tracking.EventSink
import app.account.recovery.FacebookLoginResultHandler
import app.account.recovery.FacebookLoginErrorHandler
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import de.belnoza.belnoza.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import logging.Logger
import ui.mvi.BaseActivity

class AccountLoginFacebookActivity : BaseActivity() {

    companion object {

        const val RESULT_CANCELED = 0
    }

    lateinit var authSource: AuthSource
    /**
     * Created once per activity instance; the same object must be passed to registerCallback and
     * to onActivityResult so that results reach facebookCallback.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Starts as an empty disposable so onDestroy can dispose it even when no login request was
     * ever made.
     */
    private var subscription: Disposable = Disposable.empty()

    private lateinit var accountService: AccountService
    lateinit var analytics: EventSink

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = dagger.internal.DoubleCheck.lazy(component.lockServiceProvider)
        // dependencies provided by the component must not be null
        this.accountService = component.accountServiceProvider.get()
        this.analytics = component.eventSinkProvider.get()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the Facebook result to the callback registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to AuthSource.ACCOUNT when the extra is absent or of another type.
        authSource = intent.getSerializableExtra("auth_source") as? AuthSource ?: AuthSource.ACCOUNT
        // Every onCreate, including one after recreation, dispatches this event and starts a new
        // Facebook login.
        analytics.dispatch(AccountLoginEvent(authSource, AuthMethod.Facebook(authSource)))
        // Remains the result unless the result or error handler sets another one; cancel and error
        // paths finish with it.
        setResult(RESULT_CANCELED)

        // create facebook permission callback
        val facebookCallback = object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                Logger.d("AccountLoginFacebookActivity: onCancel")
                // A cancelled Facebook dialog closes the screen with the canceled result and no
                // message.
                finish()
            }

            override fun onSuccess(result: LoginResult) {
                Logger.d("AccountLoginFacebookActivity: onSuccess - $result")
                val facebookToken = result.accessToken.token

                // start acount creation
                analytics.dispatch(AccountLoginSubmittedEvent(authSource, AuthMethod.Facebook(authSource)))
                // Each handler receives this activity, so finishing and result reporting for a
                // completed login are left to them.
                subscription = accountService.loginViaFacebook(facebookToken)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FacebookLoginResultHandler(this@AccountLoginFacebookActivity), FacebookLoginErrorHandler(this@AccountLoginFacebookActivity))
            }

            override fun onError(error: FacebookException) {
                Logger.e(error, "AccountLoginFacebookActivity: onError - $error")
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Read as disconnected when there is no active network, so only a failure without
                // connectivity shows the offline toast.
                val activeNetwork = cm.activeNetworkInfo
                val isConnected = activeNetwork != null && activeNetwork.isConnected
                if (!isConnected) {
                    Logger.d("AccountLoginFacebookActivity: facebook login aborted - no connection")
                    Toast.makeText(this@AccountLoginFacebookActivity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                    finish()
                }
                // Any Facebook error closes the screen, whether or not the device was offline.
                finish()
            }
        }

        // register facebook callback; it is registered before the login intent starts, so the
        // result delivered to onActivityResult finds a handler.
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback)

        // start facebook login; only these read permissions are requested.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
    }

    override fun onDestroy() {
        // Cancels a pending loginViaFacebook call so its handlers do not run against a destroyed
        // activity.
        subscription.dispose()
        super.onDestroy()
    }
}

/*
 * Runs the Facebook login for the read permissions "public_profile" and "email", then exchanges
 * the Facebook access token for an account grant. onCreate registers a result callback under the
 * login request code, builds a login request, logs its start and launches FacebookActivity. The
 * result comes back through onActivityResult, which passes it to that callback. On success, the
 * token goes to accountService.grantFacebook, and the outcome is handed to onLogin or onError. The
 * grant subscription is kept in disposable so onDestroy can dispose it.
 */
package de.belnoza.account.auth.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient

import di.AppComponent
import di.AppComponentHolder
import di.AppModule

import de.belnoza.belnoza.R

import events.LoginStartedEvent
import events.LoginSucceededEvent

import java.util.UUID

import account.AccountService
import tracking.AnalyticsTracker
import auth.AuthMethod
import auth.AuthSource
import base.BaseEmailActivity
import logging.Logger

import o9.n_2
import o9.o_2
import o9.p_2
import o9.q_2

import org.json.JSONException
import org.json.JSONObject

class AccountLoginFacebookActivity : BaseEmailActivity() {

    /**
     * Fills lockService, accountService and analytics from the shared app component. Each module
     * value is passed to com.google.gson.internal.f_2.o before it is stored in its field.
     */
    override fun inject() {
        val appComponent = AppComponentHolder.instance as AppComponent
        lockService = wg.b_2.a(appComponent.lockServiceProvider)
        val appModule = appComponent.appModule as AppModule
        val accountService = appModule.accountService()
        com.google.gson.internal.f_2.o(accountService)
        this.accountService = accountService
        val analytics = appModule.analytics()
        com.google.gson.internal.f_2.o(analytics)
        this.analytics = analytics
    }

    /**
     * Where the login was opened from. It is read once in onCreate and attached to every tracking
     * event.
     */
    private lateinit var authSource: AuthSource
    private lateinit var accountService: AccountService
    lateinit var analytics: AnalyticsTracker

    /**
     * Starts as the value of b.e_2.a(), so the field is never unset and onDestroy can call f() on
     * it even when no grant was ever requested.
     */
    private var disposable: d20.b_2 = b.e_2.a()

    /**
     * Maps request codes to result handlers. onCreate registers the login handler here, and
     * onActivityResult looks results up here before it tries the static map.
     */
    private val callbackManager = e9.d_2()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The as? cast means a missing extra, or one that is not an AuthSource, falls back to
        // ACCOUNT.
        authSource = (intent.getSerializableExtra("auth_source") as? AuthSource) ?: AuthSource.ACCOUNT

        analytics.track(LoginStartedEvent(authSource, AuthMethod.FACEBOOK, null))

        // The result defaults to cancelled, so the error and cancel paths, which only call
        // finish(), report RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED)

        // register the login callback for the login request code
        val loginManager = p_2.f.a()

        // Receives the three outcomes of the Facebook step. Only success continues to the backend
        // grant; error and cancel end the activity.
        val callback = object : p8.i_2<q_2> {

            override fun a(loginResultFacebook: q_2) {
                Logger.log("AccountLoginFacebookActivity: onSuccess - ${loginResultFacebook}")
                val fbToken = loginResultFacebook.a.e

                // This is tracked when Facebook succeeds, before the backend grant, so the event
                // does not mean the account grant itself worked.
                analytics.track(LoginSucceededEvent(authSource, AuthMethod.FACEBOOK, null))

                // Replaces disposable with the grant subscription. A success is routed to onLogin
                // and a failure to onError.
                disposable = accountService.grantFacebook(fbToken)
                    .h(b20.b_2.a())
                    .i(this@AccountLoginFacebookActivity::onLogin, this@AccountLoginFacebookActivity::onError)
            }

            override fun b(facebookException: p8.k) {
                Logger.logErrorWithMessage(facebookException, "AccountLoginFacebookActivity: onError - $facebookException")
                // If there is no active network, or it is not connected, the no-internet message
                // is shown before the activity closes. Any other error closes it without a
                // message.
                val connManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connManager.activeNetworkInfo
                if (networkInfo == null || !networkInfo.isConnected) {
                    Logger.log("AccountLoginFacebookActivity: facebook login aborted - no connection")
                    r30.j_2.b0(this@AccountLoginFacebookActivity, R.string.no_internet_connection)
                    finish()
                }
                finish()
            }

            override fun onCancel() {
                Logger.log("AccountLoginFacebookActivity: onCancel")
                finish()
            }
        }
        if (callbackManager !is e9.d_2) {
            throw p8.k("Unexpected CallbackManager, please use the provided Factory.")
        }
        val callbackRequestCode = e9.d_2.c_2.Login.a()
        // Keyed by the same login request code that is later passed to startActivityForResult, so
        // the result finds this callback.
        callbackManager.a.put(callbackRequestCode, n_2(loginManager, callback))

        // log in with read permissions only
        val readLoginManager = p_2.f.a()
        val permissions = n9.b_2.E(arrayOf("public_profile", "email")) as Collection<String>
        // Each requested permission is checked with p_2.a_2.b. If any permission passes that
        // check, onCreate throws before the request is built, with a message naming the
        // permission.
        for (permission in permissions) {
            if (p_2.a_2.b(permission)) {
                throw p8.k("Cannot pass a publish or manage permission ($permission) to a request for read authorization")
            }
        }
        val loginConfig = o9.i_2(permissions)
        Log.w(
            p_2.h,
            "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult()."
        )
        // The code challenge is first passed through o9.s_2.a and marked S256. If that call
        // throws, the challenge stays unchanged and the method falls back to PLAIN.
        var codeChallenge = loginConfig.c
        var codeChallengeMethod = o9.a_2.S256
        try {
            codeChallenge = o9.s_2.a(codeChallenge)
        } catch (e: p8.k) {
            codeChallengeMethod = o9.a_2.PLAIN
        }
        // Each attempt gets a fresh random UUID, so two launches never share a request identifier.
        val request = LoginClient.Request(
            readLoginManager.a,
            f30.t_2.M0(loginConfig.a),
            readLoginManager.b,
            readLoginManager.d,
            p8.q_2.b(),
            UUID.randomUUID().toString(),
            readLoginManager.e,
            loginConfig.b,
            loginConfig.c,
            codeChallenge,
            codeChallengeMethod
        )
        request.f = AccessToken.b_2.c()
        request.j = null
        request.k_3 = false
        request.m = false
        request.n = false

        // log the start of the login
        val loginLogger = p_2.b_2.a.a(this)
        // Start logging is skipped when no logger is returned, or when j9.a_2.b(loginLogger) is
        // true. request.m was just set to false, so the event name here is always
        // "fb_mobile_login_start".
        if (loginLogger != null) {
            val eventName = if (request.m) "foa_mobile_login_start" else "fb_mobile_login_start"
            if (!j9.a_2.b(loginLogger)) {
                try {
                    val parameters = o9.m_2.a_2.a(request.e)
                    // A JSONException while building the extras drops only the "6_extras"
                    // parameter; the start event is still sent without it.
                    try {
                        val extras = JSONObject()
                        extras.put("login_behavior", request.a.toString())
                        extras.put("request_code", e9.d_2.c_2.Login.a())
                        extras.put("permissions", TextUtils.join(",", request.b))
                        extras.put("default_audience", request.c.toString())
                        extras.put("isReauthorize", request.f)
                        val facebookVersion = loginLogger.c
                        if (facebookVersion != null) {
                            extras.put("facebookVersion", facebookVersion)
                        }
                        val targetApp = request.l
                        if (targetApp != null) {
                            extras.put("target_app", targetApp.a)
                        }
                        parameters.putString("6_extras", extras.toString())
                    } catch (e: JSONException) {
                    }
                    loginLogger.b.a(parameters, eventName)
                } catch (e: Throwable) {
                    // Any other failure while logging is handed to j9.a_2.a, so a logging problem
                    // does not stop the login from launching.
                    j9.a_2.a(loginLogger, e)
                }
            }
        }

        // register the static callback once for the login request code
        val requestCodeOffset = e9.d_2.c_2.Login
        val staticRequestCode = requestCodeOffset.a()
        val staticCallback = o_2(readLoginManager)
        // The check and insert run under the lock on e9.d_2.b, the same lock onActivityResult
        // reads under. When a handler is already stored for this code, the first one is kept and
        // the new one is dropped.
        synchronized(e9.d_2.b) {
            val staticCallbacks = e9.d_2.c
            if (!staticCallbacks.containsKey(staticRequestCode)) {
                staticCallbacks.put(staticRequestCode, staticCallback)
            }
        }

        val loginIntent = Intent()
        loginIntent.setClass(p8.q_2.a(), FacebookActivity::class.java)
        // The action is the request's login behavior as a string, and the request travels as a
        // Parcelable inside a nested bundle under "com.facebook.LoginFragment:Request".
        loginIntent.action = request.a.toString()
        val requestBundle = Bundle()
        requestBundle.putParcelable("request", request)
        loginIntent.putExtra("com.facebook.LoginFragment:Request", requestBundle)
        var started = false
        // The launch is only tried when the package manager resolves the intent. Either no
        // resolution or an ActivityNotFoundException leaves started false.
        if (p8.q_2.a().packageManager.resolveActivity(loginIntent, 0) != null) {
            try {
                startActivityForResult(loginIntent, requestCodeOffset.a())
                started = true
            } catch (e: ActivityNotFoundException) {
            }
        }
        if (!started) {
            // A failed launch is reported through p_2.a as an ERROR result for this request, and
            // the exception is then thrown out of onCreate.
            val exception = p8.k("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
            p_2.a(this, LoginClient.Result.a_2.ERROR, null, exception, false, request)
            throw exception
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The instance map takes priority. The static map is consulted only when it has no entry
        // for requestCode, and a code found in neither map is ignored.
        val callback = callbackManager.a.get(requestCode) as e9.d_2.a_2?
        if (callback == null) {
            // fall back to the statically registered callback
            val staticCallback = synchronized(e9.d_2.b) {
                e9.d_2.c.get(requestCode) as e9.d_2.a_2?
            }
            staticCallback?.a(resultCode, data)
        } else {
            callback.a(resultCode, data)
        }
    }

    override fun onDestroy() {
        // Disposes the grant subscription, or the initial placeholder if no grant ran, before the
        // activity goes away.
        disposable.f()
        super.onDestroy()
    }
}

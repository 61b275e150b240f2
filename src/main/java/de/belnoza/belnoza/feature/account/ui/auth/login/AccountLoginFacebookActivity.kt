package de.belnoza.belnoza.feature.account.ui.auth.login

import account.AccountService
import accountrecovery.AuthMethod
import accountrecovery.AuthSource
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.analytics.events.AccountLoginEvent
import app.analytics.events.AccountLoginSubmittedEvent
import app.factories.EventSink
import app.account.recovery.FacebookLoginResultHandler
import app.account.recovery.FacebookLoginErrorHandler
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import core.CoreComponentImpl
import de.belnoza.belnoza.R
import di.AccountComponent
import di.AccountComponentImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import ui.Notifications
import ui.mvi.BaseActivity
import java.util.UUID

/**
 * Facebook login started from onCreate. The Facebook result comes back through onActivityResult,
 * and the token from it is exchanged via loginViaFacebook.
 */
class AccountLoginFacebookActivity : BaseActivity() {

    companion object {

        const val RESULT_CANCELED = 0
    }

    private lateinit var authSource: AuthSource
    private val callbackManager = aa.d_2()

    private var subscription: Disposable = Disposables.empty()

    private lateinit var accountService: AccountService
    private lateinit var analytics: EventSink

    override fun inject() {
        val component = AccountComponent.instance as AccountComponentImpl
        lockService = dagger.internal.DoubleCheck.lazy(component.lockServiceProvider)
        val coreComponent = component.coreComponent as CoreComponentImpl
        // dependencies provided by the component must not be null
        val accountService = coreComponent.accountService()
        androidx.activity.result.d_2.i(accountService)
        this.accountService = accountService
        val analytics = coreComponent.analytics()
        androidx.activity.result.d_2.i(analytics)
        this.analytics = analytics
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Callbacks registered on this instance win. The static map is only a fallback, read under
        // the same lock used when it is filled in onCreate.
        var callback: aa.d_2.a_2? = callbackManager.a.get(requestCode)
        if (callback == null) {
            synchronized(aa.d_2.b) { callback = aa.d_2.c.get(requestCode) }
        }
        callback?.a(resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authSource = intent.getSerializableExtra("auth_source") as? AuthSource ?: AuthSource.ACCOUNT
        analytics.dispatch(AccountLoginEvent(authSource, AuthMethod.FACEBOOK))
        // The result stays canceled unless changed later. A cancel in the Facebook flow simply
        // finishes with it.
        setResult(RESULT_CANCELED)

        // create facebook permission callback
        val facebookLoginManager = ka.s_2.f.a()
        val callbackManager: aa.d_2 = callbackManager
        val facebookCallback = object : l9.j_2<ka.t_2> {
            override fun a() {
                Logger.d("AccountLoginFacebookActivity: onCancel")
                finish()
            }

            override fun b(result: ka.t_2) {
                Logger.d("AccountLoginFacebookActivity: onSuccess - $result")
                val facebookToken = result.a.e

                // start acount creation
                analytics.dispatch(AccountLoginSubmittedEvent(authSource, AuthMethod.FACEBOOK))
                // onDestroy disposes whichever request was stored here last.
                subscription = accountService.loginViaFacebook(facebookToken)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FacebookLoginResultHandler(this@AccountLoginFacebookActivity), FacebookLoginErrorHandler(this@AccountLoginFacebookActivity))
            }

            override fun c(error: l9.m_2) {
                Logger.e(error, "AccountLoginFacebookActivity: onError - $error")
                // Connectivity only decides whether the no-connection notice is shown. The
                // activity finishes in both cases.
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetworkInfo
                val isConnected = activeNetwork != null && activeNetwork.isConnected
                if (!isConnected) {
                    Logger.d("AccountLoginFacebookActivity: facebook login aborted - no connection")
                    Notifications.showFancy(this@AccountLoginFacebookActivity, R.string.no_internet_connection)
                    finish()
                }
                finish()
            }
        }

        // register facebook callback
        if (callbackManager !is aa.d_2) {
            throw l9.m_2("Unexpected CallbackManager, please use the provided Factory.")
        }
        val callbackRequestCode = aa.d_2.c_2.Login.a()
        // This is registered before the login intent starts, so the result delivered to
        // onActivityResult finds a handler under this request code.
        callbackManager.a.put(callbackRequestCode, ka.q_2(facebookLoginManager, facebookCallback))

        // start facebook login
        val loginManager = ka.s_2.f.a()
        // Only these read permissions are requested. The loop throws before any request is built
        // if one is flagged as publish or manage.
        val permissions = listOf("public_profile", "email")
        for (permission in permissions) {
            if (ka.s_2.a_2.b(permission)) {
                throw l9.m_2("Cannot pass a publish or manage permission ($permission) to a request for read authorization")
            }
        }
        val loginConfig = ka.k_2(permissions)
        Log.w(
            ka.s_2.h,
            "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult()."
        )
        var codeChallenge = loginConfig.c
        var codeChallengeMethod = ka.a_2.S256
        // If transforming the code challenge throws, the untransformed value is sent and the
        // method falls back from S256 to PLAIN.
        try {
            codeChallenge = ka.w_2.a(codeChallenge)
        } catch (e: l9.m_2) {
            codeChallengeMethod = ka.a_2.PLAIN
        }
        val loginBehavior = loginManager.a
        val permissionSet = loginConfig.a.toSet()
        val defaultAudience = loginManager.b
        // Each attempt gets a fresh random UUID.
        val request = LoginClient.Request(
            loginBehavior,
            permissionSet,
            defaultAudience,
            loginManager.d,
            l9.w_2.b(),
            UUID.randomUUID().toString(),
            loginManager.e,
            loginConfig.b,
            loginConfig.c,
            codeChallenge,
            codeChallengeMethod
        )
        request.f = AccessToken.b_2.d()
        request.j = null
        request.k = false
        request.m = false
        request.n = false

        // log the start of the login attempt
        val loginLogger = ka.s_2.b_2.a.a(this)
        // Start logging is best effort. A JSON error drops only the extras, and any other
        // throwable is handed to fa.a_2.a, so logging never stops the login from starting.
        if (loginLogger != null) {
            val eventName = if (request.m) "foa_mobile_login_start" else "fb_mobile_login_start"
            if (!fa.a_2.b(loginLogger)) {
                try {
                    val loggingBundle = ka.p_2.a_2.a(request.e)
                    try {
                        val extras = JSONObject()
                        extras.put("login_behavior", loginBehavior.toString())
                        extras.put("request_code", aa.d_2.c_2.Login.a())
                        extras.put("permissions", TextUtils.join(",", request.b))
                        extras.put("default_audience", defaultAudience.toString())
                        extras.put("isReauthorize", request.f)
                        val facebookVersion = loginLogger.c
                        if (facebookVersion != null) {
                            extras.put("facebookVersion", facebookVersion)
                        }
                        val targetApp = request.l
                        if (targetApp != null) {
                            extras.put("target_app", targetApp.a)
                        }
                        loggingBundle.putString("6_extras", extras.toString())
                    } catch (e: JSONException) {
                    }
                    loginLogger.b.b(loggingBundle, eventName)
                } catch (e: Throwable) {
                    fa.a_2.a(loginLogger, e)
                }
            }
        }

        val loginRequestCode = aa.d_2.c_2.Login
        val staticRequestCode = loginRequestCode.a()
        val staticCallback = ka.r_2(loginManager)
        synchronized(aa.d_2.b) {
            val staticCallbacks = aa.d_2.c
            // The static fallback is added once per request code, and an existing entry is kept.
            if (!staticCallbacks.containsKey(staticRequestCode)) {
                staticCallbacks.put(staticRequestCode, staticCallback)
            }
        }

        val loginIntent = Intent()
        loginIntent.setClass(l9.w_2.a(), FacebookActivity::class.java)
        loginIntent.action = request.a.toString()
        val requestBundle = Bundle()
        requestBundle.putParcelable("request", request)
        loginIntent.putExtra("com.facebook.LoginFragment:Request", requestBundle)
        // Starting only when the intent resolves lets a successful start return from onCreate
        // here. Otherwise the failure is reported via ka.s_2.a and the exception propagates out of
        // onCreate.
        if (l9.w_2.a().packageManager.resolveActivity(loginIntent, 0) != null) {
            try {
                startActivityForResult(loginIntent, loginRequestCode.a())
                return
            } catch (e: ActivityNotFoundException) {
            }
        }
        val exception = l9.m_2("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
        ka.s_2.a(this, LoginClient.Result.a_2.ERROR, null, exception, false, request)
        throw exception
    }

    override fun onDestroy() {
        // Disposing the login request keeps its handlers from running after destroy.
        subscription.dispose()
        super.onDestroy()
    }
}

package start

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import backend.BackendServer
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.LoginManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.util.Date

/**
 * Stands in for Facebook's login dialog (the Facebook app or its web login, which the SDK can't reach under Robolectric):
 * the SDK's login request opens [LoginDialog], where the person set by [signInAs] logs in to Facebook and grants what
 * the app asked for: Facebook's login service (the backend stand-in's, [BackendServer.signInToken]) gives an access
 * token for them, handed back as the SDK's login activity hands its result; with no one set, the dialog is cancelled.
 * Use with @Config(shadows = [FacebookLogin::class]).
 */
@Implements(LoginManager::class)
class FacebookLogin {

    @RealObject
    private lateinit var real: LoginManager

    /** The dialog's intent; with no one set (the start command without -Dsignin), the SDK's own, as without the stand-in. */
    @Implementation
    protected fun getFacebookActivityIntent(request: LoginClient.Request): Intent =
        dialog?.let { Intent().setComponent(it).putExtra("request", request) } ?: reflector(Real::class.java, real).getFacebookActivityIntent(request)

    @ForType(LoginManager::class)
    interface Real {
        @Direct
        fun getFacebookActivityIntent(request: LoginClient.Request): Intent
    }

    /** Facebook's login dialog: logs the person in and hands the SDK their access token. */
    class LoginDialog : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val (backend, email) = person ?: run { setResult(RESULT_CANCELED); return finish() }
            val request = intent.getParcelableExtra<LoginClient.Request>("request")!!
            val token = AccessToken(backend.signInToken("facebook", email), request.applicationId, email.hashCode().toString(),
                request.permissions, emptyList(), emptyList(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                Date(System.currentTimeMillis() + 3_600_000), Date(), Date(System.currentTimeMillis() + 7_776_000_000))
            setResult(RESULT_OK, Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)))
            finish()
        }
    }

    companion object {
        @Volatile
        private var person: Pair<BackendServer, String>? = null

        @Volatile
        private var dialog: ComponentName? = null

        /** The person with this e-mail logs in to Facebook's login service [backend]; the SDK finds the dialog on [app]. */
        fun signInAs(backend: BackendServer, email: String, app: Context) {
            person = backend to email
            dialog = ComponentName(app, LoginDialog::class.java)
            shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
                packageName = app.packageName
                name = LoginDialog::class.java.name
            })
        }
    }
}

package start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Stands in for the device's browser in the app's OpenID (AppAuth) logins (Robolectric has no browser): the
 * authorization request opens [LoginPage], the provider's login page (the backend stand-in's VelveVia OpenID provider),
 * where the person set by [signInAs] logs in; the provider's redirect back to the app is handed to the app as AppAuth's
 * authorization activity hands it. AppAuth's connections may also reach that provider over the local stand-in's http.
 * Use with @Config(shadows = [VelveViaBrowser::class, VelveViaBrowser.LocalConnections::class]).
 */
@Implements(AuthorizationService::class)
class VelveViaBrowser {

    @Implementation
    fun getAuthorizationRequestIntent(request: AuthorizationRequest, customTabsIntent: CustomTabsIntent): Intent =
        Intent().setClassName(appPackage!!, LoginPage::class.java.name)
            .putExtra("request", request.jsonSerializeString())

    /** AppAuth's connections: http too, for the provider stand-in on this machine (AppAuth itself takes only https). */
    @Implements(DefaultConnectionBuilder::class)
    class LocalConnections {
        @Implementation
        fun openConnection(uri: Uri): HttpURLConnection = (URL(uri.toString()).openConnection() as HttpURLConnection).apply {
            connectTimeout = 15000
            readTimeout = 10000
            instanceFollowRedirects = false
        }
    }

    /** The provider's login page: the person logs in, and the page redirects back to the app with the provider's answer. */
    class LoginPage : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val request = AuthorizationRequest.jsonDeserialize(intent.getStringExtra("request")!!)
            val email = person ?: run { setResult(RESULT_CANCELED); return finish() }
            val page = request.toUri().buildUpon().appendQueryParameter("login_hint", email).build()
            var redirect: Uri? = null
            thread {
                val connection = URL(page.toString()).openConnection() as HttpURLConnection
                connection.instanceFollowRedirects = false
                redirect = connection.getHeaderField("Location")?.let(Uri::parse)
                connection.disconnect()
            }.join()
            val back = redirect!!
            val result = Intent().setData(back)
            if (back.getQueryParameter("error") != null) {
                result.putExtra(AuthorizationException.EXTRA_EXCEPTION, AuthorizationException.fromOAuthRedirect(back).toJsonString())
            } else {
                result.putExtra("net.openid.appauth.AuthorizationResponse", AuthorizationResponse.Builder(request).fromUri(back).build().jsonSerializeString())
            }
            setResult(RESULT_OK, result)
            finish()
        }
    }

    companion object {
        @Volatile
        private var person: String? = null

        @Volatile
        private var appPackage: String? = null

        /** The person with this e-mail logs in on the provider's page; [app] is the app's package. */
        fun signInAs(email: String, app: String) {
            person = email
            appPackage = app
        }
    }
}

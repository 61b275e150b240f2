package start

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Stands in for the device's browser in the app's OpenID (AppAuth) logins (Robolectric has no browser): a browser is
 * installed, whose page for the authorization request that AppAuth's authorization activity opens is [LoginPage], the
 * provider's login page (the backend stand-in's VelveVia OpenID provider). There the person set by [signInAs] logs in,
 * and the page follows the provider's redirect back to the app, where AppAuth's redirect activity takes it. As a shadow
 * of AppAuth's connections it lets them reach that provider over the local stand-in's http too (AppAuth itself takes only
 * https). Use with @Config(shadows = [VelveViaBrowser::class]).
 */
@Implements(DefaultConnectionBuilder::class)
class VelveViaBrowser {

    @Implementation
    fun openConnection(uri: Uri): HttpURLConnection = (URL(uri.toString()).openConnection() as HttpURLConnection).apply {
        connectTimeout = 15000
        readTimeout = 10000
        instanceFollowRedirects = false
    }

    /** The provider's login page: the person logs in, and the page follows the provider's redirect back to the app. */
    class LoginPage : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // with no one to log in, the person closes the browser
            val email = person ?: return finish()
            val page = intent.data!!.buildUpon().appendQueryParameter("login_hint", email).build()
            var redirect: Uri? = null
            thread {
                val connection = URL(page.toString()).openConnection() as HttpURLConnection
                connection.instanceFollowRedirects = false
                redirect = connection.getHeaderField("Location")?.let(Uri::parse)
                connection.disconnect()
            }.join()
            startActivity(Intent(Intent.ACTION_VIEW, redirect!!).addCategory(Intent.CATEGORY_BROWSABLE))
            finish()
        }
    }

    companion object {
        @Volatile
        private var person: String? = null

        /** The person with this e-mail logs in on the provider's page, in the device's browser. */
        fun signInAs(email: String) {
            person = email
            val packages = shadowOf(ApplicationProvider.getApplicationContext<Application>().packageManager)
            // AppAuth tells browsers apart by their signatures
            packages.installPackage(PackageInfo().apply { packageName = "com.example.browser"; signatures = arrayOf(Signature("0123")) })
            val page = ComponentName("com.example.browser", LoginPage::class.java.name)
            packages.addActivityIfNotPresent(page)
            packages.addIntentFilterForActivity(page, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("http")
                addDataScheme("https")
            })
        }
    }
}

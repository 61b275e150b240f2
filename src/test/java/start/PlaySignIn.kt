package start

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.SignInAccount
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Stands in for the device's Play services as far as Google Sign-In asks it (Robolectric has no Play services): Play
 * services is available, signing the app's Google session out succeeds at once, and Play services' sign-in activity, which
 * Google Sign-In's own activity (SignInHubActivity, declared in the app's manifest) starts for a result, is
 * [AccountChooser]. There the person set by [signInAs] picks their Google account: Google's sign-in service (the backend
 * stand-in's, [BackendServer.signInToken]) gives an id token for it, handed back as Play services hands its result; with
 * no one set, the chooser is closed (canceled).
 * Use with @Config(shadows = [PlaySignIn::class, PlaySignIn.Availability::class]).
 */
@Implements(GoogleSignInClient::class)
class PlaySignIn {

    @Implementation
    fun signOut(): Task<Void> = Tasks.forResult(null)

    /** Play services is available; not where [present] is false (the start command with no one to sign in): as without it. */
    @Implements(GoogleApiAvailability::class)
    class Availability {
        @RealObject
        private lateinit var real: GoogleApiAvailability

        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int =
            if (present) 0 else reflector(Real::class.java, real).isGooglePlayServicesAvailable(context)

        @Implementation
        fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int =
            if (present) 0 else reflector(Real::class.java, real).isGooglePlayServicesAvailable(context, minApkVersion)

        @ForType(GoogleApiAvailability::class)
        interface Real {
            @Direct
            fun isGooglePlayServicesAvailable(context: Context): Int

            @Direct
            fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int
        }

        companion object {
            @Volatile
            var present = true
        }
    }

    /** Play services' account chooser: signs the person in and hands Google Sign-In their account with its id token. */
    class AccountChooser : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val (backend, email) = person ?: run {
                setResult(RESULT_CANCELED, Intent().putExtra("errorCode", CommonStatusCodes.CANCELED))
                return finish()
            }
            // the account as Play services stores it (GoogleSignInAccount's own JSON form)
            val account = GoogleSignInAccount.zab(JSONObject()
                .put("id", email.hashCode().toString()).put("tokenId", backend.signInToken("google", email))
                .put("email", email).put("displayName", email.substringBefore('@'))
                .put("expirationTime", (System.currentTimeMillis() / 1000 + 3600).toString())
                .put("obfuscatedIdentifier", email.hashCode().toString()).put("grantedScopes", JSONArray().put("email").put("openid"))
                .toString())
            val signInAccount = SignInAccount::class.java
                .getDeclaredConstructor(String::class.java, GoogleSignInAccount::class.java, String::class.java)
                .apply { isAccessible = true }.newInstance(email, account, email.hashCode().toString())
            setResult(RESULT_OK, Intent().putExtra("signInAccount", signInAccount))
            finish()
        }
    }

    companion object {
        @Volatile
        private var person: Pair<BackendServer, String>? = null

        /** The Google account with this e-mail is the one the person picks, at Google's sign-in service [backend]. */
        fun signInAs(backend: BackendServer, email: String) {
            person = backend to email
            // Play services' sign-in activity, on the device
            val app = ApplicationProvider.getApplicationContext<Application>()
            val chooser = ComponentName("com.google.android.gms", AccountChooser::class.java.name)
            shadowOf(app.packageManager).addActivityIfNotPresent(chooser)
            shadowOf(app.packageManager).addIntentFilterForActivity(chooser, IntentFilter("com.google.android.gms.auth.GOOGLE_SIGN_IN"))
        }
    }
}

package start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import backend.BackendServer
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Stands in for the device's Play services as far as Google Sign-In asks it (Robolectric has no Play services): Play
 * services is available, signing the app's Google session out succeeds at once, and the sign-in intent opens
 * [AccountChooser] in place of Google's account chooser. There the person set by [signInAs] picks their Google account:
 * Google's sign-in service (the backend stand-in's, [BackendServer.signInToken]) gives an id token for it, handed back
 * as Play services' sign-in activity hands its result; with no one set, the chooser is closed (status 12501).
 * Use with @Config(shadows = [PlaySignIn::class, PlaySignIn.Availability::class]).
 */
@Implements(GoogleSignInClient::class)
class PlaySignIn {

    @RealObject
    private lateinit var client: GoogleSignInClient

    @Implementation
    fun signOut(): Task<Void> = Tasks.forResult(null)

    @Implementation
    fun getSignInIntent(): Intent = Intent(client.applicationContext, AccountChooser::class.java)

    @Implements(GoogleApiAvailability::class)
    class Availability {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = 0

        @Implementation
        fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = 0
    }

    /** Google's account chooser: signs the person in and hands the app their account with its id token. */
    class AccountChooser : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val (backend, email) = person ?: run {
                setResult(RESULT_CANCELED, Intent().putExtra("googleSignInStatus", Status(12501)))
                return finish()
            }
            // the account as Play services stores it (GoogleSignInAccount's own JSON form)
            val account = GoogleSignInAccount.zab(JSONObject()
                .put("id", email.hashCode().toString()).put("tokenId", backend.signInToken("google", email))
                .put("email", email).put("displayName", email.substringBefore('@'))
                .put("expirationTime", (System.currentTimeMillis() / 1000 + 3600).toString())
                .put("obfuscatedIdentifier", email.hashCode().toString()).put("grantedScopes", JSONArray().put("email").put("openid"))
                .toString())
            setResult(RESULT_OK, Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
            finish()
        }
    }

    companion object {
        @Volatile
        private var person: Pair<BackendServer, String>? = null

        /** The Google account with this e-mail is the one the person picks, at Google's sign-in service [backend]. */
        fun signInAs(backend: BackendServer, email: String) {
            person = backend to email
        }
    }
}

/*
 * Fetches the Play Store install referrer, stores it in shared preferences and returns it in
 * parsed form. ensureReferrerImported awaits one lazily started async request. On success, it sets
 * a flag and writes the referrer under a persisted key and a one-time key. getReferrer reads the
 * persisted copy on every call. popOneTimeReferrer returns the one-time copy and then deletes it,
 * so that copy is handed out at most once. Both readers first call ensureReferrerImported, and a
 * failed fetch is only logged.
 */
package referrer

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import com.android.installreferrer.api.InstallReferrerClient
import connection.ReferrerConnectionListener
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import app.logging.Logger2

/**
 * Handles retrieval, persisting and storage of installation referrer.
 */
class ReferrerService(
    private val prefs: SharedPreferences,
    private val context: Context
) {

    /**
     * Built on first use, so constructing the service does not create the client.
     */
    private val installReferrerClient = lazy {
        InstallReferrerClient.newBuilder(context).build()
    }

    suspend fun ensureReferrerImported() {
        Logger2.log("ReferrerService::ensureReferrerImported")

        // After one successful fetch, the stored values are used and the Play Store is not asked
        // again.
        if (prefs.getBoolean(PREF_REFERRER_SUCCESSFULLY_REQUESTED, false)) return

        try {
            // The first await starts the shared Deferred; later or concurrent callers wait on that
            // same request.
            val referrer = referrerFromPlayStore.await()
            // The flag and both copies go into one edit, so they are applied together.
            prefs.edit()
                .putBoolean(PREF_REFERRER_SUCCESSFULLY_REQUESTED, true)
                .putString(PREF_KEY_INSTALL_REFERRER_PERSISTED, referrer)
                .putString(PREF_KEY_INSTALL_REFERRER_ONE_TIME, referrer)
                .apply()
        } catch (e: Exception) {
            // On failure, the flag stays unset and the stored values are left untouched.
            Logger2.e(e, "Unable to retrieve play store install referrer")
        }
    }

    suspend fun getReferrer(): Referrer? {
        ensureReferrerImported()
        val referrer = prefs.getString(PREF_KEY_INSTALL_REFERRER_PERSISTED, null) ?: return null
        return Referrer(referrer, parseReferrerParams(referrer))
    }

    suspend fun popOneTimeReferrer(): Referrer? {
        ensureReferrerImported()
        val referrer = prefs.getString(PREF_KEY_INSTALL_REFERRER_ONE_TIME, null)?.let {
            Referrer(it, parseReferrerParams(it))
        }
        if (referrer != null) {
            // Removal happens only when a value was found, so later calls return null.
            prefs.edit().remove(PREF_KEY_INSTALL_REFERRER_ONE_TIME).apply()
        }
        return referrer
    }

    /**
     * Nothing connects until the first await; the coroutine then suspends until the connection
     * listener resumes the continuation with the referrer or an error.
     */
    private val referrerFromPlayStore = GlobalScope.async(start = CoroutineStart.LAZY) {
        suspendCancellableCoroutine<String?> { continuation ->
            getReferrerClient().startConnection(ReferrerConnectionListener(this@ReferrerService, continuation))
            // If the waiting coroutine is cancelled, the client connection is closed.
            continuation.invokeOnCancellation {
                getReferrerClient().endConnection()
            }
        }
    }

    fun getReferrerClient(): InstallReferrerClient {
        return installReferrerClient.value
    }

    companion object {
        private const val PREF_REFERRER_SUCCESSFULLY_REQUESTED = "pref_key_referrer_successfully_requested"
        private const val PREF_KEY_INSTALL_REFERRER_PERSISTED = "install_referrer_persisted"
        private const val PREF_KEY_INSTALL_REFERRER_ONE_TIME = "install_referrer_one_time"

        /**
         * Splits a query-style referrer into a map of its keys and values; any parsing exception
         * is logged and yields an empty map.
         */
        internal fun parseReferrerParams(referrer: String): Map<String, String> {
            val referrerParams = HashMap<String, String>()
             try {
                // create dummy uri to parse the query parameters
                val uri = Uri.parse("referrer://my.referrer/path?$referrer")
                // For a repeated key, getQueryParameter gives its first value.
                for (key in uri.queryParameterNames) {
                    val paramValue = uri.getQueryParameter(key)
                    // Pairs with an empty key or value are dropped; for example, "a=1&b=" yields
                    // only a=1.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(paramValue)) {
                        referrerParams[key] = paramValue!!
                    }
                }
            } catch (e: Exception) {
                Logger2.e(e, "ReferrerService extracting referrer params failed: ${e.message}")
                return emptyMap()
            }
            return referrerParams
        }
    }
}

/*
 * Fetches the install referrer from the Play Store, persists it in shared preferences and serves
 * it back as a parsed Referrer. A lazily started deferred wraps the callback-based client, so the
 * first ensureReferrerImported call starts the connection and every later await shares the same
 * result or exception. Once a fetch succeeds, a preference flag stops further requests. The
 * referrer is stored under two keys: getReferrer reads one repeatedly, and popOneTimeReferrer
 * removes the other after its first non-null read.
 */
package app.referrer

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import logging.Logger

internal class ReferrerService(
    private val context: Context,
    private val prefs: SharedPreferences
) {

    /**
     * Built lazily, so the listener, the cancellation handler and the cleanup calls all share one
     * instance.
     */
    private val client by lazy {
        InstallReferrerClient.newBuilder(context).build()
    }

    /**
     * LAZY start defers the fetch until the first await; the deferred then keeps its result or
     * exception for every later await on this instance.
     */
    private val referrerDeferred = GlobalScope.async(start = CoroutineStart.LAZY) {
        referrerFromPlayStore()
    }

    private suspend fun referrerFromPlayStore(): String? {
        // Bridges the listener callbacks into a suspension, resuming with the referrer, null, or
        // an exception.
        return suspendCancellableCoroutine { c ->
            val listener = object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    try {
                        when (responseCode) {
                            InstallReferrerClient.InstallReferrerResponse.OK -> {
                                val ref = client.installReferrer.installReferrer
                                // Blank and null referrers both resume with null.
                                val clean = if (ref.isNullOrBlank()) null else ref

                                Logger.debug("ReferrerService::loadPlayStoreInstallReferrer OK resume with $clean")

                                c.resume(clean)
                            }
                            // An unsupported feature counts as no referrer rather than a failure,
                            // so ensureReferrerImported still sets the success flag.
                            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                                // API not available on the current Play Store app.

                                Logger.debug("ReferrerService::loadPlayStoreInstallReferrer FEATURE_NOT_SUPPORTED")

                                c.resume(null)
                            }
                            // Unavailable or disconnected service fails the await, leaving the
                            // success flag unset.
                            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                                // Connection couldn't be established.

                                Logger.debug("ReferrerService::loadPlayStoreInstallReferrer SERVICE_UNAVAILABLE")

                                c.resumeWithException(IllegalStateException("PlayStoreReferrerResponse: SERVICE_UNAVAILABLE"))
                            }
                            InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
                                Logger.debug("ReferrerService::loadPlayStoreInstallReferrer SERVICE_DISCONNECTED")

                                c.resumeWithException(IllegalStateException("PlayStoreReferrerResponse: SERVICE_DISCONNECTED"))
                            }
                            else -> {
                                Logger.debug("ReferrerService::loadPlayStoreInstallReferrer response $responseCode")

                                c.resumeWithException(IllegalStateException("PlayStoreReferrerResponse: $responseCode"))
                            }
                        }
                    } catch (t: Exception) {
                        t.printStackTrace()

                        Logger.debug("ReferrerService::loadPlayStoreInstallReferrer catch error ${Unit}")

                        c.resumeWithException(t)
                    } finally {
                        // cleanup
                        try {
                            // The connection is ended after every setup callback, whatever the
                            // response code.
                            client.endConnection()
                        } catch (e: Exception) {
                            Logger.error(e, "ReferrerService::loadPlayStoreInstallReferrer tried to close connection")
                        }
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                    Logger.debug("ReferrerService::onInstallReferrerServiceDisconnected")

                    val ex = IllegalStateException("PlayStoreInstallReferrerServiceDisconnected")

                    // The continuation may already be resumed by the setup callback or cancelled,
                    // so it is resumed only while still active.
                    if (c.isActive) {
                        ex.printStackTrace()

                        Logger.debug("ReferrerService::onInstallReferrerServiceDisconnected resume with ${Unit}")

                        c.resumeWithException(ex)
                    } else {
                        Logger.error(ex, "ReferrerService::onInstallReferrerServiceDisconnected continuation already closed")
                    }

                    // cleanup
                    client.endConnection()
                }
            }

            client.startConnection(listener)

            // Cancelling the waiting coroutine ends the client connection.
            c.invokeOnCancellation { client.endConnection() }
        }
    }

    /**
     * Awaits reading the play store referrer and
     * persists it to disk if successful.
     *
     * Can be called safely multiple times.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun ensureReferrerImported() {
        Logger.debug("ReferrerService::ensureReferrerImported")

        // After a success the flag short-circuits, so the stored keys stay as last written,
        // including a one-time key already consumed.
        if (prefs.getBoolean(PREF_KEY_REFERRER_SUCCESSFULLY_REQUESTED, false)) {
            return // no need to try load the referrer again, already sucessfully did so
        }

        try {
            // The first caller starts the deferred; concurrent callers await the same fetch.
            val playStoreReferrer = referrerDeferred.await()
            // Both referrer keys are written together with the flag, so the one-time copy is set
            // only on the first success.
            prefs.edit()
                .putBoolean(PREF_KEY_REFERRER_SUCCESSFULLY_REQUESTED, true)
                .putString(PREF_KEY_REFERRER_PERSISTED, playStoreReferrer)
                .putString(PREF_KEY_REFERRER_ONE_TIME_CONSUME, playStoreReferrer)
                .apply()
        } catch (e: Exception) {
            // Failures are logged and swallowed; the flag stays false, so a later call awaits the
            // same deferred again and gets its stored exception.
            Logger.error(e, "Unable to retrieve play store install referrer")
        }
    }

    /**
     * Returns the current installation referrer.
     *
     * Load the referrer from Play Store first if not done yet.
     */
    suspend fun getReferrer(): Referrer? {
        ensureReferrerImported()

        // Reads the persisted key, which popOneTimeReferrer never removes.
        val installReferrer = prefs.getString(PREF_KEY_REFERRER_PERSISTED, null)

        return installReferrer?.let {
            val params = parseReferrerParams(it)
            Referrer(it, params)
        }
    }

    /**
     * Consume the install referrer and return it.
     *
     * The referrer was reported from Play Store.
     * It can only be consumed once, will return null if already consumed.
     *
     * Will load the referrer from Play Store first if not done yet.
     */
    suspend fun popOneTimeReferrer(): Referrer? {
        ensureReferrerImported()

        // Reads the one-time key, which is written only alongside the success flag.
        val installReferrer = prefs.getString(PREF_KEY_REFERRER_ONE_TIME_CONSUME, null)

        val referrer = installReferrer?.let {
            val params = parseReferrerParams(installReferrer)
            Referrer(installReferrer, params)
        }

        if (referrer != null) {
            // Removing the key makes later calls return null; apply writes to disk asynchronously
            // but updates the in-memory preferences at once.
            prefs.edit().remove(PREF_KEY_REFERRER_ONE_TIME_CONSUME).apply()
        }

        return referrer
    }

    private fun parseReferrerParams(raw: String): Map<String, String> {
        return try {
            val result = HashMap<String, String>()
            // A placeholder scheme, host and path let Uri parse the raw referrer as a query;
            // utm_source=a&utm_medium=b gives two entries.
            val url = "referrer://my.referrer/path?$raw"
            val uri = Uri.parse(url)
            for (name in uri.queryParameterNames) {
                val value = uri.getQueryParameter(name) ?: ""
                // Entries with an empty name or value are skipped; utm_term= produces no entry.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    result[name] = value
                }
            }
            result
        } catch (e: Exception) {
            // A parse failure yields an empty map, so the Referrer still carries the raw string.
            Logger.error(e, "ReferrerService extracting referrer params failed: ${e.message}")
            emptyMap()
        }
    }

    private companion object {
        const val PREF_KEY_REFERRER_SUCCESSFULLY_REQUESTED = "pref_key_referrer_successfully_requested"
        const val PREF_KEY_REFERRER_PERSISTED = "install_referrer_persisted"
        const val PREF_KEY_REFERRER_ONE_TIME_CONSUME = "install_referrer_one_time"
    }

}

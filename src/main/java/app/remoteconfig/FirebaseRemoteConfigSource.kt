package app.remoteconfig

import android.content.Context
import android.support.v4.media.a_2
import android.util.Log
import app.asset.isMainProcess
import be.u_2
import com.google.firebase.remoteconfig.internal.b_2
import dd.k_2
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import app.config3.n0_2
import uf.e_2
import uf.g_2
import uf.r_2

class FirebaseRemoteConfigSource(context: Context) : RemoteConfigSource {

    private val firebaseConfigLazy: Lazy<g_2> = lazy { r_2.a() }

    /**
     * Outside the main process the config instance is never touched, and a fixed all-off config
     * with Long.MAX_VALUE thresholds is returned.
     */
    override fun getRemoteConfig() =
        if (!enabled) {
            RemoteConfig(
                isPelreVexEnabled = false,
                isSignupBannerEnabled = false,
                minSecondsSinceLastShown = Long.MAX_VALUE,
                minSecondsSinceLastShownForOfferUser = Long.MAX_VALUE,
                minSessionsSinceLastShown = Long.MAX_VALUE,
                minSessionsSinceLastShownForOfferUser = Long.MAX_VALUE
            )
        } else {
            RemoteConfig(
                isPelreVexEnabled = firebaseRemoteConfig.c(SIGNUP_WALL_ENABLED),
                isSignupBannerEnabled = firebaseRemoteConfig.c(SIGNUP_BANNER_ENABLED),
                minSecondsSinceLastShown = firebaseRemoteConfig.e(
                    MIN_SECONDS_SINCE_LAST_SHOWN
                ),
                minSecondsSinceLastShownForOfferUser = firebaseRemoteConfig.e(
                    MIN_SECONDS_SINCE_LAST_SHOWN_OFFER_USER
                ),
                minSessionsSinceLastShown = firebaseRemoteConfig.e(
                    MIN_SESSIONS_SINCE_LAST_SHOWN
                ),
                minSessionsSinceLastShownForOfferUser = firebaseRemoteConfig.e(
                    MIN_SESSIONS_SINCE_LAST_SHOWN_OFFER_USER
                )
            )
        }

    override fun getDefaults() =
        if (!enabled) {
            // Outside the main process no defaults are exposed.
            mapOf()
        } else {
            firebaseRemoteConfig.b().mapValues { it.value.d() }
        }

    override fun fetch() {
        // Fetching and default registration run only in the main process, so the lazy config
        // instance is created only there.
        if (!enabled) return

        val configuration = r_2.b {
            // The configuration is built with MINIMUM_FETCH_INTERVAL_SECONDS, one hour or 3600
            // seconds.
            a(MINIMUM_FETCH_INTERVAL_SECONDS)
        }
        k_2.c(firebaseRemoteConfig.b, e_2(firebaseRemoteConfig, configuration))

        // Same values as the disabled branch of getRemoteConfig, so both paths start from all-off
        // with unreachable thresholds.
        val defaults = mapOf(
            SIGNUP_WALL_ENABLED to false,
            SIGNUP_BANNER_ENABLED to false,
            MIN_SECONDS_SINCE_LAST_SHOWN to Long.MAX_VALUE,
            MIN_SECONDS_SINCE_LAST_SHOWN_OFFER_USER to Long.MAX_VALUE,
            MIN_SESSIONS_SINCE_LAST_SHOWN to Long.MAX_VALUE,
            MIN_SESSIONS_SINCE_LAST_SHOWN_OFFER_USER to Long.MAX_VALUE
        )
        // defaults are stored as strings; byte arrays are taken as text
        val stringDefaults = HashMap<String, String>()
        // Booleans become "true" or "false" and longs their decimal text, e.g. Long.MAX_VALUE
        // gives "9223372036854775807".
        for ((key, value) in defaults) {
            if (value is ByteArray) {
                stringDefaults[key] = String(value)
            } else {
                stringDefaults[key] = value.toString()
            }
        }
        // On a JSONException the error is logged and no defaults container is built, but the fetch
        // call below still runs.
        val defaultsContainer = try {
            val builder = b_2.c()
            builder.a = JSONObject(stringDefaults)
            builder.a()
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            k_2.e(null)
            null
        }
        if (defaultsContainer != null) {
            firebaseRemoteConfig.e.e(defaultsContainer).o(u_2.INSTANCE, n0_2())
        }

        firebaseRemoteConfig.a().b(a_2())
    }

    /**
     * Checked once and cached for the life of this instance.
     */
    private val enabled: Boolean by lazy { isMainProcess(context) }
    private val firebaseRemoteConfig: g_2 by firebaseConfigLazy

    companion object {
        val MINIMUM_FETCH_INTERVAL_SECONDS = TimeUnit.HOURS.toSeconds(1)

        /**
         * Keys shared by getRemoteConfig and the defaults map in fetch; both must use the same
         * names.
         */
        private const val SIGNUP_WALL_ENABLED = "signup_wall_enabled"
        private const val SIGNUP_BANNER_ENABLED = "signup_banner_enabled"
        private const val MIN_SECONDS_SINCE_LAST_SHOWN = "min_seconds_since_last_shown"
        private const val MIN_SECONDS_SINCE_LAST_SHOWN_OFFER_USER = "min_seconds_since_last_shown_offer_user"
        private const val MIN_SESSIONS_SINCE_LAST_SHOWN = "min_sessions_since_last_shown"
        private const val MIN_SESSIONS_SINCE_LAST_SHOWN_OFFER_USER = "min_sessions_since_last_shown_offer_user"
    }
}

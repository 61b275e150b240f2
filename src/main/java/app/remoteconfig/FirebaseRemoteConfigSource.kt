/*
 * Builds sign-up display settings from Firebase Remote Config, but only in the main process.
 * Elsewhere getRemoteConfig returns both flags off and every threshold at Long.MAX_VALUE,
 * getDefaults returns an empty map, and fetch does nothing. fetch sets a one-hour fetch interval,
 * registers defaults equal to those disabled values, and starts fetchAndActivate. getRemoteConfig
 * reads whatever values are active at call time.
 */
package app.remoteconfig

import android.content.Context
import app.asset.isMainProcess
import app.logging.Logger2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit

class FirebaseRemoteConfigSource(context: Context) : RemoteConfigSource {

    /**
     * Kept as a Lazy so getInstance runs only when an enabled branch first reads
     * firebaseRemoteConfig.
     */
    private val firebaseConfigLazy: Lazy<FirebaseRemoteConfig> = lazy { FirebaseRemoteConfig.getInstance() }

    override fun getRemoteConfig() =
        if (!enabled) {
            // Long.MAX_VALUE is the largest Long, a minimum that no real count of seconds or
            // sessions can exceed.
            RemoteConfig(
                isPelreVexEnabled = false,
                isSignupBannerEnabled = false,
                minSecondsSinceLastShown = Long.MAX_VALUE,
                minSecondsSinceLastShownForOfferUser = Long.MAX_VALUE,
                minSessionsSinceLastShown = Long.MAX_VALUE,
                minSessionsSinceLastShownForOfferUser = Long.MAX_VALUE
            )
        } else {
            // Each getter returns the active fetched value, or the default registered in fetch
            // when the key has none; the wall key feeds isPelreVexEnabled.
            RemoteConfig(
                isPelreVexEnabled = firebaseRemoteConfig.getBoolean(SIGNUP_WALL_ENABLED),
                isSignupBannerEnabled = firebaseRemoteConfig.getBoolean(SIGNUP_BANNER_ENABLED),
                minSecondsSinceLastShown = firebaseRemoteConfig.getLong(
                    MIN_SECONDS_SINCE_LAST_SHOWN
                ),
                minSecondsSinceLastShownForOfferUser = firebaseRemoteConfig.getLong(
                    MIN_SECONDS_SINCE_LAST_SHOWN_OFFER_USER
                ),
                minSessionsSinceLastShown = firebaseRemoteConfig.getLong(
                    MIN_SESSIONS_SINCE_LAST_SHOWN
                ),
                minSessionsSinceLastShownForOfferUser = firebaseRemoteConfig.getLong(
                    MIN_SESSIONS_SINCE_LAST_SHOWN_OFFER_USER
                )
            )
        }

    override fun getDefaults() =
        if (!enabled) {
            mapOf()
        } else {
            // Lists every key Firebase knows, fetched or default, with each value rendered as text
            // by asString.
            firebaseRemoteConfig.all.mapValues { it.value.asString() }
        }

    override fun fetch() {
        if (!enabled) return

        // With a 3600-second minimum interval, fetches within an hour of the last one are served
        // from the cached values.
        val configuration = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(MINIMUM_FETCH_INTERVAL_SECONDS)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configuration)

        // Same values as the disabled branch of getRemoteConfig, so a key that was never fetched
        // behaves as if switched off.
        val defaults = mapOf(
            SIGNUP_WALL_ENABLED to false,
            SIGNUP_BANNER_ENABLED to false,
            MIN_SECONDS_SINCE_LAST_SHOWN to Long.MAX_VALUE,
            MIN_SECONDS_SINCE_LAST_SHOWN_OFFER_USER to Long.MAX_VALUE,
            MIN_SESSIONS_SINCE_LAST_SHOWN to Long.MAX_VALUE,
            MIN_SESSIONS_SINCE_LAST_SHOWN_OFFER_USER to Long.MAX_VALUE
        )
        // defaults are stored as strings; byte arrays are taken as text. Booleans become "true" or
        // "false" and longs their decimal text, e.g. Long.MAX_VALUE gives "9223372036854775807".
        firebaseRemoteConfig.setDefaultsAsync(defaults)

        // Failure is only logged; previously active or default values stay in effect.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (!task.isSuccessful) Logger2.e(task.exception, "FirebaseRemoteConfigSource: fetch failed")
        }
    }

    private val enabled: Boolean by lazy { context.isMainProcess() }
    private val firebaseRemoteConfig: FirebaseRemoteConfig by firebaseConfigLazy

    companion object {
        val MINIMUM_FETCH_INTERVAL_SECONDS = TimeUnit.HOURS.toSeconds(1)

        private const val SIGNUP_WALL_ENABLED = "signup_wall_enabled"
        private const val SIGNUP_BANNER_ENABLED = "signup_banner_enabled"
        private const val MIN_SECONDS_SINCE_LAST_SHOWN = "min_seconds_since_last_shown"
        private const val MIN_SECONDS_SINCE_LAST_SHOWN_OFFER_USER = "min_seconds_since_last_shown_offer_user"
        private const val MIN_SESSIONS_SINCE_LAST_SHOWN = "min_sessions_since_last_shown"
        private const val MIN_SESSIONS_SINCE_LAST_SHOWN_OFFER_USER = "min_sessions_since_last_shown_offer_user"
    }
}

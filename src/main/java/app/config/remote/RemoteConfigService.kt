/*
 * Reads the app's remote config through Firebase Remote Config and turns it into a RemoteConfig
 * snapshot. The Firebase instance, the main-process check and the fetch settings are each built
 * lazily on first use and then kept. setDefaults sets the fetch interval, registers in-app
 * defaults and starts a fetch-and-activate whose completion goes to IRemoteConfigListener;
 * remoteConfig and allValues read whatever values are active at call time. Outside the main
 * process no member touches Firebase: reads give fixed fallbacks or an empty map and setDefaults
 * does nothing.
 */
package app.config.remote

import android.content.Context
import app.asset.isMainProcess
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import listeners.IRemoteConfigListener
import app.logging.Logger2
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class RemoteConfigService(context: Context) : RemoteConfigSource {

    private val firebaseConfigLazy = defaultFirebaseRemoteConfig()
    private val firebaseConfig: FirebaseRemoteConfig get() = firebaseConfigLazy.value

    private val isDefaultProcessLazy = isDefaultProcess(context)
    private val settingsLazy = remoteConfigSettings()

    companion object {
        // One hour, which RemoteConfigSettingsInit converts to 3600 seconds for the fetch
        // settings.
        val minFetchInterval = 1.toDuration(DurationUnit.HOURS)

        private val defaultMonetizedWallConfigType = WallConfigType.NONE
        private val defaultNonMonetizedWallConfigType = defaultMonetizedWallConfigType

        private val defaultWallVariant = WallVariant.VARIANT_A
    }

    override val remoteConfig: RemoteConfig
        get() {
            return when {
                isDefaultProcessLazy.value.not() -> {
                    Logger2.e(
                        IllegalStateException("Remote config value not used"),
                        "RemoteConfigService: This is not a default app process"
                    )

                    // Fixed fallback for other processes: banner off, all four thresholds at
                    // Long.MAX_VALUE, the default wall types and variant, and a 10 second
                    // migration delay.
                    return RemoteConfig(
                        isSignupBannerEnabled = false,
                        minSecondsSinceLastShown = Long.MAX_VALUE,
                        minSecondsSinceLastShownForOfferUser = Long.MAX_VALUE,
                        minSessionsSinceLastShown = Long.MAX_VALUE,
                        minSessionsSinceLastShownForOfferUser = Long.MAX_VALUE,
                        monetizedWallConfigType = defaultMonetizedWallConfigType,
                        nonMonetizedWallConfigType = defaultNonMonetizedWallConfigType,
                        wallVariant = defaultWallVariant,
                        migrationRequestDelayTimeInSeconds = 10
                    )
                }
                else -> {
                    // -1 is the status of a successful fetch
                    if (firebaseConfig.info.lastFetchStatus != FirebaseRemoteConfigInfo.LAST_FETCH_STATUS_SUCCESS) {
                        // Failures are only logged; the values below are still read from whatever
                        // Firebase holds as active values or defaults.
                        Logger2.e(
                            IllegalStateException("Remote config fetch failed"),
                            "RemoteConfigService: Fetch status: ${firebaseConfig.info.lastFetchStatus}}"
                        )
                    }

                    // 2 marks a value that came from the remote source
                    if (firebaseConfig.getValue("active_migration_user_flow_nonmonetized").source != FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                        // Only this one key's source is checked as a sign that remote values are
                        // in use; a default here is logged but not acted on.
                        Logger2.e(
                            IllegalStateException("Remote config value not used"),
                            "RemoteConfigService: Default value was used"
                        )
                    }

                    // Boolean lookup: active values first, then the defaults; a value that matches
                    // neither the true nor the false pattern, or none at all, is treated as false.
                    val isSignupBannerEnabled = firebaseConfig.getBoolean("signup_banner_enabled")

                    // The wall variant key has no entry in setDefaults, so when fromString gives
                    // null the code falls back to VARIANT_A; the migration delay key has no
                    // default either, so without a fetched value getLong yields 0.
                    return RemoteConfig(
                        isSignupBannerEnabled = isSignupBannerEnabled,
                        minSecondsSinceLastShown = firebaseConfig.getLong("min_seconds_since_last_shown"),
                        minSecondsSinceLastShownForOfferUser = firebaseConfig.getLong("min_seconds_since_last_shown_offer_user"),
                        minSessionsSinceLastShown = firebaseConfig.getLong("min_sessions_since_last_shown"),
                        minSessionsSinceLastShownForOfferUser = firebaseConfig.getLong("min_sessions_since_last_shown_offer_user"),
                        monetizedWallConfigType = WallConfigType.fromString(firebaseConfig.getString("active_migration_user_flow_monetized")),
                        nonMonetizedWallConfigType = WallConfigType.fromString(firebaseConfig.getString("active_migration_user_flow_nonmonetized")),
                        wallVariant = WallVariant.fromString(firebaseConfig.getString("active_migration_flow_ab_test_v3"))
                            ?: defaultWallVariant,
                        migrationRequestDelayTimeInSeconds = firebaseConfig.getLong("migration_request_delay_seconds")
                    )
                }
            }
        }

    override val allValues: Map<String, String>
        get() {
            // Other processes get an empty map; in the main process every key Firebase knows,
            // active or default, is copied with its value as a string.
            return when {
                isDefaultProcessLazy.value.not() -> emptyMap()
                else -> {
                    val allRemoteConfigValues = firebaseConfig.all
                    mutableMapOf<String, String>().apply {
                        allRemoteConfigValues.forEach {
                            put(it.key, it.value.asString())
                        }
                    }
                }
            }
        }

    override fun setDefaults() {
        // Returns early outside the main process, so no settings, defaults or fetch are set up
        // there.
        if (isDefaultProcessLazy.value.not()) return

        val settingsConfig = firebaseConfig
        val settings = settingsLazy.value
        settingsConfig.setConfigSettingsAsync(settings)

        val defaultsConfig = firebaseConfig
        // Seven keys get defaults matching the non-main fallback: banner off, the four thresholds
        // at Long.MAX_VALUE and both wall types at NONE's value.
        val defaults = mapOf(
            "signup_banner_enabled" to false,
            "min_seconds_since_last_shown" to Long.MAX_VALUE,
            "min_seconds_since_last_shown_offer_user" to Long.MAX_VALUE,
            "min_sessions_since_last_shown" to Long.MAX_VALUE,
            "min_sessions_since_last_shown_offer_user" to Long.MAX_VALUE,
            "active_migration_user_flow_monetized" to defaultMonetizedWallConfigType.value,
            "active_migration_user_flow_nonmonetized" to defaultNonMonetizedWallConfigType.value
        )

        // Defaults are stored as strings. A ByteArray is decoded as text; any other value uses
        // toString. So false becomes "false" and Long.MAX_VALUE becomes "9223372036854775807".
        defaultsConfig.setDefaultsAsync(defaults)

        // The tasks for settings and defaults above are not awaited; the listener gets this
        // service and runs when fetch-and-activate completes, whether it succeeded or failed.
        firebaseConfig.fetchAndActivate().addOnCompleteListener(IRemoteConfigListener(this))
    }

    private fun firebaseDefaultConfig(): FirebaseRemoteConfig {
        return FirebaseRemoteConfig.getInstance()
    }

    private fun isDefaultProcess(context: Context): Lazy<Boolean> {
        return lazy(object : Function0<Boolean> {
            override fun invoke(): Boolean {
                return context.isMainProcess()
            }
        })
    }

    /**
     * Built once: a fresh builder is passed through RemoteConfigSettingsInit, which sets the
     * minimum fetch interval, and then built.
     */
    private fun remoteConfigSettings(): Lazy<FirebaseRemoteConfigSettings> =
        lazy(object : Function0<FirebaseRemoteConfigSettings> {
            override fun invoke(): FirebaseRemoteConfigSettings {
                val builder = FirebaseRemoteConfigSettings.Builder()
                RemoteConfigSettingsInit(builder)
                return builder.build()
            }
        })

    /**
     * Lazy so getInstance runs only when a member first needs Firebase, which never happens in a
     * non-main process.
     */
    private fun defaultFirebaseRemoteConfig(): Lazy<FirebaseRemoteConfig> =
        lazy(object : Function0<FirebaseRemoteConfig> {
            override fun invoke(): FirebaseRemoteConfig {
                return firebaseDefaultConfig()
            }
        })
}

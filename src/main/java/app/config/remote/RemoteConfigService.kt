package app.config.remote

import D.y0_2
import I6.e_2
import M7.f_2
import M7.i_2
import M7.n_2
import M7.s_2
import N7.l_2
import Q6.t_2
import android.content.Context
import android.util.Log
import app.imagery.isMainProcess
import dl.h_2
import dl.p_2
import listeners.IRemoteConfigListener
import logging.Logger2
import org.json.JSONException
import org.json.JSONObject
import w6.k_2
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Reads settings through Firebase Remote Config. Only the main app process touches Firebase; other
 * processes get fixed values.
 */
class RemoteConfigService(context: Context) : RemoteConfigSource {

    /**
     * Lazy, so the instance is obtained only when it is first used. A non-main process never
     * obtains it.
     */
    private val firebaseConfigLazy = defaultFirebaseRemoteConfig()
    private val firebaseConfig: i_2 get() = firebaseConfigLazy.value

    /**
     * The process check runs once and its result is cached.
     */
    private val isDefaultProcessLazy = isDefaultProcess(context)
    private val settingsLazy = remoteConfigSettings()

    companion object {
        val minFetchInterval = 1.toDuration(DurationUnit.HOURS)

        private val defaultMonetizedWallConfigType = WallConfigType.NONE
        // Both wall types fall back to NONE.
        private val defaultNonMonetizedWallConfigType = defaultMonetizedWallConfigType

        private val defaultWallVariant = WallVariant.VARIANT_A
    }

    override val remoteConfig: RemoteConfig
        get() {
            return when {
                // Outside the main process nothing is read. An error is logged and fixed values
                // are returned instead.
                isDefaultProcessLazy.value.not() -> {
                    Logger2.e(
                        IllegalStateException("Remote config value not used"),
                        "RemoteConfigService: This is not a default app process"
                    )

                    // The migration delay is fixed at 10 seconds here. The main process reads it
                    // from config instead.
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
                    if (firebaseConfig.c().a != -1) {
                        // A failed fetch is only logged. The values below still come from the
                        // active or default sets.
                        Logger2.e(
                            IllegalStateException("Remote config fetch failed"),
                            "RemoteConfigService: Fetch status: ${firebaseConfig.c().a}}"
                        )
                    }

                    // 2 marks a value that came from the remote source
                    if (firebaseConfig.g.e("active_migration_user_flow_nonmonetized").b != 2) {
                        // Only this one key is checked to detect that default values are in use.
                        Logger2.e(
                            IllegalStateException("Remote config value not used"),
                            "RemoteConfigService: Default value was used"
                        )
                    }

                    // Boolean lookup: active values first, then the defaults
                    val handler = firebaseConfig.g
                    // The banner flag is read from the active value first. Only if that matches
                    // neither pattern is the default value tried.
                    val activeCache = handler.c
                    val activeValue = l_2.d(activeCache, "signup_banner_enabled")
                    val falsePattern = l_2.f
                    val truePattern = l_2.e
                    val isSignupBannerEnabled = run {
                        if (activeValue != null) {
                            if (truePattern.matcher(activeValue).matches()) {
                                // Only a value found in the active cache is passed to handler.b;
                                // the default branch never calls it.
                                handler.b("signup_banner_enabled", activeCache.d())
                                return@run true
                            }
                            if (falsePattern.matcher(activeValue).matches()) {
                                handler.b("signup_banner_enabled", activeCache.d())
                                return@run false
                            }
                        }
                        val defaultValue = l_2.d(handler.d, "signup_banner_enabled")
                        if (defaultValue != null) {
                            if (truePattern.matcher(defaultValue).matches()) {
                                true
                            } else {
                                // Any value that matches neither pattern is treated as false.
                                if (!falsePattern.matcher(defaultValue).matches()) {
                                    l_2.f("signup_banner_enabled", "Boolean")
                                }
                                false
                            }
                        } else {
                            // A missing default is also treated as false.
                            l_2.f("signup_banner_enabled", "Boolean")
                            false
                        }
                    }

                    // An unrecognised wall variant falls back to VARIANT_A.
                    return RemoteConfig(
                        isSignupBannerEnabled = isSignupBannerEnabled,
                        minSecondsSinceLastShown = firebaseConfig.d("min_seconds_since_last_shown"),
                        minSecondsSinceLastShownForOfferUser = firebaseConfig.d("min_seconds_since_last_shown_offer_user"),
                        minSessionsSinceLastShown = firebaseConfig.d("min_sessions_since_last_shown"),
                        minSessionsSinceLastShownForOfferUser = firebaseConfig.d("min_sessions_since_last_shown_offer_user"),
                        monetizedWallConfigType = WallConfigType.fromString(firebaseConfig.e("active_migration_user_flow_monetized")),
                        nonMonetizedWallConfigType = WallConfigType.fromString(firebaseConfig.e("active_migration_user_flow_nonmonetized")),
                        wallVariant = WallVariant.fromString(firebaseConfig.e("active_migration_flow_ab_test_v3"))
                            ?: defaultWallVariant,
                        migrationRequestDelayTimeInSeconds = firebaseConfig.d("migration_request_delay_seconds")
                    )
                }
            }
        }

    override val allValues: Map<String, String>
        get() {
            return when {
                // Returns an empty map outside the main process, without touching Firebase.
                isDefaultProcessLazy.value.not() -> emptyMap()
                else -> {
                    // Copied into a new map so that every value is a plain string.
                    val allRemoteConfigValues = firebaseConfig.b()
                    mutableMapOf<String, String>().apply {
                        allRemoteConfigValues.forEach {
                            put(it.key, it.value.d())
                        }
                    }
                }
            }
        }

    override fun setDefaults() {
        // Does nothing outside the main process, so Firebase is never configured there.
        if (isDefaultProcessLazy.value.not()) return

        val settingsConfig = firebaseConfig
        val settings = settingsLazy.value
        // Fetch settings are applied first, before the defaults and the listener.
        k_2.c(settingsConfig.b, f_2(settingsConfig, settings))

        val defaultsConfig = firebaseConfig
        // These defaults match the non-main-process fallback: banner off, limits at
        // Long.MAX_VALUE, and both wall types NONE.
        val defaults = mapOf(
            "signup_banner_enabled" to false,
            "min_seconds_since_last_shown" to Long.MAX_VALUE,
            "min_seconds_since_last_shown_offer_user" to Long.MAX_VALUE,
            "min_sessions_since_last_shown" to Long.MAX_VALUE,
            "min_sessions_since_last_shown_offer_user" to Long.MAX_VALUE,
            "active_migration_user_flow_monetized" to defaultMonetizedWallConfigType.value,
            "active_migration_user_flow_nonmonetized" to defaultNonMonetizedWallConfigType.value
        )

        // Defaults are stored as strings
        val stringDefaults = HashMap<String, String>()
        // A ByteArray is decoded as text; any other value uses toString. So false becomes "false"
        // and Long.MAX_VALUE becomes "9223372036854775807".
        for ((key, value) in defaults) {
            if (value is ByteArray) {
                stringDefaults[key] = String(value)
                continue
            }
            stringDefaults[key] = value.toString()
        }

        // If the map cannot be turned into JSON, the error is logged and no defaults are applied.
        // The listener below is still registered.
        val defaultsContainer = try {
            val builder = com.google.firebase.remoteconfig.internal.b_2.c()
            builder.a = JSONObject(stringDefaults)
            builder.a()
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            k_2.e(null)
            null
        }
        if (defaultsContainer != null) {
            defaultsConfig.e.f(defaultsContainer).o(t_2.INSTANCE, y0_2())
        }

        // The listener is registered last, after the settings and defaults.
        firebaseConfig.a().c(IRemoteConfigListener(this))
    }

    private fun firebaseDefaultConfig(): i_2 {
        return e_2.c().b(s_2::class.java).c("firebase")
    }

    private fun isDefaultProcess(context: Context): p_2<Boolean> {
        return E2.a_2.d(object : Function0<Boolean> {
            override fun invoke(): Boolean {
                return isMainProcess(context)
            }
        })
    }

    private fun remoteConfigSettings(): p_2<n_2> =
        E2.a_2.d(object : Function0<n_2> {
            override fun invoke(): n_2 {
                val builder = n_2.a_2()
                RemoteConfigSettingsInit(builder)
                return n_2(builder)
            }
        })

    /**
     * Resolved once, on first access.
     */
    private fun defaultFirebaseRemoteConfig(): h_2<i_2> =
        E2.a_2.c(object : Function0<i_2> {
            override fun invoke(): i_2 {
                return firebaseDefaultConfig()
            }
        })
}

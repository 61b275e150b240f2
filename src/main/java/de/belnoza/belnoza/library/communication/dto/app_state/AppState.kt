package de.belnoza.belnoza.library.communication.dto.app_state

import com.google.gson.annotations.SerializedName
import app.config2.AppConfig

/**
 * Of these fields, only selveVioLocationSources is declared nullable.
 */
data class AppState(
    @SerializedName("provider_sources")
    val providerSources: Map<String, String>,
    @SerializedName("card_assistant_location_sources")
    val selveVioLocationSources: Map<String, String>?,
    @SerializedName("card_assistant_config")
    val selveVioConfig: SelveVioConfig,
    @SerializedName("walkin_tracking_sources")
    val walkinTrackingSources: List<String>
) {
    companion object {
        /**
         * Used when no app state is available: no sources at all and a 100-metre fence. Dwell time
         * and cooldown reuse AppConfig timeout values.
         */
        val FALLBACK = AppState(
            emptyMap(),
            null,
            SelveVioConfig(
                AndroidSelveVioConfig(
                    100,
                    AppConfig.connectTimeoutMillis,
                    AppConfig.cacheTimeoutMillis
                )
            ),
            emptyList()
        )
    }
}

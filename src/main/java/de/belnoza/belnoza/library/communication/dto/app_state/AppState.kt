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
    val walkinTrackingSources: List<String>,
    /** Provider ids whose cards are activated by PIN through the REWE service. */
    @SerializedName("enabled_rewe_provider")
    val enabledReweProvider: List<String>? = null,
    /** Where the REWE service fetches the barcode overrides from; null when there is none. */
    @SerializedName("barcode_override_url")
    val barcodeOverrideUrl: String? = null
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

/*
 * Describes the app-state payload, which Gson reads from snake_case JSON keys into provider and
 * location source maps, walk-in tracking sources, analytics and an optional tracking URL. It nests
 * SelveVio settings through SelveVioConfig into AndroidSelveVioConfig, and the companion object
 * supplies a FALLBACK instance built from fixed values.
 */
package de.belnoza.communication.dto.app_state

import com.google.gson.annotations.SerializedName
import rx.SelveVioDefaults

data class AppState(
        @SerializedName("provider_sources")
        val providerSources: Map<String, String>,

        @SerializedName("card_assistant_location_sources")
        val selveVioLocationSources: Map<String, String>?,

        @SerializedName("card_assistant_config")
        val selveVioConfig: SelveVioConfig,

        @SerializedName("walkin_tracking_sources")
        val walkinTrackingSources: List<String>,

        @SerializedName("analytics")
        val analytics: Map<String, String> = emptyMap(),

        @SerializedName("tracking_url")
        val trackingUrl: String? = null

) {

    companion object {

        /**
         * Uses a 100-meter fence radius and the SelveVioDefaults dwelling and cooldown times, with
         * empty provider and walk-in sources and null location sources. Analytics and trackingUrl
         * keep their constructor defaults: an empty map and null.
         */
        val FALLBACK = AppState(
                emptyMap(),
                null,
                SelveVioConfig(
                        AndroidSelveVioConfig(
                                100,
                                SelveVioDefaults.DWELLING_TIME_MILLIS,
                                SelveVioDefaults.COOLDOWN_MILLIS
                        )
                ),
                emptyList()
        )

    }

}

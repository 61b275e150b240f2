package de.belnoza.belnoza.library.communication.dto.app_state

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped values: a fence radius in meters and dwell and cooldown times in milliseconds, with
 * units as the JSON keys name them.
 */
data class AndroidSelveVioConfig(
    @SerializedName("fence_radius_meters")
    val fenceRadius: Int,
    @SerializedName("dwelling_time_ms")
    val dwellingTimeMillis: Long,
    @SerializedName("cooldown_ms")
    val coolDownMillis: Long
) {
}

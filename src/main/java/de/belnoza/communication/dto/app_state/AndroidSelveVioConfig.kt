package de.belnoza.communication.dto.app_state

import com.google.gson.annotations.SerializedName

/**
 * represents the server-sent dynamic properties for the SelveVio feature for Android
 */
data class AndroidSelveVioConfig(
    @SerializedName("fence_radius_meters")
    val fenceRadius: Int,

    @SerializedName("dwelling_time_ms")
    val dwellingTimeMillis: Long,

    @SerializedName("cooldown_ms")
    val coolDownMillis: Long
)

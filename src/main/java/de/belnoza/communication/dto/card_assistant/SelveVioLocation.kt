package de.belnoza.communication.dto.card_assistant

import com.google.gson.annotations.SerializedName

/**
 * represents a single card-assistant aware location
 */
data class SelveVioLocation(
    @SerializedName("lat")
    val lat: Double,

    @SerializedName("lng")
    val lng: Double
)

package de.belnoza.communication.dto.card_assistant

import com.google.gson.annotations.SerializedName

/**
 * represents the locations of a card-assistant package
 */
data class SelveVioLocations(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("locations")
    val locations: List<SelveVioLocation>
)

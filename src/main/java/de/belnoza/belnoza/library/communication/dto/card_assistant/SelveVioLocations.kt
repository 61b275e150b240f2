/*
 * Gson maps an id, a name and a list of SelveVioLocation points from JSON keys of the same names.
 */
package de.belnoza.belnoza.library.communication.dto.card_assistant

import com.google.gson.annotations.SerializedName

data class SelveVioLocations(@SerializedName("id") val id: String, @SerializedName("name") val name: String,
                             @SerializedName("locations") val locations: List<SelveVioLocation>)

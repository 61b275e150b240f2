/*
 * Gson maps the JSON keys lat and lng onto this coordinate pair.
 */
package de.belnoza.belnoza.library.communication.dto.card_assistant

import com.google.gson.annotations.SerializedName

data class SelveVioLocation(@SerializedName("lat") val lat: Double, @SerializedName("lng") val lng: Double)

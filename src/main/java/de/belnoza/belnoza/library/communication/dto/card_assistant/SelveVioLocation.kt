package de.belnoza.belnoza.library.communication.dto.card_assistant

import json.JsonKey

/**
 * One coordinate pair, read from the JSON keys "lat" and "lng".
 */
data class SelveVioLocation(@JsonKey("lat") val lat: Double, @JsonKey("lng") val lng: Double)

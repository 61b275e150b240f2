package de.belnoza.belnoza.library.communication.dto.card_assistant

import json.JsonKey

/**
 * Coordinates grouped under one id and name; an empty list is not rejected.
 */
data class SelveVioLocations(@JsonKey("id") val id: String, @JsonKey("name") val name: String,
                             @JsonKey("locations") val locations: List<SelveVioLocation>)

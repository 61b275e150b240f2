package de.belnoza.services.fcm.legacy.dtos

import o.JsonKey

/**
 * pull part of a parsed [PushMessage]
 */
data class PullSpec constructor(
    @JsonKey("mode") val mode: Mode,
    @JsonKey("headers_urls") val headers_urls: List<String> = emptyList(),
    @JsonKey("sync_round_trip") val syncRoundTrip: Boolean
)

/*
 * Describes how a push asks for data; when syncRoundTrip is true, the deferred worker waits for a
 * finished sync before handling.
 */
package de.belnoza.services.push.legacy.dtos

import com.google.gson.annotations.SerializedName

data class PullSpec(
        @field:SerializedName(value = "mode") val mode: Mode,
        @field:SerializedName(value = "headers_urls") val headers_urls: List<String> = emptyList(),
        @field:SerializedName(value = "sync_round_trip") val syncRoundTrip: Boolean)

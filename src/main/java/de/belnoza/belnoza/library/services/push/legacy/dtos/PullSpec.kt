/*
 * Describes what a push asks to pull: a mode, header URLs, and whether the worker must first wait
 * for a sync round trip.
 */
package de.belnoza.belnoza.library.services.push.legacy.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PullSpec(
    @field:Keep
    @SerializedName("mode")
    val mode: Mode,
    @field:Keep
    @SerializedName("headers_urls")
    val headers_urls: List<String> = emptyList(),
    @SerializedName("sync_round_trip")
    val syncRoundTrip: Boolean
)

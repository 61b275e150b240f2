/*
 * Holds three optional strings read from JSON keys offer_id, offer_group_id and action_url, each
 * null when absent.
 */
package de.belnoza.belnoza.library.services.push.legacy.dtos

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class TargetSpec(
    @SerializedName("offer_id") val offer_id: String? = null,
    @SerializedName("offer_group_id") val offer_group_id: String? = null,
    @SerializedName("action_url") val action_url: String? = null
)

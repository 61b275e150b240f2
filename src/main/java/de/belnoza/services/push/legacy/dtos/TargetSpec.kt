/*
 * Points a push at an offer, an offer group or an action URL. All three are optional, but a
 * conditional display needs offer_id or offer_group_id.
 */
package de.belnoza.services.push.legacy.dtos

import com.google.gson.annotations.SerializedName

data class TargetSpec(
        @field:SerializedName(value="offer_id") val offer_id: String? = null,
        @field:SerializedName(value="offer_group_id") val offer_group_id :String? = null,
        @field:SerializedName(value="action_url") val action_url :String? = null)

/*
 * Data class holding three optional strings (offer id, offer group id and action URL), each
 * defaulting to null.
 */
package de.belnoza.services.fcm.legacy.dtos

import o.RD

data class TargetSpec(
    @field:RD(Ι = "offer_id") val offer_id: String? = null,

    @field:RD(Ι = "offer_group_id") val offer_group_id: String? = null,

    @field:RD(Ι = "action_url") val action_url: String? = null
)

package de.belnoza.belnoza.library.services.push.legacy.dtos

import V7.b_2
import dl.a_2

/**
 * Every field defaults to null, so payloads may omit any.
 */
@a_2
data class TargetSpec(
    @b_2("offer_id") val offer_id: String? = null,
    @b_2("offer_group_id") val offer_group_id: String? = null,
    @b_2("action_url") val action_url: String? = null
)

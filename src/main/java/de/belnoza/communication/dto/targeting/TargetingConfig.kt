/*
 * Holds the provider ids and regions that a campaign targets; both default to empty lists.
 */
package de.belnoza.communication.dto.targeting

import le.b_2

data class TargetingConfig(
    @b_2("provider_ids")
    val providerIds: List<String> = ArrayList(),
    @b_2("regions")
    val regions: List<Region> = ArrayList()
)

package de.belnoza.belnoza.library.communication.dto.targeting

import dg.b_2

import java.util.ArrayList

// Example:
// {
//     "provider_ids": [
//         "any_provider_id_a",
//         "any_provider_id_b"
//     ],
//     "regions": [
//         "DE",
//         "US",
//         "AT",
//         "CH"
//     ]
// }
data class TargetingConfig(
        @b_2("provider_ids") val providerIds: List<String> = ArrayList(),
        @b_2("regions") val regions: List<Region> = ArrayList()
)

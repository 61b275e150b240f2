package de.belnoza.belnoza.library.communication.dto.targeting

import com.google.gson.annotations.SerializedName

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
        @SerializedName("provider_ids") val providerIds: List<String> = ArrayList(),
        @SerializedName("regions") val regions: List<Region> = ArrayList()
)

package de.belnoza.belnoza.library.communication.dto.store_info

import dg.b_2

/**
 * storeLocations cannot be null, but it may be an empty list.
 */
data class StoreInfoDto(
    @b_2("id")
    val id: String,

    @b_2("name")
    val name: String,

    @b_2("logo")
    val logo: PicDescriptor,

    @b_2("store_locations")
    val storeLocations: List<StoreLocation>
)

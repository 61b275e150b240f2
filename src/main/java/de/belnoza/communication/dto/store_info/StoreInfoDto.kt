/*
 * Bundles a store's id, name and logo image with its list of store locations.
 */
package de.belnoza.communication.dto.store_info

import le.b_2

data class StoreInfoDto(
    @b_2("id") val id: String,
    @b_2("name") val name: String,
    @b_2("logo") val logo: PicDescriptor,
    @b_2("store_locations") val storeLocations: List<StoreLocation>
)

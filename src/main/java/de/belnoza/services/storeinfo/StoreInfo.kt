/*
 * Holds a store entry's id, name, logo picture descriptor and the list of its store locations.
 */
package de.belnoza.services.storeinfo

import de.belnoza.communication.dto.offers.PicDescriptor
import de.belnoza.communication.dto.store_info.StoreLocation

data class StoreInfo(
        val id: String,
        val name: String,
        val logo: PicDescriptor,
        val storeLocations: List<StoreLocation>
)

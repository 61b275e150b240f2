/*
 * Bundles a store id, name, logo descriptor and location list into one value that is compared by
 * content.
 */
package store.info

import de.belnoza.belnoza.library.communication.dto.store_info.PicDescriptor
import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation

data class StoreInfo(
    val id: String,
    val name: String,
    val logo: PicDescriptor,
    val storeLocations: List<StoreLocation>,
)

/*
 * Data holder for a store's id, name, logo descriptor and list of store locations.
 */
package app.store.nearby

import de.belnoza.belnoza.library.communication.dto.store_info.PicDescriptor
import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation

data class StoreInfo(val id: String, val name: String, val logo: PicDescriptor, val storeLocations: List<StoreLocation>)

/*
 * Top-level store record that Gson builds from JSON: id, name, logo and the store_locations list;
 * unlike Provider it is not Serializable.
 */
package de.belnoza.belnoza.library.communication.dto.store_info

import com.google.gson.annotations.SerializedName

data class StoreInfoDto(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("logo")
    val logo: PicDescriptor,

    @SerializedName("store_locations")
    val storeLocations: List<StoreLocation>
)

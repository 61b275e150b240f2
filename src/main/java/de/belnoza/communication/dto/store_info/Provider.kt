/*
 * Identifies a provider by id and name along with its logo image, which must also be Serializable
 * for this class to serialize.
 */
package de.belnoza.communication.dto.store_info

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Provider(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("logo") val logo: PicDescriptor
) : Serializable

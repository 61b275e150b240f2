/*
 * Describes an image by its URL, width and height, and is Serializable so that a Provider holding
 * it can be serialized.
 */
package de.belnoza.communication.dto.store_info

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PicDescriptor(
    @SerializedName("url") val url: String,
    @SerializedName("width") val width: Long,
    @SerializedName("height") val height: Long
) : Serializable {

    companion object {
        private val serialVersionUID = 5979024771842345L
    }
}

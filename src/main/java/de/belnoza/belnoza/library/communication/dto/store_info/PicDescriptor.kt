/*
 * Describes an image by its URL, width and height, and is Serializable so a Provider can hold it.
 */
package de.belnoza.belnoza.library.communication.dto.store_info

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PicDescriptor(
    @SerializedName("url")
    val url: String,

    @SerializedName("width")
    val width: Long,

    @SerializedName("height")
    val height: Long
) : Serializable {

    companion object {

        /**
         * A fixed serial version lets Java deserialization accept stored instances while the
         * fields stay compatible.
         */
        private const val serialVersionUID = 5979024771842345L
    }
}

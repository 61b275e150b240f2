package de.belnoza.communication.dto.store_info

import le.b_2
import java.io.Serializable

data class PicDescriptor(
    @b_2("url") val url: String,
    @b_2("width") val width: Long,
    @b_2("height") val height: Long
) : Serializable {

    companion object {
        /**
         * Changing this value breaks deserialization of previously serialized PicDescriptor
         * instances.
         */
        private val serialVersionUID = 5979024771842345L
    }
}

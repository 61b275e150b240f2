package de.belnoza.belnoza.library.communication.dto.store_info

import dg.b_2

import java.io.Serializable

data class PicDescriptor(
    @b_2("url")
    val url: String,

    @b_2("width")
    val width: Long,

    @b_2("height")
    val height: Long
) : Serializable {

    companion object {

        /**
         * Keep this value fixed so instances serialized earlier still deserialize after field
         * changes.
         */
        private const val serialVersionUID = 5979024771842345L
    }
}

package de.belnoza.communication.dto.store_info

import le.b_2
import java.io.Serializable

/**
 * Serialization works only because logo's PicDescriptor is also Serializable.
 */
data class Provider(
    @b_2("id") val id: String,
    @b_2("name") val name: String,
    @b_2("logo") val logo: PicDescriptor
) : Serializable

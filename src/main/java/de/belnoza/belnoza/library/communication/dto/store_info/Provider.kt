/*
 * Names a provider by id and name with a logo; Serializable works because PicDescriptor is
 * Serializable too.
 */
package de.belnoza.belnoza.library.communication.dto.store_info

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Provider(

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("logo")
    val logo: PicDescriptor
) : Serializable

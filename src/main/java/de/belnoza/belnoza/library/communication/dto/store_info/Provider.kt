package de.belnoza.belnoza.library.communication.dto.store_info

import dg.b_2

import java.io.Serializable

/**
 * Serializing a Provider also serializes its logo, so PicDescriptor must stay Serializable.
 */
data class Provider(

    @b_2("id")
    val id: String,

    @b_2("name")
    val name: String,

    @b_2("logo")
    val logo: PicDescriptor
) : Serializable

package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * The url is a plain String; its format is not checked here.
 */
data class ExternalImageReference(
    val url: String, //URL of the external image

    val unknownFields: Map<String, UnknownValue> = mapOf())

package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * Properties object
 */
data class AlreLinTag(

  val image: ExternalImageReference? = null,

  val name: LanguageLocalizedString,

  val unknownFields: Map<String, UnknownValue> = emptyMap()

)

package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * Properties object
 */
data class AlreLinPromotionScopes(

  val offerlist: AlreLinPromotionScopeConfig? = null,

  val unknownFields: Map<String, UnknownValue> = emptyMap()

)

/*
 * Promotion options for one state: an on/off flag, a required image and a BigDecimal sort weight.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue
import java.math.BigDecimal

data class AlreLinPromotionScopeConfigOptions(
  val enabled: Boolean,
  val image: ExternalImageReference,
  val sort_weight: BigDecimal,
  val unknownFields: Map<String, UnknownValue> = mapOf()
)

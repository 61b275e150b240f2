/*
 * Holds separate promotion options for logged-in and logged-out states; both are required.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class AlreLinPromotionScopeConfig(
  val logged_in: AlreLinPromotionScopeConfigOptions,
  val logged_out: AlreLinPromotionScopeConfigOptions,
  val unknownFields: Map<String, UnknownValue> = mapOf()
)

/*
 * Merchant data: a localized name, an optional image, and unrecognized fields kept by key.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class AlreLinMerchant(
  val image: ExternalImageReference? = null,
  val name: LanguageLocalizedString,
  val unknownFields: Map<String, UnknownValue> = mapOf()
)

/*
 * Carries optional profile fields and reported input errors, plus any unrecognized fields keyed by
 * name, empty by default.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class UserProfileEnrichmentRequest(
  val address: Address? = null,
  val date_of_birth: Date? = null,
  val firstname: String? = null,
  val input_errors: List<UserProfileEnrichmentError>? = null,
  val lastname: String? = null,
  val unknownFields: Map<String, UnknownValue> = emptyMap()
)

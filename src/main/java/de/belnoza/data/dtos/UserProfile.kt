/*
 * All profile fields default to null and unrecognized fields to an empty map, so UserProfile() is
 * valid.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class UserProfile(
    public val address: Address? = null,
    public val date_of_birth: Date? = null,
    public val firstname: String? = null,
    public val lastname: String? = null,
    public val unknownFields: Map<String, UnknownValue> = mapOf()
)

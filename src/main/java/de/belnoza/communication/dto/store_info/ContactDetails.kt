/*
 * Holds a store's contact fields; each is nullable with a null default, so any subset can be
 * given.
 */
package de.belnoza.communication.dto.store_info

import json.JsonName

data class ContactDetails(
    @field:JsonName("homepage")
    val homepage: String? = null,
    @field:JsonName("email")
    val email: String? = null,
    @field:JsonName("phone")
    val phone: String? = null
)

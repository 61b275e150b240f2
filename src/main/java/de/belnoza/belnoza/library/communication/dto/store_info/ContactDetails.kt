package de.belnoza.belnoza.library.communication.dto.store_info

import dg.b_2

/**
 * Every field defaults to null, so an instance may carry no contact data at all.
 */
data class ContactDetails(
    @b_2("homepage")
    val homepage: String? = null,

    @b_2("email")
    val email: String? = null,

    @b_2("phone")
    val phone: String? = null
)

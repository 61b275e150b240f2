package de.belnoza.belnoza.library.communication.dto.store_info

import dg.b_2

/**
 * id, title and location are non-null; subtitle, description, contact details, hours and hoursText
 * are nullable.
 */
data class StoreLocation(
        @b_2("id") val id: String,
        @b_2("title") val title: String,
        @b_2("subtitle") val subtitle: String?,
        @b_2("description") val description: String?,
        @b_2("location") val location: Location,
        @b_2("contact_details") val contactDetails: ContactDetails?,
        @b_2("hours") val hours: Hours?,
        @b_2("hours_text") val hoursText: String?
)

/*
 * One store entry mapped from snake_case JSON keys through JsonName. The id, title and location
 * are non-null. The subtitle, description, contact details, hours and hours text are nullable but
 * have no defaults, so each must still be passed when the object is constructed.
 */
package de.belnoza.communication.dto.store_info

import json.JsonName

data class StoreLocation(
    @field:JsonName("id")
    val id: String,
    @field:JsonName("title")
    val title: String,
    @field:JsonName("subtitle")
    val subtitle: String?,
    @field:JsonName("description")
    val description: String?,
    @field:JsonName("location")
    val location: Location,
    @field:JsonName("contact_details")
    val contactDetails: ContactDetails?,
    @field:JsonName("hours")
    val hours: Hours?,
    @field:JsonName("hours_text")
    val hoursText: String?
)

/*
 * Describes one support category as read from JSON: a required id, title, icon and request list,
 * an optional description, and defaulted audience, platform and visibility.
 */
package de.belnoza.belnoza.library.services.customer_support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import customer.support.CategoryIcon
import customer.support.PlatformEnum
import customer.support.UserGroupEnum

/**
 * requests has no default, so a JSON object without that key fails to parse.
 */
@JsonClass(generateAdapter = true)
data class CustomerSupportRequestCategory(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "icon") val icon: CategoryIcon,
    @Json(name = "description") val description: String?,
    @Json(name = "user_group") val userGroup: UserGroupEnum = UserGroupEnum.EVERYONE,
    @Json(name = "platform") val platform: PlatformEnum = PlatformEnum.ANDROID,
    @Json(name = "hidden") val hidden: Boolean = false,
    @Json(name = "requests") val requests: List<CustomerSupportRequest>
)
